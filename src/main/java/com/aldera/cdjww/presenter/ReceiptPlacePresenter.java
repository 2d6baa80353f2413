/*
 * Fetches the address list for one of two activity types. Each constructor fills exactly one field
 * and leaves the other null. getReceiptList then picks the non-null one to pass to OkHttpUtils.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.ReceiptPlaceActivity;
import com.aldera.cdjww.activity.more.ChooseReceiptPlaceActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IReceiptPlace;

public class ReceiptPlacePresenter implements IReceiptPlace {
    private ReceiptPlaceActivity activity;
    /**
     * This is set only by the ChooseReceiptPlaceActivity constructor.
     */
    private ChooseReceiptPlaceActivity activity2;

    public ReceiptPlacePresenter(ReceiptPlaceActivity activity){
        this.activity = activity;
    }

    public ReceiptPlacePresenter(ChooseReceiptPlaceActivity activity){
        activity2 = activity;
    }
    @Override
    public void getReceiptList() {
        // A null activity means the presenter was built for ChooseReceiptPlaceActivity. For
        // example, new ReceiptPlacePresenter(chooseActivity) leaves activity null, so activity2 is
        // used.
        if(activity == null) {
            OkHttpUtils.okGet(activity2, Api.GET_MY_ADDRESS_URL, activity2);
        }else {
            OkHttpUtils.okGet(activity,Api.GET_MY_ADDRESS_URL,activity);
        }
    }
}
