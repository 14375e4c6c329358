/*
 * Bridges the push connection to TKPush: each incoming message is parsed into a
 * TKNotificationMessage and handed to notifyMessage along with the connection handle read at
 * delivery time.
 */
package com.jalvirex.im.push;

import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.push.IReceivedMessageListener;
import com.jalvirex.push.TKPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把推送连接上收到的消息转成 TKNotificationMessage 交给 TKPush：有消息监听时分发给监听，
 * 否则按配置发通知或广播（见 TKNotifier）。
 * 消息内容为 JSON 时读取 stateActionType、stateActionValue、stateActionExt、message 四项，否则整段作为 message。
 */
public class TKPushMessageListener implements IReceivedMessageListener {

    private static final String TAG = "TKPushMessageListener";

    private final TKPush mPush;

    public TKPushMessageListener(TKPush push) {
        mPush = push;
    }

    @Override
    public void onMessageReceived(String topic, TKPushMessage message) {
        // Null messages are dropped without logging; the topic itself is only logged and plays no
        // part in parsing.
        if (message == null) {
            return;
        }
        LogUtils.d(TAG, "message arrived on " + topic);
        TKNotificationMessage notificationMessage = parse(message.getContent());
        mPush.notifyMessage(mPush.getConnection().getHandle(), notificationMessage);
    }

    /**
     * Static and package-private so it runs without a listener; null content yields a message
     * whose fields keep their initial values.
     */
    static TKNotificationMessage parse(String content) {
        TKNotificationMessage notificationMessage = new TKNotificationMessage();
        if (content == null) {
            return notificationMessage;
        }
        try {
            // optString gives an empty string for missing keys, so content holding only a message
            // key yields that message and three empty action fields.
            JSONObject json = new JSONObject(content);
            notificationMessage.setStateActionType(json.optString("stateActionType"));
            notificationMessage.setStateActionValue(json.optString("stateActionValue"));
            notificationMessage.setStateActionExt(json.optString("stateActionExt"));
            notificationMessage.setMessage(json.optString("message"));
        } catch (JSONException e) {
            // Content that is not a JSON object, plain text or a JSON array alike, becomes the
            // message unchanged.
            notificationMessage.setMessage(content);
        }
        return notificationMessage;
    }
}
