/*
 * Shows one contract's quotation screen: a chart that is either a one-day price line or day, week
 * or month candles, plus a panel holding a five-level order book or a trade-detail list, all fed
 * by quotation services. onCreateView finds views, creates services and their params, writes the
 * security code from the arguments into the params, registers listeners, then checks the first tab
 * of each radio group. Chart results reach setChartData from getChartData, onRefresh or the
 * registered chart observer. The last two then fetch today's quote, which setTodayPoint or
 * setTodayCandle folds into the shared timeSharingBean or kLineBean before redrawing. The service
 * type stored in mServiceParam is shared state: it picks the chart type, which bean
 * calacCoordinates draws, how today's quote is merged, and whether loadingFinish shows the
 * order-book panel.
 */
package com.jalvirex.android.quotation.fragments.chartfragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import aqf.bean.DealDetailsBean;
import aqf.bean.KLineBean;
import aqf.bean.NDOContractBean;
import aqf.bean.QuntationStateBean;
import aqf.bean.StockDetailChartBean;
import aqf.bean.TimeSharingBean;
import aqf.bean.parameter.HandicapDetailsParam;
import aqf.bean.parameter.NDOContractDetailChartServiceParam;
import aqf.bean.parameter.NDOContractDetailPanKouServiceParam;
import aqf.bean.parameter.StockDetailChartServiceParam;
import aqf.interfaces.ICallBack;
import aqf.services.BasicQuntationService;
import aqf.services.NDOContractDealDetailsServiceImp;
import aqf.services.NDOContractDetailChartServiceImpl;
import aqf.services.NDOContractDetailPanKouServiceImpl;
import aqf.services.QuntationStateService;
import aqf.utils.DateUtils;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import chart.viewbeans.CandleLine;
import chart.viewbeans.Histogram;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.adapters.DealDetailsAdapter;
import com.jalvirex.android.quotation.adapters.HandicapAdapter;
import com.jalvirex.android.quotation.controllers.NDOContractChartFragmentController;
import com.jalvirex.android.quotation.views.listview.ListCanScrollInScrollView;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 股票合约图形Fragment
 * 包含五档盘口
 */
public class NDOContractChartFragment extends BasicChartFragment {
    
    private NDOContractDetailChartServiceImpl mServiceChart = null;
    private NDOContractDetailChartServiceParam mServiceParam = null;
    private QuntationStateService quntationStateService = null;
    private NDOContractChartFragmentController mController = null;
    private HandicapAdapter mHandicapAdapter = null;
    private DealDetailsAdapter mDealDetailsAdapter = null;
    private RadioGroup mRadioGroup = null;
    private View mRadioChartLine = null;
    private LinearLayout mLoading = null;
    private LinearLayout mLoadingError = null;
    private ProgressBar mProgressBar;

    
    private NDOContractDealDetailsServiceImp mDealDetailsServiceImp = null;
    private HandicapDetailsParam  mDealDetailsParam = null;
    private LinearLayout mHandicapDetailsLL = null;
    private RadioGroup mHandicapDetailsRg = null;
    private View mRadioHandicapDetailsLine = null;
    private ListView mHandicapLv = null;
    private ListCanScrollInScrollView mDetailsLv = null;

    /**
     * Length of a full one-day price series; createPoint stops appending today's points once the
     * prices array has exactly this many entries.
     */
    private int timePointNum = SimpleChartView.ChartType.AB_ONE_DAY.getPointNum();
    private NDOContractDetailPanKouServiceParam mPanKouServiceParam;
    private NDOContractDetailPanKouServiceImpl mPanKouService = null;
    /**
     * Latest one-day line data; setChartData replaces it and createPoint appends to it in place.
     */
    private TimeSharingBean  timeSharingBean;
    /**
     * Latest candle data; setChartData replaces it, and setTodayCandle and createCandle trim and
     * append its date, candle, turnover and moving-average lists.
     */
    private KLineBean kLineBean;
    private StockDetailChartBean stockDetailChartBean;
    // 股票名称
    private String mName = "";
    // 股票代码
    private String mCode = "";
    /**
     * Stays empty; initObject passes it to the deal-details service as the market.
     */
    private String mMarket = "";
    /**
     * Set to "-3" in initObject and parsed with Integer.valueOf whenever an order-book or detail
     * adapter is built.
     */
    private String mType = "";
    
	@Override
	public String getName() {
		return "股票合约图表";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_ndo_contract_chart_layout, null);
		// Order matters: initData writes the code into params that initObject creates, and
		// setListeners registers views that findViews assigned.
		findViews(root);
		initObject();
        initViews();
        initData();
        setListeners();
        setTheme();
        
