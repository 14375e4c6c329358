/*
 * Builds the request packet for info functions. The constructor derives a numeric function number,
 * a branch id and a compression flag from the request bean's fields. The packing hooks then turn
 * the parameter map into a GBK JSON body, zlib-compress it when the flag is set, and produce the
 * fixed header. The header records both the original and the final body length, so packingHeader
 * needs the lengths of both body stages.
 */
package com.android.thinkive.framework.network.socket.packetsenders;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.utils.ArrayUtil;
import com.android.thinkive.framework.utils.ByteUtil;
import com.android.thinkive.framework.utils.ZLibUtil;

import org.json.JSONObject;

/**
 * 资讯请求包，包头与 {@link com.android.thinkive.framework.network.socket.packetresponsers.InfoRequestPacketResponser}
 * 解析的应答包头相同（37 字节）。包体为 GBK 编码的 JSON；请求头 msgType 为 2 或 3（要求压缩）时，
 * 包体经 zlib 压缩，包头消息类型置 1，否则为 0
 */
public class InfoRequestPacketSender extends AbsRequestPacketSender {

    private final int mInfoFuncNo;

    private final byte mCompressFlag;

    public InfoRequestPacketSender(SocketRequestBean socketRequestBean) {
        super(socketRequestBean);
        // mFuncNo must be a decimal string; anything else makes parseInt throw
        // NumberFormatException here, before any packing starts.
        mInfoFuncNo = Integer.parseInt(mFuncNo);
        // The branch id is the first digit of the function number, e.g. "200001" gives branch 2.
        mBranchId = Short.parseShort(mFuncNo.substring(0, 1));
        // Only message types 2 and 3 yield flag 1; the same byte is written into the header and
        // chooses the body path in packingFinalBody.
        mCompressFlag = (byte) ((mMsgType == 2 || mMsgType == 3) ? 1 : 0);
    }

    @NonNull
    @Override
    protected byte[] packingOriginBody() throws Exception {
        return new JSONObject(mParam).toString().getBytes("GBK");
    }

    @NonNull
    @Override
    protected byte[] packingFinalBody(@NonNull byte[] originBodyBytes) throws Exception {
        return mCompressFlag == 1 ? ZLibUtil.compress(originBodyBytes) : originBodyBytes;
    }

    @NonNull
    @Override
    protected byte[] packingHeader(int originBodyLength, int finalBodyLength) {
        // 2+4+1+4+4+2+4+4+4+8 = 37 字节
        byte[] result = ArrayUtil.addArray("TK".getBytes(), ByteUtil.intToBytes(0x00010000));
        result = ArrayUtil.addArray(result, new byte[]{mCompressFlag});
        // The final length comes first, then the original one; for an uncompressed body the two
        // are equal.
        result = ArrayUtil.addArray(result, ByteUtil.intToBytes(finalBodyLength));
        result = ArrayUtil.addArray(result, ByteUtil.intToBytes(originBodyLength));
        result = ArrayUtil.addArray(result, ByteUtil.shortToBytes(mBranchId));
        result = ArrayUtil.addArray(result, ByteUtil.intToBytes(mInfoFuncNo));
        result = ArrayUtil.addArray(result, ByteUtil.intToBytes(mFlowNo));
        result = ArrayUtil.addArray(result, ByteUtil.intToBytes(0));
        // Eight zero bytes pad the header to its full size.
        result = ArrayUtil.addArray(result, new byte[8]);
        return result;
    }
}
