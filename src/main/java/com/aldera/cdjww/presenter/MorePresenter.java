package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.more.MoreActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.ILoginOut;

/**
 * Presenter for logging out; the activity both owns the request and handles its reply.
 */
public class MorePresenter implements ILoginOut {
    private MoreActivity activity;

    public MorePresenter(MoreActivity activity){
        this.activity = activity;
    }

    @Override
    public void loginOut() {
        // Sent with the current AccessToken, so the server ends that session.
        OkHttpUtils.okPost(activity,Api.LOGIN_OUT_URL,null,activity);
    }
}
