/*
 * Lists the kinds of floor page, each tied to the template name the server uses for it. The
 * launcher ad has three variants, and createAdLauncherByResolution picks one from the screen's
 * width-to-height ratio.
 */
package com.caldalor.gcs.common.entities.implementations;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

/**
 * 楼层页类型
 *
 */
public enum FloorPageTypeEnum {
    /**
     * 启动广告楼层页，根据设备宽高比选择
     */
    SLIM_AD_LAUNCHER("gcs_ad_launch_1125x2436"),
    MEDIUM_AD_LAUNCHER("gcs_ad_launch_1080x1920"),
    FAT_AD_LAUNCHER("gcs_ad_launch_720x1080"),
    /**
     * 顶部广告楼层页
     */
    TOP_BANNER("new_top_banner"),
    /**
     * 快捷按钮
     */
    SHORTCUT_BUTTON("quick_icon"),
    /**
     * 重磅推荐
     */
    SPECIAL_RECOMMENDATION("togo_recommen"),
    /**
     * 底部广告楼层页
     */
    BOTTOM_BANNER("bottom_banner"),
    /**
     * 资讯广告运营位楼层页
     */
    WIND_WALKER_INFO_BANNER("windinfo_page");

    /**
     * Template name fixed per constant and returned by getTemplateName.
     */
    @NonNull
    private String mTemplateName;

    FloorPageTypeEnum(String templateName) {
        mTemplateName = templateName;
    }

    /**
     * Compares width/height with 0.563 first, then with the nearer of 0.667 above or 0.462 below;
     * ties go to the fat or slim variant because the test is strict. For example 1080x1920 gives
     * 0.5625, whose distance from 0.563 is 0.0005 against 0.1005 from 0.462, so MEDIUM. 1125x2436
     * gives about 0.4618, so SLIM. 720x1080 gives about 0.667, so FAT.
     */
    @NonNull
    public static FloorPageTypeEnum createAdLauncherByResolution(
            @IntRange(from = 1, to = 9999) int x, @IntRange(from = 1, to = 9999) int y) {
        /*选择与屏幕宽高比最接近的启动广告模板*/
        double ratio_width_to_height = (double) x / y;
        double medium_ratio_diff = Math.abs(ratio_width_to_height - 0.563);
        FloorPageTypeEnum fpte;
        if (ratio_width_to_height > 0.563) {
            double fat_ratio_diff = Math.abs(ratio_width_to_height - 0.667);
            fpte = medium_ratio_diff < fat_ratio_diff ? MEDIUM_AD_LAUNCHER : FAT_AD_LAUNCHER;
        } else {
            double slim_ratio_diff = Math.abs(ratio_width_to_height - 0.462);
            fpte = medium_ratio_diff < slim_ratio_diff ? MEDIUM_AD_LAUNCHER : SLIM_AD_LAUNCHER;
        }
        return fpte;
    }

    @NonNull
    public String getTemplateName() {
        return mTemplateName;
    }
}
