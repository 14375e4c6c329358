/*
 * Displays a vertical minute K-line chart for one stock, using the name, market, code and type
 * passed in the fragment arguments. Stock types 67, 68, 69 and 70 go to a QQQHChartServiceImpl;
 * every other type goes to a StockDetailChartServiceImpl. On the normal path, onResume calls
 * initData, and getChartData then fetches, trims and draws the data while showing a loading or
 * error panel. With preloading on, preGetData fetches before the view exists and caches the result
 * in mChartData, and loadPreGetData draws it once the view has been created. Trimming, coordinate
 * calculation and drawing all work on the shared kLineBean field.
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

import aqf.bean.KLineBean;
import aqf.bean.StockDetailChartBean;
import aqf.bean.ThemePlan;
import aqf.bean.parameter.StockDetailChartServiceParam;
import aqf.interfaces.ICallBack;
import aqf.services.BasicDetailKChartService;
import aqf.services.BasicQuntationService;
import aqf.services.QQQHChartServiceImpl;
import aqf.services.StockDetailChartServiceImpl;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.controllers.MinutesKFragmentController;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;

import java.io.IOException;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 分时K线页面
 *
 */
public class MinutesKChartFragment extends BasicChartFragment {
	private MinutesKFragmentController mController;
	/**
	 * 股票详情图表数据
	 */
	private StockDetailChartBean stockDetailChartBean;
	/**
	 * Only read and written through getColor and setColor; the chart code here never uses it.
	 */
	int color = 0;
	private LinearLayout mLoading = null;
	private LinearLayout mLoadingError = null;
	private QQQHChartServiceImpl mQQQServiceChart = null;
	private StockDetailChartServiceImpl mServiceChart = null;
	private StockDetailChartServiceParam mServiceParam = null;
	private String mName = "";
	private String mCode = "";
	private String mMarket = "";
	private String mType = "";
	/**
	 * The parsed form of mType, set in initObject; it decides isQQQH.
	 */
	private int typeInt = -1;
	/**
	 * K线类型
	 */
	private int Ktype = 9;
	private KLineBean kLineBean;
	/**
	 * Raw result cached by the preload path until loadPreGetData can draw it.
	 */
	private Object mChartData = null;
	/**
	 * True for stock types 67 to 70; it picks which of the two chart services is created and used.
	 */
	private boolean isQQQH = false;
	private StockChartFragment stockChartFragment;
	// 刷新动画
	private ProgressBar mProgressBar;
	/**
	 * 图表异步Service回调
	 */
	private BasicQuntationService.DataChangeObserver mChartObserver = new BasicQuntationService.DataChangeObserver() {
		// Passes non-null data to setChartData, which only trims the data and prepares the view;
		// it does not redraw or change the loading panels.
		@Override
		public void onDataChanged(int action, final Object data) {
			if (null != data) {
				setChartData(data);
			}
		}
	};

	/**
	 * The parent StockChartFragment is kept so that showMaData can hand it moving-average data.
	 */
	public static final MinutesKChartFragment newInstance(StockChartFragment stockDetailFragment) {
		MinutesKChartFragment mMinuteChartFragment = new MinutesKChartFragment();
		mMinuteChartFragment.setStockChartFragment(stockDetailFragment);
		return mMinuteChartFragment;
	}

