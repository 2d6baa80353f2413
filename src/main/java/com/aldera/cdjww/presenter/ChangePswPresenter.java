/*
 * Posts a password change for the login flow. The caller's map is forwarded unchanged, and the
 * stored activity fills both context positions.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.login.ChangePswActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IChangePsw;

import java.util.Map;

public class ChangePswPresenter implements IChangePsw {
    private ChangePswActivity activity;

    public ChangePswPresenter(ChangePswActivity activity){
        this.activity = activity;
    }

    @Override
    public void changePsw(Map<String, Object> param) {
        // No checks are made on the map, so empty or missing fields reach the server as given.
        OkHttpUtils.okPost(activity,Api.CHANGE_PSW_URL,param,activity);
    }
}
