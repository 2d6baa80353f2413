/*
 * Runs the phone-and-password sign-in screen plus a WeChat sign-in path. A tap on login checks
 * both fields, hands a mobile/pwd map to the ILogin model and shows a progress dialog. WeChat
 * sign-in runs two UMeng steps: authListener authorizes, then authListener2 fetches the profile
 * and posts it to the model. Replies arrive in onSucceed, which tells the two requests apart by
 * URL, stores the returned user, opens MainActivity and closes both this screen and
 * LoginGuideActivity. The model is created in initData and must exist before any click sends a
 * request.
 */
package com.aldera.cdjww.activity.login;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.aldera.cdjww.framework.utils.SharedPrefsUtil;
import com.aldera.cdjww.model.ILogin;
import com.aldera.cdjww.presenter.LoginPresenter;
import com.aldera.cdjww.utils.RegularUtils;
import com.aldera.cdjww.utils.UserUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseFragmentActivity implements OkHttpCallBack {
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.see_iv)
    ImageView seeIv;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.line_phone_number)
    RelativeLayout linePhoneNumber;
    @BindView(R.id.line_password)
    RelativeLayout linePassword;
    @BindView(R.id.password_iv)
    ImageView passwordIv;
    @BindView(R.id.phone_iv)
    ImageView phoneIv;
    /**
     * Flipped on each tap of see_iv. It only decides which icon and transformation the next tap
     * applies, starting from false.
     */
    private boolean canSee = false;
    /**
     * Target of both the password login and the WeChat profile post; null until initData runs.
     */
    private ILogin model;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setShowAble(false);
        initListener();
    }

    private void initListener() {
        // Mirrors each field's focus in its icon's selected state, so the icon marks the row being
        // edited; passwordEt below does the same with passwordIv.
        phoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    phoneIv.setSelected(true);
                }else{
                    phoneIv.setSelected(false);
                }
            }
        });
        passwordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    passwordIv.setSelected(true);
                }else{
                    passwordIv.setSelected(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Built with this activity, which implements OkHttpCallBack and handles replies in
        // onSucceed and onFailed.
        model = new LoginPresenter(this);
    }

    @OnClick({R.id.back, R.id.see_iv, R.id.line_password, R.id.line_phone_number, R.id.login, R.id.wx_login, R.id.forget_psw, R.id.cancel_iv, R.id.register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register:
                startActivity(new Intent(this,RegisterActivity.class));
                break;
            case R.id.back:
                finish();
                break;
            case R.id.see_iv:
                // Trace from the initial false: the first tap sets canSee, shows ic_eye and masks
                // the text; the second tap clears it, shows ic_eye_selected and reveals the text.
                if (canSee) {
                    seeIv.setImageResource(R.drawable.ic_eye_selected);
                    canSee = false;
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    canSee = true;
                    seeIv.setImageResource(R.drawable.ic_eye);
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end of the text after the transformation is
                // swapped.
                passwordEt.setSelection(passwordEt.getText().length());
                break;
            case R.id.wx_login:
                // First of two WeChat steps; authListener gets the result and starts the profile
                // fetch.
                UMShareAPI.get(LoginActivity.this).doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform, authListener);

                break;
            case R.id.login:
                // Checks run in order and stop at the first failure, each with a centred toast:
                // empty phone, phone refused by isMobileSimple, empty password, password refused
                // by isPsw. For example, an empty phone with an empty password reports only the
                // phone.
                if (phoneEt.getText().toString().isEmpty()) {
                    ToastUtilsBase.showToastCenter(this, "手机号码不能为空");
                } else if (!RegularUtils.isMobileSimple(phoneEt.getText().toString())) {
                    ToastUtilsBase.showToastCenter(this, "手机号码格式不正确");
                } else if (passwordEt.getText().toString().isEmpty()) {
                    ToastUtilsBase.showToastCenter(this, "密码不能为空");
                } else if (!RegularUtils.isPsw(passwordEt.getText().toString())) {
                    ToastUtilsBase.showToastCenter(this, "密码格式不正确");
                } else {
                    // The fields are read at click time under the keys mobile and pwd; the dialog
                    // shown after the call is closed in onSucceed or onFailed.
                    Map<String,Object> param=new HashMap<>(2);
                    param.put("mobile",phoneEt.getText().toString());
                    param.put("pwd",passwordEt.getText().toString());
                    model.login(param);
                    dialogUtil.showDialog("登录中...");
                }
                break;
            case R.id.forget_psw:
                startActivity(new Intent(this, ForgetPswActivity.class));
                break;
            case R.id.cancel_iv:
                // Clears only the phone field; the password is left as typed.
                phoneEt.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Authorization result. A null data map ends the flow with no message; otherwise it asks for
     * the WeChat profile, which goes to authListener2.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform, authListener2);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Error and cancel both use a long toast; the error toast appends the throwable's
            // message.
            Toast.makeText(LoginActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(LoginActivity.this, "取消了", Toast.LENGTH_LONG).show();

        }
    };
    /**
     * Profile result: copies four WeChat fields into the server's key names, adds the channel and
     * app name, and posts them through model.postUserInfo.
     */
    UMAuthListener authListener2 = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                Map<String, Object> param = new HashMap<>(4);
                param.put("OpenId", data.get("openid"));
                param.put("UnionId", data.get("unionid"));
                param.put("NickName", data.get("screen_name"));
                param.put("HeadImgUrl", data.get("iconurl"));
                // Reads the stored AppChannel header value and sends an empty string when none is
                // saved.
                param.put("Channel", SharedPrefsUtil.getValue("HeaderInfo", "AppChannel", ""));
                param.put("App", getResources().getString(R.string.app_name));
                model.postUserInfo(param);
                dialogUtil.showDialog("登录中...");
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(LoginActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    @Override
    public void onSucceed(String requestUrl, String response) {
        // Dismissed before any parsing, so the dialog closes for every reply, including one whose
        // URL matches neither branch.
        dialogUtil.dismissDialog();
        Log.d("appdebug", "onSucceed: " + requestUrl);
        // Both branches parse the same ResponseMessage<UserDto> shape and differ only in which
        // request produced it.
        if (Api.LOGIN_URL.equals(requestUrl)) {
            Type type = new TypeToken<ResponseMessage<UserDto>>() {
            }.getType();
            ResponseMessage<UserDto> responseMessage = new Gson().fromJson(response, type);
            if (responseMessage.isResult()) {
                // Saves the user before starting MainActivity. Finishing this screen and
                // LoginGuideActivity keeps Back from returning to either login screen.
                UserUtils.setUser(responseMessage.getInnerData());
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
                AppManager.getAppManager().finishActivity(LoginGuideActivity.class);
            } else {
                // When the result flag is false, the server's message is shown as is and the user
                // stays on this screen.
                ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
            }
        } else if (Api.WX_LOGIN_URL.equals(requestUrl)) {
            Type type = new TypeToken<ResponseMessage<UserDto>>() {
            }.getType();
            ResponseMessage<UserDto> responseMessage = new Gson().fromJson(response, type);
            if (responseMessage.isResult()) {
                UserUtils.setUser(responseMessage.getInnerData());
                Intent intent=new Intent(this,MainActivity.class);
                startActivity(intent);
                finish();
                AppManager.getAppManager().finishActivity(LoginGuideActivity.class);
            } else {
                ToastUtilsBase.showToastCenter(this, responseMessage.getMessage());
            }
        }
    }

    @Override
    public void onFailed() {
        // Only closes the dialog; the user sees no error text.
        Log.d("appdebug", "onFailed: ");
        dialogUtil.dismissDialog();
    }
}
