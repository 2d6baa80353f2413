/*
 * Runs the sign-up screen: it checks the phone, code and password fields, then sends either a
 * verification-code request or a registration request through the presenter built in initData.
 * Both replies arrive in onSucceed or onFailed, and the request URL decides how a reply is read.
 * The clickable state of verificationTv is shared by the click handler, both callbacks and the
 * countdown in setButtonTime. A code request disables the button, and only a failed check, a
 * rejected or failed reply, or the end of the countdown enables it again.
 */
package com.aldera.cdjww.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.aldera.cdjww.activity.RechargeActivity;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.UserDto;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.framework.utils.SharedPrefsUtil;
import com.aldera.cdjww.presenter.RegisterPresenter;
import com.aldera.cdjww.utils.RegularUtils;
import com.aldera.cdjww.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseFragmentActivity implements OkHttpCallBack {

    @BindView(R.id.phone_iv)
    ImageView phoneIv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.verify_iv)
    ImageView verifyIv;
    @BindView(R.id.verify_et)
    EditText verifyEt;
    @BindView(R.id.password_iv)
    ImageView passwordIv;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.verification_tv)
    TextView verificationTv;
    @BindView(R.id.line_phone_number)
    RelativeLayout linePhoneNumber;
    @BindView(R.id.line_verify)
    RelativeLayout lineVerify;
    @BindView(R.id.line_password)
    RelativeLayout linePassword;
    @BindView(R.id.select_iv)
    ImageView selectIv;
    @BindView(R.id.see_iv)
    ImageView seeIv;
    private Handler mOffHandler;
    private Timer mOffTime;
    private boolean canSee = false;
    private RegisterPresenter model;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }


    @Override
    protected void initView() {
        setShowAble(false);
        initListener();
    }

    /**
     * Links each input to its icon, so an icon is selected exactly while its field has focus.
     */
    private void initListener() {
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
        passwordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordIv.setSelected(true);
                } else {
                    passwordIv.setSelected(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Must run before any click reaches onViewClicked, because both the register and code
        // branches call through model.
        model = new RegisterPresenter(this);
    }


    /**
     * The three line ids are bound here but no case below handles them, so clicks on those
     * views do nothing.
     */
    @OnClick({R.id.cancel_iv, R.id.register, R.id.see_iv, R.id.user_agreement, R.id.verification_tv,R.id.back, R.id.line_password, R.id.line_phone_number, R.id.line_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cancel_iv:
                phoneEt.setText("");
                break;
            // The checks run in order and the first failing one shows its toast and stops, so at
            // most one message appears per tap. The format checks run only on non-empty text.
            case R.id.register:
                if (phoneEt.getText().toString().isEmpty()) {
                    ToastUtilsBase.showToastCenter(RegisterActivity.this, "手机号码不能为空");
                } else if (!RegularUtils.isMobileSimple(phoneEt.getText().toString())) {
                    ToastUtilsBase.showToastCenter(RegisterActivity.this, "手机号码格式不正确");
                } else if (verifyEt.getText().toString().isEmpty()) {
                    ToastUtilsBase.showToastCenter(RegisterActivity.this, "验证码不能为空");
                } else if (passwordEt.getText().toString().isEmpty()) {
                    ToastUtilsBase.showToastCenter(RegisterActivity.this, "密码不能为空");
                } else if (!RegularUtils.isPsw(passwordEt.getText().toString())) {
                    ToastUtilsBase.showToastCenter(RegisterActivity.this, "密码格式不正确");
                } else {
                    // Five entries: mobile, password and code from the fields, the channel stored
                    // in shared preferences under HeaderInfo, and the app name resource.
                    Map<String, Object> param = new HashMap<>(5);
                    param.put("Mobile", phoneEt.getText().toString());
                    param.put("Pwd", passwordEt.getText().toString());
                    param.put("VCode", verifyEt.getText().toString());
                    param.put("Channel", SharedPrefsUtil.getValue("HeaderInfo", "AppChannel", ""));
                    param.put("App", getResources().getString(R.string.app_name));
                    model.register(param);
                    // The dialog is dismissed in onSucceed or onFailed, whichever the presenter
                    // calls.
                    dialogUtil.showDialog("注册中...");
                }
                break;
            // canSee starts false, so the first tap sets it true and masks the password, and the
            // second tap shows plain text again; the icon swaps each time.
            case R.id.see_iv:
                if (canSee) {
                    seeIv.setImageResource(R.drawable.ic_eye_selected);
                    canSee = false;
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    canSee = true;
                    seeIv.setImageResource(R.drawable.ic_eye);
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end of the text after the transformation method is
                // swapped.
                passwordEt.setSelection(passwordEt.getText().length());
                break;
            case R.id.user_agreement:
                // Opens RechargeActivity with a title extra and a page URL extra that carries this
                // app's package name as a query parameter.
                Intent rechargeIntent = new Intent(this,RechargeActivity.class);
                rechargeIntent.putExtra("TITLE","用户协议");
                rechargeIntent.putExtra("URL","http://h5.app-host.example/catcher/agreement?packgename="+getPackageName());
                startActivity(rechargeIntent);
                break;
            case R.id.verification_tv:
                // Disabled at once so a second tap cannot send a second code request; each
                // validation failure re-enables it, and after a request onSucceed either starts
                // the countdown or re-enables it, and onFailed re-enables it.
                verificationTv.setClickable(false);
                if (phoneEt.getText().toString().isEmpty()) {
                    ToastUtilsBase.showToastCenter(RegisterActivity.this, "手机号不能为空");
                    verificationTv.setClickable(true);
                } else if (!RegularUtils.isMobileSimple(phoneEt.getText().toString())) {
                    ToastUtilsBase.showToastCenter(RegisterActivity.this, "手机号格式不正确");
                    verificationTv.setClickable(true);
                } else {
                    Map<String, Object> codeParam = new HashMap<>(1);
                    codeParam.put("Mobile", phoneEt.getText().toString());
                    model.getVCode(codeParam);
                    dialogUtil.showDialog("获取中...");
                }
                break;
        }
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        dialogUtil.dismissDialog();
        if (Api.REGISTER_URL.equals(requestUrl)) {
            // The TypeToken keeps the generic UserDto type, so getInnerData returns a parsed user
            // and not a raw map.
            ResponseMessage<UserDto> responseMessage = new Gson().fromJson(response, new TypeToken<ResponseMessage<UserDto>>() {
            }.getType());
            if (responseMessage.isResult()) {
                // The user is stored before MainActivity starts. The two login screens and this
                // one are then finished, so Back from the main screen does not return to the
                // sign-up flow.
                UserUtils.setUser(responseMessage.getInnerData());
                startActivity(new Intent(this, MainActivity.class));
                AppManager.getAppManager().finishActivity(LoginGuideActivity.class);
                AppManager.getAppManager().finishActivity(LoginActivity.class);
                finish();
            } else {
                ToastUtilsBase.showToastCenter(RegisterActivity.this, responseMessage.getMessage());
            }
        } else {
            // The code reply is parsed without a type argument, because only its result flag and
            // message are read. The message is shown whether the request succeeded or not.
            ResponseMessage responseMessage = new Gson().fromJson(response, ResponseMessage.class);
            ToastUtilsBase.showToastCenter(RegisterActivity.this, responseMessage.getMessage());
            if (responseMessage.isResult()) {
                setButtonTime();
            } else {
                verificationTv.setClickable(true);
            }
        }
    }

    // Counts the resend button down once per second from 60, then re-enables it.
    @SuppressLint("HandlerLeak")
    private void setButtonTime() {
        verificationTv.setText("60s重新获取");
        verificationTv.setTextColor(Color.parseColor("#666666"));
        mOffHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // msg.what is the remaining seconds. Any positive value updates the label, and
                // zero restores the idle text and colour, re-enables the button and cancels the
                // timer, which ends the ticks.
                if (msg.what > 0) {
                    if (verificationTv == null) {
                    } else {
                        verificationTv.setText(" " + msg.what + "s重新获取");
                        verificationTv.setTextColor(Color.parseColor("#888888"));
                    }
                } else {
                    if (verificationTv == null) return;
                    verificationTv.setClickable(true);
                    verificationTv.setText("获取验证码");
                    verificationTv.setTextColor(Color.parseColor("#5566b6"));
                    mOffTime.cancel();
                }
                super.handleMessage(msg);
            }
        };
        mOffTime = new Timer(true);
        TimerTask tt = new TimerTask() {
            // Each tick decrements and then posts the count. The first tick, after one second,
            // posts 59, and the sixtieth tick posts 0, so the label reads 60s straight away and
            // resets about sixty seconds later.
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
        // The first run is delayed one second because the 60s label is already set above.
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
