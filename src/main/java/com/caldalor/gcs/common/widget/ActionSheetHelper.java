package com.caldalor.gcs.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 从屏幕底部弹出的选项框（ActionSheet）：一列选项加一个“取消”，点选项后关闭并回调选项的下标。
 * 返回的 Dialog 尚未显示，由调用者 show()。
 */
public final class ActionSheetHelper {

    private static final int ITEM_HEIGHT_DP = 50;
    private static final int ITEM_TEXT_COLOR = 0xFF1E82D2;

    private ActionSheetHelper() {
    }

    /**
     * 无标题的多选项框
     *
     * @param items    选项文字，回调的 position 即其下标
     * @param listener 点中选项的回调；点“取消”不回调
     */
    public static Dialog createMoreChoiceAlertNoTitle(Context context, String[] items,
                                                      final DialogOnItemClickListener listener) {
        final Dialog dialog = createBottomDialog(context);
        LinearLayout content = createContent(context);
        for (int i = 0; i < items.length; i++) {
            content.addView(createItem(context, items[i], ITEM_TEXT_COLOR, dialog, listener, i));
            content.addView(createDivider(context));
        }
        addCancelItem(context, content, dialog);
        dialog.setContentView(content);
        return dialog;
    }

    /**
     * 风险测评提示：上方是说明文字，下方是“确定”（position 0）和“取消”（position 1）两个选项
     */
    public static Dialog showRiskEvaluationAlert(Context context, String content, String sureText,
                                                 String cancelText, final DialogOnItemClickListener listener) {
        final Dialog dialog = createBottomDialog(context);
        LinearLayout layout = createContent(context);
        TextView message = new TextView(context);
        int padding = dp2px(context, 16);
        message.setPadding(padding, padding, padding, padding);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setTextColor(Color.DKGRAY);
        message.setText(content);
        layout.addView(message);
        layout.addView(createDivider(context));
        layout.addView(createItem(context, sureText, ITEM_TEXT_COLOR, dialog, listener, 0));
        layout.addView(createDivider(context));
        layout.addView(createItem(context, cancelText, Color.GRAY, dialog, listener, 1));
        dialog.setContentView(layout);
        return dialog;
    }

    private static Dialog createBottomDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        return dialog;
    }

    private static LinearLayout createContent(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return content;
    }

    private static TextView createItem(Context context, String text, int textColor, final Dialog dialog,
                                       final DialogOnItemClickListener listener, final int position) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(textColor);
        item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                dp2px(context, ITEM_HEIGHT_DP)));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClickListener(v, position);
                }
            }
        });
        return item;
    }

    private static void addCancelItem(Context context, LinearLayout content, final Dialog dialog) {
        View gap = new View(context);
        gap.setBackgroundColor(0xFFEEEEEE);
        content.addView(gap, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(context, 8)));
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setTextColor(Color.GRAY);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                dp2px(context, ITEM_HEIGHT_DP)));
    }

    private static View createDivider(Context context) {
        View divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return divider;
    }

    private static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 选项点击回调
     */
    public interface DialogOnItemClickListener {
        void onItemClickListener(View v, int position);
    }
}
