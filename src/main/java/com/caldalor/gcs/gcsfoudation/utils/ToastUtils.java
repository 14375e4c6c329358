/*
 * Static toast helpers that route every message, whether plain or TFCustomToast, through show or
 * showCustom so the toast is built and shown on the UI thread. One shared show-type policy applies
 * to both kinds: each message as a new toast, cancel the previous toast, or reuse the previous
 * toast with new text. The last plain and last custom toast are kept in static fields for the last
 * two policies, and release cancels and clears both.
 */
package com.caldalor.gcs.gcsfoudation.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.widget.TextView;
import android.widget.Toast;

import com.android.thinkive.framework.utils.ThreadUtils;
import com.android.thinkive.framework.widgets.TFCustomToast;
import com.caldalor.gcs.gcsfoudation.R;

/**
 * 描述：ToastUtils
 */
public final class ToastUtils {

    /**
     * These are public and not final; setToastShowType takes any int, and a value other than these
     * three makes show and makeCustomToast display nothing.
     */
    public static int SHOW_TYPE_QUEUE = 0;
    public static int SHOW_TYPE_CANCEL_LAST = 1;
    public static int SHOW_TYPE_REPLACE_LAST = 2;

    private static Toast sToast = null;
    private static Toast sCustomToast = null;
    /**
     * The default cancels the previous toast before showing a new one.
     */
    private static int sShowType = SHOW_TYPE_CANCEL_LAST;

    /**
     * The type is read when the posted work runs, not when the toast was requested, so a change
     * can affect toasts already queued.
     */
    public static void setToastShowType(int type) {
        sShowType = type;
    }

    private ToastUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void toast(@NonNull Context context, @StringRes int resMsgId) {
        toast(context, context.getResources().getString(resMsgId));
    }

    public static void toast(@NonNull Context context, @NonNull CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void toastLong(@NonNull Context context, @StringRes int resMsgId) {
        toastLong(context, context.getResources().getString(resMsgId));
    }

    public static void toastLong(@NonNull Context context, @NonNull CharSequence msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void toastCustom(@NonNull Context context, @NonNull CharSequence text) {
        showCustom(context, text, Toast.LENGTH_SHORT);
    }

    public static void toastCustom(@NonNull Context context, @StringRes int resId) {
        showCustom(context, context.getResources().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void toastCustomLong(@NonNull Context context, @NonNull CharSequence text) {
        showCustom(context, text, Toast.LENGTH_LONG);
    }

    public static void toastCustomLong(@NonNull Context context, int resId) {
        toastCustomLong(context, context.getResources().getString(resId));
    }

    public static void toastCustom(@NonNull Context context, @NonNull CharSequence text, int duration) {
        showCustom(context, text, duration);
    }

    public static Toast makeCustom(@NonNull Context context, @NonNull CharSequence text, int duration) {
        return TFCustomToast.makeText(context, text, duration);
    }

    private static void show(final Context context, final CharSequence text, final int duration) {
        // Always posted, even from the UI thread, so the toast appears after the current message
        // has finished.
        ThreadUtils.getUiThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (sShowType == SHOW_TYPE_QUEUE) {
                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();
                } else if (sShowType == SHOW_TYPE_CANCEL_LAST) {
                    // Cancelling first means a burst of calls leaves only the newest message on
                    // screen.
                    if (sToast != null) {
                        sToast.cancel();
                    }
                    sToast = Toast.makeText(context, text, duration);
                    sToast.show();
                } else if (sShowType == SHOW_TYPE_REPLACE_LAST) {
                    // The first call creates the toast and later calls only replace its text, so
                    // duration and context stay those of the first call.
                    if (sToast == null) {
                        sToast = Toast.makeText(context, text, duration);
                    } else {
                        sToast.setText(text);
                    }
                    sToast.show();
                }
            }
        });
    }

    private static void showCustom(final Context context, final CharSequence text, final int duration) {
        // Unlike show, the custom path runs at once when already on the UI thread and posts only
        // otherwise.
        boolean isUiThread = ThreadUtils.isUiThread();
        if (isUiThread) {
            makeCustomToast(context, text, duration);
        } else {
            ThreadUtils.getUiThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    makeCustomToast(context, text, duration);
                }
            });
        }
    }

    private static void makeCustomToast(Context context, CharSequence text, int duration) {
        if (sShowType == SHOW_TYPE_QUEUE) {
            Toast toast = TFCustomToast.makeText(context, text, duration);
            toast.show();
        } else if (sShowType == SHOW_TYPE_CANCEL_LAST) {
            if (sCustomToast != null) {
                sCustomToast.cancel();
            }
            sCustomToast = TFCustomToast.makeText(context, text, duration);
            sCustomToast.show();
        } else if (sShowType == SHOW_TYPE_REPLACE_LAST) {
            if (sCustomToast == null) {
                sCustomToast = TFCustomToast.makeText(context, text, duration);
            } else {
                // Relies on the TFCustomToast view holding a TextView with id toast_message.
                TextView tv = (TextView) sCustomToast.getView().findViewById(R.id.toast_message);
                tv.setText(text);
            }
            sCustomToast.show();
        }
    }

    /**
     * After release the next call in either cancel-last or replace-last mode creates a fresh toast
     * instead of reusing the old one.
     */
    public static void release() {
        try {
            if (sToast != null) sToast.cancel();
            sToast = null;
            if (sCustomToast != null) sCustomToast.cancel();
            sCustomToast = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
