/*
 * Gson-mapped error payload; both the error text and the error number are read as strings.
 */
package com.caldalor.gcs.common.entities.implementations;

import com.google.gson.annotations.SerializedName;

public class ServerErrorInfo {
    @SerializedName("error_info")
    public String errorInfo;
    @SerializedName("error_no")
    public String errorNo;
}
