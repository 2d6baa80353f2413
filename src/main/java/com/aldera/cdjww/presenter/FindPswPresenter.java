/*
 * Drives password recovery with two POSTs on the stored activity. findPswCode goes to the code
 * endpoint and findPsw to the reset endpoint.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.login.ForgetPswActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IForgetPsw;

import java.util.Map;

public class FindPswPresenter implements IForgetPsw {
    private ForgetPswActivity activity;

    public FindPswPresenter(ForgetPswActivity activity){
        this.activity = activity;
    }
    @Override
    public void findPswCode(Map<String, Object> param) {
        // Each method is independent, and neither one tracks whether the other has already run.
        OkHttpUtils.okPost(activity,Api.FIND_CODE_URL,param,activity);
    }

    @Override
    public void findPsw(Map<String, Object> param) {
        // The map is forwarded as is, so it must already hold whatever the reset endpoint needs.
        OkHttpUtils.okPost(activity,Api.FIND_PSW_URL,param,activity);
    }
}
