/*
 * Builds the chart data for a futures quote screen: an intraday time-sharing series, or day, week
 * or month candlesticks, depending on the service type in the detail parameter. A named timer
 * started in onResume calls getDataList on each tick, and getDataList sends either a socket
 * request or a string request. The JSON reply is parsed into a TimeSharingBean or into the shared
 * kLineBean. Axis labels are worked out from the price range and the previous close, and the
 * result goes to the caller's callback, which the timer forwards to observers with code 0. onStop
 * stops the timer by the same name, and releaseMemory ends all further use.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.ExDividendExRightBean;
import aqf.bean.KLineBean;
import aqf.bean.LargeRetailBean;
import aqf.bean.StockDetailChartBean;
import aqf.bean.StockDetailPanKouBean;
import aqf.bean.TimeSharingBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.StockDetailChartServiceParam;
import aqf.bean.parameter.StockDetailPanKouServiceParam;
import aqf.interfaces.ICallBack;
import aqf.requests.Request60006_QQQH;
import aqf.requests.newrequest.RequestHelper;
import aqf.utils.DateUtils;
import aqf.utils.KlinesUtils;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import chart.viewbeans.CandleLine;
import chart.viewbeans.Histogram;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.network.CacheType;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QQQHChartServiceImpl extends BasicDetailKChartService {
    private static final String CHART_TIMER_NAME = "StockDetailChartServiceImplTimer";
    /**
     * True until the first timer tick has run. Only that first tick copies the configured price
     * refresh interval into reFreshTimeInterval.
     */
    private boolean isFirst = true;
    /**
     * Raw minute strings from the time-sharing rows. The list is recreated on every parse and is
     * filled only when the service type is 1.
     */
    protected List<String> dates;
    /**
     * Open and close times in minutes, each element a decimal integer string. When set, the first
     * and last elements become the first and last bottom-axis labels. When null, fixed session
     * labels are used instead.
     */
    private String[] times;
    /**
     * The candlestick result being filled. figureKLineDataParsing inserts rows at index i into its
     * lists, so each new series needs a fresh instance, which setNewKlineBean provides.
     */
    private KLineBean kLineBean;
    private static final String TIME_QUOTES_NAME = "timeQuotesNametimer";


    /**
     * Creates kLineBean up front, so a parse that runs before any setNewKlineBean call still has
     * lists to fill.
     */
    public QQQHChartServiceImpl(TKFragmentActivity tkFragmentActivity) {
        super(tkFragmentActivity);
        this.mTkFragmentActivity = tkFragmentActivity;
        kLineBean = new KLineBean();
    }

    @Override
    public void getDataList(BasicServiceParameter parameter, ICallBack callBack) {
    }

    public final StockDetailChartBean getCachList(int serviceType) {
        return null;
    }

    @Override
    public void onResume() {
        // The task fetches on each run and forwards a successful result to observers with code 0.
        // Failures are dropped, and the next tick simply tries again.
        startTimer(CHART_TIMER_NAME, new TimerTask() {
            @Override
            public void run() {
                // Swapping in an empty KLineBean before each fetch keeps a new candlestick parse
                // from appending to the rows of the previous tick.
                setNewKlineBean(new KLineBean());
                if (isFirst) {
                    getDataList(new ICallBack() {
                        @Override
                        public void successCallBack(final Object result) {
                            notifyDataObserver(0, result);
                        }

                        @Override
                        public void failCallBack(String errorCode, String errorInfo) {

                        }
                    });
                    // The timer was already scheduled with the earlier interval when this line
                    // runs. Only the field changes here, and it is read again the next time
                    // onResume calls startTimer.
                    reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
                    isFirst = false;
                } else {
                    // 不是第一次走这本
                    getDataList(new ICallBack() {
                        @Override
                        public void successCallBack(final Object result) {
                            notifyDataObserver(0, result);
                        }

                        @Override
                        public void failCallBack(String errorCode, String errorInfo) {

                        }
                    });
                }
            }
        }, reFreshTimeInterval);
    }


    /**
     * Static pass-through to KlinesUtils.calcMA, for the moving average of the candle list over n
     * entries.
     */
    public static double[] calcMA(List<CandleLine.CandleLineBean> list, int n) {
        return KlinesUtils.calcMA(list, n);
    }

    /**
     * Replaces the target of the next candlestick parse. It is called per timer tick and per
     * repeated reply, so rows never pile up across responses.
     */
    public final void setNewKlineBean(KLineBean kLineBean) {

        this.kLineBean = kLineBean;
    }

    @Override
    public void getDataList(final ICallBack callBack) {
        // The detail parameter must be a StockDetailChartServiceParam, or the cast throws. Type 0
        // is the intraday series, and 2, 3 and 4 are day, week and month candles. Any other type,
        // 1 included, sends nothing and never calls the callback.
        StockDetailChartServiceParam param = (StockDetailChartServiceParam) getDetailParam();
        switch (param.getServiceType()) {
            case 0:
                getTimeSharingData(param.getId(), callBack);
                break;
            case 2:
                getKLineData(callBack, param.getId(), "day", param.getCount(), param.getLastCount());
                break;
            case 3:
                getKLineData(callBack, param.getId(), "week", param.getCount(), param.getLastCount());
                break;
            case 4:
                getKLineData(callBack, param.getId(), "month", param.getCount(), param.getLastCount());
                break;
            default:
                break;
        }
    }

    /**
     * 分时数据
     *
     * @param id
     * @param callBack
     */

    private void getTimeSharingData(String id, final ICallBack callBack) {
        // "start" is sent as the fixed value "1" together with the instrument id.
        Parameter parameter = new Parameter();
        parameter.addParameter("instrumentID", id);
        parameter.addParameter("start", "1");
        mTkFragmentActivity.startTask(new Request60006_QQQH(parameter, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                JSONObject jsonObject = null;
                try {
                    // The reply text is read from the bundle under the request's class name. If it
                    // is not valid JSON, the error is printed and the callback is never called.
                    jsonObject = new JSONObject(bundle.getString("Request60006_QQQH"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    figureDataParsing(jsonObject, callBack);
                }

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
     * K线数据
     *
     * @param callBack
     * @param instrumentID
     * @param KType
     * @param count
     * @param lastcount
     */
    private void getKLineData(final ICallBack callBack, String instrumentID, String KType, String count, String lastcount) {
        // Candles are fetched through the generic string request: the function number, version and
        // socket URL name go in as ordinary parameters, next to the instrument, period type and
        // the two count strings.
        Parameter param = new Parameter();
        param.addParameter("instrumentID", instrumentID);
        param.addParameter("type", KType);
        param.addParameter("count", count);
        param.addParameter("lastCount", lastcount);
        param.addParameter("funcno", "60008");
        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_BOND_FUTURES_SOCKET");
        // With DISK_HIT_UPDATE this single callback can be reached more than once. The answered
        // flag records that a non-empty reply has already been parsed into kLineBean.
        RequestHelper.requestString(false, CacheType.DISK_HIT_UPDATE, param, new ICallBack() {
            private boolean answered;

            @Override
            public void successCallBack(Object result) {
                try {
                    JSONArray jsonDatas = new JSONObject(result.toString()).optJSONArray("results");
                    if (jsonDatas != null && jsonDatas.length() > 0) {
                        // On a second or later non-empty reply, a fresh bean is swapped in first.
                        // Otherwise the rows would be inserted into the lists already filled by
                        // the earlier reply.
                        if (answered) {
                            setNewKlineBean(new KLineBean());
                        }
                        answered = true;
                        figureKLineDataParsing(jsonDatas, "", callBack);
                    } else {
                        // An empty or missing "results" array is reported as success with a null
                        // result, so callers must handle null. A malformed reply is only printed,
                        // and nothing is called back.
                        callBack.successCallBack(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });

    }

    /**
     * 处理返回的结果为分时图能够解析
     *
     * @param result
     * @param callBack
     */
    private void figureDataParsing(JSONObject result, final ICallBack callBack) {
        // The shared dates list is recreated, so only this reply's rows end up in it.
        dates = new ArrayList<String>();
        final StockDetailChartServiceParam param = (StockDetailChartServiceParam) getDetailParam();
        try {
            final TimeSharingBean timeSharingBean = new TimeSharingBean();
            // 一天有多大的分钟数
            final String MinLen = result.optString("MinLen");
            final String cha50_ExchangeTime = result.optString("cha50_ExchangeTime");
            timeSharingBean.setMinLen(MinLen);
            timeSharingBean.setCha50_ExchangeTime(cha50_ExchangeTime);
            JSONArray resultArray = result.optJSONArray("results");
            float MAX_Price = 0;
            float MIN_Price = 0;
            float MAX_Amount = 0;

            // Each row is read by position: 0 is the minute, 1 the latest price, 2 the average, 3
            // the volume and 4 the reference price used as the previous close. Any exception in
            // this method, including a missing results array, is printed, and the callback is not
            // called.
            if (resultArray.length() > 0) {
                float tempPrice = 0;
                double[] prices = new double[resultArray.length()];
                double[] averages = new double[resultArray.length()];
                // 获取当前交易日的第一个不为0的值，给00:00 点价格赋值，默认0点到9:15点单价都是这个值
                for (int i = 0; i < resultArray.length(); i++) {
                    // tempPrice becomes column 4 of the first row where it is non-zero, or 0 if
                    // none is. It stands in for zero prices and zero averages, so that early
                    // minutes with no trade plot at the reference level and not at zero.
                    if (resultArray.optJSONArray(i).optDouble(4) != 0) {
                        tempPrice = (float) resultArray.optJSONArray(i).optDouble(4);
                        break;
                    }
                }
                // This value is overwritten in row 0 below, because row 0 always sets MIN_Price.
                MIN_Price = tempPrice;
                float lastPoint = 0;
                for (int i = 0; i < resultArray.length(); i++) {
                    final JSONArray timeSharingDetail = resultArray.optJSONArray(i);
                    if (timeSharingDetail != null) {
                        // 00:00到9:15 之间 所有价格都是昨收，除非休市期间有成交
                        // MAX_Price ,MIN_Price
                        if (i == 0) {
                            // Row 0 seeds the running maximum, minimum and volume. A zero price is
                            // replaced by tempPrice, and lastPoint starts equal to the price, so
                            // row 0's histogram height is 0 whenever its price is non-zero.
                            if (timeSharingDetail.optDouble(1) == 0) {
                                lastPoint = tempPrice;
                                MAX_Price = tempPrice;
                                MIN_Price = tempPrice;
                            } else {
                                lastPoint = (float) timeSharingDetail.optDouble(1);
                                MAX_Price = (float) timeSharingDetail.optDouble(1);
                                MIN_Price = (float) timeSharingDetail.optDouble(1);
                            }
                            MAX_Amount = (float) timeSharingDetail.optDouble(3);
                        } else {
                            // For later rows lastPoint is the raw price of the previous row, with
                            // no tempPrice substitution. If the previous price is 0 and this one
                            // is 5.20, the bar height is 5.20.
                            lastPoint = (float) resultArray.optJSONArray(i - 1).optDouble(1);//2.上一个点价格
                            // 当前分时最大值并且赋值
                            if (resultArray.optJSONArray(i).optDouble(1) > MAX_Price) {
                                MAX_Price = (float) resultArray.optJSONArray(i).optDouble(1);
                            }
                            // 当前分时最小值并且赋值
                            if (resultArray.optJSONArray(i).optDouble(1) < MIN_Price
                                    && resultArray.optJSONArray(i).optDouble(1) > 0) {
                                MIN_Price = (float) resultArray.optJSONArray(i).optDouble(1);
                            }
                            // 当前分时最大量
                            if (!(MAX_Amount > resultArray.optJSONArray(i).optDouble(3))) {
                                MAX_Amount = (float) resultArray.optJSONArray(i).optDouble(3);
                            }
                        }
                        // Time labels come from the minute number, so a row whose column 0 is 555
                        // gets the label DateUtils produces for 555 minutes.
                        switch (param.getServiceType()) {
                            case 0:
                                timeSharingBean.getDates().add(DateUtils.getTimeByMinute(timeSharingDetail.optInt(0)));
                                break;
                            case 1:
                                dates.add(timeSharingDetail.optString(0));
                                timeSharingBean.getDates().add(DateUtils.getTimeByMinute(timeSharingDetail.optInt(0)));
                                break;
                        }
                        // 最新价
                        if (timeSharingDetail.optDouble(1) == 0) {
                            prices[i] = tempPrice;
                        } else {
                            prices[i] = (float) timeSharingDetail.optDouble(1);
                        }
                        // 均价
                        if (timeSharingDetail.optDouble(2) == 0) {
                            averages[i] = tempPrice;
                        } else {
                            averages[i] = (float) timeSharingDetail.optDouble(2);
                        }
                        // The bar height is the price change from lastPoint, and its second value
                        // is the row's volume.
                        timeSharingBean.getTurnovers().add(new Histogram.HistogramBean(
                                (float) timeSharingDetail.optDouble(1) - lastPoint,
                                (float) timeSharingDetail.optDouble(3)));
                    }
                    //昨日收盘价
                    if (resultArray.optJSONArray(0).optDouble(4) == 0) {
                        timeSharingBean.setYesterday(tempPrice);
                    } else {
                        timeSharingBean.setYesterday(resultArray.optJSONArray(0).optDouble(4));
                    }
                }
                timeSharingBean.setAverages(averages);
                timeSharingBean.setPrices(prices);
                // The observed maximum and minimum price set the axes. If either one is 0, the
                // axis method returns at once, so the bean arrives without scales.
                calacTimeChartCoordinatesValues(timeSharingBean,
                        MAX_Price, MIN_Price, MAX_Amount);
                callBack.successCallBack(timeSharingBean);

            } else {
                // With no intraday rows, the previous close is fetched from the quote service
                // instead, asking only for field 4 of the same stock.
                List<Integer> fieldList = new ArrayList<Integer>();
                fieldList.add(4);
                StockDetailPanKouServiceParam param2 = new StockDetailPanKouServiceParam();
                param2.setStockCode(param.getStockCode());
                param2.setStockMarket(param.getStockMarket());
                QQQHPanKouServiceImpl pankou = new QQQHPanKouServiceImpl(mTkFragmentActivity);
                param2.setFieldList(fieldList);
                pankou.setDetailParam(param2);
                pankou.getDataList(new ICallBack() {
                    @Override
                    public void successCallBack(Object result) {
                        ArrayList<StockDetailPanKouBean> pkList = (ArrayList<StockDetailPanKouBean>) result;
                        // An empty quote list means no callback at all. A failure of the quote
                        // request is passed on to the caller.
                        if (pkList.size() > 0) {
                            StockDetailPanKouBean panKouBean = pkList.get(0);
                            Map<String, Object> dataMap = panKouBean.getDataMap();
                            // The value is stringified before parsing, so a missing key becomes
                            // the text "null" and is left to NumberUtils.parseDouble.
                            String strYesterdayPrice = dataMap.get("4") + "";
                            timeSharingBean.setYesterday(NumberUtils
                                    .parseDouble(strYesterdayPrice));
                            // The axis is set to ±0.20 around the previous close. A close of 3.50
                            // gives 3.70 and 3.30, about ±5.71%, and the maximum volume is 0.
                            float yYSPriceMaxP = (float) timeSharingBean
                                    .getYesterday() + (float) 0.20;
                            float yYSPriceMaxN = (float) timeSharingBean
                                    .getYesterday() - (float) 0.20;

                            calacTimeChartCoordinatesValues(timeSharingBean,
                                    yYSPriceMaxP, yYSPriceMaxN, 0);
                            callBack.successCallBack(timeSharingBean);
                        }
                    }

                    @Override
                    public void failCallBack(String errorCode, String errorInfo) {
                        callBack.failCallBack(errorCode, errorInfo);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析对应的K线数据
     *
     * @param kLineDatas
     * @param callBack
     */
    public final void figureKLineDataParsing(JSONArray kLineDatas,
                                             String lastCount, final ICallBack callBack) {

        // getKLineData passes an empty string here.
        kLineBean.setSame(lastCount);
        /**
         * 获取最大值 ,最小值,最大量
         */
        double maxHeightPrice = 0;
        double minLowPrice = 0;
        double maxTurnover = 0;
        try {
            for (int i = 0; i < kLineDatas.length(); i++) {
                JSONArray item = kLineDatas.getJSONArray(i);
                CandleLine.CandleLineBean candleLineBean = new CandleLine.CandleLineBean();
                // Open, close, high and low in columns 1, 3, 2 and 4 are divided by 100. Column 5
                // is read as a long for the volume and as a double for the histogram and maximum.
                // Any missing or non-numeric column throws, which stops parsing with no callback.
                candleLineBean.setOpenPrice(((float) item.getDouble(1)) / 100);
                candleLineBean.setClosePrice(((float) item.getDouble(3)) / 100);
                candleLineBean.setHeightPrice(((float) item.getDouble(2)) / 100);
                candleLineBean.setLowPrice(((float) item.getDouble(4)) / 100);
                candleLineBean.setIndex(i);
                candleLineBean.setTurnover(item.getLong(5));
                kLineBean.getDates().add(i, item.getString(0));
                if (i == 0) {
                    maxHeightPrice = candleLineBean.getHeightPrice();
                    minLowPrice = candleLineBean.getLowPrice();
                    maxTurnover = (float) item.optDouble(5);
                } else {
                    if (candleLineBean.getHeightPrice() > maxHeightPrice) {
                        maxHeightPrice = candleLineBean.getHeightPrice();
                    }
                    // Non-positive lows are ignored for the minimum. Like the volume test below,
                    // the negated comparison also updates on equality or NaN.
                    if (candleLineBean.getLowPrice() < minLowPrice
                            && candleLineBean.getLowPrice() > 0) {
                        minLowPrice = candleLineBean.getLowPrice();
                    }
                    if (!(maxTurnover > item.optDouble(5))) {
                        maxTurnover = (float) item.optDouble(5);
                    }
                }
                kLineBean.getCandleLineDataList().add(i, candleLineBean);
                //成交量
                if (candleLineBean.getClosePrice() == candleLineBean
                        .getOpenPrice() && i > 0) {
                    // When a candle opens and closes at the same price, its bar direction comes
                    // from the previous close. Open 10.00 after a previous close of 9.80 gives +1,
                    // and below it gives -1.
                    CandleLine.CandleLineBean preCandleLineBean = kLineBean
                            .getCandleLineDataList().get(i - 1);

                    if (candleLineBean.getOpenPrice() >= preCandleLineBean
                            .getClosePrice()) {

                        kLineBean.getTurnovers().add(i,
                                new Histogram.HistogramBean(1,
                                        (float) item.getDouble(5)));
                    } else if (candleLineBean.getOpenPrice() < preCandleLineBean
                            .getClosePrice()) {
                        kLineBean.getTurnovers().add(i,
                                new Histogram.HistogramBean(-1,
                                        (float) item.getDouble(5)));
                    } else {
                        kLineBean.getTurnovers().add(i,
                                new Histogram.HistogramBean(-1,
                                        (float) item.getDouble(5)));
                    }

                } else {
                    // Otherwise the bar height is close minus open, so the first candle with no
                    // change gets 0.
                    kLineBean.getTurnovers().add(
                            i,
                            new Histogram.HistogramBean(candleLineBean
                                    .getClosePrice() - candleLineBean.getOpenPrice(),
                                    (float) item.getDouble(5)));
                }
            }

            // The four moving-average lists use the inherited period settings maFirst to maFourth.
            // The callback fires only once every row has parsed.
            kLineBean.setMa5DataList(getMADate(kLineBean, maFirst));
            kLineBean.setMa10DataList(getMADate(kLineBean, maSecond));
            kLineBean.setMa20DataList(getMADate(kLineBean, maThrid));
            kLineBean.setMa60DataList(getMADate(kLineBean, maFourth));
            callBack.successCallBack(kLineBean);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void calacCandleChartCoordinatesValues(int serviceType, int start, KLineBean kLineBean,
                                                  double yMaxPrice, double yMinPrice, double yMaxTurnOver,
                                                  float charViewWith) {
        // Delegates to KlinesUtils with the detail parameter added. Any exception is swallowed
        // without a trace, and the bean is left as the helper left it.
        StockDetailChartServiceParam param = (StockDetailChartServiceParam) getDetailParam();
        try {
            KlinesUtils.calacCandleChartCoordinatesValues(serviceType, start, kLineBean,
                    yMaxPrice, yMinPrice, yMaxTurnOver, param, charViewWith);
        } catch (Exception e) {
        }
    }

    @Override
    public void calacLargeRetailChartCoordinatesValues(
            LargeRetailBean largeRetailBean, double yMaxPrice, double yMinPrice) {
    }

    @Override
    public final void calacTimeChartCoordinatesValues(TimeSharingBean timesharingBean,
                                                double yMaxPrice, double yMinPrice, double yMaxTurnOver) {
        // A zero bound would make the percentages meaningless. The early return also leaves the
        // old scales untouched, because they are cleared only after this check.
        if (yMaxPrice == 0 || yMinPrice == 0) {
            // 以0为基准无法解析分时图，有可能未开盘
            return;
        }
        StockDetailChartServiceParam param = (StockDetailChartServiceParam) getDetailParam();
        timesharingBean.getLeftScale().clear();
        timesharingBean.getRightScale().clear();
        timesharingBean.getBottomScale().clear();
        // 昨日收盘价
        double yesterday = timesharingBean.getYesterday();
        //计算百分比
        double pricePersentLineMaxTemp = (yMaxPrice - yesterday) / yesterday * 100;
        // The bounds become percentage changes from the previous close. When a bound equals the
        // close, its 0% becomes -10. With a close of 100, a maximum of 100 and a minimum of 99,
        // the choice below is -10, so the axis spans ±10%.
        double pricePersentLineMinTemp = (yMinPrice - yesterday) / yesterday * 100;
        if (pricePersentLineMaxTemp == 0) {
            pricePersentLineMaxTemp = -10;
        }
        if (pricePersentLineMinTemp == 0) {
            pricePersentLineMinTemp = -10;
        }
        // The bound further from the close wins, and a tie picks the minimum. The result is then
        // made non-positive, so the axis stays symmetric around the close.
        double pricePersentLineTemp = Math.abs(pricePersentLineMaxTemp) > Math
                .abs(pricePersentLineMinTemp) ? pricePersentLineMaxTemp
                : pricePersentLineMinTemp;
        //百分比
        if (pricePersentLineTemp > 0) {
            pricePersentLineTemp = -1.0f * pricePersentLineTemp;
        }
        // The loop runs i from latitudeNum-1 down to 0 and computes p - 2p/(n-1)*i. With p = -2
        // and n = 5, the right scale comes out top-down as 2%, 1%, 0%, -1%, -2%. With a close of
        // 100, the left scale is 102, 101, 100, 99, 98.
        int latitudeNum = param.getLatitudeNums();

        // 纵坐标从最大涨幅到最大跌幅依次排列
        for (int i = latitudeNum - 1; i >= 0; i--) {
            // 右侧百分比
            String strRignt = String.valueOf(pricePersentLineTemp
                    - 2.0 * pricePersentLineTemp / (latitudeNum - 1) * i);
            // The left price is rebuilt from this rounded percentage, so left and right labels
            // always match. The rounding can move the left price slightly off the exact bound.
            strRignt = NumberUtils.format(strRignt, 2, true);
            timesharingBean.getRightScale().add(strRignt + "%");
            // 左侧现价
            String strLeft = String.valueOf(Float.parseFloat(strRignt)
                    * yesterday / 100 + yesterday);
            strLeft = NumberUtils.format(strLeft, param.getStockType());
            timesharingBean.getLeftScale().add(strLeft);
        }

        // Bottom labels are made only for service type 0. Each axis line gets one entry, and lines
        // without a time get an empty string.
        int longitudeNum = param.getLongitudeNums();
        // 获取分时图x轴坐标数据
        switch (param.getServiceType()) {
            case 0: // 分时图下面刻度
                for (int i = 0; i < longitudeNum; i++) {
                    String strBottom = "";
                    // 获取开盘 和 收盘时间综述
                    if (getTimes() != null) {
                        // With times set, only the first and last lines are labelled, using the
                        // first and last elements converted from minutes.
                        if (i == 0) { // 开盘时间
                            strBottom = changeTimeToMin(Integer.parseInt(getTimes()[0]));
                        } else if (i == longitudeNum - 1) { // 收盘时间
                            strBottom = changeTimeToMin(Integer.parseInt(getTimes()[getTimes().length - 1]));
                        }
                    } else {
                        // Without times, fixed session labels go on the first line and the last
                        // line. The midpoint label appears only when there are more than two
                        // lines.
                        if (i == 0) {
                            strBottom = "9:15";
                        } else if (i == longitudeNum / 2 && longitudeNum > 2) {
                            strBottom = "11:30/13:00";
                        } else if (i == longitudeNum - 1) {
                            strBottom = "15:15";
                        }
                    }

                    timesharingBean.getBottomScale().add(strBottom);
                }
                break;

            default:
                break;
        }

        // 成交量
        try {
            // The price range is read back from the first and last left-scale labels, so it
            // matches the drawn grid, not the raw data bounds. Parse failures are swallowed.
            timesharingBean.setYMaxTurnover(yMaxTurnOver);
            timesharingBean.setYMinTurnover(0);
            timesharingBean.setYMaxPrice(NumberUtils.parseDouble(timesharingBean.getLeftScale().get(0)));
            timesharingBean.setYMinPrice(NumberUtils.parseDouble(timesharingBean.getLeftScale()
                    .get(timesharingBean.getLeftScale().size() - 1)));
        } catch (Exception e) {
        }
    }

    /**
     * Null unless setTimes was called. Null selects the fixed bottom labels.
     */
    public String[] getTimes() {
        return times;
    }

    /**
     * Elements must be integer minute counts, or Integer.parseInt throws while the axis labels are
     * being built.
     */
    public void setTimes(String[] times) {
        this.times = times;
    }

    // 完成分钟转化成时间的转化函数
    private String changeTimeToMin(int minute) {
        // Converts a minute count to H:MM with no leading zero on the hour: 555 gives "9:15", and
        // 545 gives "9:05".
        String hour = "" + minute / 60;
        String minutes = "";
        if (minute % 60 < 10) minutes = "0" + (minute % 60);
        else minutes = "" + minute % 60;
        return hour + ":" + minutes;
    }

    @Override
    public void onStop() {
        // Stops the refresh timer that onResume started under this same name. A later onResume
        // starts it again.
        stopTimer(CHART_TIMER_NAME);
    }

    @Override
    public void releaseMemory() {
        // After this the activity reference is null, so getTimeSharingData would fail if called.
        // Use it only once the service is finished, after onStop.
        mTkFragmentActivity = null;
        if (_Observers != null)
            _Observers.clear();

        if (_Timer != null)
            _Timer.cancel();

        if (_TimerTasks != null)
            _TimerTasks.clear();

    }

    @Override
    public KLineBean complexRight(int currentExRightType,
                                  List<ExDividendExRightBean> list,
                                  KLineBean kLineBeans) throws ParseException {
        // Pass-through to KlinesUtils for the chosen ex-rights adjustment type. The ParseException
        // comes from that helper.
        return KlinesUtils.complexRight(currentExRightType, list, kLineBeans);
    }
}
