/*
 * Shows two swipeable child pages for one security, a five-level quote page and a trade-detail
 * page, in a ViewPager driven by a two-button RadioGroup. The root view is built once, and later
 * calls to onCreateView return the cached view. initObject must run before initViews because it
 * creates the adapter and both child fragments. The same argument bundle is handed to both
 * children. Refresh calls and pushed quote messages are forwarded to whichever child handles them.
 * Messages 10000 and 50000 go to the five-level page, and 10001 goes to the detail page.
 */
package com.jalvirex.android.quotation.fragments.dealfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.thinkive.framework.compatible.TKFragment;
import com.jalvirex.android.quotation.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述 ： 个股的五档和明细
 */
public class StockDealFragment extends TKFragment {

	private static final String TAG = "zk_StockDealFragment_";
	private ViewPager mViewPager;
	private RadioGroup radioGroup;
	private RadioButton radioButtonWuDang, radioButtonMingXi;

	private FragmentAdapter adapter;
	private View root;
	private String mName;// 股票名称
	private String mMarket;// 市场标识
	private String mCode;// 股票代码
	private String mType;
	private boolean isQQQH = false;// 期货或恒指
	private boolean isHK = false;// 港股市场
	private StockWuDangFragment wuDangFragment;
	private StockMingXiFragment minXiFragment;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// 明细盘口的界面

		if (root == null) {
			long time01 = System.currentTimeMillis();
			// Everything in this block runs only on the first call, because root is kept
			// afterwards and later calls return it as is.
			root = inflater.inflate(R.layout.fragment_deal_layout, null);

			long time02 = System.currentTimeMillis();
			Log.i("zk", "明细盘口外层界面View初始化耗时：" + (time02 - time01));

			// findViews must come first because it fills the view fields that initViews and
			// setListeners use.
			findViews();
			initObject();
			initViews();
			initData();
			setListeners();

			Log.i("zk", "明细盘口外层界面对象初始化耗时：" + (System.currentTimeMillis() - time02) + "\n");
		}

		return root;
	}

	@Override
	protected void findViews() {
		mViewPager = (ViewPager) root.findViewById(R.id.fragment_deal_viewpager);
		radioGroup = (RadioGroup) root.findViewById(R.id.fragment_deal_radiogroup);
		radioButtonWuDang = (RadioButton) root.findViewById(R.id.fragment_deal_radiobtnleft);
		radioButtonMingXi = (RadioButton) root.findViewById(R.id.fragment_deal_radiobtnright);
	}

	private void initObject() {
		// The caller must supply arguments; with a null bundle the first getString call throws.
		Bundle bundle = getArguments();
		mName = bundle.getString("stockName");
		mMarket = bundle.getString("stockMarket");
		mCode = bundle.getString("stockCode");
		mType = bundle.getString("stockType");

		// The child fragment manager ties both pages to this fragment's lifecycle rather than to
		// the activity's.
		adapter = new FragmentAdapter(getChildFragmentManager());
		wuDangFragment = new StockWuDangFragment();
		wuDangFragment.setArguments(bundle);
		minXiFragment = new StockMingXiFragment();
		minXiFragment.setArguments(bundle);

	}

	@Override
	protected void initViews() {
		// The order of adds fixes the page indices: page 0 is the five-level page and page 1 is
		// the detail page. Both listeners in setListeners rely on these indices.
		adapter.addFragment(wuDangFragment);
		adapter.addFragment(minXiFragment);

		mViewPager.setAdapter(adapter);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListeners() {

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than the right button selects page 0.
				mViewPager.setCurrentItem(checkedId == R.id.fragment_deal_radiobtnright ? 1 : 0);
			}
		});

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			// Each selection checks the button matching position, following the page order set in
			// initViews.
			@Override
			public void onPageSelected(int position) {
				if (position == 1) {
					radioButtonMingXi.setChecked(true);
				} else {
					radioButtonWuDang.setChecked(true);
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});

	}

	/**
	 * A fixed list of prebuilt fragments backs the pager. getItem returns the same instances that
	 * this fragment forwards data to, and getCount is simply the number added.
	 */
	private class FragmentAdapter extends FragmentPagerAdapter {

		private final List<Fragment> mFragments = new ArrayList<>();

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		public void addFragment(Fragment fragment) {
			mFragments.add(fragment);
		}

		public List<Fragment> getmFragments() {
			return mFragments;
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

	/**
	 * The null checks allow this to be called before onCreateView has created the children, in
	 * which case nothing happens.
	 */
	public void onRefresh() {
		if (wuDangFragment != null) {
			wuDangFragment.onRefresh();
		}
		if (minXiFragment != null) {
			minXiFragment.onRefresh();
		}
	}

	/**
	 * Detail-page push; like the other push methods, it is dropped silently if the target child
	 * does not exist yet.
	 */
	public void pushQuotation10001Data(JSONObject jsonObject) {
		if (minXiFragment != null) {
			minXiFragment.pushQuotation10001Data(jsonObject);
		}

	}

	public void pushQuotation50000Data(JSONObject jsonObject) {
		if (wuDangFragment != null) {
			wuDangFragment.pushQuotation50000Data(jsonObject);
		}

	}

	public void pushQuotation10000Data(JSONObject jsonObject) {
		if (wuDangFragment != null) {
			wuDangFragment.pushQuotation10000Data(jsonObject);
		}

	}

}
