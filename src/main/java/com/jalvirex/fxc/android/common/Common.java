/*
 * Static helpers that show messages through one shared custom Toast and clear WebView cookies.
 * Every toast path inflates the same layout, fills its text view and reuses the Toast from
 * getToast, so a new message replaces the view of the previous one. The centered variant moves
 * that Toast to the middle, while showToast puts back the gravity and offsets captured when it was
 * first built.
 */
package com.jalvirex.fxc.android.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvirex.fxc.mobile.account.R;

public class Common {

    /**
     * Created lazily by getToast and kept for the process; shared by every show call.
     */
    private static Toast mToast = null;
    /**
     * Snapshot of the platform default placement, taken once from the first Toast, so showToast
     * can undo the centering done by showToastInCenter.
     */
    private static int mDefaultGravity = 0;
    private static int mDefaultXOffset = 0;
    private static int mDefaultYOffset = 0;

    public static void tips(Context mAct, String msg) {
        int duration = Toast.LENGTH_SHORT;
        showToastInCenter(mAct, msg, duration);
    }

    public static void showToastInCenter(Context context, String string, int duration) {
        // Any failure while inflating or showing is printed and swallowed, unlike showToast, which
        // lets it propagate.
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.fxc_kh_common_toast, null);
            TextView textView = (TextView) view.findViewById(R.id.fxc_kh_toast_tips);
            textView.setText(string);
            Toast toast = getToast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(duration);
            toast.setView(view);
            toast.show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private static Toast getToast(Context context) {
        if(mToast == null) {
            // Built on the application context, so the cached Toast keeps that context rather than
            // the caller's.
            mToast = new Toast(context.getApplicationContext());
            mDefaultGravity = mToast.getGravity();
            mDefaultXOffset = mToast.getXOffset();
            mDefaultYOffset = mToast.getYOffset();
        }
        return mToast;
    }

    public static void clearSessionCookies(Context mContext) {
        // CookieSyncManager.getInstance requires createInstance to have been called first, so
        // every cookie helper creates it before syncing.
        CookieSyncManager.createInstance(mContext);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
    }

    public static void clearExpiredCookies(Context mContext) {
        CookieSyncManager.createInstance(mContext);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeExpiredCookie();
    }

    public static void clearAllCookies(Context mContext) {
        CookieSyncManager.createInstance(mContext);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeAllCookie();
    }

    public static void showToast(Context context, int sorceid, int duranion, int ico) {
        String string = context.getString(sorceid);
        showToast(context, string, duranion, ico);
    }

    public static void showToast(Context context, String string, int duration, int drwableId) {
        View view = LayoutInflater.from(context).inflate(R.layout.fxc_kh_common_toast, null);
        TextView textView = (TextView) view.findViewById(R.id.fxc_kh_toast_tips);
        textView.setText(string);
        Toast toast = getToast(context);
        toast.setGravity(Common.mDefaultGravity, Common.mDefaultXOffset, Common.mDefaultYOffset);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }

}
