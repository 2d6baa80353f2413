/*
 * Ranking screen with three tabs (lucky, spending, sign-in), each backed by a fragment in a
 * CustomViewPager. Both tab clicks and page changes go through changeTab, which highlights the
 * chosen tab and resets the other two via setTabUnSelected. Three flags record which tab is
 * highlighted, so selecting it again does nothing. initView must fill the image and text lists
 * before its first changeTab call, because changeTab indexes those lists by tab position.
 */
package com.aldera.cdjww.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldera.cdjww.R;
import com.aldera.cdjww.fragment.ExpenseFragment;
import com.aldera.cdjww.fragment.LuckyFragment;
import com.aldera.cdjww.fragment.SignFragment;
import com.aldera.cdjww.framework.BaseFragmentActivity;
import com.aldera.cdjww.utils.FontCustom;
import com.aldera.cdjww.utils.FontCustom2;
import com.aldera.cdjww.view.CustomViewPager;
import com.aldera.cdjww.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的界面 排行榜
 */
public class RankListActivity extends BaseFragmentActivity {
    @BindView(R.id.lucky_iv)
    ImageView luckyIv;
    @BindView(R.id.lucky_tv)
    MyTextView luckyTv;
    @BindView(R.id.expense_iv)
    ImageView expenseIv;
    @BindView(R.id.expense_tv)
    MyTextView expenseTv;
    @BindView(R.id.sign_iv)
    ImageView signIv;
    @BindView(R.id.sign_tv)
    MyTextView signTv;
    @BindView(R.id.viewpager)
    CustomViewPager viewpager;
    /**
     * At most one of these is true after changeTab; each guards its tab against being restyled
     * again.
     */
    private boolean isLucky = false;
    private boolean isExpense = false;
    private boolean isSigned = false;
    /**
     * Index matches tab position: 0 lucky, 1 spending, 2 sign-in. The same holds for textViews and
     * fragments.
     */
    private List<ImageView> imageViews = new ArrayList<>(3);
    private List<TextView> textViews = new ArrayList<>(3);
    /**
     * Its length is the adapter's page count, so it must stay equal to the number of fragments, 3.
     */
    private String[] tabTitles = {"幸运榜", "消费榜", "签到榜"};
    private List<Fragment> fragments = new ArrayList<>(3);
    private SimpleFragmentPagerAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rank_list;
    }


    @Override
    protected void initView() {
        setTitle("排行榜");
        imageViews.add(luckyIv);
        imageViews.add(expenseIv);
        imageViews.add(signIv);
        textViews.add(luckyTv);
        textViews.add(expenseTv);
        textViews.add(signTv);
        // Called after both lists are filled, since changeTab reads them by index. The pager
        // starts on page 0, so the first highlight matches it.
        changeTab(0);
        fragments.add(new LuckyFragment());
        fragments.add(new ExpenseFragment());
        fragments.add(new SignFragment());
        adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.setScanScroll(false);
        // With three pages, a limit of 3 keeps all of them alive while switching tabs.
        viewpager.setOffscreenPageLimit(3);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe or setCurrentItem lands here. After a tab click the tab is already
                // highlighted, so its flag makes this call a no-op.
                changeTab(position);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.lucky_tab, R.id.expense_tab, R.id.sign_tab})
    public void onViewClicked(View view) {
        // Each case highlights the tab first, then moves the pager; the follow-up onPageSelected
        // call is then skipped by the flag.
        switch (view.getId()) {
            case R.id.lucky_tab:
                changeTab(0);
                viewpager.setCurrentItem(0);
                break;
            case R.id.expense_tab:
                changeTab(1);
                viewpager.setCurrentItem(1);
                break;
            case R.id.sign_tab:
                changeTab(2);
                viewpager.setCurrentItem(2);
                break;
        }
    }

    /**
     * 改变选定标签
     *
     * @param tabId 选择标签ID
     */
    private void changeTab(int tabId) {
        switch (tabId) {
            case 0:
                // Runs only if this tab isn't already highlighted. The selected font and main
                // colour go on this tab, and the other two are reset.
                if (!isLucky) {
                    isLucky = true;
                    textViews.get(tabId).setTypeface(FontCustom.setFont(this, 0));
                    imageViews.get(tabId).setImageResource(R.drawable.ic_lucky_selected);
                    textViews.get(tabId).setTextColor(getResources().getColor(R.color.mainColor));
                    setTabUnSelected(1);
                    setTabUnSelected(2);
                }
                break;
            case 1:
                if (!isExpense) {
                    isExpense = true;
                    textViews.get(tabId).setTypeface(FontCustom.setFont(this, 0));
                    imageViews.get(tabId).setImageResource(R.drawable.ic_consume_selected);
                    textViews.get(tabId).setTextColor(getResources().getColor(R.color.mainColor));
                    setTabUnSelected(0);
                    setTabUnSelected(2);
                }
                break;
            case 2:
                if (!isSigned) {
                    isSigned = true;
                    textViews.get(tabId).setTypeface(FontCustom.setFont(this, 0));
                    imageViews.get(tabId).setImageResource(R.drawable.ic_label_selected);
                    textViews.get(tabId).setTextColor(getResources().getColor(R.color.mainColor));
                    setTabUnSelected(0);
                    setTabUnSelected(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 这是选择初设置 各个Tab 状态 均为未选择
     *
     * @param tabIndex 选择变换之前选择的位置
     */
    private void setTabUnSelected(int tabIndex) {
        // Clears the tab's flag and restores its plain icon, then, for every index, sets the text
        // to colour 333 and the unselected FontCustom2 font.
        switch (tabIndex) {
            case 0:
                isLucky = false;
                imageViews.get(tabIndex).setImageResource(R.drawable.ic_lucky);
                break;
            case 1:
                imageViews.get(tabIndex).setImageResource(R.drawable.ic_consume);
                isExpense = false;
                break;
            case 2:
                imageViews.get(tabIndex).setImageResource(R.drawable.ic_label);
                isSigned = false;
                break;
            default:
                break;
        }
        textViews.get(tabIndex).setTextColor(getResources().getColor(R.color.color_333));
        textViews.get(tabIndex).setTypeface(FontCustom2.setFont(this));

    }

    /**
     * Serves pages straight from the fragment list. Titles and count come from tabTitles, not from
     * the list.
     */
    class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public SimpleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        /**
         * Left empty, so a fragment is never removed from the container once it has been added.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }
}
