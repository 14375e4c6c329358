// Stand-in for the AMap location SDK (com.amap.api.location): reports the position set in the manifest's meta-data instead of locating.
package com.amap.api.location;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * startLocation posts one fix to the listener on the main thread. The fix is read from the
 * application's meta-data: amap.location.latitude and amap.location.longitude (both needed, or
 * no fix is reported), and amap.location.country, .province, .city and .street for the address.
 */
public class AMapLocationClient {

    static final String SETTING_PREFIX = "amap.location.";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption;
    private AMapLocationListener mListener;

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    /** The set position does not move, so one fix is reported for each start. */
    public void startLocation() {
        final AMapLocation fix = readFix();
        final AMapLocationListener listener = mListener;
        if (fix == null || listener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(fix);
            }
        });
    }

    private AMapLocation readFix() {
        Bundle settings;
        try {
            ApplicationInfo info = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            settings = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (settings == null || settings.get(SETTING_PREFIX + "latitude") == null
                || settings.get(SETTING_PREFIX + "longitude") == null) {
            return null;
        }
        return new AMapLocation(
                Double.parseDouble(String.valueOf(settings.get(SETTING_PREFIX + "latitude"))),
                Double.parseDouble(String.valueOf(settings.get(SETTING_PREFIX + "longitude"))),
                text(settings, "country"), text(settings, "province"), text(settings, "city"), text(settings, "street"));
    }

    private static String text(Bundle settings, String name) {
        Object value = settings.get(SETTING_PREFIX + name);
        return value == null ? null : String.valueOf(value);
    }
}
