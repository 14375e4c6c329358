/*
 * Fetches the quotation panel for one stock and pushes it to observers on a repeating timer.
 * setDetailParam must run first: it checks and stores the stock code and market that stockDetail
 * later reads. onResume starts a named timer whose task calls getDataList, which goes through
 * stockDetail to one of two request types chosen by code length. Each successful result reaches
 * observers through notifyDataObserver with id 0. onStop cancels that timer by the same name, and
 * releaseMemory drops the activity, observers and timer tasks.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.StockDetailPanKouBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.StockDetailPanKouServiceParam;
import aqf.constants.FieldType;
import aqf.exceptions.ParamterWrongException;
import aqf.interfaces.ICallBack;
import aqf.requests.Request200000;
import aqf.requests.Request300000;
import aqf.utils.DateUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.VerifyUtils;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * 介绍：盘口数据接口实现
 */
public class HkPanKouServiceImpl extends BasicDetailService implements FieldType {
    /**
     * Cleared once, in the first timer run, and onStop never sets it back, so after a stop and a
     * later onResume the task goes straight to the refresh-time check instead of fetching at once.
     */
    private        boolean       isFirst        = true;
    private static final   String        PANKOU_TIMER_NAME = "HkPanKouServiceImpl";
    /**
     * Filled by setDetailParam; its length decides which request stockDetail sends.
     */
    private                String        _stockCode        = "";
    private                String        _stockMarket      = "";

    public HkPanKouServiceImpl(TKFragmentActivity tkFragmentActivity) {
        mTkFragmentActivity = tkFragmentActivity;
    }

    @Override
    public void getDataList(BasicServiceParameter param, ICallBack callBack) {

    }

    @Override
    public void setDetailParam(BasicServiceParameter param) {
        super.setDetailParam(param);
        // Reads _param after the base call; the cast throws ClassCastException if that object is
        // not a StockDetailPanKouServiceParam.
        StockDetailPanKouServiceParam panKouServiceParam = (StockDetailPanKouServiceParam) _param;
        //参数验证,不能为空,为null抛出异常
        if (VerifyUtils.isEmptyStr(panKouServiceParam.getStockCode())){
            throw new ParamterWrongException("错误的股票代码,股票代码不能为空");
        }
        if (VerifyUtils.isEmptyStr(panKouServiceParam.getStockMarket())) {
            throw new ParamterWrongException("错误的股票市场,股票市场不能为空");
        }
        // Both values are stored only after both checks pass, so a rejected parameter leaves the
        // previous code and market in place.
        _stockCode = panKouServiceParam.getStockCode();
        _stockMarket = panKouServiceParam.getStockMarket();
    }

    @Override
    public void onResume() {
        // The interval argument is evaluated when onResume runs, so the interval assigned inside
        // run only reaches timers started by later onResume calls. Failures are dropped in both
        // branches.
        startTimer(PANKOU_TIMER_NAME, new TimerTask() {
            @Override
            public void run() {
                // 首次立即刷新数据
                if (isFirst) {
                    getDataList(new ICallBack() {
                        @Override
                        public void successCallBack(Object obj) {
                            notifyDataObserver(0, obj);
                        }

                        @Override
                        public void failCallBack(String errorCode, String errorMsg) {

                        }
                    });
                    reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
                    isFirst = false;
                } else if (DateUtils.isRefreshTime(System.currentTimeMillis(),
                        getMarket())) {
                    // After the first run, data is refetched only when DateUtils.isRefreshTime
                    // returns true for the current time and getMarket().
                    getDataList(new ICallBack() {
                        @Override
                        public void successCallBack(Object obj) {
                            notifyDataObserver(0, obj);
                        }

                        @Override
                        public void failCallBack(String errorCode, String errorMsg) {

                        }
                    });
                }
            }
        }, reFreshTimeInterval);
    }

    @Override
    public void getDataList(ICallBack callBack) {
        stockDetail(callBack);
    }

    private void stockDetail(final ICallBack callBack) {
        // Example: fields a and b give dataMap "a:4,b:5", str ":a:b" and a field parameter of
        // "22:24:23:21:a:b". The four fixed codes fill mapper columns 0 to 3, which is why extra
        // fields start at 4. An empty list sends only the four fixed codes with an empty dataMap.
        StockDetailPanKouServiceParam panKouServiceParam = (StockDetailPanKouServiceParam) getDetailParam();
        List list = panKouServiceParam.getFieldList();
        String dataMap = "";
        String str = "";
        for (int i = 0; i < list.size(); i++) {
            // 请求字段从第4列开始依次映射
            dataMap = dataMap + list.get(i) + ":" + (i + 4) + ",";
            str = str + ":" + list.get(i);
        }
        // Every loop pass ends with a comma, so this strips the last one; on an empty list nothing
        // is trimmed.
        if (dataMap.length() > 0) {
            int lastIndex = dataMap.lastIndexOf(",");
            if (lastIndex != -1) {
                dataMap = dataMap.substring(0, lastIndex);
            }
        }

        Map mapper = new HashMap();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("market", 2);
        mapper.put("type", 3);
        mapper.put("dataMap", dataMap);

        Parameter parameter = new Parameter();
        parameter.addParameter("field", "22:24:23:21" + str);
        parameter.addParameter("stock_list", _stockCode);

        // 5位代码走200000接口,其余走300000接口
        if (_stockCode.length() == 5) {
            mTkFragmentActivity.startTask(new Request200000(parameter, new ResponseAction() {
                @Override
                protected void onOK(Context context, Bundle bundle) {
                    // The list is read from the bundle under the request's own name, so this key
                    // must match the request class used.
                    ArrayList<StockDetailPanKouBean> list = bundle.getParcelableArrayList("Request200000");
                    callBack.successCallBack(list);
                }

                @Override
                protected void onServerError(Context context, Bundle bundle) {
                    // Server, network and internal errors all reach the caller the same way, as
                    // the bundle's errorCode and errorInfo strings.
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
            }, mapper, StockDetailPanKouBean.class));
        } else {
            mTkFragmentActivity.startTask(new Request300000(parameter, new ResponseAction() {
                @Override
                protected void onOK(Context context, Bundle bundle) {
                    ArrayList<StockDetailPanKouBean> list = bundle.getParcelableArrayList("Request300000");
                    callBack.successCallBack(list);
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
            }, mapper, StockDetailPanKouBean.class));
        }
    }

    /**
     * 停止刷新
     */
    @Override
    public void onStop() {
        // Uses the same name as onResume, so only the panel timer is cancelled.
        stopTimer(PANKOU_TIMER_NAME);
    }

    @Override
    public void releaseMemory() {
        // stockDetail starts tasks through mTkFragmentActivity, so no fetch may run after this.
        mTkFragmentActivity = null;
        if (null != _Observers) {
            _Observers.clear();
        }
        if (null != _TimerTasks) {
            _TimerTasks.clear();
        }
    }
}