	/**
	 * 销毁方法
	 *
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both services are passed here, even though initObject creates only one of them.
		QuotationConfigUtils.reMoveQuntationService(mQQQServiceChart);
		QuotationConfigUtils.reMoveQuntationService(mServiceChart);
		mController = null;
		mServiceChart = null;
		mServiceParam = null;
		kLineBean = null;
		stockDetailChartBean = null;
		mQQQServiceChart = null;
		mChartData = null;
		// Destroys the chart view and clears the field so later callbacks see null and skip
		// drawing.
		if (mSimpleChartView != null) {
			mSimpleChartView.destroy();
			mSimpleChartView = null;
		}
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The views must be found before setListeners, which registers mSimpleChartView with
		// mController. isOnCreated is set last, so preload callbacks that arrive earlier only
		// cache their data.
		View view = inflater.inflate(R.layout.fragment_minutesk_chart_layout, null);
		findViews(view);
		initObject();
		setListeners();
		initViews();
		isOnCreated = true;
		return view;
	}

	/**
	 * 加载控件
	 * @param view 布局文件View
	 */
	@Override
	protected void findViews(View view) {

		mSimpleChartView = (SimpleChartView) view.findViewById(R.id.fragment_minutesk_chartview);
		// The chart width is the screen width minus 30dp, converted to pixels.
		mSimpleChartView.setViewWidth(ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.dpToPx(mActivity, 30.0F));
		mSimpleChartView.setSupportTouchEvent(true);
		mSimpleChartView.setIsHorizontal(false);

		//Loading
		mLoading = (LinearLayout) view.findViewById(R.id.fragment_minutesk_chart_layout_loading);
		mLoadingError = (LinearLayout) view.findViewById(R.id.fragment_minutesk_chart_layout_loading_error);
		mProgressBar = (ProgressBar) view.findViewById(R.id.fragment_minutesk_progressbar);
	}

	/**
	 * 初始化数据
	 *
	 * @return void
	 */
	private void initObject() {
		// The stockType argument must be present and numeric, because Integer.parseInt throws on
		// null or non-numeric text. The QQQH decision depends on the parsed value.
		Bundle bundle = getArguments();
		mName = bundle.getString("stockName");
		mMarket = bundle.getString("stockMarket");
		mCode = bundle.getString("stockCode");
		mType = bundle.getString("stockType");
		typeInt = Integer.parseInt(mType);
		if (typeInt == 69 || typeInt == 68 || typeInt == 67 || typeInt == 70) {
			isQQQH = true;
		}
		//初始化Service
		mServiceParam = new StockDetailChartServiceParam();
		mController = new MinutesKFragmentController(this, mActivity);
		if (isQQQH) {
			mQQQServiceChart = new QQQHChartServiceImpl(mActivity);
		} else {
			mServiceChart = new StockDetailChartServiceImpl(mActivity, false);
		}
	}

	/**
	 * 设置监听事件
	 *
	 * @return void
	 */
	@Override
	protected void setListeners() {
		// Registers the chart view and its controller with the host activity under three event
		// ids.
		mActivity.registerListener(7974913, mSimpleChartView, mController);
		mActivity.registerListener(10066322, mSimpleChartView, mController);
		mActivity.registerListener(10066323, mSimpleChartView, mController);

	}

	/**
	 * 配置控件
	 *
	 * @return void
	 */
	@Override
	protected void initViews() {
	}

	/**
	 * 开始页面
	 *
	 */
	@Override
	public void onResume() {
		super.onResume();
		// isResumed limits loading to the first resume. If preloading ran, the cached data is
		// drawn; otherwise a fresh request starts.
		if (!isResumed) {
			if (!shouldPreLoad) {
				initData();
			} else {
				loadPreGetData();
			}
		}
		isResumed = true;
	}

	@Override
	public void preGetData(TKFragmentActivity activity) {
		mActivity = activity;
		String preLoadFlag = QuotationConfigUtils.getConfigValue("STOCK_DETAIL_PREGETDATA");
		if (!TextUtils.isEmpty(preLoadFlag)) {
			shouldPreLoad = Boolean.parseBoolean(preLoadFlag);
		}
		if (shouldPreLoad) {
			initObject();
			initData();
		}
	}

	/**
	 * 预加载显示预加载数据
	 */
	@Override
	protected void loadPreGetData() {
		// Does nothing until the preload request has succeeded. If the request is still pending,
		// its callback calls this method again once isOnCreated is true.
		if (null != mChartData) {
			setChartData(mChartData);
			showKChartData();
		}
	}

