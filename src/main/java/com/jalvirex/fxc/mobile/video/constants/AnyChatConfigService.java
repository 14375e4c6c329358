/*
 * Builds the fixed video and audio defaults that AnyChatConstantSetting pushes into the SDK; each
 * call returns a new entity, so a caller can change it without affecting later calls.
 */
package com.jalvirex.fxc.mobile.video.constants;

/**
 * 视频配置信息
 */
public class AnyChatConfigService {

	/**
	 * 初始配置信息
	 */
	public static AnyChatConfigEntity initConfig() {
		AnyChatConfigEntity configEntity = new AnyChatConfigEntity();
		// Mode 1 is what makes SDKOptionConfig apply the resolution, bitrate, frame rate, quality
		// and preset group.
		configEntity.configMode = 1;
		configEntity.resolution_width = 320;
		configEntity.resolution_height = 240;
		configEntity.videoBitrate = 90000;
		configEntity.videoFps = 15;
		configEntity.videoQuality = 3;
		configEntity.videoPreset = 3;
		configEntity.videoOverlay = 1;
		configEntity.videorotatemode = 0;
		configEntity.videoCapDriver = 3;
		configEntity.fixcolordeviation = 0;
		configEntity.videoShowGPURender = 0;
		configEntity.videoAutoRotation = 1;  //开启视频自动旋转
		configEntity.enableP2P = 1;
		configEntity.useARMv6Lib = 0;
		configEntity.enableAEC = 1;
		configEntity.useHWCodec = 0;
		configEntity.videoShowDriver = 5;
		configEntity.audioPlayDriver = 3;
		configEntity.audioRecordDriver = 3;
		return configEntity;
	}
}
