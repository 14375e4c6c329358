// Stand-in for the vendor push client SDK (com.jalvirex.push): its log helper, writing to android.util.Log.
package com.jalvirex.push.util;

import android.util.Log;

public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
