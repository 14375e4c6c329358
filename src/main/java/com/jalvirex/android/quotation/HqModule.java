/*
 * Handles messages sent to the quotation module by H5 pages and by other modules, mapping each
 * message number to a stock operation. onMessageReceive switches on a numeric id and returns a
 * reply string built by the message manager; some cases also or instead answer through the
 * message's callback. onModuleMessage switches on a string number and returns nothing, acting on
 * the optional-stock manager, broadcasts, the RxBus or LocationMsgUtil. Both entry points open the
 * stock detail screen through startStockDetailActivity, which first looks up a missing stock name
 * or type.
 */
package com.jalvirex.android.quotation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import aqf.bean.OptionalBean;
import aqf.interfaces.ICallBack;
import aqf.utils.LocationMsgUtil;
import aqf.utils.VerifyUtils;

import com.android.thinkive.framework.CoreApplication;
import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.jalvirex.framework.module.IModule;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.jalvirex.framework.utils.Log;
import com.caldalor.gcs.gcsfoudation.db.entities.Stock;
import com.caldalor.gcs.gcsfoudation.manager.StockManager;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.event.ModuleMsgEvent;
import com.jalvirex.android.quotation.receivers.ActiveReceiver;
import com.jalvirex.android.quotation.util.OptionalStockManager;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HqModule implements IModule {

    private final String LOG_TAG = HqModule.class.getSimpleName();

    @Override
    @Nullable
    public String onMessageReceive(final AppMessage appMessage) {
        String result = null;
        // A message id that is not numeric makes valueOf throw NumberFormatException to the
        // caller; an id that matches no case leaves the result null.
        int msgId = Integer.valueOf(appMessage.getMsgId());
        JSONObject jsonObject = appMessage.getContent();
        //h5特有的方式取值
        JSONObject h5Object = null;
        // H5 callers nest their arguments under "params"; among these cases, only 60106 reads from
        // this nested object.
        if (jsonObject != null && jsonObject.has("params")) {
            h5Object = jsonObject.optJSONObject("params");
        }
        Log.d(LOG_TAG + " onMessageReceive msgId:" + msgId + " params:" + jsonObject);
        switch (msgId) {
            //股票搜索
            case 60100:
            case 60101:
                // The cases from 60100 to 60105 read the top-level content directly, so they need
                // non-null content.
                String searchKey = jsonObject.optString("searchKey");
                // The search type is 3 when absent; num comes from optInt and is 0 when absent.
                int searchType = jsonObject.has("searchType") ? jsonObject.optInt("searchType") : 3;
                int num = jsonObject.optInt("num");
                List<String> filterStockTypes = new ArrayList<>();
                // The stock type codes 7 and 15 are passed to the search as strings in its filter
                // list.
                filterStockTypes.add(String.valueOf(7));
                filterStockTypes.add(String.valueOf(15));
                StockManager.getInstance(CoreApplication.getInstance()).queryStocksByStockKeyword(searchKey, 1, num, filterStockTypes, searchType, new OnGetDataListener<List<Stock>>() {
                    @Override
                    public void onGetData(@Nullable List<Stock> stocks) {
                        try {
                            JSONArray jsonArray = new JSONArray();
                            // A null result from the search is treated as an empty list, so the
                            // caller still receives an empty array.
                            for (Stock stock : stocks != null ? stocks : new ArrayList<Stock>()) {
                                JSONObject stockJSONObject = new JSONObject();
                                stockJSONObject.put("code", stock.code);
                                stockJSONObject.put("name", stock.name);
                                stockJSONObject.put("market", stock.marketCode);
                                stockJSONObject.put("stockType", stock.type);
                                stockJSONObject.put("isAddOptional", OptionalStockManager.getInstance().isAddOptional(stock.name, stock.marketCode, stock.code));
                                jsonArray.put(stockJSONObject);
                            }
                            // The search result goes back only through the message callback, with
                            // code 0; if there is no callback the result is dropped.
                            String message = MessageManager.getInstance(ThinkiveInitializer.getInstance().getContext()).buildMessageReturn(0, null, jsonArray);
                            if (appMessage.getCallBack() != null) {
                                appMessage.getCallBack().callback(message);
                            }
                        } catch (JSONException e) {
                            com.android.jalvirex.framework.log.Log.e(LOG_TAG, "股票搜索出错", e);
                            if (appMessage.getCallBack() != null) {
                                appMessage.getCallBack().callback("股票搜索出错");
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull String s, @NonNull Throwable throwable) {
                        if (appMessage.getCallBack() != null) {
                            appMessage.getCallBack().callback(s);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });

                // This return is produced right after the asynchronous search is started, so the
                // caller gets an empty success immediately and the stock list later through the
                // callback.
                result = MessageManager.getInstance(ThinkiveInitializer.getInstance().getContext()).buildMessageReturn(0, null, null);
                break;

            //添加自选
            case 60103:
                // Missing keys read as empty strings through optString and are passed on
                // unchanged.
                OptionalStockManager.getInstance().addOptional(jsonObject.optString("name"), jsonObject.optString("stockType"), jsonObject.optString("market"), jsonObject.optString("code"), 0, null);
                result = MessageManager.getInstance(ThinkiveInitializer.getInstance().getContext()).buildMessageReturn(0, null, null);
                break;
            //删除自选
            case 60104:
                OptionalStockManager.getInstance().deleteOptional(jsonObject.optString("name"), jsonObject.optString("market"), jsonObject.optString("code"), null);
                result = MessageManager.getInstance(ThinkiveInitializer.getInstance().getContext()).buildMessageReturn(0, null, null);
                break;
            //股票详情
            case 60105:
                // Here open_type defaults to "2", so a detail request without it opens with the
                // flag true, unlike module message 201 whose default is "1".
                String openType = jsonObject.optString("open_type", "2");
                startStockDetailActivity(jsonObject.optString("stockName"),
                        jsonObject.optString("stockMarket"),
                        jsonObject.optString("stockCode"),
                        jsonObject.optString("stockType"),
                        "hq",
                        openType.equals("2"));
                // Unlike the other cases, this reply uses code 1.
                result = MessageManager.getInstance(ThinkiveInitializer.getInstance().getContext()).buildMessageReturn(1, null, null);
                break;
            //H5添加自选
            case 60106:
                // Without nested params nothing is added, but success is still returned; the type
                // comes from the key "type" instead of "stockType".
                if (null != h5Object) {
                    OptionalStockManager.getInstance().addOptional(h5Object.optString("name"), h5Object.optString("type"), h5Object.optString("market"), h5Object.optString("code"), 0, null);
                }
                result = MessageManager.getInstance(ThinkiveInitializer.getInstance().getContext()).buildMessageReturn(0, null, null);
                break;

            //获取自选股全列表
            case 60107:
                ArrayList<OptionalBean> byDBList = OptionalStockManager.getInstance().getOptionalDBList();
                JSONArray stockArray = new JSONArray();
                // Each stock becomes a three-element array in the order code, market and name; an
                // empty or null list yields an empty outer array.
                if (null != byDBList && byDBList.size() > 0) {
                    for (OptionalBean bean : byDBList) {
                        JSONArray array = new JSONArray();
                        array.put(bean.getCode());
                        array.put(bean.getMarket());
                        array.put(bean.getName());
                        stockArray.put(array);
                    }
                }

                // The same reply string is both returned and sent through the callback when one is
                // present.
                result = MessageManager.getInstance(ThinkiveInitializer.getInstance().getContext()).buildMessageReturn(0, null, stockArray);
                if (null != appMessage.getCallBack()) {
                    appMessage.getCallBack().callback(result);
                }
                break;

            // Messages 60200 and 60299 are only acknowledged with an empty success.
            case 60200:
                result = MessageManager.getInstance(ThinkiveInitializer.getInstance().getContext()).buildMessageReturn(0, null, null);
                break;

            case 60299:
                result = MessageManager.getInstance(ThinkiveInitializer.getInstance().getContext()).buildMessageReturn(0, null, null);
                break;

            //通知行情模块Resume
            case 60403:
                // onResume has an empty body, so this case only returns success.
                onResume();
                result = MessageManager.getInstance(ThinkiveInitializer.getInstance().getContext()).buildMessageReturn(0, null, null);
                break;

            //通知行情模块更新自选
            case 60202:
                OptionalStockManager.getInstance().updateServerOptionalAll();
                result = MessageManager.getInstance(ThinkiveInitializer.getInstance().getContext()).buildMessageReturn(0, null, null);
                break;
        }
        return result;
    }

    /*
         ** 跳转到股票行情详情页相关
          */
    private void startStockDetailActivity(@Nullable String stockName,
                                          @NonNull String stockMarket,
                                          @NonNull String stockCode,
                                          @Nullable String stockType,
                                          @NonNull String pre_view,
                                          boolean open_type) {
        // If either the type or the name is empty, both are fetched by market and code and the
        // screen opens from the callback; otherwise it opens at once with the given values.
        if (VerifyUtils.isEmptyStr(stockType) || VerifyUtils.isEmptyStr(stockName)) {
            OptionalStockManager.getInstance().getMusteData(stockMarket, stockCode, new ICallBack() {
                @Override
                public void successCallBack(Object o) {
                    // The lookup result is expected to be a Bundle holding stockName and
                    // stockType; any other object makes this cast throw.
                    Bundle stockInfo = (Bundle) o;
                    StockDetailsFragmentActivity.goActivity(CoreApplication.getInstance(),
                            stockInfo.getString("stockName"),
                            stockCode,
                            stockMarket,
                            stockInfo.getString("stockType"),
                            "H5或者预警提醒模块",
                            open_type);
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {
                    // A failed lookup is only logged, and no screen is opened.
                    Log.e("转跳失败\n获取所需参数异常");
                }
            });
        } else {
            StockDetailsFragmentActivity.goActivity(CoreApplication.getInstance(),
                    stockName, stockCode, stockMarket, stockType, "H5或者预警提醒模块", open_type);
        }
    }


    /*
    **通知行情模块Resume
     */
    private void onResume() {
    }

    /**
     * 处理模块间消息
     */
    @Override
    public void onModuleMessage(ModuleMessage moduleMessage) {
        String msgNo = moduleMessage.getMsgNo();
        String params = moduleMessage.getParam();
        Log.d(LOG_TAG + " onModuleMessage msgNo:" + msgNo + " params:" + params);
        // A null message number would make this string switch throw NullPointerException; numbers
        // with no case are ignored.
        switch (msgNo) {

            case "903":
                ActiveReceiver.onCIFLoginSuccess();
                break;
            case "204":
                //params是交易自选股list
                ActiveReceiver.synTradOptionalList(params);
                break;
            case "201":
                // This message uses lowercase keys; unparsable params or any exception while
                // opening the screen is caught and logged.
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String stockType = jsonObject.optString("stocktype");
                    String stockName = jsonObject.optString("stockname");
                    String stockMarket = jsonObject.optString("market");
                    String stockCode = jsonObject.optString("stockcode");
                    String openType = jsonObject.optString("open_type", "1");
                    // With open_type defaulting to "1", the detail screen opens with the flag
                    // false unless the sender supplies "2".
                    startStockDetailActivity(stockName, stockMarket, stockCode, stockType, "hq", openType.equals("2"));
                } catch (Exception e) {
                    Log.e("转跳失败\n获取所需参数异常");
                }
                break;
            case "207":
                // The raw params string is broadcast under the "data" extra with this action, for
                // any registered receiver.
                Intent intent2 = new Intent("action.shares.info.hq");
                intent2.putExtra("data", params);
                CoreApplication.getInstance().sendBroadcast(intent2);
                break;
            case "209":
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String flag = jsonObject.optString("flag");
                    // Flag "1" adds the stock and flag "0" removes it; any other flag value does
                    // nothing.
                    if ("1".equals(flag)) {
                        String stockName = jsonObject.optString("stockName");
                        String stockType = jsonObject.optString("stockType");
                        String market = jsonObject.optString("market");
                        String codeId = jsonObject.optString("stockCode");
                        OptionalStockManager.getInstance().addOptional(stockName, stockType, market, codeId, 0, null);
                    } else if ("0".equals(flag)) {
                        String stockName = jsonObject.optString("stockName");
                        String market = jsonObject.optString("market");
                        String stockCode = jsonObject.optString("stockCode");
                        OptionalStockManager.getInstance().deleteOptional(stockName, market, stockCode, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "210":
                try {
                    // Both local lists are cleared in order; if the first call throws, the second
                    // is skipped and the stack trace is printed.
                    OptionalStockManager.getInstance().cleanLocationOptional();
                    OptionalStockManager.getInstance().cleanLocationChiCang();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "211":
                // The raw param string is wrapped in an event and posted on the default RxBus, so
                // any subscriber receives it.
                ModuleMsgEvent.GGTQuotaEvent ggtQuotaEvent = new ModuleMsgEvent.GGTQuotaEvent(moduleMessage.getParam());
                RxBus.getDefault().post(ggtQuotaEvent);
                break;
            case "205":
                // The object sent holds only index "1"; it is sent even if the put call fails and
                // leaves it empty.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("index", "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LocationMsgUtil.sendM601(jsonObject);
                break;

        }
    }

}
