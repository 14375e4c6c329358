/*
 * Fetches either the five-level panel or the trade-by-trade detail list for one security, chosen
 * by the service type in the stored HandicapDetailsParam. getDataList routes to getHandicapData,
 * which sends Request60005 with a column mapper, or to getDetailsData, which sends Request60004
 * and turns its JSON reply into a DealDetailsBean through parseDetailsData. onResume runs a timer
 * that calls getDataList and passes each result to observers with id 0. onStop cancels it, and
 * releaseMemory drops the activity, observers and timer tasks.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.DealDetailsBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.HandicapDetailsParam;
import aqf.interfaces.ICallBack;
import aqf.requests.Request60004;
import aqf.requests.Request60005;
import aqf.utils.DateUtils;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;

import java.util.HashMap;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @ClassName: NDOContractDealDetailsServiceImp
 * @Description: 盘口五档、分笔服务实现类。
 */
public class NDOContractDealDetailsServiceImp extends BasicDetailService {

    /**
     * 五档盘口形式
     */
    public static final int GET_DEAL_FIVE = 0;
    /**
     * 分笔数据形式
     */
    public static final int GET_DEAL_DETAILS = 1;

    /**
     * 分笔数据定时器
     */
    private static final String DEALDETAILS_TIMER = "NDO_CONTRACT_DEALDETAILS_TIMER";
    /**
     * 首次启动页面
     */
    private boolean isFirst = true;

    public NDOContractDealDetailsServiceImp(TKFragmentActivity tkFragmentActivity) {
        mTkFragmentActivity = tkFragmentActivity;
    }

    @Override
    public void getDataList(ICallBack callBack) {
        // getDetailParam must already hold a HandicapDetailsParam; a service type other than
        // GET_DEAL_FIVE or GET_DEAL_DETAILS does nothing, and the callback is never called.
        HandicapDetailsParam dealParam = (HandicapDetailsParam) getDetailParam();
        switch (dealParam.getServiceType()) {
            case GET_DEAL_FIVE:
                getHandicapData(callBack, dealParam.getStockCode());
                break;
            case GET_DEAL_DETAILS:
                getDetailsData(callBack, dealParam.getStockCode());
                break;
            default:
                break;
        }
    }

    @Override
    public void getDataList(BasicServiceParameter param, ICallBack callBack) {

    }

    /**
     * 盘口五档信息
     */
    private void getHandicapData(final ICallBack callBack, String SecurityID) {
        // Values are response column indexes. The ten prices read columns 10 down to 6 and then 1
        // to 5, and the ten amounts read 20 down to 16 and then 11 to 15. Keep both lists at ten
        // entries so position i in one lines up with position i in the other.
        HashMap mapper = new HashMap();
        mapper.put("dealPriceList", "10,9,8,7,6,1,2,3,4,5");// 委托价量
        mapper.put("dealAmountList", "20,19,18,17,16,11,12,13,14,15");
        mapper.put("yesterdayPrice", "21");

        Parameter parameter = new Parameter();
        parameter.addParameter("SecurityID", SecurityID);
        mTkFragmentActivity.startTask(new Request60005(parameter, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                // The bundle value stored under the request's own name is passed on uncast, so
                // callers receive a plain Object.
                callBack.successCallBack(bundle.get("Request60005"));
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
     * 分笔数据信息
     */
    private void getDetailsData(final ICallBack callBack, String SecurityID) {
        // No mapper here: the reply is read as a raw JSON string and parsed in onOK.
        Parameter parameter = new Parameter();
        parameter.addParameter("SecurityID", SecurityID);

        mTkFragmentActivity.startTask(new Request60004(parameter, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                try {
                    // A JSONException, whether from a malformed string or from a row that is not
                    // an array, is reported with code "-999" and the parser's message.
                    JSONArray gson = new JSONArray(bundle.getString("Request60004"));
                    parseDetailsData(gson, callBack);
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
     * 解析服务端返回的数据
     *
     * @param jsonArray
     * @param callBack
     * @throws JSONException
     */
    private void parseDetailsData(JSONArray jsonArray, ICallBack callBack) throws JSONException {
        DealDetailsBean detailsBean = new DealDetailsBean();
        // Each row is an array: time, price, volume, inside/outside mark, and at index 4 the
        // previous close. Missing cells do not throw: optString gives "", optDouble NaN, optLong
        // and optInt 0. Example: one row ["0930", 10.5, 200, 1, 10.2] gives one entry in each list
        // and a previous close of 10.2.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONArray dataJsonArray = jsonArray.getJSONArray(i);
            detailsBean.getDealTimeList().add(dataJsonArray.optString(0));// 时间
            detailsBean.getDealPriceList().add(dataJsonArray.optDouble(1));// 价格
            detailsBean.getDealHandAmountList().add(dataJsonArray.optLong(2));// 成交量
            detailsBean.getDealMarkList().add(dataJsonArray.optInt(3));// 内外盘
        }
        // The previous close comes from the first row only; an empty reply yields a bean with
        // empty lists and no previous close set.
        if (jsonArray.length() > 0) {
            detailsBean.setYesterdayPrice(jsonArray.getJSONArray(0).optDouble(4));// 昨收
        }
        callBack.successCallBack(detailsBean);
    }

    @Override
    public void onResume() {
        // The first tick fetches at once and switches to the configured interval; later ticks
        // fetch only when DateUtils.isRefreshTime returns true for the current time and
        // getMarket().
        startTimer(DEALDETAILS_TIMER, new TimerTask() {
            @Override
            public void run() {
                // 首次立即刷新数据
                if (isFirst) {
                    getDataList( new ICallBack() {
                        @Override
                        public void successCallBack(Object obj) {
                            notifyDataObserver(0, obj);
                        }

                        @Override
                        public void failCallBack(String errorCode, String errorMsg) {

                        }
                    });
                    // Reaches only timers started by later onResume calls, since the startTimer
                    // argument was evaluated when this one began.
                    reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
                    // Not reset by onStop, so a later onResume skips the immediate fetch and waits
                    // for the refresh-time check.
                    isFirst = false;
                } else if (DateUtils.isRefreshTime(System.currentTimeMillis(), getMarket())) {
                    getDataList( new ICallBack() {
                        @Override
                        public void successCallBack(Object obj) {
                            notifyDataObserver(0, obj);
                        }

                        // Errors are ignored; the next tick that passes the refresh-time check
                        // fetches again.
                        @Override
                        public void failCallBack(String errorCode, String errorMsg) {
                        }
                    });
                }
            }
        }, reFreshTimeInterval);
    }

    /**
     * 停止刷新
     */
    @Override
    public void onStop() {
        // Cancels only the timer named DEALDETAILS_TIMER, the one onResume started.
        stopTimer(DEALDETAILS_TIMER);
    }

    @Override
    public void releaseMemory() {
        // getHandicapData and getDetailsData start tasks through mTkFragmentActivity, so no fetch
        // may run after this.
        mTkFragmentActivity = null;
        if (null != _Observers) {
            _Observers.clear();
        }
        if (null != _TimerTasks) {
            _TimerTasks.clear();
        }
    }
}
