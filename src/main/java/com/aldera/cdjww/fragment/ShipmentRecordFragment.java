/*
 * Shows one type of shipment record as a paged list. initData builds the presenter, reads the type
 * from the arguments and asks for page 1, and the replies come back to this fragment's onSucceed
 * and onFailed. onRefresh and onLoadMore receive the refresh layout, set pageIndex and either
 * isRefresh or isload, and then request a page. The reply handlers read whichever flag is set to
 * choose how to merge the page and which indicator to stop, then clear that flag.
 */
package com.aldera.cdjww.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.adapter.ShipmentRecordAdapter;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.ShipmentRecordInfo;
import com.aldera.cdjww.framework.base.BaseFragment;
import com.aldera.cdjww.model.IShipmentRecord;
import com.aldera.cdjww.presenter.ShipmentRecordPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Built through the constructor that takes the record type, so the lint check on fragment
 * constructors is suppressed; the type is sent as the "Type" request parameter and kept in the
 * arguments for a fragment the system restores.
 */
@SuppressLint("ValidFragment")
public class ShipmentRecordFragment extends BaseFragment implements OkHttpCallBack {
    @BindView(R.id.list_view)
    ListView listView;
    /**
     * Starts at 1. Load-more adds one before asking, a failed load-more takes it back, and refresh
     * resets it to 1. For example, from page 1, two successful load-mores ask for pages 2 and 3.
     */
    private int pageIndex = 1;//分页页码数
    private boolean isRefresh =false;//下拉刷新
    /**
     * Overwritten by each successful response. When it is false, onLoadMore stops its indicator
     * without sending a request.
     */
    public boolean hasNextPage = true;//分页是否还有更多数据
    private boolean isload = false;//是否执行上拉分页
    private ShipmentRecordAdapter adapter;//列表适配器
    private IShipmentRecord model;//列表接口
    private List<ShipmentRecordInfo.ModelsBean> list = new ArrayList<>();//实物列表
    /**
     * Set only by onRefresh and onLoadMore, and read only while the flag each of them sets is
     * still true.
     */
    private com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout; // 刷新控件
    private int type;

    /**
     * The system re-creates the fragment through this constructor and restores the arguments saved
     * by the other one.
     */
    public ShipmentRecordFragment() {
    }

    public ShipmentRecordFragment(int type){
        this.type =type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shipment;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        // The presenter is handed this fragment, which implements OkHttpCallBack and handles the
        // list replies in onSucceed and onFailed.
        model = new ShipmentRecordPresenter(this);
        // Reading type back from the arguments makes a re-created fragment send the same "Type"
        // value as the original.
        type = getArguments().getInt("type");
        getProductList();
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        Log.d("marj","onSucceed: "+type+"======="+response);
        // The body is parsed as a ResponseMessage wrapping ShipmentRecordInfo. A false result only
        // shows the server's message as a centred toast.
        ResponseMessage<ShipmentRecordInfo> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<ShipmentRecordInfo>>() {
        }.getType());
        if(responseMessage.isResult()){
            // Stored before branching so the next onLoadMore knows whether another page exists.
            hasNextPage = responseMessage.getInnerData().isHasNextPage();
            //是否下拉刷新
            if(isRefresh){
                // Refresh replaces the list with the returned page instead of appending to it.
                list = responseMessage.getInnerData().getModels();
                refreshlayout.finishRefresh();
                isRefresh = false;
                if(adapter == null) {
                    adapter = new ShipmentRecordAdapter(list, getActivity());
                    listView.setAdapter(adapter);
                }
                adapter.addList(list);
            }else if (isload){
                // Only a non-empty page is appended. The adapter is then given the whole
                // accumulated list, not just the new page.
                if(responseMessage.getInnerData().getModels() != null && responseMessage.getInnerData().getModels().size() > 0) {
                    list.addAll(responseMessage.getInnerData().getModels());
                }
                refreshlayout.finishLoadmore();
                isload = false;
                if(adapter == null) {
                    adapter = new ShipmentRecordAdapter(list, getActivity());
                    listView.setAdapter(adapter);
                }
                adapter.addList(list);
            }else {
                // First load: the adapter is created and attached to the ListView here, or on
                // refresh and load-more when the first load failed.
                list.clear();
                list = responseMessage.getInnerData().getModels();
                adapter = new ShipmentRecordAdapter(list, getActivity());
                listView.setAdapter(adapter);
            }
        }else{
            ToastUtilsBase.showToastCenter(getActivity(),responseMessage.getMessage());
        }

    }

    @Override
    public void onFailed() {
        // A failed refresh or load-more stops its indicator; a load-more gives its page back.
        if(isRefresh){
            refreshlayout.finishRefresh();
            isRefresh = false;
        }else if (isload){
            refreshlayout.finishLoadmore();
            isload = false;
            pageIndex -=1;
        }
    }

    /*
     * 下拉刷新列表
     */
    public void onRefresh(RefreshLayout refreshlayout) {
        // Kept so that onSucceed or onFailed can stop this layout's refresh indicator when the
        // reply arrives.
        this.refreshlayout = refreshlayout;
        pageIndex = 1;
        isRefresh = true;
        // A new empty list is swapped in; the refresh reply then replaces this reference with the
        // returned page.
        list = new ArrayList<>();
        getProductList();
    }
    /*
     * 上拉加载更多列表
     */
    public void onLoadMore(RefreshLayout refreshlayout) {
        this.refreshlayout = refreshlayout;
        // Raised before the request so the presenter asks for the following page; onFailed lowers
        // it again if the request fails.
        pageIndex +=1;
        isload = true;
        if(hasNextPage){
            getProductList();
        }else{
            refreshlayout.finishLoadmore();
        }
    }

    /**
     * 获取我的实物
     */
    private void getProductList(){
        // The request is built from pageIndex and type as they stand at call time; LinkedHashMap
        // keeps the two keys in insertion order.
        LinkedHashMap<String,Object> param = new LinkedHashMap<>(2);
        param.put("pageIndex", pageIndex);
        param.put("Type", type);
        model.getMyShipment(param);
    }

}
