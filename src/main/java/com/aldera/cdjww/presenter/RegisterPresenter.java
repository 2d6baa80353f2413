package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.login.RegisterActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IRegister;
import com.aldera.cdjww.model.IRegisterVCode;

import java.util.Map;

/**
 * Serves registration by implementing two contracts on one activity. getVCode POSTs to the
 * registration code URL and register POSTs to the register URL, both forwarding the caller's map.
 */
public class RegisterPresenter implements IRegister, IRegisterVCode {
    private RegisterActivity activity;

    public RegisterPresenter(RegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public void register(Map<String, Object> param) {
        // The maps are sent as given, and no state links the two calls.
        OkHttpUtils.okPost(activity,Api.REGISTER_URL,param,activity);
    }

    @Override
    public void getVCode(Map<String, Object> param) {
        // Both endpoints receive the same activity in both context positions.
        OkHttpUtils.okPost(activity,Api.REG_CODE_URL,param,activity);
    }
}
