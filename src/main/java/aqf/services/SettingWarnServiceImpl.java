/*
 * Sends stock-warning requests to the server and keeps warning and watch-list flags in local
 * tables. It also polls quotes for one stock on a timer. setWarn, quaryWarn, cancelWarn and
 * getDataList read the parameter stored by setDetailParam, so that call must come first. Each
 * request starts on the scheduler taken from ThinkiveInitializer, and its result is handed to the
 * caller's ICallBack. The callback gets a string or list on success, and errorCode and errorInfo
 * on failure. onResume starts a timer under a fixed name that fetches a quote list and pushes it
 * to observers with notifyDataObserver(0, list); onStop stops that same named timer. The two
 * database managers are created lazily on first use.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.EarlyWarnBean;
import aqf.bean.WarnBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.EarlyWarnParam;
import aqf.db.manager.EarlyDBManager;
import aqf.db.manager.OptionalDBManager;
import aqf.exceptions.ParamterWrongException;
import aqf.interfaces.ICallBack;
import aqf.requests.Request1003631;
import aqf.requests.Request20000;
import aqf.requests.Request50000;
import aqf.requests.Request600601;
import aqf.requests.Request740006;
import aqf.requests.Request740090;
import aqf.utils.ConfigUtil;
import aqf.utils.DateUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.VerifyUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TaskScheduler;
import com.android.thinkive.framework.utils.DeviceUtil;
import com.android.thinkive.framework.utils.RandomUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

public class SettingWarnServiceImpl extends BasicQuntationService {
    /**
     * Timer key shared by onResume and onStop, so both address the same scheduled task.
     */
    private static final String WARNSERVICE_TIMER = "WARNSERVICE_TIMER";
    private EarlyDBManager earlyDBManager;
    private OptionalDBManager dbManager;
    private TaskScheduler taskScheduler;
    /**
     * Set to false by the first timer run. onStop does not reset it, so a later onResume skips the
     * first-run branch.
     */
    private boolean isFirst = true;
    private Context mContext;
    /**
     * Stays null until setDetailParam is called; getDetailParam throws while it is null.
     */
    private BasicServiceParameter _param = null;
    /**
     * Chooses the stock_list format for HK and SK quotes in stockDetail.
     */
    private boolean isCrequest = false;


    public SettingWarnServiceImpl(Context context) {
        mContext = context;
        taskScheduler = ThinkiveInitializer.getInstance().getScheduler();
        // The config value is read up to twice. "1" gives true; "0", a missing value or anything
        // else gives false.
        if ("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {
            isCrequest = true;
        } else if ("0".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {
            isCrequest = false;
        } else {
            isCrequest = false;
        }
    }

    /**
     * 绑定设备号和用户id
     *
     * @param callBack
     */
    public final void registerUserID(final ICallBack callBack) {
        // user_id comes from ConfigUtil.censorUserId and device_type is always "1", so the binding
        // pairs the current user with this device id.
        Parameter param = new Parameter();
        param.addParameter("user_id", ConfigUtil.censorUserId(mContext));
        param.addParameter("device_type", "1");
        param.addParameter("device_id", DeviceUtil.getDeviceId(mContext));

        // Server, network and internal errors all reach failCallBack.
        taskScheduler.start(new Request1003631(param, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                // The success payload is the string stored in the bundle under the request's own
                // name.
                callBack.successCallBack(bundle.getString("Request1003631"));
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),
                        bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),
                        bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),
                        bundle.getString("errorInfo"));
            }
        }));
    }

    /**
     * 设置预警
     */
    public final void setWarn(final ICallBack callBack) {
        // The cast throws ClassCastException if setDetailParam was given some other
        // BasicServiceParameter subtype.
        EarlyWarnParam param = (EarlyWarnParam) getDetailParam();
        Parameter parameter = new Parameter();

        parameter.addParameter("UserID", ConfigUtil.censorUserId(mContext));
        // The StockCode field is filled from getMarketCode, not from getStockCode.
        parameter.addParameter("StockCode", param.getMarketCode());
        parameter.addParameter("StockType", param.getStockType());
        //参数
        parameter.addParameter("WarnInfo", param.getWarnInfo());
        taskScheduler.start(new Request740090(parameter, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                callBack.successCallBack(bundle.getString("Request740090"));
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),
                        bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),
                        bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),
                        bundle.getString("errorInfo"));
            }
        }));
    }

    /**
     * 获取在Service逻辑层中的组件参数类型对象
     */
    private BasicServiceParameter getDetailParam() {
        // Any caller reaching here before setDetailParam gets ParamterWrongException instead of a
        // null parameter.
        if (this._param == null) {
            throw new ParamterWrongException();
        }
        return this._param;
    }

    public final void setDetailParam(BasicServiceParameter param) {
        // The field is assigned before the check, so after the exception _param still holds the
        // value that VerifyUtils.isNull rejected.
        this._param = param;
        if (VerifyUtils.isNull(this._param)) {
            throw new ParamterWrongException();
        }
    }

    /**
     * 取已设置的预警
     */
    public final void quaryWarn(final ICallBack callBack) {
        // All three error kinds are forwarded to failCallBack.
        final EarlyWarnParam param = (EarlyWarnParam) getDetailParam();
        Parameter parameter = new Parameter();
        //参数
        parameter.addParameter("i_suid", param.getUserID());
        parameter.addParameter("i_stock_code", param.getMarketCode());
        //执行请求
        taskScheduler.start(new Request740006(parameter, new ResponseAction() {

            @Override
            protected void onOK(Context context, Bundle bundle) {
                callBack.successCallBack(bundle.getString("Request740006"));
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),
                        bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),
                        bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),
                        bundle.getString("errorInfo"));
            }
        }));
    }

    /**
     * 撤销预警
     *
     * @param callBack
     */
    @Deprecated
    public final void cancelWarn(final ICallBack callBack) {
        EarlyWarnParam param = (EarlyWarnParam) getDetailParam();
        Parameter parameter = new Parameter();

        // A fresh eight-character token of letters and digits is generated on every call.
        parameter.addParameter("token", RandomUtil.getRandomNumbersAndLetters(8));
        parameter.addParameter("code_market", param.getMarketCode());
        // An empty field mapper is passed together with EarlyWarnBean.class, so no response
        // columns are mapped to bean fields.
        taskScheduler.start(new Request600601(parameter, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                // Success always reports null, whatever the bundle holds.
                callBack.successCallBack(null);
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),
                        bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),
                        bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),
                        bundle.getString("errorInfo"));
            }
        }, new HashMap<String, Integer>(), EarlyWarnBean.class));
    }

    @Override
    public void onResume() {
        // Each run either fetches at once (first run) or fetches only when DateUtils.refreshTime
        // allows it for the current time and getMarket(). The schedule uses reFreshTimeInterval as
        // it stands when onResume is called.
        startTimer(WARNSERVICE_TIMER, new TimerTask() {

            @Override
            public void run() {
                if (isFirst) {
                    getDataList(new ICallBack() {

                        @Override
                        public void successCallBack(Object obj) {
                            // Observers receive event code 0 with the EarlyWarnBean list, which
                            // can be null if the bundle had no list.
                            notifyDataObserver(0, obj);
                        }

                        // Fetch failures are dropped silently; observers hear nothing.
                        @Override
                        public void failCallBack(String code, String msg) {
                        }
                    });
                    // Copies the configured price refresh interval into the base-class field only
                    // after the first run has started its request.
                    reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
                    // Cleared as soon as the request starts, not when it succeeds. A failed first
                    // fetch therefore falls through to the time-gated branch on later runs.
                    isFirst = false;
                } else {
                    if (DateUtils.refreshTime(System.currentTimeMillis(), getMarket())) {
                        getDataList(new ICallBack() {

                            @Override
                            public void successCallBack(Object obj) {
                                notifyDataObserver(0, obj);
                            }

                            @Override
                            public void failCallBack(String code, String msg) {
                            }
                        });
                    }
                }
            }
        }, reFreshTimeInterval);
    }

    /**
     * Public entry for the quote fetch, used by the timer and open to callers, which must also
     * have set the detail parameter.
     */
    public final void getDataList(ICallBack callBack) {
        stockDetail(callBack);
    }

    private void stockDetail(final ICallBack callBack) {
        EarlyWarnParam param = (EarlyWarnParam) getDetailParam();
        // Maps EarlyWarnBean field names to response column positions: now to 0 and changeRatio to
        // 1. The order must match the positions in the "field" list below.
        Map<String, Integer> mapper = new HashMap<String, Integer>();
        mapper.put("now", 0);
        mapper.put("changeRatio", 1);

        Parameter parameter = new Parameter();
        parameter.addParameter("field", "2:1");
        // SK and HK, compared case-insensitively, go to Request50000; every other market uses
        // Request20000 with "market:code", for example "SH" and "600000" give "SH:600000".
        if (!"SK".equalsIgnoreCase(param.getMarket()) &&
                !"HK".equalsIgnoreCase(param.getMarket())) {
            parameter.addParameter("stock_list", param.getMarket() + ":" + param.getStockCode());
            taskScheduler.start(new Request20000(parameter, new ResponseAction() {

                @Override
                protected void onOK(Context context, Bundle bundle) {
                    // The list is stored under the request's name. Bundle.getParcelableArrayList
                    // returns null when that key is absent.
                    ArrayList<EarlyWarnBean> dataList = bundle
                            .getParcelableArrayList("Request20000");
                    callBack.successCallBack(dataList);
                }

                @Override
                protected void onServerError(Context context, Bundle bundle) {
                    callBack.failCallBack(bundle.getString("errorCode"),
                            bundle.getString("errorInfo"));
                }

                @Override
                protected void onNetError(Context context, Bundle bundle) {
                    callBack.failCallBack(bundle.getString("errorCode"),
                            bundle.getString("errorInfo"));
                }

                @Override
                protected void onInternalError(Context context, Bundle bundle) {
                    callBack.failCallBack(bundle.getString("errorCode"),
                            bundle.getString("errorInfo"));
                }
            }, mapper, EarlyWarnBean.class));
        } else {
            if (isCrequest) {
                // String concatenation puts a literal 0 before the code, so market "HK" with code
                // "00700" becomes "HK:000700". Without isCrequest the plain "00700" is sent.
                parameter.addParameter("stock_list", param.getMarket() + ":" + 0 + param.getStockCode());
            } else {
                parameter.addParameter("stock_list", param.getStockCode());
            }
            taskScheduler.start(new Request50000(parameter, new ResponseAction() {

                @Override
                protected void onOK(Context context, Bundle bundle) {
                    ArrayList<EarlyWarnBean> dataList = bundle
                            .getParcelableArrayList("Request50000");
                    callBack.successCallBack(dataList);
                }

                @Override
                protected void onServerError(Context context, Bundle bundle) {
                    callBack.failCallBack(bundle.getString("errorCode"),
                            bundle.getString("errorInfo"));
                }

                @Override
                protected void onNetError(Context context, Bundle bundle) {
                    callBack.failCallBack(bundle.getString("errorCode"),
                            bundle.getString("errorInfo"));
                }

                @Override
                protected void onInternalError(Context context, Bundle bundle) {
                    callBack.failCallBack(bundle.getString("errorCode"),
                            bundle.getString("errorInfo"));
                }
            }, mapper, EarlyWarnBean.class));
        }
    }

    @Override
    public void onStop() {
        // Stops only the timer named WARNSERVICE_TIMER. isFirst keeps its value.
        stopTimer(WARNSERVICE_TIMER);
    }

    @Override
    public void releaseMemory() {
        // Drops the activity reference and the observers, then cancels the whole _Timer object
        // rather than the one named timer.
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

    //更新自选股状态值
    public void upOptionalDBEarlyState(String stockcode, String stockMarket, String isEarly) {
        // Obtained from ThinkiveInitializer's context, not from mContext, and kept for later
        // calls.
        if (dbManager == null) {
            dbManager = OptionalDBManager.getInstance(ThinkiveInitializer.getInstance().getContext());
        }
        dbManager.updateEarly(stockcode, stockMarket, isEarly);
    }

    //更新预警数据表
    public void upEarlyDBData(WarnBean data) {
        // A null bean is ignored, and the manager is not created.
        if (data != null) {
            if (earlyDBManager == null) {
                earlyDBManager = EarlyDBManager.getInstance(ThinkiveInitializer.getInstance().getContext());
            }
            earlyDBManager.updataData(data,true);
        }
    }

    //删除预警数据表数据
    public void deleteEarlyDb(WarnBean data) {
        // Same null guard and lazy creation as upEarlyDBData.
        if (data != null) {
            if (earlyDBManager == null) {
                earlyDBManager = EarlyDBManager.getInstance(ThinkiveInitializer.getInstance().getContext());
            }
            earlyDBManager.delete(data);
        }
    }
}
