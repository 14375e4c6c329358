/*
 * Runs single-fix location requests through the AMap location client. Each fix's country,
 * province, city, street, latitude and longitude are copied into the shared
 * TkConfiguration.sCommonParam map, and the getLast* methods read them back from there. One
 * instance is created lazily in getInstance, and its constructor builds the client, sets a default
 * option and attaches the listener. startLocation then rewrites and applies the reused
 * locationOption before each start, so the default option only holds until the first start. The
 * getters are marked Nullable because nothing is stored until a fix has arrived.
 */
package com.jalvirex.analytics.location;

import android.content.Context;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jalvirex.analytics.TkConfiguration;
import com.jalvirex.analytics.logger.Logger;

public class LocationHelper {
    private AMapLocationClient locationClient = null;
    /**
     * Option object reused by every startLocation call; resetOption rewrites it each time before
     * it is applied.
     */
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile LocationHelper sInstance;

    private LocationHelper(Context context){
        initLocation(context);
    }

    private void initLocation(Context context){
        locationClient = new AMapLocationClient(context);
        // The default option applies only until startLocation replaces it with locationOption.
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(locationListener);
    }

    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setInterval(2000);//设置定位间隔为2秒
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // setLocationProtocol is static, so this sets the protocol for every option, including
        // locationOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置是否使用传感器
        return mOption;
    }

    /**
     * Only the Context passed on the first call is used; later callers get the same instance
     * whatever context they pass.
     */
    public static LocationHelper getInstance(Context context){
        if(sInstance == null){
            synchronized (LocationHelper.class){
                if(sInstance == null){
                    sInstance = new LocationHelper(context);
                }
            }
        }
        return sInstance;
    }

    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // Only a null result is skipped; each non-null fix overwrites all six shared entries,
            // with latitude and longitude stored as decimal text.
            if (null != loc) {
                Logger.d("LocationHelper", "country = %s province = %s city = %s street = %s"
                        , loc.getCountry(), loc.getProvince(), loc.getCity(), loc.getStreet());
                TkConfiguration.sCommonParam.put("country", loc.getCountry());
                TkConfiguration.sCommonParam.put("province", loc.getProvince());
                TkConfiguration.sCommonParam.put("city", loc.getCity());
                TkConfiguration.sCommonParam.put("street", loc.getStreet());
                TkConfiguration.sCommonParam.put("lat", String.valueOf(loc.getLatitude()));
                TkConfiguration.sCommonParam.put("lng",  String.valueOf(loc.getLongitude()));
            }
        }
    };

    /**
     * Reset, apply, then start; because the option is set to a single fix, each call requests one
     * location.
     */
    public void startLocation(){
        resetOption();
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * 重置定位参数
     */
    private void resetOption(){
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        locationOption.setGpsFirst(false);
        // Each of these two setters is wrapped so a failure is printed and the remaining options
        // are still applied.
        try{
            locationOption.setInterval(2000);   //连续定位定位间隔 2s
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try{
            locationOption.setHttpTimeOut(30000);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        locationOption.setLocationCacheEnable(true);
        locationOption.setOnceLocation(true);
        // Unlike the default option, this one waits for the latest fix and also enables the
        // location cache.
        locationOption.setOnceLocationLatest(true);
        locationOption.setSensorEnable(false);
    }

    /**
     * 获取最新纬度
     */
    @Nullable
    public String getLastLatitude(){
        // Returns the value the listener last stored, or null before any fix.
        return TkConfiguration.sCommonParam.get("lat");
    }

    /**
     * 获取最新经度
     */
    @Nullable
    public String getLastLongitude(){
        return TkConfiguration.sCommonParam.get("lng");
    }

    /**
     * 获取最新省份信息
     */
    @Nullable
    public String getLastProvince(){
        return TkConfiguration.sCommonParam.get("province");
    }

    /**
     * 获取最新城市信息
     */
    @Nullable
    public String getLastCity(){
        return TkConfiguration.sCommonParam.get("city");
    }
}
