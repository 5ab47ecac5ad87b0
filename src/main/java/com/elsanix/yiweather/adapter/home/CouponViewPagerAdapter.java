/*
 * A pager adapter whose pages are the fragments in a caller-supplied list, one page per entry, in
 * list order.
 */
package com.elsanix.yiweather.adapter.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页城市viewpager适配器，每个城市一个fragment
 */
public class CouponViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty, so getCount is 0 before setFragments is called.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    public CouponViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 设置页面
     *
     * @param fragments
     */
    public void setFragments(List<Fragment> fragments) {
        // The list is kept by reference; notifyDataSetChanged tells the pager that the page count
        // may have changed.
        mFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
