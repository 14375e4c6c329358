/*
 * Encodes which login steps are needed as a two-bit code: bit 0 means activate and bit 1 means log
 * in. One factory reads the server's trade_need_active text, the other takes two booleans, and
 * getTypicalValue maps a constant back to the server text. For each constant, passing
 * getTypicalValue to create(String) gives back that same constant.
 */
package com.caldalor.gcs.common.entities.implementations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 登录相关的指令类型包装
 *
 */
public enum LoginInstruction {
    /**
     * 先激活再登录
     */
    ACTIVATE_THEN_LOGIN(3),
    /**
     * 激活不登录
     */
    ACTIVATE_ONLY(1),
    /**
     * 登录不激活
     */
    LOGIN_ONLY(2);
    /**
     * 指令码（bit 0：需要激活，bit 1：需要登录）
     */
    private int mValue;

    /**
     * Holds the full two-bit code for the constant, not only the activate bit.
     */
    LoginInstruction(int needToActivate) {
        mValue = needToActivate;
    }

    /**
     * 用指令类型码来创建 LoginInstruction
     *
     * @param loginInstructionStr 指令类型码（登录结果中的 trade_need_active 字段）
     * @return 指令的枚举类型
     */
    @NonNull
    public static LoginInstruction create(@Nullable String loginInstructionStr) {
        // Null and unknown strings fall back to ACTIVATE_THEN_LOGIN, which requires both steps.
        LoginInstruction result;
        if (loginInstructionStr != null) {
            switch (loginInstructionStr) {
                case "activate_only":
                    result = ACTIVATE_ONLY;
                    break;
                case "has_active":
                case "":
                    // 空值与 "has_active" 一样视为只需登录
                    result = LOGIN_ONLY;
                    break;
                default:
                    result = ACTIVATE_THEN_LOGIN;
                    break;
            }
        } else {
            result = ACTIVATE_THEN_LOGIN;
        }
        return result;
    }


    /**
     * 用指令 Bit 标记来创建 LoginInstruction
     *
     * @param needToActivate 是否需要先激活
     * @param needToLogin    是否需要后登录
     * @return 指令的枚举类型
     */
    @NonNull
    public static LoginInstruction create(boolean needToActivate, boolean needToLogin) {
        // Builds the code from the two flags. For example activate true and login false gives 1,
        // so ACTIVATE_ONLY. Both false gives 0, which no constant uses, so the default returns
        // ACTIVATE_THEN_LOGIN.
        int value = (needToActivate ? 1 : 0) + (needToLogin ? 2 : 0);
        LoginInstruction result;
        switch (value) {
            case 2:
                result = LOGIN_ONLY;
                break;
            case 1:
                result = ACTIVATE_ONLY;
                break;
            case 3:
                result = ACTIVATE_THEN_LOGIN;
                break;
            default:
                result = ACTIVATE_THEN_LOGIN;
                break;
        }

        return result;
    }

    /**
     * 根据指令的二进制值，判断是否需要激活。
     */
    public boolean needToActivate() {
        // Masks bit 0. For example 3 & 1 = 1 gives true, while 2 & 1 = 0 gives false.
        return (mValue & 1) == 1;
    }


    /**
     * 根据指令的二进制值，判断是否需要登录。
     */
    public boolean needToLogin() {
        // Masks bit 1. For example 3 & 2 = 2 gives true, while 1 & 2 = 0 gives false.
        return (mValue & 2) == 2;
    }

    /**
     * 返回本枚举的值所对应的登录结果中的 code。
     *
     * @return 登录结果中 trade_need_active 字段的值
     */
    @NonNull
    public String getTypicalValue() {
        // Inverse of create(String). With only three constants, the default branch is never
        // reached.
        String result;
        switch (this) {
            case ACTIVATE_THEN_LOGIN:
                result = "trade_need_active";
                break;
            case ACTIVATE_ONLY:
                result = "activate_only";
                break;
            case LOGIN_ONLY:
                result = "has_active";
                break;
            default:
                result = "trade_need_active";
                break;
        }
        return result;
    }
}
