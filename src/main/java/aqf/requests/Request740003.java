/*
 * Asks COMMON_URL_SOA for function 740003 and builds OptionalBean objects by hand from the
 * "results" array, without a mapper. handler logs the reply and reads exchange_code, stock_type
 * and stock_code from each row. It turns the exchange code into a market label and collects the
 * beans into a list. The list is sent to the callback only after every row has been read. Any
 * exception while reading rows goes to RequestUtil.doErrorResponse, and no list is sent.
 */
package aqf.requests;

import android.os.Bundle;

import aqf.bean.OptionalBean;
import aqf.utils.RequestUtil;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.jalvirex.framework.utils.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 不再使用此接口
 */
@Deprecated
public class Request740003 extends CIFRequest {

    public static final String BUNDLE_KEY = "Request740003";
    /**
     * Prefix for the debug log of the raw reply.
     */
    private static final String TAG = "zk_Request740003_";
    private Parameter param;
    private ResponseAction mAction;

    /**
     * funcNo and urlName are written into the caller's Parameter.
     */
    public Request740003(Parameter param, ResponseAction action) {
        param.addParameter("funcNo","740003");
        param.addParameter("urlName", "COMMON_URL_SOA");
        this.param = param;
        mAction = action;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d(TAG + "  " + jsonObject.toString());
                if (jsonObject != null){
                    ArrayList<OptionalBean> beanList = new ArrayList<>();
                    try {
                        JSONArray resultArray = jsonObject.optJSONArray("results");
                        // If "results" is missing, resultArray is null and the loop throws. The
                        // catch below then reports an error.
                        for (int i=0;i<resultArray.length();i++){
                            OptionalBean bean = new OptionalBean();
                            // optJSONObject yields null for an element that is not an object, and
                            // the optString call below then throws into the catch.
                            JSONObject resultJson = resultArray.optJSONObject(i);
                            String exchangeCode = resultJson.optString("exchange_code");
                            // Exchange code "1" becomes "SH", "2" "SZ" and "3" "HK". Any other
                            // value, including the empty string optString returns for a missing
                            // key, matches no case and leaves the market unset. Example row:
                            // exchange_code "2", stock_type "5", stock_code "000001" gives market
                            // SZ, type 5 and code "000001".
                            switch (exchangeCode){
                                case "1":
                                    bean.setMarket("SH");
                                    break;
                                case "2":
                                    bean.setMarket("SZ");
                                    break;
                                case "3":
                                    bean.setMarket("HK");
                                    break;
                            }
                            // A non-numeric stock_type throws NumberFormatException. The catch
                            // ends the loop there and reports an error instead of the list.
                            bean.setType(Integer.parseInt(resultJson.optString("stock_type")));
                            // A missing stock_code gives an empty string through optString rather
                            // than an exception.
                            bean.setCode(resultJson.optString("stock_code"));
                            beanList.add(bean);
                        }
                    } catch (Exception ex){
                        ex.printStackTrace();
                        RequestUtil.doErrorResponse(messageAction,ex,mAction);
                        // Returning here keeps the success Bundle from being sent after the error,
                        // so the callback gets exactly one of the two.
                        return;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList(BUNDLE_KEY,beanList);
                    // Reached only once every row has parsed. An empty results array still arrives
                    // here and sends an empty list with code 1.
                    messageAction.transferAction(1,bundle,mAction);
                }
            }

            @Override
            public void onError(Exception e) {
                // Fetch failures take the same error route as bad rows.
                RequestUtil.doErrorResponse(messageAction,e,mAction);
            }
        });
    }
}
