/*
 * Handles login for an activity with two POSTs. login goes to the login URL, and postUserInfo goes
 * to the WX login URL shared with LoginGuidePresenter.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.login.LoginActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.ILogin;

import java.util.Map;

public class LoginPresenter implements ILogin {
    private LoginActivity activity;

    public LoginPresenter(LoginActivity activity){
        this.activity = activity;
    }
    @Override
    public void login(Map<String, Object> param) {
        // The parameter map is posted unchanged, with the activity in both context positions.
        OkHttpUtils.okPost(activity,Api.LOGIN_URL,param,activity);
    }

    @Override
    public void postUserInfo(Map<String, Object> param) {
        // Same endpoint and argument shape as the login guide variant.
        OkHttpUtils.okPost(activity,Api.WX_LOGIN_URL,param,activity);

    }
}
