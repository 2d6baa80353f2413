/*
 * Shows the user's coin transaction history page by page, together with the current coin balance.
 * getList sends the PageIndex through CoinDetailPresenter. onRefresh and onLoadMore set the page
 * and a mode flag first, and onSucceed uses those flags to replace or append rows. The balance
 * line is rewritten from every successful reply, whatever mode it answers. Failures reset the
 * flags and undo a load-more's page step.
 */
package com.aldera.cdjww.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.easyrecyclerview.EasyRecyclerView;
import com.luck.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.adapter.CoinDetailAdapter;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.CoinDetailInfo;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.model.ICoinDetail;
import com.aldera.cdjww.presenter.CoinDetailPresenter;
import com.aldera.cdjww.utils.Display;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CoinDetailActivity extends BaseFragmentActivity implements OkHttpCallBack, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.residue)
    TextView residue;
    private CoinDetailAdapter adapter;
    private ICoinDetail model;
    private int page = 1;
    /**
     * These flags mark the kind of request in flight; onSucceed reads them and onFailed clears
     * both.
     */
    private boolean isRefresh = false, isLoad = false;
    private List<CoinDetailInfo.ModelsBean> list = new ArrayList<>();
    /**
     * Copied from each successful reply and checked by onLoadMore before it asks for the next
     * page.
     */
    private boolean hasNextPages = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coin_detail;
    }

    @Override
    protected void initView() {
        setTitle("娃娃币明细");
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, Display.dip2px(this, 0.5f), getResources().getColor(R.color.line_color)));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CoinDetailAdapter(this);
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setAdapter(adapter);
        adapter.addAll(list);
        recyclerView.setRefreshListener(this);
        model = new CoinDetailPresenter(this);
        // Sent with no flag set, so its reply takes the plain replace branch.
        getList();
        dialogUtil.showDialog("加载中...");
    }

    private void getList() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>(1);
        params.put("PageIndex", page);
        model.getCoinDetail(params);
    }

    @Override
    public void onRefresh() {
        page = 1;
        isRefresh = true;
        getList();
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        dialogUtil.dismissDialog();
        Log.d("coindbg", "onSucceed: " + response);
        ResponseMessage<CoinDetailInfo> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<CoinDetailInfo>>() {
        }.getType());
        if (responseMessage.isResult()) {
            // Runs for the first load, refresh and load-more alike, so the balance tracks the
            // newest reply.
            residue.setText("当前娃娃币：" + responseMessage.getInnerData().getCurrency());
            hasNextPages = responseMessage.getInnerData().isHasNextPage();
            if (isRefresh) {
                // Replaces the rows with page 1 and stops the pull-to-refresh spinner.
                list = responseMessage.getInnerData().getModels();
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                isRefresh = false;
                recyclerView.setRefreshing(false);
            } else if (isLoad) {
                isLoad = false;
                // A null or empty page ends paging by switching the footer to the no-more view.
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
    public void onLoadMore() {
        // Advances before sending; for example, page 2 becomes 3, and a failure brings it back to
        // 2.
        page++;
        // With no next page reported, the footer turns to no-more, but the request below still
        // goes out.
        if (!hasNextPages)
            adapter.stopMore();
        isLoad = true;
        getList();
    }
}
