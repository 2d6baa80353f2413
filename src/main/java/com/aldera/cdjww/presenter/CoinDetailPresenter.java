/*
 * Requests coin records with a single GET, forwarding the caller's parameter map and giving the
 * stored activity to OkHttpUtils in both roles.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.CoinDetailActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.ICoinDetail;

import java.util.LinkedHashMap;

public class CoinDetailPresenter implements ICoinDetail {
    private CoinDetailActivity activity;

    public CoinDetailPresenter(CoinDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void getCoinDetail(LinkedHashMap<String, Object> param) {
        // Any paging keys are read from param as the caller set them, since the map is forwarded
        // untouched.
        OkHttpUtils.okGet(activity,Api.GET_COIN_RECORD_URL,param,activity);
    }
}
