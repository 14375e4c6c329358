/*
 * Builds toasts whose view is inflated from the toast_layout_standard layout and placed
 * bottom-centre with a fixed vertical offset, using either the short or long duration or one the
 * caller gives. Every makeText and makeTextLong variant ends in the three-argument makeText, which
 * then uses reflection on the toast's internal window parameters to set the TFToastAnim window
 * animation. The returned toast is not shown, so callers still call show() themselves.
 */
package com.android.thinkive.framework.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.android.thinkive.framework.CoreApplication;
import com.android.thinkive.framework.R;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.android.thinkive.framework.utils.SystemOSUtils;

import java.lang.reflect.Field;

/**
 * 仿原生风格的Toast
 *
 */

public class TFCustomToast {

    /**
     * Fixed once at class load: 20dp when SystemOSUtils.isFlymeOS4Later() is true and 60dp
     * otherwise, converted through the application instance, so CoreApplication.getInstance() must
     * already be available the first time this class is used.
     */
    private static final int DEFAULT_Y_OFFSET;

    static {

        DEFAULT_Y_OFFSET = SystemOSUtils.isFlymeOS4Later() ?
                ScreenUtil.dpToPx(CoreApplication.getInstance(), 20) : ScreenUtil.dpToPx(CoreApplication.getInstance(), 60);
    }

    private static final int DEFAULT_GRAVITY = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    public static Toast makeText(@NonNull Context context, @NonNull CharSequence text) {
        return makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeText(@NonNull Context context, @StringRes int resId) {

        // The resource is resolved to a string here, so an unknown id throws before any toast is
        // built.
        return makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT);
    }

    public static Toast makeTextLong(@NonNull Context context, @NonNull CharSequence text) {
        return makeText(context, text, Toast.LENGTH_LONG);
    }

    public static Toast makeTextLong(@NonNull Context context, @StringRes int resId) {
        return makeText(context, context.getResources().getString(resId), Toast.LENGTH_LONG);
    }

    public static Toast makeText(@NonNull Context context, @NonNull CharSequence text, int duration) {
        Toast toast = new Toast(context);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View v = inflate.inflate(R.layout.toast_layout_standard, null);
        TextView tv = (TextView) v.findViewById(R.id.toast_message);
        tv.setText(text);

        toast.setView(v);
        toast.setDuration(duration);
        toast.setGravity(DEFAULT_GRAVITY, 0, DEFAULT_Y_OFFSET);

        initToastTN(toast);

        return toast;
    }

    /**
     * Reads Toast's private mTN field, then mTN's mParams, and sets windowAnimations to
     * TFToastAnim when mParams is a WindowManager.LayoutParams. If either field is absent on the
     * running platform, the exception is caught and the toast keeps its default animation.
     */
    private static void initToastTN(Toast toast) {
        try {
            Field tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object objTN = tnField.get(toast);
            Field paramField = objTN.getClass().getDeclaredField("mParams");
            if (paramField != null) {
                paramField.setAccessible(true);

                Object mParams = paramField.get(objTN);
                if (mParams != null && mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    params.windowAnimations = R.style.TFToastAnim;
                }
            }

        } catch (Exception e) {

        }
    }
}
