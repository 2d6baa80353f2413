/*
 * Serves the top home screen. getTopHomeInfo loads data with a parameterised GET, and
 * makeAppointment POSTs the caller's map. Both use the stored activity as first and last argument.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.top.TopHomeActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.ITopHome;

import java.util.LinkedHashMap;
import java.util.Map;

public class TopHomePresenter implements ITopHome {
    private TopHomeActivity activity;

    public TopHomePresenter(TopHomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void getTopHomeInfo(LinkedHashMap<String, Object> param) {
        // The query parameters keep the caller's insertion order because they arrive as a
        // LinkedHashMap.
        OkHttpUtils.okGet(activity,Api.GET_TOP_HOME_INFO_URL,param,activity);
    }

    @Override
    public void makeAppointment(Map<String, Object> param) {
        // No state ties this call to getTopHomeInfo, so either can run first.
        OkHttpUtils.okPost(activity,Api.MAKE_APPOINTMENT_URL,param,activity);
    }
}
