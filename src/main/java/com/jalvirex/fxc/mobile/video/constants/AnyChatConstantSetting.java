/*
 * Loads the defaults from AnyChatConfigService and writes each one into the AnyChat core SDK as an
 * integer option under its own numeric id. The size, rate and quality group is sent only when
 * configMode is 1, while the remaining options are sent on every call. Nothing is read back, so
 * the method does not report which values took effect.
 */
package com.jalvirex.fxc.mobile.video.constants;

import com.bairuitech.anychat.AnyChatCoreSDK;

/**
 * 视频参数配置
 */
public class AnyChatConstantSetting {

	public static void SDKOptionConfig() {
		//初始配置信息
		AnyChatConfigEntity configEntity = AnyChatConfigService.initConfig();
		if (configEntity.configMode == 1) {
			AnyChatCoreSDK.SetSDKOptionInt(30, configEntity.videoBitrate);
			AnyChatCoreSDK.SetSDKOptionInt(31, configEntity.videoQuality);
			AnyChatCoreSDK.SetSDKOptionInt(33, configEntity.videoFps);
			// This value is derived as twice the frame rate, so the default of 15 fps sends 30.
			AnyChatCoreSDK.SetSDKOptionInt(32, configEntity.videoFps * 2);
			AnyChatCoreSDK.SetSDKOptionInt(38, configEntity.resolution_width);
			AnyChatCoreSDK.SetSDKOptionInt(39, configEntity.resolution_height);
			AnyChatCoreSDK.SetSDKOptionInt(34, configEntity.videoPreset);
		}
		AnyChatCoreSDK.SetSDKOptionInt(40, configEntity.enableP2P);
		AnyChatCoreSDK.SetSDKOptionInt(92, configEntity.videoOverlay);
		AnyChatCoreSDK.SetSDKOptionInt(3, configEntity.enableAEC);
		AnyChatCoreSDK.SetSDKOptionInt(18, configEntity.useHWCodec);
		AnyChatCoreSDK.SetSDKOptionInt(94, configEntity.videorotatemode);
		AnyChatCoreSDK.SetSDKOptionInt(95, configEntity.videoCapDriver);
		AnyChatCoreSDK.SetSDKOptionInt(96, configEntity.fixcolordeviation);
		AnyChatCoreSDK.SetSDKOptionInt(83, configEntity.videoShowDriver);
		AnyChatCoreSDK.SetSDKOptionInt(70, configEntity.audioPlayDriver);
		AnyChatCoreSDK.SetSDKOptionInt(74, configEntity.audioRecordDriver);
		AnyChatCoreSDK.SetSDKOptionInt(84, configEntity.videoShowGPURender);
		AnyChatCoreSDK.SetSDKOptionInt(98, configEntity.videoAutoRotation);
		// configMode itself is written last, after the options whose sending it decided.
		AnyChatCoreSDK.SetSDKOptionInt(35, configEntity.configMode);
	}

}
