/*
 * Shows a fund's quote summary (price, change, open, previous close, volume, turnover) and a
 * drop-down popup with extra figures, all filled from a map of numbered quote fields. onCreateView
 * reads the stock arguments, binds views, builds the popup and creates the quote service, whose
 * field list is set in initObj. The service is started in onFragmentShow and stopped in
 * onFragmentHide, and it delivers beans to showData. The popup toggles through showPop and
 * dismissPop, which keep the popPanKouIsShowing flag and the host's scrolling in step. Cross-line
 * and chart-touch intents overwrite the header text while the chart cursor is active.
 */
package com.jalvirex.android.quotation.fragments.pankoufragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import aqf.bean.StockDetailPanKouBean;
import aqf.bean.parameter.StockDetailPanKouServiceParam;
import aqf.services.StockPanKouServiceImpl;
import aqf.utils.EventHelper;
import aqf.utils.HqColorUtil;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import com.caldalor.gcs.gcsfoudation.utils.TypeFaceUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.fragments.optional.ExpandAndCollapseAnimPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 基金盘口页
 */
@SuppressLint("ValidFragment")
public class StockFundsPanKouFragment extends BasicPanKouFragmnet implements View.OnClickListener {

	private LinearLayout mBackground; // 背景
	private LinearLayout mBackground1; // 背景
	private TextView mNowTv; // 现价
	private TextView mUpAmountTv; // 涨跌
	private TextView mUpPercentTv; // 涨跌幅
	private TextView mOpenTv; // 今开
	private TextView mYesterdayTv; // 昨收
	private TextView mVolumeTv; // 成交量
	private TextView mHsl; // 换手率

	private TextView mHighTv; // 最高
	private TextView mLowTv; // 最低
	private TextView mZtTv; // 涨停
	private TextView mDtTv; // 跌停
	private TextView mCjeTv; // 成交额
	private TextView mZfTv; // 振幅
	private TextView mWbTv; // 委比

	/**
	 * Shown as an arrow glyph through the icon typeface and rotated up or down as the popup opens
	 * and closes.
	 */
	private TextView mPankowImg;

	private View mPopLayout;
	private ExpandAndCollapseAnimPopupWindow mPopwindow;
	private StockPanKouServiceImpl mService;

	private View mPopClickLayout;// 点击关闭弹窗

	@Override
	public String getName() {
		return "基金盘口";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Assumes arguments were set; stockType must be an integer string because showData parses
		// it.
		Bundle bundle = getArguments();
		mName = bundle.getString("stockName");
		mMarket = bundle.getString("stockMarket");
		mCode = bundle.getString("stockCode");
		mType = bundle.getString("stockType");
		srcPage = bundle.containsKey("srcPage") ? bundle.getString("srcPage")
				: "";
		View root = inflater.inflate(R.layout.fragment_new_fund_pankou_layout,
				null);
		// Order matters: findViews inflates mPopLayout, which initPop wraps, and initObj creates
		// mService, which onFragmentShow relies on.
		findViews(root);
		initPop();
		initViews();
		setListeners();
		initObj();
		return root;
	}

	@Override
	protected void findViews(View root) {

		mBackground = (LinearLayout) root
				.findViewById(R.id.fragment_new_fund_pankou_layout);
		mBackground1 = (LinearLayout) root
				.findViewById(R.id.fragment_new_fund_pankou_layout1);
		mNowTv = (TextView) root.findViewById(R.id.fragment_pankou_now);
		mUpAmountTv = (TextView) root.findViewById(R.id.fragment_pankou_up);
		mUpPercentTv = (TextView) root
				.findViewById(R.id.fragment_pankou_uppercent);

		mOpenTv = (TextView) root
				.findViewById(R.id.fragment_new_fund_pankou_open_value);
		mYesterdayTv = (TextView) root
				.findViewById(R.id.fragment_new_fund_pankou_yesterday_value);
		mVolumeTv = (TextView) root
				.findViewById(R.id.fragment_new_fund_pankou_cjl_value);
		mHsl = (TextView) root
				.findViewById(R.id.fragment_new_fund_pankou_hsl_value);
		mPankowImg = (TextView) root
				.findViewById(R.id.fragment_pankou_option_arrowimg);
		mPankowImg.setTypeface(TypeFaceUtil.getTypeface(oThis,
				TypeFaceUtil.TYPEFACE_HQ_ICON));
		// The popup content is inflated on its own rather than from root, so its TextViews live
		// outside the fragment's tree until the popup is shown.
		mPopLayout = LayoutInflater.from(mActivity).inflate(
				R.layout.pop_pk_new_fund_layout, null);
		mPopClickLayout=mPopLayout.findViewById(R.id.pop_pk_new_fund_click_layout);
		mHighTv = (TextView) mPopLayout
				.findViewById(R.id.fragment_new_fund_pankou_maxheight_value);
		mLowTv = (TextView) mPopLayout
				.findViewById(R.id.fragment_new_fund_pankou_lowheight_value);
		mZtTv = (TextView) mPopLayout
				.findViewById(R.id.fragment_new_fund_pankou_zt_value);
		mDtTv = (TextView) mPopLayout
				.findViewById(R.id.fragment_new_fund_pankou_dt_value);
		mCjeTv = (TextView) mPopLayout
				.findViewById(R.id.fragment_new_fund_pankou_cje_value);
		mZfTv = (TextView) mPopLayout
				.findViewById(R.id.fragment_new_fund_pankou_zf_value);
		mWbTv = (TextView) mPopLayout
				.findViewById(R.id.fragment_new_fund_pankou_wb_value);
		
		LinearLayout line4Layout=(LinearLayout) mPopLayout.findViewById(R.id.pop_pk_new_fund_line4_layout);
		
		// The fourth row of the popup layout is hidden for funds.
		line4Layout.setVisibility(View.GONE);
	}

