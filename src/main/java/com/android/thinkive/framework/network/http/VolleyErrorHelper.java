/*
 * Maps a request failure to a user-facing message from the network constants, testing exception
 * types in a fixed order and falling back to the exception's own message.
 */
package com.android.thinkive.framework.network.http;

import android.content.Context;

import com.android.jalvirex.framework.network.NetworkConstants;
import com.android.thinkive.framework.network.socket.SocketException;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

/**
 * 把网络请求的异常转换成给用户看的提示文字
 */
public final class VolleyErrorHelper {

    private VolleyErrorHelper() {
    }

    /**
     * @param error   请求回调的异常
     * @param context 未使用，可为 null
     */
    public static String getMessage(Exception error, Context context) {
        if (error == null) {
            return NetworkConstants.ERROR_MSG_NETWORK_PROBLEM;
        }
        // Socket errors already carry a prepared message; only a null or empty one is replaced by
        // the generic network-problem text.
        if (error instanceof SocketException) {
            String message = error.getMessage();
            return message == null || message.length() == 0 ? NetworkConstants.ERROR_MSG_NETWORK_PROBLEM : message;
        }
        if (error instanceof TimeoutError) {
            return NetworkConstants.ERROR_MSG_SO_TIMEOUT;
        }
        // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested before
        // the NetworkError branch below.
        if (error instanceof NoConnectionError) {
            return NetworkConstants.ERROR_MSG_UNABLE_TO_CONNECT_TO_SERVER;
        }
        if (error instanceof ParseError) {
            return NetworkConstants.ERROR_MSG_SERVER_RESPONSE_ILLEGAL;
        }
        if (error instanceof ServerError || error instanceof AuthFailureError) {
            return NetworkConstants.ERROR_MSG_CONNECTION_EXCEPTION_OCCURED;
        }
        if (error instanceof NetworkError) {
            return NetworkConstants.ERROR_MSG_NETWORK_PROBLEM;
        }
        // Any other exception shows its own message, or the generic text when it has none; unlike
        // the socket branch, an empty message is returned as is.
        return error.getMessage() == null ? NetworkConstants.ERROR_MSG_NETWORK_PROBLEM : error.getMessage();
    }
}
