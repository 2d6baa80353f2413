/*
 * Serves the exchange screen. getExchangeInfo loads integral data with a parameterless GET, and
 * sendExchange POSTs the caller's map.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.ExchangeActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IExchange;

import java.util.Map;

public class ExchangePresenter implements IExchange {
    private ExchangeActivity activity;

    public ExchangePresenter(ExchangeActivity activity){
        this.activity = activity;
    }

    @Override
    public void getExchangeInfo() {
        // Uses the okGet overload without a parameter map, so only the URL and the activity are
        // sent.
        OkHttpUtils.okGet(activity,Api.GET_INTEGRAL_URL,activity);
    }

    @Override
    public void sendExchange(Map<String, Object> param) {
        // Posted unchanged, so any validation of param must happen before this call.
        OkHttpUtils.okPost(activity,Api.SEND_INTEGRAL_URL,param,activity);
    }
}
