/*
 * All dialogs share one static listener. showDialog copies the current one at show time, builds a
 * non-cancelable dialog with a confirm button and an optional cancel button, and returns it
 * already showing.
 */
package com.jalvirex.fxc.android.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 开户模块的提示框：一条消息，一个确定按钮和可选的取消按钮（文字为 null 或空时不显示）。
 * 点击按钮后提示框关闭，并以 {@link #BUTTON_CONFIRM}（24）或 {@link #BUTTON_CANCEL}（25）
 * 调用最近一次 setOnClickListener 设置的监听。
 */
public class CommonAlertDialog {

    public static final int BUTTON_CONFIRM = 24;
    public static final int BUTTON_CANCEL = 25;

    /**
     * Process-wide; each setOnClickListener call replaces the listener for dialogs shown
     * afterwards.
     */
    private static OnUserClickListener sListener;

    public interface OnUserClickListener {
        /**
         * @param which {@link #BUTTON_CONFIRM} 或 {@link #BUTTON_CANCEL}
         * @return 是否已处理
         */
        boolean onClick(DialogInterface dialog, int which);
    }

    public static void setOnClickListener(OnUserClickListener listener) {
        sListener = listener;
    }

    public static AlertDialog showDialog(Context context, String message, String positiveText, String negativeText) {
        // Captured here, so changing the listener later does not affect this dialog.
        final OnUserClickListener listener = sListener;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false);
        // Null or empty positive text falls back to the default label.
        builder.setPositiveButton(TextUtils.isEmpty(positiveText) ? "确定" : positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the listener runs, and the listener's return
                // value is ignored.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, BUTTON_CONFIRM);
                }
            }
        });
        // Without negative text the dialog has only the confirm button.
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, BUTTON_CANCEL);
                    }
                }
            });
        }
        return builder.show();
    }
}
