/*
 * Loads the user's info for an activity with a parameterless GET, handing that activity to
 * OkHttpUtils as both first and last argument.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.MyPalaceActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IGetUserInfo;

public class GetUserInfoPresenter implements IGetUserInfo {
    private MyPalaceActivity activity;

    public GetUserInfoPresenter(MyPalaceActivity activity){
        this.activity = activity;
    }

    @Override
    public void getUserInfo() {
        // Nothing is returned, and no parameters are sent beyond the URL.
        OkHttpUtils.okGet(activity,Api.GET_USERINFO_URL,activity);
    }
}
