/*
 * Maps the two fund account kinds to their stored type value, login type, counter input type and
 * display name, and parses a stored value back into a kind.
 */
package com.caldalor.gcs.gcsfoudation.entities.implementations;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.Contract;

/**
 * Description : 资金账户分类
 */
public enum FundAccountType {
    /**
     * 普通账号
     */
    COMMON_TRADE("1"),

    /**
     * 信用账号
     */
    CREDIT_TRADE("2");

    private String mValue;

    FundAccountType(@NonNull String value) {
        mValue = value;
    }

    /**
     * 通过类型值构建枚举值对象
     *
     * @param value 类型值
     * @return 资金账户分类对象，默认返回{@link FundAccountType#COMMON_TRADE}
     */
    @Contract(pure = true)
    public static FundAccountType create(@NonNull String value) {
        // Any value other than '1' or '2' falls back to COMMON_TRADE, and a null value makes the
        // string switch throw NullPointerException.
        switch (value) {
            case "1":
                return COMMON_TRADE;
            case "2":
                return CREDIT_TRADE;
            default:
                return COMMON_TRADE;
        }
    }

    /**
     * @return 类型值
     */
    @NonNull
    public String getValue() {
        return mValue;
    }

    /**
     * @return 交易模块对应的登录Type
     */
    @NonNull
    public String getLoginType() {
        // The default branches here and below cannot be reached while only two constants exist;
        // they return the common-trade value.
        switch (this) {
            case CREDIT_TRADE:
                return "1B";
            case COMMON_TRADE:
                return "1A";
            default:
                return "1A";
        }
    }

    public String getFundLoginCounterInputType(){
        switch (this) {
            case CREDIT_TRADE:
                return "b";
            case COMMON_TRADE:
                return "0";
            default:
                return "0";
        }
    }

    @NonNull
    public String getName() {
        switch (this) {
            case CREDIT_TRADE:
                return "信用交易";
            case COMMON_TRADE:
                return "普通交易";
            default:
                return "普通交易";
        }
    }
}
