/*
 * Holds the SDK's shared analytics state in static fields. This covers the application context,
 * server address, channel, device id, the persisted UserInfo and sCommonParam, the map of fields
 * sent with events. init runs from TkStatisticAgent._init after the local config is parsed. It
 * restores UserInfo from CacheUtils, reads the usage count and fills sCommonParam. The identity
 * setters keep mUserInfo, sCommonParam and the cached copy in step. client_id, qq_open_id and
 * wx_open_id are treated as exclusive, so setting one blanks the other two. There are four
 * operation counters: loginNo and deviceOperNo persist in preferences, while usageOperNo and
 * loginOperNo live in memory only.
 */
package com.jalvirex.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalvirex.analytics.config.local.AnalyticConfigManager;
import com.jalvirex.analytics.entity.UserInfo;
import com.jalvirex.analytics.logger.Logger;
import com.jalvirex.analytics.request.NetWorkService;
import com.jalvirex.analytics.request.RequestBean;
import com.jalvirex.analytics.request.ResponseListener;
import com.jalvirex.analytics.utils.AnalyticsDeviceUtil;
import com.jalvirex.analytics.utils.AnalyticsStringUtil;
import com.jalvirex.analytics.utils.CacheUtils;
import com.jalvirex.analytics.utils.NetWorkUtil;
import com.jalvirex.analytics.utils.PreferenceUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class TkConfiguration {

    /**
     * Key under which the serialized UserInfo is stored in CacheUtils, so identity survives
     * restarts.
     */
    private static final String USER_INFO_KEY = "user_info";
    private static final String USAGE_NO_KEY = "usage_no";
    private static final String LOGIN_NO_KEY = "login_no";
    private static final String DEVIVE_OPER_NO_KEY = "device_oper_no";

    /**
     * One shared, mutable map; getsCommonParam hands out this same object rather than a copy.
     */
    public static HashMap<String, String> sCommonParam = new HashMap<>();
    public static Application mContext;
    public static String h5Version;
    /**
     * Loaded from preferences only in setUserLogin, so until that runs in a process it is 0 and
     * initCommonParam sends login_no "0".
     */
    public static int loginNo;
    public static String deviceId; //设备id
    public static UserInfo mUserInfo;
    public static String serverAddress;
    public static String EVENT_STATISTIC_SAVE_PATH;
    public static String mChannel;
    public static String backCode;//应用退出的错误码
    /**
     * Read from preferences once in init.
     */
    protected static int usageNo;//应用的打开次数，用于一次启动内操作序号
    protected static int usageOperNo;//应用打开内操作序号
    protected static int loginOperNo;//登录内操作序号
    protected static int deviceOperNo; //设备管理内操作序列

    protected static void init(@NonNull Application context) {
        mContext = context;
        // The cache directory plus "tk_statistic", e.g. "<cacheDir>/tk_statistic".
        EVENT_STATISTIC_SAVE_PATH = context.getCacheDir() + File.separator + "tk_statistic";
        serverAddress = AnalyticConfigManager.getInstance().getItemValue("serverUrl");
        mChannel = AnalyticConfigManager.getInstance().getItemValue("channel");
        // Null when nothing was cached yet, in which case a fresh UserInfo is used, so mUserInfo
        // is non-null after init.
        mUserInfo = (UserInfo) CacheUtils.getInstance().getSerializable(USER_INFO_KEY);
        if (mUserInfo == null) {
            mUserInfo = new UserInfo();
        }
        usageNo = PreferenceUtils.getInt(mContext, USAGE_NO_KEY, 0);
        deviceId = AnalyticsDeviceUtil.getDeviceId(context);
        // Must run last, because it reads deviceId and mUserInfo, which are set just above.
        initCommonParam(mContext);
    }

    private static void initCommonParam(@NonNull Context context) {
        sCommonParam.put("app_id", AnalyticConfigManager.getInstance().getItemValue("app_id"));
        sCommonParam.put("device_id", deviceId); //设备id
        sCommonParam.put("app_version", AnalyticsDeviceUtil.getVersionName(context));
        // h5Version stays null unless setH5Version ran before init; HashMap accepts the null
        // value.
        sCommonParam.put("h5_version", h5Version);
        sCommonParam.put("channel_code", mChannel);
        sCommonParam.put("device", AnalyticsDeviceUtil.getDeviceModel());
        sCommonParam.put("carrieroperator", NetWorkUtil.getNetWorkAgent(context).getDescription());
        // Only status ordinals 1 through 4 are sent, as that digit; e.g. ordinal 3 gives "3",
        // while 0 or anything from 5 up gives "".
        if (NetWorkUtil.getNetWorkStatus(context).ordinal() > 0 && NetWorkUtil.getNetWorkStatus(context).ordinal() < 5) {
            sCommonParam.put("network", "" + NetWorkUtil.getNetWorkStatus(context).ordinal());
        } else {
            sCommonParam.put("network", "");
        }

        sCommonParam.put("system_lang", Locale.getDefault().getLanguage());
        // get32UUID is called only here, so sid gets a new value each time init runs.
        sCommonParam.put("sid", AnalyticsStringUtil.get32UUID());
        sCommonParam.put("ip", AnalyticsDeviceUtil.getIpAddress(context));
        // 增加imei
        sCommonParam.put("imei", deviceId);
        sCommonParam.put("os_type", "2");
        // OS版本号
        sCommonParam.put("os_version", Build.VERSION.RELEASE);
        sCommonParam.put("usage_no", "" + usageNo);
        sCommonParam.put("login_no", "" + loginNo);

        if (mUserInfo != null) {
            // putAll comes last, so user fields override any earlier entry with the same key.
            sCommonParam.putAll(mUserInfo.assembleUserInfoMap());
        }
    }

    /**
     * Refreshes the fields that can change while the app runs, such as device id, H5 version,
     * carrier and network, then returns the live shared map.
     */
    public static HashMap<String, String> getsCommonParam() {
        deviceId = AnalyticsDeviceUtil.getDeviceId(mContext);
        sCommonParam.put("device_id", deviceId); //设备id
        sCommonParam.put("imei", deviceId);
        sCommonParam.put("h5_version", h5Version);
        sCommonParam.put("carrieroperator", NetWorkUtil.getNetWorkAgent(mContext).getDescription());
        if (NetWorkUtil.getNetWorkStatus(mContext).ordinal() > 0 && NetWorkUtil.getNetWorkStatus(mContext).ordinal() < 5) {
            sCommonParam.put("network", "" + NetWorkUtil.getNetWorkStatus(mContext).ordinal());
        } else {
            sCommonParam.put("network", "");
        }
        return sCommonParam;
    }

    public static String getNetWorkState() {
        // Applies the same 1 to 4 ordinal rule, but through TkStatisticAgent.sApplication; that is
        // the same Application that TkConfiguration.init receives.
        if (NetWorkUtil.getNetWorkStatus(TkStatisticAgent.sApplication).ordinal() > 0 && NetWorkUtil.getNetWorkStatus(TkStatisticAgent.sApplication).ordinal() < 5) {
            return "" + NetWorkUtil.getNetWorkStatus(TkStatisticAgent.sApplication).ordinal();
        } else {
            return "";
        }
    }

    /**
     * 保存用户信息并合并到公共参数中
     *
     * @param info 用户属性，如 user_type、client_id、login_name 等
     */
    @Deprecated
    public static void setUserInfo(@NonNull HashMap<String, String> info) {
        // Persists first, then merges. Ids absent from info are blanked in both mUserInfo and
        // sCommonParam.
        persistenceUserInfo(info);
        sCommonParam.put("client_id", "");
        sCommonParam.put("qq_open_id", "");
        sCommonParam.put("wx_open_id", "");
        // Example: info {client_id:"42", user_type:"1"} leaves client_id "42", qq_open_id and
        // wx_open_id "", user_type "1". Any extra keys in info are copied into the map as well.
        sCommonParam.putAll(info);
    }

    /**
     * 设置登录用户名
     */
    public static void setLoginName(@NonNull String loginName) {
        // Each setter updates the in-memory object, the common map and the cache together, so the
        // value is both sent and restored after a restart.
        mUserInfo.setLoginName(loginName);
        sCommonParam.put("login_name", loginName);
        CacheUtils.getInstance().put(USER_INFO_KEY, mUserInfo);
    }

    /**
     * 设置用户类型
     *
     * @param mUserType
     */
    public static void setUserType(@NonNull String mUserType) {
        mUserInfo.setUserType(mUserType);
        sCommonParam.put("user_type", mUserType);
        CacheUtils.getInstance().put(USER_INFO_KEY, mUserInfo);
    }

    /**
     * 设置客户id，同时清空QQ和微信的openid
     *
     * @param mClientId
     */
    public static void setClientId(@NonNull String mClientId) {
        // Setting the client id blanks both open ids in mUserInfo and in the map; the two setters
        // below follow the same rule for their own id.
        mUserInfo.setClientId(mClientId);
        mUserInfo.setWxOpenId("");
        mUserInfo.setQqOpenId("");
        sCommonParam.put("client_id", mClientId);
        sCommonParam.put("qq_open_id", "");
        sCommonParam.put("wx_open_id", "");
        CacheUtils.getInstance().put(USER_INFO_KEY, mUserInfo);
    }

    /**
     * 设置QQ openid，同时清空微信openid和客户id
     *
     * @param mQQOPenId
     */
    public static void setQQOpenId(@NonNull String mQQOPenId) {
        mUserInfo.setQqOpenId(mQQOPenId);
        mUserInfo.setWxOpenId("");
        mUserInfo.setClientId("");
        sCommonParam.put("qq_open_id", mQQOPenId);
        sCommonParam.put("wx_open_id", "");
        sCommonParam.put("client_id", "");
        CacheUtils.getInstance().put(USER_INFO_KEY, mUserInfo);
    }

    /**
     * 设置微信 openid
     *
     * @param mWXOPenId
     */
    public static void setWXOPenId(@NonNull String mWXOPenId) {
        mUserInfo.setWxOpenId(mWXOPenId);
        mUserInfo.setQqOpenId("");
        mUserInfo.setClientId("");
        sCommonParam.put("wx_open_id", mWXOPenId);
        sCommonParam.put("qq_open_id", "");
        sCommonParam.put("client_id", "");
        CacheUtils.getInstance().put(USER_INFO_KEY, mUserInfo);
    }

    public static void changeUserType(@NonNull String userType, @NonNull String userAccount) {
        if (AnalyticConfigManager.getInstance().isAutoGetStampId()) {
            // Switching is attempted only when both ids are already assigned, meaning neither
            // equals "-1"; otherwise the call does nothing.
            if (!mUserInfo.getSuid().equals("-1") && !mUserInfo.getStampId().equals("-1")) {
                changeAccountLogin(userType, userAccount);
            }
        }
    }

    /**
     * 账户类型切换
     *
     * @param loginType     账户类型,1用户ID,2QQ,3微信,4账号
     * @param loginIdentity 账户标识
     */
    private static void changeAccountLogin(String loginType, String loginIdentity) {
        // Sends one JSON object wrapped in a one-element array as the "data" parameter, next to
        // funcNo.
        HashMap<String, String> param = new HashMap<>();
        param.put("login_type", "" + loginType);
        param.put("login_identity", loginIdentity);
        param.put("suid", mUserInfo.getSuid());
        param.put("stamp_id", mUserInfo.getStampId());
        param.put("login_ip", AnalyticsDeviceUtil.getIpAddress(mContext));
        param.put("device_type", "1");
        param.put("device_id", AnalyticsDeviceUtil.getDeviceId(mContext));
        // Here app_version is the version code, while the common parameters send the version name.
        param.put("app_version", "" + AnalyticsDeviceUtil.getVersionCode(mContext));
        String appCode = AnalyticConfigManager.getInstance().getItemValue("app_code");
        param.put("app_code", appCode);
        param.put("app_id", AnalyticConfigManager.getInstance().getItemValue("app_id"));
        RequestBean bean = new RequestBean();
        JSONObject jsonObject = new JSONObject(param);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("funcNo", "1107020");
        paramMap.put("data", jsonArray.toString());
        bean.setParam(paramMap);
        bean.setUrlAddress(serverAddress);
        // The request's result is applied only in onResponse; onError just prints the exception.
        NetWorkService.getInstance().request(bean, new ResponseListener() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "results" array or first element makes the following calls throw;
                    // the catch below swallows that, leaving mUserInfo unchanged.
                    JSONArray results = jsonObject.optJSONArray("results");
                    JSONObject valueObject = results.optJSONObject(0);
                    String suid = valueObject.optString("suid");
                    String stampId = valueObject.optString("stamp_id");
                    // Both new ids must be non-empty before anything is changed.
                    if (!TextUtils.isEmpty(suid) && !TextUtils.isEmpty(stampId)) {
                        Logger.d("账户类型切换成功 stamp_id = " + stampId);
                        mUserInfo.setSuid(suid);
                        mUserInfo.setStampId(stampId);
                        mUserInfo.setUserType(loginType);
                        // Only login type "4" leaves the user marked as not logged in.
                        mUserInfo.setLogin(!loginType.equals("4"));
                        CacheUtils.getInstance().put(USER_INFO_KEY, mUserInfo);
                        HashMap<String, String> userInfo = new HashMap<>();
                        // Types "1", "2" and "3" put their identity under the matching id key;
                        // type "4" puts none, so setUserInfo blanks all three ids.
                        if (loginType.equals("1")) {
                            userInfo.put("client_id", loginIdentity);
                        } else if (loginType.equals("2")) {
                            userInfo.put("qq_open_id", loginIdentity);
                        } else if (loginType.equals("3")) {
                            userInfo.put("wx_open_id", loginIdentity);
                        }
                        userInfo.put("user_type", loginType);
                        // Persists again and merges into sCommonParam; since this map has no
                        // login_name, persistenceUserInfo sets the stored login name to null.
                        setUserInfo(userInfo);
                    } else {
                        Logger.d("账户改变失败！！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Exception exception) {
                exception.printStackTrace();
            }
        });
    }

    private static void persistenceUserInfo(HashMap<String, String> info) {
        // user_type and login_name are read with get, so an absent key stores null; the three ids
        // instead default to "".
        String user_type = info.get("user_type");
        String client_id = "";
        if (info.containsKey("client_id")) {
            client_id = info.get("client_id");
        }
        String wx_open_id = "";
        if (info.containsKey("wx_open_id")) {
            wx_open_id = info.get("wx_open_id");
        }
        String QQ_open_id = "";
        if (info.containsKey("qq_open_id")) {
            QQ_open_id = info.get("qq_open_id");
        }
        String login_name = info.get("login_name");

        // suid and stamp_id change only when info contains them; otherwise the stored values are
        // kept.
        if (info.containsKey("suid")) {
            mUserInfo.setSuid(info.get("suid"));
        }
        if (info.containsKey("stamp_id")) {
            mUserInfo.setStampId(info.get("stamp_id"));
        }
        if (info.containsKey("suid")) {
            mUserInfo.setSuid(info.get("suid"));
        }
        mUserInfo.setUserType(user_type);
        mUserInfo.setClientId(client_id);
        mUserInfo.setWxOpenId(wx_open_id);
        mUserInfo.setQqOpenId(QQ_open_id);
        mUserInfo.setLoginName(login_name);
        CacheUtils.getInstance().put(USER_INFO_KEY, mUserInfo);
    }

    public static void setSuid(String id) {
        // Only a changed id resets loginOperNo, so the login-scoped sequence starts again; an
        // unchanged id is a no-op.
        if (!id.equals(mUserInfo.getSuid())) {
            mUserInfo.setSuid(id);
            loginOperNo = 0;
            CacheUtils.getInstance().put(USER_INFO_KEY, mUserInfo);
        }
    }

    public static void setStampId(String id) {
        if (!id.equals(mUserInfo.getStampId())) {
            mUserInfo.setStampId(id);
            loginOperNo = 0;
            CacheUtils.getInstance().put(USER_INFO_KEY, mUserInfo);
        }
    }

    public static String getSuid() {
        return mUserInfo.getSuid();
    }

    public static String getStampId() {
        return mUserInfo.getStampId();
    }

    /**
     * 标记用户已登录，并累加持久化的登录次数
     */
    public static void setUserLogin() {
        loginOperNo = 0;
        {
            // Re-reads the persisted count on each call; e.g. a stored 4 becomes 5, is written
            // back and is sent as login_no "5".
            loginNo = PreferenceUtils.getInt(TkStatisticAgent.sApplication, LOGIN_NO_KEY, 0);
            loginNo++;
            PreferenceUtils.putInt(TkStatisticAgent.sApplication, LOGIN_NO_KEY, loginNo);
        }
        mUserInfo.setLogin(true);
        // Puts "true" into the map.
        sCommonParam.put("is_login", String.valueOf(mUserInfo.isLogin()));
        sCommonParam.put("login_no", "" + loginNo);
    }

    public static void setH5Version(String mVersion) {
        h5Version = mVersion;
    }

    /**
     * 用户注销
     */
    public static void setUserLogout() {
        loginOperNo = 0;
        mUserInfo.setLogin(false);
        sCommonParam.put("is_login", String.valueOf(mUserInfo.isLogin()));
    }

    /**
     * Synchronized so that concurrent callers get distinct numbers; the first call in a process
     * returns 1.
     */
    public static synchronized int getUsageOperNo() {
        usageOperNo++;
        return usageOperNo;
    }

    public static synchronized int getDeviceOperNo() {
        // Read, increment and write back under the lock, so the sequence continues across
        // restarts.
        deviceOperNo = PreferenceUtils.getInt(TkStatisticAgent.sApplication, DEVIVE_OPER_NO_KEY, 0);
        deviceOperNo++;
        PreferenceUtils.putInt(TkStatisticAgent.sApplication, DEVIVE_OPER_NO_KEY, deviceOperNo);
        return deviceOperNo;
    }

    /**
     * Restarts at 1 after login, logout or a changed suid or stamp id, since each of those sets
     * loginOperNo to 0.
     */
    public static synchronized int getLoginOperNo() {
        loginOperNo++;
        return loginOperNo;
    }

}
