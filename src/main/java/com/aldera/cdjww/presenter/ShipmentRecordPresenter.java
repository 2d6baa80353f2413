/*
 * Loads the shipment records for a fragment with one GET, forwarding the caller's parameters with
 * the fragment first and its host activity last.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.fragment.ShipmentRecordFragment;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IShipmentRecord;

import java.util.LinkedHashMap;

public class ShipmentRecordPresenter implements IShipmentRecord {
    private ShipmentRecordFragment fragment;

    public ShipmentRecordPresenter(ShipmentRecordFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void getMyShipment(LinkedHashMap<String, Object> param) {
        // getActivity() returns null when the fragment is detached, so call this only while it is
        // attached.
        OkHttpUtils.okGet(fragment,Api.GET_MY_SHIPMENT_RECORD_URL,param,fragment.getActivity());
    }
}
