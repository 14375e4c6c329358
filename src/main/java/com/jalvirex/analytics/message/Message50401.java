/*
 * Registers an H5 element, given by xpath, page URL and object id, with EventManager and passes
 * the registration reply back into the page. handlerMessage returns code 1 at once. The reply
 * arrives later through responseListener, which parses it as a JSON object and calls the page's
 * callMessageByFlowNo script with the stored flow number. flowNo and webView are instance fields
 * overwritten by every message.
 */
package com.jalvirex.analytics.message;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.analytics.EventManager;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.analytics.request.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册H5元素事件，并将结果回调给H5
 */
public class Message50401 implements IMessageHandler {

    /**
     * Runs when registration answers and reads flowNo and webView at that moment, not when the
     * request was sent, so a newer message to this handler changes where the reply goes.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onResponse(String content) {
            Log.d("Message50401", "reigster content  = " + content);
            // A reply that does not parse as a JSON object is printed and never reaches the page;
            // errors are also only printed.
            try{
                JSONObject jsonObject = new JSONObject(content);
                callBackToH5(webView, flowNo + "", jsonObject);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Exception error) {
            error.printStackTrace();
        }
    };

    long flowNo;
    WebView webView;

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONObject content = appMessage.getContent();
        String h5Url = content.optString("pageUrl");
        String xPath = content.optString("xpath");
        String object_id = content.optString("objectId");
        flowNo = appMessage.getFlowNo();
        webView = appMessage.getWebView();
        EventManager.getInstance(TkStatisticAgent.sApplication).registerEvent(xPath, h5Url, object_id, responseListener);
        return MessageManager.getInstance(context).buildMessageReturn(
                1, null, null);
    }

    /**
     * WebView calls belong on the UI thread, so the script is posted there; a null view or content
     * sends nothing. With flowNo 7 and content {"a":1} the script is
     * javascript:callMessageByFlowNo('7',{"a":1}).
     */
    protected void callBackToH5(final WebView webView, final String flowNo, final JSONObject content){
        if (webView == null || content == null) {
            return;
        }
        TkStatisticAgent.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:callMessageByFlowNo("+"'"+flowNo+"'"+","+content.toString()+")");
            }
        });
    }
}
