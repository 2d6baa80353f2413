/*
 * Serves a fixed list of category fragments to a ViewPager, one page per entry in list order. The
 * page count and the pages come straight from the list, so it must not be null.
 */
package com.aldera.cdjww.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.aldera.cdjww.fragment.CommonFragment;

import java.util.List;

/**
 * 首页分类 ViewPager 的适配器，每个分类一个 CommonFragment；标签文字由自定义 tab 视图显示。
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private List<CommonFragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<CommonFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
