/*
 * Gson-mapped reply with two strings bound to the capitalized keys Verify_Code and Serial_No.
 */
package com.caldalor.gcs.common.entities.implementations;

import com.google.gson.annotations.SerializedName;

public class SendVerificationCodeResult {

    @SerializedName("Verify_Code")
    public String verifyCode;
    @SerializedName("Serial_No")
    public String serialNo;
}
