/*
 * Shows futures quotes as one list module per configured exchange, stacked inside a
 * pull-to-refresh scroll view. onCreateView builds everything once, in a fixed order: service and
 * controller first, then views, modules and listeners, because initModule needs mService and
 * mScrollRoot, and setListeners walks the filled mModulesMap. Data reaches a module in two ways:
 * initData asks the service cache for each configured type, and the registered observer pushes
 * later changes. Both find the module by its type key in mModulesMap. Resume and pause are
 * forwarded to the service.
 */
package com.jalvirex.android.quotation.fragments.listfragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import aqf.bean.FragmentConfig;
import aqf.bean.ListCacheBean;
import aqf.interfaces.ICallBack;
import aqf.services.BasicQuntationService;
import aqf.services.FuturesListServiceImpl;
import aqf.utils.DateUtils;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshScrollView;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.ThreeColList1Adapter;
import com.jalvirex.android.quotation.controllers.FuturesListFragmentController;
import com.jalvirex.android.quotation.fragments.BasicListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ModuleFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FuturesListFragment extends BasicListFragment {

	// 服务接口声明
	private FuturesListServiceImpl mService = null;

	// 控制器接口声明
	private FuturesListFragmentController mController = null;

	// 成员属性声明
	/**
	 * 刷新控件
	 */
	private PullToRefreshScrollView mRefreshView = null;

	/**
	 * 滚动列表控件
	 */
	private ScrollView mScrollView = null;

	/**
	 * 滚动视图的根视图
	 */
	private LinearLayout mScrollRoot = null;

	/**
	 * 资源解析器
	 */
	private LayoutInflater mInflater = null;

	/**
	 * 绑定整个Fragment的根视图
	 */
	private View mRoot = null;

	/**
	 * 股票的颜色
	 */
	private int mStockNameColor = 0;

	/**
	 * 副标题颜色
	 */
	private int mStockSubTitleColor = 0;

	/**
	 * 模板列表
	 */
	private Map<Integer, IModule> mModulesMap = new HashMap<Integer, IModule>();

	@Override
	public String getName() {
		return "期货";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mRoot is kept across view recreation, so a second call returns the same tree and does
		// not add the modules again.
		if (null == mRoot) {
			mInflater = inflater;
			// It is inflated with a null parent and then returned, so the framework attaches it to
			// the container.
			mRoot = inflater.inflate(R.layout.fragment_futures_list_layout, null);
			initObject();
			findViews(mRoot);
			initViews();
			initModule();
			setListeners();
		}
		return mRoot;
	}

	/**
	 * 初始化一些需要提前初始化的对象
	 */
	private void initObject() {
		// The null checks let repeated calls reuse the existing service and controller. The
		// colours are read only when mActivity is set; otherwise they stay 0.
		if (null == mService) {
			FragmentConfig fc = QuotationConfigUtils.getFragmentConfig(mActivity, this.getClass());
			mService = new FuturesListServiceImpl(mActivity, fc.getModulesList(), fc.getRefreshInterval());
		}
		if (null == mController) {
			mController = new FuturesListFragmentController(this);
		}
		if (null != mActivity) {
			mStockNameColor = mActivity.getResources().getColor(R.color.FuturesListFragment_tv_name);
			mStockSubTitleColor = mActivity.getResources().getColor(R.color.FuturesListFragment_tv_subtitle);
		}
	}

	@Override
	protected void findViews(View root) {
		mRefreshView = (PullToRefreshScrollView) root.findViewById(R.id.fragment_futureslist_scroll);
		mScrollView = mRefreshView.getRefreshableView();
		mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
	}

	@Override
	protected void initViews() {
		// A ScrollView holds a single direct child, so one vertical LinearLayout is added to it,
		// and each module view is appended to it in config order.
		mScrollRoot = new LinearLayout(mActivity);
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mScrollRoot.setLayoutParams(param);
		mScrollRoot.setOrientation(LinearLayout.VERTICAL);
		mScrollView.addView(mScrollRoot);
	}

	@Override
	protected void initModule() {
		List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity, this.getClass());
		for (int i = 0; i < moduleList.size(); i++) {
			String fieldName = moduleList.get(i);
			// The service maps a config field name to an Integer type. The switch unboxes it, so
			// the value must be non-null.
			Integer value = (Integer) mService.getFieldValue(fieldName);
			switch (value) {
				// For example, a field resolving to 6 builds a module tagged with exchange type 2
				// and stores it under key 6. Values outside 5 to 8 add nothing.
				case 5:
					initStockindexFuturesModule(5, 1, "中金所");
					break;
				case 6:
					initStockindexFuturesModule(6, 2, "上海期货交易所");
					break;
				case 7:
					initStockindexFuturesModule(7, 3, "大连期货交易所");
					break;
				case 8:
					initStockindexFuturesModule(8, 4, "郑州期货交易所");
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void setListeners() {
		// Each module is registered under 1002 and 1001, so this must run after initModule. The
		// observer is registered last.
		mActivity.registerListener(999, mRefreshView, mController);
		for (IModule module : mModulesMap.values()) {
			this.registerListener(1002, module, mController);
			this.registerListener(1001, module, mController);
		}
		mService.registDataObserver(mObserver);
	}

	/**
	 * mainType is the key that service data types are matched against; type only goes into the
	 * module tag.
	 */
	private void initStockindexFuturesModule(int mainType, int type, String model) {
		// All exchanges use module kind 1001, whose adapter is cast to ThreeColList1Adapter.
		IModule nationalBondModule = ModuleFactory.createModule(mActivity, 1001);
		mScrollRoot.addView(nationalBondModule.getModuleView());
		ThreeColList1Adapter adapter = (ThreeColList1Adapter) nationalBondModule.getModuleAdapter();
		adapter.setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener() {
			@Override
			public void onGetView(Object object, int position, ThreeColList1Adapter.ViewHolder holder) {
				ListCacheBean bean = (ListCacheBean) object;
				// The sign and colour of the third column come from col2, while its text comes
				// from col3. For example, col3 "0.0123" is scaled to 1.23 before formatting and
				// gets "%" appended; a "+" is prefixed only when col2 parses above zero.
				float up = NumberUtils.parseFloat(bean.getCacheCol2());
				// 第一列
				holder.col1_1.setText(bean.getName());
				holder.col1_2.setText(bean.getCode());
				// 第二列
				holder.col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
				// 第三列
				String col3Str = NumberUtils.format(NumberUtils.parseDouble(bean.getCacheCol3()) * 100, 2, true) + "%";
				if (up > 0.0f) {
					col3Str = "+" + col3Str;
				}
				holder.col3.setText(col3Str);
				holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
				holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);
				// 副标题和第三列的颜色
				holder.col1_2.setTextColor(mStockSubTitleColor);
				if (up > 0) {
					holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
				} else if (up < 0) {
					holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
				} else {
					holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
				}
			}
		});
		nationalBondModule.setModuleName(model);
		nationalBondModule.setModuleSubTitleContent("股票名称", "最新价", "涨跌幅");
		// The module carries the exchange type and fixed sorting settings: sort key 24, order 0,
		// sorting on column 3.
		Map<String, Integer> tagMap = new HashMap<String, Integer>();
		tagMap.put("type", type);
		tagMap.put("sortBy", 24);
		tagMap.put("order", 0);
		tagMap.put("sortByColIndex", 3);
		nationalBondModule.setModuleTag(tagMap);
		nationalBondModule.setModuleSubtitleShow(true);
		// put replaces any earlier module with the same mainType. A duplicate config entry
		// therefore adds a second view, but only the latest module receives data and listeners.
		mModulesMap.put(mainType, nationalBondModule);
	}


	@Override
	public void setTheme() {

	}

	@Override
	protected void initData() {
		List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity, this.getClass());
		for (int i = 0; i < moduleList.size(); i++) {
			String fieldName = moduleList.get(i);
			// As in initModule, the value is unboxed, here into setData(int), so it must be
			// non-null.
			final Integer type = (Integer) mService.getFieldValue(fieldName);
			setData(type);
		}
		super.initData();
	}

	private void setData(final int type) {
		if (null != mService) {
			mService.getDataCache(type, new ICallBack() {
				@SuppressWarnings ("unchecked")
				@Override
				public void successCallBack(Object object) {
					ArrayList<ListCacheBean> list = (ArrayList<ListCacheBean>) object;
					// Results for a type with no module are dropped.
					if (null != mModulesMap && null != mModulesMap.get(type)) {
						mModulesMap.get(type).setModuleDataList(list);
					}
				}

				@Override
				public void failCallBack(String errorNo, String errorInfo) {

				}
			});
		}
	}

	@Override
	public void onRefresh() {
		if (null != mService) {
			// The refresh callbacks do nothing; new data arrives through mObserver.onDataChanged.
			mService.refreshData(new ICallBack() {
				@Override
				public void successCallBack(Object object) {

				}

				@Override
				public void failCallBack(String errorNo, String errorInfo) {

				}
			});
		}
		if (null != mListFragment) {
			mListFragment.startRefresh();
		}
		// The Handler posts to the calling thread. After 500 ms the pull animation and the
		// parent's refresh indicator are stopped, whether or not the service has answered.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshComplete();
				if (null != mListFragment) {
					mListFragment.stopRefresh();
				}
			}
		}, 500);
	}

	/**
	 * 完成刷新
	 */
	public void refreshComplete() {
		if (null != mRefreshView) {
			mRefreshView.onPullDownRefreshComplete();
			// The label shows the completion time in MM/dd HH:mm:ss form.
			mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
		}
	}

	/**
	 * This field initializer runs at construction, so the observer already exists when
	 * setListeners registers it. The payload is cast to a list without a check.
	 */
	private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {

		@SuppressWarnings ("unchecked")
		@Override
		public void onDataChanged(int type, Object object) {
			// Types that have no module, such as those outside 5 to 8, leave the data unused.
			IModule module = mModulesMap.get(type);
			if (null != module) {
				module.setModuleDataList((ArrayList<ListCacheBean>) object);
			}
		}
	};

	@Override
	public void onFragmentResume() {
		if (null != mListFragment) {
			// On resume the parent list fragment hides its optional edit control before the
			// service resumes.
			mListFragment.hideOptionalEdit();
		}
		if (null != mService) {
			mService.onResume();
		}
	}

	@Override
	public void onFragmentPause() {
		if (null != mService) {
			// This pairs with mService.onResume in onFragmentResume.
			mService.onStop();
		}
	}
}
