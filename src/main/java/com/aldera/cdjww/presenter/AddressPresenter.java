/*
 * Sends the address screen's two requests through OkHttpUtils. getAddress is a GET with no
 * parameters, and saveAddress POSTs the caller's map unchanged.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.activity.more.AddAddressActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IAddAddress;

import java.util.Map;

public class AddressPresenter implements IAddAddress{
    private AddAddressActivity activity;

    public AddressPresenter(AddAddressActivity activity){
        this.activity = activity;
    }

    @Override
    public void getAddress() {
        // The same activity goes in as first and last argument, so it must stay valid until the
        // request finishes.
        OkHttpUtils.okGet(activity,Api.GET_ADDRESS_URL,activity);
    }

    @Override
    public void saveAddress(Map<String, Object> param) {
        OkHttpUtils.okPost(activity,Api.SAVE_ADDRESS_URL,param,activity);
    }
}
