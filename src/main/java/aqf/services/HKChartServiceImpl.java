/*
 * Fetches Hong Kong stock chart data over the network, parses the JSON rows into chart beans and
 * sets the axis scales the chart views draw with. getDataList maps the service type in the detail
 * parameter to one of four request methods: intraday, K-line, adjusted K-line or minute K-line.
 * Each request's success handler passes the "results" array to a parser. The parser builds a
 * TimeSharingBean or a KLineBean and hands it to the caller's ICallBack. The kLineBean field is
 * shared between the K-line parsers and the refresh timer. onResume starts a periodic fetch that
 * pushes each result to observers, and onStop cancels it by the same timer name.
 */
package aqf.services;

import android.content.SharedPreferences;

import aqf.bean.KLineBean;
import aqf.bean.LargeRetailBean;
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
import aqf.utils.QuotationConfigUtils;
import aqf.utils.RequestUtil;

import chart.viewbeans.CandleLine;
import chart.viewbeans.Histogram;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.network.CacheType;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.jalvirex.framework.utils.Log;

import java.util.List;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：港股绘图层的数据刷新管理类
 */
public class HKChartServiceImpl extends BasicDetailKChartService {

    /**
     * Tag string; it is also used as the timer name shared by onResume and onStop.
     */
    public static final String TAG = "HKChartServiceImpl";

    /**
     * True until the timer's first run, which always fetches; later runs fetch only during refresh
     * time. onStop does not reset it, so a resumed timer goes straight to the refresh-time check.
     */
    private boolean isFirst = true;

    // 股票类型
    private int type = 0;

    /**
     * Day strings read by the five-day intraday bottom scale; characters five to eight of each
     * string become its labels. This class does not assign it.
     */
    protected List<String> dates;

    /**
     * 设置项
     */
    private SharedPreferences mSettingPreferences;

    /**
     * When true, the K-line parsers keep adding to the existing kLineBean instead of starting a
     * new one.
     */
    private boolean isHorizon = false;

    /**
     * Bean the K-line parsers fill. It is created here so that horizontal mode has a bean to add
     * rows to before any parse replaces it.
     */
    private KLineBean kLineBean;

    /* 定时器TASK名字 */
    private static final String CHART_TIMER_NAME = TAG;

    /**
     * 构造函数
     * 
     * @param tkFragmentActivity
     */
    public HKChartServiceImpl(TKFragmentActivity tkFragmentActivity, boolean isHorizon) {
        // The activity is stored again in the inherited field after the super call. releaseMemory
        // clears that field.
        super(tkFragmentActivity);
        mTkFragmentActivity = tkFragmentActivity;
        kLineBean = new KLineBean();
        this.isHorizon = isHorizon;
    }

    @Override
    public void getDataList(ICallBack callBack) {
        // Each service type picks a request and its period argument: 0 and 1 ask for one-day and
        // five-day intraday data, 2 to 4 for day, week and month K-lines, 6 to 8 for adjusted
        // K-lines with types "1" to "3", and 9 to 12 for 5, 15, 30 and 60 minute K-lines. Any
        // other value, 5 included, sends no request, and callBack is never called.
        StockDetailChartServiceParam param = (StockDetailChartServiceParam) getDetailParam();
        switch (param.getServiceType()) {
        // 分时走势（当日）
            case 0:
                getTimeSharingData(callBack, param.getStockCode(), param.getStockMarket(), "1");
                break;
            // 分时五日走势
            case 1:
                getTimeSharingData(callBack, param.getStockCode(), param.getStockMarket(), "5");
                break;
            // 日K
            case 2:
                getKLineData(callBack, param.getStockCode(), param.getStockMarket(), "day", param.getCount(), param.getLastCount());
                break;
            // 周K
            case 3:
                getKLineData(callBack, param.getStockCode(), param.getStockMarket(), "week", param.getCount(), param.getLastCount());
                break;
            // 月K
            case 4:
                getKLineData(callBack, param.getStockCode(), param.getStockMarket(), "month", param.getCount(), param.getLastCount());
                break;
            // 日复权
            case 6:
                getROR_KLineData(callBack, param.getStockCode(), param.getStockMarket(), "1", param.getFqtype() + "", param.getCount(), param.getLastCount());
                break;
            // 周复权
            case 7:
                getROR_KLineData(callBack, param.getStockCode(), param.getStockMarket(), "2", param.getFqtype() + "", param.getCount(), param.getLastCount());
                break;
            // 月复权
            case 8:
                getROR_KLineData(callBack, param.getStockCode(), param.getStockMarket(), "3", param.getFqtype() + "", param.getCount(), param.getLastCount());
                break;
            // 5分k
            case 9:
                get_MIN_KLineData(callBack, param.getStockCode(), param.getStockMarket(), "5", param.getCount(), param.getLastCount());
                break;
            // 15分k
            case 10:
                get_MIN_KLineData(callBack, param.getStockCode(), param.getStockMarket(), "15", param.getCount(), param.getLastCount());
                break;
            // 30分k
            case 11:
                get_MIN_KLineData(callBack, param.getStockCode(), param.getStockMarket(), "30", param.getCount(), param.getLastCount());
                break;
            // 60分k
            case 12:
                get_MIN_KLineData(callBack, param.getStockCode(), param.getStockMarket(), "60", param.getCount(), param.getLastCount());
                break;
        }
    }

