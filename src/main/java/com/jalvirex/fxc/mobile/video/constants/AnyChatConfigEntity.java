/*
 * Plain holder of integer video, audio and driver settings: every field is public, starts at 0 and
 * is never checked here, so any range rules belong to the code that fills or reads it.
 */
package com.jalvirex.fxc.mobile.video.constants;

/**
 * AnyChat 视频参数，由 AnyChatConfigService 填写、AnyChatConstantSetting 设置到 SDK
 */
public class AnyChatConfigEntity {

    /** 1 使用下面的视频质量参数，0 使用服务器参数 */
    public int configMode;
    public int resolution_width;
    public int resolution_height;
    public int videoBitrate;
    public int videoFps;
    public int videoQuality;
    public int videoPreset;
    public int videoOverlay;
    public int videorotatemode;
    public int videoCapDriver;
    public int fixcolordeviation;
    public int videoShowGPURender;
    public int videoAutoRotation;
    public int enableP2P;
    public int useARMv6Lib;
    public int enableAEC;
    public int useHWCodec;
    public int videoShowDriver;
    public int audioPlayDriver;
    public int audioRecordDriver;
}
