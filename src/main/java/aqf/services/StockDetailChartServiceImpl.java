/*
 * Fetches quote data through the request layer and turns it into chart models for a stock detail
 * screen: one-day and five-day intraday price lines, index overlays rescaled onto the stock's
 * price axis, adjusted and unadjusted day, week and month K-lines, minute K-lines, and axis
 * scales. getDataList reads the shared StockDetailChartServiceParam and, by its service type,
 * calls one fetch method. Each fetch method builds a Parameter, sends it, parses the rows into a
 * TimeSharingBean or KLineBean, computes moving averages with getMADate and passes the result to
 * the caller's ICallBack. onResume starts a timer that repeats getDataList and forwards results to
 * notifyDataObserver, and onStop and releaseMemory stop it. The kLineBean and countIndex fields
 * are shared between requests, and isHorizon decides whether a K-line bean is rebuilt or added to.
 */
package aqf.services;

import android.content.SharedPreferences;

import aqf.bean.ExDividendExRightBean;
import aqf.bean.HighEfficiencyAnalysisObjectBean;
import aqf.bean.KLineBean;
import aqf.bean.LargeRetailBean;
import aqf.bean.StockCodeKLineBean;
import aqf.bean.StockDetailChartBean;
import aqf.bean.TimeSharingBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.StockDetailChartServiceParam;
import aqf.interfaces.ICallBack;
import aqf.requests.Request;
import aqf.requests.newrequest.RequestHelper;
import aqf.utils.DateUtils;
import aqf.utils.KlinesUtils;
import aqf.utils.NumberUtils;
import aqf.utils.ObjectUtil;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.RequestUtil;
import aqf.utils.VerifyUtils;
import aqf.utils.reflect.HighEfficiencyAnalysisTypeAdapter2;
import aqf.utils.reflect.TypeAdapterInterceptor;

import chart.viewbeans.CandleLine;
import chart.viewbeans.Histogram;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.network.CacheType;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.jalvirex.framework.utils.Log;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 详情图表 service
 */
public class StockDetailChartServiceImpl extends BasicDetailKChartService {
    /**
     * Name under which onResume registers the refresh task with startTimer; onStop passes the same
     * name to stopTimer, so both must use this constant.
     */
    private static final String CHART_TIMER_NAME = "StockDetailChartServiceImplTimer";
    private static final String TIME_QUOTES_NAME="timeQuotesNametimer";
    private SharedPreferences mSettingPreferences;
    /**
     * True until the first timer tick. That tick fetches without checking market hours and then
     * clears the flag, so every later tick fetches only when DateUtils.isRefreshTime allows it for
     * the current market.
     */
    private boolean isFirst = true;
    private int type = 0;
    /**
     * Set once in the constructor from the INTERFACE_COMMUNICATION_PROTOCOL config value. When
     * true, getTimeSharingData puts a leading "0" in front of codes for the "HK" and "SK" markets.
     */
    private boolean isCrequest = false;
    /**
     * Running index given to each decoded candle by the interceptors of the four K-line fetchers.
     * Every fetcher sets it to 0 before sending its request, and the interceptor increments it
     * once per candle, so candles are numbered 0, 1, 2… in the order they are decoded. It is one
     * field shared by all four fetchers.
     */
    private int countIndex = 0;

