/*
 * Shows the user's revive-card count, their own revive code and an explanation, and redeems a
 * friend's code. initData, and each successful redeem, fetch this info with a GET on
 * TOP_RELIVE_URL. The input dialog hands the code to dialogSure, which posts it to
 * TOP_RELIVE_INPUT_URL and keeps the dialog in a field. onSucceed tells the two replies apart by
 * URL and ignores any other URL.
 */
package com.aldera.cdjww.activity.top;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.TopReliveInfo;
import com.aldera.cdjww.framework.BaseDialogActivity;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 复活卡：我的复活卡数量、我的复活码（分享给好友）和输入好友的复活码。
 */
public class TopResurrectionActivity extends BaseDialogActivity {
    @BindView(R.id.relive_count)
    TextView reliveCount;
    @BindView(R.id.relive_code)
    TextView reliveCode;
    @BindView(R.id.introduction)
    TextView introduction;
    private Dialog dialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_top_resurrection;
    }

    @Override
    protected void initView() {
        setTitle("复活卡");
    }

    @Override
    protected void initData() {
        // The progress dialog is closed in onSucceed or onFailed.
        getReliveInfo();
        dialogUtil.showDialog("加载中...");
    }

    private void getReliveInfo() {
        // Used for the first load and for the refresh after a successful redeem; the reply is
        // handled in onSucceed.
        OkHttpUtils.okGet(this, Api.TOP_RELIVE_URL, this);
    }

    @OnClick(R.id.input_code)
    public void onViewClicked(View view) {
        // Type 1 opens the code dialog in revive-code mode, whose confirmation ends up in
        // dialogSure.
        DialogUtils.showReliveDialog(this, 1);
    }

    /**
     * 复活码输入框确认，reliveCode 是输入的复活码
     */
    @Override
    public void dialogSure(Dialog dialog, int reliveCode) {
        this.dialog = dialog;
        // Only the ReLiveCode field is sent, as the integer that was typed.
        Map<String, Object> param = new HashMap<>(1);
        param.put("ReLiveCode", reliveCode);
        OkHttpUtils.okPost(this, Api.TOP_RELIVE_INPUT_URL, param, this);
        dialogUtil.showDialog("兑换中...");
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        dialogUtil.dismissDialog();
        if (Api.TOP_RELIVE_URL.equals(requestUrl)) {
            ResponseMessage<TopReliveInfo> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<TopReliveInfo>>() {
            }.getType());
            if (responseMessage.isResult()) {
                // For example, a server count of 3 shows as 复活卡：3张.
                reliveCount.setText("复活卡：" + responseMessage.getInnerData().getTopReLiveCounts() + "张");
                reliveCode.setText("我的复活码：" + responseMessage.getInnerData().getTopInviteCode());
                introduction.setText(responseMessage.getInnerData().getIntroduction());
            } else {
                ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
            }
        } else if (Api.TOP_RELIVE_INPUT_URL.equals(requestUrl)) {
            ResponseMessage responseMessage = new Gson().fromJson(response, ResponseMessage.class);
            ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
            // On success, the stored input dialog is closed and the info is fetched again so the
            // count updates; on failure, the dialog stays open and the server message is shown.
            if (responseMessage.isResult()) {
                dialog.dismiss();
                getReliveInfo();
            }
        }
    }

    @Override
    public void onFailed() {
        // A network failure only closes the progress dialog; no message is shown.
        dialogUtil.dismissDialog();
    }
}
