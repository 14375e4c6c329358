/*
 * Fetches trade-detail quotation data for one stock and passes it to callers or registered
 * observers. getDataList stores the request parameter in _param and picks one of four server
 * requests by service type. Each request is started on the hosting activity and reports through
 * ICallBack: the server bundle goes to successCallBack, and error code and info go to
 * failCallBack. onResume starts a shared timer that re-runs getDataList with the stored _param and
 * sends each result to notifyDataObserver under its service type, so getDataList must be called
 * before polling returns anything. onStop cancels that timer.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.DealDetailsBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.HandicapDetailsParam;
import aqf.interfaces.ICallBack;
import aqf.requests.Request20000;
import aqf.requests.Request200003;
import aqf.requests.Request200006;
import aqf.requests.Request20005;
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

public class HKDealDetailsServiceImp extends BasicDetailService {
    /**
     * Key that ties the startTimer call in onResume to the stopTimer call in onStop; both must use
     * the same name.
     */
    private static final String DEALDETAILS_TIMER = "HK_DEALDETAILS_TIMER";
    /**
     * These four values are the service types that getDataList switches on; any other type starts
     * no request.
     */
    public static final int GET_DEAL_FIVE = 0;// 买卖五档
    public static final int GET_QUANTITATIVE_DEAL_DETAILS = 1;// 定量成交明细数据
    public static final int GET_INCREMENTALDEAL_DETAILS = 2;// 增量成交明细数据
    public static final int GET_STOCK_DETAILS = 3;// 个股详情

    /**
     * Cleared after the first timer tick, which skips the refresh-time check. Nothing shown sets
     * it back to true, so after a stop and resume every tick goes through the check.
     */
    private boolean isFirst = true;// 是否首次刷新
    /**
     * True only when the INTERFACE_COMMUNICATION_PROTOCOL config value is "1". When true, HK stock
     * codes get a leading "0" before they are sent.
     */
    private boolean isCrequest = false;

    /**
     * 构造函数
     *
     * @param fragmentActivity
     */
    public HKDealDetailsServiceImp(TKFragmentActivity fragmentActivity) {
        mTkFragmentActivity = fragmentActivity;
        if ("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {
            isCrequest = true;
        } else if ("0".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {
            isCrequest = false;
        } else {
            isCrequest = false;
        }
    }

    /**
     * 获取数据列表
     *
     * @param basicServiceParameter
     * @param iCallBack
     */
    @Override
    public void getDataList(BasicServiceParameter basicServiceParameter, ICallBack iCallBack) {
        // Saved so the timer in onResume can repeat this same request and cast it back to
        // HandicapDetailsParam to find the service type.
        _param = basicServiceParameter;
        // The cast assumes every caller passes a HandicapDetailsParam. A null parameter is let
        // through and simply starts no request.
        HandicapDetailsParam mServiceParameter = (HandicapDetailsParam) basicServiceParameter;
        if (null != mServiceParameter) {
            switch (mServiceParameter.getServiceType()) {
                case GET_DEAL_FIVE:// 买卖五档
                    getHandicapData(iCallBack, mServiceParameter.getStockCode(), mServiceParameter.getMarket());
                    break;
                case GET_QUANTITATIVE_DEAL_DETAILS:// 定量成交明细数据
                    getQuantitativeDetailsData(iCallBack, mServiceParameter.getStockCode(), mServiceParameter.getMarket());
                    break;
                case GET_INCREMENTALDEAL_DETAILS:// 增量成交明细数据
                    getIncrementalDetailsData(iCallBack, mServiceParameter.getStockCode(), mServiceParameter.getMarket());
                    break;
                case GET_STOCK_DETAILS:// 个股详情
                    stockDetail(iCallBack, mServiceParameter.getStockCode(), mServiceParameter.getMarket());
                default:
                    break;
            }
        }
    }

    /**
     * 获取个股详情
     *
     * @param iCallBack
     * @param code
     * @param stockaMreket
     */
    private void stockDetail(final ICallBack iCallBack, final String code, final String stockaMreket) {
        // Maps the names the request uses to positions 0 to 3. The same mapper and the same
        // "field" list serve both the HK and non-HK branches.
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        mapper.put("wb", 0);
        mapper.put("wc", 1);
        mapper.put("inside", 2);
        mapper.put("outside", 3);
        Parameter requestParameter = new Parameter();
        requestParameter.addParameter("field", "30:29:18:19");
        // For "HK" (case ignored) the request is Request50000, and the code becomes "0" + code
        // when isCrequest is set. For example "00700" is sent as "000700". Any other market uses
        // Request20000 with "market:code", for example "SZ" and "000001" give "SZ:000001".
        if ("HK".equalsIgnoreCase(stockaMreket)) {
            if (isCrequest) {
                requestParameter.addParameter("stock_list", "0" + code);
            } else {
                requestParameter.addParameter("stock_list", code);
            }
            mTkFragmentActivity.startTask(new Request50000(requestParameter, new ResponseAction() {
                @Override
                protected void onOK(Context context, Bundle bundle) {
                    // Each branch reads its result list from the bundle under the request class
                    // name, Request50000 here and Request20000 below.
                    ArrayList<DealDetailsBean> list = bundle.getParcelableArrayList("Request50000");
                    iCallBack.successCallBack(list);
                }

                @Override
                protected void onServerError(Context context, Bundle bundle) {
                    iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                }

                @Override
                protected void onNetError(Context context, Bundle bundle) {
                    iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                }

                @Override
                protected void onInternalError(Context context, Bundle bundle) {
                    iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                }
            }, mapper, DealDetailsBean.class));
        } else {
            requestParameter.addParameter("stock_list", stockaMreket + ":" + code);
            mTkFragmentActivity.startTask(new Request20000(requestParameter, new ResponseAction() {
                @Override
                protected void onOK(Context context, Bundle bundle) {
                    ArrayList<DealDetailsBean> list = bundle.getParcelableArrayList("Request20000");
                    iCallBack.successCallBack(list);
                }

                @Override
                protected void onServerError(Context context, Bundle bundle) {
                    iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                }

                @Override
                protected void onNetError(Context context, Bundle bundle) {
                    iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                }

                @Override
                protected void onInternalError(Context context, Bundle bundle) {
                    iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                }
            }, mapper, DealDetailsBean.class));
        }
    }

    /**
     * Does nothing. Data is only fetched through the parameterised overload.
     */
    @Override
    public void getDataList(ICallBack iCallBack) {

    }

    /**
     * 获取买卖五档数据
     *
     * @param iCallBack
     */
    private void getHandicapData(final ICallBack iCallBack, String stockCode, String stockMarket) {
        // Lists of field numbers and a single field number, handed to Request200003 together with
        // DealDetailsBean.class. The stock code is sent as given, with no market prefix or HK "0".
        HashMap<String, Object> requestParam = new HashMap<>();
        requestParam.put("dealPriceList", "11,12,13,14,15,26,27,28,29,30");
        requestParam.put("dealAmountList", "21,22,23,24,25,36,37,38,39,40");
        requestParam.put("yesterdayPrice", 46);
        Parameter requestParameter = new Parameter();
        requestParameter.addParameter("stock_list", stockCode);
        mTkFragmentActivity.startTask(new Request200003(requestParameter, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                // Passes the bundle value on as a raw Object, without casting it to a list as
                // stockDetail does.
                iCallBack.successCallBack(bundle.get("Request200003"));
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }
        }, requestParam, DealDetailsBean.class));
    }

    /**
     * 获取增量成交明细数据
     *
     * @param iCallBack
     */
    private void getIncrementalDetailsData(final ICallBack iCallBack, String stockCode,
                                           String stockMarket) {
        // Only an exact, case-sensitive "HK" gets the "0" prefix here. A null market would throw
        // before any request is made.
        if (stockMarket.equals("HK")) {
            if (isCrequest) {
                stockCode = "0" + stockCode;
            }
        }
        Parameter requestParam = new Parameter();
        requestParam.addParameter("stock_code", stockCode);
        requestParam.addParameter("market", stockMarket);
        mTkFragmentActivity.startTask(new Request20005(requestParam, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                try {
                    // The response is JSON text: "results" holds the trade rows and
                    // "yesterdayClose" the reference price. optDouble returns NaN when that key is
                    // missing.
                    JSONObject jsonObject = new JSONObject(bundle.getString("Request20005"));
                    parseDetailsData(jsonObject.optJSONArray("results"), iCallBack, jsonObject.optDouble("yesterdayClose"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure is reported with the fixed code "-999" plus the exception
                    // message, so it can be told apart from server error codes.
                    iCallBack.failCallBack("-999", "解析成交明细数据失败," + e.getMessage());
                }
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }
        }));
    }

    /**
     * 获取定量成交明细数据
     *
     * @param iCallBack
     */
    private void getQuantitativeDetailsData(final ICallBack iCallBack, String stockCode, String market) {
        Parameter requestParam = new Parameter();
        requestParam.addParameter("stock_code", stockCode);
        requestParam.addParameter("market", market);
        // Asks for 10 rows, the same count parseDetailsData fills to.
        requestParam.addParameter("count", "10");
        requestParam.addParameter("urlName", "HQ_HK_URL_SOCKET");

        mTkFragmentActivity.startTask(new Request200006(requestParam, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                try {
                    JSONObject jsonObject = new JSONObject(bundle.getString("Request200006"));
                    // This response has no reference price, so 0 is passed as yesterdayPrice.
                    parseDetailsData(jsonObject.optJSONArray("results"), iCallBack, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iCallBack.failCallBack("-999", "解析定量成交明细数据失败," + e.getMessage());
                }
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                // A server error here does not report failure. It delivers a placeholder bean
                // through successCallBack, so observers still get ten rows. Network and internal
                // errors still go to failCallBack.
                detailsErrorCallback(iCallBack);
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }
        }));
    }

    /**
     * 请求异常，构造虚拟数据
     */
    private void detailsErrorCallback(ICallBack iCallBack) {
        // Builds ten placeholder rows: "-1" for time, -1 for price, amount and mark, and -1 for
        // yesterday's price. Screens can therefore tell an empty row from a real zero.
        DealDetailsBean detailsBean = new DealDetailsBean();
        for (int i = 0; i < 10; i++) {
            detailsBean.getDealTimeList().add("-1");
            detailsBean.getDealPriceList().add(-1D);
            detailsBean.getDealHandAmountList().add(-1L);
            detailsBean.getDealMarkList().add(-1);
        }
        detailsBean.setYesterdayPrice(-1);
        iCallBack.successCallBack(detailsBean);
    }

    /**
     * 解析成交明细数据
     *
     * @param jsonArray
     * @param iCallBack
     * @throws JSONException
     */
    private void parseDetailsData(JSONArray jsonArray, ICallBack iCallBack, double yesterdayPrice) throws JSONException {
        // Always returns ten rows, with real trades aligned to the end. When there are fewer than
        // 10 entries, placeholder rows go in front.
        DealDetailsBean detailsBean = new DealDetailsBean();
        // A missing "results" array counts as empty, so it ends up as ten placeholder rows.
        if (null == jsonArray) jsonArray = new JSONArray();
        boolean ishave = false;
        // -1 means ten or more entries: only the first ten are read and the rest are ignored. For
        // 0 to 9 entries it holds their count.
        int lenthtemp = -1;
        if (jsonArray.length() < 10) {
            lenthtemp = jsonArray.length();
        }
        for (int i = 0; i < 10; i++) {
            // Marks the first slot that holds real data. With 3 entries, slots 0 to 6 get
            // placeholders and slots 7 to 9 read entries 0 to 2. With 0 entries, or with lenthtemp
            // at -1, this test never matches (10 and 11 are outside 0 to 9), so isHave ends up
            // true only for 1 to 9 entries.
            if ((10 - lenthtemp) == i) {
                ishave = true;
            }

            if (lenthtemp == -1) {
                JSONArray jArray = jsonArray.optJSONArray(i);
                // A row that is not a JSON array is skipped, so the four lists can end up shorter
                // than ten.
                if (null != jArray) {
                    // Each row is read by position: 0 is time, 1 is price, 2 is amount and 3 is
                    // mark. opt getters give defaults instead of throwing when a value is missing.
                    detailsBean.getDealTimeList().add(jArray.optString(0));
                    detailsBean.getDealPriceList().add(jArray.optDouble(1));
                    detailsBean.getDealHandAmountList().add(jArray.optLong(2));
                    detailsBean.getDealMarkList().add(jArray.optInt(3));
                }
            } else {
                if (!ishave) {
                    // 不足10条时，前面补占位数据
                    detailsBean.getDealTimeList().add("-1");
                    detailsBean.getDealPriceList().add(-1D);
                    detailsBean.getDealHandAmountList().add(-1L);
                    detailsBean.getDealMarkList().add(-1);
                } else {
                    // Shifts the slot back by the number of placeholders to get the source index.
                    // With 3 entries, slot 7 minus 7 gives entry 0.
                    JSONArray jArray = jsonArray.optJSONArray(i - (10 - lenthtemp));
                    if (null != jArray) {
                        detailsBean.getDealTimeList().add(jArray.optString(0));
                        detailsBean.getDealPriceList().add(jArray.optDouble(1));
                        detailsBean.getDealHandAmountList().add(jArray.optLong(2));
                        detailsBean.getDealMarkList().add(jArray.optInt(3));
                    }
                }
            }
        }
        detailsBean.setYesterdayPrice(yesterdayPrice);
        detailsBean.setIsHave(ishave);
        iCallBack.successCallBack(detailsBean);
    }

    @Override
    public void onResume() {
        // The interval used is whatever reFreshTimeInterval holds when onResume runs. The update
        // made on the first tick only takes effect at the next onResume.
        startTimer(DEALDETAILS_TIMER, new TimerTask() {
            @Override
            public void run() {
                // The first tick fetches at once, whatever the market hours.
                if (isFirst) {
                    getDataList(_param, new ICallBack() {
                        @Override
                        public void successCallBack(Object obj) {
                            // The observer key is the service type from the stored parameter, so
                            // one observer set serves whichever of the four requests _param
                            // selects.
                            notifyDataObserver(((HandicapDetailsParam) _param).getServiceType(), obj);
                        }

                        @Override
                        public void failCallBack(String errorNo, String errorInfo) {

                        }
                    });

                    // Takes on the configured price refresh interval once the first fetch has been
                    // started.
                    reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
                    isFirst = false;
                } else {
                    // Later ticks fetch only while DateUtils reports a refresh time for the
                    // current market at the current clock time. Otherwise the tick does nothing.
                    if (DateUtils.isRefreshTime(System.currentTimeMillis(), getMarket())) {
                        getDataList(_param, new ICallBack() {
                            @Override
                            public void successCallBack(Object obj) {
                                notifyDataObserver(((HandicapDetailsParam) _param).getServiceType(), obj);
                            }

                            @Override
                            public void failCallBack(String errorNo, String errorInfo) {

                            }
                        });
                    }
                }
            }
        }, reFreshTimeInterval);
    }

    @Override
    public void onStop() {
        // Cancels only the timer started under this key in onResume.
        stopTimer(DEALDETAILS_TIMER);
    }

    @Override
    public void releaseMemory() {
        // Drops the activity reference and empties the observer and timer-task collections, if
        // present. The null checks cover the case where they were never created.
        mTkFragmentActivity = null;
        if (null != _Observers) _Observers.clear();
        if (null != _TimerTasks) _TimerTasks.clear();
    }
}
