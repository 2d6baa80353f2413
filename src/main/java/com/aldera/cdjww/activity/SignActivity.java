/*
 * Shows a seven-day sign-in calendar and lets the user sign in for today. initData fetches the
 * award config by GET. onSucceed fills each day's date and coin award from entries 0 to 6 and
 * marks as many days as the config's sign-in list holds. A tap on the sign view sets signing and
 * POSTs to the sign URL. A successful reply hides the button and marks the next day. Both requests
 * report to this one callback, which tells them apart by URL in onSucceed and by the signing flag
 * in onFailed.
 */
package com.aldera.cdjww.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.solrinix.framworklib.utils.ToastUtilsBase;
import com.aldera.cdjww.R;
import com.aldera.cdjww.config.Api;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.RechargeInfo;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.framework.utils.net.OkHttpUtils;
import com.aldera.cdjww.view.MyTextView;

import java.util.HashMap;
import java.util.Map;

public class SignActivity extends BaseFragmentActivity implements OkHttpCallBack {
    @BindView(R.id.day_one_date) TextView dayOneDate;
    @BindView(R.id.day_one_coins) TextView dayOneCoins;
    @BindView(R.id.day_one_signed) ImageView dayOneSigned;
    @BindView(R.id.day_two_date) TextView dayTwoDate;
    @BindView(R.id.day_two_coins) TextView dayTwoCoins;
    @BindView(R.id.day_two_signed) ImageView dayTwoSigned;
    @BindView(R.id.day_three_date) TextView dayThreeDate;
    @BindView(R.id.day_three_coins) TextView dayThreeCoins;
    @BindView(R.id.day_three_signed) ImageView dayThreeSigned;
    @BindView(R.id.day_four_date) TextView dayFourDate;
    @BindView(R.id.day_four_coins) TextView dayFourCoins;
    @BindView(R.id.day_four_signed) ImageView dayFourSigned;
    @BindView(R.id.day_five_date) TextView dayFiveDate;
    @BindView(R.id.day_five_coins) TextView dayFiveCoins;
    @BindView(R.id.day_five_signed) ImageView dayFiveSigned;
    @BindView(R.id.day_six_date) TextView daySixDate;
    @BindView(R.id.day_six_coins) TextView daySixCoins;
    @BindView(R.id.day_six_signed) ImageView daySixSigned;
    @BindView(R.id.day_seven_date) TextView daySevenDate;
    @BindView(R.id.day_seven_coins) TextView daySevenCoins;
    @BindView(R.id.day_seven_signed) ImageView daySevenSigned;
    @BindView(R.id.sign) MyTextView sign;
    @BindView(R.id.signed_iv) ImageView signedIv;
    /**
     * The last config loaded. It stays null until a GET succeeds, and a successful sign-in reads
     * its sign-in list size to pick the day to mark.
     */
    private RechargeInfo info;
    /** Whether the sign-in request is the one in flight, so that onFailed can tell it apart. */
    private boolean signing;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initView() {
        setTitle("签到");
    }

    @Override
    protected void initData() {
        // The GET response fills info; a sign-in response without it marks no day.
        OkHttpUtils.okGet(this, Api.GET_RECHARGE_URL, this);
        // The loading dialog opened here is dismissed at the start of either callback.
        dialogUtil.showDialog("加载中...");
    }

