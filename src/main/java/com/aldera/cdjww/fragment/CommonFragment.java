/*
 * Shows a paged grid of one category's products, fetched through GetProductPresenter with this
 * fragment as the callback for the JSON replies. The flags isRefresh and isload tell onSucceed and
 * onFailed which request a reply answers. With neither flag set, the reply is the first page: it
 * replaces list and gets a new adapter. A refresh replaces list from page 1, and a load-more
 * appends the next page. The refresh layout is stored only by onRefresh and onLoadMore, and it is
 * used only while one of those flags is set. Tapping an item that has an H5 link opens
 * RechargeActivity with the item's name and link.
 */
package com.aldera.cdjww.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.aldera.cdjww.R;
import com.aldera.cdjww.activity.RechargeActivity;
import com.aldera.cdjww.adapter.CommonListAdapter;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.ProductListInfo;
import com.aldera.cdjww.framework.base.BaseFragment;
import com.aldera.cdjww.model.IGetProductList;
import com.aldera.cdjww.presenter.GetProductPresenter;
import com.scrollablelayout.ScrollableHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The lint check on fragment constructors with arguments is suppressed because categoryId arrives
 * only through the constructor.
 */
@SuppressLint("ValidFragment")
public class CommonFragment extends BaseFragment implements OkHttpCallBack, ScrollableHelper.ScrollableContainer {
    @BindView(R.id.grid)
    GridView grid;
    private IGetProductList model;
    private List<ProductListInfo.ModelsBean> list = new ArrayList<>();
    private CommonListAdapter adapter;
    /**
     * Starts at 1. A refresh resets it, a load-more raises it before asking, and a failed
     * load-more lowers it again.
     */
    private int pageIndex = 1;
    private RefreshLayout refreshlayout;
    private boolean isRefresh = false;
    /**
     * Taken from the last successful reply. When it is false, onLoadMore only ends the load
     * animation and sends no request.
     */
    private boolean hasNextPage = true;
    private boolean isload = false;
    private int categoryId;

    public CommonFragment(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_common;
    }

    @Override
    protected void initView(View view) {
        // The presenter reports back to this fragment, and the first page is requested right away
        // with both flags false.
        model = new GetProductPresenter(this);
        getProductList();

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An item with a null or empty H5 link ignores the tap.
                if (list.get(position).getH5Play() == null || list.get(position).getH5Play().isEmpty()) {
                    return;
                }

                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                intent.putExtra("TITLE",list.get(position).getName());
                intent.putExtra("URL",list.get(position).getH5Play());
                startActivity(intent);
            }
        });
    }

    private void getProductList() {
        // Sized for the two parameters; the linked map keeps pageIndex ahead of categoryId.
        LinkedHashMap<String, Object> param = new LinkedHashMap<>(2);
        param.put("pageIndex", pageIndex);
        param.put("categoryId", categoryId);
        model.getProducts(param);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        // The body is parsed as ResponseMessage wrapping ProductListInfo; when isResult is false it
        // is handled as a failed request.
        ResponseMessage<ProductListInfo> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<ProductListInfo>>() {
        }.getType());
        if (responseMessage.isResult()) {
            hasNextPage = responseMessage.getInnerData().isHasNextPage();
            // A reply without models gets an empty list, so the branches below can assign it, call
            // size on it and add from it without null checks.
            if (responseMessage.getInnerData().getModels() == null) {
                responseMessage.getInnerData().setModels(new ArrayList<ProductListInfo.ModelsBean>());
            }
            // For a refresh, the adapter is built only if none exists yet, and it is then handed
            // the new list.
            if (isRefresh) {
                list = responseMessage.getInnerData().getModels();
                refreshlayout.finishRefresh();
                isRefresh = false;
                if (adapter == null) {
                    adapter = new CommonListAdapter(getActivity(), list);
                    grid.setAdapter(adapter);
                }
                adapter.addList(list);
            } else if (isload) {
                // For a load-more, non-empty models are appended to the list the adapter already
                // shows.
                if (responseMessage.getInnerData().getModels()!=null && responseMessage.getInnerData().getModels().size()>0){
                    list.addAll(responseMessage.getInnerData().getModels());
                }
                refreshlayout.finishLoadmore();
                isload = false;
                if (adapter == null) {
                    adapter = new CommonListAdapter(getActivity(), list);
                    grid.setAdapter(adapter);
                }
                adapter.addList(list);
            } else {
                // The first page clears the previous list and installs a new adapter on the
                // reply's models.
                list.clear();
                list = responseMessage.getInnerData().getModels();
                adapter = new CommonListAdapter(getActivity(), list);
                grid.setAdapter(adapter);
            }
        } else {
            onFailed();
        }
    }

    @Override
    public void onFailed() {
        if (isRefresh) {
            refreshlayout.finishRefresh();
            isRefresh = false;
        } else if (isload) {
            refreshlayout.finishLoadmore();
            isload = false;
            // Undoes the increment from onLoadMore, so a retry asks for the same page again; for
            // example page 2 becomes 3 and then goes back to 2.
            pageIndex--;
        }
    }

    /**
     * Starts over from page 1 with a fresh copy of the list shown until the reply replaces it in
     * onSucceed.
     */
    public void onRefresh(RefreshLayout refreshlayout) {
        // Kept so the reply handlers can finish this layout's refresh animation.
        this.refreshlayout = refreshlayout;
        pageIndex = 1;
        isRefresh = true;
        list = new ArrayList<>(list);
        getProductList();
    }

    public void onLoadMore(RefreshLayout refreshlayout) {
        this.refreshlayout = refreshlayout;
        pageIndex++;
        isload = true;
        // The page number has already been raised here, whichever way this check goes.
        if (hasNextPage) {
            getProductList();
        } else {
            refreshlayout.finishLoadmore();
        }
    }

    /**
     * 判断是否有网络连接
     */
    private boolean isNetworkConnected() {
        // Returns false when there is no active network, and also when any exception is thrown,
        // such as when the fragment has no activity.
        boolean isNetworkConnected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getActivity()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null && ni.isConnectedOrConnecting()) {
                isNetworkConnected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNetworkConnected;
    }

    @Override
    public View getScrollableView() {
        // The grid is the view that ScrollableHelper checks for scroll position.
        return grid;
    }
}
