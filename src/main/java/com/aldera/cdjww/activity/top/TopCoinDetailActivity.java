/*
 * Shows the current top-coin balance and a paged history of coin records in an EasyRecyclerView
 * with pull-to-refresh and a load-more footer. initData wires up the list and the presenter, then
 * requests page 1; responses return through onSucceed and onFailed. The fields page, isRefresh and
 * isLoad carry which gesture issued the request in flight, so the callback can pick the right
 * branch. On success the adapter is cleared and refilled from list rather than appended to, apart
 * from an empty load-more, which only stops the footer.
 */
package com.aldera.cdjww.activity.top;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import com.aldera.cdjww.adapter.TopCoinDetailAdapter;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.TopCoinDetailInfo;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.model.ITopCoinDetail;
import com.aldera.cdjww.presenter.TopCoinDetailPresenter;
import com.aldera.cdjww.utils.Display;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements OkHttpCallBack for the presenter built with this, plus the refresh and load-more
 * listener interfaces wired up in initData.
 */
public class TopCoinDetailActivity extends BaseFragmentActivity implements OkHttpCallBack, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    private TopCoinDetailAdapter adapter;
    private ITopCoinDetail model;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.residue)
    TextView residue;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_top_coin_detail;
    }

    @Override
    protected void initView() {
        setTitle("冲顶币明细");
        setShowAble(false);
    }
    /**
     * 1-based page sent as PageIndex: set to 1 on refresh, raised by load-more, lowered by a
     * failed load-more.
     */
    private int page=1;
    private boolean isRefresh = false;
    private boolean isLoad = false;
    /**
     * Starts true so an early load-more does not stop the footer before any response has arrived.
     */
    private boolean hasNextPages = true;
    private List<TopCoinDetailInfo.ModelsBean> list = new ArrayList<>();
    @Override
    protected void initData() {
        LinearLayoutManager manager1 = new LinearLayoutManager(TopCoinDetailActivity.this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Row divider 0.5dp thick, converted to pixels for the current screen, in line_color.
        recyclerView.addItemDecoration(new RecycleViewDivider(TopCoinDetailActivity.this, LinearLayoutManager.HORIZONTAL, Display.dip2px(this, 0.5f), getResources().getColor(R.color.line_color)));
        recyclerView.setLayoutManager(manager1);
        adapter = new TopCoinDetailAdapter(this);
        // Registers this activity as the load-more listener behind the view_more footer;
        // view_nomore shows once stopMore is called.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setAdapter(adapter);
        // list is still empty here, so the view starts with no rows until the first response.
        adapter.addAll(list);
        recyclerView.setRefreshListener(this);
        // getList dereferences model, so it must be set before the first request below.
        model=new TopCoinDetailPresenter(this);
        getList();
        dialogUtil.showDialog("加载中...");
    }

private void getList(){
    LinkedHashMap<String, Object> param = new LinkedHashMap<>(1);
    param.put("PageIndex", page);
    model.getTopCoinDetail(param);
}
    @Override
    public void onSucceed(String mRequestUrl, String result) {
        dialogUtil.dismissDialog();
        ResponseMessage<TopCoinDetailInfo> responseMessage=new Gson().fromJson(result,new TypeToken<ResponseMessage<TopCoinDetailInfo>>(){}.getType());
        if (responseMessage.isResult()){
            // The cast drops any fraction, e.g. a balance of 12.9 shows as 12.
            residue.setText("当前冲顶币："+(int)responseMessage.getInnerData().getTopCurrency());
            hasNextPages = responseMessage.getInnerData().isHasNextPage();
            if (isRefresh){
                list=responseMessage.getInnerData().getModels();
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                isRefresh=false;
                recyclerView.setRefreshing(false);
            }else {
                if (isLoad){
                    if(responseMessage.getInnerData().getModels() != null && responseMessage.getInnerData().getModels().size() > 0){
                        // Rows are appended to list and the adapter is rebuilt from all of them,
                        // e.g. 10 rows from page 1 plus 5 from page 2 gives 15.
                        list.addAll(responseMessage.getInnerData().getModels());
                        adapter.clear();
                        adapter.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    else {
                        // An empty or null page ends paging by showing the no-more footer.
                        adapter.stopMore();
                    }
                    isLoad=false;
                }else {
                    // First load: the server page becomes list and fills the adapter.
                    list=responseMessage.getInnerData().getModels();
                    adapter.clear();
                    adapter.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        else {
            ToastUtilsBase.showToastCenter(TopCoinDetailActivity.this,responseMessage.getMessage());
        }
    }

    @Override
    public void onFailed() {
        dialogUtil.dismissDialog();
        // The refresh or load-more in flight is ended, and a failed load-more's page is asked for
        // again next time.
        if (isRefresh){
            isRefresh=false;
            recyclerView.setRefreshing(false);
        }
        if (isLoad){
            isLoad=false;
            // Returns the page to its value before the failed load-more, e.g. 3 back to 2.
            page--;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        isRefresh=true;
        getList();
    }

    @Override
    public void onLoadMore() {
        // The page is raised and a request is sent even when hasNextPages is false; stopMore just
        // shows the no-more footer straight away.
        page++;
        if(!hasNextPages){
            adapter.stopMore();
        }
        isLoad = true;
        getList();
    }

}