    @OnClick(R.id.sign)
    public void onViewClicked() {
        // The sign-in POST carries an empty parameter map.
        Map<String,Object> param = new HashMap<>();
        // The flag is set before the request goes out, so a failure from it is recognised in
        // onFailed.
        signing = true;
        OkHttpUtils.okPost(this, Api.SIGN_URL, param, this);
        dialogUtil.showDialog("签到中...");
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        dialogUtil.dismissDialog();
        Log.d("devtag", "onSucceed: "+ response);
        // Any URL other than the config URL is handled as the sign-in reply.
        if (Api.GET_RECHARGE_URL.equals(requestUrl) ){
            // The TypeToken keeps the generic type, so Gson builds the inner data as a
            // RechargeInfo.
            ResponseMessage<RechargeInfo> responseMessage = new Gson().fromJson(response,new TypeToken<ResponseMessage<RechargeInfo>>(){}.getType());
            if (responseMessage.isResult()){
                info = responseMessage.getInnerData();
                // Entries 0 to 6 are read without a size check, so the config must carry at least
                // seven award entries or get() throws.
                dayOneDate.setText(info.getSignInInfoAwardConfig().get(0).getDay());
                dayTwoDate.setText(info.getSignInInfoAwardConfig().get(1).getDay());
                dayThreeDate.setText(info.getSignInInfoAwardConfig().get(2).getDay());
                dayFourDate.setText(info.getSignInInfoAwardConfig().get(3).getDay());
                dayFiveDate.setText(info.getSignInInfoAwardConfig().get(4).getDay());
                daySixDate.setText(info.getSignInInfoAwardConfig().get(5).getDay());
                daySevenDate.setText(info.getSignInInfoAwardConfig().get(6).getDay());
                // An award of 5, for example, is shown as "+5" followed by the currency character.
                dayOneCoins.setText("+" + info.getSignInInfoAwardConfig().get(0).getAwardCurrency()+"币");
                dayTwoCoins.setText("+" + info.getSignInInfoAwardConfig().get(1).getAwardCurrency()+"币");
                dayThreeCoins.setText("+" + info.getSignInInfoAwardConfig().get(2).getAwardCurrency()+"币");
                dayFourCoins.setText("+" + info.getSignInInfoAwardConfig().get(3).getAwardCurrency()+"币");
                dayFiveCoins.setText("+" + info.getSignInInfoAwardConfig().get(4).getAwardCurrency()+"币");
                daySixCoins.setText("+" + info.getSignInInfoAwardConfig().get(5).getAwardCurrency()+"币");
                daySevenCoins.setText("+" + info.getSignInInfoAwardConfig().get(6).getAwardCurrency()+"币");
                // Mark every day already signed in
                switch (info.getSignIns().size()){
                    case 1:
                        dayOneSigned.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        dayTwoSigned.setVisibility(View.VISIBLE);
                        dayOneSigned.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        dayOneSigned.setVisibility(View.VISIBLE);
                        dayTwoSigned.setVisibility(View.VISIBLE);
                        dayThreeSigned.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        dayOneSigned.setVisibility(View.VISIBLE);
                        dayTwoSigned.setVisibility(View.VISIBLE);
                        dayThreeSigned.setVisibility(View.VISIBLE);
                        dayFourSigned.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        dayOneSigned.setVisibility(View.VISIBLE);
                        dayTwoSigned.setVisibility(View.VISIBLE);
                        dayThreeSigned.setVisibility(View.VISIBLE);
                        dayFourSigned.setVisibility(View.VISIBLE);
                        dayFiveSigned.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        dayOneSigned.setVisibility(View.VISIBLE);
                        dayTwoSigned.setVisibility(View.VISIBLE);
                        dayThreeSigned.setVisibility(View.VISIBLE);
                        dayFourSigned.setVisibility(View.VISIBLE);
                        dayFiveSigned.setVisibility(View.VISIBLE);
                        daySixSigned.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        dayOneSigned.setVisibility(View.VISIBLE);
                        dayTwoSigned.setVisibility(View.VISIBLE);
                        dayThreeSigned.setVisibility(View.VISIBLE);
                        dayFourSigned.setVisibility(View.VISIBLE);
                        dayFiveSigned.setVisibility(View.VISIBLE);
                        daySixSigned.setVisibility(View.VISIBLE);
                        daySevenSigned.setVisibility(View.VISIBLE);
                        break;
                }
                // When today is already signed, the sign view is removed from the layout and the
                // signed image takes its place.
                if (info.isTodaySignIn()){
                    sign.setVisibility(View.GONE);
                    signedIv.setVisibility(View.VISIBLE);
                }
            }else {
                ToastUtilsBase.showToastCenter(this,responseMessage.getMessage());
            }
        }else {
            // The flag is cleared on any sign-in reply, so a later failure is not taken for a
            // sign-in failure.
            signing = false;
            // Only result and message are read here, so the raw ResponseMessage type is enough.
            ResponseMessage responseMessage = new Gson().fromJson(response, ResponseMessage.class);
            if (responseMessage.isResult()){
                // The button is swapped before the info check, so a success still shows when no
                // config was loaded.
                sign.setVisibility(View.GONE);
                signedIv.setVisibility(View.VISIBLE);
                // Without a loaded config (its load failed) there is no day to mark.
                if (info == null) {
                    return;
                }
                // Mark the day following the ones already signed in
                switch (info.getSignIns().size()){
                    case 0:
                        dayOneSigned.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        dayTwoSigned.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        dayThreeSigned.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        dayFourSigned.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        dayFiveSigned.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        daySixSigned.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        daySevenSigned.setVisibility(View.VISIBLE);
                        break;
                }
            }else {
                // On a failed result the server's own message is shown.
                ToastUtilsBase.showToastCenter(this,responseMessage.getMessage());
            }
        }
    }

    /**
     * A failed sign-in is reported and reloads the config once, to show whether it went through; a
     * failed config load is not sent again.
     */
    @Override
    public void onFailed() {
        // Every failure closes the dialog, including a failed config load, which gets no other
        // handling.
        dialogUtil.dismissDialog();
        if (signing) {
            signing = false;
            ToastUtilsBase.showToastCenter(this, "签到失败");
            // The reload goes through the config branch of onSucceed, which marks the signed days
            // and swaps the button if today's sign-in went through. signing is already false, so a
            // failure of this reload is not retried.
            OkHttpUtils.okGet(this, Api.GET_RECHARGE_URL, this);
            dialogUtil.showDialog("加载中...");
        }
    }
}
