/*
 * Resets a forgotten password with an SMS code. The verification label sends the phone number to
 * FindPswPresenter. On a successful reply it runs a 60-second countdown: a Timer thread posts
 * ticks to a Handler that rewrites the label. Submit checks the phone, code and both new-password
 * entries in order and sends them through the same presenter. Both replies arrive in onSucceed,
 * which tells them apart by URL; a successful reset stores the returned user, opens MainActivity
 * and closes the login screens. The label's clickable state, shared by the click handler, both
 * callbacks and the countdown, guards against asking for another code while one is pending or
 * counting down.
 */
package com.aldera.cdjww.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinix.framworklib.utils.AppManager;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.MainActivity;
import com.aldera.cdjww.R;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.UserDto;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.model.IForgetPsw;
import com.aldera.cdjww.presenter.FindPswPresenter;
import com.aldera.cdjww.utils.RegularUtils;
import com.aldera.cdjww.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetPswActivity extends BaseFragmentActivity implements OkHttpCallBack {
    @BindView(R.id.phone_iv)
    ImageView phoneIv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.verification_tv)
    TextView verificationTv;
    @BindView(R.id.verify_iv)
    ImageView verifyIv;
    @BindView(R.id.verify_et)
    EditText verifyEt;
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

    /**
     * After an eye click, true means the new-password field is masked and false means its text
     * shows plainly; consumeCanSee works the same way for the confirmation field.
     */
    private boolean newCanSee = false;
    //验证码倒计时
    private Handler mOffHandler;
    /**
     * Replaced on each successful code request; the Handler cancels it when the count reaches
     * zero.
     */
    private Timer mOffTime;
    private boolean consumeCanSee = false;
    /**
     * Null until initData runs; both request branches of onViewClicked call it without checking.
     */
    private IForgetPsw model;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget_psw;
    }

    @Override
    protected void initView() {
        initListener();
    }

    @Override
    protected void initData() {
        this.model = new FindPswPresenter(this);
    }

    private void initListener() {
        // Each listener sets its row icon's selected state to match the field's focus.
        phoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phoneIv.setSelected(true);
                } else {
                    phoneIv.setSelected(false);
                }
            }
        });
        verifyEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    verifyIv.setSelected(true);
                } else {
                    verifyIv.setSelected(false);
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

    @OnClick({R.id.back, R.id.cancel_iv, R.id.verification_tv, R.id.new_see_iv, R.id.consume_see_iv, R.id.sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cancel_iv:
                // Only the phone field is cleared; the other fields and any running countdown are
                // untouched.
                phoneEt.setText("");
                break;
            case R.id.verification_tv:
                // The label is disabled first and re-enabled on each exit that sends nothing, so
                // it cannot be clicked again while a code request is pending. Once a request is
                // sent, onSucceed or onFailed decides when it becomes clickable.
                verificationTv.setClickable(false);
                if (phoneEt.getText().toString().isEmpty()) {
                    ToastUtilsBase.showToastCenter(this, "手机号不能为空");
                    verificationTv.setClickable(true);
                } else if (!RegularUtils.isMobileSimple(phoneEt.getText().toString())) {
                    ToastUtilsBase.showToastCenter(this, "手机号格式不正确");
                    verificationTv.setClickable(true);
                } else {
                    Map<String, Object> param = new HashMap<>(1);
                    param.put("Mobile", phoneEt.getText().toString());
                    model.findPswCode(param);
                    dialogUtil.showDialog("获取中...");
                }
                break;
            case R.id.new_see_iv:
                // Same toggle as the confirmation case below: a true flag switches to plain text
                // and clears, otherwise the mask is applied and the flag is set, and the cursor
                // then moves to the end of the text.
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
                // The first failing check toasts and stops. The code is only checked for being
                // non-empty, while RegularUtils.isMobileSimple and isPsw set the accepted phone
                // and password formats.
                if (phoneEt.getText().toString().isEmpty()) {
                    ToastUtilsBase.showToastCenter(this, "手机号码不能为空");
                } else if (!RegularUtils.isMobileSimple(phoneEt.getText().toString())) {
                    ToastUtilsBase.showToastCenter(this, "手机号码格式不正确");
                } else if (verifyEt.getText().toString().isEmpty()) {
                    ToastUtilsBase.showToastCenter(this, "验证码不能为空");
                } else if (newPasswordEt.getText().toString().isEmpty()) {
                    ToastUtilsBase.showToastCenter(this, "新密码不能为空");
                } else if (!RegularUtils.isPsw(newPasswordEt.getText().toString())) {
                    ToastUtilsBase.showToastCenter(this, "新密码格式不正确");
                } else if (consumeEt.getText().toString().isEmpty()) {
                    ToastUtilsBase.showToastCenter(this, "确认密码不能为空");
                } else if (!newPasswordEt.getText().toString().equals(consumeEt.getText().toString())) {
                    ToastUtilsBase.showToastCenter(this, "两次密码不一致");
                } else {
                    // The phone number is read again here rather than kept from the code request,
                    // so it is whatever the field holds at submit time.
                    Map<String, Object> params = new HashMap<>(5);
                    params.put("Mobile", phoneEt.getText().toString());
                    params.put("Pwd", newPasswordEt.getText().toString());
                    params.put("ConfirmPwd", consumeEt.getText().toString());
                    params.put("VCode", verifyEt.getText().toString());
                    model.findPsw(params);
                    dialogUtil.showDialog("修改中...");
                }
                break;
        }
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        Log.d("ForgetPsw", "onSucceed: " + requestUrl);
        // Dismissed first because both the code request and the reset open the dialog before
        // sending.
        dialogUtil.dismissDialog();
        // Any URL other than FIND_CODE_URL is parsed as the reset reply with a UserDto payload.
        if (Api.FIND_CODE_URL.equals(requestUrl)) {
            ResponseMessage responseMessage = new Gson().fromJson(response, ResponseMessage.class);
            ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
            // A true result starts the countdown and leaves the label disabled; a false one
            // re-enables it so another code can be requested at once.
            if (responseMessage.isResult()) {
                setButtonTime();
            } else {
                verificationTv.setClickable(true);
            }
        } else {
            // The TypeToken keeps the generic argument at runtime so Gson builds a UserDto for
            // getInnerData, which the plain class form used above cannot do.
            ResponseMessage<UserDto> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<UserDto>>() {
            }.getType());
            if (responseMessage.isResult()) {
                // On success the user is stored, MainActivity is opened, and the guide and login
                // screens are closed through AppManager before this screen finishes.
                UserUtils.setUser(responseMessage.getInnerData());
                startActivity(new Intent(this, MainActivity.class));
                AppManager.getAppManager().finishActivity(LoginGuideActivity.class);
                AppManager.getAppManager().finishActivity(LoginActivity.class);
                finish();
            } else {
                // Only a failed reset is toasted; success leaves without a message.
                ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
            }
        }
    }

    private void setButtonTime() {
        // Shows the full 60 at once, because the first Timer tick arrives one second later
        // carrying 59.
        verificationTv.setText("60s重新获取");
        verificationTv.setTextColor(Color.parseColor("#666666"));
        // The no-argument Handler binds to the looper of the thread running setButtonTime.
        // handleMessage runs there and updates the label, while the Timer's background thread only
        // posts counts.
        mOffHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // msg.what carries the remaining seconds; the null checks skip label updates once
                // the view field has been cleared.
                if (msg.what > 0) {
                    // 倒计时
                    if (verificationTv != null) {
                        verificationTv.setText(" " + msg.what + "s重新获取");
                        verificationTv.setTextColor(Color.parseColor("#888888"));
                    }
                } else {
                    // 倒计时结束
                    if (verificationTv == null) {
                        return;
                    }
                    // At zero the label goes back to its idle text and becomes clickable, and the
                    // timer is cancelled, ending the ticks.
                    verificationTv.setClickable(true);
                    verificationTv.setText("获取验证码");
                    verificationTv.setTextColor(Color.parseColor("#5566b6"));
                    mOffTime.cancel();
                }
                super.handleMessage(msg);
            }
        };

        // The Timer runs on a daemon thread, which does not keep the process alive on its own.
        mOffTime = new Timer(true);
        TimerTask tt = new TimerTask() {
            // Counts 60 down to 0 and never below. Any tick after zero and before the cancel takes
            // effect sends 0 again, which the handler treats as the end once more.
            int countTime = 60;

            @Override
            public void run() {
                if (countTime > 0) {
                    --countTime;
                }
                Message msg = new Message();
                msg.what = countTime;
                mOffHandler.sendMessage(msg);
            }
        };
        // First run after 1000 ms, then every 1000 ms, so the sixtieth tick, about 60 s after the
        // request succeeded, sends 0.
        mOffTime.schedule(tt, 1000, 1000);
    }


    @Override
    public void onFailed() {
        dialogUtil.dismissDialog();
        // A failed code request leaves the button disabled with no countdown running.
        if ("获取验证码".equals(verificationTv.getText().toString())) {
            verificationTv.setClickable(true);
        }
    }

}
