/*
 * Fetches quotation data for one stock, namely the five-level order book, a fixed-size or
 * incremental list of recent trades, and the latest stock fields, then hands results back through
 * an ICallBack. getDataList reads the service type from a HandicapDetailsParam, stores the
 * parameter and sends the matching request through the owning activity's startTask. Trade-list
 * responses go through parseDetailsData, which always tries to yield ten rows and pads with -1
 * placeholders when fewer arrive. onResume starts a timer that repeats the last stored request and
 * pushes each result to observers, and onStop cancels that timer.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.DealDetailsBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.HandicapDetailsParam;
import aqf.interfaces.ICallBack;
import aqf.requests.Request20000;
import aqf.requests.Request20003;
import aqf.requests.Request20005;
import aqf.requests.Request20006;
import aqf.requests.Request50000;
import aqf.utils.DateUtils;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成交明细service
 */
public class DealDetailsServiceImp extends BasicDetailService {

    /**
     * Timer key shared by startTimer in onResume and stopTimer in onStop, so onStop cancels the
     * same task that onResume started.
     */
    private static final String DEALDETAILS_TIMER = "DEALDETAILS_TIMER";
    /**
     * These four codes are matched against param.getServiceType() in getDataList and reused as the
     * observer key when onResume notifies results.
     */
    public static final int GET_DEAL_FIVE = 0;// 请求最新五档数据
    public static final int GET_QUANTITATIVE_DEAL_DETAILS = 1;// 定量成交明细
    public static final int GET_INCREMENTALDEAL_DETAILS = 2;// 增量成交明细
    public static final int GET_STOCK_DETAILS = 3;// 最新个股数据
    /**
     * Makes the first timer tick fetch without checking refresh hours, and switches the refresh
     * interval. The shown code never sets it back to true.
     */
    private boolean isFirst = true;
    /**
     * True only under the "C" protocol; it decides whether SK and HK codes get a leading "0" in
     * every request builder below.
     */
    private boolean isCrequest = false;

    /**
     * Only a config value of exactly "1" turns the C protocol on; "0", null or any other value
     * leaves isCrequest false.
     */
    public DealDetailsServiceImp(TKFragmentActivity tkFragmentActivity) {
        this.mTkFragmentActivity = tkFragmentActivity;

        //判断接口通信协议，1：C协议
        if ("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {
            isCrequest = true;
        } else if ("0".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {
            isCrequest = false;
        } else {

            isCrequest = false;
        }
    }

    @Override
    public void getDataList(BasicServiceParameter detailsParam, final ICallBack callBack) {
        // Kept so the timer in onResume can replay this same request later.
        this._param = detailsParam;
        HandicapDetailsParam param = (HandicapDetailsParam) detailsParam;
        // A null parameter does nothing, and a service type outside 0 to 3 matches no case, so in
        // both situations the callback is never called.
        if (param != null) {
            switch (param.getServiceType()) {
                case GET_DEAL_FIVE:// 最新五档数据
                    getHandicapData(callBack, param.getStockCode(), param.getMarket());
                    break;
                case GET_QUANTITATIVE_DEAL_DETAILS:// 定量成交明细

                    getQuantitativeDetailsData(callBack, param.getStockCode(), param.getMarket());
                    break;
                case GET_INCREMENTALDEAL_DETAILS:// 增量成交明细
                    getIncrementalDetailsData(callBack, param.getStockCode(), param.getMarket());
                    break;
                case GET_STOCK_DETAILS:// 最新个股数据
                    stockDetail(callBack, param.getStockCode(), param.getMarket());
                    break;
            }
        }
    }

    @Override
    public void getDataList(ICallBack callBack) {

    }

    /**
     * 五档信息
     */
    private void getHandicapData(final ICallBack callBack, String stockCode, final String stockMarket) {
        //C协议下深股和港股代码前补0
        if ((stockMarket.equals("SK") || stockMarket.equals("HK")) && isCrequest) {
            // For example, code "12345" in market "HK" is sent as "012345" when isCrequest is
            // true.
            stockCode = "0" + stockCode;
        }

        // Ten positions each for prices and amounts, plus one for the previous close, passed to
        // Request20003 together with DealDetailsBean.class.
        HashMap<String, Object> mapper = new HashMap<String, Object>();
        mapper.put("dealPriceList", "10,9,8,7,6,16,17,18,19,20");
        mapper.put("dealAmountList", "15,14,13,12,11,21,22,23,24,25");
        mapper.put("yesterdayPrice", 26);
        Parameter parameter = new Parameter();
        // Sent as "market:code", so SK with code "12345" under the C protocol becomes "SK:012345".
        parameter.addParameter("stock_list", stockMarket + ":" + stockCode);
        mTkFragmentActivity.startTask(new Request20003(parameter, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                // Whatever object the request put under its own name is forwarded unchanged,
                // without the parsing used by the trade-list methods.
                callBack.successCallBack(bundle.get("Request20003"));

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
        }, mapper, DealDetailsBean.class));
    }

