/*
 * Fetches pankou data and plate lists for one stock and pushes them to registered observers from
 * named timers. setDetailParam must run first: it validates the stock code and market and stores
 * them, and every request builder reads them. stockDetail and stockNowDetail turn the param's
 * field list into a request field string and a column mapper, then send a 50000 or 20000 request
 * depending on the market. getPlateInfo sends a 21120 request for one plate type, and
 * getDialogPlateData zips three of these into one map. onResume and startPlateDialogTimeTask start
 * timers whose results go to notifyDataObserver; onStop, stopPlateDialogTimeTask and releaseMemory
 * stop them.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.DetailPlateBean;
import aqf.bean.StockDetailPanKouBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.StockDetailPanKouServiceParam;
import aqf.constants.FieldType;
import aqf.exceptions.ParamterWrongException;
import aqf.interfaces.ICallBack;
import aqf.requests.Request20000;
import aqf.requests.Request50000;
import aqf.requests.newrequest.RequestHelper;
import aqf.utils.DateUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.RequestUtil;
import aqf.utils.VerifyUtils;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.log.Log;
import com.android.jalvirex.framework.network.CacheType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

public class StockPanKouServiceImpl extends BasicDetailService implements FieldType {
    /**
     * Observer keys for notifyDataObserver: TYPE_PANKOU carries the result of getDataList,
     * TYPE_PLATE the list for plate type "1", and TYPE_DIALOG_PLATE the three-plate map from
     * getDialogPlateData.
     */
    public static final int TYPE_PANKOU = 0;
    public static final int TYPE_PLATE = 1;
    public static final int TYPE_DIALOG_PLATE = 2;

    /**
     * Keys for startTimer and stopTimer, so the two timers are started and stopped separately;
     * onStop stops only the pankou timer.
     */
    private static final String PANKOU_TIMER_NAME = "StockDetailPanKouServiceImplTimer";
    private static final String PLATE_DIALOG_TIMER_NAME = "DialogPlateStockDetailPanKouServiceImplTimer";

    /*是否为首次刷新*/
    private boolean isFirst = true;
    /**
     * Both start empty and are filled only by setDetailParam, so a request built before that call
     * carries an empty code and market.
     */
    private String _stockCode = "";
    private String _stockMarket = "";

    /**
     * 请求协议标识
     * 用来控制是否采用c++协议请求
     */
    private boolean isCrequest = false;

    /**
     * INTERFACE_COMMUNICATION_PROTOCOL is read once, here; only the value "1" sets isCrequest, and
     * "0", any other value or a missing value leaves it false. Only the SK/HK branch of
     * stockDetail reads the flag.
     */
    public StockPanKouServiceImpl(TKFragmentActivity tKFragmentActivity) {
        super();
        this.mTkFragmentActivity = tKFragmentActivity;

        //判断是否优先采用cpp协议
        if ("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {//c++协议
            isCrequest = true;
        } else if ("0".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {//java协议
            isCrequest = false;
        } else {
            isCrequest = false;
        }
    }

    @Override
    public void getDataList(BasicServiceParameter param, final ICallBack callBack) {
        // The param argument is ignored; the request uses the param and stock stored by
        // setDetailParam.
        stockNowDetail(callBack);
    }

    /**
     * @see #getDataList(BasicServiceParameter, ICallBack)
     */
    private void stockNowDetail(final ICallBack callBack) {

        // Each requested field gets response column i + 4, because columns 0 to 3 are mapped to
        // name, code, market and type, which come from the fixed four-code prefix. For example,
        // fields [a, b] give mapper "a:4,b:5" and field "22:24:23:21:a:b". getDetailParam must
        // return a StockDetailPanKouServiceParam, or the cast throws ClassCastException.
        StockDetailPanKouServiceParam stockDetailPanKouServiceParam = (StockDetailPanKouServiceParam) getDetailParam();
        List fieldList = stockDetailPanKouServiceParam.getFieldList();
        String mappperjson = "";
        String jsonParam = "";
        for (int i = 0; i < fieldList.size(); i++) {
            mappperjson += fieldList.get(i) + ":" + (i + 4) + ",";
            jsonParam += ":" + fieldList.get(i);
        }
        // Drops the trailing comma. With an empty field list mappperjson stays "" and the field
        // parameter is just the four-code prefix.
        if (mappperjson.length() > 0) {
            int lastIndex = mappperjson.lastIndexOf(",");
            if (lastIndex != -1) {
                mappperjson = mappperjson.substring(0, lastIndex);
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("name", 0);
        map.put("code", 1);
        map.put("market", 2);
        map.put("type", 3);
        map.put("dataMap", mappperjson);

        Parameter parameter = new Parameter();

        parameter.addParameter("field", "22:24:23:21" + jsonParam);

        //cpp协议 港股 需要 name code 之间 加 0
        if ("HK".equalsIgnoreCase(_stockMarket)) {
            parameter.addParameter("stock_list", _stockMarket + ":0" + _stockCode);
            parameter.addParameter("funcno", "50000");
        } else {
            parameter.addParameter("stock_list", _stockMarket + ":" + _stockCode);
            parameter.addParameter("funcno", "20000");
        }
        parameter.addParameter("urlName", "HQ_URL_SOCKET");
        // Success and failure are forwarded to the caller unchanged.
        RequestHelper.requestList(true, CacheType.DISK_HIT_UPDATE, parameter, map, StockDetailPanKouBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                callBack.successCallBack(obj);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    @Override
    public void setDetailParam(BasicServiceParameter param) {
        // Validation runs after super.setDetailParam. A rejected param therefore throws
        // ParamterWrongException while _stockCode and _stockMarket keep the values from the
        // previous accepted call.
        super.setDetailParam(param);

        StockDetailPanKouServiceParam stockDetailPanKouServiceParam = (StockDetailPanKouServiceParam) _param;

        if (VerifyUtils.isEmptyStr(stockDetailPanKouServiceParam.getStockCode())) {
            throw new ParamterWrongException("错误的股票代码,股票代码不能为空");
        }
        if (VerifyUtils.isEmptyStr(stockDetailPanKouServiceParam.getStockMarket())) {
            throw new ParamterWrongException("错误的股票市场,股票市场不能为空");
        }

        this._stockCode = stockDetailPanKouServiceParam.getStockCode();
        this._stockMarket = stockDetailPanKouServiceParam.getStockMarket();

    }

    public void startPlateDialogTimeTask() {
        // The task fetches all three plate types and publishes the map under TYPE_DIALOG_PLATE. 2
        // * 1000 is passed as the timer interval. Failures are dropped, so observers only see
        // rounds in which all three requests succeeded.
        startTimer(PLATE_DIALOG_TIMER_NAME, new TimerTask() {
            @Override
            public void run() {
                getDialogPlateData(new ICallBack() {//三个板块信息
                    @Override
                    public void successCallBack(Object obj) {
                        notifyDataObserver(TYPE_DIALOG_PLATE, obj);
                    }

                    @Override
                    public void failCallBack(String errorCode, String errorInfo) {
                    }
                });
            }
        }, 2 * 1000);
    }

    /**
     * 请求三个板块数据
     *
     * @param callBack
     */
    public void getDialogPlateData(final ICallBack callBack) {
        // zip emits only after each of plate types "1", "2" and "3" has emitted a list, and an
        // error from any one of them ends the round through onError. subscribeOn(Schedulers.io())
        // starts the three requests from an io thread. No observeOn is applied, so callBack runs
        // on the thread that emits.
        Observable.zip(
                getPlateInfo("1"),
                getPlateInfo("2"),
                getPlateInfo("3"),
                new Func3<List<DetailPlateBean>, List<DetailPlateBean>, List<DetailPlateBean>, HashMap<String, List<DetailPlateBean>>>() {

                    @Override
                    public HashMap<String, List<DetailPlateBean>> call(List<DetailPlateBean> hangYeList, List<DetailPlateBean> geaiList, List<DetailPlateBean> dIyuList) {
                        HashMap<String, List<DetailPlateBean>> all = new HashMap<String, List<DetailPlateBean>>();
                        // A null list is stored as an empty ArrayList, so the map always holds the
                        // keys "HY", "GN" and "DY".
                        all.put("HY", hangYeList == null ? new ArrayList<DetailPlateBean>() : hangYeList);
                        all.put("GN", geaiList == null ? new ArrayList<DetailPlateBean>() : geaiList);
                        all.put("DY", dIyuList == null ? new ArrayList<DetailPlateBean>() : dIyuList);
                        return all;
                    }
                }
        ).subscribeOn(Schedulers.io()).subscribe(new Observer<HashMap<String, List<DetailPlateBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // getPlateInfo(String) builds the error text as "errorCode:errorInfo", and this
                // splits it back. "-997:bad" gives code "-997" and info "bad". "timeout" sets
                // errorCode to "timeout" before index 1 throws, so info stays "". A null message
                // throws at once and leaves code "3". Any part of the info after a further ':' is
                // lost.
                String message = e.getMessage();
                String errorCode = "3";
                String errorInfo = "";
                //根据Observable.create()之后设置的rx.Observable进行错误回调解析
                try {
                    errorCode = message.split(":")[0];
                    errorInfo = message.split(":")[1];
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                callBack.failCallBack(errorCode, errorInfo);
            }

            @Override
            public void onNext(HashMap<String, List<DetailPlateBean>> stringListHashMap) {
                callBack.successCallBack(stringListHashMap);
            }
        });
    }


    /**
     * Wraps one callback request as an Observable that emits a single copied list and completes. A
     * null success result emits nothing and never completes, so zip produces no map for that
     * round.
     */
    private Observable<List<DetailPlateBean>> getPlateInfo(final String type) {

        return Observable.create(new Observable.OnSubscribe<List<DetailPlateBean>>() {
            @Override
            public void call(final Subscriber<? super List<DetailPlateBean>> subscriber) {
                getPlateInfo(type, new ICallBack() {
                    @Override
                    public void successCallBack(Object obj) {
                        Log.e("zk", (type + "单步请求成功==" + obj));
                        ArrayList<DetailPlateBean> mBeans = new ArrayList<>();
                        if (obj != null) {
                            mBeans.addAll((Collection<? extends DetailPlateBean>) obj);
                            subscriber.onNext(mBeans);
                            subscriber.onCompleted();
                        }

                    }

                    // The failure becomes onError with the message "errorCode:errorInfo", which
                    // the onError handler in getDialogPlateData parses.
                    @Override
                    public void failCallBack(String errorCode, String errorInfo) {
                        new Throwable(errorCode + ":" + errorInfo);
                        subscriber.onError(new Throwable(errorCode + ":" + errorInfo));
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Sends funcno 21120 with the stored market and code and the given plate type. mMap binds each
     * DetailPlateBean property to response columns 0 to 13.
     */
    public void getPlateInfo(String type, final ICallBack callBack) {
        Parameter parameter = new Parameter();
        parameter.addParameter("market", _stockMarket);
        parameter.addParameter("code", _stockCode);
        parameter.addParameter("bkType", type);

        Map<String, Object> mMap = new HashMap<>();
        mMap.put("bkName", 0);
        mMap.put("bkCode", 1);
        mMap.put("now", 2);
        mMap.put("high", 3);
        mMap.put("low", 4);
        mMap.put("open", 5);
        mMap.put("lastClose", 6);
        mMap.put("volume", 7);
        mMap.put("amount", 8);
        mMap.put("topZDF", 9);
        mMap.put("topCode", 10);
        mMap.put("upDowm", 11);
        mMap.put("upDownPercent", 12);
        mMap.put("topName", 13);

        parameter.addParameter("funcno", "21120");
        parameter.addParameter("version", "1");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");

        RequestHelper.requestList(false, CacheType.DISK_HIT_UPDATE, parameter, mMap, DetailPlateBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                // If the result is not an ArrayList, the cast throws and the caller gets "-997"
                // with the text from RequestUtil.doERROR997. A null result casts without error and
                // is passed on as null.
                try {
                    ArrayList<DetailPlateBean> list = (ArrayList<DetailPlateBean>) obj;
                    callBack.successCallBack(list);
                } catch (Exception e) {
                    // 数据解析错误
                    callBack.failCallBack("-997", RequestUtil.doERROR997(e.getMessage(), e));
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
     * 终止定时器
     */
    public void stopPlateDialogTimeTask() {
        stopTimer(PLATE_DIALOG_TIMER_NAME);
    }

    @Override
    public void onResume() {
        // The first run fetches pankou and plates with no time check, then copies
        // sPriceRefreshInterval into reFreshTimeInterval. The timer's interval is evaluated when
        // startTimer is called, so the new value only applies from the next onResume. isFirst is
        // never reset, so later onResume calls skip this unconditional fetch.
        startTimer(PANKOU_TIMER_NAME, new TimerTask() {
            @Override
            public void run() {
                if (isFirst) {
                    // 盘口刷新
                    getDataList(new ICallBack() {
                        @Override
                        public void successCallBack(Object obj) {
                            notifyDataObserver(TYPE_PANKOU, obj);
                        }

                        @Override
                        public void failCallBack(String errorCode, String errorInfo) {
                        }
                    });
                    // getPlateInfo(ICallBack) fetches only plate type "1".
                    getPlateInfo(new ICallBack() {
                        @Override
                        public void successCallBack(Object obj) {
                            notifyDataObserver(TYPE_PLATE, obj);
                        }

                        @Override
                        public void failCallBack(String errorCode, String errorInfo) {
                        }
                    });
                    reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
                    isFirst = false;
                } else {
                    // Later runs check pankou and plates separately: pankou refreshes when
                    // DateUtils.isRefreshTime allows it and plates when DateUtils.refreshTime
                    // allows it, both for getMarket().
                    if (DateUtils.isRefreshTime(System.currentTimeMillis(), getMarket())) {
                        // 盘口刷新
                        getDataList(new ICallBack() {
                            @Override
                            public void successCallBack(Object obj) {
                                notifyDataObserver(TYPE_PANKOU, obj);
                            }

                            @Override
                            public void failCallBack(String errorCode, String errorInfo) {
                            }
                        });
                    }
                    if (DateUtils.refreshTime(System.currentTimeMillis(), getMarket())) {
                        // 板块刷新
                        getPlateInfo(new ICallBack() {
                            @Override
                            public void successCallBack(Object obj) {
                                notifyDataObserver(TYPE_PLATE, obj);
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
    public void getDataList(final ICallBack callBack) {
        // The timer uses this overload. It goes through stockDetail and the activity's startTask,
        // while getDataList(param, callBack) goes through RequestHelper.
        stockDetail(callBack);
    }

    public void getPlateInfo(final ICallBack callBack) {
        getPlateInfo("1", callBack);
    }

    /**
     * @param callBack
     * @see #getDataList(ICallBack)
     */
    private void stockDetail(final ICallBack callBack) {

        // Builds the field string and mapper the same way as stockNowDetail, with field i at
        // column i + 4.
        StockDetailPanKouServiceParam stockDetailPanKouServiceParam = (StockDetailPanKouServiceParam) getDetailParam();
        List fieldList = stockDetailPanKouServiceParam.getFieldList();
        String mappperjson = "";
        String jsonParam = "";
        for (int i = 0; i < fieldList.size(); i++) {
            mappperjson += fieldList.get(i) + ":" + (i + 4) + ",";
            jsonParam += ":" + fieldList.get(i);
        }
        if (mappperjson.length() > 0) {
            int lastIndex = mappperjson.lastIndexOf(",");
            if (lastIndex != -1) {
                mappperjson = mappperjson.substring(0, lastIndex);
            }
        }

        Map<String, Object> mapper = new HashMap<>();
        mapper.put("name", 0);
        mapper.put("code", 1);
        mapper.put("market", 2);
        mapper.put("type", 3);
        mapper.put("dataMap", mappperjson);

        Parameter param = new Parameter();
        // Markets "SK" and "HK" (any case) use Request50000. With isCrequest set, code "700" on HK
        // gives stock_list "HK:0700"; without it, stock_list is just "700". Other markets use
        // Request20000 with "market:code".
        if ("SK".equalsIgnoreCase(_stockMarket)
                || "HK".equalsIgnoreCase(_stockMarket)) {
            param.addParameter("field", "22:24:23:21" + jsonParam);
            /** 需要支持C++协议 **/
            if (isCrequest) {
                param.addParameter("stock_list", _stockMarket + ":" + "0" + _stockCode);
            } else {
                param.addParameter("stock_list", _stockCode);
            }
            // mTkFragmentActivity must be non-null; releaseMemory sets it to null, so this path
            // cannot run after release.
            mTkFragmentActivity.startTask(new Request50000(param, new ResponseAction() {
                @Override
                protected void onOK(Context context, Bundle bd) {
                    // The list is read from the bundle under the request's own name. Server,
                    // network and internal errors all pass errorCode and errorInfo from the
                    // bundle.
                    ArrayList<StockDetailPanKouBean> list = bd.getParcelableArrayList("Request50000");
                    callBack.successCallBack(list);
                }

                @Override
                protected void onServerError(Context context, Bundle bd) {
                    callBack.failCallBack(bd.getString("errorCode"), bd.getString("errorInfo"));
                }

                @Override
                protected void onNetError(Context context, Bundle bd) {
                    callBack.failCallBack(bd.getString("errorCode"), bd.getString("errorInfo"));

                }

                @Override
                protected void onInternalError(Context context, Bundle bd) {
                    callBack.failCallBack(bd.getString("errorCode"), bd.getString("errorInfo"));
                }

            }, mapper, StockDetailPanKouBean.class));
        } else {
            param.addParameter("field", "22:24:23:21" + jsonParam);
            param.addParameter("stock_list", _stockMarket + ":" + _stockCode);
            mTkFragmentActivity.startTask(new Request20000(param, new ResponseAction() {
                @Override
                protected void onOK(Context context, Bundle bd) {
                    ArrayList<StockDetailPanKouBean> list = bd.getParcelableArrayList("Request20000");
                    // Only this path catches an exception thrown by the caller's successCallBack;
                    // on the 50000 path such an exception propagates out of onOK.
                    try {
                        callBack.successCallBack(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onServerError(Context context, Bundle bd) {
                    callBack.failCallBack(bd.getString("errorCode"), bd.getString("errorInfo"));
                }

                @Override
                protected void onNetError(Context context, Bundle bd) {
                    callBack.failCallBack(bd.getString("errorCode"), bd.getString("errorInfo"));
                }

                @Override
                protected void onInternalError(Context context, Bundle bd) {
                    callBack.failCallBack(bd.getString("errorCode"), bd.getString("errorInfo"));
                }

            }, mapper, StockDetailPanKouBean.class));
        }

    }

    @Override
    public void onStop() {
        stopTimer(PANKOU_TIMER_NAME);
    }

    @Override
    public void releaseMemory() {
        // Cancelling the shared _Timer stops the pankou and plate dialog timers together, and
        // clearing _TimerTasks and _Observers means nothing can be notified afterwards.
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
