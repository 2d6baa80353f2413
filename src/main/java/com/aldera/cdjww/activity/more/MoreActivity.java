/*
 * Settings page that sends taps on its rows to the about, customer service and mailing address
 * screens, or logs out. Logout notifies the server through the presenter and clears the locally
 * held user immediately, without waiting for the reply. It then restarts navigation at the login
 * guide in a fresh task and finishes this screen.
 */
package com.aldera.cdjww.activity.more;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.aldera.cdjww.R;
import com.aldera.cdjww.activity.ReceiptPlaceActivity;
import com.aldera.cdjww.activity.ServiceActivity;
import com.aldera.cdjww.activity.login.LoginGuideActivity;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.model.ILoginOut;
import com.aldera.cdjww.presenter.MorePresenter;
import com.aldera.cdjww.utils.UserUtils;

/**
 * Settings page: about us, customer service, mailing addresses and logout.
 */
public class MoreActivity extends BaseFragmentActivity implements OkHttpCallBack {
    private ILoginOut model;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_more;
    }

    @Override
    protected void initView() {
        setTitle("更多");
    }

    @Override
    protected void initData() {
        // The presenter reports back to this activity through its OkHttpCallBack methods.
        model = new MorePresenter(this);
    }

    @OnClick({R.id.about_us, R.id.service, R.id.receipt_place, R.id.login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.service:
                startActivity(new Intent(this, ServiceActivity.class));
                break;
            case R.id.receipt_place:
                startActivity(new Intent(this, ReceiptPlaceActivity.class));
                break;
            case R.id.login_out:
                // The request is not awaited: the local user is cleared on the next line whether
                // or not it succeeds.
                model.loginOut();
                UserUtils.setUser(null);
                // The login guide starts a new task, so back from it does not return to the
                // logged-in screens.
                Intent intent = new Intent(this, LoginGuideActivity.class);
                // CLEAR_TASK only takes effect together with NEW_TASK; combined, they remove every
                // activity in the current task before the guide starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSucceed(String requestUrl, String response) {
        // Nothing to show: the login guide has already taken over.
    }

    /**
     * A failure is ignored as well, because the user has already been logged out locally.
     */
    @Override
    public void onFailed() {
    }
}
