/*
 * Runs the landing screen before sign-in. On start it requests four runtime permissions if any are
 * missing, and asks the server whether WeChat login is enabled for this package. The reply is
 * stored in canWx, which gates the WeChat button. WeChat sign-in uses the same two-step UMeng flow
 * as LoginActivity: authorize, fetch the profile, post it. onActivityResult must forward results
 * to UMShareAPI for those listeners to fire. Phone login opens LoginActivity, which finishes this
 * screen on success. Agreement and privacy open web pages in RechargeActivity.
 */
package com.aldera.cdjww.activity.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ScreenUtilBase;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.MainActivity;
import com.aldera.cdjww.R;
import com.aldera.cdjww.activity.RechargeActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.UserDto;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.framework.utils.SharedPrefsUtil;
import com.aldera.cdjww.model.ILoginGuide;
import com.aldera.cdjww.presenter.LoginGuidePresenter;
import com.aldera.cdjww.utils.UserUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LoginGuideActivity extends BaseFragmentActivity implements OkHttpCallBack {
    /**
     * Request code passed with the permission request so its result can be told apart.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login_guide;
    }

    private ILoginGuide model;
    /**
     * Starts true, so the WeChat button works until the check reply sets it, and stays true if
     * that request fails.
     */
    private boolean canWx=true;
    @Override
    protected void initView() {
        ScreenUtilBase.setStatusBarColor(this,R.color.transparent);
        setShowAble(false);
        // The same four permissions are checked and requested; one missing permission is enough to
        // request all four at once.
        if (!checkPermissionAllGranted(
                new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                })) {
            //如果没有授予该权限，就去提示用户请求
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    },
                    MY_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 权限检测
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Returns false at the first permission not granted. An empty array would return true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                //只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    @Override
    protected void initData() {
        model=new LoginGuidePresenter(this);
        // Sends the package name under key p; the reply is handled in onSucceed under
        // CAN_WX_LOGIN_URL.
        LinkedHashMap<String,Object> param=new LinkedHashMap<>(1);
        param.put("p",getPackageName());
        model.checkWxLoginAble(param);
    }

    @OnClick({R.id.wx_login, R.id.phone_login,R.id.user_agreement,R.id.privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wx_login:
                Log.d("appdebug", "onViewClicked: "+canWx);
                // When the server has turned WeChat login off, a toast is shown and OAuth is never
                // started.
                if (!canWx){
                    ToastUtilsBase.showToastCenter(this,"敬请期待！");
                    return;
                }
                UMShareAPI.get(LoginGuideActivity.this).doOauthVerify(LoginGuideActivity.this, SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform, authListener);
                break;
            case R.id.phone_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.user_agreement:
                // Both documents open in RechargeActivity with a TITLE and a URL extra; the
                // package name is appended as a query parameter so the page can vary per app.
                Intent intent1=new Intent(this,RechargeActivity.class);
                intent1.putExtra("TITLE","用户协议");
                intent1.putExtra("URL","http://h5.example/catcher/agreement?packgename="+getPackageName());
                startActivity(intent1);
                break;
            case R.id.privacy:
                Intent intent=new Intent(this,RechargeActivity.class);
                intent.putExtra("TITLE","隐私条款");
                intent.putExtra("URL","http://h5.example/catcher/policy?packgename="+getPackageName());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Same chain as in LoginActivity: non-null authorization data triggers a profile fetch, which
     * authListener2 turns into a postUserInfo call.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                UMShareAPI.get(LoginGuideActivity.this).getPlatformInfo(LoginGuideActivity.this, SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform, authListener2);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(LoginGuideActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(LoginGuideActivity.this, "取消了", Toast.LENGTH_LONG).show();

        }
    };
    UMAuthListener authListener2 = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                Map<String, Object> param = new HashMap<>(4);
                param.put("OpenId", data.get("openid"));
                param.put("UnionId", data.get("unionid"));
                param.put("NickName", data.get("screen_name"));
                param.put("HeadImgUrl", data.get("iconurl"));
                param.put("Channel", SharedPrefsUtil.getValue("HeaderInfo", "AppChannel", ""));
                param.put("App", getResources().getString(R.string.app_name));
                model.postUserInfo(param);
                dialogUtil.showDialog("登录中...");
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(LoginGuideActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI, which needs it to finish the OAuth round-trip and
        // call the listeners.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        Log.d("appdebug", "onSucceed: "+requestUrl);
        // Saves the returned user and opens MainActivity on success; on failure it shows the
        // server message.
        if (Api.WX_LOGIN_URL.equals(requestUrl)){
            Type type=new TypeToken<ResponseMessage<UserDto>>(){}.getType();
            ResponseMessage<UserDto> responseMessage=new Gson().fromJson(response,type);
            if (responseMessage.isResult()) {
                UserUtils.setUser(responseMessage.getInnerData());
                Intent intent=new Intent(this,MainActivity.class);
                // MainActivity is started in a new task, and this screen finishes.
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
            }
        }else if (Api.CAN_WX_LOGIN_URL.equals(requestUrl)){
            // Parsed without a type argument because only the result flag is read; for example,
            // false sets canWx to false, and later WeChat taps show the toast.
            ResponseMessage responseMessage=new Gson().fromJson(response,ResponseMessage.class);
            canWx=responseMessage.isResult();

        }
    }

    /**
     * Failures change nothing here, so canWx keeps its current value.
     */
    @Override
    public void onFailed() {

    }
}
