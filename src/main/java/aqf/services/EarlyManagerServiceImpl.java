/*
 * Manages a user's price alerts, both on the server and in a local alert table. Network calls,
 * namely listing alerts by user id and cancelling one alert, go through a shared task scheduler
 * instead of an activity and report through an ICallBack. The remaining methods read, replace, add
 * or delete rows through EarlyDBManager. queryLoaclName and upDataDB use OptionalDBManager to fill
 * in missing stock names and types and to update its alert field. setDetailParam must be called
 * before getDetailParam, which throws otherwise.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.WarnBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.EarlyWarnParam;
import aqf.db.manager.EarlyDBManager;
import aqf.db.manager.OptionalDBManager;
import aqf.exceptions.ParamterWrongException;
import aqf.interfaces.ICallBack;
import aqf.requests.Request740006;
import aqf.requests.Request740090;
import aqf.utils.ConfigUtil;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.VerifyUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TaskScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 预警服务层定义
 *
 */
public class EarlyManagerServiceImpl extends BasicQuntationService {
    /**
     * Taken from the shared initializer at construction; both network methods start their requests
     * on it.
     */
    private TaskScheduler mTaskScheduler;
    private static final String WARNSERVICE_TIMER = "WARNSERVICE_TIMER";
    private Context mContext;
    private OptionalDBManager optionalDBManager;//自选库
    private EarlyDBManager earlyDBManager;
    private boolean isFirst = true;
    private BasicServiceParameter _param = null;

    private ArrayList<WarnBean> earyAllList;
    private boolean isCrequest = false;

