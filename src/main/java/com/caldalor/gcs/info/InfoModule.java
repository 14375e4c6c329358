/*
 * Handles module messages for the info feature: message number "301" is passed whole to
 * H5Utils.startH5Activity, and every other module message is ignored. App messages are also
 * ignored, and onMessageReceive always returns null.
 */
package com.caldalor.gcs.info;

import android.support.annotation.NonNull;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.module.IModule;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.caldalor.gcs.common.utils.H5Utils;

/**
 *
 * 资讯模块
 *
 */
public class InfoModule implements IModule{



    @Override
    public String onMessageReceive(@NonNull AppMessage appMessage) {
        return null;
    }

    @Override
    public void onModuleMessage(@NonNull ModuleMessage moduleMessage) {
        switch (moduleMessage.getMsgNo()){
            case "301":
                H5Utils.startH5Activity(moduleMessage);
                break;
            default:
        }
    }
}
