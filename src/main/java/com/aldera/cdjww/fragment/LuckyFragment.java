/*
 * Hosts three leaderboard pages in a ViewPager with tabs. initView creates LuckyDetailFragment
 * instances for period codes 0, 1 and 2, hands them to an inner FragmentPagerAdapter on the child
 * fragment manager, and links the TabLayout to the pager. Tab titles are read from tabTitles by
 * position, so the fragment list and the titles array must keep the same length and order.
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

public class LuckyFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private FragmentAdapter adapter;
    /**
     * A page's index in this list is both its pager position and its tab position: 0 is 每日排行, 1 is
     * 每周排行, 2 is 每月排行.
     */
    private List<LuckyDetailFragment> fragments = new ArrayList<>(3);
    private String[] tabTitles = {"每日排行", "每周排行", "每月排行"};

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lucky;
    }

    @Override
    protected void initView(View view) {
        fragments.add(new LuckyDetailFragment(0));
        fragments.add(new LuckyDetailFragment(1));
        fragments.add(new LuckyDetailFragment(2));
        // With three pages, a limit of 3 keeps every page alive whichever one is showing.
        viewpager.setOffscreenPageLimit(3);
        // The child fragment manager is used because the pages are nested inside this fragment.
        adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // The tabs take their titles from getPageTitle, so this must come after setAdapter.
        tabLayout.setupWithViewPager(viewpager);
    }


    @Override
    protected void initData() {

    }

    class FragmentAdapter extends FragmentPagerAdapter {
        private List<LuckyDetailFragment> fragmentList;

        public FragmentAdapter(FragmentManager fm, List<LuckyDetailFragment> fragmentList) {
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
            return tabTitles[position];
        }

        // Pages are kept alive; nothing is destroyed here
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
