/*
 * Shows the half-year view of the comparison chart hosted by a parent ContrastChartFragment, using
 * a HALF_YEAR_DAY window and the half-year service type. getAllSuccess slices the complete series
 * down to the last half-year point count and recomputes each line's change values. It then redraws
 * through restChartViewChild and showChartData. Visibility toggles go through hideLine and
 * showLine, which record the choice in the inherited showLineMap and trigger a coordinate
 * recalculation. Legend values for the parent are built from the last change value of each matched
 * line.
 */
package com.jalvirex.android.quotation.fragments.contrastchartfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import aqf.bean.ContrastChartBean;
import aqf.bean.ContrastInstrBean;
import aqf.bean.ContrastLineBean;
import aqf.bean.HistoryBean;
import aqf.services.StockContrastChartImpl;
import aqf.utils.NumberUtils;

import chart.interfaces.CrossLineCallBack;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.views.quotationchartviews.ContrastChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class HalfYearContrastChartFragment extends BasContrastFragment implements CrossLineCallBack {

	/**
	 * Receives legend data and cross-line events; assigned only by newInstance.
	 */
	private ContrastChartFragment chartFragment;

	/**
	 * Holds the sliced half-year data, or the full bean if slicing throws; null before the first
	 * getAllSuccess and after onDestroy.
	 */
	private ContrastChartBean mChartBean;
	private ArrayList<HistoryBean> mHisBeans;
	private ContrastChartView mChartView;
	private StockContrastChartImpl mService;
	/** 默认显示 **/
	private String masterCode;
	/**
	 * Converted with Integer.parseInt whenever setChartData runs, so a non-numeric value makes
	 * every redraw throw.
	 */
	private String masterType;
	private String masterMarket;
	private String masterName;

	/**
	 * Inflated once and reused across onCreateView calls.
	 */
	private View root;

	/**
	 * Reads code, type, market and name from the bundle and also stores the bundle as arguments;
	 * the parent and history list are kept by reference.
	 */
	public static HalfYearContrastChartFragment newInstance(ContrastChartFragment parentFragment, ArrayList<HistoryBean> hisBeans, Bundle b) {
		HalfYearContrastChartFragment instance = new HalfYearContrastChartFragment();
		instance.mHisBeans = hisBeans;
		instance.chartFragment = parentFragment;
		instance.masterCode = b.getString("code");
		instance.masterType = b.getString("type");
		instance.masterMarket = b.getString("market");
		instance.masterName = b.getString("name");
		instance.setArguments(b);
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		if (root == null) {
			// Uses the same layout and chart view id as the five-day fragment.
			root = inflater.inflate(R.layout.fragment_chartcontrast_five_layout,
					null);
		}
		// findViews must run before initViews and setListeners, which both dereference mChartView;
		// a new service is created on each call.
		findViews(root);
		initIntent();
		initViews();
		initObj();
		initData();
		setListeners();
		return root;
	}

	@Override
	public void findViews(View root) {
		mChartView = (ContrastChartView) root.findViewById(R.id.chart_container_fragment_chartView_five);
	}

	private void initIntent() {

	}

	@Override
	protected void initViews() {
		mChartView.setSupportTouchEvent(true);
	}

	private void initObj() {
		mService = new StockContrastChartImpl();
		// Fixes the service's data type to half-year before setChartData uses it.
		mService.setChartDataType(StockContrastChartImpl.CHART_DATA_HALFYEAR_TYPE);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListeners() {
		mChartView.setShowCrossLineCallBack(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After this, the resume and toggle paths find null references and do nothing.
		mService = null;
		mChartBean = null;
		mChartView = null;
		mHisBeans = null;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public void onRefresh() {
		initData();
	}

	@Override
	public void setTheme() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws only once data has arrived.
		if (mChartBean != null) {
			restChartViewChild();
			showChartData();
		}
	}

	/** fragment实现的onResume-0 */
	@Override
	public void onFragmentResume() {
		if (isResumed()) {
			if (mChartBean != null) {
				restChartViewChild();
			}
			// Called even with no data, in which case it only invalidates; the legend refresh
			// after the block runs whether or not the fragment is resumed.
			showChartData();
		}
		setInstructionData();// 刷新注脚里面的数据
	}

	/** fragment实现的onPause */
	@Override
	public void onFragmentPause() {

	}

	/** 显示十字线的回调-1 */
	@Override
	public void crossLineShowCallBack(int index) {
		if (mChartBean != null) {
			// The index is a position in the sliced half-year data handed to the parent.
			chartFragment.showCrossLineCallBack(mChartBean, index, false);
		}

	}

	/** 隐藏十字线的回调-2 */
	@Override
	public void crossLineHideCallBack() {
		chartFragment.hideCrossLineCallBack();
	}

	/** 图表点击放开的回调 **/
	@Override
	public void chartTouchUpCallBack(boolean isShowedCrossLineUp) {

	}

	@Override
	public void getOneSuccess(int index, ContrastChartBean chartBean) {

	}

	@Override
	public void getOneFaild(int index, String errorCode, String errorInfo) {

	}

	@Override
	public void getAllSuccess(ContrastChartBean bean) {
		// A CloneNotSupportedException from slicing leaves the full data in use; drawing waits for
		// a later resume unless the fragment is visible and resumed now.
		try {
			analysisData(bean);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			mChartBean = bean;
		}
		if (isVisible() && isResumed()) {
			restChartViewChild();
			showChartData();
		}
	}

	/** 保存 */
	private void analysisData(ContrastChartBean chartBean) throws CloneNotSupportedException {
		/** 保存拆分后的数据 **/
		mChartBean = new ContrastChartBean();
		int allSize = chartBean.getDates().size();
		// Start of the half-year window. Example: with 500 dates and a point count of 120, start
		// is 380 and slicing keeps indices 380 onward.
		int start = allSize - ContrastChartView.ChartType.HALF_YEAR_DAY.getPointNum();
		HashMap<String, ContrastLineBean> map = chartBean.getLines();
		Set<String> keys = chartBean.getLines().keySet();

		LinkedHashMap<String, ContrastLineBean> resultMap = new LinkedHashMap<String, ContrastLineBean>();
		ArrayList<String> resultDates = NumberUtils.ArrayListIntercept(chartBean.getDates(), start, allSize);
		// Lines are walked in the source map's key order and stored in a LinkedHashMap, so that
		// order is kept.
		for (Object o : keys) {
			String k = (String) o;
			ContrastLineBean bean = map.get(k);
			double[] prices = NumberUtils.ArrayIntercept(bean.getPrice(), start, allSize);
			// Change values are recalculated from the sliced prices only; lines whose slice is
			// null are dropped.
			double[] zdfs = calZfByClose(prices);
			if (prices != null) {
				ContrastLineBean resBean = new ContrastLineBean();
				resBean.setMarket(bean.getMarket());
				resBean.setCode(bean.getCode());
				resBean.setType(bean.getType());
				resBean.setName(bean.getName());
				resBean.setDatas(NumberUtils.ArrayListIntercept(bean.getDatas(), start, allSize));
				resBean.setZdf(zdfs);
				resBean.setPrice(prices);
				resBean.setNeedShow(bean.isNeedShow());
				resBean.setLineColor(bean.getLineColor());
				// Moves the effective index into window positions and floors it at zero. Example:
				// start 380 turns 400 into 20 and 300 into 0.
				int cha = bean.getEffectiveIndex() - start;
				if (cha < 0) {
					cha = 0;
				}
				resBean.setEffectiveIndex(cha);
				resultMap.put(k, resBean);
			}
		}
		// Fills the bean that mChartBean already refers to.
		mChartBean.getDates().addAll(resultDates);
		mChartBean.setLines(resultMap);
	}

	/** 恢复隐藏的线段 **/
	private void restChartViewChild() {
		Set<String> s = showLineMap.keySet();
		// Pushes every remembered show or hide choice to the view before recomputing, so user
		// choices survive new data and resumes; reached only when mChartBean is set.
		for (String i : s) {
			if (!showLineMap.get(i)) {
				mChartView.hideLine(i);
			} else {
				mChartView.showLine(i);
			}
		}
		setChartData(mChartBean);
	}

	/** 显示图表数据 */
	private void showChartData() {
		if (mChartView != null) {
			// View updates are posted to the UI thread.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setInstructionData();
					mChartView.invalidateAllView();
				}
			});
		}
	}

	private void setChartData(ContrastChartBean chartBean) {
		mChartView.setmType(Integer.parseInt(masterType));
		// HALF_YEAR_DAY is applied only before the first calculation; isCalculated stays true
		// afterwards.
		if (!isCalculated) {
			mChartView.setChartType(ContrastChartView.ChartType.HALF_YEAR_DAY);
		}
		// The view's coordinate values are computed first, then the service fills chart
		// coordinates into the bean with arguments 5 and 5, and finally the view receives the bean
		// for axes and drawing.
		mChartView.calacCoordinatesValues(chartBean);
		mService.calacChartCoordinatesValues(chartBean, 5, 5);
		mChartView.setCoordinatesValues(chartBean);
		mChartView.setContrasrtChartData(chartBean);
		isCalculated = true;
	}

	/** 把数据传给chartFragment----data-4 **/
	@Override
	public void setInstructionData() {
		if (mChartBean != null && chartFragment != null) {
			ArrayList<ContrastInstrBean> beens = chartFragment.getInstructionData();
			HashMap<String, ContrastLineBean> map = mChartBean.getLines();
			if (beens != null) {
				for (int i = 0; i < beens.size(); i++) {
					ContrastInstrBean instruBean = beens.get(i);
					// Legend entries are looked up by market:code; entries without a matching line
					// keep their old value.
					String marketCode = beens.get(i).getMarket() + ":" + beens.get(i).getCode();
					if (map.containsKey(marketCode)) {
						ContrastLineBean lineBean = map.get(marketCode);
						double[] zdfs = lineBean.getZdf();
						// The last element is the window's final change value; an empty array
						// would throw.
						double zdf = zdfs[zdfs.length - 1];
						String zdfSt = NumberUtils.format(zdf, 2, true) + "%";
						// An effective index equal to the half-year point count means the line has
						// no valid point in the window and shows "--"; otherwise positive values
						// gain a plus sign, and zero or negative values stay as formatted.
						if (lineBean.getEffectiveIndex() == ContrastChartView.ChartType.HALF_YEAR_DAY.getPointNum()) {
							zdfSt = "--";
						} else if (zdf > 0) {
							zdfSt = "+" + zdfSt;
						}
						instruBean.setValue(zdfSt);
					}
				}
				// Sent back to the parent even if nothing was updated.
				chartFragment.setInstructionData(beens, this);
			}
		}
	}

	/** 隐藏线段-5 **/
	@Override
	void hideLine(int postion, String marketCode) {
		// Recorded before the null checks so restChartViewChild can reapply it later; marketCode
		// must exist in the lines map once data is loaded.
		showLineMap.put(marketCode, false);
		if (mChartBean != null) {
			mChartBean.getLines().get(marketCode).setNeedShow(false);
		}
		if (mChartView != null && mChartBean != null) {
			mChartView.hideLine(marketCode);
			mChartBean.getLines().get(marketCode).setNeedShow(false);
			// Coordinates are recalculated with the new visibility before invalidating.
			setChartData(mChartBean);
			mChartView.invalidateAllView();
		}
	}

	/** 显示线段-6 **/
	@Override
	void showLine(int postion, String marketCode) {
		// Same steps as hideLine with the flag set to true.
		showLineMap.put(marketCode, true);
		if (mChartBean != null) {
			mChartBean.getLines().get(marketCode).setNeedShow(true);
		}
		if (mChartView != null && mChartBean != null) {
			mChartView.showLine(marketCode);
			mChartBean.getLines().get(marketCode).setNeedShow(true);
			setChartData(mChartBean);
			mChartView.invalidateAllView();
		}
	}

}
