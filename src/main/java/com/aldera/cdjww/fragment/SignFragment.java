/*
 * Hosts the two sign leaderboards in a tabbed ViewPager. initView creates a board for type 0 and
 * one for type 1, hands them to FragmentAdapter and links the tabs to the pager. Tab titles come
 * from tabTitles by position. The adapter never destroys a page, so both boards keep their views
 * and loaded data while the user switches tabs.
 */
package com.aldera.cdjww.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.aldera.cdjww.R;
import com.aldera.cdjww.framework.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SignFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * The position in this list indexes tabTitles, so the two must keep the same length and order.
     */
    private List<SignDetailFragment> fragments = new ArrayList<>(3);
    private String[] tabTitles = {"连续签到榜","累计签到榜"};
    private FragmentAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sign;
    }

    @Override
    protected void initView(View view) {
        fragments.add(new SignDetailFragment(0));
        fragments.add(new SignDetailFragment(1));
        // With only two pages, a limit of 3 keeps the other page alive beside the current one.
        viewpager.setOffscreenPageLimit(3);
        adapter = new FragmentAdapter(getChildFragmentManager(),fragments);
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);

    }

    @Override
    protected void initData() {

    }

    class FragmentAdapter extends FragmentPagerAdapter {
        private List<SignDetailFragment> fragmentList;
        public FragmentAdapter(FragmentManager fm,List<SignDetailFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initView rather than new ones, so their type and
            // label arguments are already set.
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

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {  //不销毁页面，保留已创建的 Fragment
        }
    }
}
