/*
 * Shows a web page whose title and address come from the launching intent's TITLE and URL extras,
 * with JavaScript and DOM storage turned on. When the title is exactly 充值, a right-hand link to
 * the coin detail screen is added. For logged-in users, initData asks the presenter for invitation
 * info; the reply is parsed in onSucceed and kept in invitationInfo, and failures are ignored.
 * Back steps through the page's own history before it leaves the screen.
 */
package com.aldera.cdjww.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.aldera.cdjww.R;
import com.aldera.cdjww.config.ResponseMessage;
import com.aldera.cdjww.entity.InvitationInfo;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.model.IWeb;
import com.aldera.cdjww.presenter.WebPresenter;
import com.aldera.cdjww.utils.UserUtils;

/**
 * 网页界面：在标题 TITLE 下显示 URL 的页面（充值、玩娃娃、协议等）
 */
public class RechargeActivity extends BaseFragmentActivity implements OkHttpCallBack {
    @BindView(R.id.web_view)
    WebView webView;

    private IWeb model;
    /**
     * 分享用的邀请信息
     */
    private InvitationInfo invitationInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("TITLE");
        setTitle(title);
        // The constant is on the left, so a missing TITLE extra (null) simply skips this branch.
        if ("充值".equals(title)) {
            setRightText("娃娃币明细");
            setRightOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(RechargeActivity.this, CoinDetailActivity.class));
                }
            });
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("URL");
        // A missing or empty URL leaves the WebView blank instead of trying to load an empty
        // address.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initData() {
        model = new WebPresenter(this);
        // Guests skip the request, so invitationInfo stays null for them.
        if (UserUtils.isLogin()) {
            model.getInvitation();
        }
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        ResponseMessage<InvitationInfo> message = new Gson().fromJson(response, new TypeToken<ResponseMessage<InvitationInfo>>() {
        }.getType());
        // On a false result, the earlier value is kept, which is null until a request succeeds.
        if (message.isResult()) {
            invitationInfo = message.getInnerData();
        }
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onBackPressed() {
        // Goes back within the page's history first; only on the first page does back close the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
