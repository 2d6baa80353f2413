/*
 * Loads user info for a fragment. It calls the same endpoint as the activity-based variant, but
 * passes the fragment first and its host activity last.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.fragment.home.MineFragment;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IGetUserInfo;

public class GetUserInfoPresenter2 implements IGetUserInfo {
    private MineFragment fragment;

    public GetUserInfoPresenter2(MineFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void getUserInfo() {
        // getActivity() is null when the fragment is detached, so this must run while it is
        // attached.
        OkHttpUtils.okGet(fragment,Api.GET_USERINFO_URL,fragment.getActivity());
    }
}