        ((RadioButton)mRadioGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_fenshi)).setChecked(true);
        ((RadioButton)mHandicapDetailsRg.findViewById(R.id.fragment_ndo_contract_chart_handicap_rb)).setChecked(true);
        
		isOnCreated = true;
		return root;
	}

	@Override
	protected void findViews(View root) {

		mRadioGroup = (RadioGroup) root
				.findViewById(R.id.fragment_ndo_contract_chart_radiogroup);
		mRadioChartLine = root
				.findViewById(R.id.fragment_ndo_contract_chart_radio_line);
		mSimpleChartView = (SimpleChartView) root
				.findViewById(R.id.fragment_ndo_contract_chart_chartview);
		// Touch input is enabled on the chart, and it is laid out vertically; onRefresh sets
		// vertical again before each refetch.
		mSimpleChartView.setSupportTouchEvent(true);
		mSimpleChartView.setIsHorizontal(false);
		mLoading = (LinearLayout) root
				.findViewById(R.id.fragment_ndo_contract_chart_chartlayout_loading);
		mLoadingError = (LinearLayout) root
				.findViewById(R.id.fragment_ndo_contract_chart_chartlayout_loading_error);
		mProgressBar = (ProgressBar) root
				.findViewById(R.id.fragment_ndo_contract_chart_progressbar);
		
		mHandicapDetailsLL = (LinearLayout) root
				.findViewById(R.id.fragment_ndo_contract_chart_handicap_details_ll);
		mHandicapDetailsRg = (RadioGroup) root
				.findViewById(R.id.fragment_ndo_contract_chart_handicap_details_rg);
		mRadioHandicapDetailsLine = root
				.findViewById(R.id.fragment_ndo_contract_chart_handicap_details_line);
		mHandicapLv = (ListView) root
				.findViewById(R.id.fragment_ndo_contract_chart_handicap_lv);
		mDetailsLv= (ListCanScrollInScrollView) root
				.findViewById(R.id.fragment_ndo_contract_chart_details_lv);
	}
	
	/**
	 * 初始化对象
	 */
	private void initObject() {
		mPanKouServiceParam=new NDOContractDetailPanKouServiceParam();
		mPanKouService = new NDOContractDetailPanKouServiceImpl(mActivity);	
		
		mServiceParam = new NDOContractDetailChartServiceParam();
		mServiceChart = new NDOContractDetailChartServiceImpl(mActivity);
		// 实时行情基本服务
		quntationStateService = new QuntationStateService(mActivity);

        // Pushed chart updates go to mChartObserver, which redraws and then fetches today's quote;
        // onDestroy unregisters it.
        mServiceChart.registDataObserver(mChartObserver);

		mController = new NDOContractChartFragmentController(this, mActivity);
		// The fragment must be created with arguments holding "stockCode"; initData copies the
		// code into the order-book and chart params.
		mCode = getArguments().getString("stockCode");
		mType = "-3"; 
		
		mDealDetailsServiceImp = new NDOContractDealDetailsServiceImp(
				mActivity);
		mDealDetailsParam = new HandicapDetailsParam();
		mDealDetailsServiceImp
				.registDataObserver(mDealDetailsObserver);
		// mMarket is still the empty string at this point and is never changed.
		mDealDetailsServiceImp
				.setMarket(mMarket);

		
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
		mPanKouServiceParam.setSecurityID(mCode);
		mPanKouService.setNDOContractDetailPanKouParam(mPanKouServiceParam);
		mServiceParam.setSecurityID(mCode);
		// The latitude count is fixed at 4 for all chart types, while getChartData sets the
		// longitude count per type.
		mServiceParam.setLatitudeNums(4);
		mServiceChart.setDetailParam(mServiceParam);
	}

	@Override
	protected void setListeners() {
		// Both radio groups use the same listener code and go to the controller; the chart view is
		// registered under a different code.
		mActivity.registerListener(10066321,
				mRadioGroup, mController);
		mActivity.registerListener(10066321,
				mHandicapDetailsRg, mController);
		
		mActivity.registerListener(7974913,
				mSimpleChartView, mController);

	}

	@Override
	public void setTheme() {
	}
	
	@Override
	public void changeColor(int widgetbackgroudcolor){
		// Picks a selector theme by comparing the given color with the configured up, down and
		// neutral price colors. A 0 or neutral color gives gray, the down color gives green, and
		// the up color gives red. Any other color keeps the blue background with red text, so an
		// unknown color still styles every tab.
		int colorred=Color.parseColor(QuotationConfigUtils.sPriceUpColor);
		int colorgreen=Color.parseColor(QuotationConfigUtils.sPriceDownColor);
		int black = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
		int background = R.drawable.theme_blue_selector_radiobutton_threeline_bg;
		int textcolor = R.color.theme_red_selector_radiobutton_textcolor;
		
		if(widgetbackgroudcolor==colorred){
			background = R.drawable.theme_red_selector_radiobutton_threeline_bg;
			textcolor = R.color.theme_red_selector_radiobutton_textcolor;
		}
		else if(widgetbackgroudcolor==colorgreen){
			background = R.drawable.theme_green_selector_radiobutton_threeline_bg;
			textcolor = R.color.theme_green_selector_radiobutton_textcolor;
		}
		else if(widgetbackgroudcolor==black||widgetbackgroudcolor==0){
			background = R.drawable.theme_gray_selector_radiobutton_threeline_bg;
			textcolor = R.color.theme_gray_selector_radiobutton_textcolor;
		}
		
		// One color state list is shared by all seven radio buttons, so their text follows the
		// checked state in the same theme.
		ColorStateList cs = getResources().getColorStateList(textcolor);
		
		mRadioGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_fenshi).setBackgroundResource(background);
        ((RadioButton)mRadioGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_fenshi)).setTextColor(cs);
        mRadioGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_five_fenshi).setBackgroundResource(background);
        ((RadioButton)mRadioGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_five_fenshi)).setTextColor(cs);
        mRadioGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_dayk).setBackgroundResource(background);
        ((RadioButton)mRadioGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_dayk)).setTextColor(cs);
        mRadioGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_weekk).setBackgroundResource(background);
        ((RadioButton)mRadioGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_weekk)).setTextColor(cs);
        mRadioGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_monthk).setBackgroundResource(background);
        ((RadioButton)mRadioGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_monthk)).setTextColor(cs);
		
        mHandicapDetailsRg.findViewById(R.id.fragment_ndo_contract_chart_handicap_rb).setBackgroundResource(background);
        ((RadioButton)mHandicapDetailsRg.findViewById(R.id.fragment_ndo_contract_chart_handicap_rb)).setTextColor(cs);
	    mHandicapDetailsRg.findViewById(R.id.fragment_ndo_contract_chart_details_rb).setBackgroundResource(background);
	    ((RadioButton)mHandicapDetailsRg.findViewById(R.id.fragment_ndo_contract_chart_details_rb)).setTextColor(cs);
        // The divider under the chart tabs takes the same background; the divider under the
        // order-book tabs is not restyled here.
        mRadioChartLine.setBackgroundResource(background);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Observers are unregistered before the services are removed and nulled, so later pushes
		// no longer reach this fragment.
		if (mServiceChart != null) {
			mServiceChart.unRegistDataObserver(mChartObserver);
		}
		if (mDealDetailsServiceImp != null) {
			mDealDetailsServiceImp
					.unRegistDataObserver(mDealDetailsObserver);
		}
		
		QuotationConfigUtils.reMoveQuntationService(mDealDetailsServiceImp);
		QuotationConfigUtils.reMoveQuntationService(mServiceChart);
		QuotationConfigUtils.reMoveQuntationService(quntationStateService);
		QuotationConfigUtils.reMoveQuntationService(mPanKouService);
		
		// After these fields are nulled, the null checks in getChartData, getTodayQuotationData,
		// createCandle, onRefresh and the pause and resume hooks skip their work.
		mPanKouService=null;
		quntationStateService=null;
		mDealDetailsObserver=null;
		mServiceChart=null;
		mDealDetailsServiceImp=null;
		
		
	}

	/**
	 * 请求五档或成交明细数据
	 * 
	 * @param serviceType
	 *            0为五档，2为成交明细
	 */
	public void getHandicapDetailsData(int serviceType) {
		// The type stays in this shared param, and showHandicapDetailsData reads it back, so the
		// latest request decides which list a response fills.
		mDealDetailsParam.setServiceType(serviceType);
		mDealDetailsParam.setStockCode(mCode);
		mDealDetailsServiceImp.setDetailParam(mDealDetailsParam);
		mDealDetailsServiceImp
				.getDataList(new ICallBack() {

					@Override
					public void successCallBack(Object baseBean) {
						try {
							showHandicapDetailsData(baseBean);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// A failed request leaves the currently shown list as it was.
					@Override
					public void failCallBack(String errorCode, String errorInfo) {

					}

				});
	}
	
	/**
	 * 显示五档或者成交明细。
	 * 
	 * @throws Exception
	 */
	private void showHandicapDetailsData(Object baseBean)
			throws Exception {
		if (baseBean == null) {
			return;
		}
		// A result that is not a DealDetailsBean throws here; both callers catch and print the
		// exception.
		DealDetailsBean dealDetailsBean = (DealDetailsBean) baseBean;
		if (dealDetailsBean != null) {
			switch (mDealDetailsParam.getServiceType()) {
			// Type 0 is the order book: a fresh adapter gets the bean's amount and price lists and
			// the previous close, and replaces the list's adapter.
			case 0:
				
				mHandicapAdapter=null;
				mHandicapAdapter = new HandicapAdapter(
						mActivity,R.layout.handicap_item);
				mHandicapAdapter.getAmountList().clear();
				mHandicapAdapter.getPriceList().clear();
				mHandicapAdapter.setType(Integer.valueOf(mType));
				mHandicapAdapter.setYesterdayPrice(dealDetailsBean
						.getYesterdayPrice());
				mHandicapAdapter.getAmountList().addAll(
						dealDetailsBean.getDealAmountList());
				mHandicapAdapter.getPriceList().addAll(
						dealDetailsBean.getDealPriceList());
				mHandicapLv.setAdapter(mHandicapAdapter);
				
				
				break;
			// Type 2 is trade details. Any other type leaves both lists untouched.
			case 2:
				
				mDealDetailsAdapter=null;
				mDealDetailsAdapter=new DealDetailsAdapter(mActivity);
				// The host activity must be a StockDetailsFragmentActivity; the detail list is
				// given its outer scroll view so the two can share scrolling.
				mDetailsLv.setScrollView(((StockDetailsFragmentActivity)mActivity).getScrollView());
				mDealDetailsAdapter.getDealPriceList().clear();
				mDealDetailsAdapter.getDealMarkList().clear();
				mDealDetailsAdapter.getDealHandAmountList().clear();
				mDealDetailsAdapter.getDealTimeList().clear();
				mDealDetailsAdapter.setType(Integer.valueOf(mType));
				mDealDetailsAdapter.setYesterdayPrice(dealDetailsBean
						.getYesterdayPrice());
				mDealDetailsAdapter.getDealPriceList().addAll(
						dealDetailsBean.getDealPriceList());
				mDealDetailsAdapter.getDealMarkList().addAll(
						dealDetailsBean.getDealMarkList());
				mDealDetailsAdapter.getDealHandAmountList().addAll(
						dealDetailsBean.getDealHandAmountList());
				mDealDetailsAdapter.getDealTimeList().addAll(
						dealDetailsBean.getDealTimeList());
				mDetailsLv.setAdapter(mDealDetailsAdapter);
					
				break;
			}
		}
	}
	/**
	 * 请求走势图数据 调用数据服务
	 * 
	 * @param serviceType
	 *            0为走势，1为分时，2为日K,3为周K,4为月K
	 */
	public void getChartData(int serviceType) {
		// The type is stored before the switch because every later callback reads it back from
		// this param.
		mServiceParam.setServiceType(serviceType);
		switch (serviceType) {
		case 0:// 走势
			// Types 0, 2, 3 and 4 use 5 longitude lines and type 1 uses 6. The three candle types
			// also request count "61" with lastCount "0" as strings. Other values only change the
			// stored type.
			mServiceParam.setLongitudeNums(5);
			break;
		case 1:// 分时
			mServiceParam.setLongitudeNums(6);
			break;
		case 2:// 日k
			mServiceParam.setCount("61");
			mServiceParam.setLastCount("0");
			mServiceParam.setLongitudeNums(5);
			break;
		case 3:
			mServiceParam.setCount("61");
			mServiceParam.setLastCount("0");
			mServiceParam.setLongitudeNums(5);
			break;
		case 4:
			mServiceParam.setCount("61");
			mServiceParam.setLastCount("0");
			mServiceParam.setLongitudeNums(5);
			break;
		}
		
		// Hides the chart and panel until loadingFinish or showLoadingError swaps the views again.
		showLoading();
		if(null!=mServiceChart)
		{
			// Unlike onRefresh and the chart observer, this path draws only the service data and
			// does not fetch today's quote.
			mServiceChart.getDataList(new ICallBack() {

				@Override
				public void successCallBack(Object baseBean) {
					if (baseBean != null) {
						try {
							setChartData(baseBean);
						} catch (Exception e) {
							e.printStackTrace();
							showLoadingError();
						}
					}
				}

				@Override
				public void failCallBack(String errorCode, String errorInfo) {
					showLoadingError();
				}
			});	
		}
		
	}
	
	// 走势类的 数据的格式
	private void showPointData() {

		// Same three steps every redraw uses: give the view its data, recompute axis values, then
		// invalidate and leave the loading state.
		mSimpleChartView.setPriceData(timeSharingBean);
		calacCoordinates();
		showChartData();
	}
	//K线类的 数据的格式
	private void showCandleData() {
		mSimpleChartView.setKData(kLineBean);
		calacCoordinates();
		showChartData();
	}
	
	/**
	 * 设置图形数据
	 * 
	 * @param obj
	 */
	public void setChartData(Object obj) {

		// Any result that is not a StockDetailChartBean throws here, and callers catch it.
		this.stockDetailChartBean=(StockDetailChartBean)obj;
		// Type 1 has no case, so the chart keeps whatever chart type it last had.
		switch (mServiceParam.getServiceType()) {  
		case 0:
			mSimpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
			break;	       
		case 2:
			mSimpleChartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_DAY);
			break;
		case 3:
			mSimpleChartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_WEEK);
			break;
		case 4:
			mSimpleChartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_MONTH);
			break;
		}
		// The drawing path follows the bean's runtime class, not the service type; a bean of
		// neither subclass is stored but not drawn.
		if(stockDetailChartBean instanceof TimeSharingBean){
			this.timeSharingBean=(TimeSharingBean)stockDetailChartBean;
			showPointData();
		}else if(stockDetailChartBean instanceof KLineBean){
			this.kLineBean=(KLineBean)stockDetailChartBean;
			showCandleData();
		}
	}
	
	/**
	 * 请求当日行情
	 * 
	 */

	private void getTodayQuotationData() {
		// Returns once onDestroy has cleared the service.
		if (this.mPanKouService == null) {
			return;
		}
			this.mPanKouService.getDataList(1,new ICallBack() {

			@Override
			public void successCallBack(Object baseBean) {
				try {
					// Types 0 and 1 treat the quote as a new line point; every other type treats
					// it as candle data.
					if (mServiceParam.getServiceType() == 0
							|| mServiceParam.getServiceType() == 1) {
						setTodayPoint(baseBean);
					} else {
						setTodayCandle(baseBean);
					}
				} catch (Exception e) {
					e.printStackTrace();
					showLoadingError();
				}
			}

			@Override
			public void failCallBack(String errorCode, String errorInfo) {

				// With no cached chart data for this type there is nothing to draw, so the error
				// view is shown. Otherwise an empty list redraws the existing data without today's
				// entry.
				if (mServiceChart.getCachList(mServiceParam
						.getServiceType()) == null) {
					showLoadingError();
				} else {
					if (mServiceParam.getServiceType() == 0
							|| mServiceParam.getServiceType() == 1) {
						setTodayPoint(new ArrayList<NDOContractBean>());
					} else {
						
						setTodayCandle(new ArrayList<NDOContractBean>());
					}
				}
			}

		});
	}
	
	
	/**
	 * 设置走势图显示的今天的当前报价
	 * 
	 * @param baseBean
	 */
	private void setTodayPoint(Object baseBean) {
		// Unchecked cast: the pan-kou service is expected to deliver a list of NDOContractBean.
		List<NDOContractBean> pkList = (ArrayList<NDOContractBean>) baseBean;
		if (pkList.size() > 0) {
			NDOContractBean panKouBean = pkList.get(0);
			// Keys are decimal strings that getValue later looks up by int; for example
			// getValue(2, map) reads key "2", the current price put below.
			Map dataMap=new HashMap();
			dataMap.put("10", panKouBean.getHigh());
			dataMap.put("17", panKouBean.getAveragePrice());
			dataMap.put("11", panKouBean.getLow());
			dataMap.put("20", panKouBean.getCurrentVolume());
			dataMap.put("2", panKouBean.getCurrentPrice());
			dataMap.put("12", panKouBean.getClose());
			createPoint(dataMap);
		}
			// Runs even for an empty list, so a failed quote still redraws the stored line.
			mSimpleChartView.setPriceData(timeSharingBean);
			calacCoordinates();
			showChartData();
	}
	
	/**
	 * 设置K线图显示的今天的当前报价
	 * 
	 * @param baseBean
	 */
	private void setTodayCandle(Object baseBean) {
		List<NDOContractBean> pkList = (ArrayList<NDOContractBean>) baseBean;
		// An empty list only redraws the candles as they are.
		if (pkList.size() == 0) {
			mSimpleChartView.setKData(kLineBean);
			calacCoordinates();
			showChartData();
			return;
		}
		// The date, candle and turnover lists are trimmed together so they stay the same length.
		// The first update after fresh data drops the last candle from the service, and today's
		// candle then takes its place.
		if(kLineBean.getCandleLineDataList().size() > 0){
			/** 移除上一次加入的当日数据 **/
			kLineBean.getDates().remove( kLineBean.getDates().size()-1);
			kLineBean.getCandleLineDataList().remove( kLineBean.getCandleLineDataList().size()-1);
			kLineBean.getTurnovers().remove( kLineBean.getTurnovers().size()-1);
		}
		if (pkList.size() > 0) {
			NDOContractBean panKouBean = pkList.get(0);
			Map dataMap=new HashMap();
			dataMap.put("10", panKouBean.getHigh());
			
			dataMap.put("11", panKouBean.getLow());
			dataMap.put("20", panKouBean.getCurrentVolume());
			dataMap.put("2", panKouBean.getCurrentPrice());
			dataMap.put("12", panKouBean.getClose());
			dataMap.put("9", panKouBean.getOpen());
			// Key "6" carries the same current volume as key "20"; createCandle reads it as the
			// candle's turnover.
			dataMap.put("6", panKouBean.getCurrentVolume());
			
			
				// Only types 2, 3 and 4 add anything. Day candles always append a new candle,
				// while week and month candles merge into the last one unless the bean's isSame
				// equals the string "false".
				switch (mServiceParam.getServiceType()) {
					case 2:
						createCandle(dataMap);
						
						break;
					case 3:// 周
					case 4:// 月
						if("false".equals(kLineBean.isSame())){//isSame是false
							createCandle(dataMap);
						}else{//isSame是true,与上一根K线合并
							
							// Today's extremes and volume are read before the map is overwritten
							// with the merged values.
							double maxPrice = Double.valueOf(getValue(10,dataMap));
							double minPrice = Double.valueOf(getValue(11,dataMap));
							double turnover = Double.valueOf(getValue(6,dataMap));
							
							
							if(kLineBean.getCandleLineDataList().size() > 0){
								
								CandleLine.CandleLineBean oldCandleLineBean = kLineBean.getCandleLineDataList().get( kLineBean.getCandleLineDataList().size()- 1);
								
								// Worked merge: an old candle with high 10.5, low 9.8 and turnover
								// 1000, plus today's high 10.2, low 9.6 and volume 200, gives the
								// old open, high 10.5, low 9.6, turnover 1200, and today's price
								// as close.
								dataMap.put("9", oldCandleLineBean.getOpenPrice());
								dataMap.put("2", Float.valueOf(getValue(2,dataMap)));
								
								maxPrice = maxPrice > oldCandleLineBean.getHeightPrice() ? maxPrice: oldCandleLineBean.getHeightPrice();
								minPrice = minPrice < oldCandleLineBean.getLowPrice() ? minPrice:oldCandleLineBean.getLowPrice();
								dataMap.put("10", maxPrice);
								dataMap.put("11", minPrice);
								dataMap.put("6", oldCandleLineBean.getTurnover() + turnover);
									// The old candle is removed here because the merged candle
									// built by createCandle takes its place.
									kLineBean.getDates().remove( kLineBean.getDates().size()-1);
									kLineBean.getCandleLineDataList().remove( kLineBean.getCandleLineDataList().size()-1);
									kLineBean.getTurnovers().remove( kLineBean.getTurnovers().size()-1);
									
							}
							createCandle(dataMap);
						}						
					
						break;
				
				}
			
		}
	
	}
	
	private void createPoint(Map dataMap){
		// Appends only when there is history and the series is not yet full. For example, with 120
		// prices and a larger timePointNum, one point is added and the length becomes 121.
		if((timeSharingBean.getPrices().length > 0)&&timeSharingBean.getPrices().length!= timePointNum){
			Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();
			// A positive difference between the current price and the last stored price marks the
			// volume bar as rising.
			histogramBean.setIsUp(Float.valueOf(getValue(2, dataMap)) - timeSharingBean.getPrices()[timeSharingBean.getPrices().length - 1]);
			histogramBean.setTurnover(Float.valueOf(getValue(20, dataMap)));
			timeSharingBean.getTurnovers().add(histogramBean);
			// Each appended point is dated with today's yyyyMMdd string.
			timeSharingBean.getDates().add(DateUtils.getDateString("yyyyMMdd"));
			timeSharingBean.setPrices(NumberUtils.ArrayIncrease(timeSharingBean.getPrices(),Float.parseFloat(getValue(2, dataMap))));
			timeSharingBean.setAverages(NumberUtils.ArrayIncrease(timeSharingBean.getAverages(),Float.parseFloat(getValue(17, dataMap))));
		}
		
	}
	
	/**
	 * Asynchronous: the candle is appended only when the quotation-time request succeeds, after
	 * setTodayCandle has already returned. On failure nothing is added or redrawn.
	 */
	private void createCandle(final Map dataMap) {
		if (null != quntationStateService) {
			quntationStateService.getQutationTime(new ICallBack() {

				@Override
				public void successCallBack(Object baseBean) {
					try {
						ArrayList<QuntationStateBean> mQuntationStateBean = (ArrayList<QuntationStateBean>) baseBean;
						// With an empty time list no candle is added, but the chart below is still
						// redrawn.
						if (mQuntationStateBean.size() > 0) {
							String date = mQuntationStateBean.get(0)
									.getQuntationTime();
							CandleLine.CandleLineBean candleLineBean=new CandleLine.CandleLineBean();
						// A zero open gives a flat candle at key "12". For example, open 0 and
						// close 9.8 set open, close, high and low all to 9.8.
						if(Float.valueOf(getValue(9, dataMap))== 0){
							candleLineBean.setClosePrice(Float.valueOf(getValue(12,dataMap)));
							candleLineBean.setOpenPrice(Float.valueOf(getValue(12, dataMap)));
							candleLineBean.setHeightPrice(Float.valueOf(getValue(12, dataMap)));
							candleLineBean.setLowPrice(Float.valueOf(getValue(12, dataMap)));

						}else{
							candleLineBean.setClosePrice(Float.valueOf(getValue(2,dataMap)));
							candleLineBean.setOpenPrice(Float.valueOf(getValue(9, dataMap)));
							candleLineBean.setHeightPrice(Float.valueOf(getValue(10, dataMap)));
							candleLineBean.setLowPrice(Float.valueOf(getValue(11, dataMap)));
						}
						candleLineBean.setTurnover(Float.valueOf(getValue(6, dataMap)));
							kLineBean.getCandleLineDataList().add(candleLineBean);
							kLineBean.getDates().add(date);
							Histogram.HistogramBean histogramBean=new Histogram.HistogramBean();
							// Rising when the current price is above the open, from the same keys
							// the candle body uses.
							histogramBean.setIsUp(Float.valueOf(getValue(2, dataMap)) - Float.valueOf(getValue(9, dataMap)));
							histogramBean.setTurnover(Float.valueOf(getValue(6, dataMap)));
							kLineBean.getTurnovers().add(histogramBean);
						
							double[] ma5List = kLineBean.getMa5DataList();
							double[] ma10List = kLineBean.getMa10DataList();
							double[] ma20List = kLineBean.getMa20DataList();
							double[] ma60List = kLineBean.getMa60DataList();
							
							double ma5Price;      //均价
							// With existing moving-average history, calcMa averages the closes
							// including the candle just added. With no history, the current price
							// is divided by n, so a price of 10 gives 2.0 for MA5.
							if (ma5List.length > 0) {
								ma5Price = calcMa(5);
							} else {
								ma5Price = Float.valueOf(getValue(2,  dataMap)) / 5;
							}
							kLineBean.setMa5DataList(NumberUtils.ArrayIncrease(ma5List,ma5Price));
							
							
							double ma10Price;      //均价
							if (ma10List.length > 0) {
								ma10Price = calcMa(10);
							} else {
								ma10Price = Float.valueOf(getValue(2,  dataMap)) / 10;
							}
							kLineBean.setMa10DataList(NumberUtils.ArrayIncrease(ma10List,ma10Price));
							
							double ma20Price;      //均价
							if (ma20List.length > 0) {
								ma20Price = calcMa(20);
							} else {
								ma20Price = Float.valueOf(getValue(2,  dataMap)) / 20;
							}
							kLineBean.setMa20DataList(NumberUtils.ArrayIncrease(ma20List,ma20Price));
							
							double ma60Price;      //均价
							if (ma60List.length > 0) {
								ma60Price = calcMa(60);
							} else {
								ma60Price = Float.valueOf(getValue(2,  dataMap)) / 60;
							}
							kLineBean.setMa60DataList(NumberUtils.ArrayIncrease(ma60List,ma60Price));
						}
						
						/**
						 * 以下三行代码，图形上显示出新加入的蜡烛图数据
						 */
					    mSimpleChartView.setKData(kLineBean);
					
					    calacCoordinates(); 
					    showChartData();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void failCallBack(String errorCode, String errorInfo) {
				}
			});
		}

	}

	/**
	 * Averages the closes of the last min(n, size) candles. For example, calcMa(5) over closes 10,
	 * 11 and 12 uses count 3 and returns 11. An empty list returns 0.
	 */
	private double calcMa(int n) {
		List candles = kLineBean.getCandleLineDataList();
		int count = Math.min(n, candles.size());
		if (count == 0) {
			return 0;
		}
		double sum = 0;
		for (int i = candles.size() - count; i < candles.size(); i++) {
			sum += ((CandleLine.CandleLineBean) candles.get(i)).getClosePrice();
		}
		return sum / count;
	}

	private String getValue(int fieldType, Map dataMap)
	{
		// String concatenation turns a missing or null entry into "null", which becomes "0" so the
		// Float and Double parsers do not see it. Non-numeric text still throws in the caller.
		String result = ""+dataMap.get(""+fieldType);
		if("null".equals(result)||result==null||"".equals(result))
		{
			result = "0";
		}
		return result;
	}
	public void showChartData() {
		mSimpleChartView.invalidateAllView();
		// Every successful draw path ends here to leave the loading state.
		loadingFinish();
	}

	private void showLoading() {
		mSimpleChartView.setVisibility(View.GONE);
		mLoadingError.setVisibility(View.GONE);
		mHandicapDetailsLL.setVisibility(View.GONE);
		mLoading.setVisibility(View.VISIBLE);
	}

	private void showLoadingError() {
		mSimpleChartView.setVisibility(View.GONE);
		mLoading.setVisibility(View.GONE);
		mHandicapDetailsLL.setVisibility(View.GONE);
		mLoadingError.setVisibility(View.VISIBLE);
	}

	private void loadingFinish() {
		mLoadingError.setVisibility(View.GONE);
		mLoading.setVisibility(View.GONE);
		// The order-book and detail panel is shown only with the type-0 chart and hidden for every
		// other type.
		if (mServiceParam.getServiceType() == 0) {
			mHandicapDetailsLL.setVisibility(View.VISIBLE);
		}else{
			mHandicapDetailsLL.setVisibility(View.GONE);
		}
		mSimpleChartView.setVisibility(View.VISIBLE);
	}
	
	public void calacCoordinates() {
        // Types 0 and 1 compute axes from the line data. The view computes first, then the service
        // derives values from the bean's y-range, and the view takes them back. Candles also pass
        // the view's first drawn index, visible count and main width.
        if (mServiceParam.getServiceType() == 0
                 || mServiceParam.getServiceType() == 1)
         {
                 mSimpleChartView.calacCoordinatesValues(timeSharingBean);
                 mServiceChart.calacTimeChartCoordinatesValues(timeSharingBean,timeSharingBean.getYMaxPrice(),timeSharingBean.getYMinPrice(),timeSharingBean.getYMaxTurnover());
                 mSimpleChartView.setCoordinatesValues(timeSharingBean);
         }
         else
         {
                 mSimpleChartView.calacCoordinatesValues(kLineBean);
                 mServiceChart.calacCandleChartCoordinatesValues(mSimpleChartView.getDrawCandleIndex(),mSimpleChartView.getCandleShowNums(),kLineBean,kLineBean.getYMaxPrice(),kLineBean.getYMinPrice(),kLineBean.getYMaxTurnover(),mSimpleChartView.getViewMainWidth());
                 mSimpleChartView.setCoordinatesValues(kLineBean);
         }

	}
	
	@Override
	public void onRefresh() {
		if (mSimpleChartView != null) {
			// Restores the vertical layout before refetching with the current param, then merges
			// today's quote as the chart observer does.
			mSimpleChartView.setIsHorizontal(false);
		}
		if (mServiceChart != null) {
		mServiceChart.getDataList(new ICallBack() {
			@Override
			public void successCallBack(Object baseBean) {
				if (baseBean != null) {
					try {
						setChartData(baseBean);
						getTodayQuotationData();
					} catch (Exception e) {
						e.printStackTrace();
						showLoadingError();
					}
				}

			}

			@Override
			public void failCallBack(String errorCode, String errorInfo) {
				showLoadingError();
			}
		});
		}
	}

	@Override
	public void onFragmentResume() {
		// Only the chart and deal-details services follow the fragment's pause and resume; the
		// pan-kou and quotation-state services do not.
		if (mServiceChart != null) {
			mServiceChart
					.onResume();
		}
		if (mDealDetailsServiceImp != null) {
			mDealDetailsServiceImp
					.onResume();
		}
	}


	@Override
	public void onFragmentPause() {
		if (mServiceChart != null) {
			mServiceChart
					.onStop();
		}
		if (mDealDetailsServiceImp != null) {
			mDealDetailsServiceImp
					.onStop();
		}
	}
	
	/**
	 * 图表数据变化监听
	 */
	private BasicQuntationService.DataChangeObserver mChartObserver = new BasicQuntationService.DataChangeObserver() {

		@Override
		public void onDataChanged(int serviceType, Object object) {
			try {
				setChartData(object);
				getTodayQuotationData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * 五档及成交明细数据变化监听
	 */
	private BasicQuntationService.DataChangeObserver mDealDetailsObserver = new BasicQuntationService.DataChangeObserver() {

		@Override
		public void onDataChanged(int serviceType, Object object) {
			try {
				showHandicapDetailsData(object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	public ListView getHandicapLv() {
		return mHandicapLv;
	}

	
	public ListCanScrollInScrollView getDetailsLv() {
		return mDetailsLv;
	}

	/**
	 * Exposes the shared chart param, whose service type drives the chart path and panel
	 * visibility described above.
	 */
	public StockDetailChartServiceParam getmServiceParam() {
		return mServiceParam;
	}

	
	
}
