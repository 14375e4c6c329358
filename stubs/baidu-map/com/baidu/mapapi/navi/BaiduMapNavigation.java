// Stand-in for the Baidu map SDK (com.baidu.mapapi): navigation is handed to the Baidu map app when installed, as a plain geo: intent.
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class BaiduMapNavigation {

    private static final String MAP_APP_PACKAGE = "com.baidu.BaiduMap";

    /**
     * Opens the map app at the destination. Throws when the app is not installed, or the option
     * has no destination.
     */
    public static void openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
        try {
            context.getPackageManager().getPackageInfo(MAP_APP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new BaiduMapAppNotSupportNaviException("the Baidu map app is not installed");
        }
        if (option.endPoint == null) {
            throw new BaiduMapAppNotSupportNaviException("no destination");
        }
        String point = option.endPoint.latitude + "," + option.endPoint.longitude;
        String label = option.endName == null ? "" : "(" + Uri.encode(option.endName) + ")";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point + label));
        intent.setPackage(MAP_APP_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
