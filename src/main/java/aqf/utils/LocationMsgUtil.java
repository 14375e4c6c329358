/*
 * Sends cross-module messages from the quotation module ("hq") to the trade, home, sso and togo
 * modules through ModuleManager. Each sender builds a ModuleMessage with a message number, an
 * action code, source and target module names and a JSON string parameter, then hands it off in
 * one call. All senders are static synchronized, so they lock on the class and run one at a time.
 * Every one catches any Exception and only logs it, so callers never learn that a send failed.
 * goTransfer and sendRedirectTogoMsg first validate their input and build a page path, throwing
 * into their own catch when it cannot be built.
 */
package aqf.utils;

import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.jalvirex.framework.utils.Log;
import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;

import org.json.JSONObject;

public class LocationMsgUtil {

    private static final String TAG = "zk_HQLocationMsgUtil_";


    /**
     * 行情模块向交易模块发送101消息
     */
    public static synchronized void sendM101(JSONObject params) {
        // A null params throws at toString() inside this try and is only logged, so nothing is
        // sent.
        try {
            ModuleMessage moduleMessage = new ModuleMessage();
            moduleMessage.setMsgNo("101");
            // Action 1 is used for every trade-module message here except the page jump in
            // goTransfer, which uses 0.
            moduleMessage.setAction(1);
            moduleMessage.setFromModule("hq");
            moduleMessage.setToModule("trade");
            moduleMessage.setParam(params.toString());
            ModuleManager.getInstance().sendModuleMessage(moduleMessage);
        } catch (Exception e) {
            Log.e("hq Send To Trade ModuleMessage 101 error-" + e.toString());
        }
    }

    /**
     * 行情模块向交易模块发送102消息
     */
    public static synchronized void sendM102(JSONObject params) {
        try {
            ModuleMessage moduleMessage = new ModuleMessage();
            moduleMessage.setMsgNo("102");
            moduleMessage.setAction(1);
            moduleMessage.setFromModule("hq");
            moduleMessage.setToModule("trade");
            moduleMessage.setParam(params.toString());
            ModuleManager.getInstance().sendModuleMessage(moduleMessage);
        } catch (Exception e) {
            Log.e("hq Send To Trade ModuleMessage: 102 error-" + e.toString());
        }
    }


    /**
     * 行情模块向交易模块发送105消息
     */
    public static synchronized void sendM105(JSONObject params) {
        try {
            ModuleMessage moduleMessage = new ModuleMessage();
            moduleMessage.setMsgNo("105");
            moduleMessage.setAction(1);
            moduleMessage.setFromModule("hq");
            moduleMessage.setToModule("trade");
            moduleMessage.setParam(params.toString());
            ModuleManager.getInstance().sendModuleMessage(moduleMessage);
        } catch (Exception e) {
            Log.e("hq Send To Trade ModuleMessage: 105 error-" + e.toString());
        }
    }


    /**
     * 行情模块向交易模块发送107消息
     */
    public static synchronized void sendM106(JSONObject params) {
        try {
            ModuleMessage moduleMessage = new ModuleMessage();
            // Message number 107 is what trade receives from this method.
            moduleMessage.setMsgNo("107");
            moduleMessage.setAction(1);
            moduleMessage.setFromModule("hq");
            moduleMessage.setToModule("trade");
            moduleMessage.setParam(params.toString());
            ModuleManager.getInstance().sendModuleMessage(moduleMessage);
        } catch (Exception e) {
            Log.e("hq Send To Trade ModuleMessage: 106 error-" + e.toString());
        }
    }


    /**
     * 行情模块向home模块发送601消息
     */
    public static synchronized void sendM601(JSONObject params) {
        try {
            ModuleMessage moduleMessage = new ModuleMessage();
            moduleMessage.setMsgNo("601");
            // The home module message uses action 4, unlike the trade messages.
            moduleMessage.setAction(4);
            moduleMessage.setFromModule("hq");
            moduleMessage.setToModule("home");
            moduleMessage.setParam(params.toString());
            ModuleManager.getInstance().sendModuleMessage(moduleMessage);
        } catch (Exception e) {
            Log.e("hq Send To Trade ModuleMessage: 601 error-" + e.toString());
        }
    }


