package com.solrinix.framworklib.utils;

/**
 * 网络请求回调，由 OkHttpUtils 在主线程调用。
 */
public interface OkHttpCallBack {
    /**
     * @param requestUrl 发起请求时传入的 url，原样返回（不带查询参数），调用方据此区分接口
     * @param response   响应体
     */
    void onSucceed(String requestUrl, String response);

    /**
     * 网络错误、非 2xx 响应或需要重新登录时调用
     */
    void onFailed();
}
