/*
 * Builds a loading dialog entirely in code: a rounded, translucent dark panel holding a spinner
 * and an optional message line, over a transparent window. The show overloads set or hide the
 * message before showing. The inherited show() keeps whatever message was set last.
 */
package com.caldalor.gcs.common.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中提示框：转圈加一行可选的提示文字，不能点外部关闭。
 */
public class LoadingDialog extends Dialog {

    private final TextView mTvMessage;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside taps are blocked; setCancelable is left at its default.
        setCanceledOnTouchOutside(false);

        int padding = dp2px(context, 20);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // An ARGB colour with partial alpha, so the page shows through the panel.
        background.setColor(0xCC000000);
        background.setCornerRadius(dp2px(context, 8));
        content.setBackground(background);

        content.addView(new ProgressBar(context));
        mTvMessage = new TextView(context);
        mTvMessage.setTextColor(Color.WHITE);
        mTvMessage.setGravity(Gravity.CENTER);
        mTvMessage.setPadding(0, dp2px(context, 10), 0, 0);
        // Hidden by default, so a plain show() displays only the spinner.
        mTvMessage.setVisibility(View.GONE);
        content.addView(mTvMessage);
        setContentView(content);
        if (getWindow() != null) {
            // Replaces the default dialog window background, so only the rounded panel is visible.
            getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 显示带提示文字的加载框；文字为空时只显示转圈
     */
    public void show(String message) {
        mTvMessage.setText(message);
        // An empty or null message hides the line, so no blank gap is left under the spinner.
        mTvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        show();
    }

    public void show(@StringRes int messageId) {
        show(getContext().getString(messageId));
    }

    private static int dp2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. 20 dp at density 2.625 is 52.5,
        // and adding 0.5 gives 53.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
