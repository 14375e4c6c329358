/*
 * Calls function 740004 at COMMON_URL_SOA and reads three strings from the first element of the
 * "results" array in the reply: suid, stock_str and error_no. The constructor stores a
 * caller-chosen requestNo and adds funcNo and urlName to the caller's Parameter. handler echoes
 * that number back in the Bundle with the three fields, so the receiver can tell which call a
 * reply belongs to. A missing or empty results array throws JSONException, and that error goes to
 * RequestUtil.doErrorResponse.
 */
package aqf.requests;

import android.os.Bundle;

import aqf.utils.RequestUtil;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.jalvirex.framework.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Request740004 extends CIFRequest {

    /**
     * Bundle keys for the four values the callback receives.
     */
    public static final String K_SUID = "k_suid";
    public static final String K_STOCKSTR = "k_stockstr";
    public static final String K_ERRORNO = "k_errorno";
    public static final String K_REQUESTNO = "k_requestNo";
    private static final String TAG = "zk_Request740004_";
    private Parameter param;
    private ResponseAction mAction;
    /**
     * Number chosen by the caller, sent back unchanged with the reply.
     */
    private int requestNo;

    public Request740004(int requestNo , Parameter param, ResponseAction action) {
        this.requestNo = requestNo;
        param.addParameter("funcNo","740004");
        param.addParameter("urlName", "COMMON_URL_SOA");
        this.param = param;
        mAction = action;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getJsonData(param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // For a null reply none of the branches below runs, and the callback is not
                // called.
                if (jsonObject != null){
                    Log.d(TAG + "  " + jsonObject.toString());
                    try {
                        // getJSONArray throws JSONException when "results" is missing, and get(0)
                        // throws it when the array is empty, so either case lands in the catch
                        // below. Only element 0 is read, and any further elements are ignored.
                        JSONObject optJson = (JSONObject) jsonObject.getJSONArray("results").get(0);
                        // optString returns an empty string for a missing key, so absent fields
                        // reach the Bundle as empty strings, not as errors.
                        String suid = optJson.optString("suid");
                        String stockstr = optJson.optString("stock_str");
                        // error_no is passed on as text and not checked here, so the receiver
                        // judges it.
                        String errorno = optJson.optString("error_no");

                        Bundle bundle = new Bundle();
                        bundle.putString(K_SUID,suid);
                        bundle.putString(K_STOCKSTR,stockstr);
                        bundle.putString(K_ERRORNO,errorno);
                        // The stored requestNo is added beside the parsed fields, for example 3
                        // when the instance was built with 3.
                        bundle.putInt(K_REQUESTNO,requestNo);
                        messageAction.transferAction(1,bundle,mAction);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        RequestUtil.doErrorResponse(messageAction,e,mAction);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Fetch failures take the same route as a parse error.
                RequestUtil.doErrorResponse(messageAction,e,mAction);
            }
        });
    }
}
