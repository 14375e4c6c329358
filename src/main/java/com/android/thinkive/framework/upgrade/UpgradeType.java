/*
 * Maps the string codes "1" and "2" to the native (APK) and H5 upgrade kinds.
 */
package com.android.thinkive.framework.upgrade;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 升级类型
 *
 * 分为原生升级(APK升级)和H5升级
 */
public enum UpgradeType {
    /**
     * 原生APK升级
     */
    NATIVE("1"),
    /**
     * H5包升级
     */
    H5("2");

    /**
     * The code used on the wire: "1" for NATIVE, "2" for H5.
     */
    private String mValue;

    UpgradeType(@NonNull String value) {
        mValue = value;
    }

    /**
     * 通过value创建UpgradeType实例
     * <p>
     * 如果未知的value , 直接返回 {@link #NATIVE}
     * @param value 升级类型的值
     * @return 对应的升级类型
     */
    public static UpgradeType createByValue(@Nullable final String value) {
        // NATIVE is the fallback, so null or an unknown code such as "3" gives NATIVE.
        UpgradeType result = NATIVE;

        if (value == null) {
            return result;
        }

        switch (value) {
            case "1":
                result = UpgradeType.NATIVE;
                break;
            case "2":
                result = UpgradeType.H5;
                break;
        }

        return result;
    }

    @NonNull
    public String getValue() {
        // Returns the same code that createByValue accepts, so H5 round-trips through "2".
        return mValue;
    }
}
