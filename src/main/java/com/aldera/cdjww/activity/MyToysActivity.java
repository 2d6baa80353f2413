/*
 * "My dolls" screen: a header with the user's avatar and name over four tabs, each a MyToyFragment
 * given a status index from 0 to 3 and the shared catch-count TextView. One SmartRefreshLayout
 * wraps the whole screen, and its refresh and load-more events are forwarded to the fragment on
 * the current ViewPager page. ScrollableLayout scroll positions turn pull-to-refresh on and off.
 * Tab and page selection tell its helper which fragment is the scrolling content. The activity
 * itself sends no requests, so its OkHttpCallBack methods do nothing beyond dismissing the dialog.
 */
package com.aldera.cdjww.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrinix.framworklib.utils.OkHttpCallBack;
import com.aldera.cdjww.R;
import com.aldera.cdjww.fragment.MyToyFragment;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.framework.utils.GlideUtils;
import com.aldera.cdjww.utils.UserUtils;
import com.scrollablelayout.ScrollableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyToysActivity extends BaseFragmentActivity implements OkHttpCallBack, OnRefreshLoadmoreListener {

    /**
     * Tab titles in page order, read by getPageTitle by position; there must be one for each of
     * the four fragments.
     */
    private String[] tabTitles = {"全部", "待领取", "已领取", "已兑换"};
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.catch_times)
    TextView catchTimes;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.v_scroll)
    ViewPager viewPager;
    /**
     * Fragments in tab order, where the list index equals the ViewPager position. FragmentAdapter
     * holds this same list object and overwrites entries in instantiateItem.
     */
    private List<MyToyFragment> fragments = new ArrayList<>(4);
    private FragmentAdapter adapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.sl_root)
    ScrollableLayout sl_root;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_toys;
    }

    @Override
    protected void initView() {
        setTitle("我的娃娃");
        GlideUtils.loadImage(this, avatar, UserUtils.getAvatar());
        userName.setText(UserUtils.getNickName());
        refreshLayout.setOnRefreshLoadmoreListener(this);
        // ClassicsFooter is the load-more footer that triggers onLoadmore.
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        sl_root.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Pull-to-refresh only while the header is not scrolled away
                if (-currentY < 0) {
                    // Worked values: with currentY 120, -120 < 0 and refresh is disabled; with
                    // currentY 0, refresh is enabled.
                    refreshLayout.setEnableRefresh(false);
                } else {
                    refreshLayout.setEnableRefresh(true);
                }
            }
        });
        // Each fragment receives its tab index, matching tabTitles (0 is the first tab, 3 the
        // last), plus the same catchTimes view from the header.
        fragments.add(new MyToyFragment(0, catchTimes));
        fragments.add(new MyToyFragment(1, catchTimes));
        fragments.add(new MyToyFragment(2, catchTimes));
        fragments.add(new MyToyFragment(3, catchTimes));
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Sets the initial scroll container by hand, because the tab and page listeners fire only
        // when the selection changes.
        sl_root.getHelper().setCurrentScrollableContainer(fragments.get(viewPager.getCurrentItem()));
        // Tapping a tab and swiping pages each report the selection, so both listeners point the
        // ScrollableLayout at the same fragment from the shared list.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                sl_root.getHelper().setCurrentScrollableContainer(fragments.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                sl_root.getHelper().setCurrentScrollableContainer(fragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onSucceed(String requestUrl, String response) {

    }

    @Override
    public void onFailed() {
        dialogUtil.dismissDialog();
    }

    /**
     * Serves pages from the activity's own fragment list. The constructor keeps the reference
     * rather than a copy, so updates made in instantiateItem are visible to onRefresh and
     * onLoadmore.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        private List<MyToyFragment> fragmentList;

        public FragmentAdapter(FragmentManager fm, List<MyToyFragment> list) {
            super(fm);
            this.fragmentList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexed by position into the four titles, so getCount and tabTitles must agree in
            // size.
            return tabTitles[position];
        }

        // After a restore the page shown is the fragment manager's own, not the one built for the
        // list: the list takes it, so refresh and load-more reach the page shown.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MyToyFragment fragment = (MyToyFragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            return fragment;
        }

        // Fragments are kept alive rather than destroyed
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Forwards the event with the layout to the fragment on the visible page, as looked up in
        // the shared list.
        fragments.get(viewPager.getCurrentItem()).onLoadMore(refreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The size check keeps get from throwing on an empty list.
        if (fragments.size() > 0) {
            fragments.get(viewPager.getCurrentItem()).onRefresh(refreshLayout);
        }
    }

    @OnClick({R.id.catch_record, R.id.shipment_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.catch_record:
                startActivity(new Intent(this, CatchRecordActivity.class));
                break;
            case R.id.shipment_record:
                startActivity(new Intent(this, ShipmentRecordActivity.class));
                break;
        }
    }
}
