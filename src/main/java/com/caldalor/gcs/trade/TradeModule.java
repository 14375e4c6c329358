/*
 * Routes messages from other modules to trade actions. onMessageReceive maps a numeric AppMessage
 * id to a new handler object and runs it against whichever activity is on top of the running
 * stack. onModuleMessage maps a string message number either to an H5 trade page or to a forwarded
 * AppMessage sent through sendMessageByWebModule. Pages are opened through the inherited
 * mH5PageHelper with a login type and an optional permission. Case "109" is different: it builds
 * its URL with the two completeUrl overloads and, on the UI thread, loads it into MainActivity's
 * trade fragment or starts an H5Activity.
 */
package com.caldalor.gcs.trade;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.jalvirex.framework.log.Log;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.jalvirex.framework.utils.RunningActivitiesStack;
import com.android.jalvirex.framework.utils.UriUtils;
import com.caldalor.gcs.app.TfgcsApplication;
import com.caldalor.gcs.common.activities.H5Activity;
import com.caldalor.gcs.common.fragments.MyBaseWebFragment;
import com.caldalor.gcs.common.messagehandler.Message50610;
import com.caldalor.gcs.common.module.AbsWebModule;
import com.caldalor.gcs.gcsfoudation.common.messagehandler.Message50800;
import com.caldalor.gcs.gcsfoudation.common.messagehandler.Message50802;
import com.caldalor.gcs.gcsfoudation.common.messagehandler.Message50804;
import com.caldalor.gcs.gcsfoudation.common.messagehandler.Message50806;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;
import com.caldalor.gcs.handheldbusinesshall.videowitness.Message60050;
import com.caldalor.gcs.login.LoginType;
import com.caldalor.gcs.main.activities.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易模块
 */
public class TradeModule extends AbsWebModule<MyBaseWebFragment> {
    /**
     * Log tag used when logging failures in the "121", "111" and "112" branches.
     */
    private static final String TAG = "交易模块";

    // 模块间消息传递
    @Override
    public String onMessageReceive(@NonNull AppMessage message) {
        // Builds a new handler for each message. Ids other than the six listed leave it null, so
        // the method returns null and the message goes unhandled.
        IMessageHandler messageHandler = null;
        switch (message.getMsgId()) {
            case 50800:
                messageHandler = new Message50800();
                break;

            case 50804:
                messageHandler = new Message50804();
                break;
            case 50610:
                messageHandler = new Message50610();
                break;
            case 50802:
                messageHandler = new Message50802();
                break;
            case 60050:
                messageHandler = new Message60050();
                break;
            case 50806:
                messageHandler = new Message50806();
                break;
        }
        if (messageHandler != null) {
            // The handler receives the activity currently on top of the running stack, not one
            // tied to the sender, and its return value goes straight back to the caller.
            return messageHandler.handlerMessage(RunningActivitiesStack.getInstance().getCurrentRunningActivity(), message);
        } else {
            return null;
        }
    }

