/*
 * Sends a coin exchange to Api.EXCHANGE_COIN_URL with a POST, using the caller's map as
 * parameters. ToyExchangeActivity goes to OkHttpUtils both as context and as the receiver of the
 * reply.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.ToyExchangeActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IToyExchange;

import java.util.Map;

public class ToyExchangePresenter implements IToyExchange{
    private ToyExchangeActivity activity;

    public ToyExchangePresenter(ToyExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void exchangeCoin(Map<String, Object> map) {
        OkHttpUtils.okPost(activity, Api.EXCHANGE_COIN_URL,map,activity);
    }
}
