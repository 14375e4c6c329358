/*
 * Answers login-state questions from encrypted storage and the current user record, starts
 * LoginPresenter actions, and broadcasts login and logout messages to other modules. Activation is
 * read from a phone number kept in encrypted disk storage. Fund-counter login for the 1A and 1B
 * accounts is read from encrypted in-memory JSON records stored under sso.user_info_ followed by
 * the account code. The LoginType checks route either to these per-account probes or to the
 * user-type check. The permission lookup parses the results array of the same JSON records.
 * autoLogin, logout and fundOnlyLogout each build a new LoginPresenter with a null view before
 * calling it.
 */
package com.caldalor.gcs.login;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.thinkive.framework.storage.StorageManager;
import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录静态工具类
 */

public class LoginHelper {
    /**
     * 检测是否激活
     */
    public static boolean isPhoneActivated() {
        // Activation counts as done once a phone number has been saved under this key in encrypted
        // disk storage. VerifyPhonePresenter.submit writes it after a successful verification.
        final String activatedPhone = StorageManager.getInstance().getDiskEncryData("login_PhoneNum");
        return !TextUtils.isEmpty(activatedPhone);
    }

    /**
     * User types 1 through 4 count as logged in. A null, empty or blank type, or any other value,
     * gives false. Unlike isNonVisitorLoggedIn, type 4 is accepted here.
     */
    public static boolean isLoggedIn() {
        final UserInfoBean userInfo = UserManager.getInstance().getLoggingInUserInfo();
        return !StringUtils.isNullOrWhiteSpacesOnly(userInfo.userType) &&
                (userInfo.userType.equals("1")
                        || userInfo.userType.equals("2")
                        || userInfo.userType.equals("3")
                        || userInfo.userType.equals("4"));
    }

    /**
     * Maps each LoginType to a check: 1A, 1B, or either fund-counter account; the non-visitor user
     * check for CIF; and true for DO_NOT_NEED_TO_LOGIN or any other value. For example,
     * COMMON_AND_CREDIT_TRADE with only the 1B record stored yields true.
     */
    public static boolean isLoggedIn(@NonNull LoginType loginType) {
        boolean retVal = true;

        switch (loginType) {
            case COMMON_AND_CREDIT_TRADE:
                // 普通或信用账户任一已登录即视为已登录
                retVal = isFundCounterLoggedIn("1A") || isFundCounterLoggedIn("1B");
                break;
            case COMMON_TRADE_ONLY:
                retVal = isFundCounterLoggedIn("1A");
                break;
            case CREDIT_TRADE_ONLY:
                retVal = isFundCounterLoggedIn("1B");
                break;
            case CIF:
                retVal = isNonVisitorLoggedIn();
                break;
            case DO_NOT_NEED_TO_LOGIN:
                retVal = true;
                break;
            default:
                retVal = true;
                break;
        }

        return retVal;
    }

    /**
     * A fund-counter account counts as logged in when a non-empty in-memory record exists at
     * sso.user_info_ plus the code, such as sso.user_info_1A. The record's content is not parsed
     * here.
     */
    private static final boolean isFundCounterLoggedIn(@NonNull final String loginTypeValue) {
        final String users = StorageManager.getInstance().getMemoryEncryData("sso.user_info_" + loginTypeValue);
        return !TextUtils.isEmpty(users);
    }

    /**
     * Same test as isLoggedIn() but accepts only types 1, 2 and 3, so a type-4 user gives false.
     */
    public static boolean isNonVisitorLoggedIn() {
        final UserInfoBean userInfo = UserManager.getInstance().getLoggingInUserInfo();
        return !StringUtils.isNullOrWhiteSpacesOnly(userInfo.userType) &&
                (userInfo.userType.equals("1")
                        || userInfo.userType.equals("2")
                        || userInfo.userType.equals("3"));
    }

    /**
     * Like isLoggedIn(LoginType), but limited to the three trade types. CIF and
     * DO_NOT_NEED_TO_LOGIN reach the default branch and throw IllegalArgumentException instead of
     * returning true.
     */
    public static boolean isFundCounterLoggedIn(@NonNull final LoginType loginType) throws IllegalArgumentException {
        boolean retVal = true;

        switch (loginType) {
            case COMMON_AND_CREDIT_TRADE:
                retVal = isFundCounterLoggedIn("1A") || isFundCounterLoggedIn("1B");
                break;
            case COMMON_TRADE_ONLY:
                retVal = isFundCounterLoggedIn("1A");
                break;
            case CREDIT_TRADE_ONLY:
                retVal = isFundCounterLoggedIn("1B");
                break;
            default:
                throw new IllegalArgumentException("登录类型只能为[LoginType.COMMON_TRADE_ONLY, " +
                        "LoginType.CREDIT_TRADE_ONLY, LoginType.COMMON_AND_CREDIT_TRADE]之一");
        }

        return retVal;
    }

