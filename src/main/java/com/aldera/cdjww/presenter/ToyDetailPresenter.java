/*
 * Fetches a toy's details with a GET to Api.GET_TOY_DETAIL_URL. The query parameters come from the
 * caller's ordered map, and the activity goes to OkHttpUtils both as context and as the receiver
 * of the reply.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.ToyDetailActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IToyDetail;

import java.util.LinkedHashMap;

public class ToyDetailPresenter implements IToyDetail {

    private ToyDetailActivity activity;

    public ToyDetailPresenter(ToyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getToyDetail(LinkedHashMap<String, Object> map) {

        OkHttpUtils.okGet(activity,Api.GET_TOY_DETAIL_URL,map,activity);

    }
}
