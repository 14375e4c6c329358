/*
 * Gson-mapped key/value pair read from the JSON keys orderKey and orderValue, both kept as
 * strings.
 */
package com.caldalor.gcs.gcsfoudation.common.messagehandler.arguments;

import com.google.gson.annotations.SerializedName;

public class OrderItemInput {

    @SerializedName("orderKey")
    public String orderKey;

    @SerializedName("orderValue")
    public String orderValue;
}
