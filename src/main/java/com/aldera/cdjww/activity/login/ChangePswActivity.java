/*
 * Lets the user change a password. Three password fields each get an icon that follows focus and
 * an eye toggle that shows or hides the text. The submit button checks the old, new and
 * confirmation entries in a fixed order, then hands them to the ChangePswPresenter created in
 * initData. The activity passes itself as the OkHttpCallBack. onSucceed and onFailed close the
 * progress dialog that submit opens, and only a true result closes the screen.
 */
package com.aldera.cdjww.activity.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.model.IChangePsw;
import com.aldera.cdjww.presenter.ChangePswPresenter;
import com.aldera.cdjww.utils.RegularUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangePswActivity extends BaseFragmentActivity implements OkHttpCallBack {

    @BindView(R.id.old_password_iv)
    ImageView oldPasswordIv;
    @BindView(R.id.old_password_et)
    EditText oldPasswordEt;
    @BindView(R.id.old_see_iv)
    ImageView oldSeeIv;
    @BindView(R.id.new_password_iv)
    ImageView newPasswordIv;
    @BindView(R.id.new_password_et)
    EditText newPasswordEt;
    @BindView(R.id.new_see_iv)
    ImageView newSeeIv;
    @BindView(R.id.consume_iv)
    ImageView consumeIv;
    @BindView(R.id.consume_et)
    EditText consumeEt;
    @BindView(R.id.consume_see_iv)
    ImageView consumeSeeIv;
    @BindView(R.id.sure)
    Button sure;

    /**
     * Show/hide state for the three password fields. After an eye click, true means the field is
     * masked and false means its text shows plainly. All three start false, so the first click
     * applies the mask.
     */
    private boolean newCanSee = false;
    private boolean oldCanSee = false;
    private boolean consumeCanSee = false;
    /**
     * Null until initData runs; the submit branch of onViewClicked calls it without a null check.
     */
    private IChangePsw model;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_psw;
    }

    @Override
    protected void initView() {
        setShowAble(false);
        initListener();
    }

    private void initListener() {
        // Each focus listener sets its row icon's selected state to match whether its field holds
        // focus; the three listeners differ only in the field and icon they pair.
        oldPasswordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    oldPasswordIv.setSelected(true);
                } else {
                    oldPasswordIv.setSelected(false);
                }
            }
        });
        newPasswordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    newPasswordIv.setSelected(true);
                } else {
                    newPasswordIv.setSelected(false);
                }
            }
        });
        consumeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    consumeIv.setSelected(true);
                } else {
                    consumeIv.setSelected(false);
                }
            }
        });
    }


    @Override
    protected void initData() {
        // Passes this activity as the callback, so the result of changePsw is expected in
        // onSucceed or onFailed below.
        this.model = new ChangePswPresenter(this);
    }


    @Override
    public void onSucceed(String requestUrl, String response) {
        // The dialog opened by submit is dismissed before the response is read, so it closes
        // whatever the outcome.
        dialogUtil.dismissDialog();
        // The server message is toasted in both outcomes; only a true result finishes the screen,
        // and on a false one the entered text stays in place.
        ResponseMessage responseMessage = new Gson().fromJson(response, ResponseMessage.class);
        ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
        if (responseMessage.isResult()) {
            finish();
        }
    }

    @Override
    public void onFailed() {
        // Only closes the dialog; no toast is shown, and the fields and screen stay as they were.
        dialogUtil.dismissDialog();
    }


    @OnClick({R.id.back, R.id.old_see_iv, R.id.new_see_iv, R.id.consume_see_iv, R.id.sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.old_see_iv:
                // The three toggle cases share one pattern: a true flag switches the field to
                // plain text and clears the flag, otherwise the mask is applied and the flag is
                // set, and the eye icon changes with it.
                if (oldCanSee) {
                    oldSeeIv.setImageResource(R.drawable.ic_eye_selected);
                    oldCanSee = false;
                    oldPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    oldCanSee = true;
                    oldSeeIv.setImageResource(R.drawable.ic_eye);
                    oldPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor to the end of the text after the transformation method is
                // replaced.
                oldPasswordEt.setSelection(oldPasswordEt.getText().length());
                break;
            case R.id.new_see_iv:
                if (newCanSee) {
                    newSeeIv.setImageResource(R.drawable.ic_eye_selected);
                    newCanSee = false;
                    newPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    newCanSee = true;
                    newSeeIv.setImageResource(R.drawable.ic_eye);
                    newPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                newPasswordEt.setSelection(newPasswordEt.getText().length());
                break;
            case R.id.consume_see_iv:
                if (consumeCanSee) {
                    consumeSeeIv.setImageResource(R.drawable.ic_eye_selected);
                    consumeCanSee = false;
                    consumeEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    consumeCanSee = true;
                    consumeSeeIv.setImageResource(R.drawable.ic_eye);
                    consumeEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                consumeEt.setSelection(consumeEt.getText().length());
                break;
            case R.id.sure:
                // Checks run in order, and the first failure toasts and stops. For example, an
                // empty old password is reported even if other fields are also wrong.
                // RegularUtils.isPsw sets the accepted format for both old and new passwords,
                // while the confirmation is only compared with the new one.
                if (oldPasswordEt.getText().toString().isEmpty()) {
                    ToastUtilsBase.showToastCenter(this, "原密码不能为空");
                } else if (!RegularUtils.isPsw(oldPasswordEt.getText().toString())) {
                    ToastUtilsBase.showToastCenter(this, "原密码格式不正确");
                } else if (newPasswordEt.getText().toString().isEmpty()) {
                    ToastUtilsBase.showToastCenter(this, "新密码不能为空");
                } else if (!RegularUtils.isPsw(newPasswordEt.getText().toString())) {
                    ToastUtilsBase.showToastCenter(this, "新密码格式不正确");
                } else if (consumeEt.getText().toString().isEmpty()) {
                    ToastUtilsBase.showToastCenter(this, "确认密码不能为空");
                } else if (!consumeEt.getText().toString().equals(newPasswordEt.getText().toString())) {
                    ToastUtilsBase.showToastCenter(this, "新密码与确认密码不一致");
                } else {
                    // The confirmation is sent along with the new password even though it was
                    // already checked equal to it above.
                    Map<String, Object> param = new HashMap<>(3);
                    param.put("OldPwd",oldPasswordEt.getText().toString());
                    param.put("NewPwd",newPasswordEt.getText().toString());
                    param.put("ConfirmNewPwd",consumeEt.getText().toString());
                    model.changePsw(param);
                    // The dialog opens after the request is handed to the model and is dismissed
                    // by either callback.
                    dialogUtil.showDialog("修改中...");
                }
                break;
        }
    }
}
