/*
 * Pages through a list of FinanceTableCol2Fragment instances. setCol2FragmentList must supply the
 * first list before the pager asks for a count. replaceCol2FragmentList later swaps in a new set
 * and removes the old fragments from the FragmentManager.
 */
package info.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import info.fragments.FinanceTableCol2Fragment;

import java.util.ArrayList;

public class TableCol2ViewPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<FinanceTableCol2Fragment> mCol2FragmentList;
	private FragmentManager mFragmentManager;
	
	public TableCol2ViewPagerAdapter(FragmentManager fm) {
		super(fm);
		mFragmentManager = fm;
	}
	
	@Override
	public int getCount() {
		return mCol2FragmentList.size();
	}
	
	@Override
	public Fragment getItem(int i) {
		return mCol2FragmentList.get(i);
	}
	
	/*
	 * 替换Fragment对象
	 */
	public void replaceCol2FragmentList(
			ArrayList<FinanceTableCol2Fragment> col2FragmentList) {
		// FragmentPagerAdapter looks fragments up by a tag derived from the item id. Without
		// removing the old fragments and executing the removal at once, the pager would reattach
		// the cached old instances at the same positions instead of the new ones.
		if (mCol2FragmentList != null) {
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			for (Fragment f : mCol2FragmentList) {
				ft.remove(f);
			}
			ft.commit();
			mFragmentManager.executePendingTransactions();
		}
		mCol2FragmentList = col2FragmentList;
		// Makes the pager re-read getCount and getItem for the new list.
		notifyDataSetChanged();
	}
	
	public void setCol2FragmentList(
			ArrayList<FinanceTableCol2Fragment> col2FragmentList) {
		mCol2FragmentList = col2FragmentList;
	}
}
