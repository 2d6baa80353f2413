/*
 * Fetches catch records with one GET, passing the caller's parameters through untouched and the
 * stored activity to OkHttpUtils.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.CatchRecordActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.ICatchRecord;

import java.util.LinkedHashMap;

public class CatchRecordPresenter implements ICatchRecord {
    private CatchRecordActivity activity;

    public CatchRecordPresenter(CatchRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void getCatchRecord(LinkedHashMap<String, Object> param) {
        // LinkedHashMap keeps keys in insertion order, so the order the caller builds is preserved
        // when the map is read.
        OkHttpUtils.okGet(activity,Api.GET_CATCH_RECORD_URL,param,activity);
    }
}
