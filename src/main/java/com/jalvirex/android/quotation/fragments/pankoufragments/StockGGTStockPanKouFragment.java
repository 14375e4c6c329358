/*
 * Shows a stock quote panel: a header with price, change, change percent, open, previous close,
 * volume and turnover rate, plus a drop-down popup with high, low, inner and outer volume, amount,
 * amplitude and order ratio. Creation runs findViews, initPop, setListeners and initObj in that
 * order, building a quote service that is asked for a fixed list of numbered fields. Each bean
 * that arrives is rendered by showData, which reads fields by number through getValue and fills
 * the header and popup views. Tapping the header toggles the popup, which locks host scrolling
 * while open. The service is resumed and stopped with fragment visibility and released on destroy.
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
 *  港股通盘口
 */

@SuppressLint("ValidFragment")
public class StockGGTStockPanKouFragment extends BasicPanKouFragmnet {
	
	/** 现价*/
	private TextView mNowTv,mUpAmountTv, mUpPercentTv, mOpenTv, mYesterdayTv;
	/** 成交量*/
	private TextView mVolumeTv;
	/** 换手率*/
	private TextView mHslTv;
	/** 最高和最低*/
	private TextView mHighTvPop, mLowTvPop;
	/** 内盘和外盘*/
	private TextView mNpTv, mWpTv;
	/** 成交金额、振幅、委比和量比*/
	private TextView mTurnoverTv, mAmplitudeTvPop, mWbTv,mLbTv;

	/**
	 * Created once in initObj, with this fragment registered as its data observer; it is set to
	 * null in onDestroy, so onRefresh and the show and hide callbacks must not run after that.
	 */
	private StockPanKouServiceImpl mService;
	private ExpandAndCollapseAnimPopupWindow mPopwindow;

	private TextView mPankowImg;
	private LinearLayout mBackground;
	private LinearLayout otherView;
	/**
	 * Separately inflated layout that becomes the popup's content; the high, low, inner and outer
	 * volume, amount, amplitude and order ratio views live here, not in the fragment root.
	 */
	private View mPopLayout;
	/**
	 * Tapping this area inside the popup closes it.
	 */
	private View mPopClickLayout;

	@Override
	public String getName() {
		return "港股通盘口";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		mName = bundle.getString("stockName");
		mMarket = bundle.getString("stockMarket");
		mCode = bundle.getString("stockCode");
		mType = bundle.getString("stockType");
		// A missing srcPage key becomes an empty string rather than null.
		srcPage = bundle.containsKey("srcPage") ? bundle.getString("srcPage") : "";
		View root = inflater.inflate(R.layout.fragment_ggt_pankou_layout,null);
		// Order matters: initPop needs mPopLayout from findViews, setListeners needs otherView and
		// mPopClickLayout, and initObj needs mMarket, mCode and mType read above.
		findViews(root);
		initPop();
		initViews();
		setListeners();
		initObj();
		return root;
	}

