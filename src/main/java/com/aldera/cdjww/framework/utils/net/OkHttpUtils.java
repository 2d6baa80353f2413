/*
 * Sends GET, form POST and multipart upload requests through one shared OkHttp client, each with
 * the stored token in an AccessToken header. Every public method builds a query or body, parses
 * the URL and hands the request to send. send enqueues it on OkHttp's threads and reports back
 * through the callback on the main thread. Error statuses, network errors, unreadable bodies and
 * unparsable URLs all end in onFailed. A successful body whose JSON Code equals
 * Constant.VERIFY_FAILED clears the saved user, opens the login guide screen and also ends in
 * onFailed.
 */
package com.aldera.cdjww.framework.utils.net;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.aldera.cdjww.config.Constant;
import com.aldera.cdjww.utils.UserUtils;
import com.solrinix.framworklib.utils.HttpParams;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP 请求。回调都在主线程，onSucceed 的第一个参数是调用时传入的 url 原样（不带查询参数）。
 * 每个请求都带请求头 AccessToken；返回 Code 为 9999 时跳到登录引导页并回调 onFailed。
 */
public class OkHttpUtils {
    /**
     * Sharing one client pools connections and threads across calls. Writes may take 30 s, longer
     * than the 15 s connect and read limits, which matters most for file uploads.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Callbacks are posted to the main looper so callers can touch views in onSucceed and
     * onFailed.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void okGet(OkHttpCallBack callBack, String url, Context context) {
        okGet(callBack, url, null, context);
    }

    /**
     * params 拼成查询参数，值用 String.valueOf
     */
    public static void okGet(OkHttpCallBack callBack, String url, LinkedHashMap<String, Object> params, Context context) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // An unparsable URL is reported through onFailed instead of throwing, so the caller still
        // gets a callback.
        if (httpUrl == null) {
            fail(callBack);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // String.valueOf turns a null value into the text "null" rather than dropping the
                // parameter.
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // The caller's url string, without the added query, is passed on so onSucceed reports
        // exactly what was given.
        send(callBack, url, newRequest().url(builder.build()).get().build(), context);
    }

    /**
     * 表单提交，值用 String.valueOf
     */
    public static void okPost(OkHttpCallBack callBack, String url, Map<String, Object> params, Context context) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // As in okGet, a null value is sent as the text "null".
                body.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        post(callBack, url, body.build(), context);
    }

    /**
     * multipart 上传，文件的表单名是 "file"，params 里的字段一起提交
     */
    public static void okPostFile(OkHttpCallBack callBack, String url, HttpParams params, File file, Context context) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // The file goes under the part name "file" with a generic binary type, whatever its
        // extension.
        body.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        post(callBack, url, body.build(), context);
    }

    private static void post(OkHttpCallBack callBack, String url, RequestBody body, Context context) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // Same URL check as okGet: a bad URL ends in onFailed rather than an exception.
        if (httpUrl == null) {
            fail(callBack);
            return;
        }
        send(callBack, url, newRequest().url(httpUrl).post(body).build(), context);
    }

    private static Request.Builder newRequest() {
        String token = UserUtils.getAccessToken();
        // OkHttp rejects null header values, so a missing token is sent as an empty AccessToken
        // header.
        return new Request.Builder().header("AccessToken", token == null ? "" : token);
    }

    private static void send(final OkHttpCallBack callBack, final String url, Request request, final Context context) {
        // Both outcomes below post one callback to the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    // An error HTTP status counts as failure even when the server sent a JSON
                    // body.
                    if (!response.isSuccessful() || response.body() == null) {
                        fail(callBack);
                        return;
                    }
                    // The body is read in full on the background thread, since string() can be
                    // consumed only once. The finally block closes the response on every path,
                    // including the early return.
                    body = response.body().string();
                } catch (IOException e) {
                    fail(callBack);
                    return;
                } finally {
                    response.close();
                }
                // The login check runs on the main thread because toLogin shows a toast and starts
                // an activity.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A body that isn't a JSON object, or whose Code differs from
                        // Constant.VERIFY_FAILED, reaches onSucceed.
                        if (needLogin(body)) {
                            toLogin(context);
                            callBack.onFailed();
                        } else {
                            callBack.onSucceed(url, body);
                        }
                    }
                });
            }
        });
    }

    private static void fail(final OkHttpCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailed();
            }
        });
    }

    private static boolean needLogin(String body) {
        try {
            // optInt accepts Code as a number or a numeric string; a missing or non-numeric Code
            // reads as 0.
            return new JSONObject(body).optInt("Code") == Constant.VERIFY_FAILED;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * 登录失效：清掉保存的用户，打开登录引导页并关掉其它页面
     */
    private static void toLogin(Context context) {
        ToastUtilsBase.showToastCenter(context, "请先登录");
        // The saved user is cleared before the null check, so with a null context only the
        // navigation is skipped.
        UserUtils.setUser(null);
        if (context == null) {
            return;
        }
        // Named by class name: the framework does not depend on the app's screens.
        Intent intent = new Intent().setClassName(context, "com.aldera.cdjww.activity.login.LoginGuideActivity");
        // NEW_TASK lets a non-Activity context start the screen. CLEAR_TASK removes the existing
        // back stack, so the user can't go back to pages that needed the session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
