// Stand-in for the AnyChat video SDK (com.bairuitech.anychat): orientation sensor for the video picture; nothing is captured in this build.
package com.bairuitech.anychat;

import android.content.Context;

public class AnyChatSensorHelper {

    public void InitSensor(Context context) {
    }

    public void DestroySensor() {
    }
}
