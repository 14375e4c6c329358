/*
 * Callback for a socket request, receiving either the parsed JSON response or the failure.
 */
package com.android.thinkive.framework.network.socket;

import org.json.JSONObject;

/**
 * socket 请求的结果回调
 */
public interface SocketResponseListener {

    void onResponse(JSONObject response);

    void onErrorResponse(Exception exception);
}
