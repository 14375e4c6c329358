/*
 * Gson input holding a text string and an int flag serialized as isLengthLong.
 */
package com.caldalor.gcs.common.entities.implementations;

import com.google.gson.annotations.SerializedName;

public class Message50612InputParams {

    @SerializedName("isLengthLong")
    public int isLengthLong;

    @SerializedName("text")
    public String text;

}
