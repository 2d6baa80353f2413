/*
 * Offers the same four home requests as the fragment-based presenter, but the stored MainActivity2
 * is given as both first and last argument. It is GETs for home info, recharge URL and update
 * check, and a POST for sign.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.MainActivity2;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IHomeInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class HomeInfoPresenter2 implements IHomeInfo {
    private MainActivity2 activity;

    public HomeInfoPresenter2(MainActivity2 activity){
        this.activity = activity;
    }
    @Override
    public void getHomeInfo() {
        // Because the activity is used directly, no attachment check is involved, unlike the
        // fragment variant.
        OkHttpUtils.okGet(activity,Api.GET_HOME_URL,activity);
    }

    @Override
    public void getRechargeUrl(){
        OkHttpUtils.okGet(activity,Api.GET_RECHARGE_URL,activity);
    }

    @Override
    public void checkUrl(LinkedHashMap<String,Object> param) {
        // The update-check parameters are forwarded unchanged from the caller.
        OkHttpUtils.okGet(activity,Api.CHECK_UPDATE_URL,param,activity);
    }

    @Override
    public void sign() {
        // sign builds a fresh empty map on each call, so no fields are posted.
        Map<String,Object> param = new HashMap<>();
        OkHttpUtils.okPost(activity,Api.SIGN_URL,param,activity);
    }
}
