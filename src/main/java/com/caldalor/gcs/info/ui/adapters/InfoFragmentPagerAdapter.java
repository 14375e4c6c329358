package com.caldalor.gcs.info.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caldalor.gcs.info.ui.fragments.AbsInfoListFragment;

import java.util.ArrayList;

/**
 * 资讯首页的栏目页：每个配置的栏目一页，标题为栏目名。栏目重新配置后用 setFragmentsData 替换。
 */
public class InfoFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<AbsInfoListFragment> mFragments = new ArrayList<>();

    public InfoFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentsData(ArrayList<AbsInfoListFragment> fragments) {
        mFragments = fragments == null ? new ArrayList<AbsInfoListFragment>() : new ArrayList<>(fragments);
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

    /**
     * Each fragment instance has its own id, so the pages of a new column list are not mistaken for
     * the old ones kept by the FragmentManager.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int position = mFragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragments.get(position).getName();
    }
}
