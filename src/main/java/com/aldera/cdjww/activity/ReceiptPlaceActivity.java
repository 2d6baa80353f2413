/*
 * Lists the user's saved mailing addresses and reloads them on every onResume, so an address added
 * through AddAddressActivity appears on return. The adapter's end-of-list footer is an add-address
 * button. Pull-to-refresh and load-more only stop their indicators. All data comes from one
 * request, whose reply replaces the adapter contents in onSucceed.
 */
package com.aldera.cdjww.activity;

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
import com.aldera.cdjww.activity.more.AddAddressActivity;
import com.aldera.cdjww.adapter.ReceiptAdapter;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.ReceiptInfo;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.model.IReceiptPlace;
import com.aldera.cdjww.presenter.ReceiptPlacePresenter;
import com.aldera.cdjww.utils.Display;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮寄地址界面
 */

public class ReceiptPlaceActivity extends BaseFragmentActivity implements OkHttpCallBack, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private int page;
    private int isRefresh = 0;
    private boolean isLoad = false;
    /**
     * A new presenter is created on each onResume, with this activity as its callback.
     */
    private IReceiptPlace model;
    private ReceiptAdapter adapter;
    /**
     * Empty when initData runs; it is replaced by each successful response.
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
        // The divider is 0.5 dp thick, converted to pixels, in the line colour.
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL,
                Display.dip2px(this, 0.5F),
                getResources().getColor(R.color.line_color)));
        recyclerView.setLayoutManager(manager);
        adapter = new ReceiptAdapter(this);
        // Load-more is wired to onLoadMore, which stops at once, so the no-more footer below takes
        // its place.
        adapter.setMore(R.layout.view_more, this);
        // The no-more footer doubles as the add-address button.
        adapter.setNoMore(R.layout.footer_add_place).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReceiptPlaceActivity.this, AddAddressActivity.class);
                intent.putExtra("Title", "新增邮寄地址");
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // Adds the still-empty list; real rows arrive after the request started in onResume.
        adapter.addAll(list);
        recyclerView.setRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        model = new ReceiptPlacePresenter(this);
        // Runs on every return to the screen, so the list reflects additions and edits made
        // elsewhere.
        model.getReceiptList();
        dialogUtil.showDialog("加载中...");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only hides its spinner; reloading happens only in onResume.
        recyclerView.setRefreshing(false);
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        // Closed first, for both successful and failed results.
        dialogUtil.dismissDialog();
        ResponseMessage<ReceiptInfo> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<ReceiptInfo>>() {
        }.getType());
        if (responseMessage.isResult()) {
            list = responseMessage.getInnerData().getModels();
            // The old rows are cleared before adding, so repeated resumes don't duplicate
            // addresses.
            adapter.clear();
            adapter.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
        }
    }

    @Override
    public void onFailed() {
        dialogUtil.dismissDialog();
    }

    @Override
    public void onLoadMore() {
        // Every address comes in one response, so there is never a further page to fetch.
        adapter.stopMore();
    }
}