	@Override
	protected void findViews(View root) {
		mBackground = (LinearLayout) root.findViewById(R.id.fragment_new_ggt_pankou_background);
		otherView = (LinearLayout) root.findViewById(R.id.fragment_ggt_pankou_otherview);
		mNowTv = (TextView) root.findViewById(R.id.fragment_pankou_now);
		mUpAmountTv = (TextView) root.findViewById(R.id.fragment_pankou_up);
		mUpPercentTv = (TextView) root.findViewById(R.id.fragment_pankou_uppercent);
		mOpenTv = (TextView) root.findViewById(R.id.fragment_ggt_pankou_open_value);
		mYesterdayTv = (TextView) root.findViewById(R.id.fragment_ggt_pankou_yesterday_value);
		mVolumeTv = (TextView) root.findViewById(R.id.fragment_ggt_pankou_dealnum_value);
		mHslTv = (TextView) root.findViewById(R.id.fragment_ggt_pankou_hsl_value);
		mPankowImg = (TextView) root.findViewById(R.id.fragment_pankou_option_arrowimg);
		mPankowImg.setTypeface(TypeFaceUtil.getTypeface(oThis, TypeFaceUtil.TYPEFACE_HQ_ICON));
		mPopLayout = LayoutInflater.from(mActivity).inflate(R.layout.pop_pk_ggt_layout, null);
		/** 最高和最低价格*/
		mHighTvPop = (TextView) mPopLayout.findViewById(R.id.fragment_ggt_pankou_maxheight_value);
		mLowTvPop = (TextView) mPopLayout.findViewById(R.id.fragment_ggt_pankou_lowheight_value);
		/** 内盘和外盘*/
		mNpTv = (TextView) mPopLayout.findViewById(R.id.fragment_ggt_pankou_np_value);
		mWpTv = (TextView) mPopLayout.findViewById(R.id.fragment_ggt_pankou_wp_value);
		/** 成交金额、振幅、委比和量比*/
		mTurnoverTv = (TextView) mPopLayout.findViewById(R.id.fragment_ggt_pankou_cje_value);
		mAmplitudeTvPop = (TextView) mPopLayout.findViewById(R.id.fragment_ggt_pankou_zf_value);
		mWbTv = (TextView) mPopLayout.findViewById(R.id.fragment_ggt_pankou_wb_value);
		mLbTv = (TextView) mPopLayout.findViewById(R.id.fragment_ggt_pankou_bz_value);
		mPopClickLayout = mPopLayout.findViewById(R.id.pop_pk_ggt_click_layout);
	}