    /**
     * Both database managers are fetched with the initializer's context, not the context passed
     * here, which is kept only for reading the user id.
     */
    public EarlyManagerServiceImpl(Context context) {
        mContext = context;
        mTaskScheduler = ThinkiveInitializer.getInstance().getScheduler();
        earyAllList = new ArrayList<WarnBean>();
        optionalDBManager = OptionalDBManager.getInstance(ThinkiveInitializer.getInstance().getContext());
        earlyDBManager = EarlyDBManager.getInstance(ThinkiveInitializer.getInstance().getContext());

        //判断接口通信协议，1：C协议
        if ("1".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {
            isCrequest = true;
        } else if ("0".equals(QuotationConfigUtils.getConfigValue("INTERFACE_COMMUNICATION_PROTOCOL"))) {
            isCrequest = false;
        } else {

            isCrequest = false;
        }
    }

    /**
     * The field is assigned before the check, so an invalid parameter still replaces the old one
     * before ParamterWrongException is thrown.
     */
    public final void setDetailParam(BasicServiceParameter param) {
        this._param = param;
        if (VerifyUtils.isNull(this._param)) {
            throw new ParamterWrongException();
        }
    }

    /**
     * Throws ParamterWrongException when no parameter has been set yet.
     */
    private BasicServiceParameter getDetailParam() {
        if (this._param == null) {
            throw new ParamterWrongException();
        }
        return this._param;
    }

    /**
     * 从服务器查询已经进行预警的股票
     */
    public final void findAllWarnByNet(final ICallBack callback) {
        String suid = ConfigUtil.censorUserId(mContext);
        Parameter parameter = new Parameter();
        parameter.addParameter("i_suid", "" + suid);
        // With no user id, the request is never sent and the callback gets "-999" at once.
        if (VerifyUtils.isEmptyStr(suid)) {
            callback.failCallBack("-999", "未登录");
        } else {

            mTaskScheduler.start(new Request740006(parameter, new ResponseAction() {
                @Override
                protected void onOK(Context context, Bundle bundle) {
                    // Returns the raw response string; parsing is left to the caller.
                    callback.successCallBack(bundle.getString("Request740006"));
                }

                @Override
                protected void onServerError(Context context, Bundle bundle) {
                    callback.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                }

                @Override
                protected void onNetError(Context context, Bundle bundle) {
                    callback.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                }

                @Override
                protected void onInternalError(Context context, Bundle bundle) {
                    callback.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                }
            }));
        }
    }

    /**
     * 从数据库查询所有进行预警的股票
     */
    public final ArrayList<WarnBean> findAllWarnByDB() {
        // Passes null for both query arguments and returns whatever rows the manager reads.
        return earlyDBManager.quaryAll(null, null);
    }

    /**
     * Replaces the whole table: every existing row is deleted first, so an empty list leaves the
     * table empty.
     */
    public void upDataEralyDBData(ArrayList<WarnBean> earlyList) {
        //清空预警表
        earlyDBManager.deleteAll();
        //插入数据
        earlyDBManager.insert(earlyList);
    }

    /**
     * 清空预警数据库
     */
    public void deleteAllEarlyDb() {
        earlyDBManager.deleteAll();
    }

    /**
     * 取消预警
     */
    public final void cancelWarn(EarlyWarnParam earlyWarnParam, final ICallBack call) {
        Parameter parameter = new Parameter();
        // The user id is read at call time; unlike findAllWarnByNet, this method sends the request
        // even when that id is empty.
        parameter.addParameter("UserID", ConfigUtil.censorUserId(mContext));
        parameter.addParameter("StockCode", earlyWarnParam.getMarketCode());
        parameter.addParameter("StockType", earlyWarnParam.getStockType());
        parameter.addParameter("WarnInfo", earlyWarnParam.getWarnInfo());
        // Every outcome, including a network or internal error, reaches the callback.
        mTaskScheduler.start(new Request740090(parameter, new ResponseAction() {

            @Override
            protected void onOK(Context context, Bundle bundle) {
                call.successCallBack(bundle.getString("Request740090"));
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                call.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                call.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                call.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }
        }));
    }

    /**
     * Fills in names in place. Synchronized on this instance, so two lists are never processed at
     * the same time through it.
     */
    public synchronized void queryLoaclName(List<WarnBean> earlyList) {
        for (WarnBean bean : earlyList) {
            // 如果接口没有提供名称，需要在自选表中查询
            if (VerifyUtils.isEmptyStr(bean.getName())) {
                Map<String, Object> map = optionalDBManager.superQuery(bean.getCode(), bean.getMarket());
                // Both name and type are copied only for beans that had no name; a bean that
                // already has a name keeps its type as well.
                if (map.containsKey("_stock_name")) {
                    bean.setName((String) map.get("_stock_name"));
                }
                if (map.containsKey("_stock_type")) {
                    bean.setType((Integer) map.get("_stock_type"));
                }
            }
        }
    }

    @Override
    public void onResume() {
    }

    /**
     * Stops only WARNSERVICE_TIMER; onResume here starts nothing.
     */
    @Override
    public void onStop() {
        stopTimer(WARNSERVICE_TIMER);

    }

    /**
     * Clears observers and timer tasks, but keeps the scheduler and both database managers, so the
     * database methods still work afterwards.
     */
    @Override
    public void releaseMemory() {
        if (_Observers != null)
            _Observers.clear();
        if (_TimerTasks != null)
            _TimerTasks.clear();
        mTkFragmentActivity = null;
    }

    public void upDataDB(String code, String market, String warn) {
        // Re-fetches the manager if it has been cleared, the same lazy step addToEarlyDb and
        // deleteEarlyDb use for the alert table.
        if (optionalDBManager == null) {
            optionalDBManager = OptionalDBManager.getInstance(ThinkiveInitializer.getInstance().getContext());
        }
        optionalDBManager.updateEarly(code, market, warn);
    }

    public void addToEarlyDb(WarnBean warnBean) {
        // A null bean is ignored, with no error.
        if (warnBean != null) {
            if (earlyDBManager == null) {
                earlyDBManager = EarlyDBManager.getInstance(ThinkiveInitializer.getInstance().getContext());
            }
            earlyDBManager.insert(warnBean);
        }
    }

    public void deleteEarlyDb(WarnBean warnBean) {
        if (warnBean != null) {
            if (earlyDBManager == null) {
                earlyDBManager = EarlyDBManager.getInstance(ThinkiveInitializer.getInstance().getContext());
            }
            earlyDBManager.delete(warnBean);
        }
    }
}
