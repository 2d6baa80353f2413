/*
 * Lists the user's saved delivery addresses and returns the tapped one to the caller. The list is
 * fetched again in every onResume, so an address added through the footer shows up on return. Each
 * successful reply replaces both list and the adapter contents, which keeps positions in step for
 * the item click. Pull-to-refresh and load-more only stop their indicators, so the single fetch is
 * the only source of data.
 */
package com.aldera.cdjww.activity.more;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.easyrecyclerview.EasyRecyclerView;
import com.luck.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.adapter.ReceiptAdapter;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.ReceiptInfo;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.model.IReceiptPlace;
import com.aldera.cdjww.presenter.ReceiptPlacePresenter;
import com.aldera.cdjww.utils.Display;

import java.util.ArrayList;
import java.util.List;

public class ChooseReceiptPlaceActivity extends BaseFragmentActivity implements OkHttpCallBack, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private int page;
    private int isRefresh = 0;
    private ReceiptAdapter adapter;
    private boolean isLoad = false;
    private IReceiptPlace model;
    /**
     * Holds the same items the adapter shows, because the item click reads the tapped address from
     * here by position.
     */
    private List<ReceiptInfo.ModelsBean> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_receipt_place;
    }

    @Override
    protected void initView() {
        setTitle("邮寄地址");
    }

    @Override
    protected void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Draws a half-dp divider in the line colour between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, Display.dip2px(this, 0.5f), getResources().getColor(R.color.line_color)));
        recyclerView.setLayoutManager(manager);
        adapter = new ReceiptAdapter(this);
        adapter.setMore(R.layout.view_more, this);
        // The no-more footer is the add-address row, and tapping it opens AddAddressActivity in
        // add mode with no ADDRESS extra.
        adapter.setNoMore(R.layout.footer_add_place).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChooseReceiptPlaceActivity.this, AddAddressActivity.class);
                intent.putExtra("Title","新增邮寄地址");
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // The list is still empty here, and the first fetch in onResume fills it.
        adapter.addAll(list);
        recyclerView.setRefreshListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The address travels back under the INFO extra with result code 101, which the
                // calling activity must check for.
                Intent intent = new Intent();
                intent.putExtra("INFO", list.get(position));
                setResult(101, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new presenter and request are made on every resume, including the first, which runs
        // after initData has built the adapter.
        model = new ReceiptPlacePresenter(this);
        model.getReceiptList();
        dialogUtil.showDialog("加载中...");
    }


    @Override
    public void onRefresh() {
        // Only hides the spinner, and no data is reloaded.
        recyclerView.setRefreshing(false);
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        dialogUtil.dismissDialog();
        ResponseMessage<ReceiptInfo> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<ReceiptInfo>>() {
        }.getType());
        if (responseMessage.isResult()) {
            // Replaces the list reference before refilling the adapter, so the click handler and
            // the adapter see the same order.
            list = responseMessage.getInnerData().getModels();
            adapter.clear();
            adapter.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            // A rejected reply leaves the previous list on screen and only shows the server
            // message.
            ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
        }
    }

    @Override
    public void onFailed() {
        dialogUtil.dismissDialog();
    }

    @Override
    public void onLoadMore() {
        // Every address comes back in one response, so load-more is stopped at once and the
        // add-address footer is shown.
        adapter.stopMore();
    }
}
