package com.aldera.cdjww.presenter;

import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.fragment.MyToyFragment;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IMyToys;

import java.util.LinkedHashMap;

/**
 * Presenter for won items; the field holds a fragment despite its name.
 */
public class MyToysPresenter implements IMyToys{
    private MyToyFragment activity;

    public MyToysPresenter(MyToyFragment activity){
        this.activity = activity;
    }

    @Override
    public void getMyToys(LinkedHashMap<String, Object> param) {
        // The reply goes to the host activity, which must be attached when this is called.
        OkHttpUtils.okGet(activity,Api.GET_MY_TOYS_URL,param,activity.getActivity());
    }
}