	private void preGetChartData() {
		if (isQQQH) {
			getDataLists(mQQQServiceChart);
		} else {
			getDataLists(mServiceChart);
		}

	}

	private void getDataLists(BasicDetailKChartService chartService) {
		if (null != chartService) {
			chartService.getDataList(new ICallBack() {
				@Override
				public void successCallBack(Object obj) {
					if (null != obj) {
						try {
							// Before the view exists the data is only cached; onResume later draws
							// it through loadPreGetData.
							isHaveData = true;
							mChartData = obj;
							if (isOnCreated) {
								loadPreGetData();
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							isHaveData = false;
							if (isOnCreated) {
								showLoadingError();
							}
						}
					}
				}

				@Override
				public void failCallBack(String exception, String errMsg) {
					// A failure before view creation turns preloading off, so the first onResume
					// falls back to initData and a normal request that shows the loading panel.
					isHaveData = false;
					if (isOnCreated) {
						showLoadingError();
					} else {
						shouldPreLoad = false;
					}
				}
			});
		}
	}

	/**
	 * 获取页面名称
	 *
	 * @return void
	 */
	@Override
	public String getName() {
		return null;
	}

	/**
	 * 初始化数据
	 *
	 * @return void
	 */
	@Override
	protected void initData() {
		// Requests 300 points from a starting count of 0, with 4 latitude and 5 longitude grid
		// lines. The QQQH service always uses service type 2; the other service uses Ktype, which
		// defaults to 9.
		isHaveShow = true;
		mServiceParam.setId(mCode);
		mServiceParam.setStockCode(mCode);
		mServiceParam.setStockMarket(mMarket);
		mServiceParam.setStockType(Integer.parseInt(mType));
		mServiceParam.setLatitudeNums(4);
		mServiceParam.setLongitudeNums(5);
		mServiceParam.setCount("300");
		mServiceParam.setLastCount("0");

		if (isQQQH) {
			mQQQServiceChart.setDetailParam(mServiceParam);
			mServiceParam.setServiceType(2);
			if (!shouldPreLoad) {
				getChartData(true, mQQQServiceChart);
			} else {
				preGetChartData();
			}
		} else {
			mServiceParam.setServiceType(Ktype);// 请求K线
			mServiceChart.setDetailParam(mServiceParam);
			mServiceChart.setType(Integer.parseInt(mType));
			if (!shouldPreLoad) {
				getChartData(true, mServiceChart);
			} else {
				preGetChartData();
			}
		}
	}

	/**
	 * 获取K线基本信息数据
	 *
	 * @param isShowLoading     是否显示加载框
	 * @param detailChartServie 图表数据服务
	 */
	public void getChartData(boolean isShowLoading, BasicDetailKChartService detailChartServie) {
		// The loading panel replaces the chart only when nothing has been loaded yet, so a refresh
		// keeps the old chart visible.
		if (isShowLoading && !isHaveData) {
			showLoading();
		}
		if (null != detailChartServie) {
			detailChartServie.getDataList(new ICallBack() {
				@Override
				public void successCallBack(Object obj) {
					try {
						if (null != obj) {
							isHaveData = true;
							setChartData(obj);
							showKChartData();
						} else {
							// A null result draws an empty minute chart rather than an error.
							if (mSimpleChartView != null) {
								//没有当日的分时数据 主动调用setChartType方法
								mSimpleChartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_MINUTE);
								mSimpleChartView.setFiveSimpleChartViewEmpty();
								loadingFinish();
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						isHaveData = false;
						showLoadingError();
					}

				}

				@Override
				public void failCallBack(String exception, String errMsg) {
					isHaveData = false;
					showLoadingError();
				}
			});
		}
	}

	/**
	 * 显示K线数据
	 *
	 * @param obj 数据
	 */
	public void setChartData(Object obj) {
		// The window size is the view's custom candle count, or the VERTICAL_K_DAY point count
		// when there is no view.
		int windowSize = SimpleChartView.ChartType.VERTICAL_K_DAY.getPointNum();
		if (mSimpleChartView != null) {
			windowSize = mSimpleChartView.getCustomCandlePoint();
			mSimpleChartView.setPointNums(windowSize);
			mSimpleChartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_MINUTE);
		}
		stockDetailChartBean = (StockDetailChartBean) obj;
		// If obj is not a KLineBean, kLineBean keeps its previous value and that earlier bean is
		// the one trimmed.
		if (stockDetailChartBean instanceof KLineBean) {
			kLineBean = (KLineBean) stockDetailChartBean;
		}
		int size = kLineBean.getCandleLineDataList().size();
		// Keeps only the newest windowSize points and leaves shorter data untouched. For example,
		// with 350 candles and a window of 300, the 50 oldest candles, dates and turnovers are
		// removed from the front.
		if (size >= windowSize) {
			while (kLineBean.getCandleLineDataList().size() > windowSize) {
				kLineBean.getCandleLineDataList().remove(0);
				kLineBean.getDates().remove(0);
				kLineBean.getTurnovers().remove(0);
			}

			// Each moving-average array keeps its last windowSize values, so it stays aligned with
			// the trimmed candles; a 350-long array becomes copyOfRange(50, 350). A null or empty
			// array is stored as null.
			kLineBean.setMa5DataList(kLineBean.getMa5DataList() == null
					|| kLineBean.getMa5DataList().length == 0
					? null :
					Arrays.copyOfRange(kLineBean.getMa5DataList(),
							kLineBean.getMa5DataList().length - windowSize,
							kLineBean.getMa5DataList().length));

			kLineBean.setMa10DataList(kLineBean.getMa10DataList() == null
					|| kLineBean.getMa10DataList().length == 0 ? null :
					Arrays.copyOfRange(kLineBean.getMa10DataList(),
							kLineBean.getMa10DataList().length - windowSize,
							kLineBean.getMa10DataList().length));

			kLineBean.setMa20DataList(kLineBean.getMa20DataList() == null
					|| kLineBean.getMa20DataList().length == 0 ? null :
					Arrays.copyOfRange(kLineBean.getMa20DataList(),
							kLineBean.getMa20DataList().length - windowSize,
							kLineBean.getMa20DataList().length));

			kLineBean.setMa60DataList(kLineBean.getMa60DataList() == null
					|| kLineBean.getMa60DataList().length == 0 ? null :
					Arrays.copyOfRange(kLineBean.getMa60DataList(),
							kLineBean.getMa60DataList().length - windowSize,
							kLineBean.getMa60DataList().length));

			kLineBean.setMa80DataList(kLineBean.getMa80DataList() == null
					|| kLineBean.getMa80DataList().length == 0 ? null :
					Arrays.copyOfRange(kLineBean.getMa80DataList(),
							kLineBean.getMa80DataList().length - windowSize,
							kLineBean.getMa80DataList().length));
		}
	}

	/**
	 * 显示K线数据
	 *
	 * @return void
	 */
	private void showKChartData() {
		// A missing view or missing data shows the error panel.
		if (null != mSimpleChartView && null != kLineBean) {
			mSimpleChartView.setKData(kLineBean);
			calacCoordinates(kLineBean);
			loadingFinish();
		} else {
			showLoadingErrorPre();
		}
	}

	/**
	 * 加载时显示
	 *
	 * @return void
	 */
	public void showLoading() {
		if (null != mSimpleChartView) {
			mSimpleChartView.setVisibility(View.GONE);
		}
		mLoadingError.setVisibility(View.GONE);
		mLoading.setVisibility(View.VISIBLE);
	}

	/**
	 * Produces the same panels as showLoadingError; showKChartData uses it when the view or data
	 * is absent.
	 */
	private void showLoadingErrorPre() {
		if (null != mSimpleChartView) {
			mSimpleChartView.setVisibility(View.GONE);
		}
		mLoading.setVisibility(View.GONE);
		mLoadingError.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载错误的时候显示
	 */
	private void showLoadingError() {
		if (null != mSimpleChartView) {
			mSimpleChartView.setVisibility(View.GONE);
		}
		mLoading.setVisibility(View.GONE);
		mLoadingError.setVisibility(View.VISIBLE);

	}

	/**
	 * 加载成功时候显示图表
	 *
	 * @return void
	 */
	private void loadingFinish() {
		mLoadingError.setVisibility(View.GONE);
		mLoading.setVisibility(View.GONE);
		if (null != mSimpleChartView) {
			// Redraws all parts of the chart before making it visible again.
			mSimpleChartView.invalidateAllView();
			mSimpleChartView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 计算K线点位
	 *
	 * @param stockDetailChartBean 数据对象
	 */
	public void calacCoordinates(StockDetailChartBean stockDetailChartBean) {
		// Works on the kLineBean field. The view computes its values first, the active service
		// then computes candle coordinates from the draw index, the shown count, the price and
		// turnover bounds and the main width, and finally the view takes the resulting points.
		mSimpleChartView.calacCoordinatesValues(kLineBean);
		if (isQQQH) {
			mQQQServiceChart.calacCandleChartCoordinatesValues(mSimpleChartView.getDrawCandleIndex(), mSimpleChartView.getCandleShowNums(),
					kLineBean, kLineBean.getYMaxPrice(), kLineBean.getYMinPrice(), kLineBean.getYMaxTurnover(),
					mSimpleChartView.getViewMainWidth());
		} else {
			mServiceChart.calacCandleChartCoordinatesValues(mSimpleChartView.getDrawCandleIndex(), mSimpleChartView.getCandleShowNums(),
					kLineBean, kLineBean.getYMaxPrice(), kLineBean.getYMinPrice(), kLineBean.getYMaxTurnover(),
					mSimpleChartView.getViewMainWidth());
		}
		mSimpleChartView.setCoordinatesValues(kLineBean);   //设置所有点坐标
	}

	public void showMaData() {
		// Passes the index of the newest candle, so the parent fragment shows the latest
		// moving-average values.
		if (null != kLineBean && kLineBean.getCandleLineDataList().size() > 0) {
			getStockChartFragment().showMAKlinData(kLineBean, kLineBean.getCandleLineDataList().size() - 1);
		}
	}

	public StockChartFragment getStockChartFragment() {
		return stockChartFragment;
	}

	public void setStockChartFragment(StockChartFragment stockChartFragment) {
		this.stockChartFragment = stockChartFragment;
	}

	@Override
	public void onRefresh() {
		// Turning off preloading makes initData fetch directly through getChartData.
		if (null != mSimpleChartView) {
			mSimpleChartView.setIsHorizontal(false);
			shouldPreLoad = false;
		}
		initData();
	}
	@Override
	public void setTheme() {
		ThemePlan themePlan = QuotationConfigUtils.getCurrentTheme();
		if (themePlan != null) {
			try {
				// Parses the theme's radio text colours, then applies the theme's refresh drawable
				// to the progress bar; parse errors are only printed.
				XmlResourceParser xrp = this.getResources().getXml(themePlan.getRadioTextResourcesId());
				ColorStateList.createFromXml(this.getResources(), xrp);
				xrp.close();
				mProgressBar.setIndeterminateDrawable(getResources().getDrawable(themePlan.getRefreshResourcesId()));
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFragmentResume() {
	}

	@Override
	public void onFragmentPause() {
	}

	public int getKtype() {
		return Ktype;
	}

	public void setKtype(int ktype) {
		Ktype = ktype;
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

	public KLineBean getkLineBean() {

		return kLineBean;
	}

	public void setkLineBean(KLineBean kLineBean) {
		this.kLineBean = kLineBean;
	}
}
