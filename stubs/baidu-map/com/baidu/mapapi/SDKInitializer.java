// Stand-in for the Baidu map SDK (com.baidu.mapapi): keeps the application context for the map stand-in.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
        BMapManager.setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
