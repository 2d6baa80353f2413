/*
 * Fetches the won-items list for a fragment with a single GET. The caller's parameters go through
 * unchanged, with the fragment first and its host activity last.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.fragment.MyToyFragment;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IMyToys;

import java.util.LinkedHashMap;

/**
 * Presenter for won items shown in a fragment.
 */
public class MyToysPresenter implements IMyToys{
    /**
     * This reference is held for the presenter's lifetime and is read on every request.
     */
    private MyToyFragment fragment;

    public MyToysPresenter(MyToyFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void getMyToys(LinkedHashMap<String, Object> param) {
        // getActivity() is evaluated per call and is null once the fragment is detached.
        OkHttpUtils.okGet(fragment,Api.GET_MY_TOYS_URL,param,fragment.getActivity());
    }
}
