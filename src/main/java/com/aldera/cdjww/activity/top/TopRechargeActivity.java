/*
 * Shows the top-coin recharge web page from the URL extra under the TITLE extra, with a right-hand
 * link to the top-coin detail screen. initView configures the WebView first; initData then asks
 * the presenter for the recharge config and loads the page, so the settings are in place before
 * any content loads.
 */
package com.aldera.cdjww.activity.top;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.aldera.cdjww.R;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.model.ITopRecharge;
import com.aldera.cdjww.presenter.TopRechargePresenter;

/**
 * 冲顶币充值：显示 URL 里的充值页面，标题栏右侧进入冲顶币明细。
 */
public class TopRechargeActivity extends BaseFragmentActivity {
    @BindView(R.id.web_view)
    WebView webView;
    private ITopRecharge model;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_top_recharge;
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("TITLE"));
        setRightText("冲顶币明细");
        setRightOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TopRechargeActivity.this, TopCoinDetailActivity.class));
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        model = new TopRechargePresenter(this);
        model.getRechargeConfig();
        // The URL extra is passed through as given.
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
