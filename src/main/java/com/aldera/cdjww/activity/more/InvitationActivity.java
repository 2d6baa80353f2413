/*
 * Shows the user's own invitation code and counts, and lets them redeem someone else's code.
 * initData starts loading through the presenter and shows a progress dialog. Redeeming runs from
 * the input dialog into dialogSure, which posts the code and keeps the dialog in codeDialog. Both
 * replies arrive in onSucceed, which tells them apart by request URL: a reply matching
 * GET_INVITATION_URL fills the views, any other reply is treated as the redeem result, and a
 * successful redeem closes the input dialog and reloads the info.
 */
package com.aldera.cdjww.activity.more;

import android.app.Dialog;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.InvitationInfo;
import com.aldera.cdjww.framework.BaseDialogActivity;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.model.IInvitation;
import com.aldera.cdjww.presenter.InvitationPresenter;
import com.aldera.cdjww.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 邀请好友：自己的邀请码和邀请人数，以及填写别人的邀请码
 */
public class InvitationActivity extends BaseDialogActivity {
    @BindView(R.id.my_invite_code)
    TextView myInviteCode;
    @BindView(R.id.be_invite_counts)
    TextView beInviteCounts;
    @BindView(R.id.to_invite_counts)
    TextView toInviteCounts;
    @BindView(R.id.introduction)
    TextView introduction;
    private IInvitation model;
    /**
     * 正在输入邀请码的弹框，兑换成功后关闭
     */
    private Dialog codeDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void initView() {
        setTitle("邀请好友");
    }

    @Override
    protected void initData() {
        model = new InvitationPresenter(this);
        model.getInvitation();
        // The progress dialog is closed in onSucceed or onFailed, whichever reply arrives.
        dialogUtil.showDialog("加载中...");
    }

    @OnClick(R.id.input_code)
    public void onViewClicked() {
        // 2：邀请码（1 是复活码）
        DialogUtils.showReliveDialog(this, 2);
    }

    /**
     * 邀请码弹框确认，inviteCode 是输入的邀请码
     */
    @Override
    public void dialogSure(Dialog dialog, int inviteCode) {
        codeDialog = dialog;
        // The map has capacity 1 because the request carries only the InviteCode field, sent as
        // the number that was typed.
        Map<String, Object> param = new HashMap<>(1);
        param.put("InviteCode", inviteCode);
        // The reply comes back through this activity's onSucceed or onFailed.
        OkHttpUtils.okPost(this, Api.INPUT_INVITATION_URL, param, this);
        dialogUtil.showDialog("兑换中...");
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        // The progress dialog is closed for every reply before branching, whether the result is
        // true or false.
        dialogUtil.dismissDialog();
        if (Api.GET_INVITATION_URL.equals(requestUrl)) {
            ResponseMessage<InvitationInfo> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<InvitationInfo>>() {
            }.getType());
            if (responseMessage.isResult()) {
                InvitationInfo info = responseMessage.getInnerData();
                myInviteCode.setText(info.getInviteCode());
                beInviteCounts.setText("已邀请" + info.getBeInviteCounts() + "人");
                // Any positive count means this user has already filled in a code; 0 shows the
                // not-yet text.
                toInviteCounts.setText(info.getToInviteCounts() > 0 ? "已填写过邀请码" : "未填写邀请码");
                introduction.setText(info.getIntroduction());
            } else {
                ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
            }
        } else {
            // Only the message and the result flag are read here, so the reply is parsed without a
            // data type.
            ResponseMessage responseMessage = new Gson().fromJson(response, ResponseMessage.class);
            ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
            if (responseMessage.isResult()) {
                // codeDialog is assigned only in dialogSure.
                if (codeDialog != null) {
                    codeDialog.dismiss();
                }
                // 重新取邀请信息，显示已填写过邀请码
                model.getInvitation();
            }
        }
    }

    @Override
    public void onFailed() {
        // A network failure only closes the progress dialog; no message is shown, and the input
        // dialog stays open.
        dialogUtil.dismissDialog();
    }
}
