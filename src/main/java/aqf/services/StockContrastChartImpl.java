/*
 * Fetches quote data for several securities and turns each into a ContrastLineBean held in one
 * shared ContrastChartBean, so their moves can be drawn on one chart. A caller sets the range with
 * setChartDataType and then calls addOneContrastLine or getTodayLineData. getChartData chooses an
 * intraday or a daily request from that range, and the response is parsed into price and percent
 * arrays stored under the key "market:code". The two calac methods then fill the bean's left price
 * labels, right percent labels and bottom time labels from the bean's extremes and its lines'
 * dates.
 */
package aqf.services;

import aqf.bean.ContrastChartBean;
import aqf.bean.ContrastLineBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.interfaces.ICallBack;
import aqf.requests.Request;
import aqf.utils.DateUtils;
import aqf.utils.NumberUtils;
import aqf.utils.RequestUtil;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.network.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockContrastChartImpl extends BasicDetailService {
    private static final String TAG = "zk_StockContrastListImpl_";
    /**
     * Range codes for setChartDataType. getChartData's switch matches them by their literal values
     * 1 to 6, and only 1 selects the intraday request.
     */
    public static int CHART_DATA_TODAY_TYPE = 1;//当日
    public static int CHART_DATA_FIVE_TYPE = 2;//5日
    public static int CHART_DATA_MONTH_TYPE = 3;//1月
    public static int CHART_DATA_QUARTER_TYPE = 4;//3月
    public static int CHART_DATA_HALFYEAR_TYPE = 5;//6月
    public static int CHART_DATA_YEAR_TYPE = 6;//1年
    /**
     * Range used by every later fetch; it starts at the intraday code.
     */
    private int chartShowType = CHART_DATA_TODAY_TYPE;

    /**
     * Shared result of every fetch. Each parsed line is put into its map, so lines from earlier
     * calls stay until a line with the same market and code replaces them.
     */
    private ContrastChartBean chartBean;

    public StockContrastChartImpl() {
        chartBean = new ContrastChartBean();
    }

    @Override
    public void getDataList(ICallBack callBack) {

    }

    @Override
    public void getDataList(BasicServiceParameter param, ICallBack callBack) {

    }

    public void setChartDataType(int type) {
        chartShowType = type;
    }

    /**
     * Fetches one security for the current range and adds it to the shared bean. The callback
     * receives the whole ContrastChartBean, or null on an empty daily response, or a failure. The
     * arguments are passed on in getChartData's different order: name, code, market, type.
     */
    public void addOneContrastLine(final String market, final String code, final String type, final String name, final ICallBack callBack) {

        getChartData(name, code, market, type, chartShowType, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                callBack.successCallBack(obj);
            }

            @Override
            public void failCallBack(String msg, String obj) {
                callBack.failCallBack(msg, obj);
            }
        });

    }

    /**
     * Turns the range code into a request: range 1 asks for minute data and the others ask for
     * daily records. The type string is parsed to an int for price scaling; a non-numeric type
     * leaves it at 0, which keeps the divisor at 100.
     */
    private void getChartData(final String name, final String code, final String market, final String type, int chartDataType, final ICallBack callBack) {

        // Days of history per range; any code outside 2 to 6 keeps this default of 5.
        int count = 5;
        int intType = 0;
        try {
            intType = Integer.parseInt(type);
        } catch (Exception e) {
        }
        switch (chartDataType) {
            case 1:

                break;
            case 2:
                count = 5;
                break;
            case 3:
                count = 30;
                break;
            case 4:
                count = 90;
                break;
            case 5:
                // Integer division gives 182 days.
                count = 365 / 2;
                break;
            case 6:
                count = 365;
                break;
        }

        final int finalIntType = intType;
        final int finalCount = count;
        if (chartDataType != 1) {

            Parameter parameter = new Parameter();
            parameter.addParameter("stock_code", code);
            parameter.addParameter("market", market);
            parameter.addParameter("type", "day");
            // One record more than the range, so range 3 requests 31 records.
            parameter.addParameter("count", "" + (finalCount + 1));        //个数
            parameter.addParameter("Lastcount", "0");
            parameter.addParameter("funcno", "20029");
            parameter.addParameter("version", "1");
            parameter.addParameter("urlName", "HQ_URL_SOCKET");
            Request.getJsonData(parameter, new ResponseListener<JSONObject>() {
                @Override
                public void onResponse(JSONObject responseObj) {
                    JSONArray stockInfoArray = responseObj.optJSONArray("results");
                    // 返回结果集数组
                    if (stockInfoArray != null && stockInfoArray.length() > 0) {
                        figureLineDataParsing(market, code, name, finalIntType, stockInfoArray, callBack);
                    } else {
                        // An empty daily result is reported as success with null rather than as a
                        // failure.
                        callBack.successCallBack(null);
                    }
                }

                @Override
                public void onError(Exception exception) {
                    RequestUtil.doErrorResponse(exception, callBack);
                }
            });
        } else {
            Parameter parameter = new Parameter();
            String codes = code;
            // HK and SK codes get a leading zero for the intraday request only; the line is still
            // stored under the unprefixed code.
            if (market.equals("HK") || market.equals("SK")) {
                codes = "0" + code;
            }
            parameter.addParameter("dayitems", "1");
            parameter.addParameter("stock_code", codes);
            parameter.addParameter("market", market);
            parameter.addParameter("funcno", "30029");
            parameter.addParameter("version", "1");
            parameter.addParameter("urlName", "HQ_URL_SOCKET");
            Request.getJsonData(parameter, new ResponseListener<JSONObject>() {
                @Override
                public void onResponse(JSONObject responseObj) {
                    JSONArray stockInfoArray = responseObj.optJSONArray("results");
                    if (stockInfoArray != null && stockInfoArray.length() > 0) {
                        figureTodayLineDataParsing(market, code, finalIntType, name, stockInfoArray, callBack);
                    } else {
                        // Unlike the daily branch, an empty intraday result goes to failCallBack
                        // with the ERROR999 code and text.
                        callBack.failCallBack(RequestUtil.ERROR999, RequestUtil.ERROR999INFO);
                    }
                }

                @Override
                public void onError(Exception exception) {
                    RequestUtil.doErrorResponse(exception, callBack);
                }
            });
        }


    }

    /**
     * Parses daily K-line results into a 365-point contrast line, padding missing leading days.
     */
    private void figureLineDataParsing(String market, String code, String name, int type, JSONArray resultsArr, ICallBack callBack) {

        if (resultsArr == null || resultsArr.length() == 0) {
            callBack.successCallBack(null);
        }
        // Raw closes are divided by this value. A raw close of 1234 gives 12.34, or 1.234 for the
        // listed type codes, which use 1000.
        double mul = 100.0;
        if (type == 3 || type == 4 || type == 5 || type == 10
                || type == 11 || type == 12 || type == 13 || type == 19
                || type == 20
                ) {
            mul = 1000;
        }

        // There are always 365 slots. Leading slots that have no record keep price 0 and percent
        // 0, and their date is the placeholder "00000000".
        double[] priceArray = new double[365];
        double[] zdfArray = new double[365];
        double frist = 0;
        double now = 0;

        HashMap<String, ContrastLineBean> cur = chartBean.getLines();
        ContrastLineBean bean = new ContrastLineBean();
        bean.setName(name);
        bean.setCode(code);
        bean.setType(type);
        bean.setMarket(market);

        ArrayList<String> dates = new ArrayList<>();


        int length = resultsArr.length();
        boolean isTheDay = false;
        // The last record's date decides whether today's record is among the results.
        JSONArray last = resultsArr.optJSONArray(length - 1);
        String lastDate = last.optString(0);
        isTheDay = DateUtils.isToday(lastDate);
        try {
            if (!isTheDay) {
                // Records are right-aligned. With 31 records cha is 334, so slot 334 takes record
                // 0 and slot 364 takes record 30.
                int cha = 365 - length;

                for (int a = 0; a < 365; a++) {

                    if (a >= cha) {
                        JSONArray jc = resultsArr.optJSONArray(a - cha);
                        // Field 3 is read as the close and field 0 as the date. The value passes
                        // through float here, but not in the today branch.
                        now = (float) (jc.optDouble(3) / mul);
                        if (a - cha == 0) {
                            // Every percent in the line is measured from the first record's close,
                            // so slot cha always shows 0%.
                            frist = now;
                        }
                        priceArray[a] = now;
                        zdfArray[a] = calZfByClose(frist, now);
                        dates.add(jc.optString(0));

                    } else {

                        dates.add("00000000");
                    }

                }
                bean.setPrice(priceArray);
                bean.setZdf(zdfArray);
                bean.getDatas().addAll(dates);
                // The effective index marks the first real slot. calacChartCoordinatesValues uses
                // it to choose the line that supplies dates, and the list service uses it to skip
                // the padding.
                bean.setEffectiveIndex(cha);
                // Keyed by market and code, so fetching the same security again replaces its
                // earlier line.
                cur.put(market + ":" + code, bean);
                chartBean.setDates(dates);
                callBack.successCallBack(chartBean);

            } else {

                // When the last record is today, cha is one larger and the loop stops before that
                // record. With 31 records cha is 335, and records 0 to 29 fill slots 335 to 364,
                // leaving today's record out.
                int cha = 366 - resultsArr.length();

                for (int a = 0; a < 365; a++) {

                    if (a >= cha) {
                        JSONArray jc = resultsArr.optJSONArray(a - cha);
                        now = jc.optDouble(3) / mul;
                        if (a - cha == 0) {
                            frist = now;
                        }
                        priceArray[a] = now;
                        zdfArray[a] = calZfByClose(frist, now);
                        dates.add(jc.optString(0));

                    } else {
                        dates.add("00000000");
                    }

                }
                bean.setPrice(priceArray);
                bean.setZdf(zdfArray);
                bean.getDatas().addAll(dates);
                bean.setEffectiveIndex(cha);
                cur.put(market + ":" + code, bean);
                chartBean.setDates(dates);
                callBack.successCallBack(chartBean);
            }
        } catch (Exception e) {
            // Any exception while parsing, such as a missing record array, is reported as a
            // failure with empty message and info strings.
            callBack.failCallBack("", "");
        }
    }


    /**
     * Builds an intraday line one slot longer than the results. Slot 0 holds the baseline, field 1
     * of the first record, labelled "9:29". Each record then adds its field 3 price and a time
     * made by DateUtils.getTimeByMinute from field 2. Every percent is relative to that baseline,
     * so slot 0 is 0%. No effective index is set for this line.
     */
    private void figureTodayLineDataParsing(String market, String code, int type, String name, JSONArray resultsArr, ICallBack callBack) {

        if (resultsArr == null || resultsArr.length() == 0) {
            callBack.successCallBack(null);
        }
        double[] priceArray = new double[resultsArr.length() + 1];
        double[] zdfArray = new double[resultsArr.length() + 1];
        double now = 0;

        LinkedHashMap<String, ContrastLineBean> cur = chartBean.getLines();
        ContrastLineBean bean = new ContrastLineBean();
        bean.setName(name);
        bean.setCode(code);
        bean.setType(type);
        bean.setMarket(market);

        ArrayList<String> dates = new ArrayList<>();
        try {
            JSONArray first = resultsArr.optJSONArray(0);
            double yesClose = first.optDouble(1);
            double yesColsePrice = calZfByClose(yesClose, yesClose);
            String data = "9:29";
            priceArray[0] = yesClose;
            zdfArray[0] = yesColsePrice;
            dates.add(data);

            for (int a = 0; a < resultsArr.length(); a++) {

                JSONArray item = resultsArr.optJSONArray(a);
                now = item.optDouble(3);
                priceArray[a + 1] = now;
                zdfArray[a + 1] = calZfByClose(yesClose, now);
                dates.add(DateUtils.getTimeByMinute(item.optInt(2)));
            }
            bean.setPrice(priceArray);
            bean.setZdf(zdfArray);
            bean.getDatas().addAll(dates);

            // Uses the same market:code key as daily lines, so switching range replaces the
            // security's previous line.
            cur.put(market + ":" + code, bean);
            chartBean.setDates(dates);
            callBack.successCallBack(chartBean);

        } catch (Exception e) {
            callBack.failCallBack("", "");
        }
    }

    /**
     * Percent change of now against the base: a base of 10 and now of 10.5 give 5.0. A now of
     * exactly 0, as in padded slots, yields 0 instead of -100.
     */
    private double calZfByClose(double yesClose, double now) {
        if (now == 0) {
            return 0;
        } else {
            return (now - yesClose) / yesClose * 100;
        }


    }


    /**
     * Fetches with the current range code, so it returns intraday data only while chartShowType is
     * 1. The callback is passed through without a wrapper.
     */
    public void getTodayLineData(String name, String code, String market, String type, final ICallBack callBack) {

        getChartData(name, code, market, type, chartShowType, callBack);

    }


    /**
     * 计算图表坐标
     *
     * @param longCount   横向份数
     * @param latCount    纵向分数
     */
    public void calacChartCoordinatesValues(ContrastChartBean chartDataBack, int longCount, int latCount) {

        if (chartDataBack != null) {
            try {
                // Adopts the passed bean only when the field is null. Otherwise the field is left
                // as it is, and only chartDataBack is written.
                if (chartBean == null) {
                    chartBean = chartDataBack;
                }
                // The three label lists are cleared first, so repeated calls rebuild them instead
                // of appending.
                chartDataBack.getLeftScale().clear();
                chartDataBack.getRightScale().clear();
                chartDataBack.getBottomScale().clear();

                // The right axis spans the YMin..YMax percent range and the left axis the min..max
                // price range. Counts below 2 are raised to 2, so the step divisor is never 0.
                double chaZdf = chartDataBack.getYMaxPrice() - chartDataBack.getYMinPrice();
                double chaPrice = chartDataBack.getMaxPrice() - chartDataBack.getMiniPrice();

                if (latCount < 2) latCount = 2;
                if (longCount < 2) longCount = 2;
                double zfLp = chaZdf / (latCount - 1);
                double priceLp = chaPrice / (latCount - 1);
                // Labels are added from the top down. With prices 10 to 12 and latCount 5, the
                // step is 0.5 and the left list gets 12, 11.5, 11, 10.5 and 10 as formatted by
                // NumberUtils. The right list follows the same pattern with a percent sign.
                for (int a = latCount - 1; a >= 0; a--) {
                    //左边价格坐标数组
                    String price = NumberUtils.format(chartDataBack.getMiniPrice() + a * priceLp, 2, true);
                    chartDataBack.getLeftScale().add(price);

                    //右边涨跌幅坐标数组
                    String zdf = NumberUtils.format(chartDataBack.getYMinPrice() + a * zfLp, 2, true) + "%";
                    chartDataBack.getRightScale().add(zdf);

                }

                // Picks the shown line with the smallest effective index, which is the line with
                // the most real data, to supply the bottom dates. The <= test lets a later line
                // win a tie. tempKey ends as the last key iterated.
                int mEffective = -1;
                String miniKey = "";
                String tempKey = "";
                Set<String> kes = chartDataBack.getLines().keySet();
                for (String key : kes) {
                    tempKey = key;
                    ContrastLineBean item = chartDataBack.getLines().get(key);

                    if (mEffective == -1 && item.isNeedShow()) {

                        mEffective = item.getEffectiveIndex();
                        miniKey = key;
                        continue;
                    }
                    if (item.getEffectiveIndex() <= mEffective
                            && item.isNeedShow()) {
                        mEffective = item.getEffectiveIndex();
                        miniKey = key;
                    }
                }

                ArrayList<String> miniLineDate;

                // When no line is shown, placeholders of "--" are used, as many as the last line's
                // dates.
                if (mEffective == -1) {
                    int dateSize = chartDataBack.getLines().get(tempKey).getDatas().size();
                    miniLineDate = new ArrayList<>();
                    for (int a = 0; a < dateSize; a++) {
                        miniLineDate.add("--");
                    }
                } else {
                    miniLineDate = chartDataBack.getLines().get(miniKey)
                            .getDatas();
                }


                int pointSize = miniLineDate.size();


                //底部坐标计算
                if (longCount <= pointSize) {
                    // Labels are evenly spaced, with the last one pinned to the final point. 365
                    // points and longCount 5 give a step of 91 and indices 0, 91, 182, 273 and
                    // 364.
                    int cha = pointSize / (longCount - 1);

                    for (int a = 0; a < longCount; a++) {

                        String bottomScale;
                        if (a == longCount - 1) {

                            bottomScale = miniLineDate.get(pointSize - 1);

                        } else {
                            bottomScale = miniLineDate.get(a * cha);
                        }

                        // Dates that parse to 0, such as the "00000000" padding, show as "--".
                        if (0 == NumberUtils.parseLong(bottomScale)) {
                            chartDataBack.getBottomScale().add("--");
                            continue;
                        }

                        // Strings of 8 or more characters are cut to characters 4-5 and 6-7 joined
                        // by a dash. After the first position, a label equal to one already added
                        // is dropped, so the list can end up shorter than longCount. Shorter
                        // strings add nothing.
                        if (bottomScale.length() >= 8) {
                            bottomScale = bottomScale.substring(4, 6) + "-" + bottomScale.substring(6, 8);

                            if (a == 0) {
                                chartDataBack.getBottomScale().add(bottomScale);
                            } else {
                                if (!chartDataBack.getBottomScale().contains(bottomScale)) {
                                    chartDataBack.getBottomScale().add(bottomScale);
                                }
                            }
                        }


                    }
                } else {
                    // With fewer points than labels, indices step by pl, which is one less than
                    // pointSize/(longCount-1), and they start at pl rather than 0.
                    int pl = pointSize / (longCount - 1) - 1;
                    for (int a = 0; a < longCount; a++) {

                        String bottomScale;
                        bottomScale = miniLineDate.get((a + 1) * pl);
                        if (0 == NumberUtils.parseLong(bottomScale)) {
                            chartDataBack.getBottomScale().add("--");
                            continue;
                        }

                        if (bottomScale.length() >= 8) {
                            bottomScale = bottomScale.substring(4, 6) + "-" + bottomScale.substring(6, 8);

                            if (a == 0) {
                                chartDataBack.getBottomScale().add(bottomScale);
                            } else {
                                if (!chartDataBack.getBottomScale().contains(bottomScale)) {
                                    chartDataBack.getBottomScale().add(bottomScale);
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Intraday axes. The left and right labels are built as in calacChartCoordinatesValues. The
     * bottom gets longCount fixed slots: "9:29" first, "11:30/13:00" at longCount/2 when longCount
     * is above 2, "15:00" last, and empty strings elsewhere. A longCount of 5 gives "9:29", "",
     * "11:30/13:00", "", "15:00". The bottom is filled only when the bean's dates are non-null.
     */
    public void calacTodayChartCoordinatesValues(ContrastChartBean chartDataBack, int longCount, int latCount) {

        if (chartDataBack != null) {
            try {
                chartDataBack.getLeftScale().clear();
                chartDataBack.getRightScale().clear();
                chartDataBack.getBottomScale().clear();

                double chaZdf = chartDataBack.getYMaxPrice() - chartDataBack.getYMinPrice();
                double chaPrice = chartDataBack.getMaxPrice() - chartDataBack.getMiniPrice();

                if (latCount < 2) latCount = 2;
                if (longCount < 2) longCount = 2;
                double zfLp = chaZdf / (latCount - 1);
                double priceLp = chaPrice / (latCount - 1);
                for (int a = latCount - 1; a >= 0; a--) {
                    //左边价格坐标数组
                    String price = NumberUtils.format(chartDataBack.getMiniPrice() + a * priceLp, 2, true);
                    chartDataBack.getLeftScale().add(price);

                    //右边涨跌幅坐标数组
                    String zdf = NumberUtils.format(chartDataBack.getYMinPrice() + a * zfLp, 2, true) + "%";
                    chartDataBack.getRightScale().add(zdf);

                }

                if (chartDataBack.getDates() != null) {
                    for (int a = 0; a < longCount; a++) {
                        String bottmS = "";
                        if (a == 0) {
                            bottmS = "9:29";
                        } else if (a == longCount / 2 && longCount > 2) {
                            bottmS = "11:30/13:00";
                        } else if (a == longCount - 1) {
                            bottmS = "15:00";
                        }
                        chartDataBack.getBottomScale().add(bottmS);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Drops the activity reference, clears the inherited observer and timer-task collections and
     * cancels the timer. The chart bean is kept.
     */
    @Override
    public void releaseMemory() {

        this.mTkFragmentActivity = null;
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

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Returns the shared bean that every fetch fills; it is the same instance the parsers pass to
     * callbacks.
     */
    public ContrastChartBean getChartBean() {
        return chartBean;
    }
}
