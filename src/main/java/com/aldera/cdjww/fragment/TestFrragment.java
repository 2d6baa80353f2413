/*
 * Inflates the fragment_product layout and does nothing else, since initView and initData are both
 * empty.
 */
package com.aldera.cdjww.fragment;

import android.view.View;

import com.aldera.cdjww.R;
import com.aldera.cdjww.framework.base.BaseFragment;

public class TestFrragment extends BaseFragment{
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_product;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }
}
