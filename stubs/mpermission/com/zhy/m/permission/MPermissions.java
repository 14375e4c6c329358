// Stand-in for MPermissions (com.zhy.m.permission): hands permission results to the receiver's result methods.
package com.zhy.m.permission;

import android.app.Activity;

/**
 * The library passes a permission result on to methods of the receiving activity that are marked
 * for that request code. No method in this app is marked so, so the result stays with the
 * activity's own onRequestPermissionsResult.
 */
public final class MPermissions {

    private MPermissions() {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