    /**
     * 成交明细（增量）
     */
    private void getIncrementalDetailsData(final ICallBack callBack, String stockCode, final String stockMarket) {
        //C协议下深股和港股代码前补0
        if ((stockMarket.equals("SK") || stockMarket.equals("HK")) && isCrequest) {
            stockCode = "0" + stockCode;
        }


        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", stockCode);
        parameter.addParameter("market", stockMarket);
        mTkFragmentActivity.startTask(new Request20005(parameter, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(
                            bundle.getString("Request20005"));
                    // If "results" is missing or not an array this yields null, and
                    // parseDetailsData then reports failure with code "-999".
                    JSONArray jsonArray = jsonObject.optJSONArray("results");
                    // org.json's optDouble returns NaN when "yesterdayClose" is absent, so the
                    // bean can carry NaN as the previous close.
                    parseDetailsData(jsonArray, callBack, jsonObject.optDouble("yesterdayClose"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.failCallBack("-999", "解析成交明细数据失败," + e.getMessage());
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
     * 成交明细（定量）
     */
    private void getQuantitativeDetailsData(final ICallBack callBack, String stockCode, String market) {
        //C协议下深股和港股代码前补0
        if ((market.equals("SK") || market.equals("HK")) && isCrequest) {
            stockCode = "0" + stockCode;
        }

        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", stockCode);
        parameter.addParameter("market", market);
        // Asks for ten trades, the same count parseDetailsData fills.
        parameter.addParameter("count", "10");
        mTkFragmentActivity.startTask(new Request20006(parameter, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(
                            bundle.getString("Request20006"));
                    JSONArray jsonArray = jsonObject.optJSONArray("results");
                    // The -1 start value is always replaced: "yesterdayClose" wins, then
                    // "fLastClose", and with neither key the last branch gives NaN from optDouble.
                    double yestreadyPrice = -1;
                    if (jsonObject.has("yesterdayClose")) {
                        yestreadyPrice = jsonObject.optDouble("yesterdayClose");
                    } else if (jsonObject.has("fLastClose")) {
                        yestreadyPrice = jsonObject.optDouble("fLastClose");
                    } else {
                        yestreadyPrice = jsonObject.optDouble("yesterdayClose");
                    }
                    parseDetailsData(jsonArray, callBack, yestreadyPrice);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.failCallBack("-999", "解析定量成交明细数据失败," + e.getMessage());
                }
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                // Unlike the other failure paths, a server error here reports success with ten
                // placeholder rows instead of calling failCallBack.
                detailsErrorCallback(callBack);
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
     * 请求明细失败返回默认数据
     */
    private void detailsErrorCallback(ICallBack callBack) {
        // Builds ten rows of -1 values, the same placeholder parseDetailsData uses for padding,
        // and sets the previous close to -1.
        DealDetailsBean detailsBean = new DealDetailsBean();
        for (int i = 0; i < 10; i++) {
            detailsBean.getDealTimeList().add("-1");//成交时间组
            detailsBean.getDealPriceList().add(-1D);//成交价格组
            detailsBean.getDealHandAmountList().add(-1L);//成交量组
            detailsBean.getDealMarkList().add(-1);
        }
        detailsBean.setYesterdayPrice(-1);
        callBack.successCallBack(detailsBean);
    }

    /**
     * 解析成交明细数据，不足10条时前面补默认数据
     */
    private void parseDetailsData(JSONArray array, ICallBack callBack, double yesterdayPrice) throws JSONException {
        DealDetailsBean detailsBean = new DealDetailsBean();

        boolean ishave = false;
        // Stays -1 when the array has ten or more rows; otherwise it holds the real row count,
        // which selects the padding branch below.
        int lenthtemp = -1;
        if (array == null) {
            callBack.failCallBack("-999", "解析成交明细数据失败");
            return;
        }
        if (array.length() < 10) {
            lenthtemp = array.length();
        }


        for (int i = 0; i < 10; i++) {
            // Marks the index where real rows begin. With 3 rows this is 10 - 3 = 7, so indexes 0
            // to 6 get placeholders and 7 to 9 get data. With 0 rows or with lenthtemp at -1 it is
            // never reached, and ishave stays false.
            if ((10 - lenthtemp) == i) {
                ishave = true;
            }
            if (lenthtemp == -1) {

                // With ten or more rows only the first ten are read; any extra rows are ignored.
                JSONArray jsonArray = array.optJSONArray(i);
                // A null or non-array entry is skipped, so the lists can end up shorter than ten.
                if (jsonArray != null) {
                    detailsBean.getDealTimeList().add(jsonArray.optString(0));
                    detailsBean.getDealPriceList().add(jsonArray.optDouble(1));
                    detailsBean.getDealHandAmountList().add(jsonArray.optLong(2));
                    detailsBean.getDealMarkList().add(jsonArray.optInt(3));
                }
            } else {

                if (!ishave) {
                    detailsBean.getDealTimeList().add("-1");//成交时间组
                    detailsBean.getDealPriceList().add(-1D);//成交价格组
                    detailsBean.getDealHandAmountList().add(-1L);//成交量组
                    detailsBean.getDealMarkList().add(-1);
                } else {
                    // Shifts back to the array's own index: with 3 rows, i = 7 reads entry 0 and i
                    // = 9 reads entry 2.
                    JSONArray jsonArray = array.optJSONArray(i - (10 - lenthtemp));
                    if (jsonArray != null) {
                        detailsBean.getDealTimeList().add(jsonArray.optString(0));
                        detailsBean.getDealPriceList().add(jsonArray.optDouble(1));
                        detailsBean.getDealHandAmountList().add(jsonArray.optLong(2));
                        detailsBean.getDealMarkList().add(jsonArray.optInt(3));
                    }
                }

            }
        }
        detailsBean.setYesterdayPrice(yesterdayPrice);
        // True only when the array held between 1 and 9 rows; a full array of ten or more gives
        // false.
        detailsBean.setIsHave(ishave);
        callBack.successCallBack(detailsBean);
    }


    /**
     * 最新个股数据
     */
    private void stockDetail(final ICallBack callBack, String code, String market) {

        Map<String, Object> mapper = new HashMap<String, Object>();
        // Four result positions, 0 to 3, matching the four ids in the "field" parameter below,
        // passed along with the bean class.
        mapper.put("wb", 0);
        mapper.put("wc", 1);
        mapper.put("inside", 2);
        mapper.put("outside", 3);
        Parameter parameter = new Parameter();
        parameter.addParameter("field","30:29:18:19");
        // This check ignores case, unlike the exact "SK"/"HK" comparisons in the other request
        // builders. Other markets use Request20000 with "market:code", while SK and HK use
        // Request50000 with the bare code.
        if (!"SK".equalsIgnoreCase(market) && !"HK".equalsIgnoreCase(market)) {
            parameter.addParameter("stock_list", market + ":" + code);
            mTkFragmentActivity.startTask(new Request20000(parameter, new ResponseAction() {
                @Override
                protected void onOK(Context context, Bundle bundle) {
                    ArrayList<DealDetailsBean> array = bundle.getParcelableArrayList("Request20000");
                    callBack.successCallBack(array);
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
            }, mapper, DealDetailsBean.class));
        } else {
            
            if (isCrequest) {
                // Only the code is sent here, with no market prefix, and it is padded under the C
                // protocol as in the other builders.
                parameter.addParameter("stock_list", "0" + code);
            } else {
                parameter.addParameter("stock_list", code);
			}

            mTkFragmentActivity.startTask(new Request50000(parameter, new ResponseAction() {
                @Override
                protected void onOK(Context context, Bundle bundle) {
                    // Both branches return a parcelable list of DealDetailsBean rather than a
                    // single bean.
                    ArrayList<DealDetailsBean> array = bundle.getParcelableArrayList("Request50000");
                    callBack.successCallBack(array);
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
            }, mapper, DealDetailsBean.class));
        }

    }

    @Override
    public void onResume() {
        // The timer is started with the current reFreshTimeInterval. Each tick calls getDataList
        // with the stored _param, so getDataList must run once before resuming, and failures are
        // dropped silently.
        startTimer(DEALDETAILS_TIMER, new TimerTask() {
            @Override
            public void run() {
                // The first tick fetches without checking trading hours, then switches the
                // interval field to the configured price refresh interval.
                if (isFirst) {
                    getDataList(_param, new ICallBack() {
                        @Override
                        public void successCallBack(Object data) {
                            notifyDataObserver(((HandicapDetailsParam) _param).getServiceType(), data);
                        }

                        @Override
                        public void failCallBack(String errorNumber, String msg) {

                        }
                    });
                    reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
                    isFirst = false;
                } else {
                    // Later ticks fetch only when DateUtils.isRefreshTime accepts the current time
                    // for this market.
                    if (DateUtils.isRefreshTime(System.currentTimeMillis(), getMarket())) {
                        getDataList(_param, new ICallBack() {
                            @Override
                            public void successCallBack(Object data) {
                                notifyDataObserver(((HandicapDetailsParam) _param).getServiceType(), data);
                            }

                            @Override
                            public void failCallBack(String errorNumber, String msg) {
                            }
                        });
                    }
                }

            }
        }, this.reFreshTimeInterval);
    }

    @Override
    public void onStop() {
        stopTimer(DEALDETAILS_TIMER);
    }

    @Override
    public void releaseMemory() {
        // After this the request methods can't be used, because they all call startTask on
        // mTkFragmentActivity.
        mTkFragmentActivity = null;
        if (_Observers != null)
            _Observers.clear();
        if (_TimerTasks != null)
            _TimerTasks.clear();
    }
}
