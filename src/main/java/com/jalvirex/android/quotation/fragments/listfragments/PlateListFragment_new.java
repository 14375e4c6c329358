/*
 * Shows sector lists as an expandable list with one group per configured module, each group's rows
 * supplied by a quotation service. onCreateView builds everything once, in the order findViews,
 * initObject, initViews, setListeners. The adapter needs the maps that initObject creates, and the
 * listeners need the service. initData turns each configured module name into an integer type,
 * builds a header for it, records the group order and asks the service for cached rows. Rows reach
 * childHashMapList through setData's callback or the data-change observer, and both then make the
 * adapter expand and redraw.
 */
package com.jalvirex.android.quotation.fragments.listfragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import aqf.bean.ExpandTitleBean;
import aqf.bean.FragmentConfig;
import aqf.bean.ListCacheBean;
import aqf.interfaces.ICallBack;
import aqf.services.BasicQuntationService;
import aqf.services.PlateListServiceImpl;
import aqf.utils.DateUtils;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.ToastUtils;

import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshExpandableListView;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.ExpandForModelAdapter;
import com.jalvirex.android.quotation.controllers.PlateFragmentController_new;
import com.jalvirex.android.quotation.fragments.BasicListFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 板块列表
 *
 */
public class PlateListFragment_new extends BasicListFragment implements ExpandForModelAdapter.ExpandModelHolderInterface{

	/**
	 * Created lazily in initObject; every later use checks it for null first.
	 */
	private PlateListServiceImpl mService = null;
	private PlateFragmentController_new mController = null;
	private PullToRefreshExpandableListView mRefreshView = null;
	private ExpandableListView mExpandView = null;
	private View mRoot = null;
	private ExpandForModelAdapter expandForModelAdapter;
	// 一级
	private LinkedHashMap<Integer, ExpandTitleBean> groupHashMap;
	// 二级
	private LinkedHashMap<Integer, List<ListCacheBean>> childHashMapList;
	/**
	 * Group types in the order initData reads them from the module configuration; handed to the
	 * adapter together with both maps.
	 */
	private List<Integer> groupPositionList;

	public PlateListFragment_new() {
		super();
	}

	@Override
	public String getName() {
		return "板块";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The root is inflated only on the first call and returned as is afterwards, so the setup
		// steps run once per fragment instance and the fields keep their state between calls.
		if (mRoot == null) {
			// 加载布局
			mRoot = inflater.inflate(R.layout.fragment_hs_list_layout_new, null);
			// 在布局中找到控件
			findViews(mRoot);
			// 初始化基本变量
			initObject();
			// 初始化基本view类
			initViews();
			// 给各个变量设置监听器
			setListeners();
		}
		return mRoot;
	}

	@Override
	protected void findViews(View root) {
		mRefreshView = (PullToRefreshExpandableListView) root
				.findViewById(R.id.fragment_futureslist_expand);
		mExpandView = mRefreshView.getRefreshableView();
		// Shows the current time as month/day hours:minutes:seconds until refreshComplete writes a
		// newer one.
		mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
	}

	/**
	 * 初始化对象
	 */
	@SuppressWarnings("static-access")
	private void initObject() {
		// The service is built only once, from the module list configured for this fragment class,
		// and its market is set to "AB" as given.
		if (mService == null) {
			FragmentConfig fc = QuotationConfigUtils.getFragmentConfig(mActivity,
					getClass());
			// 创建服务，并传入所需要的模块列表
			mService = new PlateListServiceImpl(mActivity, fc.getModulesList());
			// 设置证券的市场
			mService.setMarket("AB");
		}
		if (mController == null)
			mController = new PlateFragmentController_new(this);
		// The maps and list are replaced on every call, so initViews must run afterwards because
		// the adapter is constructed with these instances.
		groupHashMap = new LinkedHashMap<Integer, ExpandTitleBean>();
		childHashMapList = new LinkedHashMap<Integer, List<ListCacheBean>>();
		groupPositionList = new ArrayList<Integer>();

	}

	/**
	 * 初始化view类
	 */
	@Override
	protected void initViews() {
		expandForModelAdapter = new ExpandForModelAdapter(mActivity, mExpandView, groupHashMap, childHashMapList,groupPositionList);
		expandForModelAdapter.setExpandModelHolderInterface(this);
	}

	/**
	 * 给控件设置监听器
	 */
	@Override
	protected void setListeners() {
		// 为刷新控件添加监听
		mActivity.registerListener(999, mRefreshView,
				mController);
		// 为服务添加数据变更响应
		mService.registDataObserver(mObserver);
	}

	@Override
	protected void initModule() {

	}

