/*
 * Backs the pay-for-shipment screen with three independent calls on one activity: a GET for the
 * address list, a GET for the product list with parameters, and a POST that submits payment. Each
 * call passes the activity as both first and last argument.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.PayToShipmentsActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IPayToShipments;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayToShipmentsPresenter implements IPayToShipments {
    private PayToShipmentsActivity activity;

    public PayToShipmentsPresenter(PayToShipmentsActivity activity){
        this.activity = activity;
    }

    @Override
    public void getReceiptList() {
        // This uses the same address URL as ReceiptPlacePresenter.getReceiptList.
        OkHttpUtils.okGet(activity,Api.GET_MY_ADDRESS_URL,activity);
    }

    @Override
    public void getProductList(LinkedHashMap<String, Object> param) {
        OkHttpUtils.okGet(activity,Api.GET_PRODUCT_LIST_URL,param,activity);
    }

    @Override
    public void payTpShipments(Map<String, Object> param) {
        // The payment map is posted unchanged, so it must be complete before this call.
        OkHttpUtils.okPost(activity,Api.PAY_TO_SHIPMENTS_URL,param,activity);
    }
}
