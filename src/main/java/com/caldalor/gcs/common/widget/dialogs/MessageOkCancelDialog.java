package com.caldalor.gcs.common.widget.dialogs;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caldalor.gcs.R;

/**
 * 确定、取消两个按钮的提示框
 */
public class MessageOkCancelDialog extends AbsJalvirexDialog {

    private IOkListener mOkListener;
    private TextView mTvMsg;

    public MessageOkCancelDialog(Context context, @Nullable IOkListener okListener) {
        super(context);

        mContext = context;
        initDialogLayout();
        this.mOkListener = okListener;
        setLayout();
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();

        // The title is hidden by default. Callers can show it with setTitleBarVisiable(true).
        setTitleBarVisiable(false);

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_msg_ok, null);
        mTvMsg = (TextView) view.findViewById(R.id.tv_pop_msg);
        setSubViewToParent(view);

        setCancelBtnVisiable(true);
    }

    @Override
    void onClickOk() {
        // Dismisses before notifying, so the listener may show another dialog.
        this.dismiss();

        if (mOkListener != null) {
            mOkListener.onClickOk();
        }
    }

    @Override
    void onClickcancel() {
        this.dismiss();

        if (mOkListener != null) {
            mOkListener.onClickCancel();
        }
    }

    public void setMsgText(int msgId) {
        setMsgText(mContext.getResources().getString(msgId));
    }

    public void setMsgText(String msg) {
        mTvMsg.setText(msg);
    }

    /**
     * 点击确定、取消之后的事件处理
     */
    public interface IOkListener {

        void onClickOk();

        void onClickCancel();
    }
}
