/*
 * Checked exception with a message; its response code stays 0 until setResponseCode is called.
 */
package com.jalvirex.analytics.request;

public class ServerError extends Exception {
    private int responseCode;

    public ServerError(String message) {
        super(message);
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
