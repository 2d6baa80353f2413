/*
 * Shows one category of the user's toys in a paged grid, with pull-to-refresh and load-more
 * started from outside through onRefresh and onLoadMore. Each request goes through a
 * MyToysPresenter with pageIndex and Type. onSucceed and onFailed choose their branch from the
 * isRefresh and isload flags, which those two entry points set before requesting. The
 * RefreshLayout is known only after onRefresh or onLoadMore has run. Each successful reply also
 * writes the total catch count into a label owned by the parent. Tapping a toy opens its detail
 * page, or, if it was already claimed or exchanged, offers to catch another through
 * RechargeActivity.
 */
package com.aldera.cdjww.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.activity.RechargeActivity;
import com.aldera.cdjww.activity.ToyDetailActivity;
import com.aldera.cdjww.adapter.MyToysAdapter;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.MyToysInfo;
import com.aldera.cdjww.framework.base.BaseFragment;
import com.aldera.cdjww.model.IMyToys;
import com.aldera.cdjww.presenter.MyToysPresenter;
import com.scrollablelayout.ScrollableHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class MyToyFragment extends BaseFragment
        implements OkHttpCallBack, ScrollableHelper.ScrollableContainer {
    @BindView(R.id.grid)
    GridView grid;
    /**
     * Page number sent to the server, starting at 1: onRefresh resets it, onLoadMore advances it,
     * and a failed load-more steps it back.
     */
    private int pageIndex = 1;
    /**
     * True from onRefresh until its reply is handled; it tells onSucceed to replace the list
     * instead of appending to it.
     */
    private boolean isRefresh = false;
    /**
     * Taken from the last successful reply; when false, onLoadMore stops the indicator without
     * sending a request.
     */
    private boolean hasNextPage = true;
    /**
     * True from onLoadMore until its reply is handled; it tells onSucceed to append the new page.
     */
    private boolean isload = false;
    private int categoryId;
    /**
     * Set only by onRefresh and onLoadMore, so the first load, which uses neither, never touches
     * it.
     */
    private RefreshLayout refreshlayout;
    /**
     * The first load and refreshes replace this with the reply's own list; load-more appends to
     * it.
     */
    private List<MyToysInfo.ModelsBean> list = new ArrayList<>();
    private IMyToys model;
    private MyToysAdapter adapter;
    private TextView textView;

    public MyToyFragment() {
    }

    /**
     * The total-count label belongs to the parent and is passed in, so this fragment writes into a
     * view it does not own. The category is kept in the arguments for a fragment the system
     * restores.
     */
    public MyToyFragment(int categoryId, TextView textView) {
        this.categoryId = categoryId;
        this.textView = textView;
        Bundle args = new Bundle();
        args.putInt("categoryId", categoryId);
        setArguments(args);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_common;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
        // A restored fragment comes back without its constructor's values: the category is read
        // back from the arguments and the label is the parent's again.
        categoryId = getArguments().getInt("categoryId");
        if (textView == null) {
            // The id is searched across the whole activity, so the parent's label must already be
            // in the activity's view tree.
            textView = getActivity().findViewById(R.id.catch_times);
        }
        // The first page is requested with both flags false, so its reply takes the first-load
        // branch of onSucceed.
        model = new MyToysPresenter(this);
        getProductList();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The toy is the grid's own: while a refresh runs (or after it failed) list is
                // already emptied but the grid still shows the earlier toys.
                MyToysInfo.ModelsBean toy = (MyToysInfo.ModelsBean) adapterView.getItemAtPosition(position);
                // Award status 0 opens the toy's detail page by its Pid. Status 1 and any other
                // value show the catch-again dialog; the two differ only in their message (已经领取 or
                // 已经兑换).
                if (toy.getAwardStatus() == 0) {
                    Intent intent = new Intent(getActivity(), ToyDetailActivity.class);
                    intent.putExtra("Pid", toy.getPid());
                    startActivity(intent);
                } else if (toy.getAwardStatus() == 1) {
                    showDialog(toy.getProductInfo().getName() + "已经领取，是否需要再抓一个？", toy.getProductInfo().getName(), toy.getProductInfo().getH5Play());
                } else {
                    showDialog(toy.getProductInfo().getName() + "已经兑换，是否需要再抓一个？", toy.getProductInfo().getName(), toy.getProductInfo().getH5Play());
                }
            }
        });
    }

    /**
     * Builds a dialog from dialog_common with the title 提示 and the given message. Cancel only
     * closes it; confirm opens RechargeActivity with name as TITLE and url as URL, then closes it.
     */
    private void showDialog(String msg, final String name, final String url) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_common, null);
        TextView content = view.findViewById(R.id.content);
        TextView title = view.findViewById(R.id.title);
        TextView cancel = view.findViewById(R.id.dialog_cancel);
        TextView sure = view.findViewById(R.id.dialog_sure);
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(view);
        WindowManager windowManager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // A transparent window background lets only the inflated layout's own background show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        //设置dialog的宽度为屏幕宽度的80%
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The cast truncates: a 1080-pixel-wide display gives 864, and a 1079-pixel one gives
        // 863.2, stored as 863.
        params.width = (int) (outMetrics.widthPixels * 0.8);
        dialog.getWindow().setAttributes(params);
        content.setText(msg);
        title.setText("提示");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                intent.putExtra("TITLE", name);
                intent.putExtra("URL", url);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        Log.d("marj", "onSucceed: " + response);
        ResponseMessage<MyToysInfo> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<MyToysInfo>>() {
        }.getType());
        if (responseMessage.isResult()) {
            // Every successful reply updates the total, whichever branch follows; for example, a
            // score of 7 shows 共抓到7次.
            textView.setText("共抓到" + responseMessage.getInnerData().getAccumulateHitScore() + "次");
            hasNextPage = responseMessage.getInnerData().isHasNextPage();
            if (isRefresh) {
                // On refresh the reply's page replaces the list outright. An adapter is created
                // only if none exists, and the list is then passed to it through addList.
                list = responseMessage.getInnerData().getModels();
                refreshlayout.finishRefresh();
                isRefresh = false;
                if (adapter == null) {
                    adapter = new MyToysAdapter(getActivity(), list);
                    grid.setAdapter(adapter);
                }
                adapter.addList(list);
            } else if (isload) {
                // A null or empty page adds nothing, but the load-more indicator is still stopped.
                if (responseMessage.getInnerData().getModels() != null && responseMessage.getInnerData().getModels().size() > 0) {
                    list.addAll(responseMessage.getInnerData().getModels());
                }
                refreshlayout.finishLoadmore();
                isload = false;
                if (adapter == null) {
                    adapter = new MyToysAdapter(getActivity(), list);
                    grid.setAdapter(adapter);
                }
                adapter.addList(list);
            } else {
                // The first load creates the adapter and attaches it to the grid; refresh and load
                // more do so too when the first load failed.
                list.clear();
                list = responseMessage.getInnerData().getModels();
                adapter = new MyToysAdapter(getActivity(), list);
                grid.setAdapter(adapter);
            }
        } else {
            // A refused reply only shows the server's message; isRefresh, isload and the indicator
            // are left as they were.
            ToastUtilsBase.showToastCenter(getActivity(), responseMessage.getMessage());
        }

    }

    @Override
    public void onFailed() {
        // A failed refresh or load-more stops its indicator; a load-more gives its page back.
        if (isRefresh) {
            refreshlayout.finishRefresh();
            isRefresh = false;
        } else if (isload) {
            refreshlayout.finishLoadmore();
            isload = false;
            pageIndex--;
        }
    }

    /**
     * Restarts from page 1 with a new empty list; the grid keeps showing its current adapter
     * contents until the reply arrives.
     */
    public void onRefresh(RefreshLayout refresh) {
        refreshlayout = refresh;
        pageIndex = 1;
        isRefresh = true;
        list = new ArrayList<>();
        getProductList();

    }

    private void getProductList() {
        // The map keeps insertion order; for example, the third page of category 2 is sent as
        // {pageIndex=3, Type=2}.
        LinkedHashMap<String, Object> param = new LinkedHashMap<>(2);
        param.put("pageIndex", pageIndex);
        param.put("Type", categoryId);
        model.getMyToys(param);
    }

    public void onLoadMore(RefreshLayout refresh) {
        refreshlayout = refresh;
        // pageIndex advances and isload is set before hasNextPage is checked. For example, at page
        // 2 with no next page, the index becomes 3 and no request is sent.
        pageIndex++;
        isload = true;
        if (hasNextPage) {
            getProductList();
        } else {
            refreshlayout.finishLoadmore();
        }
    }

    @Override
    public View getScrollableView() {
        return grid;
    }
}
