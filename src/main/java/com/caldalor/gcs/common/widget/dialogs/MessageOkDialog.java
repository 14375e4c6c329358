/*
 * Single-button message dialog built on the base frame: the title bar and cancel button are
 * hidden, a message view is placed in the content container, and OK closes the dialog before
 * calling an optional listener.
 */
package com.caldalor.gcs.common.widget.dialogs;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caldalor.gcs.R;

/**
 * 一个按钮的提示框
 */
public class MessageOkDialog extends AbsJalvirexDialog {

    private IOkListener mOkListener;
    private TextView mTvMsg;

    /**
     * 父类是context 子类可以是任何上下文
     *
     * @param context
     */
    public MessageOkDialog(Context context, @Nullable IOkListener okListener) {
        super(context);

        mContext = context;
        // The layout is built in the constructor, so mTvMsg exists before any setMsgText call;
        // setLayout then centres the window.
        initDialogLayout();
        this.mOkListener = okListener;
        setLayout();
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        
        setTitleBarVisiable(false);

        // The message layout is added only after super.initDialogLayout has set the frame, because
        // setSubViewToParent looks up the frame's container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_msg_ok, null);
        mTvMsg = (TextView) view.findViewById(R.id.tv_pop_msg);
        setSubViewToParent(view);

        setCancelBtnVisiable(false);   // 隐藏取消按钮
        
    }
    
    @Override
     void onClickOk() {
        
        // Dismissing happens before the listener check, so OK closes the dialog whether or not a
        // listener was given.
        this.dismiss();
        
        if (mOkListener != null) {
            mOkListener.onClickOk();
        }

    }

    public void setMsgText(int msgId){
        setMsgText(mContext.getResources().getString(msgId));
    }

    public void setMsgText(String msg){
        mTvMsg.setText(msg);
    }

    /**
     * 点击确定之后的事件处理
     */
    public interface IOkListener {

        void onClickOk();

    }

}
