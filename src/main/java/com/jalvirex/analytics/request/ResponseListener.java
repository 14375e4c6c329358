/*
 * Callback pair: onResponse gets a response string, onError an exception.
 */
package com.jalvirex.analytics.request;

public interface ResponseListener {
    void onResponse(String response);
    void onError(Exception e);
}