    /**
     * 自动登录
     * @param context Context
     */
    public static void autoLogin(@NonNull final Context context) {
        // Each call builds a new presenter on the given context and attaches a null view before
        // starting the automatic login.
        final LoginPresenter loginPresent = new LoginPresenter(context);
        loginPresent.attachView(null);
        loginPresent.autoLogin();
    }

    /**
     * 登出
     * @param activity Activity
     * @param cifLogoutListener
     */
    public static void logout(@NonNull final Activity activity,
                              @Nullable final OnGetDataListener<UserInfoBean> cifLogoutListener
    ) {
        // Follows the same create-then-attach-null pattern as autoLogin. The optional listener is
        // passed straight to the presenter's logout and may be null.
        final LoginPresenter loginPresent = new LoginPresenter(activity);
        loginPresent.attachView(null);
        loginPresent.logout(cifLogoutListener);
    }

    /**
     * 仅登出交易
     * @param context
     */
    public static void fundOnlyLogout(@NonNull final Context context) {
        // Calls fundCounterLogout instead of logout, again on a new presenter with a null view.
        final LoginPresenter loginPresent = new LoginPresenter(context);
        loginPresent.attachView(null);
        loginPresent.fundCounterLogout();
    }

    public static String getPhone() {
        // Returns the value that isPhoneActivated tests, so callers should check it with
        // TextUtils.isEmpty in the same way.
        return StorageManager.getInstance().getDiskEncryData("login_PhoneNum");
    }


    /**
     * 判别是否是信用和普通同支持一个账号登陆
     *
     * @return false 是同一个账号 true 是不同几个账号
     */
    public static boolean checkAccountUser() {
        // Starts as false, so a missing record, an absent or empty results array, or a parse
        // failure all report a single shared account.
        boolean userFlag = false;//是否是使用同一支持账号登陆
        final String acct1AJsont = StorageManager.getInstance().getMemoryEncryData("sso.user_info_1A");
        final String acct1BJsont = StorageManager.getInstance().getMemoryEncryData("sso.user_info_1B");
        // Both the 1A and 1B records must be present; if either is missing, the method returns
        // false without parsing.
        if (!TextUtils.isEmpty(acct1AJsont) && !TextUtils.isEmpty(acct1BJsont)) {
            try {
                final JSONObject acct1AJson = new JSONObject(acct1AJsont);
                final JSONObject acct1BJson = new JSONObject(acct1BJsont);
                final JSONArray acct1AArray = acct1AJson.optJSONArray("results");
                final JSONArray acct1BArray = acct1BJson.optJSONArray("results");
                if (acct1AArray != null && acct1AArray.length() > 0 && acct1BArray != null && acct1BArray.length() > 0) {
                    //两个登陆账户都存在时，才判断cust_code
                    final JSONObject acct1A = (JSONObject) acct1AArray.get(0);
                    final JSONObject acct1B = (JSONObject) acct1BArray.get(0);
                    if (acct1A != null && acct1B != null) {
                        final String fundA = acct1A.optString("cust_code");
                        final String fundB = acct1B.optString("cust_code");
                        // cust_code A=100 and B=200 gives true. A=100 and B=100 gives false, and
                        // so does an empty or missing A, because optString returns an empty
                        // string.
                        if (!TextUtils.isEmpty(fundA) && !fundA.equals(fundB)) {
                            userFlag = true;
                        }
                    }
                }

            } catch (final JSONException e) {
                // A malformed record is printed and treated as a single shared account.
                e.printStackTrace();
            }
        }
        return userFlag;
    }

    /**
     * 登录成功信息发送
     *
     * @param loginParams 登录后信息跳转地址
     * @param sourceModule 跳转到登录子模块
     */
    public static void sen902Mesage(final String loginParams, final String sourceModule) {
        //902 表示登录完成，广播给所有模块。
        final ModuleMessage moduleMessage = new ModuleMessage();
        // Source sso and target * make this the broadcast to every module. The login parameters
        // travel as the message param.
        moduleMessage.setAction(4);
        moduleMessage.setParam(loginParams);
        moduleMessage.setFromModule("sso");
        moduleMessage.setMsgNo("902");
        moduleMessage.setToModule("*");
        ModuleManager.getInstance().sendModuleMessage(moduleMessage);

    }


