/*
 * Fetches invitation data with one parameterless GET, giving the stored activity to OkHttpUtils as
 * both first and last argument.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.more.InvitationActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IInvitation;

public class InvitationPresenter implements IInvitation {
    private InvitationActivity activity;

    public InvitationPresenter(InvitationActivity activity){
        this.activity = activity;
    }

    @Override
    public void getInvitation() {
        // Nothing is returned, and any response goes through the activity handed to OkHttpUtils.
        OkHttpUtils.okGet(activity,Api.GET_INVITATION_URL,activity);
    }
}
