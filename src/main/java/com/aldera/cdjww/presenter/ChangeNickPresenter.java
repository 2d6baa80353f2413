/*
 * Posts a nickname change, forwarding the caller's parameter map as is, with the stored activity
 * in both context positions of OkHttpUtils.okPost.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.UpdateNickNameActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IChangeNick;

import java.util.Map;

public class ChangeNickPresenter implements IChangeNick {
    private UpdateNickNameActivity activity;

    public ChangeNickPresenter(UpdateNickNameActivity activity){
        this.activity = activity;
    }
    @Override
    public void changeNick(Map<String, Object> param) {
        // Nothing is returned here, so the outcome has to be observed through what OkHttpUtils
        // does with the activity.
        OkHttpUtils.okPost(activity,Api.CHANGE_NICK_URL,param,activity);
    }
}
