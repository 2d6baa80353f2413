/*
 * Hosts the two main pages as fragments in one container and switches between them by showing one
 * and hiding the other, so neither page is rebuilt on a tab change. The selected state of the two
 * tab labels is kept in step with whichever fragment is visible. On creation it starts the
 * floating window service, and it broadcasts ACTION_SHOW on resume and ACTION_HIDE on pause. Other
 * code calls showOrDismissTop to toggle the top-challenge entry.
 */
package com.aldera.cdjww;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldera.cdjww.activity.top.TopHomeActivity;
import com.aldera.cdjww.fragment.home.HomeFragment;
import com.aldera.cdjww.fragment.home.MineFragment;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.service.FloatingWindowService;

/**
 * 主界面：首页和我的两页，底部两个标签切换；冲顶入口由 HomeFragment 按服务器配置显示或隐藏
 */
public class MainActivity extends BaseFragmentActivity {
    @BindView(R.id.tab_home)
    TextView tabHome;
    @BindView(R.id.tab_mine)
    TextView tabMine;
    @BindView(R.id.to_top)
    View toTop;

    private HomeFragment homeFragment;
    private MineFragment mineFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Calling startService on a service that is already running does not create a second
        // instance; it only delivers another start command.
        startService(new Intent(this, FloatingWindowService.class));
        homeFragment = new HomeFragment();
        mineFragment = new MineFragment();
        // Both fragments are added once and the mine page is hidden immediately, so later tab
        // switches only need show and hide.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, homeFragment)
                .add(R.id.main_content, mineFragment)
                .hide(mineFragment)
                .commit();
        // Matches the tab highlight to the home fragment, which is the one left visible above.
        tabHome.setSelected(true);
    }

    @Override
    protected void initData() {
    }

    /**
     * 显示或隐藏冲顶入口
     */
    public void showOrDismissTop(boolean show) {
        // GONE rather than INVISIBLE, so a hidden entry takes up no layout space.
        toTop.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tab_home, R.id.tab_mine, R.id.to_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_home:
                showPage(homeFragment, mineFragment);
                tabHome.setSelected(true);
                tabMine.setSelected(false);
                break;
            case R.id.tab_mine:
                showPage(mineFragment, homeFragment);
                tabHome.setSelected(false);
                tabMine.setSelected(true);
                break;
            case R.id.to_top:
                startActivity(new Intent(this, TopHomeActivity.class));
                break;
        }
    }

    /**
     * Shows one fragment and hides the other in a single transaction; both must already have been
     * added in initView.
     */
    private void showPage(Fragment show, Fragment hide) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(show).hide(hide).commit();
    }

    /**
     * 首页显示时悬浮公告才显示
     */
    @Override
    protected void onResume() {
        super.onResume();
        sendBroadcast(new Intent("ACTION_SHOW"));
    }

    @Override
    protected void onPause() {
        // This is the counterpart of onResume: leaving this screen, either for another activity or
        // for the background, sends the hide action.
        sendBroadcast(new Intent("ACTION_HIDE"));
        super.onPause();
    }
}