    /**
     * isHorizon is kept for the whole life of the service. When it is false, each parse starts a
     * new KLineBean. When it is true, new candles go into the existing bean.
     */
    public StockDetailChartServiceImpl(TKFragmentActivity activity, boolean isHorizon) {
        super(activity);
        mTkFragmentActivity = activity;
        kLineBean = new KLineBean();
        this.isHorizon = isHorizon;
        // Only the exact string "1" turns the flag on. "0", any other string and a null value
        // (since "1".equals(null) is false) all leave it false, so the last two branches have the
        // same effect.
        if("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))){
            isCrequest=true;
        }else  if("0".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))){
            isCrequest=false;
        }else {
            isCrequest=false;
        }

    }

    /**
     * This overload does no work and never calls callBack. Fetching goes through
     * getDataList(ICallBack), which reads its input from getDetailParam() and not from a
     * parameter.
     */
    @Override
    public void getDataList(BasicServiceParameter parameter, ICallBack callBack) {

    }

    /**
     * 组合指数时分
     * @param type   1 上证综指   4 深证成指   7 创业板指
     * @param timeBean   指标时分bean
     */
    public void getIndexTimeShareData(final int type, final TimeSharingBean timeBean,final String dayItems, final ICallBack callBack) {
        // A null bean ends the call without calling either callback, so the caller gets no reply.
        if(null == timeBean){
            return;
        }
        String code = "";
        String market = "";
        // Type 1, 4 or 7 picks one of three index codes and clears that index's old overlay
        // series. With any other type, code and market stay empty, no series is cleared, and the
        // request is still sent with those empty values.
        switch (type) {
            case 1://上证集团指数上证综指（000001  SH）
                code = "000001";
                market = "SH";
                // Clearing the old series first means that if this request fails, the overlay for
                // this index stays null and does not show data from an earlier call.
                timeBean.setmSHRelativePrice(null);
                break;
            case 4://沪深集团指数深证成指（399001   SZ	）
                code = "399001";
                market = "SZ";
                timeBean.setmSZRelativePrice(null);

                break;
            case 7://沪深集团指数深证创业（399006  SZ	）
                code = "399006";
                market = "SZ";
                timeBean.setmCYRelativePrice(null);
                break;
        }
        // Uses the same function number and fields as getTimeSharingData, so response rows have
        // the same column layout that indexFigureDataParsing reads: column 1 is the previous close
        // and column 3 is the price.
        Parameter param = new Parameter();
        param.addParameter("dayitems",dayItems);
        param.addParameter("stock_code", code);
        param.addParameter("market", market);
        param.addParameter("funcno", "30029");
        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_URL_SOCKET");
        Request.getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                JSONArray jsonArray = jsonObject.optJSONArray("results");
                if (jsonArray != null && jsonArray.length() > 0) {
                    try {
                        // Any exception while parsing, including the one indexFigureDataParsing
                        // rethrows, is reported to the caller as failure code "-111".
                        indexFigureDataParsing(type,dayItems,timeBean, jsonArray, callBack);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.failCallBack("-111", "date is null");
                    }
                } else {
                    if(jsonObject.optString("errorNo").equals("0")){//如果后台返回的数组为空报空指针，增加补充值
                        // Builds a single row of six zeros, one per column that the intraday
                        // parser reads, so the parser still runs and the caller gets a bean. An
                        // empty array would not work here: the parser only calls back when the
                        // array has rows.
                        JSONArray nonJsonArray = new JSONArray();
                        JSONArray dataJsonArray = new JSONArray();
                        dataJsonArray.put(0);
                        dataJsonArray.put(0);
                        dataJsonArray.put(0);
                        dataJsonArray.put(0);
                        dataJsonArray.put(0);
                        dataJsonArray.put(0);
                        nonJsonArray.put(dataJsonArray);
                        try {
                            indexFigureDataParsing(type,dayItems,timeBean, nonJsonArray, callBack);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.failCallBack("-111", "date is null");
                        }

                    }else{
                        // A non-zero errorNo with no results is reported as failure "-999", not as
                        // an empty chart.
                        callBack.failCallBack("-999", "date is null");
                    }

                }
            }


            @Override
            public void onError(Exception e) {
                // Network and transport errors are passed to RequestUtil.doErrorResponse, which
                // turns them into the caller's failure callback.
                RequestUtil.doErrorResponse(e, callBack);
            }
        });
    }


    /** 指标时分逻辑处理函数
     *
     * @param type 大盘指数标示   上证综指   深证成指   创业板指
     * @param timeBean 指数时分bean
     * @param jsonArray 指数时分原始返回值
     */
    private void indexFigureDataParsing(int type, String dayItems, TimeSharingBean timeBean, JSONArray jsonArray, ICallBack callBack) throws Exception {
        // Start time, used only to log how many milliseconds the parse took.
        Long START = System.currentTimeMillis();
        try {
            double tempPrice = 0;
            double maxPrice = 0;
            // The stock's own previous close. Each index point is scaled by it so the index line
            // uses the same price axis as the stock.
            double timeShareBeanYesterday = timeBean.getYesterday();//个股时分昨日收盘价
            if (jsonArray.length() > 0) {//记录当前时间段的最大值、最小值
                double[] prices = new double[jsonArray.length()];
                double mYesterdayClose;//大盘指数当前的昨收

                //求最大值，最小值 和昨收，避免出现0点的情况，而且增加和得到单只个股时分的昨收做比较，求出比例，用于接下来的线的生成
                int i;
                // Finds the first row whose column 1 (previous close) is non-zero. That value is
                // the fallback for zero prices and for a zero previous close. If every row is
                // zero, tempPrice stays 0.
                for (i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.optJSONArray(i).optDouble(1) != 0) {
                        tempPrice = jsonArray.optJSONArray(i).optDouble(1);
                        break;
                    }
                }
                double minPrice = tempPrice;
                // The index's previous close comes from row 0, column 1. If that is 0, the first
                // non-zero value found above is used.
                if (jsonArray.optJSONArray(0).optDouble(1) == 0) {
                    mYesterdayClose = tempPrice;
                } else {
                    mYesterdayClose = jsonArray.optJSONArray(0).optDouble(1);
                }


                // One pass tracks the highest and lowest index price in column 3, after rounding
                // each to float. Zero prices are left out of the minimum. The same pass rescales
                // every point into the prices array.
                for (i = 0; i < jsonArray.length(); i++) {
                    JSONArray jsonArray1 = jsonArray.optJSONArray(i);
                    // A null row is skipped, so its slot in prices keeps the array's default value
                    // of 0.
                    if (jsonArray1 == null) {
                        continue;
                    }
                    if (i == 0) {//取出第一个值比较移动
                        if (jsonArray1.optDouble(3) == 0) {
                            maxPrice = tempPrice;
                            minPrice = tempPrice;
                        } else {
                            maxPrice = ((float) jsonArray1.optDouble(3));
                            minPrice = ((float) jsonArray1.optDouble(3));
                        }
                    } else {
                        if (jsonArray.optJSONArray(i).optDouble(3) > maxPrice) {
                            maxPrice = (float) jsonArray.optJSONArray(i).optDouble(3);
                        }
                        if (jsonArray.optJSONArray(i).optDouble(3) < minPrice && jsonArray.optJSONArray(i).optDouble(3) > 0) {
                            minPrice = (float) jsonArray.optJSONArray(i).optDouble(3);
                        }
                    }
                    Double price = jsonArray1.optDouble(3);
                    // Each point becomes the index's change ratio times the stock's previous
                    // close. For example, index price 3300, index previous close 3000 and stock
                    // previous close 10 give 3300 / 3000 × 10 = 11.0. A zero price uses tempPrice
                    // instead, so a gap is drawn at the previous-close level.
                    prices[i] = price == 0 ? (tempPrice / mYesterdayClose) * timeShareBeanYesterday : (price / mYesterdayClose) * timeShareBeanYesterday;
                }
                // The five-day index series can have more points than the stock's own price
                // series. The surplus is cut from the front so both series end at the same point.
                // For example, 1205 index points against 1200 stock prices gives start 5, and only
                // the range from 5 to 1205 is kept. timeBean.getPrices() must already be set when
                // this runs.
                if("5".equals(dayItems)){//五日可能回复的条数比设置得少，这里进行截取
                    int start=  prices.length - timeBean.getPrices().length;
                    if(start>0){
                        prices=NumberUtils.ArrayIntercept(prices,start,prices.length);
                    }
                    // Types 1, 4 and 7 each have their own previous-close and series setters, so
                    // several overlays can sit on one bean at the same time. Any other type stores
                    // nothing, but the success callback is still called.
                    switch (type) {//处理三个大盘的指数分别给之
                        case 1:
                            timeBean.setmContrast1YesPrice(mYesterdayClose);
                            timeBean.setmSHRelativePrice(prices);
                            break;
                        case 4:
                            timeBean.setmContrast2YesPrice(mYesterdayClose);
                            timeBean.setmSZRelativePrice(prices);
                            break;
                        case 7:
                            timeBean.setmContrast3YesPrice(mYesterdayClose);
                            timeBean.setmCYRelativePrice(prices);
                            break;
                    }
                }else{

                    // The one-day path stores the series at full length without trimming; the same
                    // type-to-setter mapping applies.
                    switch (type) {//处理三个大盘的指数分别给之
                        case 1:
                            timeBean.setmContrast1YesPrice(mYesterdayClose);
                            timeBean.setmSHRelativePrice(prices);
                            break;
                        case 4:
                            timeBean.setmContrast2YesPrice(mYesterdayClose);
                            timeBean.setmSZRelativePrice(prices);
                            break;
                        case 7:
                            timeBean.setmContrast3YesPrice(mYesterdayClose);
                            timeBean.setmCYRelativePrice(prices);
                            break;
                    }

                }

                Long end = System.currentTimeMillis();
                Log.e("zk_计算时间" + (end - START));


                // The caller gets back the same TimeSharingBean it passed in, now carrying this
                // index's overlay together with any overlays stored by earlier calls.
                callBack.successCallBack(timeBean);

                // If the array is empty, the method reaches its end without calling the callback.
                // Both callers only pass arrays with at least one row.
                return;
            }

        } catch (Exception e) {
            // Exceptions are logged here and passed on to the caller.
            e.printStackTrace();
            // The exception is rethrown after it is printed so that getIndexTimeShareData can turn
            // it into the "-111" failure callback.
            throw e;
        }
    }


    /**
     * Reads money-flow rows into one LargeRetailBean. Column 0 is a minute value turned into a
     * time label. Columns 1–3 are the big-order outflow, inflow and net flow, columns 4–6 are the
     * small-order ones and columns 7–9 are the middle-order ones. An empty array, or any
     * exception, ends the method without calling the callback.
     */
    public final void figureLageRetailDataParsing(JSONArray jsonArray, ICallBack callBack) {
        LargeRetailBean largeRetailBean = new LargeRetailBean();
        try {
            if (jsonArray.length() > 0) {
                double[] bigO = new double[jsonArray.length()];
                double[] bigI = new double[jsonArray.length()];
                double[] bigF = new double[jsonArray.length()];
                double[] smallO = new double[jsonArray.length()];
                double[] smallI = new double[jsonArray.length()];
                double[] smallF = new double[jsonArray.length()];
                double[] middleO = new double[jsonArray.length()];
                double[] middleI = new double[jsonArray.length()];
                double[] middleF = new double[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray jsonArray1 = jsonArray.optJSONArray(i);
                    // A null row is skipped. Its array slots stay 0 and no time label is added, so
                    // the dates list can end up shorter than the value arrays.
                    if (jsonArray1 == null) {
                        continue;
                    }
                    // DateUtils.getTimeByMinute turns the minute value in column 0 into the label
                    // used on the time axis.
                    largeRetailBean.getDates().add(DateUtils.getTimeByMinute(jsonArray1.optInt(0)));//时间

                    bigO[i] = jsonArray1.optDouble(1);//流出
                    bigI[i] = jsonArray1.optDouble(2);//流入
                    bigF[i] = jsonArray1.optDouble(3);//净流入

                    smallO[i] = jsonArray1.optDouble(4);//流出
                    smallI[i] = jsonArray1.optDouble(5);//流入
                    smallF[i] = jsonArray1.optDouble(6);//净流入

                    middleO[i] = jsonArray1.optDouble(7);//流出
                    middleI[i] = jsonArray1.optDouble(8);//流入
                    middleF[i] = jsonArray1.optDouble(9);//净流入
                }

                // The nine arrays are stored only after the loop, so the bean never holds
                // half-filled series.
                largeRetailBean.setBigOuts(bigO);
                largeRetailBean.setBigIns(bigI);
                largeRetailBean.setBigFlows(bigF);
                largeRetailBean.setMiddleOuts(middleO);
                largeRetailBean.setMiddleIns(middleI);
                largeRetailBean.setMiddleFlows(middleF);
                largeRetailBean.setSmallOuts(smallO);
                largeRetailBean.setSmallIns(smallI);
                largeRetailBean.setSmallFlows(smallF);

                callBack.successCallBack(largeRetailBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * K-line bean being built or extended. When isHorizon is false, each parse or response
     * replaces it. When it is true, each batch is inserted at the front of its lists with
     * add(index, …), so older entries move back: 100 existing candles plus a batch of 50 puts the
     * new ones at 0–49 and the old ones at 50–149. onResume resets it on every timer tick.
     */
    private KLineBean kLineBean;


    /**
     * K线逻辑处理
     */
    public final void figureKLineDataParsing(JSONArray jsonArray, ICallBack callBack, String type) {

        // A null or empty array is reported as a success with a null result, not as a failure.
        if (jsonArray == null || jsonArray.length() == 0) {
            callBack.successCallBack(null);
            return;
        }
        // When not in horizon mode, a new bean is created so that candles from an earlier request
        // do not stay in the lists.
        if (!isHorizon) {
            kLineBean = null;
            kLineBean = new KLineBean();

        }

        // Column of the traded volume in each row. The row layout is: 0 date text, 1 open, 2 high,
        // 3 close, 4 low, 5 zdf, 6 zd, 7 flux, 8 volume, 9 amount.
        int turnoverindex = 8;


        // The stock type from the shared parameter decides the unit divisors below. The cast fails
        // if getDetailParam() holds a different parameter class.
        int stockType = ((StockDetailChartServiceParam) getDetailParam()).getStockType();
        try {
            double maxPrice = 0;
            double minPrice = 0;
            double maxTurnover = 0;
            float priceMultiple;
            float volumMultiple;
            // The listed stock types have their volume used unchanged (divisor 1). Every other
            // type divides by 100; for example, a raw 123400 becomes 1234.
            if (stockType == 5 || stockType == 6 || stockType == 7
                    || (stockType == 13 || stockType == 14 || stockType == 15)
                    || (stockType == 21 || stockType == 22 || stockType == 23
                    || stockType == 24 || stockType == 25 || stockType == 26
                    || stockType == 27 || stockType == 30)) {
                volumMultiple = 1.0f;

            } else {
                volumMultiple = 100.0f;
            }
            // The listed stock types carry prices scaled by 1000, so a raw 12345 becomes 12.345.
            // Every other type divides by 100, so the same raw value becomes 123.45.
            if (stockType == 3 || stockType == 4 || stockType == 5
                    || stockType == 10 || stockType == 11 || stockType == 12
                    || stockType == 13 || stockType == 19 || stockType == 20) {
                priceMultiple = 1000;
            } else {
                priceMultiple = 100.0f;
            }
            // getJSONArray, getDouble and getLong throw on a missing or non-numeric column. That
            // ends the whole parse in the catch below, and no callback is made.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray array = jsonArray.getJSONArray(i);
                CandleLine.CandleLineBean bean = new CandleLine.CandleLineBean();
                bean.setOpenPrice(array.getDouble(1) / priceMultiple);
                bean.setClosePrice(array.getDouble(3) / priceMultiple);
                bean.setHeightPrice(array.getDouble(2) / priceMultiple);
                bean.setLowPrice(array.getDouble(4) / priceMultiple);
                bean.setIndex(i);
                bean.setZdf(array.getDouble(5));
                bean.setZd(array.getDouble(6));
                bean.setFlux(array.getDouble(7));
                bean.setAmount(array.getDouble(9));
                bean.setTurnover(array.getLong(turnoverindex) / volumMultiple);
                Log.d(" @@@ " + (bean.getClosePrice() - bean.getZd()));
                // The previous close is derived as close minus change. For example, close 10.5 and
                // zd 0.3 give 10.2. zd is used as it comes, without the price divisor.
                bean.setLastClose(bean.getClosePrice() - bean.getZd());
                //求最大最小值
                if (i == 0) {

                    // The first candle sets the starting high, low and volume extremes. Later
                    // candles can only widen them.
                    maxPrice = bean.getHeightPrice();
                    minPrice = bean.getLowPrice();
                    maxTurnover = array.optDouble(turnoverindex) / volumMultiple;
                } else {
                    if (bean.getHeightPrice() > maxPrice) {
                        maxPrice = bean.getHeightPrice();
                    }
                    // Zero or negative lows are skipped when updating the minimum, so an empty bar
                    // cannot pull the low down to 0.
                    if (bean.getLowPrice() > 0 && bean.getLowPrice() < minPrice) {
                        minPrice = bean.getLowPrice();
                    }
                    // Written as "not greater", so the maximum is also replaced when the values
                    // are equal. The result is the same as a plain greater-or-equal test.
                    if (!(maxTurnover > array.optDouble(turnoverindex) / volumMultiple)) {
                        maxTurnover = array.optDouble(turnoverindex) / volumMultiple;
                    }
                }
                kLineBean.getDates().add(i, array.getString(0));
                kLineBean.getCandleLineDataList().add(i, bean);

                // A candle that opens and closes at the same price has no body direction. The
                // volume bar's sign is then taken from the gap to the previous close: an open at
                // or above it gives +1, and an open below it gives -1. The final else is reached
                // only when a comparison involves NaN.
                if (bean.getClosePrice() == bean.getOpenPrice() && i > 0) {
                    CandleLine.CandleLineBean preCandleLineBean = kLineBean.getCandleLineDataList().get(i - 1);
                    if (bean.getOpenPrice() >= preCandleLineBean.getClosePrice()) {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(1, (float) array.getDouble(turnoverindex) / volumMultiple));

                    } else if (bean.getOpenPrice() < preCandleLineBean.getClosePrice()) {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(-1, (float) array.getDouble(turnoverindex) / volumMultiple));
                    } else {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(-1, (float) array.getDouble(turnoverindex) / volumMultiple));
                    }

                } else {
                    // Otherwise the bar value is close minus open, so its sign follows the candle
                    // body. For example, open 10.0 and close 10.3 give +0.3.
                    kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(bean.getClosePrice() - bean.getOpenPrice(), (float) array.getDouble(turnoverindex) / volumMultiple));
                }

            }


            //计算均线  + MA/5   MA/10   MA/20    MA/60
            kLineBean.setMa5DataList(getMADate(kLineBean, maFirst));
            // The four moving-average series are computed only after every candle is in the list,
            // because getMADate reads the whole bean. The periods come from the base-class fields
            // maFirst to maFourth.
            kLineBean.setMa10DataList(getMADate(kLineBean, maSecond));
            kLineBean.setMa20DataList(getMADate(kLineBean, maThrid));
            kLineBean.setMa60DataList(getMADate(kLineBean, maFourth));
            callBack.successCallBack(kLineBean);

        } catch (Exception e) {//这里捕获日线的null
            // Exceptions are only printed. The caller gets neither a success nor a failure
            // callback.
            e.printStackTrace();

        }
    }


    /**
     * 分时线 分钟K线逻辑处理  赋值
     *
     * @param isSame    是否叠加状态
     */
    public final void figureMinKLineDataParsing(JSONArray jsonArray,String isSame, ICallBack callBack) {
        // Same contract as the daily parser: a null or empty array is a success with a null
        // result.
        if (jsonArray == null || jsonArray.length() == 0) {
            callBack.successCallBack(null);
            return;
        }
        if (!isHorizon) {
            kLineBean = null;
            kLineBean = new KLineBean();
        }

        // Column of the volume in minute rows. The layout is: 0 date text, 1 minute of day, 2
        // open, 3 close, 4 high, 5 low, 6 previous close, 7 volume, 10–13 moving averages.
        int turnoverindex = 7;

        getType();
        // Minute rows are taken as already being in display units, so both divisors are 1 and only
        // keep the same formulas as the daily parser.
        float priceMultiple = 1f;
        float volumMultiple = 1f;
        // Stores the overlay flag passed by the caller on the bean before any candles are added.
        kLineBean.setSame(isSame);
        double maxPrice = 0;
        double minPrice = 0;
        try {
            double maxTurnover = 0;
            //均线处理
            double[] ma5s = new double[jsonArray.length()];
            double[] ma10s = new double[jsonArray.length()];
            double[] ma20s = new double[jsonArray.length()];
            double[] ma60s = new double[jsonArray.length()];
            double[] ds = new double[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray array = jsonArray.getJSONArray(i);
                CandleLine.CandleLineBean bean = new CandleLine.CandleLineBean();
                // The minute-of-day value in column 1 is turned into a time label through
                // DateUtils.getTimeByMinute.
                bean.setCandleTime(DateUtils.getTimeByMinute((int) array.getDouble(1)));
                bean.setOpenPrice((float) array.getDouble(2) / priceMultiple);
                bean.setClosePrice((float) array.getDouble(3) / priceMultiple);
                bean.setHeightPrice((float) array.getDouble(4) / priceMultiple);
                bean.setLowPrice((float) array.getDouble(5) / priceMultiple);
                bean.setLastClose((float) array.getDouble(6) / priceMultiple);
                bean.setIndex(i);
                bean.setTurnover(array.getLong(turnoverindex) / volumMultiple);
                // Change and change rate are derived from the row's own previous close. For
                // example, close 10.2 and previous close 10.0 give zd 0.2 and zdf 0.02, a fraction
                // rather than a percentage.
                bean.setZd(bean.getClosePrice() - bean.getLastClose());
                bean.setZdf((bean.getClosePrice() - bean.getLastClose()) / bean.getLastClose());
                //求最大最小值

                if (i == 0) {
                    // The first minute candle sets the starting high, low and volume. Later
                    // candles only widen them.
                    maxPrice = bean.getHeightPrice();
                    minPrice = bean.getLowPrice();
                    maxTurnover = (float) array.optDouble(turnoverindex) / volumMultiple;
                } else {
                    if (bean.getHeightPrice() > maxPrice) {
                        maxPrice = bean.getHeightPrice();
                    }
                    // As in the daily parser, zero or negative lows are ignored for the minimum.
                    if (bean.getLowPrice() > 0 && bean.getLowPrice() < minPrice) {
                        minPrice = bean.getLowPrice();
                    }
                    if (!(maxTurnover > array.optDouble(turnoverindex) / volumMultiple)) {
                        maxTurnover = array.optDouble(turnoverindex) / volumMultiple;
                    }


                }
                kLineBean.getDates().add(i, array.getString(0));//0  为文本
                kLineBean.getCandleLineDataList().add(i, bean);

                //均线抽离
                ma5s[i] = array.optDouble(10) / priceMultiple;
                ma10s[i] = array.optDouble(11) / priceMultiple;
                ma20s[i] = array.optDouble(12) / priceMultiple;
                ma60s[i] = array.optDouble(13) / priceMultiple;
                // A flat candle takes its bar sign from how its open compares with the previous
                // candle's close. Any other candle uses close minus open.
                if (bean.getClosePrice() == bean.getOpenPrice() && i > 0) {
                    CandleLine.CandleLineBean preCandleLineBean = kLineBean.getCandleLineDataList().get(i - 1);
                    if (bean.getOpenPrice() >= preCandleLineBean.getClosePrice()) {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(1, array.getDouble(turnoverindex) / volumMultiple));

                    } else if (bean.getOpenPrice() < preCandleLineBean.getClosePrice()) {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(-1, array.getDouble(turnoverindex) / volumMultiple));
                    } else {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(-1, array.getDouble(turnoverindex) / volumMultiple));
                    }

                } else {
                    kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(bean.getClosePrice() - bean.getOpenPrice(), array.getDouble(turnoverindex) / volumMultiple));
                }

            }
            //计算均线  + MA/5   MA/10   MA/20    MA/60
            kLineBean.setMa5DataList(getMADate(kLineBean, maFirst));
            // The moving averages are computed from the finished candle list. Moving-average
            // values read from columns 10–13 are not used for these series.
            kLineBean.setMa10DataList(getMADate(kLineBean, maSecond));
            kLineBean.setMa20DataList(getMADate(kLineBean, maThrid));
            kLineBean.setMa60DataList(getMADate(kLineBean, maFourth));

            callBack.successCallBack(kLineBean);

        } catch (Exception e) {//这里捕获日线的null
            // Exceptions are only printed, and no callback is made.
            e.printStackTrace();

        }
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void calacCandleChartCoordinatesValues(int drawIndex, int showNums, KLineBean kLineBean, double maxPrice, double minPrice, double maxTurnover,float charViewWith) {
        StockDetailChartServiceParam stockDetailChartServiceParam = (StockDetailChartServiceParam) getDetailParam();
        double d =  charViewWith;
        try {
            KlinesUtils.calacCandleChartCoordinatesValues(drawIndex, showNums, kLineBean, maxPrice, minPrice, maxTurnover, stockDetailChartServiceParam,d);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清洗分时线数据
     */
    @Override
    public final void calacTimeChartCoordinatesValues(TimeSharingBean timeSharingBean, double maxPrice, double minPrice, double maxTurnover) {
        // Rebuilds the three scale lists from scratch: left price labels, right percent labels,
        // and bottom time or day labels. It then sets the Y ranges. The price scale is symmetric
        // around the previous close, and its half-height is the larger of the high's and the low's
        // distance from that close.
        StockDetailChartServiceParam stockDetailChartServiceParam = (StockDetailChartServiceParam) getDetailParam();

        timeSharingBean.getLeftScale().clear();
        timeSharingBean.getRightScale().clear();
        timeSharingBean.getBottomScale().clear();
        double yesterday = timeSharingBean.getYesterday();
        // 获取左边的坐标
        int latitudeNum = stockDetailChartServiceParam.getLatitudeNums();
        double distanceValue = 0f;
        double maxDifference=Math.abs(maxPrice - yesterday);//最大值和昨收之间的差值
        double minDifference=Math.abs(minPrice - yesterday);//最小值和昨收之间的差值
        if(maxDifference>minDifference){//得出最大绝对值
            distanceValue=maxDifference;
        }else{
            distanceValue=minDifference;
        }
        if (distanceValue == 0) {//避免除以0
            // A flat day has zero distance, which would give a scale of zero height. Two percent
            // of the previous close is used instead, so a close of 10 gives a scale from 10.2 down
            // to 9.8.
            distanceValue = yesterday * 0.02;
        }
        // The labels are added from top to bottom. For example, previous close 10, max 10.5, min
        // 9.8 and five latitudes give a half-height of 0.5 and left labels 10.5, 10.25, 10.0, 9.75
        // and 9.5. The right labels are then 5.00%, 2.50%, 0.00%, -2.50% and -5.00%.
        for (int i = latitudeNum - 1; i >= 0; i--) {
            double value = 2.0 * distanceValue / (latitudeNum - 1) * i + yesterday - distanceValue;
            // The price text is formatted for the current stock type, so the number of decimal
            // places can differ between stock types.
            timeSharingBean.getLeftScale().add(NumberUtils.format(value,((StockDetailChartServiceParam) getDetailParam()).getStockType()));
             value = (value - yesterday) / yesterday *100;
            // When both the previous close and the label value are 0, the percentage is 0/0. It is
            // shown as 0 rather than as NaN.
            if(Double.isNaN(value)){
                value=0;
            }
            timeSharingBean.getRightScale().add(NumberUtils.format( value, 2, true)+"%");
        }
        // 推算上下坐标
        int longitudeNum = stockDetailChartServiceParam.getLongitudeNums();
        // Service type 0 is the one-day chart. Only the first, middle and last bottom labels are
        // filled, and the middle one only when there are more than two longitudes. Stock types 98
        // and 99 get different session times from all other types. With five longitudes, the
        // labels are "9:30", "", "11:30/13:00", "", "15:00".
        switch (stockDetailChartServiceParam.getServiceType()) {
            case 0:
                for (int i = 0; i < longitudeNum; i++) {
                    String dateValue = "";
                    if (((StockDetailChartServiceParam) getDetailParam()).getStockType() != 99&&((StockDetailChartServiceParam) getDetailParam()).getStockType() != 98) {
                        if (i == 0) {
                            dateValue = "9:30";
                        } else if (i == longitudeNum / 2 && longitudeNum > 2) {
                            dateValue = "11:30/13:00";
                        } else if (i == longitudeNum - 1) {
                            dateValue = "15:00";
                        }
                    } else {
                        if (i == 0) {
                            dateValue = "9:30";
                        } else if (i == longitudeNum / 2 && longitudeNum > 2) {
                            dateValue = "12:00/13:00";
                        } else if (i == longitudeNum - 1) {
                            dateValue = "16:00";
                        }

                    }
                    timeSharingBean.getBottomScale().add(dateValue);

                }

                break;
            case 1:
                // Service type 1 is the five-day chart. Each day string of at least eight
                // characters is cut to characters 4–5 and 6–7, joined by "-", so "YYYYMMDD"
                // becomes "MM-DD". Each label is added once, in first-seen order. Empty strings
                // then pad the list up to the longitude count.
                String lastDateStr = null;
                if (timeSharingBean.getDates() != null) {
                    for (int i = 0; i < timeSharingBean.getDays().size(); i++) {
                        lastDateStr = timeSharingBean.getDays().get(i);
                        if (lastDateStr.length() >= 8) {
                            lastDateStr = lastDateStr.substring(4, 6) + "-" + lastDateStr.substring(6, 8);
                            if (i == 0) {
                                timeSharingBean.getBottomScale().add(lastDateStr);
                            } else if (timeSharingBean.getBottomScale().contains(lastDateStr) == false) {
                                timeSharingBean.getBottomScale().add(lastDateStr);
                            }

                        }
                    }
                    for (int i = timeSharingBean.getBottomScale().size(); i < longitudeNum; i++) {
                        timeSharingBean.getBottomScale().add("");
                    }
                }

                break;
        }
        // The volume axis always starts at 0 and goes up to the largest volume passed in.
        timeSharingBean.setYMaxTurnover(maxTurnover);
        timeSharingBean.setYMinTurnover(0f);
        // The top of the Y range is the larger of the top label and the real high. A label rounded
        // up therefore widens the range, and the line stays inside it. The label is parsed back to
        // a number; a label that is not a number throws NumberFormatException.
        if (Float.parseFloat(timeSharingBean.getLeftScale().get(0)) > maxPrice)
            timeSharingBean.setYMaxPrice(NumberUtils.parseDouble(timeSharingBean.getLeftScale().get(0)));
        else
            timeSharingBean.setYMaxPrice(maxPrice);

        // In the same way, the bottom of the range is the lower of the bottom label and the real
        // low.
        if (Float.parseFloat(timeSharingBean.getLeftScale().get(timeSharingBean.getLeftScale().size() - 1)) < minPrice)
            timeSharingBean.setYMinPrice(NumberUtils.parseDouble(timeSharingBean.getLeftScale().get(timeSharingBean.getLeftScale().size() - 1)));
        else
            timeSharingBean.setYMinPrice(minPrice);
    }

    /**
     * 大单逻辑
     */
    @Override
    public final void calacLargeRetailChartCoordinatesValues(LargeRetailBean largeRetailBean, double maxPrice, double minPrice) {

        // Builds a zero-centred scale from the range already stored on the bean; the maxPrice and
        // minPrice parameters are not read. For example, stored max 300 and min -500 give ±500.
        // Double-to-string concatenation then produces the labels "500.00", "0" and "-500.00".
        largeRetailBean.getLeftScale().clear();
        largeRetailBean.getRightScale().clear();
        largeRetailBean.getBottomScale().clear();
        double maxValue = largeRetailBean.getYMaxPrice();
        double minValue = largeRetailBean.getYMinPrice();
        if (Math.abs(maxValue) > Math.abs(minValue)) {
            maxValue = Math.abs(maxValue);
        } else {
            maxValue = Math.abs(minValue);
        }
        minValue = -Math.abs(maxValue);

        largeRetailBean.getLeftScale().add(maxValue + "0");
        largeRetailBean.getLeftScale().add("0");
        largeRetailBean.getLeftScale().add(minValue + "0");
        // The bottom axis gets five empty labels, so no time text is drawn under this chart.
        int longitudeNum = 5;

        for (int i = 0; i < longitudeNum; i++) {
            String dateValue = "";
            largeRetailBean.getBottomScale().add(dateValue);
        }
        // The stored range is overwritten with the symmetric values, so the chart always has zero
        // at its vertical centre.
        largeRetailBean.setYMaxPrice(maxValue);
        largeRetailBean.setYMinPrice(minValue);

    }

    @Override
    public KLineBean complexRight(int exRightType, List<ExDividendExRightBean> exList, KLineBean kLineBean) throws ParseException {

        // Price adjustment with the ex-dividend and ex-right list is done entirely by
        // KlinesUtils.complexRight, which also returns the result.
        return KlinesUtils.complexRight(exRightType, exList, kLineBean);
    }

    /**
     * Always returns null.
     */
    public final StockDetailChartBean getCachList(int serviceType) {
        return null;
    }


    @Override
    public void onResume() {
        // Each tick runs in the timer's task, not in the caller's code. Failed fetches are
        // ignored, and successful results are sent to observers under the service type read when
        // the result arrives.
        startTimer(CHART_TIMER_NAME, new TimerTask() {
            @Override
            public void run() {
                // Every tick replaces the shared bean first, so in horizon mode each refresh
                // starts from an empty K-line bean and does not add to the previous one.
                setNewKlineBean(new KLineBean());
                if (isFirst) {
                    getDataList(new ICallBack() {
                        @Override
                        public void successCallBack(Object obj) {
                            notifyDataObserver(((StockDetailChartServiceParam) getDetailParam()).getServiceType(), obj);
                        }

                        @Override
                        public void failCallBack(String errorCode, String errorInfo) {

                        }
                    });
                    // The configured price-refresh interval is stored only after the first tick.
                    // The next onResume then schedules the timer with it.
                    reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
                    isFirst = false;
                } else {
                    // After the first tick, data is only fetched when DateUtils.isRefreshTime
                    // allows it for the current time and market.
                    if (DateUtils.isRefreshTime(System.currentTimeMillis(), getMarket())) {
                        getDataList(new ICallBack() {
                            @Override
                            public void successCallBack(Object obj) {
                                notifyDataObserver(((StockDetailChartServiceParam) getDetailParam()).getServiceType(), obj);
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

    /**
     * Replaces the shared bean that later parses and responses write into. onResume calls it at
     * the start of every tick.
     */
    public final void setNewKlineBean(KLineBean kLineBean) {
        this.kLineBean = kLineBean;
    }


    @Override
    public void getDataList(final ICallBack callBack) {
        // Dispatches on the service type of the shared parameter. Types 0 and 1 are one-day and
        // five-day intraday. Types 2–4 and 6–8 are unadjusted and adjusted day, week and month
        // K-lines, with "1", "2" and "3" as the K-line kind. Types 9–12 and 13–16 are 5, 15, 30
        // and 60-minute K-lines without and with adjustment. Type 17 is the money-flow chart. Type
        // 5 and any other value do nothing and never call back.
        final StockDetailChartServiceParam stockDetailChartServiceParam = (StockDetailChartServiceParam) getDetailParam();

        if (stockDetailChartServiceParam == null) {
            // Without a parameter, nothing can be requested, so the caller gets a failure with
            // empty code and message.
            callBack.failCallBack("", "");
            return;
        }
        switch (stockDetailChartServiceParam.getServiceType()) {
            case 0:
                getTimeSharingData(callBack, stockDetailChartServiceParam.getStockCode(), stockDetailChartServiceParam.getStockMarket(), "1");
                break;
            case 1:
                getTimeSharingData(callBack, stockDetailChartServiceParam.getStockCode(), stockDetailChartServiceParam.getStockMarket(), "5");

                break;
            case 2: //不复权日线
                // Unadjusted K-lines always send fqType "1". The adjusted cases instead pass the
                // parameter's fqtype, which getROR_KLineData maps before sending.
                getKLineData(callBack, stockDetailChartServiceParam.getStockCode(), stockDetailChartServiceParam.getStockMarket(), "1", stockDetailChartServiceParam.getCount(),"1",stockDetailChartServiceParam.getDate());
                break;
            case 3:        //不复权周线
                getKLineData(callBack, stockDetailChartServiceParam.getStockCode(), stockDetailChartServiceParam.getStockMarket(), "2", stockDetailChartServiceParam.getCount(),"1",stockDetailChartServiceParam.getDate());
                break;
            case 4:        //不复权月线
                getKLineData(callBack, stockDetailChartServiceParam.getStockCode(), stockDetailChartServiceParam.getStockMarket(), "3", stockDetailChartServiceParam.getCount(),"1",stockDetailChartServiceParam.getDate());
                break;
            case 6: //复权日线
                getROR_KLineData(callBack, stockDetailChartServiceParam.getStockCode(), stockDetailChartServiceParam.getStockMarket(), "1", stockDetailChartServiceParam.getFqtype() + "", stockDetailChartServiceParam.getCount(),stockDetailChartServiceParam.getDate());
                break;
            case 7:        //复权周线
                getROR_KLineData(callBack, stockDetailChartServiceParam.getStockCode(), stockDetailChartServiceParam.getStockMarket(), "2", stockDetailChartServiceParam.getFqtype() + "", stockDetailChartServiceParam.getCount(),stockDetailChartServiceParam.getDate());
                break;
            case 8:        //复权月线
                getROR_KLineData(callBack, stockDetailChartServiceParam.getStockCode(), stockDetailChartServiceParam.getStockMarket(), "3", stockDetailChartServiceParam.getFqtype() + "", stockDetailChartServiceParam.getCount(),stockDetailChartServiceParam.getDate());
                break;
            case 9://5分钟K线
                get_MIN_KLineData(callBack, stockDetailChartServiceParam.getStockCode(), stockDetailChartServiceParam.getStockMarket(), "5", stockDetailChartServiceParam.getCount(),stockDetailChartServiceParam.getLastCount());
                break;
            case 10://15分钟K线
                get_MIN_KLineData(callBack, stockDetailChartServiceParam.getStockCode(), stockDetailChartServiceParam.getStockMarket(), "15", stockDetailChartServiceParam.getCount(),stockDetailChartServiceParam.getLastCount());
                break;
            case 11://30分钟K线
                get_MIN_KLineData(callBack, stockDetailChartServiceParam.getStockCode(), stockDetailChartServiceParam.getStockMarket(), "30", stockDetailChartServiceParam.getCount(),stockDetailChartServiceParam.getLastCount());
                break;
            case 12://60分钟K线
                get_MIN_KLineData(callBack, stockDetailChartServiceParam.getStockCode(), stockDetailChartServiceParam.getStockMarket(), "60", stockDetailChartServiceParam.getCount(),stockDetailChartServiceParam.getLastCount());
                break;
            case 13://复权5分钟K线
                get_MIN_KLineData_ROR(callBack, stockDetailChartServiceParam.getStockCode(), stockDetailChartServiceParam.getStockMarket(), "5", stockDetailChartServiceParam.getFqtype()+"", stockDetailChartServiceParam.getCount(),stockDetailChartServiceParam.getLastCount());
                break;
            case 14://复权15分钟K线
                get_MIN_KLineData_ROR(callBack, stockDetailChartServiceParam.getStockCode(), stockDetailChartServiceParam.getStockMarket(), "15", stockDetailChartServiceParam.getFqtype()+"", stockDetailChartServiceParam.getCount(),stockDetailChartServiceParam.getLastCount());
                break;
            case 15://复权30分钟K线
                get_MIN_KLineData_ROR(callBack, stockDetailChartServiceParam.getStockCode(), stockDetailChartServiceParam.getStockMarket(), "30", stockDetailChartServiceParam.getFqtype()+"", stockDetailChartServiceParam.getCount(),stockDetailChartServiceParam.getLastCount());
                break;
            case 16://复权60分钟K线
                get_MIN_KLineData_ROR(callBack, stockDetailChartServiceParam.getStockCode(), stockDetailChartServiceParam.getStockMarket(), "60", stockDetailChartServiceParam.getFqtype()+"", stockDetailChartServiceParam.getCount(),stockDetailChartServiceParam.getLastCount());
                break;
            case 17:        //大单
                get_Large_RetailData(callBack);
                break;
        }

    }

    /**
     * 获取分时数据
     */
    private void getTimeSharingData(final ICallBack callBack,String code, String market,final String dayItems) {
        // dayItems "1" or "5" picks one-day or five-day data. The response is parsed by
        // figureDataParsing, which reads the shared parameter's service type to decide which
        // labels to collect.
        Parameter param = new Parameter();
        // When the protocol flag is on, codes for these two markets get one leading zero, so
        // "12345" becomes "012345". A null market throws here.
        if(market.equals("HK")||market.equals("SK")){//修改港股的请求方式
           if(isCrequest){
               code="0"+code;
           }
        }
        param.addParameter("dayitems",dayItems);
        param.addParameter("stock_code", code);
        param.addParameter("market", market);
        param.addParameter("funcno", "30029");
        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_URL_SOCKET");
        Request.getJsonData(param, new ResponseListener<JSONObject>(){
            @Override
            public void onResponse(JSONObject jsonObject) {
                JSONArray jsonArray = jsonObject.optJSONArray("results");
                if (jsonArray != null && jsonArray.length() > 0) {
                    // A non-empty result goes straight to the intraday parser, which calls the
                    // callback itself.
                    figureDataParsing(jsonArray, callBack);
                } else {
                    // As in getIndexTimeShareData, an empty result with errorNo "0" is replaced by
                    // one all-zero row, so the caller still gets a bean.
                    if(jsonObject.optString("errorNo").equals("0")){//如果后台返回的数组为空报空指针，增加补充值
                        JSONArray nonJsonArray = new JSONArray();
                        JSONArray dataJsonArray = new JSONArray();
                        dataJsonArray.put(0);
                        dataJsonArray.put(0);
                        dataJsonArray.put(0);
                        dataJsonArray.put(0);
                        dataJsonArray.put(0);
                        dataJsonArray.put(0);
                        nonJsonArray.put(dataJsonArray);
                        figureDataParsing(nonJsonArray, callBack);

                    }else{
                        callBack.failCallBack("-999", "date is null");
                    }

                }
            }

            @Override
            public void onError(Exception e) {
                RequestUtil.doErrorResponse(e, callBack);
            }
        });

    }

    /**
     * 不复权k线数据
     */
    private void getKLineData(final ICallBack callBack, String code, String market, String KType, final String count, String fqType,final String date) {
        // Maps response column positions to CandleLineBean property names for
        // HighEfficiencyAnalysisTypeAdapter2. The same map is turned into the field string of the
        // request, and LinkedHashMap keeps the insertion order.
        LinkedHashMap<Integer, String> fieldHashMap = new LinkedHashMap<>();
        fieldHashMap.put(1, "candleTime");
        fieldHashMap.put(2, "openPrice");
        fieldHashMap.put(3, "heightPrice");
        fieldHashMap.put(4, "closePrice");
        fieldHashMap.put(5, "lowPrice");
        fieldHashMap.put(6, "lastClose");
        fieldHashMap.put(7, "turnover");
        fieldHashMap.put(8, "amount");
        fieldHashMap.put(9, "zd");
        fieldHashMap.put(10, "zdf");
        fieldHashMap.put(11, "hsl");

        Parameter parameter = new Parameter();
        parameter.addParameter("type", KType);
        parameter.addParameter("fqType",fqType);
        parameter.addParameter("date",date);

        parameter.addParameter("count", count);
        parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(fieldHashMap));
        // Codes of exactly five characters get a leading zero, and the market is put in front, so
        // market "SZ" with code "12345" is sent as "SZ012345". Other code lengths are sent
        // unchanged.
        parameter.addParameter("stock_list", market + (!VerifyUtils.isEmptyStr(code)&& code.length()==5 ? "0" + code:code));
        parameter.addParameter("funcno", "2047");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");
        // Resets the shared counter so that candles from this response are numbered from 0.
        countIndex = 0;
        // These two lists are filled by the interceptor in decode order, so their entry i lines up
        // with candle i of the decoded array.
        final List<Histogram.HistogramBean> histogramBeens = new ArrayList<>();
        final List<String> dates = new ArrayList<>();
        RequestHelper.requestObjectDeserializationByGson(false, CacheType.DISK_HIT_UPDATE, false, false, parameter, new HighEfficiencyAnalysisTypeAdapter2(CandleLine.CandleLineBean.class,fieldHashMap).addInterceptor(new TypeAdapterInterceptor() {
            @Override
            public Object intercept(Object o) {//不复权 日周月线
                CandleLine.CandleLineBean candleLineBean = (CandleLine.CandleLineBean) o;
                // flux is computed here as (high − close) / previous close. For example, high
                // 10.5, close 10.2 and previous close 10.0 give 0.03. A previous close of 0 gives
                // an infinite or NaN value.
                candleLineBean.setFlux((candleLineBean.getHeightPrice() - candleLineBean.getClosePrice()) / candleLineBean.getLastClose());
                candleLineBean.setIndex(countIndex);
                countIndex++;
                dates.add(candleLineBean.getCandleTime());
                // The bar direction is only +1 or -1 here, not the size of the body. A flat candle
                // uses the sign of zdf, and a zdf of exactly 0 counts as up.
                double isUp;
                if (candleLineBean.getClosePrice() == candleLineBean.getOpenPrice()) { //收盘和开盘一样，看涨跌幅
                    if (candleLineBean.getZdf() >= 0) {
                        isUp = 1;
                    } else {
                        isUp = -1;

                    }
                } else if (candleLineBean.getClosePrice() > candleLineBean.getOpenPrice()) {
                    isUp = 1;
                } else {
                    isUp = -1;
                }
                histogramBeens.add(new Histogram.HistogramBean(isUp, candleLineBean.getTurnover()));
                return candleLineBean;
            }
        }), new TypeToken<HighEfficiencyAnalysisObjectBean<StockCodeKLineBean<CandleLine.CandleLineBean>>>() {
        }, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                HighEfficiencyAnalysisObjectBean efficiencyAnalysisObjectBean = (HighEfficiencyAnalysisObjectBean) obj;
                List<StockCodeKLineBean> lineBeen = efficiencyAnalysisObjectBean.getResults();

                // A response with no result list, or an empty one, is reported as failure "-999".
                if (lineBeen != null && lineBeen.size() > 0) {
                    StockCodeKLineBean stockCodeKLineBean = lineBeen.get(0);
                    ArrayList<CandleLine.CandleLineBean> candleLineBeans = stockCodeKLineBean.getArray();
                    // Without horizon mode, the response replaces the bean. In horizon mode, an
                    // existing bean is added to instead.
                    if (!isHorizon) {
                        kLineBean = null;
                        kLineBean = new KLineBean();
                    } else {
                         // When the existing bean already has candles, the last entry of the new
                         // batch is removed from all three lists, so they stay the same length.
                         // For example, 51 new candles and 100 existing ones leave 50 new candles
                         // at positions 0–49 and the old ones at 50–149.
                         if(kLineBean.getCandleLineDataList().size()>0){//防止发生异常
                             candleLineBeans.remove(candleLineBeans.size()-1);
                             dates.remove(dates.size()-1);
                             histogramBeens.remove(histogramBeens.size()-1);
                         }
                    }
                    // add(i, …) inserts, so in horizon mode the batch goes in front of the candles
                    // already held, not after them.
                    for (int i = 0, size = candleLineBeans.size(); i < size; i++) {

                        kLineBean.getCandleLineDataList().add(i, candleLineBeans.get(i));
                        kLineBean.getDates().add(i, dates.get(i));
                        kLineBean.getTurnovers().add(i, histogramBeens.get(i));
                    }
                    //计算均线  + MA/5   MA/10   MA/20    MA/60
                    kLineBean.setMa5DataList(getMADate(kLineBean, maFirst));
                    // Moving averages are recomputed over the combined list, so values near the
                    // join use both the old and the new candles.
                    kLineBean.setMa10DataList(getMADate(kLineBean, maSecond));
                    kLineBean.setMa20DataList(getMADate(kLineBean, maThrid));
                    kLineBean.setMa60DataList(getMADate(kLineBean, maFourth));
                    callBack.successCallBack(kLineBean);
                } else {
                    callBack.failCallBack("-999", "-999");
                }
            }

            // Request failures are passed on to the caller's callback.
            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });

    }


    /**
     * Adjusted day, week or month K-lines, using the same function number and field map as the
     * unadjusted path.
     */
    public void getROR_KLineData(final ICallBack callBack, String code, String market, String KType, String fqtype, final String count, final String date) {

        // Maps the parameter's adjustment code to the one the server expects: "-1" to "1", "1" to
        // "2" and "2" to "3". Any other string is sent unchanged.
        switch (fqtype) {
            case "-1":
                fqtype = "1";
                break;
            case "1":
                fqtype = "2";
                break;
            case "2":
                fqtype = "3";
                break;
        }


        LinkedHashMap<Integer, String> fieldHashMap = new LinkedHashMap<>();
        fieldHashMap.put(1, "candleTime");
        fieldHashMap.put(2, "openPrice");
        fieldHashMap.put(3, "heightPrice");
        fieldHashMap.put(4, "closePrice");
        fieldHashMap.put(5, "lowPrice");
        fieldHashMap.put(6, "lastClose");
        fieldHashMap.put(7, "turnover");
        fieldHashMap.put(8, "amount");
        fieldHashMap.put(9, "zd");

        fieldHashMap.put(10, "zdf");
        fieldHashMap.put(11, "hsl");

        Parameter parameter = new Parameter();
        parameter.addParameter("type", KType);
        parameter.addParameter("fqType", fqtype);

        parameter.addParameter("date",date);

        parameter.addParameter("count", count);
        parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(fieldHashMap));
        parameter.addParameter("stock_list", market + (!VerifyUtils.isEmptyStr(code) && code.length() == 5 ? "0" + code : code));
        parameter.addParameter("funcno", "2047");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");
        // Resets the shared counter so candle indices restart at 0 for this response.
        countIndex = 0;
        final List<Histogram.HistogramBean> histogramBeans = new ArrayList<>();
        final List<String> dates = new ArrayList<>();
        RequestHelper.requestObjectDeserializationByGson(false, CacheType.DISK_HIT_UPDATE, false, false, parameter,
                new HighEfficiencyAnalysisTypeAdapter2(CandleLine.CandleLineBean.class, fieldHashMap).addInterceptor(new TypeAdapterInterceptor() {
            @Override
            public Object intercept(Object o) {
                CandleLine.CandleLineBean candleLineBean = (CandleLine.CandleLineBean) o;

                candleLineBean.setFlux((candleLineBean.getHeightPrice() - candleLineBean.getClosePrice()) / candleLineBean.getLastClose());
                candleLineBean.setIndex(countIndex);
                countIndex++;
                dates.add(candleLineBean.getCandleTime());
                // Unlike the unadjusted path, the bar value is close minus open, so flat candles
                // get 0 and the bar height follows the size of the body.
                histogramBeans.add(new Histogram.HistogramBean(candleLineBean.getClosePrice() - candleLineBean.getOpenPrice(), candleLineBean.getTurnover()));
                return candleLineBean;
            }
        }), new TypeToken<HighEfficiencyAnalysisObjectBean<StockCodeKLineBean<CandleLine.CandleLineBean>>>() {
        }, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                HighEfficiencyAnalysisObjectBean efficiencyAnalysisObjectBean = (HighEfficiencyAnalysisObjectBean) obj;
                List<StockCodeKLineBean> lineBeen = efficiencyAnalysisObjectBean.getResults();

                if (lineBeen != null && lineBeen.size() > 0) {
                    StockCodeKLineBean stockCodeKLineBean = lineBeen.get(0);
                    ArrayList<CandleLine.CandleLineBean> candleLineBeans = stockCodeKLineBean.getArray();
                    if (!isHorizon) {
                        kLineBean = null;
                        kLineBean = new KLineBean();
                    } else {
                        // Same horizon-mode handling as the unadjusted fetch: the last new candle,
                        // its date and its bar are removed before the batch is inserted in front
                        // of the existing candles.
                        if(kLineBean.getCandleLineDataList().size()>0){//防止发生异常
                            candleLineBeans.remove(candleLineBeans.size()-1);
                            dates.remove(dates.size()-1);
                            histogramBeans.remove(histogramBeans.size()-1);
                        }
                    }
                    for (int i = 0, size = candleLineBeans.size(); i < size; i++) {
                        kLineBean.getCandleLineDataList().add(i, candleLineBeans.get(i));
                        kLineBean.getDates().add(i, dates.get(i));
                        kLineBean.getTurnovers().add(i, histogramBeans.get(i));

                    }
                    //计算均线  + MA/5   MA/10   MA/20    MA/60
                    kLineBean.setMa5DataList(getMADate(kLineBean, maFirst));
                    kLineBean.setMa10DataList(getMADate(kLineBean, maSecond));
                    kLineBean.setMa20DataList(getMADate(kLineBean, maThrid));
                    kLineBean.setMa60DataList(getMADate(kLineBean, maFourth));

                    callBack.successCallBack(kLineBean);

                } else {
                    callBack.failCallBack("-999", "-999");

                }
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });


    }
    //分钟k线

    /**
     * @param ntype    分钟周期：5、15、30、60
     */
    public void get_MIN_KLineData(final ICallBack callBack, String code, String market, String ntype, final String count, String lastcount) {
        // Adds column 17, minKTimePoint, to the fields used by the day K-line requests. The same
        // map is then sent as the field list and used to decode.
        LinkedHashMap<Integer, String> fieldHashMap = new LinkedHashMap<>();
        fieldHashMap.put(1, "candleTime");
        fieldHashMap.put(2, "openPrice");
        fieldHashMap.put(3, "heightPrice");
        fieldHashMap.put(4, "closePrice");
        fieldHashMap.put(5, "lowPrice");
        fieldHashMap.put(6, "lastClose");
        fieldHashMap.put(7, "turnover");
        fieldHashMap.put(8, "amount");
        fieldHashMap.put(9, "zd");
        fieldHashMap.put(10, "zdf");
        fieldHashMap.put(11, "hsl");
        fieldHashMap.put(17, "minKTimePoint");

        Parameter parameter = new Parameter();
        parameter.addParameter("type", ntype);
        // Unadjusted minute K-lines always ask for fqType "1". lastCount is sent as given from the
        // parameter.
        parameter.addParameter("fqType", "1");
        parameter.addParameter("lastCount", lastcount);
        parameter.addParameter("count", count);
        parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(fieldHashMap));
        parameter.addParameter("stock_list", market + (!VerifyUtils.isEmptyStr(code) && code.length() == 5 ? "0" + code : code));
        parameter.addParameter("funcno", "2022");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");
        // Resets the shared counter before the request, so indices in this response start at 0.
        countIndex = 0;
        final List<Histogram.HistogramBean> histogramBeens = new ArrayList<>();
        final List<String> dates = new ArrayList<>();
        RequestHelper.requestObjectDeserializationByGson(false, CacheType.DISK_HIT_UPDATE, false, false, parameter, new HighEfficiencyAnalysisTypeAdapter2(CandleLine.CandleLineBean.class, fieldHashMap).addInterceptor(new TypeAdapterInterceptor() {
            @Override
            public Object intercept(Object o) {
                CandleLine.CandleLineBean candleLineBean = (CandleLine.CandleLineBean) o;
                candleLineBean.setFlux((candleLineBean.getHeightPrice() - candleLineBean.getClosePrice()) / candleLineBean.getLastClose());
                candleLineBean.setIndex(countIndex);//直接使用索引
                countIndex++;
                dates.add(candleLineBean.getCandleTime());
                // The bar value is close minus open, so its sign and size follow the candle body.
                histogramBeens.add(new Histogram.HistogramBean(candleLineBean.getClosePrice() - candleLineBean.getOpenPrice(), candleLineBean.getTurnover()));
                return candleLineBean;
            }
        }), new TypeToken<HighEfficiencyAnalysisObjectBean<StockCodeKLineBean<CandleLine.CandleLineBean>>>() {
        }, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                HighEfficiencyAnalysisObjectBean efficiencyAnalysisObjectBean = (HighEfficiencyAnalysisObjectBean) obj;
                List<StockCodeKLineBean> lineBeen = efficiencyAnalysisObjectBean.getResults();

                if (lineBeen != null && lineBeen.size() > 0) {
                    StockCodeKLineBean stockCodeKLineBean = lineBeen.get(0);
                    ArrayList<CandleLine.CandleLineBean> candleLineBeans = stockCodeKLineBean.getArray();
                    // Unlike the day K-line fetchers, horizon mode removes no candle here. The
                    // whole batch is inserted at the front of the existing lists.
                    if (!isHorizon) {
                        kLineBean = null;
                        kLineBean = new KLineBean();
                    }
                    for (int i = 0, size = candleLineBeans.size(); i < size; i++) {
                        kLineBean.getCandleLineDataList().add(i, candleLineBeans.get(i));
                        kLineBean.getDates().add(i, dates.get(i));
                        kLineBean.getTurnovers().add(i, histogramBeens.get(i));
                    }
                    //计算均线  + MA/5   MA/10   MA/20    MA/60
                    kLineBean.setMa5DataList(getMADate(kLineBean, maFirst));
                    kLineBean.setMa10DataList(getMADate(kLineBean, maSecond));
                    kLineBean.setMa20DataList(getMADate(kLineBean, maThrid));
                    kLineBean.setMa60DataList(getMADate(kLineBean, maFourth));

                    callBack.successCallBack(kLineBean);

                } else {
                    callBack.failCallBack("-999", "-999");

                }
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });

    }

    /**
     * 复权分钟k线
     * @param callBack  回调
     * @param code   代码
     * @param market  market
     * @param ntype   类型
     * @param fqtype   fqtype
     * @param count   count
     * @param lastcount  lastcount
     */
    public void get_MIN_KLineData_ROR(final ICallBack callBack, String code, String market, String ntype, String fqtype, String count, String lastcount) {

        // Same adjustment-code mapping as getROR_KLineData: "-1", "1" and "2" become "1", "2" and
        // "3", and other values are sent unchanged.
        switch (fqtype) {
            case "-1":
                fqtype = "1";
                break;
            case "1":
                fqtype = "2";
                break;
            case "2":
                fqtype = "3";
                break;
        }


        LinkedHashMap<Integer, String> fieldHashMap = new LinkedHashMap<>();
        fieldHashMap.put(1, "candleTime");
        fieldHashMap.put(2, "openPrice");
        fieldHashMap.put(3, "heightPrice");
        fieldHashMap.put(4, "closePrice");
        fieldHashMap.put(5, "lowPrice");
        fieldHashMap.put(6, "lastClose");
        fieldHashMap.put(7, "turnover");
        fieldHashMap.put(8, "amount");
        fieldHashMap.put(9, "zd");
        fieldHashMap.put(10, "zdf");
        fieldHashMap.put(11, "hsl");
        fieldHashMap.put(17, "minKTimePoint");



        Parameter parameter = new Parameter();
        parameter.addParameter("type", ntype);
        parameter.addParameter("fqType", fqtype);
        parameter.addParameter("lastCount", lastcount);
        parameter.addParameter("count", count);
        parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(fieldHashMap));
        parameter.addParameter("stock_list", market + (!VerifyUtils.isEmptyStr(code) && code.length() == 5 ? "0" + code : code));
        parameter.addParameter("funcno", "2022");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");
        // Shared counter reset so this response's candles are numbered from 0.
        countIndex = 0;
        final List<Histogram.HistogramBean> histogramBeens = new ArrayList<>();
        final List<String> dates = new ArrayList<>();
        RequestHelper.requestObjectDeserializationByGson(false, CacheType.DISK_HIT_UPDATE, false, false, parameter, new HighEfficiencyAnalysisTypeAdapter2(CandleLine.CandleLineBean.class, fieldHashMap).addInterceptor(new TypeAdapterInterceptor() {
            @Override
            public Object intercept(Object o) {
                CandleLine.CandleLineBean candleLineBean = (CandleLine.CandleLineBean) o;
                candleLineBean.setFlux((candleLineBean.getHeightPrice() - candleLineBean.getClosePrice()) / candleLineBean.getLastClose());
                candleLineBean.setIndex(countIndex);
                countIndex++;
                dates.add(candleLineBean.getCandleTime());
                histogramBeens.add(new Histogram.HistogramBean(candleLineBean.getClosePrice() - candleLineBean.getOpenPrice(), candleLineBean.getTurnover()));

                return candleLineBean;
            }
        }), new TypeToken<HighEfficiencyAnalysisObjectBean<StockCodeKLineBean<CandleLine.CandleLineBean>>>() {
        }, new ICallBack() {

            @Override
            public void successCallBack(Object obj) {
                HighEfficiencyAnalysisObjectBean efficiencyAnalysisObjectBean = (HighEfficiencyAnalysisObjectBean) obj;
                List<StockCodeKLineBean> lineBeen = efficiencyAnalysisObjectBean.getResults();

                // An empty or missing result list gives failure "-999". Otherwise the batch is
                // stored in the same way as the unadjusted minute K-lines.
                if (lineBeen != null && lineBeen.size() > 0) {
                    StockCodeKLineBean stockCodeKLineBean = lineBeen.get(0);
                    ArrayList<CandleLine.CandleLineBean> candleLineBeans = stockCodeKLineBean.getArray();
                    if (!isHorizon) {
                          kLineBean = null;
                          kLineBean = new KLineBean();
                    }
                    for (int i = 0, size = candleLineBeans.size(); i < size; i++) {
                        kLineBean.getCandleLineDataList().add(i, candleLineBeans.get(i));
                        kLineBean.getDates().add(i, dates.get(i));
                        kLineBean.getTurnovers().add(i, histogramBeens.get(i));
                    }
                    //计算均线  + MA/5   MA/10   MA/20    MA/60
                    kLineBean.setMa5DataList(getMADate(kLineBean, maFirst));
                    kLineBean.setMa10DataList(getMADate(kLineBean, maSecond));
                    kLineBean.setMa20DataList(getMADate(kLineBean, maThrid));
                    kLineBean.setMa60DataList(getMADate(kLineBean, maFourth));

                    callBack.successCallBack(kLineBean);
                } else {
                    callBack.failCallBack("-999", "-999");
                }
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });

    }

    /**
     * 大单
     *
     */
    public void get_Large_RetailData(final ICallBack callBack) {
        // Reads the market and code from the shared parameter. A null parameter or a null market
        // throws here, because nothing is checked first.
        final StockDetailChartServiceParam stockDetailChartServiceParam = (StockDetailChartServiceParam) getDetailParam();
        String stockMarket = stockDetailChartServiceParam.getStockMarket();
        String stockCode = stockDetailChartServiceParam.getStockCode();
        // For markets "SK" and "HK", a success with a null result is sent, so the caller gets an
        // empty chart rather than an error.
        if (stockMarket.equals("SK") || stockMarket.equals("HK")) {
            callBack.successCallBack(null);
            return;
        }

        // 参数已组装但未发出请求，直接回调失败
        Parameter param = new Parameter();
        param.addParameter("stock_code", stockMarket + stockCode);
        param.addParameter("start", "0");
        param.addParameter("funcno", "70003");
        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_URL_SOCKET");
        callBack.failCallBack("999", "999");
    }

    /**
     * 时分数据处理
     */
    private void figureDataParsing(JSONArray jsonArray, ICallBack callBack) {
        // Turns intraday rows into a new TimeSharingBean. The columns are: 0 day text, 1 previous
        // close, 2 minute of day, 3 price, 4 average price, 5 volume. Zero prices and averages are
        // replaced by the first non-zero previous close, so the lines do not drop to 0 where data
        // is missing.
        TimeSharingBean timeSharingBean = new TimeSharingBean();
        StockDetailChartServiceParam stockDetailChartServiceParam = (StockDetailChartServiceParam) getDetailParam();
        double tempPrice = 0;
        double maxPrice = 0;
        try {
            double maxTurnover = 0;
            if (jsonArray.length() > 0) {
                double[] prices = new double[jsonArray.length()];
                double[] averages = new double[jsonArray.length()];
                //避免出现0点  对比时分点
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The first non-zero previous close, rounded through float, becomes the
                    // fallback value tempPrice. If every row is zero, it stays 0.
                    if (jsonArray.optJSONArray(i).optDouble(1) != 0) {
                        tempPrice = (float) jsonArray.optJSONArray(i).optDouble(1);
                        break;
                    }
                }
                //求出最大值，最小值
                double minPrice = tempPrice;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray jsonArray1 = jsonArray.optJSONArray(i);
                    if (jsonArray1 != null) {
                        double lastPointPrice;//上一个点的价格
                        // The first row sets the starting high, low and volume, and also the
                        // reference price for its own volume bar. A zero first price uses
                        // tempPrice instead.
                        if (i == 0) {//取出第一个值比较移动
                            if (jsonArray1.optDouble(3) == 0) {
                                lastPointPrice = tempPrice;
                                maxPrice = tempPrice;
                                minPrice = tempPrice;
                            } else {
                                lastPointPrice = jsonArray1.optDouble(3);
                                maxPrice = jsonArray1.optDouble(3);
                                minPrice = jsonArray1.optDouble(3);
                            }
                            maxTurnover = jsonArray1.optDouble(5);

                        } else {
                            // For later rows, the bar's reference is the previous row's raw price,
                            // so each bar's sign shows the minute-to-minute move. For example,
                            // 10.02 after 10.00 gives +0.02.
                            lastPointPrice = jsonArray.optJSONArray(i - 1).optDouble(3);
                            if (jsonArray.optJSONArray(i).optDouble(3) > maxPrice) {
                                maxPrice = jsonArray.optJSONArray(i).optDouble(3);
                            }
                            if (jsonArray.optJSONArray(i).optDouble(3) < minPrice && jsonArray.optJSONArray(i).optDouble(3) > 0) {
                                minPrice = jsonArray.optJSONArray(i).optDouble(3);
                            }
                            // Written as "not greater", so the maximum volume is also replaced
                            // when values are equal.
                            if (!(maxTurnover > jsonArray.optJSONArray(i).optDouble(5))) {
                                maxTurnover = jsonArray.optJSONArray(i).optDouble(5);
                            }

                        }
                        // Both modes collect minute labels. The five-day mode also collects each
                        // row's day text, which calacTimeChartCoordinatesValues turns into its
                        // bottom day labels.
                        switch (stockDetailChartServiceParam.getServiceType()) {
                            case 0:
                                timeSharingBean.getDates().add(DateUtils.getTimeByMinute(jsonArray1.optInt(2)));
                                break;
                            case 1:
                                timeSharingBean.getDays().add(jsonArray1.optString(0));//日期元素
                                timeSharingBean.getDates().add(DateUtils.getTimeByMinute(jsonArray1.optInt(2)));

                                break;
                        }
                        // A zero price is plotted at tempPrice rather than at 0. The average line
                        // gets the same substitution below.
                        if (jsonArray1.optDouble(3) == 0) {
                            prices[i] = tempPrice;
                        } else {
                            prices[i] = jsonArray1.optDouble(3);
                        }
                        if (jsonArray1.optDouble(4) == 0) {
                            averages[i] = tempPrice;
                        } else {
                            averages[i] = jsonArray1.optDouble(4);
                        }
                        // The bar value uses the raw price, not the substituted one, so the bar's
                        // sign follows the raw move.
                        timeSharingBean.getTurnovers().add(new Histogram.HistogramBean(jsonArray1.optDouble(3) - lastPointPrice, jsonArray1.optDouble(5)));
                    }

                    // Runs once per row but writes the same value every time: row 0's previous
                    // close, or tempPrice when that is 0.
                    if (jsonArray.optJSONArray(0).optDouble(1) == 0) {
                        timeSharingBean.setYesterday(tempPrice);
                    } else {
                        timeSharingBean.setYesterday(jsonArray.optJSONArray(0).optDouble(1));
                    }

                }
                // The two arrays are stored after the loop and have one slot per input row. A null
                // row leaves a 0 in both.
                timeSharingBean.setAverages(averages);
                timeSharingBean.setPrices(prices);

                callBack.successCallBack(timeSharingBean);

                return;
            }
        } catch (Exception e) {
            // Exceptions are only printed, and no callback is made.
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {

        // Uses the same timer name that onResume registered, so it stops the refresh task started
        // there.
        stopTimer(CHART_TIMER_NAME);

    }


    @Override
    public void releaseMemory() {
        // Drops the activity reference and the observers, cancels the base-class timer and clears
        // its task list, so no further ticks or observer notifications run from this instance.
        mTkFragmentActivity = null;
        if (_Observers != null) {
            _Observers.clear();
        }
        if (_Timer != null) {
            _Timer.cancel();
        }
        if (_TimerTasks != null) {
            _TimerTasks.clear();
        }
    }
}