    /**
     * 行情模块向交易模块发送108消息
     */
    public static synchronized void sendM108() {
        try {
            ModuleMessage moduleMessage = new ModuleMessage();
            moduleMessage.setMsgNo("108");
            moduleMessage.setAction(1);
            moduleMessage.setFromModule("hq");
            moduleMessage.setToModule("trade");
            // Concatenating an empty JSONObject with a string gives the text {}, so trade always
            // receives an empty JSON object.
            moduleMessage.setParam(new JSONObject() + "");
            ModuleManager.getInstance().sendModuleMessage(moduleMessage);
        } catch (Exception e) {
            Log.e("hq Send To Trade ModuleMessage: 108 error-" + e.toString());
        }
    }

    public static synchronized void sendM901() {
        try {
            UserInfoBean userInfoBean = UserManager.getInstance().getLastLoggedInUserInfo();
            // Nothing is sent unless a user has logged in and that user's type is "4". A null user
            // type throws inside the try and is only logged.
            if (userInfoBean != null && userInfoBean.getUserType().equals("4")) {
                JSONObject param = new JSONObject();
                param.put("login_type", "");
                String paramss = param.toString();
                ModuleMessage moduleMessage = new ModuleMessage();
                moduleMessage.setToModule("sso");
                moduleMessage.setFromModule("hq");
                moduleMessage.setMsgNo("901");
                moduleMessage.setAction(0);
                moduleMessage.setParam(paramss);
                ModuleManager.getInstance().sendModuleMessage(moduleMessage);
            }
        } catch (Exception e) {
            Log.e("hq Send To SSO ModuleMessage: 901 error-" + e.toString());
        }
    }

    //在行情里查看股诊断信息传参到gogo
    public static synchronized void sendRedirectTogoMsg(String market, String stockCode, String stockName) {
        try {
            // A missing market or code throws here, but the catch below swallows it, so the caller
            // sees no error and no page opens.
            if (VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(stockCode)) {
                throw new NullPointerException("打开股诊失败，市场类型或股票代码为空");
            }

            String exchange_type;
            // Only the Shanghai and Shenzhen prefixes are accepted, mapped to the exchange codes
            // XSHG and XSHE. Any other market, for example "HK", throws and is logged.
            if ("SH".equals(market)) {
                exchange_type = "XSHG";
            } else if ("SZ".equals(market)) {
                exchange_type = "XSHE";
            } else {
                throw new IllegalArgumentException("打开股诊失败，不支持的市场类型");
            }

            // The stock fields go in a nested param object, while the target page, source module
            // and open type sit on the outer object.
            JSONObject paramJson = new JSONObject();
            JSONObject param = new JSONObject();
            param.put("flag", 0);
            param.put("exchange_type", exchange_type);
            param.put("stock_code", stockCode);
            // org.json's put with a null value removes the key, so a null stockName leaves
            // stock_name out.
            param.put("stock_name", stockName);
            paramJson.put("param", param);
            paramJson.put("toPage", "www/m_tf/togo/views/stockDiag/index_detail.html?from=app");
            paramJson.put("fromModule", "hq");
            paramJson.put("open_type", "1");

            ModuleMessage moduleMessage = new ModuleMessage();
            moduleMessage.setToModule("togo");
            moduleMessage.setFromModule("hq");
            // Page jumps use message number 121 with action 0, the same shape goTransfer uses
            // toward trade.
            moduleMessage.setMsgNo("121");
            moduleMessage.setAction(0);
            moduleMessage.setParam(paramJson.toString());
            ModuleManager.getInstance().sendModuleMessage(moduleMessage);

        } catch (Exception e) {
            Log.e("hq Send To gogo ModuleMessage: 1111 error-" + e.toString());
        }
    }

