// Stand-in for the MobSDK core (com.mob) of ShareSDK: keeps the application context for the share stand-in.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context sContext;

    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to init, or null before it. */
    public static synchronized Context getContext() {
        return sContext;
    }
}
