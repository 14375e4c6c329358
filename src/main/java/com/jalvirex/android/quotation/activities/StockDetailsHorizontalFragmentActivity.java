/*
 * Shows one stock's quote and chart full screen in landscape, and keeps both current from the
 * quotation push feed. onCreate binds the views and reads the Intent extras: name, code, type,
 * market and color. From these it builds mMarketCode, the key every push handler matches
 * mStockCode against, and it attaches a StockChartHorizontalFragment. onResume subscribes to the
 * push service when IS_PUSH is "true", registers this activity as the QuotationPushListener and
 * starts a Timer that marks the push stream stale; onPause undoes these steps. Tick handlers
 * rebuild a StockDetailPanKouBean map to refresh the header and edit the fragment's
 * TimeSharingBean and order-book lists in place before asking it to redraw. The fields
 * yesterdayPrice, isNeedRefresh and isLastPush are shared between the minute feed (10003/50003)
 * and the tick feed (10000/50000), which decides whether a tick appends or rewrites the last
 * point.
 */
package com.jalvirex.android.quotation.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import aqf.bean.DealDetailsBean;
import aqf.bean.KLineBean;
import aqf.bean.StockDetailChartBean;
import aqf.bean.StockDetailPanKouBean;
import aqf.bean.TimeSharingBean;
import aqf.bean.parameter.HandicapDetailsParam;
import aqf.utils.DateUtils;
import aqf.utils.EventHelper;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.StockCodeUtil;
import aqf.utils.VerifyUtils;

import chart.viewbeans.CandleLine;
import chart.viewbeans.Histogram;

import com.android.jalvirex.framework.compatible.ITheme;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.utils.Log;
import com.caldalor.gcs.gcsfoudation.utils.TypeFaceUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.controllers.StockDetailsHorizontalFragmentActivityController;
import com.jalvirex.android.quotation.fragments.BasicStockDetailHorizontailFragment;
import com.jalvirex.android.quotation.fragments.charthorizontalfragment.StockChartHorizontalFragment;
import com.jalvirex.android.quotation_push.PricePushService;
import com.jalvirex.android.quotation_push.utils.SubscribePrice;
import com.jalvirex.android.quotation_push.workers.QuotationPushListener;
import com.jalvirex.android.quotation_push.workers.WorkProxy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * The push worker calls the JSONObject pushQuotation methods only while this activity is
 * registered, from onResume to onPause. The String overloads for 10010, 10011, 50000, 50001 and
 * 50003 are separate public methods that parse raw JSON text; the JSONObject overrides of those
 * codes are empty.
 */
