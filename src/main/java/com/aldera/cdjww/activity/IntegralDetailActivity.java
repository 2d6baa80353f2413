/*
 * Shows the user's points balance and a paged list of point records, replacing the list on the
 * first load or a pull-to-refresh and appending on load-more. The activity hands itself to
 * IntegralDetailPresenter as its OkHttpCallBack and handles the replies in onSucceed and onFailed.
 * onRefresh and onLoadMore set the shared page number and one of the isRefresh/isLoad flags before
 * calling getList. onSucceed reads those flags to pick between replacing and appending, then
 * clears them. onFailed clears them and rolls back the page step.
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
import com.aldera.cdjww.adapter.IntegralDetailAdapter;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.IntegralInfo;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.model.ICoinDetail;
import com.aldera.cdjww.presenter.IntegralDetailPresenter;
import com.aldera.cdjww.utils.Display;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class IntegralDetailActivity extends BaseFragmentActivity implements OkHttpCallBack, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.residue)
    TextView residue;
    private IntegralDetailAdapter adapter;
    private ICoinDetail model;
    /**
     * Page numbers start at 1; onRefresh sets this back to 1 and onLoadMore increments it before
     * each request (onFailed steps a failed load-more back).
     */
    private int page = 1;
    /**
     * Set by onRefresh and cleared once its reply arrives; tells onSucceed to replace the list
     * rather than append to it.
     */
    private boolean isRefresh = false;
    /**
     * Set by onLoadMore and cleared by either callback; it makes onSucceed append and makes
     * onFailed undo the page increment.
     */
    private boolean isLoad = false;
    /**
     * Rows currently shown. The adapter is always refilled from this list in full, so it must hold
     * every page loaded so far.
     */
    private List<IntegralInfo.ModelsBean> list = new ArrayList<>();
    /**
     * Copied from each successful reply; onLoadMore reads it to decide whether to switch the
     * footer to the no-more view.
     */
    private boolean hasNextPages = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coin_detail;
    }

    @Override
    protected void initView() {
        setTitle("积分明细");

    }

    @Override
    protected void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Horizontal divider 0.5dp thick, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, Display.dip2px(this, 0.5f), getResources().getColor(R.color.line_color)));
        recyclerView.setLayoutManager(manager);
        adapter = new IntegralDetailAdapter(this);
        // With this activity as listener, reaching the footer calls onLoadMore; the setNoMore
        // layout replaces it once stopMore is called.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setAdapter(adapter);
        adapter.addAll(list);
        recyclerView.setRefreshListener(this);
        model = new IntegralDetailPresenter(this);
        // The first request has neither flag set, so its reply takes the plain replace branch in
        // onSucceed; the loading dialog is dismissed by whichever callback comes back.
        getList();
        dialogUtil.showDialog("加载中...");
    }

    private void getList() {
        // Sends just one parameter, PageIndex. For example, after a refresh it is 1, and after two
        // further load-mores it is 3.
        LinkedHashMap<String, Object> param = new LinkedHashMap<>(1);
        param.put("PageIndex", page);
        model.getCoinDetail(param);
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
        Log.d("marj", "onSucceed: " + response);
        ResponseMessage<IntegralInfo> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<IntegralInfo>>() {
        }.getType());
        // A reply with a false result leaves the list, flags and spinner untouched and only shows
        // the server message.
        if (responseMessage.isResult()) {
            residue.setText("当前积分：" + responseMessage.getInnerData().getIntegral());
            hasNextPages = responseMessage.getInnerData().isHasNextPage();
            if (isRefresh) {
                list = responseMessage.getInnerData().getModels();
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                isRefresh = false;
                recyclerView.setRefreshing(false);
            } else if (isLoad) {
                if (responseMessage.getInnerData().getModels() != null && responseMessage.getInnerData().getModels().size() > 0) {
                    list.addAll(responseMessage.getInnerData().getModels());
                    // Clears and re-adds the whole accumulated list instead of adding only the new
                    // page, which keeps the adapter identical to list.
                    adapter.clear();
                    adapter.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.stopMore();
                }
                isLoad = false;
            } else {
                // Initial load, with neither flag set; it replaces the rows the same way a refresh
                // does but has no spinner to stop.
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
        // The page number is stepped before the request, so a failed load-more has to step it back
        // in onFailed. If the last reply reported no next page, the footer is switched to the
        // no-more view before the request is sent.
        page++;
        if (!hasNextPages) {
            adapter.stopMore();
        }
        isLoad = true;
        getList();
    }
}
