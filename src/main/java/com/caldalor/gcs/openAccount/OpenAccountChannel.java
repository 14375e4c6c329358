/*
 * Holds an account-opening channel's code and display name, which Gson serializes under the
 * snake_case keys channel_code and channel_name.
 */
package com.caldalor.gcs.openAccount;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * 开户渠道实体
 */
public class OpenAccountChannel {
    @SerializedName("channel_code")
    public String channelCode;
    @SerializedName("channel_name")
    public String channelName;

    public OpenAccountChannel(@NonNull String channelCode, @NonNull String channelName) {
        this.channelCode = channelCode;
        this.channelName = channelName;
    }
}
