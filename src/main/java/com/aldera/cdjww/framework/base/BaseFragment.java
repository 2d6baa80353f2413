/*
 * Fragment version of the page base. onCreateView inflates the layout without attaching it, binds
 * the views, creates the loading dialog, and then calls initView and initData in that order.
 * onDestroyView dismisses the dialog and unbinds the views.
 */
package com.aldera.cdjww.framework.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldera.cdjww.framework.utils.LoadingDialog;

/**
 * Fragment 基类：加载 getLayoutResId 的布局并 ButterKnife.bind，然后 initView、initData。
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    /**
     * 请求时的转圈提示
     */
    protected LoadingDialog dialogUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // The Unbinder is kept so that onDestroyView can clear the bound view references.
        unbinder = ButterKnife.bind(this, view);
        // Uses the host activity, so the fragment must be attached when its view is created.
        dialogUtil = new LoadingDialog(getActivity());
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialogUtil.dismissDialog();
        unbinder.unbind();
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(View view);

    protected abstract void initData();
}
