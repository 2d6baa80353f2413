/*
 * Loads the top ranking for a fragment with one GET. The caller's parameters go through unchanged,
 * with the fragment first and its host activity last.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.fragment.TopRankFragment;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.ITopRank;

import java.util.LinkedHashMap;

public class TopRankPresenter implements ITopRank {
    private TopRankFragment fragment;

    public TopRankPresenter(TopRankFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void getTopRank(LinkedHashMap<String, Object> param) {
        // getActivity() is null when the fragment is detached, so this must run while it is
        // attached.
        OkHttpUtils.okGet(fragment,Api.TOP_RANK_URL,param,fragment.getActivity());
    }
}