public class StockDetailsHorizontalFragmentActivity extends BasicQuotationActivity implements ITheme,
        QuotationPushListener
{
	/**
	 * 日志
	 */
	public static final String TAG = "StockDetailsHorizontalFragmentActivity";

	/**
	 * 主控制器
	 */
	private StockDetailsHorizontalFragmentActivityController controller;

    /**
     * fragment 分时 五日收藏 按钮顶部选择View
     */
	private View wuriConstrstLl;

	/**
	 * The counterpart compare bar to wuriConstrstLl. showWuRiConstrastLl and showFenShiConstrastLl
	 * each show one bar and hide the other, and showZoomLl hides both.
	 */
	private View fenshiConstrstLl;
    /**
     * 目前开启数据刷新
     */
	private boolean isNeedRefresh = true;

    /**
     * fragment 分时 五日收藏 按钮顶部选择View 中的checkbox 控制叠加深证指数分时线
     */
	private CheckBox szFsConstrastCb;
    /**
     * fragment 分时 五日收藏 按钮顶部选择View 中的checkbox 控制叠加上证指数分时线
     */
	private CheckBox shFsConstrastCb;
    /**
     * fragment 分时 五日收藏 按钮顶部选择View 中的checkbox 控制叠加创业板指数分时线
     */
	private CheckBox cyFsConstrastCb;
    /**
     * fragment 分时 五日收藏 按钮顶部选择View 中的checkbox 控制叠加深证指数五日线
     */
	private CheckBox szWrConstrastCb;
    /**
     * fragment 分时 五日收藏 按钮顶部选择View 中的checkbox 控制叠加上证指数五日线
     */
	private CheckBox shWrConstrastCb;
    /**
     * fragment 分时 五日收藏 按钮顶部选择View 中的checkbox 控制叠加创业板指数五日线
     */
	private CheckBox cyWrConstrastCb;

    /**
     * K线放大缩小父容器
     */
	private View mKZoomLayout;

    /**
     * K线缩小按钮
     */
	private View mKZoomSmall;

    /**
     * K线放大按钮
     */
	private View mKZoomBig;

	/**
	 * findViews gives both zoom labels the TYPEFACE_HQ_ICON typeface, the same one used on
	 * mCancelView.
	 */
	private TextView mZoomIn;
	private TextView mZoomOut;

    /**
     * 昨收价
     */
	private String yesterdayPrice;

	/**
	 * mCancelView is the only header view registered with the controller. Name and code are set
	 * once in initViews, and mTime is rewritten by the header methods and the 10010/10011 String
	 * handlers.
	 */
	private TextView mCancelView = null;
	private TextView mNameView = null;
	private TextView mCodeView = null;
	private TextView mTime = null;

    /**
     * 顶部行情最新价
     */
	private TextView mPriceView = null;

    /**
     * 顶部行情涨跌额
     */
	private TextView mUpDownView = null;

    /**
     * 顶部行情涨跌幅
     */
	private TextView mRatioView = null;

    /**
     * 顶部行情成交量
     */
	private TextView mTurnoverView = null;

    /**
     * 顶部盘口父容器
     */
	private LinearLayout topPKLl;

    /**
     * 行情名字
     */
	private String mName = "";

    /**
     * 行情代码
     */
	private String mCode = "";
	/**
	 * 市场
	 */
	private String mMarket = "";
	/**
	 * 行情类型
	 */
	private String mType = "";
    /**
     * 行情类型 int值
     */
	private int typeInt = -1;
	/**
	 * 市场行情代码
	 */
	private String mMarketCode = "";
	/**
	 * 成交量单位后缀
	 */
	private String mSuffix;

	/**
	 * Read from the "color" extra in initObject; getInt gives 0 when the extra is absent. The
	 * header refresh methods use a local variable of the same name that shadows this field, and
	 * they pass that local to fragment.setColor instead.
	 */
	private int color;

	/**
	 * Holds the complete Intent extras, handed to the chart fragment as its arguments in
	 * initFragments.
	 */
	private Bundle mBundle = null;

	/**
	 * Declared as the base fragment type; the push handlers and getHorFragment cast it to
	 * StockChartHorizontalFragment. It is set to null in onDestroy.
	 */
	private BasicStockDetailHorizontailFragment fragment = null;

	/**
	 * The name/code row. The cross-line callbacks switch it against mTimeLL and mCandleLL so that
	 * only the matching popup is visible.
	 */
	private View mNameCodeLl;
	/**
	 * The popup shown while the cross line rests on a TimeSharingBean chart; crossLineShowCallBack
	 * fills the views below from the touched index.
	 */
	private LinearLayout mTimeLL = null;
	private TextView mTimeTv = null;      //时间
	private TextView mTimePriceTv = null; //价格
	private TextView mTimeUpDownTv = null; //升降幅
	private TextView mTimeVolumeTv = null; //成交量或成交额
	private TextView mTimeAveragePrice = null;//均价
	/**
	 * 融资融券/港股通标记
	 */
	private TextView mTag1Tv;
	/**
	 * K柱弹窗布局
	 */
	private LinearLayout mCandleLL = null;
	/**
	 * The candle popup views, filled by crossLineShowCallBack when the chart bean is a KLineBean.
	 */
	private TextView mCandleTimeTv = null;
	private TextView mCandleMaxPriceTv = null;
	private TextView mCandleOpenPriceTv = null;
	private TextView mCandleLowPriceTv = null;
	private TextView mCandleClosePriceTv = null;
	private TextView mCandleUpDownTv = null;
	private TextView mCandleVolumeTv = null;
	private TextView mcandleHslTv = null;
	/**
	 * The three kCallBack views show the touched candle's close, its change zd and its change
	 * ratio.
	 */
	private TextView mCancelNowPrice;
	private TextView mCancelUpDown;
	private TextView mCancelRatio;
	/**
	 * 推送间隔检查计时器
	 */
	private Timer mTimer = null;
	/**
	 * Rebuilt by initTimerTask whenever the timer restarts. stopTimer cancels it, and
	 * java.util.Timer refuses to schedule a cancelled TimerTask.
	 */
	private TimerTask mTimerTask = null;
	private boolean isPush = false;
	/**
	 * isLastPush and isNeedRefresh (declared above, initially true) are set together by
	 * pushAddPoint from each minute push of this stock. On the minutes listed there both become
	 * true, so later ticks neither append nor rewrite a point; on any other minute both become
	 * false. The tick handlers then append one provisional point on the first tick, set
	 * isNeedRefresh back to true, and rewrite that point on every later tick.
	 */
	private boolean isLastPush = false;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}


	/**
	 * requestWindowFeature must be called before any content is set, so it runs ahead of
	 * super.onCreate and setContentView. The init steps depend on their order. findViews comes
	 * first because initObject writes mTag1Tv through showHKferrarilogo. setListeners needs the
	 * controller that initObject creates, and initViews attaches the fragment last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quntation_detial_horizontal_wrap);
		// Full-screen flags can be applied after setContentView, unlike the window feature above.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		findViews();
		initObject();
		setListeners();
		initViews();
		initData();
		//拉起横屏时上传数据
		EventHelper.get("101037", "10423").put("i_type", "横屏").event();
	}

	/**
	 * Only binds views. Their values come later from initViews, the push handlers and the
	 * cross-line callbacks. The icon typeface is applied here to the cancel label and the two zoom
	 * labels.
	 */
	@Override
	protected void findViews()
	{
		topPKLl = (LinearLayout) findViewById(R.id.quntation_detial_horizontal_activity_pk_ll);
		mNameCodeLl = findViewById(R.id.fragment_chart_horizontal_pk_nameCode_ll);
		mTag1Tv = (TextView) findViewById(R.id.rl_title_detail_wrap_tag1);
		mNameView = (TextView) findViewById(R.id.quntation_detial_horizontal_stock_name);
		mCodeView = (TextView) findViewById(R.id.quntation_detial_horizontal_stock_code);
		mTime = (TextView) findViewById(R.id.quntation_detial_horizontal_now_time);
		mPriceView = (TextView) findViewById(R.id.quntation_detial_horizontal_now_price);
		mUpDownView = (TextView) findViewById(R.id.quntation_detial_horizontal_upDown);
		mRatioView = (TextView) findViewById(R.id.quntation_detial_horizontal_ratio);
		mTurnoverView = (TextView) findViewById(R.id.quntation_detial_horizontal_turnover);
		mCancelView = (TextView) findViewById(R.id.quntation_detial_horizontal_cancel);
		mCancelView.setTypeface(TypeFaceUtil.getTypeface(this, TypeFaceUtil.TYPEFACE_HQ_ICON));

		// There are two compare bars with three index-overlay checkboxes each; setListeners passes
		// all six checkboxes to the controller.
		fenshiConstrstLl = findViewById(R.id.fragmnet_chart_hor_fenshi_constrast_rl);
		szFsConstrastCb = (CheckBox) findViewById(R.id.fragmnet_chart_hor_szzs_bttv);
		shFsConstrastCb = (CheckBox) findViewById(R.id.fragmnet_chart_hor_shzs_bttv);
		cyFsConstrastCb = (CheckBox) findViewById(R.id.fragmnet_chart_hor_cybz_bttv);

		wuriConstrstLl = findViewById(R.id.fragmnet_chart_hor_wuri_constrast_rl);
		szWrConstrastCb = (CheckBox) findViewById(R.id.fragmnet_chart_hor_wuri_szzs_bttv);
		shWrConstrastCb = (CheckBox) findViewById(R.id.fragmnet_chart_hor_wuri_shzs_bttv);
		cyWrConstrastCb = (CheckBox) findViewById(R.id.fragmnet_chart_hor_wuri_cybz_bttv);
		mKZoomLayout = findViewById(R.id.fragmnet_chart_hor_k_zoom_ll);
		mKZoomSmall = findViewById(R.id.fragmnet_chart_hor_k_zoom_small_ll);
		mKZoomBig = findViewById(R.id.fragmnet_chart_hor_k_zoom_big_ll);
		mZoomIn = (TextView) findViewById(R.id.zoom_in);
		mZoomOut = (TextView) findViewById(R.id.zoom_out);
		mZoomIn.setTypeface(TypeFaceUtil.getTypeface(this, TypeFaceUtil.TYPEFACE_HQ_ICON));
		mZoomOut.setTypeface(TypeFaceUtil.getTypeface(this, TypeFaceUtil.TYPEFACE_HQ_ICON));

		mTimeLL = (LinearLayout) findViewById(R.id.fragment_chart_horizontal_time_ll);
		mTimeTv = (TextView) findViewById(R.id.fragment_chart_horizontal_time_tv);
		mTimePriceTv = (TextView) findViewById(R.id.fragment_chart_horizontal_time_price_tv);
		mTimeUpDownTv = (TextView) findViewById(R.id.fragment_chart_horizontal_time_up_down_tv);
		mTimeVolumeTv = (TextView) findViewById(R.id.fragment_chart_horizontal_time_volume_tv);
		mTimeAveragePrice = (TextView) findViewById(R.id.fragment_chart_horizontal_time_average_price_tv);

		// k柱顶部蹦窗
		mCandleLL = (LinearLayout) findViewById(R.id.fragment_chart_horizontal_candle_ll);
		mCancelNowPrice = (TextView) findViewById(R.id.fragment_chart_horizontal_kCallBack_nowPrice);
		mCancelUpDown = (TextView) findViewById(R.id.fragment_chart_horizontal_kCallBack_upDown);
		mCancelRatio = (TextView)findViewById(R.id.fragment_chart_horizontal_kCallBack_ratio);
		mCandleTimeTv = (TextView) findViewById(R.id.fragment_chart_horizontal_candle_time_tv);
		mCandleMaxPriceTv = (TextView) findViewById(R.id.fragment_chart_horizontal_candle_max_price_tv);
		mCandleOpenPriceTv = (TextView) findViewById(R.id.fragment_chart_horizontal_candle_open_tv);
		mCandleLowPriceTv = (TextView) findViewById(R.id.fragment_chart_horizontal_candle_low_price_tv);
		mCandleClosePriceTv = (TextView) findViewById(R.id.fragment_chart_horizontal_candle_close_price_tv);
		mCandleUpDownTv = (TextView) findViewById(R.id.fragment_chart_horizontal_candle_up_down_tv);
		mCandleVolumeTv = (TextView) findViewById(R.id.fragment_chart_horizontal_candle_olume_tv);
		mcandleHslTv = (TextView) findViewById(R.id.fragment_chart_horizontal_candle_change_tv);
	}

	/**
	 * Needs these Intent extras: stockName, stockCode, stockType, stockMarket and color. stockType
	 * must be a decimal int string, otherwise Integer.parseInt throws inside onCreate. getExtras
	 * returning null also fails on the first getString. mMarketCode, built here, is the key every
	 * push handler compares against.
	 */
	private void initObject()
	{

	    /*
		 * 实例化传递进来的变量
		 */
		Bundle temp = getIntent().getExtras();
		mName = temp.getString("stockName");
		mCode = temp.getString("stockCode");
		mType = temp.getString("stockType");
		// typeInt caches the parsed type for pushAddPoint; the other methods parse mType again on
		// each call.
		typeInt = Integer.parseInt(mType);
		mMarket = temp.getString("stockMarket");
		// The two flags are used only to choose the volume suffix below.
		boolean hkStock = StockCodeUtil.isGGT(mType);
		boolean isHK = StockCodeUtil.isHK(mType);
		this.color = temp.getInt("color");

		mBundle = temp;
		controller = new StockDetailsHorizontalFragmentActivityController(this);

		// Markets SK and HK get a "0" between market and code: HK with code 12345 gives HK012345.
		// Any other market is simply concatenated, so SH with 600000 gives SH600000. initPush and
		// pushQuotation10001Data build their keys the same way, and all three must agree for
		// pushes to match.
		if (mMarket.equals("SK") || mMarket.equals("HK"))
		{
			mMarketCode = mMarket + "0" + mCode;
		}
		else
		{
			mMarketCode = mMarket + mCode;
		}
		// This suffix is appended to volumes in the cross-line popups. The header volume picks its
		// unit by a separate test on types 99 and 98.
		mSuffix = (isHK || hkStock) ? "股" : "手";
		// Needs mType, already set above, and mTag1Tv, bound by findViews.
		showHKferrarilogo();

	}

	/**
	 * All nine views are registered with the same numeric code and the same controller instance.
	 */
	@Override
	protected void setListeners()
	{
		registerListener(7974913, mCancelView, controller);
		registerListener(7974913, szFsConstrastCb, controller);
		registerListener(7974913, shFsConstrastCb, controller);
		registerListener(7974913, cyFsConstrastCb, controller);

		registerListener(7974913, szWrConstrastCb, controller);
		registerListener(7974913, shWrConstrastCb, controller);
		registerListener(7974913, cyWrConstrastCb, controller);
		registerListener(7974913, mKZoomSmall, controller);
		registerListener(7974913, mKZoomBig, controller);
	}

	/**
	 * The header text is set before initFragments attaches the chart fragment.
	 */
	@Override
	protected void initViews()
	{
		mNameView.setText(mName);
		mCodeView.setText(mCode);
		initFragments();
	}

	/**
	 * Left empty; data arrives through the fragment and the push callbacks.
	 */
	@Override
	protected void initData()
	{

	}


	/**
	 * A new StockChartHorizontalFragment is built on every call, but it is used only when no
	 * fragment with its tag is attached. commit is asynchronous, so the fragment is not yet
	 * running when onCreate returns.
	 */
	private void initFragments()
	{
		fragment = new StockChartHorizontalFragment();

		fragment.setArguments(mBundle);

		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
		// The fragment is added only when none with its tag is attached yet; otherwise the attached
		// one is used. This keeps a restored fragment from being added a second time.
		if (mFragmentManager.findFragmentByTag(fragment.getName()) == null)
		{
			mTransaction.add(R.id.quntation_detial_horizontal_fragment_container, fragment,
					fragment.getName());
		}
		else
		{
			// The cast to the base type is enough here; callers that need chart methods cast to
			// StockChartHorizontalFragment themselves.
			fragment = (BasicStockDetailHorizontailFragment) mFragmentManager.findFragmentByTag(fragment.getName());
		}
		mTransaction.commit();
	}

	/**
	 * 融资融券标记显示
	 *
	 * @param marginTradMarkType
	 */
	private void showSMTferrarilogo( int marginTradMarkType) {
        // Marks 1, 2 and 3 show the 融 tag. Any other value, including 0 from a missing or
        // unparsable field 58, hides mTag1Tv. The only caller skips GGT types, so their HK tag is
        // not hidden this way.
        int temp = marginTradMarkType;
		if (temp == 1 || temp == 2 || temp == 3) {
			mTag1Tv.setText("融");
			mTag1Tv.setVisibility(View.VISIBLE);
		} else {
			mTag1Tv.setVisibility(View.GONE);
		}
	}

	/**
	 * 展示港股通logo
	 */
	private void showHKferrarilogo() {
		// This method only ever shows the tag; for other types the view keeps whatever visibility
		// it already has.
		if (StockCodeUtil.isGGT(mType)) {
			mTag1Tv.setText("HK");
			mTag1Tv.setVisibility(View.VISIBLE);
		}
	}
    /**
     * Looks the field up under the decimal string of fieldType. Concatenating with "" turns a
     * missing key or a null value into the text "null", which is mapped to "0". Numbers stored as
     * objects, as in pushQuotation50000Data, come back in their toString form, so 12.5 gives
     * "12.5". Callers therefore treat "0" as missing.
     */
    private String getValue(int fieldType, Map map) {
        String value = "" + map.get("" + fieldType);
        if ("null".equals(value) || value == null || "".equals(value)) {
            value = "0";
        }
        return value;
    }
	@SuppressLint("SetTextI18n")
	public void showHeadQuotationData(Object obj) {
		// Only the first list element is used, and it is processed only if it is a
		// StockDetailPanKouBean.
		List<StockDetailPanKouBean> temp = (List<StockDetailPanKouBean>) obj;
		if (temp != null && temp.size() > 0) {
			Object object = temp.get(0);
			if (object instanceof StockDetailPanKouBean) {
				StockDetailPanKouBean stockDetailPanKouBean = (StockDetailPanKouBean) object;
                Map map = stockDetailPanKouBean.getDataMap();
				// yesterdayPrice starts as null, so the first call passes this check and stores
				// field 12. If field 12 is absent it becomes "0". From then on every header update
				// here is skipped, and the tick and minute handlers that check for "0" stop as
				// well. Tick maps put yesterdayPrice back into field 12, so it keeps its value.
				if (!"0".equals(yesterdayPrice)) {
                    // 最新涨跌幅（1）涨跌额（3）
                    yesterdayPrice = getValue(12,map);
					// Up, down and neutral colours come from QuotationConfigUtils, unlike the
					// cross-line popups, which use a fixed #666666 as neutral.
					int RED = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
					int GREEN = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
					int BLACK = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
					int color;
					String uptype;

					// Colour and sign come from field 1, the change ratio. A positive ratio gives
					// the up colour and a "+" prefix. A negative ratio gives the down colour, and
					// the number carries its own minus sign. Zero gives the neutral colour. A
					// non-numeric field makes Double.valueOf throw, and the exception is not
					// caught in this method.
					if (Double.valueOf(getValue(1, map)) > 0) {
						color = RED;
						uptype = "+";
					} else if (Double.valueOf(getValue(1, map)) < 0) {
						color = GREEN;
						uptype = "";
					} else {
						color = BLACK;
						uptype = "";
					}
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					try {
						// Field 56 is a yyyy-MM-dd HH:mm:ss timestamp cut down to HH:mm, so a time
						// part of 09:35:12 shows 09:35. A "0" or a value that fails to parse
						// leaves the previous time on screen.
						if (!getValue(56, map).equals("0")) {
							Date date = simpleDateFormat.parse(getValue(56, map));
							SimpleDateFormat sTime = new SimpleDateFormat("HH:mm");
							mTime.setText(sTime.format(date));
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// The stock type is passed to NumberUtils.format along with the price.
					String nowPrice = NumberUtils.format(getValue(2, map),
							Integer.valueOf(mType));
					mPriceView.setText(nowPrice);
					// Field 1 is a fraction, so it is multiplied by 100. A ratio of 0.0123 reaches
					// formatToChinese as 1.23 with 2 places, and the display gets the sign prefix
					// and "%".
					String ratio = uptype + NumberUtils.formatToChinese(Double.valueOf(getValue(1, map)) * 100, 2, true) + "%";
					mRatioView.setText(ratio);
					String up = uptype
							+ NumberUtils.format(
							NumberUtils.parseDouble(getValue(3, map)),
							Integer.parseInt(mType));
					mUpDownView.setText(up);
					mPriceView.setTextColor(color);
					mRatioView.setTextColor(color);
					mUpDownView.setTextColor(color);
					// The fragment receives the same colour; the activity's own color field is not
					// changed.
					fragment.setColor(color);
					// 查询港股通
					String volumCompany;
					// This unit depends only on types 99 and 98, so it can differ from mSuffix,
					// which uses StockCodeUtil's HK and GGT checks.
					if (mType.equals("99") || mType.equals("98"))
						volumCompany = "股";
					else
						volumCompany = "手";
					mTurnoverView
							.setText(NumberUtils.formatToChinese(getValue(6, map), 2, true) + volumCompany);

				     // The margin tag changes only when field 58 is present and the type is not
				     // GGT. An unparsable mark is printed and treated as 0, which hides the tag.
				     if (!StockCodeUtil.isGGT(mType) && map.containsKey("58")){
					    int marginMarkInt = 0;
					    String marginMark = getValue(58, map);
					    try {
						     marginMarkInt = Integer.parseInt(marginMark);
					     }catch (NumberFormatException e){
						     e.printStackTrace();
					    }
					    showSMTferrarilogo(marginMarkInt);
				    }
				}
			}
		}
	}

	/**
	 * 实时增加分时点
	 *
	 * @param object
	 *            推送数据bean
	 * @param timeSharingBean
	 *            分时单例
	 * @param fragment
	 * @param isMinue
	 *            是否使用推送数据中的分钟作为新点时间
	 */
	private void addPoint(JSONObject object, TimeSharingBean timeSharingBean, StockChartHorizontalFragment fragment, boolean isMinue) {
		// Appends one point after the current last one. The bar direction compares the new price
		// with the previous last price, so the prices array must not be empty. The date is either
		// the pushed minute or, when isMinue is false, the last date converted to its minute
		// number by getIntDate, plus one, and formatted again.
		if (timeSharingBean == null)
			return;
		// optDouble returns NaN when "now" is absent or not numeric, and that NaN is stored as the
		// new price.
		double nowPrice = object.optDouble("now");

		Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();

		histogramBean.setIsUp(nowPrice - timeSharingBean.getPrices()[timeSharingBean.getPrices().length - 1]); // 是否上涨

		histogramBean.setTurnover(object.optDouble("thedeal")); // 成交量

		timeSharingBean.getTurnovers().add(histogramBean); // 成交量

		if (isMinue)
		{
			timeSharingBean.getDates().add(DateUtils.getTimeByMinute(Integer.parseInt(object.optString("minute")))); // 日期
		} else // 上一个点的时间加一分钟
		{
			timeSharingBean.getDates().add(DateUtils.getTimeByMinute(DateUtils.getIntDate(timeSharingBean.getDates().get(timeSharingBean.getDates().size() - 1)) + 1)); // 日期
		}
		// 往分时点集合里新增一个点，新的点数值放在集合的最后，按最新时间排序
		timeSharingBean.setPrices(NumberUtils.ArrayIncrease(timeSharingBean.getPrices(), nowPrice));
		// Pushes without avgPrice, such as ticks from the 10000 and 50000 handlers, repeat the
		// previous average. This requires the averages array to be non-empty.
		if (object.has("avgPrice")) {
			timeSharingBean.setAverages(NumberUtils.ArrayIncrease(timeSharingBean.getAverages(), object.optDouble("avgPrice"))); // 均价
		} else {
			timeSharingBean.setAverages(NumberUtils.ArrayIncrease(timeSharingBean.getAverages(), timeSharingBean.getAverages()[timeSharingBean.getAverages().length - 1])); // 均价
		}


		// The y range only ever widens. For example, with max 10.2 and min 9.8, a price of 10.3
		// raises max to 10.3 and leaves min unchanged.
		timeSharingBean.setYMaxPrice(timeSharingBean.getYMaxPrice() <= nowPrice ? nowPrice : timeSharingBean.getYMaxPrice()); // 重新设置y最大值

		timeSharingBean.setYMinPrice(timeSharingBean.getYMinPrice() >= nowPrice ? nowPrice : timeSharingBean.getYMinPrice()); // 重新设置y最小值
		// The redraw order is: give the bean to the chart view, recompute point coordinates from
		// the updated bean, then refresh the UI.
		fragment.getSimpleChartView().setPriceData(timeSharingBean);
		fragment.calacCoordinatesPoint(timeSharingBean);
		fragment.upDataChartUI();
	}

	/**
	 * 刷新分时 一分钟过程中最新点
	 *
	 * @param object
	 * @param timeSharingBean
	 * @param fragment
	 */
	public void reTimefreshPoint(JSONObject object, TimeSharingBean timeSharingBean, BasicStockDetailHorizontailFragment fragment) {
		// Rewrites the last point in place with the latest tick while the current minute is still
		// open. It runs only for chart type 0 and only when at least one date exists.
		if (timeSharingBean == null || timeSharingBean.getDates().size() == 0)
			return;
		if (((StockChartHorizontalFragment) fragment).getChartType() != 0) {
			return;
		}

		double nowPrice = object.optDouble("now"); // 实时数据

		// thedeal is parsed as a Float. An absent field yields "", and Float.valueOf then throws;
		// the calling handler catches it.
		Float mTurnover = Float.valueOf(object.optString("thedeal"));

		((StockChartHorizontalFragment) fragment).addToTurnover(mTurnover);

		// The tick volume is added to the fragment's running total by addToTurnover. The last bar
		// is then replaced by one carrying getTempTurnover, so the open minute's bar grows with
		// each tick. pushAddPoint and refreshPoint reset that total to 0 when a minute push
		// arrives.
		timeSharingBean.getTurnovers().remove(timeSharingBean.getTurnovers().size() - 1);

		Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();

		// The up/down colour of the provisional bar compares against the point before the one
		// being rewritten, not against itself; with only one price, against yesterday's price.
		histogramBean.setIsUp(nowPrice - (timeSharingBean.getPrices().length > 1 ? timeSharingBean.getPrices()[timeSharingBean.getPrices().length - 2] : timeSharingBean.getYesterday()));

		histogramBean.setTurnover(((StockChartHorizontalFragment) fragment).getTempTurnover());
		// Only the last slot of the price array changes, so its length stays equal to the number
		// of dates.
		timeSharingBean.getPrices()[timeSharingBean.getPrices().length - 1] = nowPrice;
		timeSharingBean.getTurnovers().add(histogramBean);

		// The y range widens exactly as in addPoint.
		timeSharingBean.setYMaxPrice(timeSharingBean.getYMaxPrice() <= nowPrice ? nowPrice : timeSharingBean.getYMaxPrice()); // 重新设置y最大值
		timeSharingBean.setYMinPrice(timeSharingBean.getYMinPrice() >= nowPrice ? nowPrice : timeSharingBean.getYMinPrice()); // 重新设置y最小值

		((StockChartHorizontalFragment) fragment).getSimpleChartView().setPriceData(timeSharingBean);
		((StockChartHorizontalFragment) fragment).calacCoordinatesPoint(timeSharingBean);
		((StockChartHorizontalFragment) fragment).upDataChartUI();
	}
	
	/**
	 * Updates only the header clock, from mSZHQTime. A value of "0" keeps the current text. A
	 * missing key gives "", which fails to parse, so the clock shows --:--. The mTime check covers
	 * calls made before findViews.
	 */
	@SuppressLint("SimpleDateFormat")
	public void pushQuotation10010Data(String str) 
	{
		
		if (str == null)
		{
			return;
		}
		if (mTime == null)
		{
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(str);
			String time = jsonObject.optString("mSZHQTime");
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			if (!time.equals("0"))
			{
				Date date = simpleDateFormat.parse(time);
				SimpleDateFormat sTime = new SimpleDateFormat("HH:mm");
				mTime.setText(sTime.format(date));
			}
		} catch (Exception e) {
			e.printStackTrace();
			mTime.setText("--:--");
		}
	}
	
	/**
	 * Works the same way as the 10010 String handler but reads mSHHQTime.
	 */
	@SuppressLint("SimpleDateFormat")
	public void pushQuotation10011Data(String str) 
	{
		
		if (str == null)
		{
			return;
		}
		if (mTime == null)
		{
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(str);
			String time = jsonObject.optString("mSHHQTime");
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			if (!time.equals("0"))
			{
				Date date = simpleDateFormat.parse(time);
				SimpleDateFormat sTime = new SimpleDateFormat("HH:mm");
				mTime.setText(sTime.format(date));
			}
		} catch (Exception e) {
			e.printStackTrace();
			mTime.setText("--:--");
		}
	}

	/**
	 * 最新报价通道 行情刷新主轴
	 */
	@Override
	public void pushQuotation10000Data(JSONObject object) {
		// Handles one tick from the main quote feed: it refreshes push liveness, then the header,
		// then, for chart types 0, 1 and 5, the intraday line and the order book.
		if (null == object)
			return;
		String ID = object.optString("mStockCode");
		// Every tick, whatever its code, refreshes PushNowTime, which the timer task reads to
		// detect a stalled stream. A tick for pushID, set by initPush, also marks the push alive
		// again.
		QuotationConfigUtils.PushNowTime = System.currentTimeMillis();
		if (QuotationConfigUtils.pushID.equals(ID)) {
			QuotationConfigUtils.IsPushHadLife = true;
		}
		String pushCode = object.optString("mStockCode");
		if (VerifyUtils.isEmptyStr(pushCode))
			return;
		try {
			// Ticks for other codes, such as the index codes subscribed for comparison lines,
			// leave the method here and never reach the header or chart code.
			if (!pushCode.equals(mMarketCode))
				return;

			// Builds a map in the numbering that showHeadQuotationData reads: 2 is the last price,
			// 6 volume, 12 yesterday's close, 3 the change and 1 the change ratio. With now at
			// 10.5 and yesterdayPrice at 10.0, field 3 is 0.5 and field 1 is 0.05, shown as +5%.
			// Fields 56 and 58 are not set, so the clock and margin tag stay as they are. A null
			// yesterdayPrice makes parseDouble throw, and the catch only logs.
			StockDetailPanKouBean stockDetailPanKouBean = new StockDetailPanKouBean();
			List<StockDetailPanKouBean> pushList = new ArrayList<>();
			Map<String, String> map = stockDetailPanKouBean.getDataMap();

			map.put("2", object.optString("now")); // 最新
			map.put("6", object.optString("volume")); // 成交量
			map.put("12", yesterdayPrice); // 昨收
			double tmp = Double.parseDouble(getValue(2, map));
			tmp = tmp - Double.parseDouble(yesterdayPrice);
			map.put("3", tmp + "");
			// 赋值涨跌幅
			tmp = tmp / Double.parseDouble(yesterdayPrice);
			map.put("1", tmp + "");
			stockDetailPanKouBean.setDataMap(map);
			pushList.add(stockDetailPanKouBean);

			showHeadQuotationData(pushList);
		}catch (Exception e){
			e.printStackTrace();
			Log.e("zk_横屏盘口刷新错误");
		}


		// Chart types 0, 1 and 5 continue to the chart and order-book updates. Each of the two
		// steps has its own catch, so a failure in one does not skip the other.
		if (((StockChartHorizontalFragment) fragment).getChartType() == 0
				|| ((StockChartHorizontalFragment) fragment).getChartType() == 1
				|| ((StockChartHorizontalFragment) fragment).getChartType() == 5) {
			try {
				// A yesterdayPrice of "0" stops chart updates in the same way it stops header
				// updates.
				if (VerifyUtils.isEmptyStr(pushCode) || "0".equals(yesterdayPrice)) {
					return;
				}
				if (!pushCode.equalsIgnoreCase(mMarketCode))
					return;

				TimeSharingBean timeSharingBean = ((StockChartHorizontalFragment) fragment).getTimeSharingBean();
				// The three comparison arrays are read only for the log lines below.
				double[] sh = timeSharingBean.getmSHRelativePrice();
				double[] s = timeSharingBean.getmSZRelativePrice();
				double[] cy = timeSharingBean.getmCYRelativePrice();

				// When a minute push has left isNeedRefresh false, the first tick after it appends
				// a provisional point dated the last minute plus one. It then sets the flag, so
				// later ticks rewrite that point instead. When isLastPush is set, no rewrite
				// happens.
				if (isNeedRefresh == false) { // 如果不刷就增点
					isNeedRefresh = true;
					addPoint(object, ((StockChartHorizontalFragment) fragment).getTimeSharingBean(), (StockChartHorizontalFragment) fragment, false);

					Log.d("zk_push-横屏行情【10000】推送正在在【添加】临时分时点----PushCode=" + pushCode + "==上证对比线数据个数=" + (sh == null ? "null==" : sh.length) + "==深证对比线数据个数=" + (s == null ? "null==" : s.length) + "==创业对比线数据个数=" + (cy == null ? "null==" : cy.length) + isNeedRefresh + " -- " + ((StockChartHorizontalFragment) fragment).getTempTurnover());
				} else { // 表示一分钟内，点不动态增
					Log.d("zk_push-横屏行情【10000】推送正在在【刷新】临时分时点----PushCode=" + pushCode + "==上证对比线数据个数=" + (sh == null ? "null==" : sh.length) + "==深证对比线数据个数=" + (s == null ? "null==" : s.length) + "==创业对比线数据个数=" + (cy == null ? "null==" : cy.length) + isNeedRefresh + " -- " + ((StockChartHorizontalFragment) fragment).getTempTurnover());
					if (!isLastPush) {
						reTimefreshPoint(object, ((StockChartHorizontalFragment) fragment).getTimeSharingBean(), fragment);
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("zk_横屏分时刷新错误");
			}

			try {
				// getWuDangBena returns null until the order book has loaded. After that, both
				// lists are rebuilt in place with ten entries each, sell 1 to 5 followed by buy 1
				// to 5. A missing level makes parseDouble("") throw partway through, so the lists
				// are left partly filled and the catch logs the error.
				DealDetailsBean dealDetailsBean = ((StockChartHorizontalFragment) fragment).getWuDangBena();
				if (dealDetailsBean != null) {
					List<Double> dealPriceList = dealDetailsBean.getDealPriceList();
					dealPriceList.clear();
					// 从卖出开始排，买入在后面append
					dealPriceList.add(Double.parseDouble(object.optString("sellprice1")));
					dealPriceList.add(Double.parseDouble(object.optString("sellprice2")));
					dealPriceList.add(Double.parseDouble(object.optString("sellprice3")));
					dealPriceList.add(Double.parseDouble(object.optString("sellprice4")));
					dealPriceList.add(Double.parseDouble(object.optString("sellprice5")));
					dealPriceList.add(Double.parseDouble(object.optString("buyprice1")));
					dealPriceList.add(Double.parseDouble(object.optString("buyprice2")));
					dealPriceList.add(Double.parseDouble(object.optString("buyprice3")));
					dealPriceList.add(Double.parseDouble(object.optString("buyprice4")));
					dealPriceList.add(Double.parseDouble(object.optString("buyprice5")));

					List<Double> dealAmountList = dealDetailsBean.getDealAmountList();
					dealAmountList.clear();

					dealAmountList.add(Double.parseDouble(object.optString("sellvol1")));
					dealAmountList.add(Double.parseDouble(object.optString("sellvol2")));
					dealAmountList.add(Double.parseDouble(object.optString("sellvol3")));
					dealAmountList.add(Double.parseDouble(object.optString("sellvol4")));
					dealAmountList.add(Double.parseDouble(object.optString("sellvol5")));
					dealAmountList.add(Double.parseDouble(object.optString("buyvol1")));
					dealAmountList.add(Double.parseDouble(object.optString("buyvol2")));
					dealAmountList.add(Double.parseDouble(object.optString("buyvol3")));
					dealAmountList.add(Double.parseDouble(object.optString("buyvol4")));
					dealAmountList.add(Double.parseDouble(object.optString("buyvol5")));
					HandicapDetailsParam param01 = new HandicapDetailsParam();
					param01.setServiceType(0);
					// The fragment's own param is redrawn only when its service type is 0. The tab
					// view is redrawn each time, with param01 of service type 0.
					if (((StockChartHorizontalFragment) fragment).getParam().getServiceType() == 0)
					((StockChartHorizontalFragment) fragment).showHandicapDetailsData(((StockChartHorizontalFragment) fragment).getParam(), dealDetailsBean);
					((StockChartHorizontalFragment) fragment).showHandicapDetailsDataTab(param01, dealDetailsBean);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("zk_横屏明细刷新错误");
			}
		}

	}

	/**
	 * 50000推送 顶部行情、分时与五档刷新
	 * @param str
	 */
	public void pushQuotation50000Data(String str) {
		// Takes raw JSON text; text that does not parse is printed and the method returns.
		if (str == null)
			return;
		JSONObject object;
		try {
			object = new JSONObject(str);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		String pushCode = object.optString("mStockCode");
		if (VerifyUtils.isEmptyStr(pushCode))
			return;
		try {
			if (!pushCode.equals(mMarketCode))
				return;

			// Builds a map in the numbering that showQQQHHeadQuotationData reads: 4 is the
			// previous close, 9 the last price, 14 the volume, 23 the change and 24 the change
			// ratio. The other fields are filled but not read there. Values are stored as Double
			// or Integer, and getValue turns them into strings. For example, a last price of 101
			// with yesterdayPrice 100 gives 23 = 1.0 and 24 = 0.01.
			StockDetailPanKouBean stockDetailPanKouBean = new StockDetailPanKouBean();
			List<StockDetailPanKouBean> pushList = new ArrayList<>();
			Map map = stockDetailPanKouBean.getDataMap();

			map.put("4", object.optDouble("preClosePrice"));
			map.put("5", object.optDouble("closePrice"));
			map.put("6", object.optDouble("preSettlementPrice"));
			map.put("7", object.optDouble("settlementPrice"));
			map.put("8", object.optDouble("openPrice"));
			map.put("9", object.optDouble("lastPrice"));
			map.put("10", object.optDouble("highestPrice"));
			map.put("11", object.optDouble("lowestPrice"));
			map.put("13", object.optDouble("openInterest"));
			map.put("14", object.optInt("volume"));
			map.put("15", object.optDouble("turnover"));
			double tmp = Double.parseDouble(getValue(9, map));
			tmp = tmp - Double.parseDouble(yesterdayPrice);
			map.put("23", tmp + "");
			// 赋值涨跌幅
			tmp = tmp / Double.parseDouble(yesterdayPrice);
			map.put("24", tmp + "");
			stockDetailPanKouBean.setDataMap(map);
			pushList.add(stockDetailPanKouBean);

			showQQQHHeadQuotationData(pushList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only chart type 0 is updated here, whereas the 10000 handler also covers types 1 and 5.
		// Adding or rewriting the point follows the same isNeedRefresh and isLastPush rules.
		if (((StockChartHorizontalFragment) fragment).getChartType() == 0) {
			try {
				if (VerifyUtils.isEmptyStr(pushCode) || "0".equals(yesterdayPrice)) {
					return;
				}
				if (pushCode.equalsIgnoreCase(mMarketCode)) {
					if (!isNeedRefresh) { // 如果不刷就增点
						isNeedRefresh = true;
						Log.d(" -- pushing ----行情10000 推送在添加分时点----" + isNeedRefresh + " -- " + ((StockChartHorizontalFragment) fragment).getTempTurnover());
						addPoint(object, ((StockChartHorizontalFragment) fragment).getTimeSharingBean(), (StockChartHorizontalFragment) fragment, false);
					} else {
						Log.d("---- pushing -----行情10000 推送在刷新分时点-----" + isNeedRefresh + " -- " + ((StockChartHorizontalFragment) fragment).getTempTurnover());
						if (!isLastPush) {
							reTimefreshPoint(object, ((StockChartHorizontalFragment) fragment).getTimeSharingBean(), fragment);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				DealDetailsBean dealDetailsBean = ((StockChartHorizontalFragment) fragment).getWuDangBena();
				if (dealDetailsBean != null) {
					List<Double> dealPriceList = dealDetailsBean.getDealPriceList();
					// Levels here run from sell 5 down to sell 1 and then buy 1 to 5, the reverse
					// of the sell order used in pushQuotation10000Data.
					dealPriceList.clear();
					// 卖五到卖一，买一到买五
					dealPriceList.add(Double.parseDouble(object.optString("sellprice5")));
					dealPriceList.add(Double.parseDouble(object.optString("sellprice4")));
					dealPriceList.add(Double.parseDouble(object.optString("sellprice3")));
					dealPriceList.add(Double.parseDouble(object.optString("sellprice2")));
					dealPriceList.add(Double.parseDouble(object.optString("sellprice1")));
					dealPriceList.add(Double.parseDouble(object.optString("buyprice1")));
					dealPriceList.add(Double.parseDouble(object.optString("buyprice2")));
					dealPriceList.add(Double.parseDouble(object.optString("buyprice3")));
					dealPriceList.add(Double.parseDouble(object.optString("buyprice4")));
					dealPriceList.add(Double.parseDouble(object.optString("buyprice5")));

					List<Double> dealAmountList = dealDetailsBean.getDealAmountList();
					dealAmountList.clear();

					dealAmountList.add(Double.parseDouble(object.optString("sellvol5")));
					dealAmountList.add(Double.parseDouble(object.optString("sellvol4")));
					dealAmountList.add(Double.parseDouble(object.optString("sellvol3")));
					dealAmountList.add(Double.parseDouble(object.optString("sellvol2")));
					dealAmountList.add(Double.parseDouble(object.optString("sellvol1")));
					dealAmountList.add(Double.parseDouble(object.optString("buyvol1")));
					dealAmountList.add(Double.parseDouble(object.optString("buyvol2")));
					dealAmountList.add(Double.parseDouble(object.optString("buyvol3")));
					dealAmountList.add(Double.parseDouble(object.optString("buyvol4")));
					dealAmountList.add(Double.parseDouble(object.optString("buyvol5")));
					HandicapDetailsParam param01 = new HandicapDetailsParam();
					param01.setServiceType(0);
					((StockChartHorizontalFragment) fragment).showHandicapDetailsData(((StockChartHorizontalFragment) fragment).getParam(), dealDetailsBean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void pushQuotation50001Data(String str) {

	}

	/**
	 * 50003推送 分时增点
	 * @param str
	 */
	public void pushQuotation50003Data(String str) {
		// Runs only for chart type 0. It parses the text and passes a push for this stock to
		// pushAddPoint, which reads minute, now, thedeal and avgPrice. Any parse or format error
		// is printed and the push is dropped.
		if (str != null && ((StockChartHorizontalFragment) fragment).getChartType() == 0)
		{
			try
			{
				JSONObject object = new JSONObject(str);
				String pushCode = object.optString("mStockCode");
				if (!VerifyUtils.isEmptyStr(pushCode) && !"0".equals(yesterdayPrice))
				{
					TimeSharingBean timeSharingBean = ((StockChartHorizontalFragment) fragment).getTimeSharingBean();
					if (timeSharingBean != null && pushCode.equals(mMarketCode))
					{
						pushAddPoint(object, timeSharingBean, (StockChartHorizontalFragment) fragment);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 刷新顶部行情
	 * @param obj
	 */
	public void showQQQHHeadQuotationData(Object obj)
	{
		// Uses the same "0" gate as showHeadQuotationData, but yesterdayPrice comes from field 4
		// and the colour from field 24, the change ratio.
		List<StockDetailPanKouBean> temp = (ArrayList<StockDetailPanKouBean>) obj;
		if(temp.size() > 0)
		{
			StockDetailPanKouBean t = temp.get(0);
			Map map = t.getDataMap();
			if (!"0".equals(yesterdayPrice)) {
				// 昨收
				yesterdayPrice = getValue(4, map);
				int RED=Color.parseColor(QuotationConfigUtils.sPriceUpColor);
				int GREEN=Color.parseColor(QuotationConfigUtils.sPriceDownColor);
				int BLACK = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
				int color;
				String uptype;

				if (Double.valueOf(getValue(24, map)) > 0) {
					color = RED;
					uptype = "+";
				} else if (Double.valueOf(getValue(24, map)) < 0) {
					color = GREEN;
					uptype = "";
				} else {
					color = BLACK;
					uptype = "";
				}
				// The clock is reset to --:-- on every call, because the map built from 50000
				// pushes carries no time field.
				mTime.setText("--:--");
				mPriceView.setText(NumberUtils.format(getValue(9, map),
						Integer.valueOf(mType)));
				mUpDownView.setText(uptype
						+ NumberUtils.format(getValue(23, map),
								Integer.valueOf(mType)));
				mRatioView
						.setText(uptype
								+ NumberUtils.formatToChinese(Double.valueOf(getValue(24,
										map)) * 100, 2, true) + "%");
				mPriceView.setTextColor(color);
				mRatioView.setTextColor(color);
				mUpDownView.setTextColor(color);
				fragment.setColor(color);

				// Volume comes from field 14, formatted with 1 decimal place and no unit suffix.
				mTurnoverView.setText(
						NumberUtils.formatToChinese(getValue(14, map), 1, true));
			}
		}
	}
	
	/**
	 * 刷新港股顶部行情
	 * @param obj
	 */
	public void showHKHeadQuotationData(Object obj)
	{
		// Reads the same fields as showHeadQuotationData: 12, 1, 2, 3, 6 and 56. It always appends
		// 股 to the volume and does not touch the margin tag.
		List<StockDetailPanKouBean> temp = (ArrayList<StockDetailPanKouBean>) obj;
		if(temp.size() > 0)
		{
			StockDetailPanKouBean t = temp.get(0);
			Map map = t.getDataMap();
			if (!"0".equals(yesterdayPrice)) {
				// 最新涨跌幅（1）涨跌额（3）
				yesterdayPrice = getValue(12, map);
				int RED=Color.parseColor(QuotationConfigUtils.sPriceUpColor);
				int GREEN=Color.parseColor(QuotationConfigUtils.sPriceDownColor);
				int BLACK = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
				int color;
				String uptype;

				if (Double.valueOf(getValue(1, map)) > 0) {
					color = RED;
					uptype = "+";
				} else if (Double.valueOf(getValue(1, map)) < 0) {
					color = GREEN;
					uptype = "";
				} else {
					color = BLACK;
					uptype = "";
				}
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					if (!getValue(56, map).equals("0")) {
						Date date = simpleDateFormat.parse(getValue(56, map));
						SimpleDateFormat sTime = new SimpleDateFormat("HH:mm");
						mTime.setText(sTime.format(date));
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				mPriceView.setText(NumberUtils.format(getValue(2, map),
						Integer.valueOf(mType)));
				mRatioView
						.setText(uptype
								+ NumberUtils.formatToChinese(Double.valueOf(getValue(1,
										map)) * 100, 2, true) + "%");
				mUpDownView.setText(uptype
						+ NumberUtils.format(getValue(3, map),
								Integer.valueOf(mType)));
				mPriceView.setTextColor(color);
				mRatioView.setTextColor(color);
				mUpDownView.setTextColor(color);
				fragment.setColor(color);
				// 查询港股通
				String volumCompany ;
				 volumCompany = "股";
				mTurnoverView.setText(
						NumberUtils.formatToChinese(getValue(6, map), 2, true) + volumCompany);
			}
		}
	}
	
	/**
	 * Delegates to the fragment, which is null after onDestroy.
	 */
	public void refresh()
	{
		fragment.onRefresh();
	}

	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Push is set up only when the IS_PUSH config value is exactly "true"; the staleness timer
		// below is restarted on every resume either way.
		if ("true".equals(QuotationConfigUtils.getConfigValue("IS_PUSH")))
		{
			initPush();
			WorkProxy.getPushQuotationWorker().registerQuotationPush(this);
		}
		reFreshMechanism();
	}
	
	/**
	 * The socket address is read from config as host:port and split on ":". A value without ":" or
	 * with a non-numeric port throws, and the catch marks push as not alive.
	 */
	private void initPush()
	{
		try
		{
			isPush = true;
			ArrayList<String> codeList = new ArrayList<String>();
			// Types 69, 67, 68 and 70 use the HQ_QQQH_PUSH_SOCKET address and subscribe only mCode
			// through sendSubQQQHRequest. Every other type uses HQ_PUSH_SOCKET and the code list
			// built below.
			if(Integer.valueOf(mType) == 69 ||
					Integer.valueOf(mType) == 67 || 
					Integer.valueOf(mType) == 68 || 
					Integer.valueOf(mType) == 70)
			{
				String pushPath = ConfigManager.getInstance().getAddressConfigValue("HQ_QQQH_PUSH_SOCKET");
				String[] strs = pushPath.split(":");
				// ip and port are static fields of PricePushService, assigned before startService
				// is called further down.
				PricePushService.ip = strs[0];
				PricePushService.port = Integer.parseInt(strs[1]);
				codeList.add(mCode);
				SubscribePrice.sendSubQQQHRequest(codeList);
			}
			else
			{
			String pushPath = ConfigManager.getInstance().getAddressConfigValue("HQ_PUSH_SOCKET");
			String[] strs = pushPath.split(":");
			PricePushService.ip = strs[0];
			PricePushService.port = Integer.parseInt(strs[1]);

			// 添加当前行情code
			if(Integer.valueOf(mType) == 7)
			{
				// Types 7 and 15 each add one extra code ahead of the comparison indices.
				codeList.add("TS000001");
			}
			else if(Integer.valueOf(mType) == 15)
			{
				codeList.add("TS000002");
			}
			// When the stock is one of SH000001, SZ399001 or SZ399006, the other two are
			// subscribed. Any other stock that is neither HK nor GGT subscribes all three, and HK
			// or GGT stocks subscribe none. pushQuotation10003Data turns these index pushes into
			// comparison-line points.
			if(mCode.equalsIgnoreCase("000001") && mMarket.equalsIgnoreCase("SH"))
			{
				codeList.add("SZ399001");
				codeList.add("SZ399006");
			}
			else if(mCode.equalsIgnoreCase("399001") && mMarket.equalsIgnoreCase("SZ"))
			{
				codeList.add("SH000001");
				codeList.add("SZ399006");
			}
			else if(mCode.equalsIgnoreCase("399006") && mMarket.equalsIgnoreCase("SZ"))
			{
				codeList.add("SH000001");
				codeList.add("SZ399001");
			}
			else if(!StockCodeUtil.isHK(mType) && !StockCodeUtil.isGGT(mType))
			{
				codeList.add("SZ399001");
				codeList.add("SZ399006");
				codeList.add("SH000001");
			}
			String pushCode = mCode;
			
			// pushID follows the same market-code rule as mMarketCode, so pushQuotation10000Data
			// can recognise this stock's ticks as a sign that the push is alive.
			if(mMarket.equals("SK") || mMarket.equals("HK"))
			{
				codeList.add(mMarket + "0" + pushCode);//添加港股代码
				QuotationConfigUtils.pushID = mMarket+"0"+pushCode;
			}
			else
			{
				codeList.add(mMarket + pushCode); // 添加股票code
				QuotationConfigUtils.pushID = mMarket+pushCode;
			}
			SubscribePrice.sendSubRequest(codeList);
			}// end if else 大类区分
			// The service is started for both branches. IsPushHadLife is set to true here and
			// cleared by the timer task when ticks stop, and by onPause and onDestroy.
			Intent pushIntent = new Intent(this, PricePushService.class);
			this.startService(pushIntent); //开启推送服务		
			QuotationConfigUtils.IsPushHadLife = true;

		}catch (Exception e)
		{
			e.printStackTrace();
			QuotationConfigUtils.IsPushHadLife = false;
		}
	}
	
	//*******************************开始行情刷新的相关代码*******************************//
	/**
	 *<p>Title: reFreshMechanism</p>
	 *<p>Description: 刷新启动逻辑 </p> 
	 */
	private void reFreshMechanism()
	{
		// Schedules the staleness check to run at once and then every sPriceRefreshInterval ms.
		// After stopTimer both fields are null, so each resume takes the last branch. Scheduling a
		// task that is already scheduled makes Timer throw IllegalStateException, so this must not
		// run twice without stopTimer in between.
		if(mTimer != null)
		{
			if(mTimerTask != null)
			{
				mTimer.schedule(mTimerTask, 0, QuotationConfigUtils.sPriceRefreshInterval);
			}
			else
			{
				initTimerTask();
				mTimer.schedule(mTimerTask, 0, QuotationConfigUtils.sPriceRefreshInterval);
			}
		}
		else
		{
			initTimer();
			initTimerTask();
			mTimer.schedule(mTimerTask, 0, QuotationConfigUtils.sPriceRefreshInterval);
		}
	}
	

	/**
	 *<p>Title: initTimerTask</p>
	 *<p>Description: 检查两次推送的时间间隔，超过刷新间隔则标记推送失效 </p> 
	 */
	private void initTimerTask()
	{
		// 行情刷新起点
		mTimerTask = new TimerTask()
		{
			@Override
			public void run()
			{
					// The check runs only when DateUtils.refreshTime accepts the current time for
					// "HK". It then marks push dead if more than sPriceRefreshInterval ms have
					// passed since the last tick; with an interval of 5000, a tick 6000 ms old
					// sets IsPushHadLife to false. It runs on the Timer thread and touches only
					// static config fields.
					if(DateUtils.refreshTime(System.currentTimeMillis(),"HK"))
					{
						long nowTime = System.currentTimeMillis();
						if((nowTime-QuotationConfigUtils.PushNowTime)>QuotationConfigUtils.sPriceRefreshInterval){
							Log.d(TAG+"------推送两次时间间隔超过刷新开启刷新--------"+(nowTime-QuotationConfigUtils.PushNowTime));
							QuotationConfigUtils.IsPushHadLife = false;
						}
					}
			}
		};
	}
	

	/**
	 *<p>Title: initTimer</p>
	 *<p>Description: 初始化刷新行情计时器</p> 
	 */
	private void initTimer()
	{
		// new Timer() starts a non-daemon thread; stopTimer cancels it in onPause.
		mTimer = new Timer(); // 主轴行情刷新
	}

	/**
	 * Mirrors onResume. When IS_PUSH is "true" it cancels the subscription, marks push dead and
	 * unregisters the listener. It always stops the timer, so the next resume can schedule a fresh
	 * one.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		if ("true".equals(QuotationConfigUtils.getConfigValue("IS_PUSH")))
		{
			// 停止推送
			SubscribePrice.cancelRequest();
			QuotationConfigUtils.IsPushHadLife = false;
			WorkProxy.getPushQuotationWorker().unregisterQuotationPush(this);
		}
		stopTimer();
	}
	
	/**
	 *<p>Title: stopTimer</p>
	 *<p>Description: 结束轮询刷新行情数据计时器</p> 
	 */
	private void stopTimer()
	{
		// Cancelling the Timer discards its scheduled task. Both fields are nulled so that
		// reFreshMechanism rebuilds them.
		if(mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
		if(mTimerTask != null)
		{
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}
	
	@Override
	public void setTheme() {

	}

	/**
	 * Restores the name/code row and hides both popups.
	 */
	public void crossLineHideCallBack() {
		mTimeLL.setVisibility(View.GONE);
		mCandleLL.setVisibility(View.GONE);
		mNameCodeLl.setVisibility(View.VISIBLE);
	}

	@SuppressLint("SetTextI18n")
	public void crossLineShowCallBack(StockDetailChartBean stockDetailChartBean, int index) {
		if(stockDetailChartBean instanceof TimeSharingBean) {

			mTimeLL.setVisibility(View.VISIBLE);
			mCandleLL.setVisibility(View.GONE);
			mNameCodeLl.setVisibility(View.GONE);
			TimeSharingBean timeSharingBean = (TimeSharingBean) stockDetailChartBean;
			// 设置时间

			mTimeTv.setText(timeSharingBean.getDates().get(index));

			// 设置现价

			mTimePriceTv.setText(NumberUtils.format(timeSharingBean.getPrices()[index], Integer.valueOf(mType)));

			// Price colour is decided by changeColor against the bean's yesterday close.
			mTimePriceTv.setTextColor(changeColor(timeSharingBean.getPrices()[index], stockDetailChartBean.getYesterday()));

			// 设置均价

			mTimeAveragePrice.setText(NumberUtils.format(timeSharingBean.getAverages()[index], Integer.valueOf(mType)));

			// 设置成交量

			mTimeVolumeTv.setText(NumberUtils.formatToChineseCount(timeSharingBean.getTurnovers().get(index).getTurnover()) + mSuffix);

			// 设置涨跌幅

			double upDownPercent = calacUpDown(timeSharingBean.getPrices()[index],stockDetailChartBean.getYesterday())*100;

			// The change percent is measured against yesterday's close: a price of 10.3 against
			// 10.0 gives 0.03 × 100 = 3, formatted with 2 places and shown as +3.00%. An exact
			// zero is written directly as 0.00%.
			String upDownPercentStr = NumberUtils.format(upDownPercent, 2, true);

			int RED = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
			int GREEN = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
			// This popup uses a fixed #666666 for the neutral colour, not sPriceNorColor.
			int BLACK = Color.parseColor("#666666");

			int color;
			if (upDownPercent > 0)
			{
				color = RED;

				upDownPercentStr = "+" + upDownPercentStr + "%";

			}
			else if(upDownPercent < 0)
			{
				color = GREEN;

				upDownPercentStr = upDownPercentStr + "%";

			}
			else
			{
				color = BLACK;

				upDownPercentStr = "0.00%";

			}

			mTimeUpDownTv.setText(upDownPercentStr);

			mTimeUpDownTv.setTextColor(color);

		} else if (stockDetailChartBean instanceof KLineBean) {

			mTimeLL.setVisibility(View.GONE);
			mCandleLL.setVisibility(View.VISIBLE);
			mNameCodeLl.setVisibility(View.VISIBLE);

			KLineBean kLineBean = (KLineBean) stockDetailChartBean;

			List<CandleLine.CandleLineBean> candleLineDataList = kLineBean.getCandleLineDataList();
			// The index picks a candle from the candle list and, further down, a date from the
			// dates list, so both lists must have at least index + 1 entries.
			CandleLine.CandleLineBean bean = candleLineDataList.get(index);
			double close,zdfd;
			// When the candle has a last close (not NaN), its own ratio zdf is used. Otherwise the
			// previous close is rebuilt as the close minus the change: close 10.5 with zd 0.5
			// gives 10.0, and a ratio of 0.05.
			if(!Double.isNaN(bean.getLastClose())){
				close = bean.getLastClose();
				zdfd = bean.getZdf() ;
			}else{
				close = bean.getClosePrice() - bean.getZd();
				zdfd = calacUpDown(bean.getClosePrice(),close);
			}

			// 最高价
			mCandleMaxPriceTv.setText(NumberUtils.format(bean.getHeightPrice(), Integer.valueOf(mType)));
			// High, open, low and close are each coloured against that previous close.
			mCandleMaxPriceTv.setTextColor(changeColor(bean.getHeightPrice(), close));
			// 开盘价
			mCandleOpenPriceTv.setText(NumberUtils.format(bean.getOpenPrice(), Integer.valueOf(mType)));
			mCandleOpenPriceTv.setTextColor(changeColor(bean.getOpenPrice(), close));
			// 最低价
			mCandleLowPriceTv.setText(NumberUtils.format(bean.getLowPrice(), Integer.valueOf(mType)));
			mCandleLowPriceTv.setTextColor(changeColor(bean.getLowPrice(), close));
			// 收盘价
			mCandleClosePriceTv.setText(NumberUtils.format(bean.getClosePrice(), Integer.valueOf(mType)));
			mCandleClosePriceTv.setTextColor(changeColor(bean.getClosePrice(), close));
			mCandleVolumeTv.setText(NumberUtils.formatToChineseCount(bean.getTurnover()) + mSuffix);
			// The turnover rate hsl is a fraction scaled to a percent. The formatted text is
			// parsed back into a double, so trailing zeros drop: a formatted "1.50" prints as
			// 1.5%.
			mcandleHslTv.setText(Double.parseDouble(NumberUtils.format(bean.getHsl()*100,2,true))+"%");

			int RED = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
			int GREEN = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
			int BLACK = Color.parseColor("#666666");

			int color;
			String upDownPercentStr;
			if (zdfd > 0) {
				color = RED;
				upDownPercentStr = ("+" + NumberUtils.format(zdfd * 100,2 ,true) + "%");
			} else if (zdfd < 0) {
				color = GREEN;
				upDownPercentStr = (NumberUtils.format(zdfd * 100,2 ,true) + "%");
			} else {
				color = BLACK;
				upDownPercentStr = ("0.00%");
			}

			mCandleUpDownTv.setText(upDownPercentStr);
			mCandleUpDownTv.setTextColor(color);
			mCancelRatio.setText(upDownPercentStr);
			mCancelRatio.setTextColor(color);

			// The kCallBack row shows the candle's close and zd formatted by type. The change text
			// gets the colour but no "+" sign.
			mCancelNowPrice.setText(NumberUtils.format(bean.getClosePrice(),Integer.parseInt(mType)));
			mCancelUpDown.setText(NumberUtils.format(bean.getZd(),Integer.parseInt(mType)));
			mCancelUpDown.setTextColor(color);
			int chartType = ((StockChartHorizontalFragment) fragment).getChartType();
			// Dates of at least 8 characters are taken as yyyyMMdd and shown as yyyy-MM-dd;
			// shorter ones are shown unchanged. For chart types 9 to 12, a null date is also shown
			// unchanged.
			if(chartType == 9 ||
					chartType == 10 ||
					chartType == 11 ||
					chartType == 12)
			{
				// 设置时间
				if(kLineBean.getDates().get(index)!= null && kLineBean.getDates().get(index).length() >= 8)
				{
					String date = kLineBean.getDates().get(index).substring(0, 4)+"-"+kLineBean.getDates().get(index).substring(4, 6)+"-"+kLineBean.getDates().get(index).substring(6, 8);
					mCandleTimeTv.setText(date);
				}
				else
				{
					mCandleTimeTv.setText(kLineBean.getDates().get(index));
				}
			}
			else
			{

					// 设置时间
					if (kLineBean.getDates().get(index).length() >= 8) {
						mCandleTimeTv.setText(kLineBean.getDates().get(index).substring(0, 4) + "-" +
								kLineBean.getDates().get(index).substring(4, 6) + "-" +
								kLineBean.getDates().get(index).substring(6, 8));
					} else {
						mCandleTimeTv.setText(kLineBean.getDates().get(index));
					}

			}
		}
	}
	/**
	 * 价格颜色变化
	 * @param comparePricesStr
	 * @param passiveComparePricesStr
	 */
	private int changeColor(double comparePricesStr,double passiveComparePricesStr){

		// The first price is compared with the second: higher gives the up colour, lower the down
		// colour, and equal the fixed #666666. A NaN on either side gives the neutral colour,
		// because both comparisons are false.
		int RED = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
		int GREEN = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
		int BLACK = Color.parseColor("#666666");
		int color;
		if (comparePricesStr > passiveComparePricesStr) {
			color = RED;
		} else if (comparePricesStr < passiveComparePricesStr) {
			color = GREEN;
		} else {
			color = BLACK;
		}

		return color;
	}

	/**
	 * K线蹦窗计算涨跌幅
	 * @param comparePricesStr 不变
	 * @param passiveComparePricesStr 变
	 * @return 涨跌幅
     */
	private double calacUpDown(double comparePricesStr,double passiveComparePricesStr) {
		// Returns (first − second) / second as a fraction, so 10.5 against 10.0 gives 0.05. A zero
		// second value gives Infinity, or NaN when both values are zero.
		double nowPrice = comparePricesStr;
		double yesterPrice = passiveComparePricesStr;
		double updownPercent = (nowPrice - yesterPrice) / yesterPrice;
		return updownPercent;
	}
	public void hideTopPanKou() {
		// The null checks cover calls made before findViews has bound the view.
		if (topPKLl != null) {
			topPKLl.setVisibility(View.GONE);
		}
	}
	public void showTopPanKou() {
		if (topPKLl != null) {
			topPKLl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The cast is unchecked, and the method returns null after onDestroy.
	 */
	public StockChartHorizontalFragment getHorFragment() {
		return (StockChartHorizontalFragment) fragment;
	}

	/**
	 * 显示五日收藏顶部规则View
	 */
	public void showWuRiConstrastLl() {
		// Shows the five-day bar and hides the intraday one, but only when both views are bound.
		if (wuriConstrstLl != null && fenshiConstrstLl != null) {
			wuriConstrstLl.setVisibility(View.VISIBLE);
			fenshiConstrstLl.setVisibility(View.GONE);
		}
	}
	/**
	 * Hides only the five-day bar; the intraday bar keeps its state.
	 */
	public void hideWuRiConstrastLl() {
		if (wuriConstrstLl != null) {
			wuriConstrstLl.setVisibility(View.GONE);
		}
	}
	/**
	 * 隐藏分时收藏顶部规则View
	 */
	public void hideFenShiConstrastLl() {
		if (fenshiConstrstLl != null) {
			fenshiConstrstLl.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示分时收藏顶部规则View
	 */
	public void showFenShiConstrastLl() {
		// Shows the intraday bar and hides the five-day one, again only when both views are bound.
		if (wuriConstrstLl != null && fenshiConstrstLl != null) {
			wuriConstrstLl.setVisibility(View.GONE);
			fenshiConstrstLl.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 影藏k线放大缩小bar
	 */
	public void hideZoomLl() {
		if (mKZoomLayout != null) {
			mKZoomLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 展示k放大缩小bar
	 */
	public void showZoomLl() {
		// The zoom bar appears only when IS_NEED_HOR_KLINE_ZOOM_BT is "true". Both compare bars
		// are hidden first, so at most the zoom bar is visible.
		if ("true".equals(QuotationConfigUtils.getConfigValue("IS_NEED_HOR_KLINE_ZOOM_BT"))) {
			if (wuriConstrstLl != null && fenshiConstrstLl != null) {
				wuriConstrstLl.setVisibility(View.GONE);
				fenshiConstrstLl.setVisibility(View.GONE);
			}
			if (mKZoomLayout != null) {
				mKZoomLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected int initStatusBarColor() {
		return -1;
	}

	/**
	 * Status bar colouring is turned off for this full-screen window.
	 */
	@Override
	protected boolean enableStatusBarColor() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reports the same event as onCreate with the other i_type value.
		EventHelper.get("101037", "10423").put("i_type", "竖屏").event();
		// fragment is null from here on, and every push handler casts and calls it; onPause
		// unregisters the listener before this point when IS_PUSH is "true".
		fragment = null;
		controller = null;
		// IsPushHadLife is a static field in QuotationConfigUtils, so this reset applies to every
		// reader of that flag.
		QuotationConfigUtils.IsPushHadLife = false;
	}

	@Override
	public void pushQuotation10001Data(JSONObject object) {
		if (null == object)
			return;
		// The deal-details feed is handled for chart types 5 and 0 once the details bean has
		// loaded.
		if(((StockChartHorizontalFragment) fragment).getChartType() == 5
				|| ((StockChartHorizontalFragment) fragment).getChartType() == 0)
		{
			DealDetailsBean dealDetailsBean = ((StockChartHorizontalFragment) fragment).getMingXiBean();
			if (dealDetailsBean != null)
			{
				try 
				{
					// 添加成交明细
					String mk = object.optString("mStockCode");
					if (mk == null || mk.equals(""))
					{
						return;
					}
					// The code check uses the same market-code rule as mMarketCode and initPush.
					if (mMarket.equals("SK") || mMarket.equals("HK"))
					{
						if (!mk.equals(mMarket+"0"+mCode))
							return;
					}
					else if (!mk.equals(mMarket+mCode))
					{
						return;
					}

					// The oldest entry, at index 0, is dropped from each of the four parallel
					// lists before the new deal is appended, so their lengths stay equal and
					// constant. An empty list makes remove(0) throw, and the catch prints it.
					dealDetailsBean.getDealTimeList().remove(0);
					dealDetailsBean.getDealPriceList().remove(0);
					dealDetailsBean.getDealMarkList().remove(0);
					dealDetailsBean.getDealHandAmountList().remove(0);

					// minute is taken as text and shown as it is; bsFlag and thedeal default to 0
					// when absent.
					String time = object.optString("minute");
					double price = object.optDouble("now");
					int mark = object.optInt("bsFlag");
					long amount = object.optLong("thedeal");

					dealDetailsBean.getDealTimeList().add(time);
					dealDetailsBean.getDealPriceList().add(price);
					dealDetailsBean.getDealMarkList().add(mark);
					dealDetailsBean.getDealHandAmountList().add(amount);
					// Both redraws use service type 1, whereas the order-book updates use 0.
					HandicapDetailsParam param01 = new HandicapDetailsParam();
					param01.setServiceType(1);
					((StockChartHorizontalFragment) fragment).showHandicapDetailsDataTab(param01,dealDetailsBean);
					((StockChartHorizontalFragment) fragment).showHandicapDetailsData(param01,dealDetailsBean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void pushQuotation10012Data(JSONObject object) {

	}

	@Override
	public void pushQuotation10014Data(JSONObject object) {

	}

	/**
	 * 分时推送：本股增点或刷新，
	 * 指数 SH000001、SZ399001、SZ399006 的推送用于增加叠加对比线的点
	 */
	@Override
	public void pushQuotation10003Data(JSONObject object) {
		if (null == object)
			return;
		// The minute feed is handled for chart types 0 and 1. This stock's own code goes to
		// pushAddPoint. Any other code is treated as an index for the comparison lines, which are
		// extended only on chart type 0.
		if(((StockChartHorizontalFragment) fragment).getChartType() == 0
				|| ((StockChartHorizontalFragment) fragment).getChartType() == 1)
		{
			try 
			{
				String pushCode = object.optString("mStockCode");
				if (VerifyUtils.isEmptyStr(pushCode) || "0".equals(yesterdayPrice))
					return;
				
				// Returns quietly while the fragment has no time-sharing bean yet.
				TimeSharingBean timeSharingBean = ((StockChartHorizontalFragment) fragment).getTimeSharingBean();
				//临时分时单例 可能是空值
				if (timeSharingBean == null) 
					return;

				if (pushCode.equalsIgnoreCase(mMarketCode))
				{
					pushAddPoint(object, timeSharingBean, (StockChartHorizontalFragment) fragment);
				}
				else 
				{
					int minute = Integer.parseInt(object.optString("minute"));
					int minuteOld = DateUtils.getIntDate(timeSharingBean.getDates().get(timeSharingBean.getDates().size() - 1));
					if (((StockChartHorizontalFragment) fragment).getChartType() == 0)
					{
						int priceSize = timeSharingBean.getPrices() == null ? 0 : timeSharingBean.getPrices().length;
						double yestPrcie = timeSharingBean.getYesterday();
						// A comparison line is extended when it already has points, or while the
						// stock itself has none. A line still empty once the stock has prices
						// stays empty. Each point is rescaled onto the stock's price axis: index
						// now ÷ the index's yesterday price × the stock's yesterday close. An
						// index at 3030 over 3000 with a stock close of 10.0 gives 10.1.
						switch (pushCode)
						{
							case "SH000001":
							int shSize = timeSharingBean.getmSHRelativePrice() == null ? 0 : timeSharingBean.getmSHRelativePrice().length;
							Log.d("zk_push-横屏行情【10003】_指数新点来了----code=" + pushCode + "==价格数据size=" + priceSize + "==对比线size=" + shSize);
							if (shSize != 0 || priceSize == 0)
							{
								double tempSh = (object.optDouble("now") / timeSharingBean.getmContrast1YesPrice()) * yestPrcie;
								timeSharingBean.setmSHRelativePrice(NumberUtils.ArrayIncrease(timeSharingBean.getmSHRelativePrice(), tempSh));
							}
							break;
							case "SZ399001":
							int sSize = timeSharingBean.getmSZRelativePrice() == null ? 0 : timeSharingBean.getmSZRelativePrice().length;
							Log.d("zk_push-横屏行情【10003】_指数新点来了----code=" + pushCode + "==价格数据size=" + priceSize + "==对比线size=" + sSize);
							if (sSize != 0 || priceSize == 0)
							{
								double tempS = (object.optDouble("now") / timeSharingBean.getmContrast2YesPrice()) * yestPrcie;
								timeSharingBean.setmSZRelativePrice(NumberUtils.ArrayIncrease(timeSharingBean.getmSZRelativePrice(), tempS));
							}
							break;
							case "SZ399006":
							int cySize = timeSharingBean.getmCYRelativePrice() == null ? 0 : timeSharingBean.getmCYRelativePrice().length;
							Log.d("zk_push-横屏行情【10003】_指数新点来了----code=" + pushCode + "==价格数据size=" + priceSize + "==对比线size=" + cySize);
							if (cySize != 0 || priceSize == 0)
							{
								double tempCy = (object.optDouble("now") / timeSharingBean.getmContrast3YesPrice()) * yestPrcie;
								timeSharingBean.setmCYRelativePrice(NumberUtils.ArrayIncrease(timeSharingBean.getmCYRelativePrice(), tempCy));
							}
							break;
							default:
								break;
						}
					}
				
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void pushQuotation10004Data(JSONObject object) {

	}

	@Override
	public void pushQuotation10005Data(JSONObject object) {

	}

	@Override
	public void pushQuotation10010Data(JSONObject object) {

	}

	@Override
	public void pushQuotation10011Data(JSONObject object) {

	}

	@Override
	public void pushQuotation50000Data(JSONObject object) {

	}

	@Override
	public void pushQuotation50001Data(JSONObject object) {

	}

	@Override
	public void pushQuotation50003Data(JSONObject object) {

	}

	/**
	 * 横屏10003行情增点 分时
	 * @param object
	 * @param timeSharingBean
	 * @param fragment
     */
	private void pushAddPoint(JSONObject object, TimeSharingBean timeSharingBean, StockChartHorizontalFragment fragment)
	{
		// For chart type 0, this sets the two refresh flags from the pushed minute and resets the
		// fragment's running tick volume to 0. It then appends, rewrites or ignores the point by
		// comparing the pushed minute with the last stored one.
		if (fragment.getChartType() == 0)
		{
			int minute = Integer.parseInt(object.optString("minute"));
			String pushCode = object.optString("mStockCode");

			// Types 99 and 98 check minutes 720 and 960; other types check 690 and 900. On those
			// minutes both flags become true, so later ticks leave the point alone. On any other
			// minute both flags are false, so the next tick appends a provisional point for the
			// following minute.
			if(typeInt == 99 || typeInt == 98)
			{
				if(minute == 720 || minute == 960)
				{
					isNeedRefresh = true;
					isLastPush = true;
				}
				else
				{
					isNeedRefresh = false;
					isLastPush = false;
				}
			}
			else
			{
				if(minute == 690 || minute == 900)
				{
					isNeedRefresh = true;
					isLastPush = true;
				}
				else
				{
					isNeedRefresh = false;
					isLastPush = false;
				}
			}

			fragment.setTempTurnover(0);// 当前推送点单例分时点的成交额
			if(timeSharingBean.getDates().size()==0){ //添加第一个点
				Log.d("zk_push-横屏行情【10003】推送正在在【添加第一个】分时点---pushCode=="+pushCode+"=="+isNeedRefresh+"=="+fragment.getTempTurnover());
				// The first point uses yesterdayPrice as its reference. Float.parseFloat throws on
				// null, and the calling handler's catch absorbs it.
				addFirstPoint(object, timeSharingBean, Float.parseFloat(yesterdayPrice), fragment);
			}else if (timeSharingBean.getDates().size() > 0) {
				int minuteOld = DateUtils.getIntDate(timeSharingBean.getDates().get(timeSharingBean.getDates().size() - 1));
				// A later minute is appended with the pushed minute as its date. An equal minute
				// rewrites the last point through refreshPoint. An older minute returns at once,
				// skipping the redraw below.
				if(minuteOld<minute){
					Log.d("zk_push-横屏行情【10003】推送正在在【添加】新的分时点---pushCode=="+pushCode+"=="+isNeedRefresh+"=="+fragment.getTempTurnover());
					addPoint(object, timeSharingBean,fragment,true);
				}else if(minuteOld==minute){
					Log.d("zk_push-横屏行情【10003】推送正在在【刷新】新的分时点---pushCode=="+pushCode+"=="+isNeedRefresh+"=="+fragment.getTempTurnover());
					refreshPoint(object,timeSharingBean,fragment);
				}else{
					return;
				}
			}
		}
		else if (fragment.getChartType() == 1)
		{
			// Chart type 1 never adds points. Once the pushed minute is more than 4 past the last
			// stored one, say 575 against 570, the fragment reloads through onRefresh.
			int minute = Integer.parseInt(object.optString("minute"));
			String pushCode = object.optString("mStockCode");
			int minuteOld = DateUtils.getIntDate(timeSharingBean.getDates().get(timeSharingBean.getDates().size() - 1));
			if(minute - minuteOld > 4)
			{
				Log.d("zk_push-横屏行情【10003】推送正在在【刷新】五日分时界面---pushCode=="+pushCode+"=="+isNeedRefresh+"=="+fragment.getTempTurnover());
				fragment.onRefresh();
			}
		}
		// Redraws after either branch. Other chart types reach this line with the bean unchanged.
		fragment.getSimpleChartView().setPriceData(timeSharingBean);
		fragment.calacCoordinatesPoint(timeSharingBean);
		fragment.upDataChartUI();
	}

	/**
	 * 添加第一个点
	 * @param object
	 * @param timeSharingBean
	 * @param yesterdayPrice
	 * @param fragment
     */
	private void addFirstPoint(JSONObject object, TimeSharingBean timeSharingBean, float yesterdayPrice, StockChartHorizontalFragment fragment){
		// Seeds an empty bean by setting its yesterday close and appending one bar, one date, one
		// price and one average. The y range is set to that single price, so later points only
		// widen it.
		if (timeSharingBean == null)
			return;
		timeSharingBean.setYesterday(yesterdayPrice);
		double nowPrice = object.optDouble("now");
		Histogram.HistogramBean histogramBean=new Histogram.HistogramBean();
		histogramBean.setIsUp(nowPrice-yesterdayPrice); //是否上涨
		histogramBean.setTurnover(object.optDouble("thedeal")); //成交量
		timeSharingBean.getTurnovers().add(histogramBean); //成交量
		// optInt returns 0 for an absent minute.
		timeSharingBean.getDates().add(DateUtils.getTimeByMinute(object.optInt("minute"))); //日期
		timeSharingBean.setPrices(NumberUtils.ArrayIncrease(timeSharingBean.getPrices(), nowPrice)); //往分时点集合里新增一个点，新的点数值放在集合的最后，按最新时间排序
		timeSharingBean.setAverages(NumberUtils.ArrayIncrease(timeSharingBean.getAverages(), object.optDouble("avgPrice"))); //均价
		timeSharingBean.setYMaxPrice(nowPrice); //重新设置y最大值
		timeSharingBean.setYMinPrice(nowPrice); //重新设置y最小值
		fragment.getSimpleChartView().setPriceData(timeSharingBean);
		fragment.calacCoordinatesPoint(timeSharingBean);
		fragment.upDataChartUI();

	}

	/**
	 * 刷新最后一个分时点
	 * @param object
	 * @param timeSharingBean
	 * @param fragment
     */
	private void refreshPoint(JSONObject object, TimeSharingBean timeSharingBean, BasicStockDetailHorizontailFragment fragment){
		// Overwrites the last minute's price and average in place and replaces its bar and date
		// with values from the push. The running tick volume is reset first, so ticks that follow
		// in this minute accumulate from zero.
		if (timeSharingBean == null || timeSharingBean.getDates().size()==0)
			return;
		((StockChartHorizontalFragment) fragment).setTempTurnover(0);
		if(timeSharingBean.getPrices().length > 0) {
			timeSharingBean.getPrices()[timeSharingBean.getPrices().length - 1] = object.optDouble("now");
		}

		if(timeSharingBean.getTurnovers().size() > 0) {
			timeSharingBean.getTurnovers().remove(timeSharingBean.getTurnovers().size() - 1);
		}

		if(timeSharingBean.getDates().size() > 0) {
			timeSharingBean.getDates().remove(timeSharingBean.getDates().size() - 1);
		}

		if(timeSharingBean.getAverages().length > 0) {
			timeSharingBean.getAverages()[timeSharingBean.getAverages().length - 1] = object.optDouble("avgPrice");
		}

		Histogram.HistogramBean histogramBean=new Histogram.HistogramBean();
		// The bar direction compares with the second-to-last price, so at least two prices are
		// needed. With only one, the index −1 throws, and the calling handler catches it.
		histogramBean.setIsUp(Float.valueOf(object.optString("now"))-timeSharingBean.getPrices()[timeSharingBean.getPrices().length-2]);
		histogramBean.setTurnover(Float.valueOf(object.optString("thedeal")));
		timeSharingBean.getTurnovers().add(histogramBean); // 成交量

		// The removed date is replaced by the pushed minute, which equals the old one on the path
		// from pushAddPoint.
		timeSharingBean.getDates().add(DateUtils.getTimeByMinute(Integer.parseInt(object.optString("minute")))); // 日期

		((StockChartHorizontalFragment) fragment).getSimpleChartView().setPriceData(timeSharingBean);
		((StockChartHorizontalFragment) fragment).calacCoordinatesPoint(timeSharingBean);
		((StockChartHorizontalFragment) fragment).upDataChartUI();
	}

}
