/*
 * Supports the login guide screen with two requests. checkWxLoginAble is a GET on the can-login
 * URL with the caller's parameters. postUserInfo POSTs the caller's map to the WX login URL.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.login.LoginGuideActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.ILoginGuide;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginGuidePresenter implements ILoginGuide {
    private LoginGuideActivity activity;

    public LoginGuidePresenter(LoginGuideActivity activity){
        this.activity = activity;
    }
    @Override
    public void postUserInfo(Map<String, Object> param) {
        // This posts to the same URL as LoginPresenter.postUserInfo, so a change to that
        // endpoint's fields affects both classes.
        OkHttpUtils.okPost(activity,Api.WX_LOGIN_URL,param,activity);
    }

    @Override
    public void checkWxLoginAble(LinkedHashMap<String, Object> param) {
        // Neither method checks the other's result, so any ordering is up to the caller.
        OkHttpUtils.okGet(activity,Api.CAN_WX_LOGIN_URL,param,activity);

    }
}
