/*
 * Copies the flow number, socket type, parameter map, function number and message type out of a
 * SocketRequestBean into fields that subclasses later read when they build the body and the
 * header. getFlowNo reports the stored flow number.
 */
package com.android.thinkive.framework.network.socket.packetsenders;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketType;

import java.util.HashMap;

public abstract class AbsRequestPacketSender extends AbsPacketSender {
    /**
     * 消息类型：0-明文 1-AES加密 2-zlib压缩 3-压缩加密
     */
    int mMsgType = 0;
    /**
     * 请求体中的功能编号，取参数中的 funcNo 字段，为空时取 funcno 字段
     */
    String mFuncNo;
    /**
     * 该请求包的流水号
     */
    final int mFlowNo;
    /**
     * 业务类型(socket类型)
     */
    final SocketType mSocketType;
    /**
     * 业务操作参数，该Map对应的就是JSON
     */
    final HashMap<String, String> mParam;
    /**
     * 包头中的一级功能编号
     */
    short mBranchId;

    /**
     * 从请求对象中读取流水号、业务类型、参数、功能编号，以及请求头中的消息类型
     */
    AbsRequestPacketSender(@NonNull SocketRequestBean requestBean) {
        mFlowNo = requestBean.getSequence();
        mSocketType = requestBean.getSocketType();
        mParam = requestBean.getParam();
        // funcNo is preferred; an absent or empty value falls back to the lowercase funcno key, so
        // mFuncNo stays null when neither key exists.
        mFuncNo = mParam.get("funcNo");
        if (TextUtils.isEmpty(mFuncNo)) {
            mFuncNo = mParam.get("funcno");
        }
        HashMap<String, String> header = requestBean.getHeader();
        if (header != null) {
            try {
                // A missing msgType key makes parseInt(null) throw NumberFormatException, which
                // resets the type to 0, as does a non-numeric value; a null header map leaves the
                // default 0.
                this.mMsgType = Integer.parseInt(header.get("msgType"));
            } catch (NumberFormatException e) {
                this.mMsgType = 0;
            }
        }
    }

    /**
     * 获取流水号
     *
     * @return flowNo
     */
    @Override
    public int getFlowNo() {
        return mFlowNo;
    }

}
