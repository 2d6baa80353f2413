/*
 * Implements the coin-detail contract but sends its GET to the integral record URL. Callers
 * holding an ICoinDetail therefore get integral records from this class.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.IntegralDetailActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.ICoinDetail;

import java.util.LinkedHashMap;

public class IntegralDetailPresenter implements ICoinDetail {
    private IntegralDetailActivity activity;

    public IntegralDetailPresenter(IntegralDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void getCoinDetail(LinkedHashMap<String, Object> param) {
        // The caller's parameters are forwarded untouched, and the activity fills both context
        // positions.
        OkHttpUtils.okGet(activity,Api.GET_INTEGRAL_RECORD_URL,param,activity);
    }
}
