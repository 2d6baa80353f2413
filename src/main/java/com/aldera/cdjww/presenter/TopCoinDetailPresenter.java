/*
 * Fetches top coin records with a single GET, passing the caller's parameters unchanged and the
 * stored activity as both first and last argument.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.top.TopCoinDetailActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.ITopCoinDetail;

import java.util.LinkedHashMap;

public class TopCoinDetailPresenter implements ITopCoinDetail {
    private TopCoinDetailActivity activity;

    public TopCoinDetailPresenter(TopCoinDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void getTopCoinDetail(LinkedHashMap<String, Object> param) {
        // Nothing is returned, and any response is delivered through the activity handed to
        // OkHttpUtils.
        OkHttpUtils.okGet(activity,Api.TOP_COIN_RECORD_URL,param,activity);
    }
}