    /**
     * Does nothing; every chart request in this class goes through the one-argument overload.
     */
    @Override
    public void getDataList(BasicServiceParameter parameter, ICallBack callBack) {

    }

    /**
     * 
     * 功能说明:获取股票K线数据
     * 
     * @param callBack
     */
    private void getKLineData(final ICallBack callBack, String code, String market, final String KType, String count, String lastcount) {

        // The market is always sent as "HK", whatever market is passed in. count and Lastcount
        // together page backward from a given bar.
        Parameter param = new Parameter();
        param.addParameter("stock_code", code);
        param.addParameter("market", "HK");
        param.addParameter("type", KType);
        param.addParameter("count", count);// 获取数据条数 (与lastcount 配合使用)
        param.addParameter("Lastcount", lastcount);// 最后一根k线的时间,返回数据不包含数据(若为零即返回最新数据)
        // The function number depends only on the length of the stock code: a five-character code
        // gets the first value and any other length gets the second.
        if (code.length() == 5) {
            param.addParameter("funcno", "200022");
        } else {
            param.addParameter("funcno", "300022");
        }

        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_HK_URL_SOCKET");
        // The response is a string, read through the DISK_HIT_UPDATE cache type. It is parsed
        // here, and a non-empty "results" array goes to figureKLineDataParsing.
        RequestHelper.requestString(false, CacheType.DISK_HIT_UPDATE, param, new ICallBack() {

            @Override
            public void successCallBack(Object obj) {
                try {
                    JSONArray jsonArray = new JSONObject(obj.toString()).optJSONArray("results");
                    // A missing or empty "results" array counts as success with a null result, so
                    // callers must handle null as "no bars".
                    if (jsonArray != null && jsonArray.length() > 0) {
                        figureKLineDataParsing(jsonArray, callBack, KType);
                    } else {
                        callBack.successCallBack(null);
                    }
                } catch (JSONException e) {
                    // If the body is not valid JSON, the error is only printed, and callBack gets
                    // neither a success nor a failure call.
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String error, String errorno) {
                callBack.failCallBack(error, errorno);
            }
        });

    }

    /**
     * 功能说明: 获取分时图数据
     * 
     * @param callBack 　　回调函数
     * @param code
     * @param market
     * @param dayItems 　 天数 (1日2日3日4日5日)
     */
    private void getTimeSharingData(final ICallBack callBack, String code, String market, String dayItems) {
        // nStart "0" asks for data from the first offset. dayItems is "1" or "5", as chosen by
        // getDataList.
        Parameter param = new Parameter();

        param.addParameter("stock_code", code);
        param.addParameter("market", "HK");
        param.addParameter("nStart", "0"); // 请求数据的起始偏移量
        param.addParameter("dayitems", dayItems);

        // The function number is chosen by code length, in the same way as the K-line request.
        if (code.length() == 5) {
            param.addParameter("funcno", "200011");
        } else {
            param.addParameter("funcno", "300011");
        }
        param.addParameter("version", "1");
        param.addParameter("urlName", "HQ_HK_URL_SOCKET");
        // Unlike the K-line requests, this one uses Request.getJsonData and gets a JSONObject
        // directly, with network errors reported through onError.
        Request.getJsonData(param, new ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject obj) {
                com.android.jalvirex.framework.utils.Log.d("----200011-300011----" + obj);
                JSONArray jsonArray = obj.optJSONArray("results");
                if (jsonArray != null && jsonArray.length() > 0) {
                    figureDataParsing(jsonArray, callBack);
                } else if (obj.optString("errorNo").equals("0")) {
                    JSONArray jsonArray2 = new JSONArray();
                    JSONArray jsonArray1 = new JSONArray();
                    jsonArray1.put(0);
                    jsonArray1.put(0);
                    jsonArray1.put(0);
                    jsonArray1.put(0);
                    jsonArray1.put(0);
                    jsonArray1.put(0);
                    jsonArray2.put(jsonArray1);
                    figureDataParsing(jsonArray2, callBack);
                } else {
                    // An empty result with any other errorNo is reported as a failure with code
                    // "-999".
                    callBack.failCallBack("-999", "date is null");
                }
            }

            @Override
            public void onError(Exception arg0) {
                // RequestUtil turns the exception into a failure call on callBack.
                RequestUtil.doErrorResponse(arg0, callBack);
            }
        });
    }

    /**
     * 功能说明:请求复权数据
     * 
     * @param callBack
     */
    public void getROR_KLineData(final ICallBack callBack, String code, String market, final String KType, String fqtype, String count, String lastcount) {
        // Adjusted K-line request. Unlike getKLineData, it forwards the caller's market and uses
        // the "code" and "lastCount" keys. The KType "1", "2" or "3" comes from getDataList, and
        // fqtype comes from the parameter's fqtype.
        Parameter param2 = new Parameter();
        param2.addParameter("code", code);
        param2.addParameter("market", market);
        param2.addParameter("type", KType);
        param2.addParameter("fqType", fqtype);
        param2.addParameter("count", count);// 获取数据条数 (与lastcount 配合使用)
        param2.addParameter("lastCount", lastcount);// 最后一根k线的时间,返回数据不包含数据(若为零即返回最新数据)
        param2.addParameter("version", "1");
        param2.addParameter("funcno", "20031");
        param2.addParameter("urlName", "HQ_URL_SOCKET");
        // The response is handled the same way as in getKLineData: non-empty results are parsed,
        // empty results give a null success, and a JSON error is only printed.
        RequestHelper.requestString(false, CacheType.DISK_HIT_UPDATE, param2, new ICallBack() {

            @Override
            public void successCallBack(Object obj) {
                try {
                    JSONArray jsonArray = new JSONObject(obj.toString()).optJSONArray("results");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        figureKLineDataParsing(jsonArray, callBack, KType);
                    } else {
                        callBack.successCallBack(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failCallBack(String error, String errorno) {
                callBack.failCallBack(error, errorno);
            }
        });

    }

    /**
     * 功能说明:请求分钟K线
     * 
     * @param callBack
     */
    public void get_MIN_KLineData(final ICallBack callBack, String code, String market, String ntype, String count, String lastcount) {
        // Minute K-line request. ntype is the bar length in minutes ("5", "15", "30" or "60"), and
        // market is passed through unchanged.
        Parameter param2 = new Parameter();
        param2.addParameter("code", code);
        param2.addParameter("market", market);
        param2.addParameter("ntype", ntype);// 分钟类型
        param2.addParameter("count", count);// 获取数据条数 (与lastcount 配合使用)
        param2.addParameter("lastCount", lastcount);// 最后一根k线的时间,返回数据不包含数据(若为零即返回最新数据)
        param2.addParameter("version", "1");
        param2.addParameter("funcno", "20012");
        param2.addParameter("urlName", "HQ_URL_SOCKET");
        RequestHelper.requestString(false, CacheType.DISK_HIT_UPDATE, param2, new ICallBack() {

            @Override
            public void successCallBack(Object obj) {
                try {
                    JSONObject object = new JSONObject(obj.toString());
                    JSONArray jsonArray = object.optJSONArray("results");
                    // The top-level "IsSame" string is read beside "results" and stored on the
                    // KLineBean by the minute parser.
                    String isSame = object.optString("IsSame");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        figureMinKLineDataParsing(jsonArray, isSame, callBack);
                    } else {
                        callBack.successCallBack(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String error, String errorno) {
                callBack.failCallBack(error, errorno);
            }
        });

    }

    /**
     * 功能说明:日、周、月K线数据解析
     */
    public final void figureKLineDataParsing(JSONArray jsonArray, ICallBack callBack, String type) {
        CandleLine.CandleLineBean candleLineBean;
        if (jsonArray == null || jsonArray.length() == 0) {
            callBack.successCallBack(null);
        }
        // In horizontal mode the old bean is kept. Because every list write below is add(i, ...),
        // the new batch is inserted at positions 0 to n-1 and the bars already loaded move to the
        // right. For example, with 100 bars held and 50 new ones, the new bars become indexes 0 to
        // 49 and the old ones 50 to 149.
        if (!isHorizon) {
            kLineBean = null;
            kLineBean = new KLineBean();
        }
        // Running price and volume extremes for the batch. sPrice and sTurnover are 1 here, so
        // prices and volumes are stored as received.
        double ymax = 0, ymin = 0, yturnovermax = 0;
        float sPrice = 1;
        float sTurnover = 1;
        int tradingidex = 8;
        getType();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Row layout read here: 0 date, 1 open, 2 high, 3 close, 4 low, 5 zdf, 6 zd, 7
                // flux, 8 volume, 9 amount.
                JSONArray data = jsonArray.getJSONArray(i);
                candleLineBean = new CandleLine.CandleLineBean();
                candleLineBean.setOpenPrice((float) data.getDouble(1) / sPrice);// 开盘价
                candleLineBean.setClosePrice((float) data.getDouble(3) / sPrice);// 收盘价
                candleLineBean.setHeightPrice((float) data.getDouble(2) / sPrice);// 最高价
                candleLineBean.setLowPrice((float) data.getDouble(4) / sPrice);// 最低价
                candleLineBean.setIndex(i);
                candleLineBean.setZdf((float) data.getDouble(5));
                candleLineBean.setZd((float) data.getDouble(6));
                candleLineBean.setFlux((float) data.getDouble(7));
                candleLineBean.setAmount((float) data.getDouble(9));
                // Volume is read from column 8 (tradingidex) with getLong. A fractional value is
                // truncated, while the extremes below use optDouble.
                candleLineBean.setTurnover(data.getLong(tradingidex) / sTurnover);// 成交量
                if (i == 0) {
                    ymax = candleLineBean.getHeightPrice();// 用来确定y轴的最大值
                    ymin = candleLineBean.getLowPrice();
                    yturnovermax = ((float) data.optDouble(tradingidex)) / sTurnover;
                } else {
                    if (candleLineBean.getHeightPrice() > ymax) {
                        ymax = candleLineBean.getHeightPrice();
                    }
                    // After the first row, a low of zero or less never lowers ymin, so empty bars
                    // do not drag the price axis to zero.
                    if (candleLineBean.getLowPrice() > 0) {
                        if (candleLineBean.getLowPrice() < ymin) {
                            ymin = candleLineBean.getLowPrice();
                        }
                    }
                    // Because the comparison is negated, a value equal to the running maximum
                    // replaces it. So does NaN, which optDouble returns for a missing column.
                    if (!(yturnovermax > (data.optDouble(tradingidex) / sTurnover))) {
                        yturnovermax = (float) data.optDouble(tradingidex) / sTurnover;
                    }
                }
                // 获取日期列表
                kLineBean.getDates().add(i, data.getString(0));
                // 获取K线图数据
                kLineBean.getCandleLineDataList().add(i, candleLineBean);
                // A bar with equal open and close has no body, so its volume bar's sign comes from
                // the previous close. An open at or above that close gives +1.0, and a lower open
                // gives -1.0. For example, open and close of 10 after a close of 9.8 gives +1.0.
                // On the first bar, the value falls through to close minus open, which is 0.
                if (candleLineBean.getClosePrice() == candleLineBean.getOpenPrice() && i > 0) {
                    CandleLine.CandleLineBean candleLineBean2 = kLineBean.getCandleLineDataList().get(i - 1);
                    if (candleLineBean.getOpenPrice() >= candleLineBean2.getClosePrice()) {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(1.0, ((float) data.getDouble(tradingidex)) / sTurnover));
                    } else if (candleLineBean.getOpenPrice() < candleLineBean2.getClosePrice()) {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(-1.0, ((float) data.getDouble(tradingidex)) / sTurnover));
                    } else {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(-1.0, ((float) data.getDouble(tradingidex)) / sTurnover));
                    }
                } else {
                    // 获取成交量
                    kLineBean.getTurnovers().add(
                            i,
                            new Histogram.HistogramBean(candleLineBean.getClosePrice() - candleLineBean.getOpenPrice(), ((float) data.getDouble(tradingidex))
                                    / sTurnover));
                }
            }
            // The four moving averages are computed only after every row has been added, because
            // each one reads the full candle list of the bean.
            kLineBean.setMa5DataList(getMADate(kLineBean, maFirst));
            kLineBean.setMa10DataList(getMADate(kLineBean, maSecond));
            kLineBean.setMa20DataList(getMADate(kLineBean, maThrid));
            kLineBean.setMa60DataList(getMADate(kLineBean, maFourth));
            // The caller receives the shared kLineBean itself, not a copy, so a later parse in
            // horizontal mode changes the object the caller holds.
            callBack.successCallBack(kLineBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void figureMinKLineDataParsing(JSONArray jsonArray, String isSame, ICallBack callBack) {
        CandleLine.CandleLineBean candleLineBean;
        if (jsonArray == null || jsonArray.length() == 0) {
            callBack.successCallBack(null);
        }
        if (!isHorizon) {
            kLineBean = null;
            kLineBean = new KLineBean();
        }
        double ymax = 0, ymin = 0, yturnovermax = 0;
        float sPrice = 1;
        float sTurnover = 1;
        int tradingidex = 7;
        // The stock type decides the divisor for raw prices. Types 3, 4, 10, 11 and 12 divide by
        // 10, types 6 and 14 by 100, types 19 and 20 by 1000, and all others by 1. For example,
        // type 6 turns a raw 1234 into 12.34.
        int stockType = getType();
        // 按股票类型确定价格的倍数
        if (stockType == 3 || stockType == 4 || stockType == 11 || stockType == 12 || stockType == 10) {
            sPrice = 10;
        } else if (stockType == 6 || stockType == 14) {
            sPrice = 100;
        } else if (stockType == 3 || stockType == 4 || stockType == 11 || stockType == 12 || stockType == 19 || stockType == 20) {
            sPrice = 1000;
        }
        // The response's IsSame value is stored on the bean before the rows are added.
        kLineBean.setSame(isSame);
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray data = jsonArray.getJSONArray(i);
                candleLineBean = new CandleLine.CandleLineBean();
                // Minute rows use a different layout: 0 date, 1 minute value turned into a time
                // label by DateUtils, 2 open, 3 close, 4 high, 5 low, 6 last close, 7 volume.
                candleLineBean.setCandleTime(DateUtils.getTimeByMinute((int) data.getDouble(1)));
                candleLineBean.setOpenPrice((float) data.getDouble(2) / sPrice);
                candleLineBean.setClosePrice((float) data.getDouble(3) / sPrice);
                candleLineBean.setHeightPrice((float) data.getDouble(4) / sPrice);
                candleLineBean.setLowPrice((float) data.getDouble(5) / sPrice);
                candleLineBean.setLastClose((float) data.getDouble(6) / sPrice);
                candleLineBean.setIndex(i);
                candleLineBean.setTurnover(data.getLong(tradingidex) / sTurnover);
                if (i == 0) {
                    ymax = candleLineBean.getHeightPrice();// 用来确定y轴的最大值
                    ymin = candleLineBean.getLowPrice();
                    yturnovermax = ((float) data.optDouble(tradingidex)) / sTurnover;
                } else {
                    if (candleLineBean.getHeightPrice() > ymax) {
                        ymax = candleLineBean.getHeightPrice();
                    }
                    if (candleLineBean.getLowPrice() > 0) {
                        if (candleLineBean.getLowPrice() < ymin) {
                            ymin = candleLineBean.getLowPrice();
                        }
                    }
                    if (!(yturnovermax > (data.optDouble(tradingidex) / sTurnover))) {
                        yturnovermax = (float) data.optDouble(tradingidex) / sTurnover;
                    }
                }
                // 获取日期列表
                kLineBean.getDates().add(i, data.getString(0));
                // 获取K线图数据
                kLineBean.getCandleLineDataList().add(i, candleLineBean);
                // For a flat bar, only an open strictly above the previous close gives +1.0. An
                // equal open gives -1.0, while the daily parser gives +1.0 in that case.
                if (candleLineBean.getClosePrice() == candleLineBean.getOpenPrice() && i > 0) {
                    CandleLine.CandleLineBean candleLineBean2 = kLineBean.getCandleLineDataList().get(i - 1);
                    if (candleLineBean.getOpenPrice() > candleLineBean2.getClosePrice()) {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(1.0, ((float) data.getDouble(tradingidex)) / sTurnover));
                    } else if (candleLineBean.getOpenPrice() < candleLineBean2.getClosePrice()) {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(-1.0, ((float) data.getDouble(tradingidex)) / sTurnover));
                    } else {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(-1.0, ((float) data.getDouble(tradingidex)) / sTurnover));
                    }
                } else {
                    // 获取成交量
                    kLineBean.getTurnovers().add(
                            i,
                            new Histogram.HistogramBean(candleLineBean.getClosePrice() - candleLineBean.getOpenPrice(), ((float) data.getDouble(tradingidex))
                                    / sTurnover));
                }
            }

            kLineBean.setMa5DataList(getMADate(kLineBean, maFirst));
            kLineBean.setMa10DataList(getMADate(kLineBean, maSecond));
            kLineBean.setMa20DataList(getMADate(kLineBean, maThrid));
            kLineBean.setMa60DataList(getMADate(kLineBean, maFourth));
            callBack.successCallBack(kLineBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能说明:MA5，MA10，MA20，MA60的生成
     * 
     * @param kLineBean
     * @param days
     * @return
     */
    @Override
    public double[] getMADate(KLineBean kLineBean, int days) {
        // Delegates to KlinesUtils and logs how long it took in milliseconds.
        long begin = System.currentTimeMillis();
        double[] maData = KlinesUtils.getMaByDays(kLineBean, days);
        long last = System.currentTimeMillis();
        Log.d(" @@@ MA计算耗时 ---- " + (last - begin));
        return maData;
    }

    /**
     * 功能说明:获得最近一组数据的MA值
     * 
     * @param kLineBean
     * @param days
     * @param type
     * @return
     */
    public String getLastMa(KLineBean kLineBean, int days, int type) {
        // Gives the simple average of the last days closes, or "0.0" when fewer bars exist. For
        // example, with days 3 and closes 10, 11 and 12 at the end, the sum is 33 and the average
        // 11, formatted by NumberUtils with type.
        if (kLineBean.getCandleLineDataList().size() < days) {
            return "0.0";
        }

        double ma = 0;
        int end = kLineBean.getCandleLineDataList().size() - 1;

        // Walks back from the newest bar and adds up exactly days closes.
        for (int i = end; i > end - days; i--) {
            ma += kLineBean.getCandleLineDataList().get(i).getClosePrice();
        }

        return NumberUtils.format(ma / days, type) + "";
    }

    /**
     * 功能说明：计算坐标点
     * 
     * @param startIndex
     * @param showNums
     * @param kLineBean
     * @param ymax
     * @param ymin
     * @param yturnovermax
     * @param charViewWidth
     */
    @Override
    public void calacCandleChartCoordinatesValues(int startIndex, int showNums, KLineBean kLineBean, double ymax, double ymin, double yturnovermax,
            float charViewWidth) {
        // The work is done in KlinesUtils with the current detail parameter. Any exception it
        // throws is dropped without a log, so the coordinates may be left unset.
        StockDetailChartServiceParam param = (StockDetailChartServiceParam) getDetailParam();
        try {
            KlinesUtils.calacCandleChartCoordinatesValues(startIndex, showNums, kLineBean, ymax, ymin, yturnovermax, param, charViewWidth);
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing for Hong Kong charts.
     */
    @Override
    public void calacLargeRetailChartCoordinatesValues(LargeRetailBean largeRetailBean, double ymax, double ymin) {

    }

    /*
     * 分时数据解析
     */
    private void figureDataParsing(JSONArray jsonArray, ICallBack callBack) {
        try {
            // Intraday row layout: 0 day string, 1 previous close, 2 minute value, 3 price, 4
            // average price, 5 volume.
            TimeSharingBean bean = new TimeSharingBean();
            StockDetailChartServiceParam param = (StockDetailChartServiceParam) getDetailParam();
            List<Histogram.HistogramBean> TurnoverDataList = bean.getTurnovers();

            float tempPrice = 0, ymax = 0, yturnovermax = 0;

            if (jsonArray.length() > 0) {
                double[] closePrice = new double[jsonArray.length()];
                double[] averagePrice = new double[jsonArray.length()];
                // 默认获取 昨日收盘价格
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The first row with a non-zero column 1 gives tempPrice. It is the fallback
                    // for zero prices and averages and for the yesterday value. If no row has one,
                    // it stays 0.
                    if (jsonArray.optJSONArray(i).optDouble(1) != 0) {
                        tempPrice = (float) jsonArray.optJSONArray(i).optDouble(1);
                        break;
                    }
                }
                // ymin starts from tempPrice, but the first row resets it.
                float ymin = tempPrice;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray data = jsonArray.optJSONArray(i);
                    if (data != null) {
                        // 上一个点的价格
                        float yesday;
                        // The first row sets the starting extremes and the reference price. A zero
                        // price falls back to tempPrice, so a feed that opens with zeros still
                        // starts at the previous close.
                        if (i == 0) {
                            if (data.optDouble(3) == 0f) {
                                yesday = tempPrice;
                                ymax = tempPrice;
                                ymin = tempPrice;
                            } else {
                                yesday = (float) data.optDouble(3);
                                ymax = (float) data.optDouble(3);
                                ymin = (float) data.optDouble(3);
                            }
                            yturnovermax = (float) data.optDouble(5);

                        } else {
                            // Each later row's reference is the previous row's raw price, without
                            // the zero fallback. A zero price only lowers ymin when it is above 0,
                            // so zeros never become the minimum.
                            yesday = (float) jsonArray.optJSONArray(i - 1).optDouble(3);

                            if (jsonArray.optJSONArray(i).optDouble(3) > ymax) {
                                ymax = (float) jsonArray.optJSONArray(i).optDouble(3);
                            }
                            if (jsonArray.optJSONArray(i).optDouble(3) < ymin && jsonArray.optJSONArray(i).optDouble(3) > 0) {
                                ymin = (float) jsonArray.optJSONArray(i).optDouble(3);
                            }
                            if (!(yturnovermax > jsonArray.optJSONArray(i).optDouble(5))) {
                                yturnovermax = (float) jsonArray.optJSONArray(i).optDouble(5);
                            }

                        }
                        // 设置数据
                        switch (param.getServiceType()) {
                            // One-day charts store only time labels. Five-day charts also store
                            // the day string of each row, so days and dates stay the same length
                            // as the price arrays.
                            case 0:

                                bean.getDates().add(DateUtils.getTimeByMinute(data.optInt(2)));
                                break;
                            case 1:
                                bean.getDays().add(data.optString(0));
                                bean.getDates().add(DateUtils.getTimeByMinute(data.optInt(2)));
                                break;
                        }

                        // Zero prices and averages are replaced with tempPrice, so the line stays
                        // at the previous close instead of dropping to zero.
                        if (data.optDouble(3) == 0f) {
                            closePrice[i] = tempPrice;
                        } else {
                            closePrice[i] = (float) data.optDouble(3);
                        }
                        if (data.optDouble(4) == 0f) {
                            averagePrice[i] = tempPrice;
                        } else {
                            averagePrice[i] = (float) data.optDouble(4);
                        }

                        // Each volume bar carries the price change from the reference price as its
                        // first value. For example, 10.0 after 10.2 gives -0.2.
                        TurnoverDataList.add(new Histogram.HistogramBean((float) data.optDouble(3) - yesday, ((float) data.optDouble(5))));
                    }
                    // Yesterday's price comes from the first row's column 1, or from tempPrice if
                    // that is zero. It is set again on each pass with the same value.
                    if (jsonArray.optJSONArray(0).optDouble(1) == 0f) {
                        bean.setYesterday(tempPrice);
                    } else {
                        bean.setYesterday(jsonArray.optJSONArray(0).optDouble(1));
                    }

                }
                // Price bounds here are the raw extremes. calacTimeChartCoordinatesValues later
                // replaces them with the symmetric scale ends.
                bean.setYMaxPrice(ymax);
                bean.setYMinPrice(ymin);
                bean.setYMinTurnover(0);
                bean.setYMaxTurnover(yturnovermax);
                bean.setAverages(averagePrice);
                bean.setPrices(closePrice);
                callBack.successCallBack(bean);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void calacTimeChartCoordinatesValues(TimeSharingBean bean, double ymax, double ymin, double yturnovermax) {

        // -1 is the default percentage for both ends. When yesterday's price is 0 it stays in
        // place and gives a ±1% scale.
        double increaseMax = -1, increaseMin = -1;
        StockDetailChartServiceParam param = (StockDetailChartServiceParam) getDetailParam();
        List<String> leftSacle = bean.getLeftScale();
        List<String> rightScale = bean.getRightScale();
        List<String> bottomScale = bean.getBottomScale();
        leftSacle.clear();
        rightScale.clear();
        bottomScale.clear();
        // 计算右侧坐标值
        double yesday = bean.getYesterday();
        // Both ends are set to minus the larger absolute percentage, so the axis is symmetric
        // around yesterday's price. For example, with yesterday 10, ymax 11 and ymin 9.5, the
        // percentages are +10 and -5, and both become -10. Equal non-zero sizes are kept as they
        // are, and zero on both sides becomes -1.
        if (yesday != 0.0f) {
            increaseMax = (ymax - yesday) / (yesday) * 100;
            increaseMin = (ymin - yesday) / (yesday) * 100;
            if (Math.abs(increaseMax) > Math.abs(increaseMin)) {
                increaseMin = -Math.abs(increaseMax);
                increaseMax = -Math.abs(increaseMax);
            } else if (Math.abs(increaseMax) < Math.abs(increaseMin)) {
                increaseMax = -Math.abs(increaseMin);
                increaseMin = -Math.abs(increaseMin);
            } else if (Math.abs(increaseMax) == Math.abs(increaseMin) && increaseMin != 0) {
                increaseMax = increaseMax;
                increaseMin = increaseMin;
            } else {
                increaseMax = -1;
                increaseMin = -1;
            }

        }
        // The chosen end is made negative, so the loop below can count from the top of the scale
        // to the bottom.
        double iAverageMax = Math.abs(increaseMax) > Math.abs(increaseMin) ? increaseMax : increaseMin;
        // 左右两端值是对称的
        if (iAverageMax > 0) {
            iAverageMax = iAverageMax * (-1);
        }

        // 纬线的数量
        int latitudeNum = param.getLatitudeNums();
        // For each latitude line from top to bottom, the percentage is iAverageMax -
        // (2*iAverageMax/(latitudeNum-1))*i. With -10 and 5 lines, this gives 10, 5, 0, -5 and
        // -10. latitudeNum must be at least 2, or the step divides by zero.
        for (int i = latitudeNum - 1; i >= 0; i--) {
            String pitch = iAverageMax - (2 * iAverageMax / (latitudeNum - 1)) * i + "";
            pitch = NumberUtils.format(pitch, 2, true);
            rightScale.add(pitch + "%");
            // The formatted percentage is turned back into a price: p*yesday/100 + yesday. With
            // yesterday 10, the percentages above give 11, 10.5, 10, 9.5 and 9, formatted by the
            // stock type.
            pitch = Float.parseFloat(pitch) * yesday / 100 + yesday + "";
            pitch = NumberUtils.format(pitch, getType());
            leftSacle.add(pitch);
        }
        // 计算底部坐标值

        // 经线的数量
        int longitudeNum = param.getLongitudeNums();
        String xScale;
        switch (param.getServiceType()) {
            case 0:
                // One-day labels go at the first line, the middle line (only when there are more
                // than 2 lines) and the last line. With 5 lines this gives "9:30", "",
                // "12:00/13:00", "" and "16:00".
                for (int i = 0; i < longitudeNum; i++) {
                    xScale = "";
                    if (i == 0) {
                        xScale = "9:30";
                    } else if (i == (longitudeNum / 2) && longitudeNum > 2) {
                        xScale = "12:00/13:00";
                    } else if (i == (longitudeNum - 1)) {
                        xScale = "16:00";
                    }
                    bottomScale.add(xScale);
                }
                break;
            case 1:
                // Five-day labels are taken from the dates field. A string of at least 8
                // characters gives characters 5–6, a dash and characters 7–8, and repeated labels
                // are skipped. If dates is null, the bottom scale stays empty.
                if (dates != null) {
                    for (int i = 0; i < dates.size(); i++) {
                        xScale = dates.get(i);
                        if (xScale.length() >= 8) {
                            xScale = xScale.substring(4, 6) + "-" + xScale.substring(6, 8);
                            if (i == 0) {
                                bottomScale.add(xScale);
                            } else {
                                if (!bottomScale.contains(xScale)) {
                                    bottomScale.add(xScale);
                                }
                            }

                        }

                    }
                    // The labels are padded with empty strings up to the longitude count, so every
                    // vertical line has an entry.
                    for (int i = bottomScale.size(); i < longitudeNum; i++) {
                        bottomScale.add("");
                    }
                }
                break;
        }

        try {
            // The price bounds are replaced by the first and last left-scale values, so the drawn
            // line fits the symmetric scale. A parse error leaves the earlier values in place.
            bean.setYMaxTurnover(yturnovermax);
            bean.setYMinTurnover(0);
            bean.setYMaxPrice(Double.parseDouble(bean.getLeftScale().get(0)));
            bean.setYMinPrice(Double.parseDouble(bean.getLeftScale().get(bean.getLeftScale().size() - 1)));

        } catch (Exception e) {
        }

    }

    /**
     * 获取股票类型
     * */
    public int getType() {
        return type;
    }

    /**
     * 设置股票类型
     * */
    public void setType(int type) {
        // Stock type used by the minute-bar price divisor and by the left-scale price format. The
        // default 0 gives a divisor of 1.
        this.type = type;
    }

    public final StockDetailChartBean getCachList(int type) {
        // Always returns null, whatever the type.
        return null;

    }

    /*
     * 应用运行到前台(重新显示在前台)
     */
    @Override
    public void onResume() {
        // Schedules a repeating task under CHART_TIMER_NAME, using the inherited
        // reFreshTimeInterval. Each result goes to the observers under the current service type,
        // and failures are ignored.
        startTimer(CHART_TIMER_NAME, new TimerTask() {
            @Override
            public void run() {
                // Each run first replaces kLineBean with an empty one, so a timer refresh never
                // adds to bars kept in horizontal mode.
                setNewKlineBean(new KLineBean());
                if (isFirst) {
                    // 发送第一次的信息请求
                    getDataList(new ICallBack() {
                        @Override
                        public void failCallBack(String error, String errorno) {
                        }

                        @Override
                        public void successCallBack(Object result) {
                            notifyDataObserver(((StockDetailChartServiceParam) getDetailParam()).getServiceType(), result);
                        }
                    });
                    // After the first fetch, the interval field takes the configured price refresh
                    // interval.
                    reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
                    isFirst = false;
                } else {// 重复的请求定时刷新
                    // Later runs fetch only when DateUtils says the current time is a refresh time
                    // for this market. Otherwise the run only resets the bean.
                    if (DateUtils.isRefreshTime(System.currentTimeMillis(), getMarket()))
                        getDataList(new ICallBack() {
                            @Override
                            public void failCallBack(String error, String errorno) {
                            }

                            @Override
                            public void successCallBack(Object result) {
                                notifyDataObserver(((StockDetailChartServiceParam) getDetailParam()).getServiceType(), result);
                            }
                        });
                }
            }
        }, reFreshTimeInterval);

    }

    /*
     * 应用运行到后台时（完全退出）
     */
    @Override
    public void onStop() {
        // Stops the task started in onResume by the same timer name.
        stopTimer(CHART_TIMER_NAME);
    }

    @Override
    public void releaseMemory() {
        // Drops the activity reference and empties the inherited observer and timer-task
        // collections. The object should not be used for requests after this.
        mTkFragmentActivity = null;
        if (_Observers != null) {
            _Observers.clear();
        }
        if (_TimerTasks != null) {
            _TimerTasks.clear();
        }
    }

    public final void setNewKlineBean(KLineBean kLineBean) {
        // Replaces the shared bean that the K-line parsers fill. onResume calls it before every
        // timed fetch.
        this.kLineBean = kLineBean;
    }
}
