package com.aldera.cdjww.presenter;

import com.aldera.cdjww.fragment.LuckyDetailFragment;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.ILucky;

import java.util.LinkedHashMap;

/**
 * Presenter for the lucky ranking list shown in a fragment.
 */
public class LuckyPresenter implements ILucky {
    private LuckyDetailFragment fragment;

    public LuckyPresenter(LuckyDetailFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void getLuckyList(LinkedHashMap<String, Object> param) {
        // The reply goes to the host activity, which must be attached when this is called.
        OkHttpUtils.okGet(fragment,"https://server.sample.example/1.0/social/LuckyRank",param,fragment.getActivity());
    }
}
