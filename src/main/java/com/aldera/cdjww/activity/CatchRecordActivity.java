/*
 * Lists the user's catch records page by page, with pull-to-refresh and load-more on an
 * EasyRecyclerView. Each request sends a PageIndex through CatchRecordPresenter, and every reply
 * comes back to onSucceed or onFailed. onRefresh and onLoadMore set page and the isRefresh or
 * isLoad flag before sending. onSucceed reads those flags to replace the list, append to it, or
 * treat the reply as the first load. onFailed clears the flags and steps back a load-more's page,
 * so the next try asks for the same page.
 */
package com.aldera.cdjww.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.easyrecyclerview.EasyRecyclerView;
import com.luck.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.adapter.CatchRecordAdapter;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.CatchRecordInfo;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.model.ICatchRecord;
import com.aldera.cdjww.presenter.CatchRecordPresenter;
import com.aldera.cdjww.utils.Display;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CatchRecordActivity extends BaseFragmentActivity implements OkHttpCallBack, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private CatchRecordAdapter adapter;
    private ICatchRecord model;
    private List<CatchRecordInfo.ModelsBean> list = new ArrayList<>();
    private int page = 1;
    /**
     * hasNextPages mirrors the last successful reply; isRefresh and isLoad mark which kind of
     * request is in flight and are cleared when it ends.
     */
    private boolean hasNextPages = true, isRefresh = false, isLoad = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_catch_record;
    }

    @Override
    protected void initView() {
        setTitle("抓取记录");
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, Display.dip2px(this, 0.5f), getResources().getColor(R.color.line_color)));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CatchRecordAdapter(this);
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setAdapter(adapter);
        // The list is still empty here; rows arrive once the first request succeeds.
        adapter.addAll(list);
        recyclerView.setRefreshListener(this);
        model = new CatchRecordPresenter(this);
        // Neither flag is set, so this first reply lands in the plain replace branch of onSucceed.
        getData();
        dialogUtil.showDialog("加载中...");
    }

    private void getData() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>(1);
        params.put("PageIndex", page);
        model.getCatchRecord(params);
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        dialogUtil.dismissDialog();
        // Every reply is parsed as a catch-record page; the request URL is not checked.
        ResponseMessage<CatchRecordInfo> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<CatchRecordInfo>>() {
        }.getType());
        if (responseMessage.isResult()) {
            hasNextPages = responseMessage.getInnerData().isHasNextPage();
            if (isRefresh) {
                // Refresh swaps in the server's list for page 1, so a later load-more appends to
                // it starting from page 2.
                list = responseMessage.getInnerData().getModels();
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                isRefresh = false;
                recyclerView.setRefreshing(false);
            } else if (isLoad) {
                isLoad = false;
                // A null or empty page on load-more switches the footer to the no-more view
                // instead of redrawing the rows.
                if (null != responseMessage.getInnerData().getModels() && responseMessage.getInnerData().getModels().size() > 0) {
                    list.addAll(responseMessage.getInnerData().getModels());
                    adapter.clear();
                    adapter.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.stopMore();
                }
            } else {
                list = responseMessage.getInnerData().getModels();
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
        }
    }

    @Override
    public void onFailed() {
        dialogUtil.dismissDialog();
        // Undo what the failed request set up: the spinner, the flags and a load-more's page step.
        if (isLoad) {
            page--;
        }
        isRefresh = isLoad = false;
        recyclerView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes later load-more requests count on from the fresh first page.
        page = 1;
        isRefresh = true;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request; for example, after page 3 has loaded this asks for
        // 4, and onFailed moves it back to 3.
        page++;
        // When the last reply reported no next page, the footer shows no-more, yet the request
        // below is still sent.
        if (!hasNextPages) {
            adapter.stopMore();
        }
        isLoad = true;
        getData();
    }
}
