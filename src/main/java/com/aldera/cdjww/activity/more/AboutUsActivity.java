/*
 * Shows the about page in a WebView, loading a URL that carries this app's package name, and
 * destroys the WebView when the activity is destroyed.
 */
package com.aldera.cdjww.activity.more;

import android.webkit.WebView;

import butterknife.BindView;

import com.aldera.cdjww.R;
import com.aldera.cdjww.framework.BaseFragmentActivity;

public class AboutUsActivity extends BaseFragmentActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        setTitle("关于我们");
    }

    @Override
    protected void initData() {
        webView.loadUrl("http://h5.app-host.example/catcher/aboutus?packgename="+getPackageName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView!=null){
            webView.destroy();
        }
    }
}
