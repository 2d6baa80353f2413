/*
 * Fetches products for a fragment with one GET. The caller's parameters go through unchanged, the
 * fragment goes first and its host activity last.
 */
package com.aldera.cdjww.presenter;

import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.fragment.CommonFragment;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IGetProductList;

import java.util.LinkedHashMap;

public class GetProductPresenter implements IGetProductList {
    private CommonFragment fragment;

    public GetProductPresenter(CommonFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void getProducts(LinkedHashMap<String, Object> param) {
        // fragment.getActivity() is read at call time and is null if the fragment is not attached.
        OkHttpUtils.okGet(fragment,Api.GET_PRODUCTS_URL,param,fragment.getActivity());
    }
}
