/*
 * Shows a five-day intraday chart for one stock in a SimpleChartView, switching among a loading
 * panel, an error panel and the chart. initObject reads the stock's name, market, code and type
 * from the fragment arguments, creates either the HK chart service or the general detail chart
 * service depending on the type code, and registers mChartObserver on it. initData fills
 * mServiceParam and requests data, either directly through getChartData or, when the preload
 * config flag is on, through preGetChartData, which caches the result in mChartData until the view
 * exists. Each result passes through setChartData, which picks the chart type and keeps the
 * TimeSharingBean, then setTodayPoint, which computes coordinates and reveals the chart;
 * getContrastChartData then asks for index comparison lines, which redraw the chart when they
 * arrive. initObject must run before initData, and onDestroy unregisters the observer and drops
 * every reference.
 */
package com.jalvirex.android.quotation.fragments.chartfragments;

import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import aqf.bean.StockDetailChartBean;
import aqf.bean.ThemePlan;
import aqf.bean.TimeSharingBean;
import aqf.bean.parameter.StockDetailChartServiceParam;
import aqf.interfaces.ICallBack;
import aqf.services.BasicDetailKChartService;
import aqf.services.BasicQuntationService;
import aqf.services.HKChartServiceImpl;
import aqf.services.StockDetailChartServiceImpl;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.utils.Log;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.controllers.FiveDayFragmentController;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * @function:五日分时图界面
 */
public class FiveDayChartFragment extends BasicChartFragment {

	/**
	 * Latest result as cast by setChartData; addOneContrastLine hands it to the index request so
	 * the index line can be merged into it.
	 */
	private StockDetailChartBean stockDetailChartBean;
	/**
	 * Set only when the latest result is a TimeSharingBean; if a later result is not, the previous
	 * value stays. setTodayPoint needs it non-null, otherwise it shows the error panel.
	 */
	private TimeSharingBean timeSharingBean;

	/**
	 * Only read and written through getColor and setColor in this class.
	 */
	int color=0;
	private StockChartFragment stockChartFragment;
	
	//控制器
	private FiveDayFragmentController mController;
	private ProgressBar mProgressBar;
	
	//专门为港股获取分时Service对象
	private HKChartServiceImpl mHkChartService;
	
	private LinearLayout mLoading = null;
	private LinearLayout mLoadingError = null;
	private StockDetailChartServiceImpl mServiceChart = null;
	private StockDetailChartServiceParam mServiceParam = null;
	
	/**---页面初始化参数---**/
	private String mName = "";
	private String mCode = "";
	private String mMarket = "";
	private String mType = "";
	/**
	 * Parsed from mType in initObject; stays -1 until then.
	 */
	private int typeInt = -1;
	
	/**
	 * Chosen once in initObject, and from then on decides which of the two services every other
	 * method uses.
	 */
	private boolean isHK;
	
	/**
	 * No arguments Bundle is attached here, so a caller must set one with stockName, stockMarket,
	 * stockCode and stockType before initObject runs, because initObject reads them from
	 * getArguments().
	 */
	public  static final FiveDayChartFragment newInstance(StockChartFragment stockChartFragment){
		FiveDayChartFragment fiveDayChartFragment = new FiveDayChartFragment();
		fiveDayChartFragment.stockChartFragment = stockChartFragment;
		return fiveDayChartFragment;
	}

