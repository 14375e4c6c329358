/*
 * Runs startup setup for quotes and early-warning push. init loads the quotation config, sets the
 * shared price refresh interval from that config and the network type, and starts the warning push
 * chain when IS_WARN is the string "true". It then stores the last logged-in user's suid under
 * KEY_ACTIVATE_SUID. The push chain is driven by callbacks: registering the user ID leads, on
 * success, to connecting the default push connection, and a successful login then subscribes to a
 * per-user topic. Each step takes its client ID from that stored suid through censorUserId.
 */
package aqf.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import aqf.interfaces.ICallBack;
import aqf.services.SettingWarnServiceImpl;

import com.android.thinkive.framework.CoreApplication;
import com.jalvirex.analytics.utils.NetWorkState;
import com.android.jalvirex.framework.utils.Log;
import com.jalvirex.analytics.utils.NetWorkUtil;
import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.jalvirex.push.Subscription;
import com.jalvirex.push.TKCallBack;
import com.jalvirex.push.TKConnectionOptions;
import com.jalvirex.push.TKPushConnection;
import com.jalvirex.push.TKPushException;

public class ConfigUtil {

    public static void init(Context mContext) {
        /** 快照配置相关  **/
        QuotationConfigUtils.loadQuotationConfig(mContext);
        // Runs after the config load because the fallback interval comes from REFRESH_TIME in the
        // loaded config.
        settingRefTime(mContext);
        //预警推送
        if (QuotationConfigUtils.getConfigValue("IS_WARN").equals("true")) {
            starWarnPush(mContext);
        }
        //记录登录活跃情况
        UserInfoBean user = UserManager.getInstance().getLastLoggedInUserInfo();
        // With no logged-in user nothing is written, so any suid stored earlier stays in place.
        if (user != null) {
            PreferencesUtil.putString(mContext, "KEY_ACTIVATE_SUID", user.getSuid());
        }
    }

    /**
     * 设置 刷新刷间
     */
    public static void settingRefTime(Context mContext) {
        NetWorkState workState = NetWorkUtil.getNetWorkStatus(mContext);
        // Starts from REFRESH_TIME when it is non-empty, otherwise from the current
        // sPriceRefreshInterval turned into a string and parsed back. For example, REFRESH_TIME
        // "3" gives 3, while an empty value leaves the interval unchanged; a non-numeric value
        // makes Integer.valueOf throw NumberFormatException.
        int locaTime = Integer.valueOf(TextUtils.isEmpty(QuotationConfigUtils.getConfigValue("REFRESH_TIME")) ? QuotationConfigUtils.sPriceRefreshInterval + "" : QuotationConfigUtils.getConfigValue("REFRESH_TIME"));
        // Only mobile and Wi-Fi states consult a stored user setting, and a stored -1 counts as no
        // setting; any other network state keeps the config value.
        if (workState == NetWorkState.NET_WORK_2G || workState == NetWorkState.NET_WORK_3G || workState == NetWorkState.NET_WORK_4G) {
            //2G 3G 4G 网络通过本地设置缓存
            if (PreferencesUtil.getInt(mContext, "KEY_NET_REF_TIME") != -1) {
                locaTime = PreferencesUtil.getInt(mContext, "KEY_NET_REF_TIME");
            }
        } else if (workState == NetWorkState.NET_WORK_WIFI) {
            // wifi网络下通过本地设置缓存
            if (PreferencesUtil.getInt(mContext, "KEY_WIFI_REF_TIME") != -1) {
                locaTime = PreferencesUtil.getInt(mContext, "KEY_WIFI_REF_TIME");
            }
        }
        // Writes a static field shared with other quote code rather than returning the value.
        QuotationConfigUtils.sPriceRefreshInterval = locaTime;
    }

    /**
     * 开启预警推送
     */
    public static void starWarnPush(Context mContext) {
        Log.d("------------------开启预警推送--------------------------");
        bindWarnServer(mContext);
    }

    /**
     * 预警绑定服务器
     */
    public static void bindWarnServer(Context mContext) {
        SettingWarnServiceImpl impl = new SettingWarnServiceImpl(mContext);
        // Registration reports back through the callback. Only success moves on to the push
        // connection, and a failure is just logged.
        impl.registerUserID(new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                Log.d("-----预警绑定服务器成功-----" + obj.toString());
                connectWarnPushServer(mContext);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                Log.d("-----预警绑定服务器失败-----" + " 错误代码" + errorCode + " 错误信息" + errorInfo);
            }
        });
    }

    /**
     * 连接预警服务解析
     */
    public static void connectWarnPushServer(final Context mContext) {
        // The default connection is shared, and init must run with the options before connect. The
        // stored suid is passed both as the client ID and as the first connect argument, and the
        // password comes from WARN_PUSH_PASSWORD.
        final TKPushConnection pushConnection = TKPushConnection.getDefault();
        TKConnectionOptions config = TKConnectionOptions.createByConfigFile(mContext);
        config.setClientId(ConfigUtil.censorUserId(mContext));
        pushConnection.init(mContext, config);
        pushConnection.connect(ConfigUtil.censorUserId(mContext), QuotationConfigUtils.getConfigValue("WARN_PUSH_PASSWORD"), new TKCallBack() {
            @Override
            public void onSuccess() {
                Log.d("-----登录成功-----");
                //订阅
                ConfigUtil.subscription(pushConnection, mContext);
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                Log.d("-----登录失败-----" + " 错误代码" + errorCode + " 错误信息" + errorInfo);

            }
        });
    }

    /**
     * 从APP中分离出 服务 可以获取客户号
     */
    public static String censorUserId(Context context) {
        // Returns the suid written by init, or an empty string when preferences give null for the
        // key.
        String clientId = "";
        if (PreferencesUtil.getString(context, "KEY_ACTIVATE_SUID") != null) {
            try {
                clientId = PreferencesUtil.getString(context, "KEY_ACTIVATE_SUID");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return clientId;
    }

    /**
     * 订阅预警主题
     */
    public static void subscription(TKPushConnection mPushConnection, Context mContext) {
        // The topic ends with the stored suid; for suid "1001" it is
        // /im/push/market/early-warning/1001.
        String subscriptionTopic = "/im/push/market/early-warning/" + ConfigUtil.censorUserId(mContext);
        Subscription subscription = new Subscription(subscriptionTopic, 1, false);
        // A TKPushException thrown directly by subscription is printed and dropped; failures
        // reported later arrive in onError and are only logged.
        try {
            mPushConnection.subscription(subscription, new TKCallBack() {
                @Override
                public void onSuccess() {
                    Log.d("------------成功订阅-----------");
                }

                @Override
                public void onError(int errorCode, String errorInfo) {
                    Log.d("-----------订阅失败-------------");
                }
            });
        } catch (TKPushException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the fully qualified class name of the top activity in the most recent running task
     * with the given activity's class name. A null activity, or any exception such as an empty
     * task list, yields false.
     */
    public static boolean isTopActivity(Activity activity) {
        boolean result = false;
        try {
            ActivityManager am = (ActivityManager) CoreApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
            String shortClassName = cn.getClassName();
            if (activity != null) {
                result = activity.getClass().getName().equals(shortClassName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
