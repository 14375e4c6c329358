/*
 * Fetches chart data for one contract and turns it into beans the chart views draw: intraday
 * time-sharing points (service type 0) or day, week or month K-lines (types 2 to 4). getDataList
 * picks the request from the service type in the detail parameter, and each request's success
 * handler hands the JSON array to a parser that builds the bean and reports it through the
 * caller's ICallBack. The time-sharing parser also fills the price, percentage and time scales
 * before reporting. onResume runs the fetch on a named timer, pushing each result to observers
 * under key 0; onStop cancels the timers and releaseMemory drops the activity, observers and timer
 * tasks.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.KLineBean;
import aqf.bean.LargeRetailBean;
import aqf.bean.StockDetailChartBean;
import aqf.bean.TimeSharingBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.NDOContractDetailChartServiceParam;
import aqf.bean.parameter.StockDetailChartServiceParam;
import aqf.interfaces.ICallBack;
import aqf.requests.Request60006;
import aqf.requests.Request60008;
import aqf.utils.DateUtils;
import aqf.utils.KlinesUtils;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import chart.viewbeans.CandleLine;
import chart.viewbeans.Histogram;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;

import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class NDOContractDetailChartServiceImpl extends BasicDetailKChartService {

	/**
	 * True until the first timer tick, which fetches without asking DateUtils whether it is
	 * refresh time; the tick then clears it.
	 */
	private boolean isFirst = true;
	/**
	 * onStop stops this timer name together with the chart timer, though no task is started under
	 * it in this class.
	 */
	private final static String TIME_QUOTES_NAME = "timeQuotesNametimer";
	private final static String CHART_TIMER_NAME = "NDOContractChartServiceImplTimer";

	/**
	 * The activity is also stored in mTkFragmentActivity, which starts every request below, so it
	 * must not be null until releaseMemory runs.
	 */
	public NDOContractDetailChartServiceImpl(TKFragmentActivity tkFragmentActivity) {
		super(tkFragmentActivity);
		mTkFragmentActivity = tkFragmentActivity;
	}

	/**
	 * Service type 0 requests time-sharing data and types 2, 3 and 4 request day, week and month
	 * K-lines; any other value, 1 included, sends no request and never calls back.
	 */
	@Override
	public void getDataList(ICallBack uiCallBack) {
		NDOContractDetailChartServiceParam chartParam = (NDOContractDetailChartServiceParam) getDetailParam();
		switch (chartParam.getServiceType()) {
		/** 分时图 **/
		case 0:
			getTimeSharingData(uiCallBack, chartParam.getSecurityID());
			break;
		/** K线图 **/
		case 2:
			/** 日K线 **/
			getKLineData(uiCallBack, chartParam.getSecurityID(), "day", chartParam.getCount());
			break;
		case 3:
			/** 周K线 */
			getKLineData(uiCallBack, chartParam.getSecurityID(), "week", chartParam.getCount());
			break;
		case 4:
			/** 月K线 **/
			getKLineData(uiCallBack, chartParam.getSecurityID(), "month", chartParam.getCount());
			break;
		}
	}

	/**
	 * Left empty, so every fetch goes through the one-argument getDataList, which reads its inputs
	 * from getDetailParam().
	 */
	@Override
	public void getDataList(BasicServiceParameter param, ICallBack uiCallBack) {

	}

	/**
	 * 获取K线数据
	 * 
	 * @param callBack
	 * @param SecurityID
	 * @param KType
	 *            类别(day|week|month)
	 * @param count
	 *            数量
	 */
	private void getKLineData(final ICallBack callBack, String SecurityID, String KType, String count) {
		// The three values go to Request60008 under the names SecurityID, type and count; count is
		// passed on as the string taken from the chart parameter.
		Parameter to = new Parameter();
		to.addParameter("SecurityID", SecurityID);
		to.addParameter("type", KType);
		to.addParameter("count", count);
		// The three error handlers have the same body: each passes the bundle's errorCode and
		// errorInfo straight to failCallBack.
		mTkFragmentActivity.startTask(new Request60008(to, new ResponseAction() {

			@Override
			protected void onOK(Context context, Bundle bundle) {
				JSONArray result = null;
				try {
					// The payload is a JSON string under the request's own key. If it does not
					// parse, the trace is printed and the failure callback runs.
					result = new JSONArray(bundle.getString("Request60008"));
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.failCallBack("-999", "解析K线数据错误," + e.getMessage());
				}
				// The parser runs only when the array parsed. The bundle's "same" string goes with
				// it and is stored on the KLineBean.
				if (result != null)
					figureKLineDataParsing(result, bundle.getString("same"), callBack);
			}

			@Override
			protected void onServerError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}

			@Override
			protected void onNetError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}

			@Override
			protected void onInternalError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}

		}));
	}

	/**
	 * 获取分时数据
	 */
	private void getTimeSharingData(final ICallBack callBack, String SecurityID) {
		// Only the security id is sent, and the Request60006 payload is read from the bundle key
		// of the same name.
		Parameter to = new Parameter();
		to.addParameter("SecurityID", SecurityID);
		mTkFragmentActivity.startTask(new Request60006(to, new ResponseAction() {

			@Override
			protected void onOK(Context context, Bundle bundle) {
				JSONArray result = null;
				try {
					result = new JSONArray(bundle.getString("Request60006"));
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.failCallBack("-999", "解析分时数据错误," + e.getMessage());
				}
				// A JSON failure has already called failCallBack, so the null check stops a
				// second, successful callback.
				if (result != null)
					figureDataParsing(result, callBack);
			}

			@Override
			protected void onServerError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}

			@Override
			protected void onNetError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}

			@Override
			protected void onInternalError(Context context, Bundle bundle) {
				callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
			}

		}));
	}

	/** K线数据处理 **/
	public final void figureKLineDataParsing(JSONArray result, String isSame, ICallBack callBack) {
		// Each row is an array of date, open, high, close, low and volume, at indexes 0 to 5.
		StockDetailChartServiceParam chartParam = (StockDetailChartServiceParam) getDetailParam();
		KLineBean kLineBean = new KLineBean();
		kLineBean.setSame(isSame);
		double maxPrice = 0, minPrice = 0, maxFigure = 0;
		try {
			for (int i = 0; i < result.length(); i++) {
				JSONArray jsonTrend = result.getJSONArray(i);
				CandleLine.CandleLineBean candelLine = new CandleLine.CandleLineBean();
				candelLine.setOpenPrice((float) jsonTrend.getDouble(1));// open
				candelLine.setClosePrice((float) jsonTrend.getDouble(3)); // close
				candelLine.setHeightPrice((float) jsonTrend.getDouble(2)); // High price of the day
				candelLine.setLowPrice((float) jsonTrend.getDouble(4));// low price of the day
				candelLine.setIndex(i);
				// getLong then integer division drops the remainder, so a volume of 12345 is
				// stored as 123.
				candelLine.setTurnover(jsonTrend.getLong(5) / 100);
				kLineBean.getDates().add(jsonTrend.getString(0));
				// The first row sets the highest price, lowest price and top volume; later rows
				// only widen them.
				if (i == 0) {
					maxPrice = candelLine.getHeightPrice();
					minPrice = candelLine.getLowPrice();
					maxFigure = (float) jsonTrend.optDouble(5) / 100;
				} else {
					if (candelLine.getHeightPrice() > maxPrice) {
						maxPrice = candelLine.getHeightPrice();
					}
					// A low of zero or below never replaces the running minimum, so empty bars do
					// not drag it down.
					if (candelLine.getLowPrice() < minPrice && candelLine.getLowPrice() > 0) {
						minPrice = candelLine.getLowPrice();
					}
					if (!(maxFigure > jsonTrend.optDouble(5) / 100)) {
						maxFigure = (float) jsonTrend.optDouble(5) / 100;
					}
				}
				kLineBean.getCandleLineDataList().add(candelLine);

				// Each volume bar's value is close minus open, so it is positive on an up bar and
				// negative on a down bar; its height is the volume divided by 100.
				kLineBean.getTurnovers().add(new Histogram.HistogramBean(candelLine.getClosePrice() - candelLine.getOpenPrice(), (float) jsonTrend.getDouble(5) / 100));
			}
			// The four moving-average lists use the periods held in maFirst to maFourth and are
			// built only after every candle has been added.
			kLineBean.setMa5DataList(getMADate(kLineBean, maFirst));
			kLineBean.setMa10DataList(getMADate(kLineBean, maSecond));
			kLineBean.setMa20DataList(getMADate(kLineBean, maThrid));
			kLineBean.setMa60DataList(getMADate(kLineBean, maFourth));
			callBack.successCallBack(kLineBean);

		} catch (Exception e) {
			// Any exception while reading rows or building averages sends code -999 and no bean at
			// all.
			e.printStackTrace();
			callBack.failCallBack("-999", "计算K线数据错误," + e.getMessage());
		}
	}

	/**
	 * 分时图各个点相关数据处理
	 * 
	 * @param result
	 */
	private void figureDataParsing(JSONArray result, ICallBack callBack) {
		StockDetailChartServiceParam chartParam = (StockDetailChartServiceParam) getDetailParam();
		// An empty array is reported as a failure, so the scale code below always has at least one
		// point.
		if (result.length() == 0) {
			callBack.failCallBack("-999", "暂时无分时数据！");
			return;
		}
		try {
			TimeSharingBean timeSharingBean = new TimeSharingBean();
			float yMaxPrice = 0, yMinPrice = 0, yMaxTurnover = 0;
			if (result.length() > 0) {
				double[] prices = new double[result.length()];
				double[] averages = new double[result.length()];
				for (int i = 0; i < result.length(); i++) {
					float lastPointPrice = 0;
					JSONArray jsonArray = result.optJSONArray(i);

					// A row that is not an array is skipped and leaves 0 in prices and averages at
					// its index.
					if (null == jsonArray)
						continue;
					// On the first row the previous price is its own price, so the first volume
					// bar's value is 0.
					if (i == 0) {
						lastPointPrice = (float) jsonArray.optDouble(1);
						yMaxPrice = (float) jsonArray.optDouble(1);
						yMinPrice = (float) jsonArray.optDouble(1);
						yMaxTurnover = (float) jsonArray.optDouble(3);

					} else {
						// Later rows compare against the row before, and the price maximum and
						// minimum are widened here; a price of zero or below never becomes the
						// minimum.
						lastPointPrice = (float) result.optJSONArray(i - 1).optDouble(1);
						if (result.optJSONArray(i).optDouble(1) > yMaxPrice) {
							yMaxPrice = (float) result.optJSONArray(i).optDouble(1);
						}
						if (result.optJSONArray(i).optDouble(1) < yMinPrice && result.optJSONArray(i).optDouble(1) > 0) {
							yMinPrice = (float) result.optJSONArray(i).optDouble(1);
						}
						if (!(yMaxTurnover > result.optJSONArray(i).optDouble(3))) {
							yMaxTurnover = (float) result.optJSONArray(i).optDouble(3);
						}
					}
					// 时间
					timeSharingBean.getDates().add((jsonArray.optString(0)));
					prices[i] = (float) jsonArray.optDouble(1);
					averages[i] = (float) jsonArray.optDouble(2);
					// Bar value is the price change from the previous point and bar height is the
					// volume at index 3; with prices 10.0 then 10.2 the second bar gets 0.2.
					Histogram.HistogramBean histogramBean = new Histogram.HistogramBean(((float) jsonArray.optDouble(1) - lastPointPrice), ((float) jsonArray.optDouble(3)));
					timeSharingBean.getTurnovers().add(histogramBean);
					// The baseline price is set on every row, so the last row read decides it.
					timeSharingBean.setYesterday(jsonArray.optDouble(4));
				}

				timeSharingBean.setAverages(averages);
				timeSharingBean.setPrices(prices);

				// The scales are filled before the success callback, so the bean arrives ready to
				// draw.
				calacTimeChartCoordinatesValues(timeSharingBean, yMaxPrice, yMinPrice, yMaxTurnover);
				callBack.successCallBack(timeSharingBean);
			}

		} catch (Exception e) {
			e.printStackTrace();
			callBack.failCallBack("-999", "计算分时数据错误," + e.getMessage());
		}
	}

	@Override
	public void calacCandleChartCoordinatesValues(int start, int end, KLineBean mKLineBean, double largePrice, double smallPrice, double largeturnover,
			float view_height) {
		StockDetailChartServiceParam chartParam = (StockDetailChartServiceParam) getDetailParam();
		try {
			// KlinesUtils gets the chart parameter as well; an exception is swallowed, leaving the
			// bean's coordinates as they were.
			KlinesUtils.calacCandleChartCoordinatesValues(start, end, mKLineBean, largePrice, smallPrice, largeturnover, chartParam, view_height);
		} catch (Exception e) {
		}
	}

	@Override
	public void calacLargeRetailChartCoordinatesValues(LargeRetailBean mLargeRetailBean, double largePrice, double smallPrice) {

	}

	@Override
	public final void calacTimeChartCoordinatesValues(TimeSharingBean timeSharingBean, double largePrice, double smallPrice, double largeturnover) {
		StockDetailChartServiceParam chartParam = (StockDetailChartServiceParam) getDetailParam();
		// 清空坐标系的三个数据集合
		timeSharingBean.getLeftScale().clear();
		timeSharingBean.getRightScale().clear();
		timeSharingBean.getBottomScale().clear();

		// With a baseline of 0 both rates stay at -1, so the right scale spans ±1% and every left
		// price works out to 0.
		double retailPrice = timeSharingBean.getYesterday();// 计算涨幅的基准价格
		double upMaxRangeRate = -1;// 最大涨幅
		double downMaxRangeRate = -1;// 最大跌幅

		if (retailPrice != 0) {
			// 最大涨跌幅(涨幅为正,跌幅为负)
			double upRate = (largePrice - retailPrice) / retailPrice * 100;
			double downRate = (smallPrice - retailPrice) / retailPrice * 100;
			// The larger of the two moves sets a range that is the same on both sides: baseline
			// 10, high 10.5 and low 9.8 give rates of 5 and -2, and both limits become -5.
			if (Math.abs(upRate) > Math.abs(downRate)) {
				upMaxRangeRate = -Math.abs(upRate);
				downMaxRangeRate = upMaxRangeRate;
			} else if (Math.abs(upRate) < Math.abs(downRate)) {
				upMaxRangeRate = -Math.abs(downRate);
				downMaxRangeRate = upMaxRangeRate;
			} else if (Math.abs(upRate) == Math.abs(downRate) && (upRate != 0)) {
				upMaxRangeRate = upRate;
				downMaxRangeRate = downRate;
			}

		}
		// 校对上下限绝对值(本地计算新高新低)
		if (Math.abs(upMaxRangeRate) > Math.abs(downMaxRangeRate)) {
			upMaxRangeRate = upMaxRangeRate;
		} else {
			upMaxRangeRate = downMaxRangeRate;
		}
		// The limit is kept negative so that the loop below builds the labels from the top down.
		if (upMaxRangeRate > 0) {
			upMaxRangeRate = -upMaxRangeRate;
		}

		int latitudeNums = chartParam.getLatitudeNums();
		// 计算右侧百分比涨跌幅
		for (int i = latitudeNums - 1; i >= 0; i--) {
			// With limit -5 and five latitudes, i runs 4 down to 0 and gives 5, 2.5, 0, -2.5, -5;
			// the left prices over baseline 10 are 10.5, 10.25, 10, 9.75, 9.5.
			String ran = String.valueOf(upMaxRangeRate - 2 * upMaxRangeRate / (latitudeNums - 1) * i);
			ran = NumberUtils.format(ran, 2, true);// 截取两位小数并修正
			timeSharingBean.getRightScale().add(ran + "%");
			// 计算左侧价格(昨收*右侧比例/100+昨收)
			String left = String.valueOf(Float.parseFloat(ran) * retailPrice / 100 + retailPrice);
			left = NumberUtils.format(left, 4, true);// 截取四位小数并修正
			timeSharingBean.getLeftScale().add(left);
		}

		// 底部经度数据
		int longitudeNums = chartParam.getLongitudeNums();
		String time = "";

		// Type 0 labels only the first, middle and last time lines, and the middle one only when
		// there are more than two; every other slot gets an empty string, so the list length still
		// equals longitudeNums.
		switch (chartParam.getServiceType()) {
		case 0:
			for (int i = 0; i < longitudeNums; i++) {
				time = "";

				// Stock types 99 and 98 get a different midday break and closing label from all
				// other types.
				if (chartParam.getStockType() == 99 || chartParam.getStockType() == 98) {
					if (i == 0) {
						time = "9:30";
					} else if (i == longitudeNums / 2 && longitudeNums > 2) {
						time = "12:00/13:00";
					} else if (i == longitudeNums - 1) {
						time = "16:00";
					}
				} else {
					if (i == 0) {
						time = "9:30";

					} else if (i == longitudeNums / 2 && longitudeNums > 2) {
						time = "11:30/13:00";

					} else if (i == longitudeNums - 1) {
						time = "15:00";
					}
				}
				timeSharingBean.getBottomScale().add(time);
			}
			break;
		case 1:
			String day = "";
			String date = "";
			for (int i = 0; i < longitudeNums; i++) {
				// Type 1 labels each slot with the date of every 240th point, and an empty string
				// once the index passes the stored dates.
				int index = i * 240;
				if (index < timeSharingBean.getDates().size()) {
					date = timeSharingBean.getDates().get(index);
					// Characters 4–5 and 6–7 of the date string are joined with a dash, so each
					// stored date needs at least eight characters.
					day = date.substring(4, 6) + "-" + date.substring(6, 8);
					timeSharingBean.getBottomScale().add(day);
				} else {
					timeSharingBean.getBottomScale().add("");
				}

			}
			break;

		}
		try {
			// The price limits are parsed back from the first and last left-scale labels, so they
			// match the drawn grid; an exception here is swallowed.
			timeSharingBean.setYMaxTurnover(largeturnover);// 最大成交量
			timeSharingBean.setYMinTurnover(0);// 最小成交量
			timeSharingBean.setYMaxPrice(NumberUtils.parseDouble(timeSharingBean.getLeftScale().get(0)));
			timeSharingBean.setYMinPrice(NumberUtils.parseDouble(timeSharingBean.getLeftScale().get(timeSharingBean.getLeftScale().size() - 1)));
		} catch (Exception e) {

		}

	}

	/**
	 * 获取缓存实体bean
	 * 
	 * @param period
	 */
	public final StockDetailChartBean getCachList(int period) {

		// Returns null for every period.
		return null;
	}

	@Override
	public void onResume() {

		// The interval passed in is the value of reFreshTimeInterval when onResume runs. The tick
		// below sets it from QuotationConfigUtils, so the new interval is used the next time
		// onResume schedules the timer.
		startTimer(CHART_TIMER_NAME, new TimerTask() {

			@Override
			public void run() {
				if (isFirst) {
					getDataList(new ICallBack() {

						@Override
						public void successCallBack(Object data) {
							try {
								notifyDataObserver(0, data);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void failCallBack(String errorCode, String errorInfo) {

						}
					});

					reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
					isFirst = false;
				} else {
					// After the first tick, data is fetched only when DateUtils.isRefreshTime
					// accepts the current time for getMarket().
					if (DateUtils.isRefreshTime(System.currentTimeMillis(), getMarket())) {
						getDataList(new ICallBack() {

							@Override
							public void successCallBack(Object data) {

								try {
									notifyDataObserver(0, data);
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

			}
		}, reFreshTimeInterval);
	}

	@Override
	public void onStop() {
		// Both timer names are stopped, so onResume must be called again to restart refreshing.
		stopTimer(CHART_TIMER_NAME);
		stopTimer(TIME_QUOTES_NAME);
	}

	@Override
	public void releaseMemory() {
		// The activity reference is cleared here, so no request can be started after this call.
		mTkFragmentActivity = null;
		if (_Observers != null)
			_Observers.clear();
		if (_TimerTasks != null)
			_TimerTasks.clear();
	}

}