	private void initPop() {
		// Full-size popup over mPopLayout; the ColorDrawable background lets it receive touches
		// and be dismissed like a normal popup.
		mPopwindow = new ExpandAndCollapseAnimPopupWindow(mPopLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mPopwindow.setBackgroundDrawable(new ColorDrawable());
		mPopwindow.setTouchable(true);
		mPopwindow.setAnimationView(mPopLayout.findViewById(R.id.view_pop_content), 500);
	}

	@Override
	protected void initViews() {}

	@Override
	protected void setListeners() {
		otherView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles on the inherited flag, which showPop and dismissPop keep in step with
				// the window.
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
		if (mPopwindow != null && mPopwindow.isShowing()) {
			// Clears the flag, closes the window, turns the arrow back down and lets the host
			// scroll again, undoing each step of showPop.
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
		if (mPopwindow != null && !mPopwindow.isShowing()) {
			popPanKouIsShowing = true;
			// Host scrolling is disabled while the popup is open so the page does not move beneath
			// it.
			mPopwindow.showAsDropDown(mBackground);
			if (stockDetailsFragmentActivity != null) {
				stockDetailsFragmentActivity.setCanScroll(false);
			}
			startRotationUpAnimation(mPankowImg);
			EventHelper.get("101030", "10411").event();
		}
		// Runs even if the popup was already open, redrawing every view from the last stored bean;
		// a null bean leaves the views as they are.
		showData(panKouBean, false);
	}

	@Override
	public void showData(StockDetailPanKouBean obj, boolean isPush) {
		if (obj != null) {
			// The bean is stored even while a cross line is shown, so showPop can redraw it once
			// the cross line is gone.
			panKouBean = obj;
			isPushDate = isPush;
			// While a cross line is shown, the header keeps the values from showCrossCallBack and
			// incoming data is not drawn.
			if (!isShowCrossCallBack) {
				Map dataMap = panKouBean.getDataMap();
				// mType must hold an integer string; it sets the price formatting passed to
				// NumberUtils.format.
				int type = Integer.parseInt(mType);
				double up = Double.parseDouble(getValue(3,dataMap));
				String upStr = NumberUtils.format(up, type);
				// The ratio field is scaled by 100 before formatting, so 0.0125 gives 1.25 before
				// formatting.
				String percentStr = NumberUtils.format(Double.parseDouble(getValue(1,dataMap)) * 100, 2, true);
				// Only a positive change gets a plus sign; a zero change is shown without one.
				if (up > 0) {
					upStr = "+" + upStr;
					percentStr = "+" + percentStr;
				}
				mNowTv.setText(NumberUtils.format(getValue(2,dataMap), type));
				mUpAmountTv.setText(upStr);
				mUpPercentTv.setText(percentStr + "%");


				if (stockDetailsFragmentActivity != null) {
					// The time from field 56 is passed to the host only for non-pushed data.
					if (!isPush) {
						stockDetailsFragmentActivity.chageTime(getValue(56,dataMap));
					}
					stockDetailsFragmentActivity.showABPanInfo(NumberUtils.format(getValue(2,dataMap), type), upStr, percentStr);
				}
				mOpenTv.setText(NumberUtils.format(getValue(9,dataMap), type));
				String yesterdayPrice = getValue(12,dataMap);
				setYesterdayPrice(yesterdayPrice);
				mYesterdayTv.setText(NumberUtils.format(yesterdayPrice, type));
				mVolumeTv.setText(NumberUtils.formatToChineseCount(Double.parseDouble(getValue(6,dataMap))) + "股");
				double hsl = Double.parseDouble(getValue(8,dataMap));
				// A missing or zero field gives hsl 0, which shows as "--%".
				mHslTv.setText(hsl != 0 && !Double.isNaN(hsl) && hsl != Double.NaN && hsl != Double.MIN_VALUE && hsl != Double.MAX_VALUE ? NumberUtils.format(hsl, 2, true) + "%" : "--%");
				changeColor(up);

				if (mPopwindow != null) {
					mHighTvPop.setText(NumberUtils.format(getValue(10,dataMap), type));
					mHighTvPop.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
					mLowTvPop.setText(NumberUtils.format(getValue(11,dataMap), type));
					mLowTvPop.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
					mNpTv.setText(NumberUtils.formatToChineseSide(getValue(18,dataMap)) + "股");
					mNpTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
					mWpTv.setText(NumberUtils.formatToChineseSide(getValue(19,dataMap)) + "股");
					mWpTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
					mTurnoverTv.setText(NumberUtils.formatToChinesePri(Double.parseDouble(getValue(14,dataMap))));
					// NumberUtils.parseDouble is used for amplitude and order ratio, then both are
					// scaled by 100 like the change percent.
					double zf = NumberUtils.parseDouble(getValue(16, dataMap));
					String zfres = NumberUtils.formatToChinese(zf * 100, 2, true) + "%";
					mAmplitudeTvPop.setText(zfres);
					double wb = NumberUtils.parseDouble(getValue(30, dataMap));
					String wbres = NumberUtils.formatToChinese(wb * 100, 2, true) + "%";
					mWbTv.setText(wbres);
					// Stores field 47 in the inherited ltag.
					ltag = getValue(47, dataMap);
				}
			}
		}
	}

	/**
	 * Converts a map entry to text with "" + value, so a missing key or null value gives "null",
	 * which is turned into "0" just like an empty string; callers can therefore parse the result
	 * as a number whenever the field is absent.
	 */
	private String getValue(int fieldType, Map dataMap) {
		String result = "" + dataMap.get("" + fieldType);
		if ("null".equals(result) || result == null || "".equals(result)) {
			result = "0";
		}
		return result;
	}

	private void changeColor(double up) {
		// The background is chosen from the sign of the change and also passed to
		// notifyChangeDrawable.
		Drawable drawable = HqColorUtil.getUpdownPanKouBg(up);
		mBackground.setBackgroundDrawable(drawable);
		notifyChangeDrawable(drawable);
	}

	@Override
	public void onFragmentShow() {
		super.onFragmentShow();
		// Fetches data once, then resumes the service's updates; onFragmentHide stops them.
		mService.getDataList(this);
		mService.onResume();
	}

	@Override
	public void onFragmentHide() {
		super.onFragmentHide();
		mService.onStop();
	}

	@Override
	protected void initObj() {
		// The guard keeps one service per fragment; a repeat call only replaces the request
		// parameters.
		if (mService == null) {
			mService = new StockPanKouServiceImpl(mActivity);
			mService.setMarket(mMarket);
			mService.registDataObserver(this);
		}
		StockDetailPanKouServiceParam param = new StockDetailPanKouServiceParam();
		param.setStockCode(mCode);
		param.setStockMarket(mMarket);
		param.setStockType(mType);
		// Field numbers requested from the service; showData reads these same numbers through
		// getValue.
		List<Integer> fieldList = new ArrayList<Integer>();
		fieldList.add(2);
		fieldList.add(3);
		fieldList.add(1);
		fieldList.add(9);
		fieldList.add(12);
		fieldList.add(6);
		fieldList.add(8);
		fieldList.add(10);
		fieldList.add(11);
		fieldList.add(18);
		fieldList.add(19);
		fieldList.add(14);
		fieldList.add(16);
		fieldList.add(30);
		fieldList.add(15);
		fieldList.add(56);
		fieldList.add(47);
		param.setFieldList(fieldList);
		mService.setDetailParam(param);
	}

	@Override
	protected void showCrossCallBack(Intent intent) {
		super.showCrossCallBack(intent);
		// Values from the intent are shown as given, without formatting or a plus sign.
		mNowTv.setText(intent.getStringExtra("price"));
		String upDown = intent.getStringExtra("upDown");
		mUpAmountTv.setText(upDown);
		mUpPercentTv.setText(intent.getStringExtra("ratio"));
		mOpenTv.setText(intent.getStringExtra("open"));
		mYesterdayTv.setText(intent.getStringExtra("yesterdayClose"));
		mVolumeTv.setText(intent.getStringExtra("vol"));
		mHslTv.setText(intent.getStringExtra("hsl"));
		// Recolouring defaults to on when the extra is absent.
		boolean isNeedChangColor = intent.getBooleanExtra("isNeedChangColor",true);
		if (isNeedChangColor) {
			// NumberUtils.parseDouble is used here, as for amplitude, to parse the up/down string
			// from the intent.
			changeColor(NumberUtils.parseDouble(upDown));
		}
	}
	
	
	@Override
	protected void chartTouchUpCallBack(Intent intent) {
		super.chartTouchUpCallBack(intent);
		boolean isShowedCrossLineUp = intent.getBooleanExtra("isShowedCrossLineUp",false);
		// Only applies when the extra is present and true; the default is false.
		if(isShowedCrossLineUp) {
			mNowTv.setText(intent.getStringExtra("price"));
			String upDown = intent.getStringExtra("upDown");
			mUpAmountTv.setText(upDown);
			mUpPercentTv.setText(intent.getStringExtra("ratio"));
			mOpenTv.setText(intent.getStringExtra("open"));
			mYesterdayTv.setText(intent.getStringExtra("yesterdayClose"));
			mVolumeTv.setText(intent.getStringExtra("vol"));
			mHslTv.setText(intent.getStringExtra("hsl"));
			changeColor(NumberUtils.parseDouble(upDown));
		}
	}

	public void setPanKouPushData(Object obj) {}

	@Override
	public void onRefresh() {
		mService.getDataList(this);
	}

	@Override
	public void onDestroy() {
		// Runs before mPopwindow is set to null, so an open popup is closed and host scrolling
		// restored.
		dismissPop();
		super.onDestroy();
		mService.unRegistDataObserver(this);
		mService.onStop();
		panKouBean = null;
		mPopwindow = null;
		// Removes the service from the shared registry after it is unregistered and stopped.
		QuotationConfigUtils.reMoveQuntationService(mService);
		mService = null;
		stockDetailsFragmentActivity = null;
	}

	@Override
	public void backPress() {
		dismissPop();
	}

	@Override
	public boolean isPopPanKouIsShowing() {
		// Checks the window itself rather than the popPanKouIsShowing flag.
		return (mPopwindow != null && mPopwindow.isShowing());
	}

}
