/*
 * Shows shipment records on four pages, one ShipmentRecordFragment for each status index 0 to 3,
 * in a ViewPager under a TabLayout inside one SmartRefreshLayout. The activity owns the
 * pull-to-refresh and load-more gestures and forwards each one to the fragment at the pager's
 * current item. For that, the fragments list must stay index-aligned with the pages. The adapter
 * keeps it aligned by writing back whichever instance the fragment manager hands out.
 */
package com.aldera.cdjww.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;

import com.aldera.cdjww.R;
import com.aldera.cdjww.fragment.ShipmentRecordFragment;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class ShipmentRecordActivity extends BaseFragmentActivity implements OnRefreshLoadmoreListener {
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.tab_layout) TabLayout tabLayout;
    @BindView(R.id.v_scroll) ViewPager viewPager;
    /**
     * The titles are indexed by page position. Their order must match the status indices passed to
     * the fragments, and getPageTitle needs one title for each of the getCount pages.
     */
    private String[] tabTitles ={"全部","待发货","已发货","已签收"};
    /**
     * The same list object is passed to the adapter, so its set() in instantiateItem changes what
     * onRefresh and onLoadmore read.
     */
    private List<ShipmentRecordFragment> fragments = new ArrayList<>(4);
    private FragmentAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shipment_record;
    }

    @Override
    protected void initView() {
        setTitle("发货记录");
        // Both gestures come to this activity, which then picks the page they apply to.
        refreshLayout.setOnRefreshLoadmoreListener(this);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        fragments.add(new ShipmentRecordFragment(0));
        fragments.add(new ShipmentRecordFragment(1));
        fragments.add(new ShipmentRecordFragment(2));
        fragments.add(new ShipmentRecordFragment(3));
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The adapter is set first, so the tabs are built from its four pages and their titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With page 2 shown, for example, the load-more goes to fragments.get(2), the status-2
        // fragment.
        fragments.get(viewPager.getCurrentItem()).onLoadMore(refreshlayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The size check keeps get() from throwing when the list is empty.
        if (fragments.size()>0){
            fragments.get(viewPager.getCurrentItem()).onRefresh(refreshlayout);
        }
    }

    /**
     * This is an inner class so that getPageTitle can read the activity's tabTitles.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        private List<ShipmentRecordFragment> fragmentList;

        public FragmentAdapter(FragmentManager fm, List<ShipmentRecordFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
            // the position, so the list's instance is used on first creation.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        // After a restore the page shown is the fragment manager's own, not the one built for the
        // list: the list takes it, so refresh and load-more reach the page shown.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ShipmentRecordFragment fragment = (ShipmentRecordFragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            return fragment;
        }

        // Pages are kept alive instead of being destroyed
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