	private void initPop() {
		mPopwindow = new ExpandAndCollapseAnimPopupWindow(
				mPopLayout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background is set together with setTouchable so the PopupWindow handles
		// touches and outside dismissal.
		mPopwindow.setBackgroundDrawable(new ColorDrawable());
		mPopwindow.setTouchable(true);
		mPopwindow.setAnimationView(mPopLayout.findViewById(R.id.view_pop_content), 500);

	}

	@Override
	public void onFragmentShow() {
		super.onFragmentShow();
		// Requests a fresh data list before resuming, so the header is refreshed each time the
		// fragment becomes visible.
		mService.getDataList(this);
		mService.onResume();
	}

	@Override
	public void onFragmentHide() {
		super.onFragmentHide();
		mService.onStop();
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void setListeners() {
		mBackground1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is set only inside showPop and dismissPop, so this toggle stays in step
				// with the window.
				if (popPanKouIsShowing) {
					dismissPop();
				} else {
					showPop();
				}
			}
		});

		mPopClickLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPop();
			}
		});

		
	}

	@Override
	public void dismissPop() {
		// The isShowing check makes repeated calls harmless, which onDestroy and backPress depend
		// on.
		if (null != mPopwindow && mPopwindow.isShowing()) {
			popPanKouIsShowing = false;
			mPopwindow.dismiss();
			startRotationDownAnimation(mPankowImg);
			if (stockDetailsFragmentActivity != null) {
				stockDetailsFragmentActivity.setCanScroll(true);
			}
		}
	}
	@Override
	public void showPop() {
		if (null != mPopwindow && !mPopwindow.isShowing()) {
			popPanKouIsShowing = true;
			mPopwindow.showAsDropDown(mBackground);
			if (stockDetailsFragmentActivity != null) {
				// Page scrolling is disabled while the popup is open and re-enabled in dismissPop.
				stockDetailsFragmentActivity.setCanScroll(false);
			}
			startRotationUpAnimation(mPankowImg);
			EventHelper.get("101030", "10411").event();
		}
		// Runs even when the popup was already open, redrawing it from the last stored bean; a
		// null bean returns early in showData.
		showData(panKouBean, false);
	}
	

	@Override
	public void showData(StockDetailPanKouBean obj, boolean isPush) {
		if (null == obj) {
			return;
		}
		
		// The bean is stored before the cross-line check so a later showPop or refresh can redraw
		// the newest data.
		panKouBean = obj;
		isPushDate = isPush;
		
		// While the chart cross-line owns the header, incoming data is kept but not displayed.
		if(isShowCrossCallBack) {
			return;
		}
		
		Map map = panKouBean.getDataMap();
		// A non-numeric stockType throws NumberFormatException here.
		int type = Integer.parseInt(mType);
		
		zgb = getValue(49, map); //总股本(股)
		zbnb = getValue(73, map); //每股公积金
		jly = getValue(74, map); //净利润(万元)
		ltag = getValue(47, map);
		mgjz = getValue(32, map); //每股净资产
		String price = NumberUtils.format(getValue(2, map), type);

		String yesterdayPrice = getValue(12, map);

		// Missing fields come back as "0" from getValue, so parsing yields 0 rather than failing;
		// other non-numeric text would throw.
		double difference = Double.parseDouble(getValue(3, map));
		String diff = NumberUtils.format(difference, type);
		// Field 1 is a ratio, scaled by 100 before formatting: 0.0123 becomes 1.23 and, with a
		// positive change, is shown as "+1.23%".
		String diffPercent = NumberUtils.format(Double.parseDouble(getValue(1, map)) * 100, 2, true);
		// Only positive changes get a "+" prefix; a zero change is shown without a sign.
		if (difference > 0) {
			diff = "+" + diff;
			diffPercent = "+" + diffPercent;
		}
		
		mNowTv.setText(price);
		mUpAmountTv.setText(diff);
		mUpPercentTv.setText(diffPercent + "%");

		if (null != stockDetailsFragmentActivity) {
			// 如果是实时数据,
			if (!isPush) {
				// 计算行情时间startTime
				stockDetailsFragmentActivity.chageTime(getValue(56, map));
			
			}
			stockDetailsFragmentActivity.showABPanInfo(price, diff,	diffPercent);
		}
		// 停牌
		if ("1".equals(getValue(48, map))) {
			if (null != stockDetailsFragmentActivity) {
				stockDetailsFragmentActivity.setSuSpend(true);
			}
		} else {
			if (null != stockDetailsFragmentActivity) {
				stockDetailsFragmentActivity.setSuSpend(false);
			}
		}

		mOpenTv.setText(NumberUtils.format(getValue(9, map), type));
		mYesterdayTv.setText(NumberUtils.format(yesterdayPrice, type));

		// 成交量
		String cjvol = NumberUtils.formatToChineseCount(Double.parseDouble(getValue(6, map))) + "手";
		mVolumeTv.setText(cjvol);
		// 换手率
		double hs = Double.parseDouble(getValue(8, map));
		String hs_str = "--%";
		// Zero or NaN turnover is shown as "--%"; otherwise 0.0345 is scaled to 3.45 and shown as
		// "3.45%".
		if ((hs == 0) || (Double.isNaN(hs)) || (hs == Double.NaN) || (hs == Double.MIN_VALUE) || (hs == Double.MAX_VALUE)) {
			hs_str = "--%";
		} else {
			hs = hs * 100;
			hs_str = NumberUtils.format(hs, 2, true) + "%";
		}
		mHsl.setText(hs_str);
		// 改变颜色
		changeColor(difference);
		// 弹窗的数据
		if (null != mPopwindow) {
			NumberUtils.parseDouble(yesterdayPrice);
			
			// Highs and limit-up prices are always colored with the configured up color and lows
			// and limit-down with the down color, regardless of the day's change.
			double maxPrice = NumberUtils.parseDouble(getValue(10, map));
			mHighTv.setText(NumberUtils.format(maxPrice, type));
			mHighTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));

			double lowPrice = NumberUtils.parseDouble(getValue(11, map));
			mLowTv.setText(NumberUtils.format(lowPrice, type));
			mLowTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
			
			mZtTv.setText(NumberUtils.format(getValue(45, map), type));
			mZtTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
			mDtTv.setText(NumberUtils.format(getValue(46, map), type));
			mDtTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));

			// 成交额
			double cje = Double.parseDouble(getValue(14, map));
			mCjeTv.setText(NumberUtils.formatToChinesePri(cje));
			// 振幅
			double zf = NumberUtils.parseDouble(getValue(16, map));
			// Amplitude and field 30 are ratios scaled by 100 the same way as the change
			// percentage.
			String zfres = NumberUtils.formatToChinese(zf * 100, 2, true) + "%";
			mZfTv.setText(zfres);
			// 委比
			double wb = NumberUtils.parseDouble(getValue(30, map));
			String wbres = NumberUtils.formatToChinese(wb * 100, 2, true) + "%";
			mWbTv.setText(wbres);
		}
	}

	/**
	 * 如果该字段的值是null或者空,就返回0
	 * @param type
	 * @param map
	 * @return
	 */
	private String getValue(int type, Map map) {
		// Keys are stored as strings, so the int is turned into its decimal text; concatenating
		// with "" turns a missing entry into the text "null", which is replaced by "0".
		String ret = "" +  map.get(type + "");
		if("null".equals(ret) || ret == null || "".equals(ret)){
			ret = "0";
		}
		return ret;
	}

	public void changeColor(double difference) {
		Drawable drawable = null;
		// The drawable depends on the sign of difference, and the same instance is passed to
		// notifyChangeDrawable so other views can match it.
		drawable = HqColorUtil.getUpdownPanKouBg(difference);
		mBackground.setBackgroundDrawable(drawable); // 颜色背景
		notifyChangeDrawable(drawable);
	}

	@Override
	protected void initObj() {
		// The service is created and registered only once; later calls reuse it but always install
		// a freshly built parameter.
		if (null == mService) {
			mService = new StockPanKouServiceImpl(mActivity);
			mService.setMarket(mMarket);
			mService.registDataObserver(this);
		}
		StockDetailPanKouServiceParam param = new StockDetailPanKouServiceParam();
		param.setStockCode(mCode);
		param.setStockMarket(mMarket);
		param.setStockType(mType);
		// Field numbers requested here must include every key showData reads through getValue, or
		// those values show as "0".
		List<Integer> list = new ArrayList<Integer>();
		list.add(2);// 当前价格
		list.add(3);// 涨跌
		list.add(1);// 涨跌幅
		list.add(9);// 今开
		list.add(12);// 昨收
		list.add(6);// 成交量
		list.add(8);// 换手率
		list.add(10); // 最高
		list.add(11); // 最低
		list.add(45); // 涨停价格
		list.add(46); // 跌停价格
		list.add(14);// 成交额
		list.add(16);//振幅
		list.add(30);//委比
		list.add(13);//流通股
		list.add(32);//每股净资产
		list.add(49);//总股本
		list.add(47);//流通股本
		list.add(56);// 行情时间
		list.add(48);//停牌标识
		list.add(74); //净利润
		list.add(73); //每股公积
		param.setFieldList(list);
		mService.setDetailParam(param);
	}

	@Override
	protected void showCrossCallBack(Intent intent) {
		super.showCrossCallBack(intent);
		// Header text is taken as preformatted strings from the intent, bypassing the formatting
		// in showData.
		mNowTv.setText(intent.getStringExtra("price"));
		String upDown = intent.getStringExtra("upDown");
		mUpAmountTv.setText(upDown);
		mUpPercentTv.setText(intent.getStringExtra("ratio"));

		mOpenTv.setText(intent.getStringExtra("open"));
		mYesterdayTv.setText(intent.getStringExtra("yesterdayClose"));
		mVolumeTv.setText(intent.getStringExtra("vol"));
		mHsl.setText(intent.getStringExtra("hsl"));

		// Recoloring is on by default when the extra is absent.
		boolean isNeedChangColor = intent.getBooleanExtra("isNeedChangColor", true);

		if (isNeedChangColor) {
			// The background color follows the sign of the cursor's change value.
			changeColor(NumberUtils.parseDouble(upDown));
		}

	}

	@Override
	protected void chartTouchUpCallBack(Intent intent) {
		super.chartTouchUpCallBack(intent);

		boolean isShowedCrossLineUp = intent.getBooleanExtra(
				"isShowedCrossLineUp", false);
		// Header values are overwritten only when the intent reports the cross line was showing on
		// touch-up.
		if (isShowedCrossLineUp) {
			mNowTv.setText(intent.getStringExtra("price"));
			String upDown = intent.getStringExtra("upDown");
			mUpAmountTv.setText(upDown);
			mUpPercentTv.setText(intent.getStringExtra("ratio"));

			mOpenTv.setText(intent.getStringExtra("open"));
			mYesterdayTv.setText(intent.getStringExtra("yesterdayClose"));
			mVolumeTv.setText(intent.getStringExtra("vol"));
			mHsl.setText(intent.getStringExtra("hsl"));

			changeColor(NumberUtils.parseDouble(upDown));
		}
	}

	public void setPanKouPushData(Object obj) {

	}

	private float makeSLV(float capitalReserve, float totalShares, float nowPrice, float netProfit){
		
		// Computes capitalReserve × totalShares × nowPrice divided by 1.2 × netProfit; a zero
		// netProfit yields an infinite or NaN float.
		return ((capitalReserve * totalShares * nowPrice)/(1.0f*netProfit * 1.20f));
		
	}

	@Override
	public void onRefresh() {
		// The null check covers refreshes arriving after onDestroy has cleared the service.
		if (null != mService) {
			mService.getDataList(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering before stopping ensures no further beans are delivered to this fragment
		// while it tears down.
		mService.unRegistDataObserver(this);
		mService.onStop();
		panKouBean = null;
		// dismissPop must run before mPopwindow is nulled, since it needs the window to close it
		// and restore scrolling.
		dismissPop();
		mPopwindow = null;
		QuotationConfigUtils.reMoveQuntationService(mService);
		mService = null;
		stockDetailsFragmentActivity = null;

	}

	@Override
	public void onClick(View v) {

	}
	@Override
	public void backPress() {
		// Back presses only close the popup; the call does nothing when it is already closed.
		dismissPop();
	}

	@Override
	public boolean isPopPanKouIsShowing() {
		// Reads the window's own state rather than the popPanKouIsShowing flag.
		if (mPopwindow != null && mPopwindow.isShowing()) {
			return true;
		}
		return false;
	}

}
