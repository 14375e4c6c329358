/*
 * A non-cancelable dialog built through its Builder, with a process-wide flag that lets only one
 * instance be on screen at a time. show checks and sets the static sShowing under a class lock;
 * dismiss and window detachment clear it, so a later dialog can appear. The Builder stores title,
 * content, close button and bottom buttons in fields inherited from BaseDialogBuilder. create
 * inflates the layout, hands it to configureDialogView and sets a fixed width.
 */
package com.caldalor.gcs.gcsfoudation.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldalor.gcs.gcsfoudation.R;

import java.util.ArrayList;
import java.util.List;

public class SelectionDialog extends Dialog {
    /**
     * True while some SelectionDialog is on screen; shared by every instance.
     */
    private static boolean sShowing = false;

    /**
     * The constructors are private, so instances come only from Builder.create.
     */
    private SelectionDialog(@NonNull Context context) {
        super(context);
    }

    private SelectionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private SelectionDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * If another instance is already showing, the call does nothing, and this dialog is not
     * displayed.
     */
    @Override
    public void show() {
        synchronized (SelectionDialog.class){
            if (!sShowing){
                super.show();
                sShowing = true;
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        sShowing = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The window can be removed without dismiss, e.g. when the host activity is destroyed.
        sShowing = false;
    }

    /**
     * 选择提示生成类
     */
    public static final class Builder extends BaseDialogBuilder<SelectionDialog> {

        public Builder(@NonNull Activity context) {
            super(context);
        }

        /**
         * 设置弹框内容
         *
         * @param content 弹框内容
         * @return builder
         */
        public Builder setContent(@NonNull final String content) {
            this.mContent = content;
            return this;
        }

        /**
         * 设置弹框标题
         *
         * @param title 弹框定幅名称
         * @return builder
         */
        public Builder setTitle(@Nullable final String title) {
            this.mTitle = title;
            return this;
        }

        /**
         * 设置是否添加关闭按钮
         *
         * @param show 是否显示标题栏的关闭按钮
         * @param listener 点击事件
         * @return builder
         */
        public Builder setCloseButton(boolean show, @Nullable DialogInterface.OnClickListener listener) {
            this.mCloseButtonFlag = show;
            this.mCloseButtonClickListener = listener;
            return this;
        }

        /**
         * 设置按钮
         *
         * @param mBottomButtons 按钮列表
         * @return builder
         */
        public Builder setBottomButtons(List<CommonDialogButton> mBottomButtons) {
            this.mBottomButtons = mBottomButtons;
            return this;
        }

        /**
         * Replaces any earlier button list with a new list that holds only this button.
         */
        public Builder setBottomButton(CommonDialogButton button) {
            List<CommonDialogButton> list = new ArrayList<>();
            list.add(button);
            this.mBottomButtons = list;
            return this;
        }

        /**
         * Builds a new dialog on each call; it appears only if no other SelectionDialog is
         * showing.
         */
        public void show(){
            this.create().show();
        }

        @NonNull
        public SelectionDialog create() {
            final SelectionDialog selectionDialog =
                    new SelectionDialog(mContext, R.style.dialog_anim);
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            View dialogView =
                    layoutInflater.inflate(R.layout.dialog_layout_selection, null);
            configureDialogView(selectionDialog, dialogView);
            // The width comes from the selection_dialog_width dimension, and the height wraps the
            // content.
            selectionDialog.setContentView(dialogView,
                    new ViewGroup.LayoutParams(
                            mContext.getResources().getDimensionPixelSize(R.dimen.selection_dialog_width),
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // The back key and outside taps do not close it, so it goes away only through dismiss
            // or when its window is removed.
            selectionDialog.setCancelable(false);
            selectionDialog.setCanceledOnTouchOutside(false);
            return selectionDialog;
        }
    }

}
