/*
 * ViewPager adapter that returns fragments by index straight from the list it was given.
 */
package com.jalvirex.android.quotation.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 行情列表页 ViewPager 的适配器：每页一个列表 Fragment。
 * 持有调用者的列表本身，列表增加的页在 notifyDataSetChanged 之后显示。
 */
public class ListFragmentViewPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> mFragmentList;

    public ListFragmentViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment is attached yet for the position,
        // so each page is created from the list at most once while that fragment is kept.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
