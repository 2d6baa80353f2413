/*
 * Shows the signed-in user's bonus total and a paged list of bonus records in a pull-to-refresh
 * list, and opens a withdrawal dialog from the title bar's right text. Requests go through the
 * presenter built in initData with a PageIndex parameter, and every response comes back to
 * onSucceed, which branches on the request URL. The flags isRefresh and isload mark which gesture
 * started the request in flight, so onSucceed and onFailed know whether to replace the rows,
 * append them or attach a new adapter. pageIndex is shared by all of these paths, and a successful
 * withdrawal reloads page 1.
 */
package com.aldera.cdjww.activity.top;

import android.app.Dialog;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.adapter.TopBonusAdapter;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.TopBonusRecordInfo;
import com.aldera.cdjww.framework.BaseDialogActivity;
import com.aldera.cdjww.framework.utils.GlideUtils;
import com.aldera.cdjww.framework.utils.StringUtils;
import com.aldera.cdjww.model.ITopBonus;
import com.aldera.cdjww.presenter.TopBonusRecordPresenter;
import com.aldera.cdjww.utils.DialogUtils;
import com.aldera.cdjww.utils.UserUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 描述：我的        奖金
 */

public class MyTopBonusActivity extends BaseDialogActivity implements OnRefreshLoadmoreListener {
    /**
     * Built either by a plain load or by a refresh that finds none yet, and reused by later
     * refreshes and load-mores.
     */
    private TopBonusAdapter adapter;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.bonus_count)
    TextView bonusCount;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_bonus;
    }

    @Override
    protected void initView() {
        setShowAble(false);
        setTitle("我的奖金");
        setRightText("提现");
        // Avatar and nickname come from UserUtils once, at view setup; later record responses
        // update only the bonus total and rows.
        GlideUtils.loadImage(MyTopBonusActivity.this, avatar, UserUtils.getAvatar());
        refreshLayout.setOnRefreshLoadmoreListener(this);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        name.setText(UserUtils.getNickName());
        setRightOnclick(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The dialog gets whatever text bonusCount holds at click time, which is the total
                // from the latest record response.
                DialogUtils.showDrawMoneyDialog(MyTopBonusActivity.this, bonusCount.getText().toString());
            }
        });
    }
    /**
     * Rows behind the adapter: replaced by reference on refresh and plain loads, appended to on
     * load-more.
     */
    private List<TopBonusRecordInfo.ModelsBean>list=new ArrayList<>();
    private ITopBonus model;
    @Override
    protected void initData() {
        // getData dereferences model, so it must be assigned here before any refresh or load-more
        // request.
        model = new TopBonusRecordPresenter(this);
        LinkedHashMap<String, Object> param = new LinkedHashMap<>(1);
        param.put("PageIndex", pageIndex);
        model.getMyBonusRecord(param);
        // Dismissed at the top of both onSucceed and onFailed, whichever request finishes.
        dialogUtil.showDialog("加载中...");
    }

    /**
     * 1-based page sent as PageIndex: set to 1 on refresh and after a withdrawal, raised by
     * load-more, lowered again by a failed load-more.
     */
    private int pageIndex = 1;
    private boolean isRefresh = false;
    /**
     * Starts true so that the first load-more sends a request before any response has set it.
     */
    private boolean hasNextPage = true;
    private boolean isload = false;
    /**
     * Sends the current pageIndex; the result arrives in onSucceed or onFailed.
     */
    private void getData(){
        LinkedHashMap<String, Object> param = new LinkedHashMap<>(1);
        param.put("PageIndex", pageIndex);
        model.getMyBonusRecord(param);
    }
    /**
     * Withdrawal dialog kept so onSucceed can close it once the withdrawal response arrives.
     */
    private Dialog dialog;
    @Override
    public void dialogSure(Dialog dialog, int type) {
        this.dialog = dialog;
        dialogUtil.showDialog("取款中...");
    }

    @Override
    public void onSucceed(String mRequestUrl, String result) {
        dialogUtil.dismissDialog();
        Log.d("marj", "onSucceed: "+result);
        if (Api.DRAW_MONEY_INFO_URL.equals(mRequestUrl)){
            dialog.dismiss();
            ResponseMessage responseMessage=new Gson().fromJson(result,ResponseMessage.class);
            ToastUtilsBase.showToastCenter(this,responseMessage.getMessage());
            if (responseMessage.isResult()){
                // Hands result code 6661 back to the activity that started this one.
                setResult(6661);
                // Both flags are false here, so the reloaded page takes the plain-load branch and
                // gets a new adapter.
                pageIndex=1;
                // 获取数据
                getData();
            }
        }else if (Api.TOP_BONUS_RECORD_URL.equals(mRequestUrl)){
            ResponseMessage<TopBonusRecordInfo> responseMessage=new Gson().fromJson(result,new TypeToken<ResponseMessage<TopBonusRecordInfo>>(){}.getType());
            if (responseMessage.isResult()){
                // The total is updated from every record response, whichever page it carries.
                bonusCount.setText(StringUtils.doubleToString(responseMessage.getInnerData().getTopBonus()));
                hasNextPage = responseMessage.getInnerData().isHasNextPage();
                if (isRefresh){
                    // On refresh the server page replaces the whole list; the adapter is created
                    // and attached only if the first load never produced one.
                    list = responseMessage.getInnerData().getModels();
                    refreshLayout.finishRefresh();
                    isRefresh=false;
                    if (adapter==null){
                        adapter=new TopBonusAdapter(list,this);
                        listView.setAdapter(adapter);
                    }
                    adapter.addList(list);
                }else {
                    if (isload){
                        // A null or empty page leaves list as it is, but the footer animation is
                        // still ended.
                        if(responseMessage.getInnerData().getModels() != null && responseMessage.getInnerData().getModels().size() > 0){
                            list.addAll(responseMessage.getInnerData().getModels());

                        }
                        refreshLayout.finishLoadmore();
                        isload=false;
                        adapter.addList(list);
                    }else {
                        // Plain load, i.e. the first request or the reload after a withdrawal: the
                        // server page becomes list and a new adapter is attached.
                        list.clear();
                        list=responseMessage.getInnerData().getModels();
                        adapter=new TopBonusAdapter(list,this);
                        listView.setAdapter(adapter);

                    }
                }

            }else {
                ToastUtilsBase.showToastCenter(this,responseMessage.getMessage());
            }
        }
    }

    @Override
    public void onFailed() {
        dialogUtil.dismissDialog();
        // The refresh or load-more in flight is ended, and a failed load-more's page is asked for
        // again next time.
        if (isRefresh){
            refreshLayout.finishRefresh();
            isRefresh=false;
        }
        if (isload){
            refreshLayout.finishLoadmore();
            isload=false;
            pageIndex--;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is raised before hasNextPage is checked, so with no next page pageIndex still
        // moves, e.g. from 3 to 4, without a request.
        pageIndex++;
        isload=true;

        if(hasNextPage) {
            getData();
        }
        else {
            refreshlayout.finishLoadmore();
            isload=false;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageIndex = 1;
        isRefresh=true;
        // A fresh list is set up before the request; with isRefresh set, onSucceed replaces it
        // with the server page.
        list=new ArrayList<>();
        getData();
    }

}
