/*
 * Requests invitation data with a GET to Api.GET_INVITATION_URL that carries no parameters.
 * RechargeActivity goes to OkHttpUtils as context and as the receiver of the reply.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.RechargeActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IWeb;

public class WebPresenter implements IWeb {

    private RechargeActivity activity;

    public WebPresenter(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getInvitation() {
        OkHttpUtils.okGet(activity, Api.GET_INVITATION_URL, activity);
    }
}
