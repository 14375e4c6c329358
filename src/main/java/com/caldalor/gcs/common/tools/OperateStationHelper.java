/*
 * Builds one dash-joined station identifier from device and session data. The MAC address, version
 * name, IMEI and IMSI are read once, in static initializers, when the class is first used. The
 * outer IP and the saved login phone number are read again on each call. Values passed through
 * makeValue fall back to their own label when null or empty, so those fields are never blank. The
 * static fields call CoreApplication.getInstance(), so the class must not be touched before that
 * application instance exists.
 */
package com.caldalor.gcs.common.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

import com.android.thinkive.framework.CoreApplication;
import com.android.thinkive.framework.storage.StorageManager;
import com.android.thinkive.framework.utils.AppUtil;
import com.android.thinkive.framework.utils.DeviceUtil;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;

/**
 * 操作站信息的工具类
 */
@SuppressWarnings ("WeakerAccess")
public final class OperateStationHelper{
    private OperateStationHelper() {
    }

    /**
     * mac 地址
     */
    @Nullable
    private static final String MAC_ADDRESS = DeviceUtil.getMacAddress(CoreApplication.getInstance());
    /**
     * 设备 id
     */
    @Nullable
    private static final String DEVICE_ID = DeviceUtil.getDeviceId(CoreApplication.getInstance());
    /**
     * 版本号
     */
    @Nullable
    private static final String VERSION_NAME = AppUtil.getVersionName(CoreApplication.getInstance());

    /**
     * imei
     */
    @NonNull
    private static final String IMEI = getImei(CoreApplication.getInstance());

    /**
     * imsi
     */
    @NonNull
    private static final String IMSI = getImsi(CoreApplication.getInstance());

    /**
     * 获取操作站编号
     *
     * @param context 上下文
     * @return 操作站编号
     */
    @NonNull
    public static String buildOperateStation(@NonNull final Context context) {
        // Field order is prefix, IP, MAC, version, the literal hddinfo, phone, IMEI, IMSI, then a
        // fixed tail. With no cached IP and no saved phone, the second and sixth fields read ip
        // and mobileuser. MAC_ADDRESS and VERSION_NAME skip makeValue, so StringBuilder appends a
        // null one as the text null.
        return new StringBuilder().append("示例财富通")
                                  .append("-")
                                  .append(getOuterIp())
                                  .append("-")
                                  .append(MAC_ADDRESS)
                                  .append("-")
                                  .append(VERSION_NAME)
                                  .append("-")
                                  .append("hddinfo-")
                                  .append(getActivatedPhoneNumer())
                                  .append("-")
                                  .append(IMEI)
                                  .append("-")
                                  .append(IMSI)
                                  .append("-udid-8-android")
                                  .toString();
    }

    private static String getOuterIp() {
        String outerIp = DeviceUtil.getCachedOuterNetIp();
        return makeValue("ip", outerIp);
    }

    @NonNull
    private static String getActivatedPhoneNumer() {
        // Read from encrypted disk storage under login_PhoneNum on every call, so a later login or
        // logout changes the result.
        String activatedPhoneNumer = StorageManager.getInstance()
                                                   .getDiskEncryData("login_PhoneNum");
        return makeValue("mobileuser", activatedPhoneNumer);
    }

    /**
     * 值为空时用值的名字代替
     */
    @NonNull
    private static String makeValue(@NonNull final String valueName,
                                    @Nullable final String value) {
        return StringUtils.isNullOrEmpty(value) ? valueName : value;
    }

    @SuppressLint ("HardwareIds")
    private static String getImei(@NonNull final Context context) {
        String imei;
        try {
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            imei = null;
        }
        return makeValue("imei", imei);
    }

    @SuppressLint ("HardwareIds")
    private static String getImsi(@NonNull final Context context) {
        String imsi;
        try {
            imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (SecurityException e) {
            // Same fallback as for the IMEI, so a denied permission yields the label imsi.
            imsi = null;
        }
        return makeValue("imsi", imsi);
    }
}
