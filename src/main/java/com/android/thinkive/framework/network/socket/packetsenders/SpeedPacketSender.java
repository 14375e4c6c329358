package com.android.thinkive.framework.network.socket.packetsenders;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.utils.ArrayUtil;
import com.android.thinkive.framework.utils.ByteUtil;

/**
 * speed-test包不需要数据包体
 */
public class SpeedPacketSender extends AbsPacketSender {
    /**
     * 打包原始body
     *
     * @return byte[]
     * @throws Exception Exception
     */
    @NonNull
    @Override
    protected byte[] packingOriginBody() throws Exception {
        // 空数据
        return new byte[]{};
    }

    /**
     * 打包最终body
     *
     * @param originBodyBytes 原始包体的二进制数组
     * @return byte[]
     * @throws Exception Exception
     */
    @NonNull
    @Override
    protected byte[] packingFinalBody(@NonNull byte[] originBodyBytes) throws Exception {
        // 不对body加密
        return originBodyBytes;
    }

    /**打包发送数据头
     *
     * @param originBodyLength  原始包体长度
     * @param finalBodyLength 压缩后包体长度
     * @return byte[]
     */
    @NonNull
    @Override
    protected byte[] packingHeader(int originBodyLength, int finalBodyLength) {
        // 2bytes,包头标识,固定为TH
        byte[] tag = "TH".getBytes();
        // 4bytes,消息类型:编号98
        byte[] msgType = ByteUtil.intToBytes(0x62);
        // 4bytes,原始数据长度:数据长度为0,即原始数据长度为0
        byte[] origDataLen = ByteUtil.intToBytes(0);
        // 包头标识TH，编号98
        byte[] returnValue = ArrayUtil.addArray(tag, msgType);
        // 原始数据长度为0
        returnValue = ArrayUtil.addArray(returnValue, origDataLen);
        return returnValue;
    }

    /**
     * 测速包不需要流水号
     *
     * @return flowNo
     */
    @Override
    public int getFlowNo() {
        return 0;
    }
}
