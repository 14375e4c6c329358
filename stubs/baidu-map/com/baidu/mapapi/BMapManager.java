// Stand-in for the Baidu map SDK (com.baidu.mapapi): hands out the context given to SDKInitializer.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    private static Context sContext;

    static synchronized void setContext(Context context) {
        sContext = context;
    }

    /** The context given to SDKInitializer.initialize, or null before it. */
    public static synchronized Context getContext() {
        return sContext;
    }
}
