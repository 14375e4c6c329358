/*
 * Callback pair for a network request: onResponse receives the request and its JSON data, which
 * may be null, and onFailure receives the request and an exception, which may be null.
 */
package com.android.thinkive.framework.network.listeners;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.jalvirex.framework.network.RequestBean;

import org.json.JSONObject;

public interface RequestListener {
    void onResponse(@NonNull RequestBean requestBean, @Nullable JSONObject responseData);

    void onFailure(@NonNull RequestBean requestBean, @Nullable Exception e);
}
