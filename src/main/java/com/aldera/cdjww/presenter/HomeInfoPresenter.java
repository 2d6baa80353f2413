/*
 * Backs a home fragment with four requests. Three are GETs (home info, recharge URL, update check)
 * and sign is a POST. Every call passes the fragment first and fragment.getActivity() last, so
 * each one needs the fragment to be attached. The methods share no state and can be called in any
 * order.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.fragment.home.HomeFragment;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IHomeInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class HomeInfoPresenter implements IHomeInfo {
    private HomeFragment fragment;

    public HomeInfoPresenter(HomeFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void getHomeInfo() {
        OkHttpUtils.okGet(fragment,Api.GET_HOME_URL,fragment.getActivity());
    }

    @Override
    public void getRechargeUrl(){
        // No parameters are sent, only the URL.
        OkHttpUtils.okGet(fragment,Api.GET_RECHARGE_URL,fragment.getActivity());
    }

    @Override
    public void checkUrl(LinkedHashMap<String,Object> param) {
        // The caller's map, in insertion order, is the only input to the update check.
        OkHttpUtils.okGet(fragment,Api.CHECK_UPDATE_URL,param,fragment.getActivity());
    }

    @Override
    public void sign() {
        // An empty map rather than null is posted, so the sign request carries no fields.
        Map<String,Object> param = new HashMap<>();
        OkHttpUtils.okPost(fragment,Api.SIGN_URL,param,fragment.getActivity());
    }
}
