/*
 * Shows a futures quote summary for the instrument in mCode. It fills a header of price views and
 * a pop-up panel of extra fields, and swaps in chart cross-line values when the chart sends them.
 * onCreateView builds the view tree and the service only once. initObj then tells the service
 * which numeric field IDs to fetch. onFragmentShow requests data and resumes the service, and
 * onFragmentHide stops it. showData renders each StockDetailPanKouBean by reading those same IDs
 * back out of its data map. The pop-up opens and closes from clicks, with popPanKouIsShowing (held
 * in the base class) tracking its state, and onDestroy releases the service and the window.
 */
package com.jalvirex.android.quotation.fragments.pankoufragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import aqf.bean.StockDetailPanKouBean;
import aqf.bean.parameter.StockDetailPanKouServiceParam;
import aqf.services.QQQHPanKouServiceImpl;
import aqf.utils.EventHelper;
import aqf.utils.HqColorUtil;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.view.NougatFixPopwindow;
import com.caldalor.gcs.gcsfoudation.utils.TypeFaceUtil;
import com.jalvirex.android.quotation.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StockFuturesPanKouFragment extends
        BasicPanKouFragmnet {
	
	private QQQHPanKouServiceImpl mService; //盘口服务实现类
	private View mRoot; //类根
	private LinearLayout mBackground; //背景

	/** 详情界面*/
	private TextView mNowTv; //今价
	private TextView mUpAmountTv; //涨跌额
	private TextView mUpPercentTv; // 涨跌幅
	private TextView mOpenTv; //今开
	private TextView mYesterdayTv; // 昨收
	private TextView mTurnoverTv; // 成交额
	private TextView mZSTv; // 总手
	private TextView mPankowImg;
	private LinearLayout motherView;
	
	/** pop界面 */
	private TextView mAmplitudeTvPop; // 振幅
	private TextView mHighTvPop;  //最高
	private TextView mLowTvPop; // 最低
	private TextView mZJTvPop;
	private TextView mAverageTvPop; // 均价
	private TextView mCCTvPop; //持仓
	private TextView mZCTvPop; //仓差
	private TextView mJJTvPop;
	private View mPopClickLayout; // pop界面点击退出layout
	private PopupWindow mPopwindow; //弹窗
	private View mPopLayout; //弹窗layout
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// mRoot survives view recreation, so inflation and setup run only the first time. The
		// order matters: initObject creates mService before initObj uses it. findViews must run
		// before initPop, which needs mPopLayout, and before setListeners, which needs motherView
		// and mPopClickLayout.
		if(mRoot == null){
			mRoot = inflater.inflate(R.layout.fragment_futures_pankou_layout,
					null);
			initObject();
			findViews(mRoot);
			initPop();
			initViews();
			setListeners();
		}
		// Runs on every onCreateView, so the field list is rebuilt and set again on the existing
		// service each time.
		initObj();
		return mRoot;
	}

	@Override
	public void onFragmentShow() {
		super.onFragmentShow();
		// The fetch is issued before the service resumes; onFragmentHide stops it again.
		getData();
		mService.onResume();
	}

	@Override
	public void onFragmentHide() {
		super.onFragmentHide();
		mService.onStop();
	}

	@Override
	protected void initObj() {
		StockDetailPanKouServiceParam mDetailParam = new StockDetailPanKouServiceParam();
		List<Integer> fieldList = new ArrayList<>();
		//盘口需要的字段--不同的产品,具体含义与tag字段id对应
		fieldList.add(9);    //now
		fieldList.add(23);   //涨跌
		fieldList.add(24);   //涨跌幅
		fieldList.add(8);    //开盘
		fieldList.add(4);    //昨收
		fieldList.add(25);    //振幅
		fieldList.add(10);    //最高
		fieldList.add(17);
		fieldList.add(15);    //成交额
		fieldList.add(11);    //最低
		fieldList.add(26);		//均价
		fieldList.add(6);
		fieldList.add(14);	//总手
		fieldList.add(13);	//持仓
		fieldList.add(28);
		fieldList.add(12);	//昨仓
		fieldList.add(7);
		mDetailParam.setFieldList(fieldList);
		mService.setDetailParam(mDetailParam);
	}

	private void getData() {
		Parameter parameter=new Parameter();
		parameter.addParameter("instrumentID",mCode);
		mService.stockDetail(parameter, this);
	}

	@Override
	public void showData(StockDetailPanKouBean obj,boolean isPush) {
		// The instanceof test is false for a null obj, so a null bean (possible from showPop
		// before any data arrives) is ignored.
		if (obj instanceof StockDetailPanKouBean) {
			this.panKouBean = obj;
			this.isPushDate = isPush;
			// While a cross-line is shown, the header holds chart values, so new data is stored in
			// panKouBean but not drawn.
			if (!isShowCrossCallBack) {
				Map dataMap = panKouBean.getDataMap();
				//保存小数位数
				int type = 9;
				if (mCode.startsWith("T") || mCode.startsWith("TF")) {
					type = 3;
				}
				// getValue turns a missing entry into "0", so parsing sees a number unless the
				// server sends non-numeric text, which would throw NumberFormatException.
				double up = Double.parseDouble(getValue(23, dataMap));
				String upStr = NumberUtils.format(up,type);
				// Field 24 arrives as a ratio, so 0.0123 becomes 1.23 after multiplying by 100 and
				// is shown with 2 decimals.
				String percentStr = NumberUtils.format(Double.parseDouble(getValue(24, dataMap)) * 100.0,2,true);
				// Only a strictly positive change gets a "+" prefix; a zero change gets none.
				if(up>0){
					upStr="+"+upStr;
					percentStr="+"+percentStr;
				}
				//获取字段之后解析
				String mow = NumberUtils.format(getValue(9, dataMap),type);
				mNowTv.setText(mow);
				mUpAmountTv.setText(upStr);
				mUpPercentTv.setText(percentStr+"%");

				mOpenTv.setText(NumberUtils.format(getValue(8, dataMap), type));
				String yesterdayPrice = getValue(4, dataMap);
				mYesterdayTv.setText(NumberUtils.format(yesterdayPrice, type));
				setYesterdayPrice(yesterdayPrice);
				mTurnoverTv.setText(NumberUtils.formatToChinesePri(Double.parseDouble(getValue(15, dataMap))));
				// Field 14 is total volume: a whole value such as 1200.0 shows as "1200", while a
				// fractional value goes through formatToChinese with 2 decimals.
				if (Float.parseFloat(getValue(14, dataMap))%1==0) {  //整数时直接显示
					mZSTv.setText(""+(int)(Float.parseFloat(getValue(14, dataMap))));
				}else {
					mZSTv.setText(NumberUtils.formatToChinese(getValue(14, dataMap),2,true));
				}
				// The background colour follows the sign of the field 23 change.
				changeColor(up);
				// mPopwindow is null only after onDestroy. The pop-up fields are refreshed even
				// while the window is hidden, so they are current when it opens.
				if (mPopwindow != null) {
					mAmplitudeTvPop.setText(NumberUtils.format(Double.parseDouble(getValue(25, dataMap)) * 100.0,2,true)+"%");
					mHighTvPop.setText(NumberUtils.format(getValue(10, dataMap), type));
					mLowTvPop.setText(NumberUtils.format(getValue(11, dataMap), type));
					mAverageTvPop.setText(NumberUtils.format(getValue(26, dataMap), type));
					mZJTvPop.setText(NumberUtils.format(getValue(6, dataMap), type));
					// The position change is field 13 minus field 12. For example, 5200 − 5000
					// shows "+200" and 4850 − 5000 shows "-150"; the int casts drop any fractional
					// part.
					final double xcc =  Double.parseDouble(getValue(13, dataMap));
					mCCTvPop.setText(""+(int)xcc);
					final double zcc = Double.parseDouble(getValue(12, dataMap));
					final double zc = (xcc-zcc);
					if (zc>0) {
						mZCTvPop.setText("+"+(int)zc);
					}else {
						mZCTvPop.setText(""+(int)zc);
					}
					// Field 7 is shown as "--" when its formatted value parses to zero.
					mJJTvPop.setText(NumberUtils.parseDouble(NumberUtils.format(getValue(7, dataMap), type)) == 0 ? "--" : NumberUtils.format(getValue(7, dataMap), type));
				}
			}
		}
	}

	/**
	 * 获取价格字符串时,同一处理
	 * @param fieldType
	 * @param dataMap
	 * @return String 字符串
	 */
	private String getValue(int fieldType,Map dataMap){
		// String concatenation turns a missing map entry into the text "null", so result is never
		// a Java null. Map keys are the decimal strings of the field IDs, and a "null" or empty
		// value becomes "0".
		String result = ""+dataMap.get(""+fieldType);
		if("null".equals(result)||result==null||"".equals(result)){
			result = "0";
		}
		return result;
	}

	/**
	 * 修改颜色
	 * @param up
	 *
	 */
	public void changeColor(double up) {
		// HqColorUtil picks the background by the sign of up, and notifyChangeDrawable passes the
		// same drawable on to the base class.
		Drawable drawable = HqColorUtil.getUpdownPanKouBg(up);
		mBackground.setBackgroundDrawable(drawable);
		notifyChangeDrawable(drawable);
	}

	/**
	 * 初始化弹层
	 */
	private void initPop() {
		// -1 is MATCH_PARENT for both width and height, so the pop-up fills the available area
		// below mBackground.
		mPopwindow = new NougatFixPopwindow(mPopLayout,  -1, -1);
		mPopwindow.setBackgroundDrawable(new ColorDrawable());
		mPopwindow.setTouchable(true);
		mPopwindow.setAnimationStyle(R.style.optional_index_pop_style);
	}

	/** 实例化对象 */
	private void initObject() {
		// The fragment registers as the service's data observer; onDestroy unregisters it and
		// removes the service from QuotationConfigUtils.
		mService = new QQQHPanKouServiceImpl(mActivity);//服务类
		mService.setMarket(mMarket);
		mService.registDataObserver(this);
	}

	@Override
	public String getName() {
		return "期货盘口";
	}

	//********************* 实现回调函数 **************************
	public void setPanKouPushData(Object obj){
		//空实现
	}
	//********************* 实现回调函数 **************************

	/** 找对应的view */
	@Override
	protected void findViews(View root) {
		mBackground = (LinearLayout) root
				.findViewById(R.id.fragment_futures_pankou_background);
		motherView = (LinearLayout) root.findViewById(R.id.fragment_futures_pankou_otherview);
		mNowTv = (TextView)root.findViewById(R.id.fragment_pankou_now);
		mUpAmountTv = (TextView)root.findViewById(R.id.fragment_pankou_up);
		mUpPercentTv = (TextView)root.findViewById(R.id.fragment_pankou_uppercent);
		mOpenTv = (TextView) root
				.findViewById(R.id.fragment_futures_pankou_open_title_value);
		mYesterdayTv = (TextView) root
				.findViewById(R.id.fragment_futures_pankou_yesterday_title_value);
		mTurnoverTv = (TextView) root
				.findViewById(R.id.fragment_futures_pankou_turnover_value);
		mZSTv = (TextView) root
				.findViewById(R.id.fragment_futures_pankou_zst_value);
		mPankowImg = (TextView) root.findViewById(R.id.fragment_pankou_option_arrowimg);
		// The arrow is a TextView drawn with an icon typeface; showPop and dismissPop rotate it up
		// and down.
		mPankowImg.setTypeface(TypeFaceUtil.getTypeface(oThis,TypeFaceUtil.TYPEFACE_HQ_ICON));

		// 弹窗界面
		mPopLayout = LayoutInflater.from(mActivity).inflate(R.layout.pop_pk_futures_layout, null);
		// The pop-up views live in mPopLayout, which is inflated separately here and handed to the
		// PopupWindow by initPop.
		mPopClickLayout = mPopLayout.findViewById(R.id.pop_pk_futures_click_layout);
		mAmplitudeTvPop = (TextView) mPopLayout.findViewById(R.id.fragment_futures_pankou_amplitude_value);
		mHighTvPop = (TextView) mPopLayout.findViewById(R.id.fragment_futures_pankou_maxhigh_value);
		mLowTvPop = (TextView) mPopLayout.findViewById(R.id.fragment_futures_pankou_maxlow_value);
		mZJTvPop = (TextView) mPopLayout.findViewById(R.id.fragment_futures_pankou_zjt_value);
		mAverageTvPop = (TextView) mPopLayout.findViewById(R.id.fragment_futures_pankou_average_value);
		mCCTvPop = (TextView) mPopLayout.findViewById(R.id.fragment_futures_pankou_cct_value);
		mZCTvPop = (TextView) mPopLayout.findViewById(R.id.fragment_futures_pankou_zct_value);
		mJJTvPop = (TextView) mPopLayout.findViewById(R.id.fragment_futures_pankou_jjt_value);
	}

	@Override
	protected void setListeners() {
		motherView.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toggle reads the popPanKouIsShowing flag, which showPop and dismissPop keep
				// in step with the window.
				if (popPanKouIsShowing) {
					dismissPop();
				}else {
					showPop();
				}
			}
		});
		mPopClickLayout.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the click layout inside the pop-up closes it.
				dismissPop();
			}
		});
	}

	@Override
	public void showPop() {
		// The guard prevents showing twice; while open, parent scrolling is disabled and a
		// tracking event is logged. showData runs after the guard on every call, so the pop-up
		// fields are refreshed from the last bean.
		if(mPopwindow!= null&&!mPopwindow.isShowing()){
			popPanKouIsShowing = true;
			mPopwindow.showAsDropDown(mBackground);
			if(stockDetailsFragmentActivity!=null){
				stockDetailsFragmentActivity.setCanScroll(false);
			}
			startRotationUpAnimation(mPankowImg);
			EventHelper.get("101030", "10411").event();
		}
		//刷新弹窗数据
		showData(panKouBean,false);
	}

	@Override
	protected void initViews() {
		//空实现
	}

	/**
	 * 刷新数据
	 */
	@Override
	public void onRefresh() {
		// A refresh simply issues the same request as onFragmentShow.
		getData();
	}

	@Override
	public void onDestroy() {
		// The service is unregistered and stopped first. dismissPop must run before mPopwindow is
		// nulled, because it checks the window. References are cleared last.
		super.onDestroy();
		mService.unRegistDataObserver(this);
		mService.onStop();
		panKouBean = null;
		dismissPop();
		mPopwindow = null;
		QuotationConfigUtils.reMoveQuntationService(mService);
		mService = null;
		stockDetailsFragmentActivity = null;
	}

	@Override
	public StockDetailPanKouBean getBean(){
		return panKouBean;
	}

	/**
	 * activity backPress
	 */
	@Override
	public void backPress() {
		dismissPop();
	}

	/**
	 * dismissPop
	 */
	@Override
	public void dismissPop() {
		// Does nothing unless the window is showing; otherwise it clears the flag, rotates the
		// arrow back and re-enables parent scrolling.
		if(mPopwindow != null && mPopwindow.isShowing()){
			popPanKouIsShowing = false;
			mPopwindow.dismiss();
			startRotationDownAnimation(mPankowImg);
			if(stockDetailsFragmentActivity!=null){
				stockDetailsFragmentActivity.setCanScroll(true);
			}
		}
	}

	/**
	 * return pop is showing
	 */
	@Override
	public boolean isPopPanKouIsShowing() {
		// Reads the real window state rather than the popPanKouIsShowing flag.
		return (mPopwindow != null && mPopwindow
				.isShowing());
	}

	@Override
	protected void showCrossCallBack(Intent intent) {
		super.showCrossCallBack(intent);
		// The cross-line intent carries preformatted strings. The colour changes unless
		// isNeedChangColor is explicitly false, since it defaults to true.
		mNowTv.setText(intent.getStringExtra("price"));
		String upDown = intent.getStringExtra("upDown");
		mUpAmountTv.setText(upDown);
		mUpPercentTv.setText(intent.getStringExtra("ratio"));
		mOpenTv.setText(intent.getStringExtra("open"));
		mYesterdayTv.setText(intent.getStringExtra("yesterdayClose"));
		mZSTv.setText(intent.getStringExtra("vol"));
		boolean isNeedChangColor = intent.getBooleanExtra("isNeedChangColor", true);
		if (isNeedChangColor) {
			changeColor(NumberUtils.parseDouble(upDown));
		}
	}

	@Override
	protected void chartTouchUpCallBack(Intent intent) {
		super.chartTouchUpCallBack(intent);
		// Only applies when isShowedCrossLineUp is true, and unlike showCrossCallBack it always
		// recolours from upDown.
		if (intent.getBooleanExtra("isShowedCrossLineUp", false)) {
			mNowTv.setText(intent.getStringExtra("price"));
			String upDown = intent.getStringExtra("upDown");
			mUpAmountTv.setText(upDown);
			mUpPercentTv.setText(intent.getStringExtra("ratio"));
			mOpenTv.setText(intent.getStringExtra("open"));
			mYesterdayTv.setText(intent.getStringExtra("yesterdayClose"));
			mZSTv.setText(intent.getStringExtra("vol"));
			changeColor(NumberUtils.parseDouble(upDown));
		}
	}
}
