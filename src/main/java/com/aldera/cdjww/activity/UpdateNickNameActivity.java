/*
 * Edits the user's nickname and saves it through ChangeNickPresenter. The field starts with the
 * stored nickname, with the cursor placed at its end. The "保存" title-bar button checks the length
 * before sending the request. The locally stored nickname is replaced only after the server
 * reports success, and the screen then closes.
 */
package com.aldera.cdjww.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.model.IChangeNick;
import com.aldera.cdjww.presenter.ChangeNickPresenter;
import com.aldera.cdjww.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdateNickNameActivity extends BaseFragmentActivity implements OkHttpCallBack {
    @BindView(R.id.nick_name)
    EditText nickName;
    private IChangeNick model;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_update_nick;
    }

    @Override
    protected void initView() {
        setTitle("昵称");
        setRightText("保存");
        nickName.setText(UserUtils.getNickName());
        // Moves the cursor to the end of the prefilled text.
        nickName.setSelection(UserUtils.getNickName().length());
        model = new ChangeNickPresenter(this);
        setRightOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input gets its own message, which it shows before the range check.
                if (nickName.getText().toString().isEmpty()) {
                    ToastUtilsBase.showToastCenter(UpdateNickNameActivity.this, "昵称不能为空");
                } else {
                    // Lengths from 2 to 18 characters are accepted. For example, "a" (1) and a
                    // 19-character name are rejected, while "ab" is sent.
                    if (nickName.getText().toString().length() < 2 || nickName.getText().toString().length() > 18) {
                        ToastUtilsBase.showToastCenter(UpdateNickNameActivity.this, "昵称长度为2-18位");
                    } else {
                        Map<String, Object> param = new HashMap<>(1);
                        param.put("NickName", nickName.getText().toString());
                        model.changeNick(param);
                        dialogUtil.showDialog("保存中...");
                    }
                }
            }
        });
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        dialogUtil.dismissDialog();
        ResponseMessage responseMessage = new Gson().fromJson(response, ResponseMessage.class);
        ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
        if (responseMessage.isResult()) {
            // The stored nickname is taken from the field at reply time, not from the value that
            // was sent.
            UserUtils.setNickName(nickName.getText().toString());
            finish();
        }
    }

    @Override
    public void onFailed() {
        dialogUtil.dismissDialog();
        // A failed request leaves the screen open with a "保存失败" toast.
        ToastUtilsBase.showToastCenter(this, "保存失败");
    }
}