	/**
	 * Result held by preGetChartData until loadPreGetData can draw it once the view is created.
	 */
	private Object mChartData = null;
	/** 观察者对象 */
	private BasicQuntationService.DataChangeObserver mChartObserver = new BasicQuntationService.DataChangeObserver() {
		@Override
		public void onDataChanged(int what, Object data) {
			if (data != null) {
				try {
					setChartData(data);
					getContrastChartData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregister from whichever service isHK selected, since only that one had the observer
		// registered.
		if(isHK){
			if(mHkChartService!=null){
				mHkChartService.unRegistDataObserver(mChartObserver);
			}
			
		}else{
			if(mServiceChart!=null){
				mServiceChart.unRegistDataObserver(mChartObserver);
			}
		}
		//释放所有service
		QuotationConfigUtils.reMoveQuntationService(mServiceChart);	
		QuotationConfigUtils.reMoveQuntationService(mHkChartService);
		
		mController =null;
		mHkChartService = null;
		mServiceChart =null;
		mServiceParam = null;
		timeSharingBean = null;
		stockDetailChartBean = null;
		mChartData = null;
		
		//释放SimpleChartView资源
		if(mSimpleChartView!=null){
			// The chart view is released and nulled, so callbacks that arrive later skip their
			// null-checked chart-view calls.
			mSimpleChartView.destroy();
			mSimpleChartView = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the caller attaches the returned view.
		View rootView = inflater.inflate(R.layout.fragment_fiveday_chart_layout,null);
		findViews(rootView);
		// A non-null controller means preGetData has already run initObject; skipping it avoids
		// creating a second service and registering the observer twice.
		if (mController == null) {
			initObject();//初始化执行顺序，先执行初始init
		}
		setListeners();
		initViews();//初始化执行顺序，后执行initView()
		// Lets the preload callback draw immediately instead of waiting for onResume.
		isOnCreated =true;
		return rootView;
	}
	
	@Override
	protected void findViews(View rootView) {
		//初始化五日线图表
		mSimpleChartView = (SimpleChartView) rootView.findViewById(R.id.fragment_fiveday_chartview);
		mSimpleChartView.setSupportTouchEvent(true);
		mSimpleChartView.setIsHorizontal(false);
		
		//正在加载时界面
		mLoading = (LinearLayout) rootView
				.findViewById(R.id.fragment_fiveday_chart_layout_loading);
		//加载失败时界面
		mLoadingError = (LinearLayout) rootView
				.findViewById(R.id.fragment_fiveday_chart_layout_loading_error);
		
		mProgressBar = (ProgressBar)rootView.findViewById(R.id.fragment_fiveday_progressbar);
	}


	/**
	 * @features: 初始化fragment参数，注意初始化执行顺序，要高于initView();
	 */
	private void initObject() {
		Bundle bundle = getArguments();
		// 初始化页面参数
		mName = bundle.getString("stockName");
		mMarket = bundle.getString("stockMarket");
		mCode = bundle.getString("stockCode");
		mType = bundle.getString("stockType");
		// stockType must be an integer string, otherwise parseInt throws NumberFormatException
		// here.
		typeInt = Integer.parseInt(mType);
		// Type codes 100 to 106 take the HK service path; every other code, including 98 and 99,
		// uses the general service.
		if(typeInt == 106 ||  typeInt == 101 || typeInt == 103 ||  typeInt == 102
				|| typeInt == 100 || typeInt == 105 || typeInt == 104){
			isHK = true;
		}else{
			isHK = false;
		}
		//初始化service
		mServiceParam = new StockDetailChartServiceParam();
		if(isHK){
			//港股Service

			mHkChartService = new HKChartServiceImpl(mActivity, false);
			mHkChartService.registDataObserver(mChartObserver);
			mHkChartService.setMarket(mMarket);

		}else{
			//业务Service
			mServiceChart = new StockDetailChartServiceImpl(mActivity, false);
			mServiceChart.registDataObserver(mChartObserver);
			mServiceChart.setMarket(mMarket);

		}
		mController = new FiveDayFragmentController(this,mActivity);

	}

	/**
	 * @function:五日图界面控件事件监听
	 */
	@Override
	protected void setListeners() {
		// Three event ids are registered against the chart view, all handled by mController;
		// mController must already exist, which the initObject call in onCreateView ensures.
		mActivity.registerListener(7974913, mSimpleChartView, mController);
		mActivity.registerListener(10066322, mSimpleChartView, mController);
		mActivity.registerListener(10066323, mSimpleChartView, mController);
	}

	/**
	 * @function:初始化视图构件
	 */
	@Override
	protected void initViews() {
	}

	/**
	 * 五日线回调接口
	 */
	@Override
	public void onResume() {
		super.onResume();
		// isResumed limits loading to the first resume; later resumes reuse what is shown, and
		// onRefresh is the way to reload.
		if (!isResumed) {
       		// Without preload the data is requested now; with preload it was already requested in
       		// preGetData, so only the cached result is drawn.
       		if(!shouldPreLoad){
       			initData();
       		}else{
       			loadPreGetData();
       		}
		}
		isResumed = true;
	}

	@Override
	public void preGetData(TKFragmentActivity activity) {


		mActivity = activity;

		String preLoadFlag = QuotationConfigUtils.getConfigValue("STOCK_DETAIL_PREGETDATA");
		// A non-empty flag is parsed as a boolean, so "true" in any letter case enables preload
		// and any other text disables it; an empty or missing flag leaves shouldPreLoad unchanged.
		if(!TextUtils.isEmpty(preLoadFlag)){
			shouldPreLoad = Boolean.parseBoolean(preLoadFlag);
		}
		if(shouldPreLoad){
			initObject();
			initData();
		}
	}

	@Override
	protected void loadPreGetData() {
		// Posted to the UI thread because it changes view visibility and drawing state.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// If the preload request has not returned yet nothing happens here; its success
				// callback calls this method again once isOnCreated is true.
				if (mChartData != null) {
					setChartData(mChartData);
					setTodayPoint();
				}
			}
		});
	}
	/**
	 * 预加载图形数据
	 * @param service 执行获取数据操作
	 * */
	private void preGetChartData(BasicDetailKChartService service) {
		service.getDataList(new ICallBack() {
			@Override
			public void successCallBack(Object obj) {
				if (obj != null) {
					try {
						isHaveData = true;
						mChartData = obj;
						// Before the view exists the data is only cached; the first onResume draws
						// it through loadPreGetData.
						if (isOnCreated) {
							loadPreGetData();
						}
					} catch (Exception e) {
						e.printStackTrace();
						isHaveData = false;
					}
				}
			}

			@Override
			public void failCallBack(String errorNo, String errorInfo) {
				isHaveData = false;
				// After view creation a failure shows the error panel; before it, preload is
				// switched off so the first onResume calls initData and requests the data again.
				if (isOnCreated) {
					showLoadingError();
				} else {
					shouldPreLoad = false;
				}
			}
		});
	}

	private void preGetTodayQuotationData() {
	}

	@Override
	public String getName() {
		return null;
	}

	/**
	 * @see com.jalvirex.android.quotation.fragments.chartfragments.BasicChartFragment#initData()
	 */
	@Override
	protected void initData() {

		// mServiceParam and the selected service must already exist, so initObject has to have
		// run.
		isHaveShow = true;
		//港股五日线，仍走的是港股分时逻辑，故分开初始化service的方式，不一样。
		mServiceParam.setStockCode(mCode);
		mServiceParam.setStockMarket(mMarket);
		mServiceParam.setStockType(Integer.parseInt(mType));
		// The same five and six values are sent for both HK and general stocks.
		mServiceParam.setLatitudeNums(5);
		mServiceParam.setLongitudeNums(6);
		//加载最新数据
		if (isHK) {
			//港股五日图数据逻辑跟随港股分时
			//开始获取港股分时数据
			mServiceParam.setServiceType(1);
			mHkChartService.setType(Integer.parseInt(mType));
			mHkChartService.setDetailParam(mServiceParam);
			
			if (!shouldPreLoad) {
				getChartData(true, mHkChartService);
			} else {
				//获取五日线图形数据
				preGetChartData(mHkChartService);
			}
		} else {
			mServiceParam.setServiceType(1);
			mServiceChart.setType(Integer.parseInt(mType));
			mServiceChart.setDetailParam(mServiceParam);
			//分时图以及盘口等数据
			if (!shouldPreLoad) {
				getChartData(true, mServiceChart);
			} else {
				//获取五日线图形数据
				preGetChartData(mServiceChart);
			}
		}
	}

	
	/**
	 * @features: 获取走势图数据
	 * @param:basicDetailKChartService 个股详情走势图请求数据对象
	 */
	public void getChartData(final boolean isShowLoading,
			BasicDetailKChartService basicDetailKChartService) {
		// onRefresh passes false so the current chart stays visible while new data loads.
		if (isShowLoading) {
			showLoading();
		}
		basicDetailKChartService.getDataList(new ICallBack() {

			@Override
			public void successCallBack(Object obj) {
				if (obj != null) {
					try {
						isHaveData = true;
						// Order matters: setChartData stores the bean, setTodayPoint draws it, and
						// only then are the index lines requested; any exception switches to the
						// error panel.
						setChartData(obj);
						setTodayPoint();
						getContrastChartData();
					} catch (Exception e) {
						e.printStackTrace();
						isHaveData = false;
						showLoadingError();
					}
				}
			}

			@Override
			public void failCallBack(String errorNo, String errorInfo) {
				isHaveData = false;
				showLoadingError();
			}
		});
	}
	
	/**
	 * 设置走势图数据
	 * @param obj
	 */
	public void setChartData(Object obj) {
		// Throws ClassCastException for other types; in getChartData that is caught and shows the
		// error panel.
		stockDetailChartBean = (StockDetailChartBean) obj;
		if(mSimpleChartView!=null){
			mSimpleChartView.setmType(Integer.parseInt(mType));
		}
		
		if (mSimpleChartView != null) {
			// HK types and types 99 and 98 get GGT_FIVE_DAY; every other type gets FIVE_DAY.
			if(isHK){
				mSimpleChartView.setChartType(SimpleChartView.ChartType.GGT_FIVE_DAY);
			}else{
				if(typeInt == 99 || typeInt == 98){
					mSimpleChartView.setChartType(SimpleChartView.ChartType.GGT_FIVE_DAY);
				}else{
					mSimpleChartView.setChartType(SimpleChartView.ChartType.FIVE_DAY);
				}
			}
		}
		
		if(stockDetailChartBean instanceof TimeSharingBean){
			timeSharingBean = (TimeSharingBean)stockDetailChartBean;
		}
	}
	
	public void setTodayPoint(){
		if(timeSharingBean!=null){
			// Prices are set before coordinates are computed, and the chart is revealed only after
			// both.
			mSimpleChartView.setPriceData(timeSharingBean);
			calacCoordinates(timeSharingBean);
			showChartData();
		}else{
			showLoadingError();
		}
		
	}
	
	public void showChartData() {
		loadingFinish();
	}

	/**
	 * 显示请求时界面
	 */
	public void showLoading() {
		if (mSimpleChartView != null) {
			mSimpleChartView.setVisibility(View.GONE);
		}
		// Unlike showLoadingError, this touches views directly, so it must be called on the UI
		// thread.
		mLoadingError.setVisibility(View.GONE);
		mLoading.setVisibility(View.VISIBLE);
	}
	
	private void showLoadingErrorPre() {
		if (mSimpleChartView != null) {
			mSimpleChartView.setVisibility(View.GONE);
		}
		mLoading.setVisibility(View.GONE);
		mLoadingError.setVisibility(View.VISIBLE);
	}
	
	private void showLoadingError() {
    	// Posted to the UI thread because service callbacks call this as well.
    	mActivity.runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			if (mSimpleChartView != null) {
    				mSimpleChartView.setVisibility(View.GONE);
    			}
    			mLoading.setVisibility(View.GONE);
    			mLoadingError.setVisibility(View.VISIBLE);
    		}
    	});
	}
	
	private void loadingFinish(){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mLoadingError.setVisibility(View.GONE);
				mLoading.setVisibility(View.GONE);
				if (mSimpleChartView != null) {
					// Invalidated before being made visible so the new coordinates are drawn.
					mSimpleChartView.invalidateAllView();
					mSimpleChartView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	
	/**
	 * 计算分时图各点的坐标值
	 */
	public void calacCoordinates(StockDetailChartBean stockDetailChartBean) {
		TimeSharingBean timeSharingBean = (TimeSharingBean) stockDetailChartBean;
		
		// The chart view computes its values first, then the selected service fills in coordinates
		// from the bean's max price, min price and max turnover, and the chart view takes the
		// result back.
		mSimpleChartView.calacCoordinatesValues(timeSharingBean);
		//注意港股跟普通股的service对象
		if (isHK) {
			mHkChartService.calacTimeChartCoordinatesValues(timeSharingBean, timeSharingBean.getYMaxPrice(), timeSharingBean.getYMinPrice(),timeSharingBean.getYMaxTurnover());
		} else {
			mServiceChart.calacTimeChartCoordinatesValues(timeSharingBean, timeSharingBean.getYMaxPrice(), timeSharingBean.getYMinPrice(),timeSharingBean.getYMaxTurnover());
		}

		mSimpleChartView.setCoordinatesValues(timeSharingBean);
	}
	
	/** 五日线 */
	private void getContrastChartData() {
		// With no index flag set the chart is drawn at once; otherwise each needed index is
		// requested and drawing happens in its callback. For example, SH and CY flags set give
		// addOneContrastLine(1,1) and addOneContrastLine(7,1): two requests, each redrawing on
		// success.
		if(mSimpleChartView != null && (mSimpleChartView.isNeedSHIndexLine() || mSimpleChartView.isNeedSZIndexLine() || mSimpleChartView.isNeedCYIndexLine())){
			if (mSimpleChartView != null && mSimpleChartView.isNeedSHIndexLine()) {
				addOneContrastLine(1,1);
			}	
			//判断是否已经被添加到展示队列
			if (mSimpleChartView != null && mSimpleChartView.isNeedSZIndexLine()) {
				addOneContrastLine(4,1);
			}
			//判断是否已经被添加到展示队列
			if (mSimpleChartView != null && mSimpleChartView.isNeedCYIndexLine()) {
				addOneContrastLine(7,1);
			}
		}else{
			setTodayPoint();
		}
	}
	
	/**
	 * 添加一条对比线,注意港股跟普通股的区别
	 * 港股的对应指数(香港指数)不予现在
	 * @param indexType
	 */
	public void addOneContrastLine(int indexType, int chartShowType){
		// Index codes 1, 4 and 7 set the SH, SZ and CY flags; any other code sets no flag but
		// still sends the request below.
		switch (indexType) {
		case 1:
			//是否显示上证指数
			if (mSimpleChartView != null) {
				mSimpleChartView.setNeedSHIndexLine(true);
			}	
			break;
		case 4:
			//是否显示深证成指
			if (mSimpleChartView != null) {
				mSimpleChartView.setNeedSZIndexLine(true);
			}	
			break;	
		case 7:
			//是否显示创业板
			if (mSimpleChartView != null) {
				mSimpleChartView.setNeedCYIndexLine(true);
			}	
			break;
		}
		
		//加载走势图数据
		if (stockDetailChartBean instanceof TimeSharingBean) {
			mServiceChart.getIndexTimeShareData(indexType, (TimeSharingBean)stockDetailChartBean, "5",new ICallBack(){

				@Override
				public void successCallBack(Object obj) {
					try {
						setChartData(obj);
						// Measures how long drawing takes and logs it.
						Long start = System.currentTimeMillis();
						setTodayPoint();
						Long end = System.currentTimeMillis();
						Log.e("zk_绘制时间="+(end - start));
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void failCallBack(String errorNo,
						String errorInfo) {
				}
				
			});
		}
	}
	
	/**
	 * 移除一条对比线,注意港股跟普通股的区别
	 * 港股的对应指数(香港指数)不予现在
	 * @param indexType
	 */
	public void moveContrastLine(int indexType){
		//从缓存中、队列中删除
		switch (indexType) {
		// Clears the flag and the cached relative price for the index but does not redraw; the
		// line disappears on the next draw.
		case 1:
			//是否显示上证指数
			if (mSimpleChartView != null) {
				mSimpleChartView.setNeedSHIndexLine(false);
			}
			//同时清楚缓存
			if(timeSharingBean!=null){
				timeSharingBean.setmSHRelativePrice(null);
			}
			break;
		case 4:
			//是否显示深证成指
			if (mSimpleChartView != null) {
				mSimpleChartView.setNeedSZIndexLine(false);
			}
			//同时清楚缓存
			if(timeSharingBean!=null){
				timeSharingBean.setmSZRelativePrice(null);
			}
			break;	
		case 7:
			//是否显示创业板
			if (mSimpleChartView != null) {
				mSimpleChartView.setNeedCYIndexLine(false);
			}	
			//同时清楚缓存
			if(timeSharingBean!=null){
				timeSharingBean.setmCYRelativePrice(null);
			}
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		// Preload is switched off only when the view exists, so later loads go straight through
		// getChartData.
		if(mSimpleChartView!=null){
			mSimpleChartView.setIsHorizontal(false);
			shouldPreLoad = false;
		}
		if (isHK) {
			//港股五日图数据逻辑跟随港股分时
			//开始获取港股分时数据
			if(mHkChartService!=null){
				getChartData(false, mHkChartService);
			}
		}else{
			if(mServiceChart!=null){
				getChartData(false, mServiceChart);
			}
		}
	}
	
	/**
	 * @features: 设置资源图片
	 */
	@Override
	public void setTheme(){
		ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();
		if (curThemePlan!= null) {
			try{			
				// If reading the XML fails, the exception is printed and the progress bar keeps
				// its current drawable.
				XmlResourceParser xrp = getResources().getXml(curThemePlan.getRadioTextResourcesId());
				ColorStateList csl= ColorStateList.createFromXml(getResources(), xrp);
				// Parser is closed once the color list has been built from it.
				xrp.close();
				
				//刷新图片
				mProgressBar.setIndeterminateDrawable(getResources().getDrawable(curThemePlan.getRefreshResourcesId()));
				
			}catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * 项目回到前台运行
	 * 恢复服务类操作
	 * */
	@Override
	public void onFragmentResume(){
		// Resume and pause reach only the service selected by isHK; before initObject both are
		// null and nothing happens.
		if(isHK){
			if(mHkChartService!=null){
				mHkChartService.onResume();
			}
		}else{
			if(mServiceChart!=null){
				mServiceChart.onResume();
			}
		}
	}
	
	/**
	 * 项目进入后台运行
	 * 停止服务类，避免后台访问服务
	 * */
	@Override
	public void onFragmentPause(){
		if(isHK){
			if(mHkChartService!=null){
				mHkChartService.onStop();
			}
		}else{
			if(mServiceChart!=null){
				mServiceChart.onStop();
			}
		}
	}

	public TimeSharingBean getTimeSharingBean() {
		return timeSharingBean;
	}

	public SimpleChartView getSimpleChartView() {
		return mSimpleChartView;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmCode() {
		return mCode;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}

	public String getmMarket() {
		return mMarket;
	}

	public void setmMarket(String mMarket) {
		this.mMarket = mMarket;
	}

	public String getmType() {
		return mType;
	}

	public void setmType(String mType) {
		this.mType = mType;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public StockChartFragment getStockChartFragment() {
		return stockChartFragment;
	}

	public void setStockChartFragment(StockChartFragment stockChartFragment) {
		this.stockChartFragment = stockChartFragment;
	}
	
	
}
