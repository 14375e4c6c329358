/*
 * Wraps one AnalyticConfigParse so the SDK's local XML settings can be read as typed flags.
 * parseXmlFile must run before the getters; until then every lookup returns null and each flag
 * falls back to its default. Each flag getter reads an item by name and maps a missing or empty
 * value to that default.
 */
package com.jalvirex.analytics.config.local;

import android.content.Context;
import android.text.TextUtils;

/**
 * 对xml配置文件的解析及读取管理,单例模式。
 */
public class AnalyticConfigManager {

    private static final AnalyticConfigManager sInstance = new AnalyticConfigManager();
    /**
     * Static initializers run in source order, so the constructor's assignment happens first. This
     * line then replaces it, and this line's parser is the one kept.
     */
    private static AnalyticConfigParse mAnalyticConfigParse = new AnalyticConfigParse();

    private AnalyticConfigManager() {
        mAnalyticConfigParse = new AnalyticConfigParse();
    }

    public static AnalyticConfigManager getInstance() {
        return sInstance;
    }

    /**
     * 解析XML配置文件
     */
    public void parseXmlFile(Context context) {
        mAnalyticConfigParse.parseXml(context);
    }

    /**
     * @param name item的name属性
     * @return 返回item的value 取值
     */
    public String getItemValue(String name) {
        return mAnalyticConfigParse.getItemValue(name);
    }

    /**
     * 设备唯一编号，是否由数据统计SDK内部自动生成
     * @return 从xml配置文件指定的item获取，默认返回true
     */
    public boolean isAutoGetStampId() {
        String isAutoGetStampId = getItemValue("isAutoGetStampId");
        // Once a value is set, only the exact string "1" counts as true; a value such as "true"
        // gives false.
        return TextUtils.isEmpty(isAutoGetStampId) || isAutoGetStampId.equals("1");
    }

    /**
     * 是否允许获取地址位置
     * @return 从xml配置文件指定的item获取，默认返回false
     */
    public boolean enableLocation() {
        String enableLocation = getItemValue("enableLocation");
        // Boolean.parseBoolean ignores case, so "TRUE" gives true while "1" gives false, unlike
        // the isAutoGetStampId rule.
        return !TextUtils.isEmpty(enableLocation) ? Boolean.parseBoolean(enableLocation) : false;
    }

    /**
     * 是否捕获异常，以供记录
     * @return 从xml配置文件指定的item获取，默认返回false
     */
    public boolean enableCatchException() {
        String enableCatchException = getItemValue("enableCatchException");
        return !TextUtils.isEmpty(enableCatchException) ? Boolean.parseBoolean(enableCatchException) : false;
    }

    /**
     * 是否仅限在Wifi上传
     * @return 从xml配置文件指定的item获取，默认返回false
     */
    public boolean onlyWifiEnabled() {
        String onlyWifiEnabled = getItemValue("onlyWifiEnabled");
        return !TextUtils.isEmpty(onlyWifiEnabled) ? Boolean.parseBoolean(onlyWifiEnabled) : false;
    }

    /**
     * 应用退后台时，是否继续上传数据
     * @return 从xml配置文件指定的item获取，默认返回true
     */
    public boolean backgroundEnabled() {
        String backgroundEnabled = getInstance().getItemValue("isBackgroundEnabled");
        // The key read is isBackgroundEnabled. As with isAutoGetStampId, only "1" or an absent
        // value counts as enabled.
        return  TextUtils.isEmpty(backgroundEnabled) || backgroundEnabled.equals("1") ;
    }

    /**
     * 是否显示调试日志，以供日常调试
     * @return 从xml配置文件指定的item获取，默认返回false
     */
    public boolean debugEnabled() {
        String debugEnabled = getInstance().getItemValue("debugEnabled");
        return !TextUtils.isEmpty(debugEnabled) ? Boolean.parseBoolean(debugEnabled) : false;
    }

}
