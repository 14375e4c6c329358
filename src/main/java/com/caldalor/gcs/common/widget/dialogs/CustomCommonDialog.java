/*
 * Builds a message dialog on the AbsJalvirexDialog frame. The private constructor inflates a
 * message layout into that frame. Builder.create fills in the title, message, button labels and
 * listeners, and decides whether the cancel button shows. onClickOk and onClickcancel pass the
 * dialog and the button constant to the matching listener, or just dismiss when none was set.
 */
package com.caldalor.gcs.common.widget.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caldalor.gcs.R;

/**
 * 通用提示框：标题、内容和确定/取消按钮都由 Builder 设置；没有设置取消按钮时只显示确定按钮。
 * 按钮的回调收到这个对话框和 DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE，由回调决定是否关闭。
 */
public class CustomCommonDialog extends AbsJalvirexDialog {

    private TextView mTvMsg;
    private DialogInterface.OnClickListener mPositiveListener;
    private DialogInterface.OnClickListener mNegativeListener;

    private CustomCommonDialog(Context context) {
        super(context);
        // Assigned before initDialogLayout, because the inflater there reads mContext.
        mContext = context;
        initDialogLayout();
        setLayout();
    }

    @Override
    public void initDialogLayout() {
        // The parent frame is set up first, then the message view is placed inside it through
        // setSubViewToParent.
        super.initDialogLayout();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_msg_ok, null);
        mTvMsg = (TextView) view.findViewById(R.id.tv_pop_msg);
        setSubViewToParent(view);
    }

    @Override
    void onClickOk() {
        // With a listener set, the dialog stays open unless that listener calls dismiss.
        if (mPositiveListener != null) {
            mPositiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        } else {
            dismiss();
        }
    }

    @Override
    void onClickcancel() {
        if (mNegativeListener != null) {
            mNegativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        } else {
            dismiss();
        }
    }

    public static class Builder {
        private final Activity mActivity;
        private String mTitle;
        private String mMessage;
        private String mPositiveText;
        private String mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public CustomCommonDialog create() {
            CustomCommonDialog dialog = new CustomCommonDialog(mActivity);
            // The title bar shows only for a non-empty title, and a null title becomes an empty
            // string.
            dialog.setTitleBarVisiable(!TextUtils.isEmpty(mTitle));
            dialog.setTitleText(mTitle == null ? "" : mTitle);
            dialog.mTvMsg.setText(mMessage);
            dialog.mPositiveListener = mPositiveListener;
            dialog.mNegativeListener = mNegativeListener;
            // Without positive text, the label from the layout stays as it is.
            if (!TextUtils.isEmpty(mPositiveText)) {
                ((TextView) dialog.findViewById(R.id.tv_pop_ok)).setText(mPositiveText);
            }
            // The cancel button appears when either a listener or a label was given.
            // setNegativeButton("Cancel", null) shows it, and a click then only dismisses.
            // setNegativeButton(null, listener) shows it with the layout's own label.
            boolean hasNegative = mNegativeListener != null || !TextUtils.isEmpty(mNegativeText);
            dialog.setCancelBtnVisiable(hasNegative);
            if (!TextUtils.isEmpty(mNegativeText)) {
                ((TextView) dialog.findViewById(R.id.tv_pop_cancel)).setText(mNegativeText);
            }
            return dialog;
        }
    }
}
