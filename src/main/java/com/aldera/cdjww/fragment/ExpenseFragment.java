/*
 * Hosts three ExpenseDetailFragment pages, types 0, 1 and 2, in a ViewPager linked to a TabLayout.
 * The inner adapter serves the pages from the fragments list and takes their tab titles from
 * tabTitles at the same index.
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

public class ExpenseFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * The order of this list must match tabTitles, because both are read by the same position.
     */
    private List<ExpenseDetailFragment> fragments = new ArrayList<>(3);
    private FragmentAdapter adapter;
    private String[] tabTitles = {"每日排行", "每周排行", "每月排行"};

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_expense;
    }

    @Override
    protected void initView(View view) {
        fragments.add(new ExpenseDetailFragment(0));
        fragments.add(new ExpenseDetailFragment(1));
        fragments.add(new ExpenseDetailFragment(2));
        // A limit of 3 keeps all pages alive, so each page loads its data once.
        viewpager.setOffscreenPageLimit(3);
        // The child fragment manager is used because these pages are nested inside this fragment.
        adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    protected void initData() {

    }

    class FragmentAdapter extends FragmentPagerAdapter {
        private List<ExpenseDetailFragment> fragmentList;

        public FragmentAdapter(FragmentManager fm, List<ExpenseDetailFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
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
            // Tab titles come from tabTitles by position, so index 0 names the type 0 page.
            return tabTitles[position];
        }

        /**
         * The base method is not called, so a page's fragment is not detached when it leaves the
         * offscreen range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    } 
}