    /**
     * 行情跳转交易做一键转账功能用
     */
    public static synchronized void goTransfer(String stock_code, String market, String entrust_bs_flag, String price_type) {

        try {
            String pageUrl = null;
            String loginType = "1A";
            String permission = null;

            // entrust_bs_flag "2" is checked first, so it always opens the cancel page whatever
            // price_type is.
            if ("2".equals(entrust_bs_flag)) {//转账撤单
                pageUrl = "www/m_tf/trade/views/transfer/transferCancel.html";
                pageUrl += "?from=app";
                permission = "transfer_a";
            } else if ("1".equals(price_type)) {//定点转让
                // For price types 1, 3 and 4, flag "1" picks the sell page and any other flag
                // picks the buy page. For example, price_type "4" with flag "0", market SH and
                // code 600000 gives limitBuy.html?from=app&exchangeType=SH&stockCode=600000.
                if ("1".equals(entrust_bs_flag)) {
                    pageUrl = "www/m_tf/trade/views/transfer/fixedSell.html";
                } else {
                    pageUrl = "www/m_tf/trade/views/transfer/fixedBuy.html";
                }
                // market and stock_code are appended as they are, with no URL encoding.
                pageUrl += "?from=app&exchangeType=" + market + "&stockCode=" + stock_code;
                permission = "transfer_a";
            } else if ("2".equals(price_type)) {//自动转让
                // Price type 2 has a single page and passes the buy/sell flag as entrustBs instead
                // of choosing between pages.
                pageUrl = "www/m_tf/trade/views/transfer/fixedMarket.html?from=app&exchangeType=" + market + "&stockCode=" + stock_code + "&entrustBs=" + entrust_bs_flag;
                permission = "transfer_a";
            } else if ("3".equals(price_type)) {//互一确认
                if ("1".equals(entrust_bs_flag)) {
                    pageUrl = "www/m_tf/trade/views/transfer/interconfirmedSell.html";
                } else {
                    pageUrl = "www/m_tf/trade/views/transfer/interconfirmedBuy.html";
                }
                pageUrl += "?from=app&exchangeType=" + market + "&stockCode=" + stock_code;
                permission = "transfer_a";
            } else if ("4".equals(price_type)) {//指定价转让
                if ("1".equals(entrust_bs_flag)) {
                    pageUrl = "www/m_tf/trade/views/transfer/limitSell.html";
                } else {
                    pageUrl = "www/m_tf/trade/views/transfer/limitBuy.html";
                }
                pageUrl += "?from=app&exchangeType=" + market + "&stockCode=" + stock_code;
                // Only price type 4 asks for the transfer_ab permission; the other pages ask for
                // transfer_a.
                permission = "transfer_ab";
            }

            // Unless the flag is "2", a price_type outside 1 to 4, or a null one, leaves pageUrl
            // null and ends here in the logged exception.
            if (VerifyUtils.isEmptyStr(pageUrl)) {
                throw new NullPointerException("打开页面失败，页面地址为空");
            }

            JSONObject param = new JSONObject();
            param.put("toPage", pageUrl);
            // The trade page is opened with login type 1A and with activation required.
            param.put("needActivate", true);
            param.put("login_type", loginType);
            param.put("permission", permission);

            ModuleMessage transferMsg = new ModuleMessage();
            transferMsg.setToModule("trade");
            transferMsg.setFromModule("hq");
            transferMsg.setMsgNo("121");
            transferMsg.setAction(0);
            transferMsg.setParam(param.toString());

            ModuleManager.getInstance().sendModuleMessage(transferMsg);

        } catch (Exception e) {
            Log.e("hq Send To SSO ModuleMessage: 901 error-" + e.toString());
        }


    }
}
