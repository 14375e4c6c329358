/*
 * Login requirements a caller can ask for, each holding the string value used in intents. create
 * maps those strings back to constants.
 */
package com.caldalor.gcs.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.caldalor.gcs.common.constants.Constants;

/**
 * 登录类型
 */

public enum LoginType{
    DO_NOT_NEED_TO_LOGIN(Constants.DO_NOT_NEED_TO_LOGIN),
    COMMON_TRADE_ONLY("1A"), CREDIT_TRADE_ONLY("1B"), COMMON_AND_CREDIT_TRADE(""), /*若要支持普通与信用交易账号,需传入""*/
    CIF("CIF");

    private String mValue;

    LoginType(@NonNull final String value) {
        mValue = value;
    }

    @NonNull
    public static LoginType create(@Nullable final String loginTypeStr) {
        // The constant is compared with == first. Otherwise 1A, 1B, the empty string and CIF map
        // to their constants, and any other string gives DO_NOT_NEED_TO_LOGIN; for example, "2A"
        // needs no login.
        if (Constants.DO_NOT_NEED_TO_LOGIN == loginTypeStr) {
            return DO_NOT_NEED_TO_LOGIN;
        } else {
            switch (loginTypeStr) {
                case "1A":
                    return COMMON_TRADE_ONLY;
                case "1B":
                    return CREDIT_TRADE_ONLY;
                case "":
                    return COMMON_AND_CREDIT_TRADE;
                case "CIF":
                    return CIF;
                default:
                    return DO_NOT_NEED_TO_LOGIN;
            }
        }
    }

    @NonNull
    public String getValue() {
        return mValue;
    }
}
