/*
 * Requests the user's top bonus records with one GET, forwarding the caller's parameters and the
 * stored activity in both context positions.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.top.MyTopBonusActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.ITopBonus;

import java.util.LinkedHashMap;

public class TopBonusRecordPresenter implements ITopBonus {
    private MyTopBonusActivity activity;

    public TopBonusRecordPresenter(MyTopBonusActivity activity){
        this.activity = activity;
    }
    @Override
    public void getMyBonusRecord(LinkedHashMap<String, Object> param) {
        // A LinkedHashMap keeps the keys in the order the caller inserted them when the map is
        // read.
        OkHttpUtils.okGet(activity,Api.TOP_BONUS_RECORD_URL,param,activity);
    }
}
