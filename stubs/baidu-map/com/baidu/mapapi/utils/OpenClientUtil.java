// Stand-in for the Baidu map SDK (com.baidu.mapapi): offers the Baidu map app in the app store.
package com.baidu.mapapi.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OpenClientUtil {

    static final String MAP_APP_PACKAGE = "com.baidu.BaiduMap";

    /** Opens the store page of the map app, when a store is installed. */
    public static void getLatestBaiduMapApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MAP_APP_PACKAGE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app: nothing to open.
        }
    }
}
