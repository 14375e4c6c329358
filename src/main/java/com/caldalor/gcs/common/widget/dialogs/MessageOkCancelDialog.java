/*
 * Adds a visible cancel button to MessageOkDialog. A cancel click dismisses first, then calls
 * onClickCancel on the same listener the parent uses for OK.
 */
package com.caldalor.gcs.common.widget.dialogs;

import android.content.Context;
import android.support.annotation.Nullable;

/**
 * 确定、取消两个按钮的提示框：{@link MessageOkDialog} 加上取消按钮
 */
public class MessageOkCancelDialog extends MessageOkDialog {

    /**
     * A second reference to the listener, typed as the subinterface, so onClickCancel can be
     * called without a cast.
     */
    private IOkListener mOkCancelListener;

    public MessageOkCancelDialog(Context context, @Nullable IOkListener okListener) {
        super(context, okListener);
        this.mOkCancelListener = okListener;
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();

        // The cancel button is turned on after the parent layout is in place.
        setCancelBtnVisiable(true);
    }

    @Override
    void onClickcancel() {
        this.dismiss();

        if (mOkCancelListener != null) {
            mOkCancelListener.onClickCancel();
        }
    }

    /**
     * 点击确定、取消之后的事件处理
     */
    public interface IOkListener extends MessageOkDialog.IOkListener {

        void onClickCancel();
    }
}
