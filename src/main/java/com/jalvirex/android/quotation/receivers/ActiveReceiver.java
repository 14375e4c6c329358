/*
 * Post-login sync steps exposed as static calls. onCIFLoginSuccess runs them in order: start
 * warning push and query the watchlist from the server through OptionalStockManager, clear local
 * holdings, then fetch warning rules over the network and rewrite the local warning database.
 * synTradOptionalList separately replaces local holdings with trade-server data and reloads the
 * watchlist. synOptionalList and cleanChiCang catch and print their own exceptions, so a failure
 * there does not stop the later steps.
 */
package com.jalvirex.android.quotation.receivers;

import android.content.Context;
import android.text.TextUtils;

import aqf.bean.WarnBean;
import aqf.interfaces.ICallBack;
import aqf.services.EarlyManagerServiceImpl;
import aqf.utils.ConfigUtil;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.VerifyUtils;
import aqf.utils.WarnInfoUtil;

import com.android.thinkive.framework.CoreApplication;
import com.android.jalvirex.framework.utils.Log;
import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.jalvirex.android.quotation.util.OptionalStockManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录成功后的同步操作
 */
public class ActiveReceiver {
    public static void onCIFLoginSuccess() {
        // 与服务器同步自选股
        synOptionalList();

        // 清除本地持仓
        cleanChiCang();
        // 与服务器同步预警股票
        synEarlyList();
    }


    // 与服务器同步自选股.
    private static void synOptionalList() {
        //自选股的告警
        try {
            // 开启客户端预警推送
            if (QuotationConfigUtils.getConfigValue("IS_WARN").equals("true")) {
                // Warning push starts only when config IS_WARN is exactly "true"; an exception
                // here is printed and the watchlist sync below still runs.
                ConfigUtil.starWarnPush(CoreApplication.getInstance().getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // 检验是否是当前账号自选股，并同步自选股.
            boolean needSyncServer = true;
            // needSyncServer stays true when nobody is logged in or when the stored suid is empty
            // or differs from the current one.
            UserInfoBean loggingInUserInfo = UserManager.getInstance().getLoggingInUserInfo();
            if (loggingInUserInfo != null) {
                String activateSuid = PreferencesUtil.getString(CoreApplication.getInstance(), "KEY_ACTIVATE_SUID");
                // The current suid is stored before the comparison, so the next login compares
                // against this user; e.g. the same user logging in twice passes needSyncServer
                // false the second time.
                PreferencesUtil.putString(CoreApplication.getInstance(), "KEY_ACTIVATE_SUID", loggingInUserInfo.getSuid());
                if (!TextUtils.isEmpty(activateSuid) && activateSuid.equals(loggingInUserInfo.getSuid())) {
                    needSyncServer = false;
                }
            }
            // 查询自选股.
            OptionalStockManager.getInstance().queryServerOptional(true, needSyncServer);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 清除本地持仓
     */
    private static void cleanChiCang() {
        try {
            OptionalStockManager.getInstance().cleanLocationChiCang();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true only when config IS_NEED_LO_DEL_DB is exactly "true"; the context argument is
     * not read.
     */
    private boolean detectionApplicationId (Context context) {
        // 检测是否需要删除本地数据
        if (QuotationConfigUtils.getConfigValue("IS_NEED_LO_DEL_DB").equals("true")) {
            return true;
        }
        return false;
    }

    // 与服务器同步预警股票
    private static void synEarlyList() {
        final EarlyManagerServiceImpl earlyService = new EarlyManagerServiceImpl(CoreApplication.getInstance());
        earlyService.findAllWarnByNet(new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                JSONObject jsonObject;
                try {
                    // A response that is not valid JSON returns early and leaves the local warning
                    // data untouched.
                    jsonObject = new JSONObject(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                // A missing or empty results array is treated as no warnings, so the local warning
                // table is cleared to match.
                JSONArray warnJsonArray = jsonObject.optJSONArray("results");
                if (warnJsonArray == null || warnJsonArray.length() == 0) {
                    earlyService.deleteAllEarlyDb();
                    return;
                }

                // Only the first result's warninfo string is used; it is expanded into WarnBean
                // items, passed through queryLoaclName, then written with upDataEralyDBData.
                String warnInfo = warnJsonArray.optJSONObject(0).optString("warninfo");
                ArrayList<WarnBean> genWarnBeans = (ArrayList<WarnBean>) WarnInfoUtil.genWarnBeans(warnInfo);
                earlyService.queryLoaclName(genWarnBeans);
                earlyService.upDataEralyDBData(genWarnBeans);
            }

            // Network failures are ignored, so the local warning data stays as it was.
            @Override
            public void failCallBack(String errorNo, String errorInfo) {

            }
        });
    }

    /**
     * 将交易服务器的持仓数据同步到本地自选股列表
     */
    public static void synTradOptionalList(String jl) {
        Log.d("synTradOptionalList " + jl);
        // Local holdings are cleared first, so an empty jl leaves the watchlist with no holdings.
        OptionalStockManager.getInstance().cleanLocationChiCang();
        if (!VerifyUtils.isEmptyStr(jl)) {
            // 将交易服务器返回的数据组装成本地自选股列表.
            jl = jl.replaceAll("\\\\", "");
            if (!VerifyUtils.isEmptyStr(jl)) {
                OptionalStockManager.getInstance().addLocalChiCangPrivate(jl);
            }
        }

        // The watchlist is reloaded whether or not holdings were added; any exception is
        // swallowed.
        try {
            OptionalStockManager.getInstance().getOptionalList(true,null,null);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