	/**
	 * 通过配置信息查找模块信息
	 */
	@Override
	protected void initData() {
		// Each module name is resolved through the service into a type. A value that is not an
		// Integer throws ClassCastException, and a null one throws NullPointerException when
		// unboxed for initTypeData. For example, a configuration giving types 1 then 2 yields the
		// "行业板块" group followed by the "概念板块" group.
		List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity,
				this.getClass());
		for (int i = 0; i < moduleList.size(); ++i) {
			String fieldName = moduleList.get(i);
			Integer type = (Integer) mService.getFieldValue(fieldName);
			// 初始化data数据
			initTypeData(type);
			// 记录分组顺序
			groupPositionList.add(type);
			// 为本地缓存赋值
			setData(type);
		}
		// The adapter is attached only after every group header is registered.
		mExpandView.setAdapter(expandForModelAdapter);
		super.initData();
	}

	private void initTypeData(int type) {
		ExpandTitleBean expandTitleBean = new ExpandTitleBean();
		// Types 1, 2 and 3 differ only in titles, column captions and the event id string. All
		// three sort with sortBy 1, order 0 and sort column index 2. Any other type leaves the
		// header as freshly constructed but still stores it.
		switch (type) {

			case 1:

				expandTitleBean.setIsShow(true);
				expandTitleBean.setGoitle("行业板块");
				expandTitleBean.setEvenObjID("101528");
				expandTitleBean.setIsGrid(false);
				expandTitleBean.setmClass(PlateListServiceImpl.class);
				expandTitleBean.setTitle("行业板块");
				expandTitleBean.setSubtitle(new String[]{"行业名称", "涨跌幅", "领涨股"});
				expandTitleBean.setType(1);
				expandTitleBean.setSortBy(1);
				expandTitleBean.setOrder(0);
				expandTitleBean.setSortByColIndex(2);
				break;

			case 2:
				expandTitleBean.setIsShow(true);
				expandTitleBean.setGoitle("概念板块");
				expandTitleBean.setIsGrid(false);
				expandTitleBean.setEvenObjID("101529");
				expandTitleBean.setmClass(PlateListServiceImpl.class);
				expandTitleBean.setTitle("概念板块");
				expandTitleBean.setSubtitle(new String[]{"概念名称", "涨跌幅", "领涨股"});
				expandTitleBean.setType(2);
				expandTitleBean.setSortBy(1);
				expandTitleBean.setOrder(0);
				expandTitleBean.setSortByColIndex(2);
				break;

			case 3:
				expandTitleBean.setIsShow(true);
				expandTitleBean.setGoitle("地域板块");
				expandTitleBean.setIsGrid(false);
				expandTitleBean.setEvenObjID("101530");
				expandTitleBean.setmClass(PlateListServiceImpl.class);
				expandTitleBean.setTitle("地域板块");
				expandTitleBean.setSubtitle(new String[]{"地域名称", "涨跌幅", "领涨股"});
				expandTitleBean.setType(3);
				expandTitleBean.setSortBy(1);
				expandTitleBean.setOrder(0);
				expandTitleBean.setSortByColIndex(2);
				break;
		}
		// A repeated type replaces the earlier header but keeps its first position in the
		// LinkedHashMap, while groupPositionList gets another entry.
		groupHashMap.put(type, expandTitleBean);//创建好模块对象
	}

	/**
	 * 从缓存中获取数据，并赋值给组件
	 */
	private void setData(final int type) {
		if (mService != null) {
			// Rows come back asynchronously through the callback; type is final so the callback
			// can store them under the right group.
			mService.getDataCache(type, new ICallBack() {

				@SuppressWarnings("unchecked")
				@Override
				public void successCallBack(Object obj) {
					ArrayList<ListCacheBean> beans = (ArrayList<ListCacheBean>) obj;
					// 为二级list赋值
					if (childHashMapList != null) {
						// Null or empty results are not stored, so the group keeps any rows it
						// already had; the adapter is redrawn either way.
						if (beans != null && beans.size() > 0) {
							childHashMapList.put(type, beans);
						}
					}
					// 刷新
					if (expandForModelAdapter != null) {
						expandForModelAdapter.expandAllAndnotif(mExpandView);
					}
				}

				// Failures are ignored, and the group stays as it was until the observer delivers
				// rows.
				@Override
				public void failCallBack(String code, String msg) {

				}

			});
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		if (mService != null) {
			// 从数据中获取刷新列表数据
			mService.refreshData(new ICallBack() {

				// Nothing happens on success here; fresh rows arrive through mObserver.
				@Override
				public void successCallBack(Object obj) {

				}

				@Override
				public void failCallBack(String errorCode, String errorMessage) {
					// Codes "-1" show the pull-down refresh error, "-100" and "-2010" show the
					// service error, and "-995" and every other code show the network error. A
					// null code throws in the String switch.
					switch (errorCode) {
						case "-1":
							ToastUtils.Toast(mActivity, getResources()
											.getString(
													R.string.toast_pull_down_refresh_error),
									Toast.LENGTH_SHORT);
							break;
						case "-100":
						case "-2010":
							ToastUtils.Toast(mActivity, getResources()
											.getString(R.string.toast_service_error),
									Toast.LENGTH_SHORT);
							break;
						case "-995":
							ToastUtils.Toast(mActivity, getResources()
											.getString(R.string.toast_net_error),
									Toast.LENGTH_SHORT);
							break;
						default:
							ToastUtils.Toast(mActivity, getResources()
											.getString(R.string.toast_net_error),
									Toast.LENGTH_SHORT);
							break;
					}

				}

			});
		}
		if (mListFragment != null)
			mListFragment.startRefresh();
		// The indicator is closed 500 ms after the request is sent, whether or not refreshData has
		// answered. The Handler is bound to the looper of the calling thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				refreshComplete();
				if (mListFragment != null)
					mListFragment.stopRefresh();
			}
		}, 500);
	}

	/**
	 * 下拉刷新完成时调用
	 */
	public void refreshComplete() {
		// Stops the pull-down animation and stamps the label with the completion time.
		if (mRefreshView != null) {
			mRefreshView.onPullDownRefreshComplete();
			mRefreshView.setLastUpdatedLabel(DateUtils
					.getDateString("MM/dd HH:mm:ss"));
		}
	}

	@Override
	public void setTheme() {

	}

	/**
	 * 数据变化观察者
	 */
	private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {

		// The map is written on the thread that calls the observer, while the adapter redraw is
		// posted to the UI thread of the host activity.
		@SuppressWarnings("unchecked")
		@Override
		public void onDataChanged(int type, Object obj) {
			if (childHashMapList != null) {
				if (childHashMapList.containsValue(type)) {
					List<ListCacheBean> listCacheBeans = childHashMapList.get(type);
					childHashMapList.remove(listCacheBeans);
				}
				// put replaces any list already stored for the type. Unlike setData, an empty or
				// null list is stored as received.
				childHashMapList.put(type, (ArrayList<ListCacheBean>) obj);
			}
			// getActivity returns null once the fragment is detached, and the redraw is then
			// skipped.
			final Activity activity = getActivity();
			if (expandForModelAdapter != null && activity != null) {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						expandForModelAdapter.expandAllAndnotif(mExpandView);
					}
				});
			}
		}

	};

	/**
	 * 当前Fragment变为可视时被调用
	 */
	@Override
	public void onFragmentResume() {
		// The service is resumed here and stopped in onFragmentPause, so updates flow only while
		// the fragment is visible.
		if (mListFragment != null)
			mListFragment.hideOptionalEdit();
		if (mService != null)
			mService.onResume();
	}

	/**
	 * 当前Fragment不可见时被调用
	 */
	@Override
	public void onFragmentPause() {
		if (mService != null)
			mService.onStop();
	}

	@Override
	public void getGroupView(int typeKey, ExpandForModelAdapter.GroupHolder groupHolder, int groupPosition,
							 boolean isExpanded) {

	}

	/**
	 * 将控件赋值
	 */
	@Override
	public void getChildView(int typeKey, ExpandForModelAdapter.ChildHolder childHolder, ListCacheBean bean, int groupPosition, int childPosition, List<ListCacheBean> listCacheBeans) {
		if (childHolder != null) {
			// The divider line is hidden only on the first row of each group.
			if (childPosition == 0) {
				((ExpandForModelAdapter.ChildHolderList) childHolder).line.setVisibility(View.GONE);
			} else {
				((ExpandForModelAdapter.ChildHolderList) childHolder).line.setVisibility(View.VISIBLE);
			}
			((ExpandForModelAdapter.ChildHolderList) childHolder).codeRoot.setVisibility(View.GONE);
			// 设置名称
			((ExpandForModelAdapter.ChildHolderList) childHolder).col1_1
					.setText(bean.getName());
			((ExpandForModelAdapter.ChildHolderList) childHolder).col1_2.setVisibility(View.GONE);
			// 设置领涨股
			((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setText(bean
					.getCacheCol2());
			((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setTextSize(17);
			((ExpandForModelAdapter.ChildHolderList) childHolder).col3.setTypeface(Typeface.DEFAULT);
			// The three columns follow the subtitle captions: the name in col1_1, the ratio from
			// getCacheCol1 formatted by NumberUtils in col2, and getCacheCol2 in col3. The casts
			// assume the holder is a ChildHolderList; any other holder throws ClassCastException.
			NumberUtils.fermatRatioValue(((ExpandForModelAdapter.ChildHolderList) childHolder).col2, bean.getCacheCol1());
			((ExpandForModelAdapter.ChildHolderList) childHolder).col2.setTypeface(Typeface.DEFAULT_BOLD);
		}

	}
}