    /**
     * Each branch sets url, permission and loginType for itself. Anything a branch does not set
     * keeps the defaults below, so "120" opens its page with no login requirement and most
     * branches pass a null permission. Unknown numbers, and "906", do nothing.
     */
    @Override
    public void onModuleMessage(@NonNull ModuleMessage message) {
        String url = null;
        String permission = null;
        LoginType loginType = LoginType.DO_NOT_NEED_TO_LOGIN;
        switch (message.getMsgNo()) {
            case "101":// 买入类型,0,普股买入，1,融资买入，2,港股买入，3,信用普股买入,4,担保品买券还券
                try {
                    // If the param is not valid JSON, the JSONException is swallowed and no page
                    // opens.
                    JSONObject jsonObject = new JSONObject(message.getParam());
                    String stock_code = jsonObject.optString("stock_code", "");
                    String market = jsonObject.optString("market", "");
                    String price = jsonObject.optString("price", "");
                    String num = jsonObject.optString("num", "");
                    // The optString default only covers a missing key. The isEmpty check below
                    // also maps an explicit empty type to "0", the ordinary stock buy page.
                    String type = jsonObject.optString("type", "0");
                    if (TextUtils.isEmpty(type)) {
                        type = "0";
                    }
                    // Types 0 and 2 require common trade login, and types 1, 3 and 4 require
                    // credit trade login. Only type 2 also passes the "ggt" permission.
                    if ("0".equals(type)) {
                        url = "www/m_tf/trade/views/stock/stockBuy.html";
                        loginType = LoginType.COMMON_TRADE_ONLY;
                    } else if ("1".equals(type)) {
                        url = "www/m_tf/trade/views/credit/order/financingToBuy.html";
                        loginType = LoginType.CREDIT_TRADE_ONLY;
                    } else if ("2".equals(type)) {
                        url = "www/m_tf/trade/views/ggt/ggtBuy.html";
                        permission = "ggt";
                        loginType = LoginType.COMMON_TRADE_ONLY;
                    } else if ("3".equals(type)) {
                        url = "www/m_tf/trade/views/credit/order/ordinaryToBuy.html";
                        loginType = LoginType.CREDIT_TRADE_ONLY;
                    } else if ("4".equals(type)) {
                        url = "www/m_tf/trade/views/credit/order/buyTicketsRepay.html";
                        loginType = LoginType.CREDIT_TRADE_ONLY;
                    }
                    // Values are inserted verbatim. For example, market "SH" and stock_code
                    // "600000", with price and num absent, give
                    // "...stockBuy.html?from=app&market=SH&stock_code=600000&price=&num=".
                    url = url + "?from=app&market=" + market + "&stock_code=" + stock_code + "&price=" + price + "&num=" + num;
                    // The true here occupies the same argument slot that case "121" fills from its
                    // needActivate field.
                    mH5PageHelper.openH5(url, true, loginType, permission, "trade");
                } catch (JSONException ignore) {
                }
                break;
            // Mirrors "101" but opens the sell pages. It uses the same type-to-login mapping, and
            // only type 2 adds the "ggt" permission.
            case "102":// 卖出类型,0,普股卖出，1,融资卖出，2,港股卖出，3,信用普股卖出,4,担保品卖券还款
                try {
                    JSONObject jsonObject = new JSONObject(message.getParam());
                    String stock_code = jsonObject.optString("stock_code", "");
                    String market = jsonObject.optString("market", "");
                    String price = jsonObject.optString("price", "");
                    String num = jsonObject.optString("num", "");
                    String type = jsonObject.optString("type", "0");
                    if (TextUtils.isEmpty(type)) {
                        type = "0";
                    }
                    if ("0".equals(type)) {
                        url = "www/m_tf/trade/views/stock/stockSell.html";
                        loginType = LoginType.COMMON_TRADE_ONLY;
                    } else if ("1".equals(type)) {
                        url = "www/m_tf/trade/views/credit/order/financingToSell.html";
                        loginType = LoginType.CREDIT_TRADE_ONLY;
                    } else if ("2".equals(type)) {
                        url = "www/m_tf/trade/views/ggt/ggtSell.html";
                        permission = "ggt";
                        loginType = LoginType.COMMON_TRADE_ONLY;
                    } else if ("3".equals(type)) {
                        url = "www/m_tf/trade/views/credit/order/ordinaryToSell.html";
                        loginType = LoginType.CREDIT_TRADE_ONLY;
                    } else if ("4".equals(type)) {
                        url = "www/m_tf/trade/views/credit/order/sellTicketsRepayment.html";
                        loginType = LoginType.CREDIT_TRADE_ONLY;
                    }
                    url = url + "?from=app&market=" + market + "&stock_code=" + stock_code + "&price=" + price + "&num=" + num;
                    mH5PageHelper.openH5(url, true, loginType, permission, "trade");
                } catch (JSONException ignore) {
                }
                break;
            case "103":// 一键打新
                url = "www/m_tf/trade/views/shares/oneKeyPurchase.html?from=app";
                loginType = LoginType.COMMON_TRADE_ONLY;
                mH5PageHelper.openH5(url, true, loginType, permission, "trade");
                break;
            case "104":// 申购记录
                url = "www/m_tf/trade/views/shares/recordQuery.html?from=app";
                loginType = LoginType.COMMON_TRADE_ONLY;
                mH5PageHelper.openH5(url, true, loginType, permission, "trade");
                break;
            case "105":// 撤单
                try {
                    JSONObject jsonObject = new JSONObject(message.getParam());
                    String stock_code = jsonObject.optString("stock_code", "");
                    String market = jsonObject.optString("market", "");
                    String type = jsonObject.optString("type", "0");
                    // url starts empty here rather than null. Type 1 goes to the credit page with
                    // credit login, and 0 and 2 use common login. Type 2 sets no permission here,
                    // and the query carries only market and stock_code.
                    url = "";
                    if (TextUtils.isEmpty(type)) {
                        type = "0";
                    }
                    if ("1".equals(type)) {
                        url = "www/m_tf/trade/views/credit/order/tradeCancellation.html";
                        loginType = LoginType.CREDIT_TRADE_ONLY;
                    } else if ("0".equals(type)) {
                        url = "www/m_tf/trade/views/stock/stockCancel.html";
                        loginType = LoginType.COMMON_TRADE_ONLY;
                    } else if ("2".equals(type)) {
                        url = "www/m_tf/trade/views/ggt/ggtCancel.html";
                        loginType = LoginType.COMMON_TRADE_ONLY;
                    }
                    url = url + "?from=app&market=" + market + "&stock_code=" + stock_code;
                    mH5PageHelper.openH5(url, true, loginType, permission, "trade");
                } catch (JSONException ignore) {
                }
                break;
            case "107":// 打开指定的H5页面
                try {
                    JSONObject jsonObject = new JSONObject(message.getParam());
                    // Despite its name, stock_code holds the page address from "url". A missing or
                    // empty url opens nothing. A missing "type" passes null into LoginType.create.
                    String stock_code = jsonObject.optString("url", "");
                    String needLogin = jsonObject.optString("type", null);
                    loginType = LoginType.create(needLogin);
                    if (!TextUtils.isEmpty(stock_code)) {
                        mH5PageHelper.openH5(stock_code, false, loginType, permission, "trade");
                    }
                } catch (JSONException ignore) {
                }
                break;
            case "121":// 打开指定的交易页面
                try {
                    JSONObject jsonObject = new JSONObject(message.getParam());
                    // toPage is merged with the optional "param" object by
                    // UriUtils.getRedirectUrl. needActivate defaults to true, and login_type
                    // defaults to the value of DO_NOT_NEED_TO_LOGIN.
                    url = jsonObject.optString("toPage"); // 目标页面路径
                    url = UriUtils.getRedirectUrl(url, jsonObject.optJSONObject("param"));
                    boolean needActivate = jsonObject.optBoolean("needActivate", true);
                    // 需要的登录类型
                    String requestLoginType = jsonObject.optString("login_type", LoginType.DO_NOT_NEED_TO_LOGIN.getValue());
                    loginType = LoginType.create(requestLoginType);
                    permission = jsonObject.optString("permission", null); // 权限
                    // Only the exact string "2" sets newInstance to true. "1", a missing key or
                    // any other value leaves it false before it is passed as the last argument of
                    // openH5.
                    String openType = jsonObject.optString("open_type", "1"); // 1：默认，不论是否存在旧的Activity，都创建新的。2：如果包含H5Activity的旧的Activity存在，则复用，否则新建
                    boolean newInstance = false;
                    if ("2".equals(openType))
                        newInstance = true;

                    mH5PageHelper.openH5(url, needActivate, loginType, permission, "trade", newInstance);

                } catch (JSONException e) {
                    // Only JSON failures are logged, and the log includes the raw param string so
                    // the bad input can be seen.
                    Log.e(TAG, String.format("打开指定的交易页面失败 : {param : %s}", message.getParam()), e);
                }
                break;
            case "120":
                // 打开新手提示页面
                url = "www/m_tf/trade/views/shares/newPlayTips.html?from=app&&flag=0";
                mH5PageHelper.openH5(url, false, loginType, permission, "trade");
                break;
            case "109":// 跳转到内嵌的H5页面
                try {
                    // {"url":"www/funds/finAct.html","params":"{\"id\":11}"}
                    String paramStr = message.getParam();
                    JSONObject jsonObject = new JSONObject(paramStr);
                    final String urlPath = jsonObject.optString("url");
                    final String params = jsonObject.optString("params");
                    // The activity is captured now. If there is none, the request is dropped, and
                    // the posted runnable later uses this captured instance even if the stack has
                    // changed.
                    final Activity currentRunningActivity = RunningActivitiesStack.getInstance().getCurrentRunningActivity();
                    if (currentRunningActivity != null) {
                        TfgcsApplication.getUiThreadHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // 判断当前是否是主界面的交易Fragment
                                if (isInTradeFragment(currentRunningActivity)) {
                                    TradeFragment tradeFragment = ((MainActivity) currentRunningActivity).getTradeFragment();
                                    tradeFragment.loadUrl(completeUrl(true, urlPath, params));
                                } else {
                                    startH5Activity(currentRunningActivity, completeUrl(true, urlPath, params));
                                }
                            }
                        });
                    }
                } catch (NullPointerException | JSONException e) {
                    // Do nothing.
                }
                break;
            case "902":// 转发902消息
                try {
                    // Forwarding wraps the raw param string under the key "param" and keeps the
                    // original from and to modules. The numeric id is the only difference between
                    // the 902, 907 and 111 branches.
                    JSONObject temp = new JSONObject();
                    temp.put("param", message.getParam());

                    AppMessage appMessage = new AppMessage(message.getFromModule(), message.getToModule(), 902, temp);
                    sendMessageByWebModule(appMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "906":
                break;
            case "907":// 转发907消息
                try {
                    JSONObject temp = new JSONObject();
                    temp.put("param", message.getParam());

                    AppMessage appMessage = new AppMessage(message.getFromModule(), message.getToModule(), 907, temp);
                    sendMessageByWebModule(appMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "111":// 转发111消息
                try {
                    JSONObject temp = new JSONObject();
                    temp.put("param", message.getParam());

                    AppMessage appMessage = new AppMessage(message.getFromModule(), message.getToModule(), 111, temp);
                    sendMessageByWebModule(appMessage);
                } catch (JSONException e) {
                    Log.e(TAG, "转发111消息失败", e);
                }
                break;
            case "112": // 跳转到OTC页面
                try {
                    JSONObject paramJson = new JSONObject(message.getParam());
                    String path = paramJson.optString("toPage");
                    // toPage is prefixed with "www/m_tf/", so "otc/index.html" becomes
                    // "www/m_tf/otc/index.html". The page opens with common trade login and a
                    // final true for newInstance.
                    url = String.format("www/m_tf/%s", path);
                    loginType = LoginType.COMMON_TRADE_ONLY;
                    mH5PageHelper.openH5(url, true, loginType, permission, "trade", true);
                } catch (JSONException e) {
                    Log.e(TAG, "消息号112跳转到OTC界面出错", e);
                }
                break;
            case "999": // 交易同步
                // Ignores the param and sends AppMessage 60403 with a null payload through the web
                // module.
                AppMessage appMessage = new AppMessage(60403, null);
                sendMessageByWebModule(appMessage);
                break;
        }
    }

    /**
     * 当前是否是处在交易Fragment
     *
     * @param activity 当前主Activity
     * @return true，是处在交易 Fragment。
     */
    private boolean isInTradeFragment(Activity activity) {
        // A null activity or any activity other than MainActivity yields false. The instanceof
        // check runs before the cast, so only a MainActivity reaches isInTradeFragment.
        return activity != null
                && (activity instanceof MainActivity)
                && ((MainActivity) activity).isInTradeFragment();
    }

    /**
     * 拼装URL
     *
     * @param fromApp 是否来自App
     * @param url     URL前部
     * @param params  参数
     */
    private String completeUrl(boolean fromApp, @NonNull String url, @Nullable String params) {
        // Builds the list of query pairs. from=app comes first when fromApp is set, then each
        // key=value from the params JSON read with optString, so 11 becomes "11". Pair order
        // follows the keys() iteration. Null or blank params add nothing. Params that are not JSON
        // are added whole as one entry. For example, "www/funds/finAct.html" with {"id":11} gives
        // "www/funds/finAct.html?from=app&id=11", and params "a=1" gives "...?from=app&a=1".
        List<String> paramKeyValuePairs = new ArrayList<>();
        // 来自App
        if (fromApp) {
            paramKeyValuePairs.add("from=app");
        }

        if (StringUtils.isNullOrWhiteSpacesOnly(params)) {
            //Do nothing.
        } else {
            try {
                JSONObject paramsJsonObject = new JSONObject(params);
                Iterator<String> paramsIterator = paramsJsonObject.keys();
                while (paramsIterator.hasNext()) {
                    String paramKey = paramsIterator.next();
                    String paramValue = paramsJsonObject.optString(paramKey);
                    String keyValuePair = String.format("%s=%s", paramKey, paramValue);
                    paramKeyValuePairs.add(keyValuePair);
                }
            } catch (JSONException e) {
                // 处理非JSON格式的参数
                paramKeyValuePairs.add(params);
            }
        }
        return completeUrl(url, paramKeyValuePairs);
    }

    /**
     * 启动展示H5页面的Activity
     *
     * @param activity 当前主Activity
     * @param url      URL
     */
    private void startH5Activity(@NonNull Activity activity, @NonNull String url) {
        // The page opens without an action bar. The new activity is started from the given
        // activity with no extra intent flags.
        Intent intent = new Intent(activity, H5Activity.class);
        intent.putExtra("has_actionbar", false);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * 拼装URL地址
     *
     * @param url                基础URL
     * @param paramKeyValuePairs URL的参数对
     * @return 拼装后的URL
     */
    @NonNull
    private String completeUrl(@NonNull String url, @NonNull List<String> paramKeyValuePairs) {
        // Joins the pairs as the query string: the first pair follows '?' and each later pair
        // follows '&'. An empty list returns url unchanged. For example, "a.html" with
        // ["from=app", "id=11"] gives "a.html?from=app&id=11". '?' is appended even if url already
        // contains one.
        StringBuilder resultBuilder = new StringBuilder(url);
        // 追加第一个参数
        if (paramKeyValuePairs.size() != 0) {
            resultBuilder.append('?');
            resultBuilder.append(paramKeyValuePairs.get(0));
        }
        // 追加之后的参数
        if (paramKeyValuePairs.size() >= 2) {
            for (int i = 1, size = paramKeyValuePairs.size(); i < size; i++) {
                resultBuilder.append('&');
                resultBuilder.append(paramKeyValuePairs.get(i));
            }
        }
        return resultBuilder.toString();
    }
}
