/*
 * Gson target for a fund-account login reply holding the fund account, branch number and customer
 * code; cust_code maps to customCode.
 */
package com.caldalor.gcs.common.entities.implementations;

import com.google.gson.annotations.SerializedName;

public class FundAccountLoginResponse {
    @SerializedName("fund_account")
    public String fundAccount;
    @SerializedName("branch_no")
    public String branchNo;
    @SerializedName("cust_code")
    public String customCode;
}
