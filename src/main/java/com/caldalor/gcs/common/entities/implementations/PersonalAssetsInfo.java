/*
 * Asset summary mapped by Gson: a currency code plus total assets and total profit or loss, all
 * kept as strings. The MONEY_TYPE constants hold the three currency codes that moneyType can
 * carry.
 */
package com.caldalor.gcs.common.entities.implementations;

import com.google.gson.annotations.SerializedName;

public class PersonalAssetsInfo {
    public static final String MONEY_TYPE_RMB = "0";
    public static final String MONEY_TYPE_DOLLAR = "1";
    public static final String MONEY_TYPE_HK_DOLLAR = "2";

    /**
     * 币种
     * 枚举：0：RMB  1：US Dollar  2：HK Dollar
     */
    @SerializedName("money_type")
    public String moneyType;


    /**
     * 总资产值
     */
    @SerializedName("assert_val")
    public String totalAssetsValue;

    /**
     * 总盈亏值
     */
    @SerializedName("total_income_balance")
    public String totalProfitAndLossValue;


}