    /**
     * Built the same way as the 902 broadcast, from sso to every module, but with message number
     * 907.
     */
    public static void sen907Mesage(@NonNull final String loginParams) {
        final ModuleMessage moduleMessage = new ModuleMessage();
        moduleMessage.setFromModule("sso");
        moduleMessage.setToModule("*");
        moduleMessage.setAction(4);
        moduleMessage.setMsgNo("907");
        moduleMessage.setParam(loginParams);
        ModuleManager.getInstance().sendModuleMessage(moduleMessage);
    }

    /**
     * 906 表示退出完成。
     * toModule 根据源模块发送
     */
    public static void sen906Mesage(final String sourceModule) {
        // A null or empty source module sends nothing. Otherwise the message goes to the source
        // module first. If that module is not trade, the same object is retargeted to trade and
        // sent again, so a source of trade receives exactly one message.
        if (!TextUtils.isEmpty(sourceModule)) {
            final ModuleMessage moduleMessage = new ModuleMessage();
            moduleMessage.setFromModule("sso");
            moduleMessage.setToModule(sourceModule);
            moduleMessage.setAction(4);
            moduleMessage.setMsgNo("906");
            ModuleManager.getInstance().sendModuleMessage(moduleMessage);
            //如果是交易模块之外的模块，那么交易模块也要发送消息。
            if (!"trade".equals(sourceModule)) {
                moduleMessage.setToModule("trade");
                ModuleManager.getInstance().sendModuleMessage(moduleMessage);
            }
        }
    }


    /**
     * Returns an empty string if the permission name is empty or unknown, or if the account holds
     * the permission. Otherwise it returns the no-permission page for ggt or for the transfer
     * permissions. It scans the results entries of the acct_type record and stops at the first
     * entry that grants the permission.
     */
    public static String getErrorUrlUnPermission(final String acct_type, final String premission) {
        String url = "";
        if (TextUtils.isEmpty(premission)) {
            return url;
        }
        boolean flag = false;
        final String account = StorageManager.getInstance().getMemoryEncryData("sso.user_info_" + acct_type);
        try {
            // A null record is parsed as an empty object, so no results array is found and flag
            // stays false. A known permission then gets its error page.
            final JSONObject acct_json = new JSONObject(account == null ? "{}" : account);
            final JSONArray acct_arry = acct_json.optJSONArray("results");
            for (int i = 0; acct_arry != null && i < acct_arry.length(); i++) {
                final JSONObject acct = (JSONObject) acct_arry.get(i);
                final String exchange_type = acct.optString("exchange_type");
                final String holder_rights = acct.optString("holder_rights");
                // Example with transfer_a: entries with holder_rights "b" and then "ab". The first
                // sets flag to false; the second sets it to true and ends the loop, so the url
                // stays empty.
                if ("ggt".equals(premission)) {
                    // 是否有港股通权限
                    flag = "G".equals(exchange_type) || "S".equals(exchange_type);
                } else if ("transfer_ab".equals(premission)) {
                    // 是否有a、b股转账权限
                    flag = holder_rights.contains("a") || holder_rights.contains("b");
                } else if ("transfer_a".equals(premission)) {
                    // 是否有a股转账权限
                    flag = holder_rights.contains("a");
                }
                if (flag) {
                    break;
                }
            }

        } catch (final JSONException e) {
            // A parse failure counts as lacking the permission.
            e.printStackTrace();
            flag = false;
        }
        if (!flag) {
            // An unrecognised permission name keeps the empty url even though flag is false.
            if ("ggt".equals(premission)) {
                // 港股没有权限。
                url = "www/m_tf/trade/views/permission/ggtPermission.html?from=app";
            } else if ("transfer_ab".equals(premission) || "transfer_a".equals(premission)) {

                // A、B 没有转账权限
                url = "www/m_tf/trade/views/transfer/noPermission.html?from=app";
            }
        }
        return url;
    }

    /**
     * 是否有账户权限
     */
    private static boolean cheackaccountPermission(final String premission, final String val) {
        // ggt is granted only for exchange type G or S. Any other permission name is granted
        // without checking val.
        if ("ggt".equals(premission)) {
            if ("G".equals(val) || "S".equals(val)) {
                return true;
            }
        } else {//转账权限
            return true;
        }
        return false;
    }
}
