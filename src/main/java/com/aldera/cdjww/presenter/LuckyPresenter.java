/*
 * Loads the lucky list for a fragment with one GET, passing the fragment first and its host
 * activity last to OkHttpUtils.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.fragment.LuckyDetailFragment;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.ILucky;

import java.util.LinkedHashMap;

public class LuckyPresenter implements ILucky {
    private LuckyDetailFragment fragment;

    public LuckyPresenter(LuckyDetailFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void getLuckyList(LinkedHashMap<String, Object> param) {
        // fragment.getActivity() is null if the fragment is detached, so call this only while it
        // is attached.
        OkHttpUtils.okGet(fragment,Api.GET_LUCKY_LIST_URL,param,fragment.getActivity());
    }
}
