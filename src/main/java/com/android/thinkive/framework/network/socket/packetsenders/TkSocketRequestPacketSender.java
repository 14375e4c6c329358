/*
 * Builds "TK"-tagged socket request packets with the same field layout as the "TF" trade packets.
 * Parameters are serialized as JSON, encoded as GBK, and then encrypted and/or zlib-compressed
 * according to the message type. The header carries the type, final and original body lengths,
 * branch and function numbers, 8-byte company and channel IDs and the flow number. The constructor
 * derives the numeric fields once for the packing methods, and AES keys are fetched from
 * TKSocketHelper by the connection manager's address.
 */
package com.android.thinkive.framework.network.socket.packetsenders;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.TKSocketHelper;
import com.android.thinkive.framework.utils.AESUtil;
import com.android.thinkive.framework.utils.ArrayUtil;
import com.android.thinkive.framework.utils.ByteUtil;
import com.android.thinkive.framework.utils.ZLibUtil;

import org.json.JSONObject;

/**
 * 凭此类自行打包通信规则，实现将http请求组装成socket协议的请求报文
 */
public class TkSocketRequestPacketSender extends AbsRequestPacketSender {
    private final ConnectManager mConnectManager;
    private final int mTradeFuncNo;
    private final String mCompanyId;
    private final String mSystemId;

    public TkSocketRequestPacketSender(ConnectManager connectManager, SocketRequestBean socketRequestBean) {
        super(socketRequestBean);
        mConnectManager = connectManager;

        // mFuncNo must parse as an int; its first character, parsed as a short, is the branch id,
        // so "6001" gives function 6001 and branch 6.
        mTradeFuncNo = Integer.parseInt(mFuncNo);

        mBranchId = Short.parseShort(mFuncNo.substring(0, 1));
        // Absent header entries leave these null, and packingHeader needs both to be present and
        // no longer than 8 bytes.
        mCompanyId = socketRequestBean.getHeader().get("companyId");
        mSystemId = socketRequestBean.getHeader().get("systemId");
    }

    /*
     * 打包数据体--加密压缩之前的数据
     */
    @Override
    @NonNull
    protected byte[] packingOriginBody() throws Exception {
        JSONObject paramObject = new JSONObject(mParam);

        String bodyContent = paramObject.toString();

        byte[] result = toOriginBodyBytes(mMsgType, bodyContent);

        return result;
    }

    private byte[] toOriginBodyBytes(int msgType, @NonNull String bodyContent) throws Exception {
        byte[] result = new byte[0];
        // Only type 3 is encrypted at this stage, so for type 3 the header's original length is
        // the AES output length, not the JSON text length. Unknown types produce an empty array.
        if (msgType == 0) {
            result = bodyContent.getBytes("GBK");
        } else if (msgType == 1) {
            result = bodyContent.getBytes("GBK");
        } else if (msgType == 2) {
            result = bodyContent.getBytes("GBK");
        } else if (msgType == 3) {
            result = AESUtil.encrypt(bodyContent.getBytes("GBK"), TKSocketHelper.getInstance().getAESKey(mConnectManager.getAddress()).getBytes());//aes加密加压缩
        } else if (msgType == 4) {
            result = bodyContent.getBytes("GBK");
        }

        return result;
    }

    /*
     * 数据加密压缩
     */
    @NonNull
    @Override
    protected byte[] packingFinalBody(@NonNull byte[] originBodyBytes) throws Exception {
        return toFinalBodyBytes(mMsgType, originBodyBytes);
    }

    private byte[] toFinalBodyBytes(int msgType, @NonNull byte[] originBodyBytes) throws Exception {

        byte[] result = new byte[0];
        // Type 0 passes the bytes through, 1 encrypts, 2 compresses, 3 compresses the ciphertext
        // built earlier, and 4 compresses before encrypting. Types 3 and 4 therefore apply the
        // same two steps in opposite order.
        if (msgType == 0) {
            result = originBodyBytes;
        } else if (msgType == 1) {
            result = AESUtil.encrypt(originBodyBytes, TKSocketHelper.getInstance().getAESKey(mConnectManager.getAddress()).getBytes());//aes加密
        } else if (msgType == 2) {
            result = ZLibUtil.compress(originBodyBytes);//zlib加压缩
        } else if (msgType == 3) {
            result = ZLibUtil.compress(originBodyBytes);//zlib加压缩
        } else if (msgType == 4) {
            result = ZLibUtil.compress(originBodyBytes);//aes加密加压缩
            result = AESUtil.encrypt(result, TKSocketHelper.getInstance().getAESKey(mConnectManager.getAddress()).getBytes());
        }

        return result;
    }


    @Override
    @NonNull
    protected byte[] packingHeader(int originBodyLength, int finalBodyLength) {
        byte[] tag = "TK".getBytes();
        byte[] version = ByteUtil.intToBytes(0x01000000);//通信版本
        byte[] msgType = new byte[1];//消息类型
        msgType[0] = (byte) mMsgType;
        byte[] dataLen = ByteUtil.intToBytes(finalBodyLength);//数据包长度
        byte[] origDataLen = ByteUtil.intToBytes(originBodyLength);//数据包上行原始长度
        byte[] branchId = ByteUtil.shortToBytes(mBranchId);//业务编号
        byte[] commandId = ByteUtil.intToBytes(mTradeFuncNo);//应用功能编号(交易code)
        // The IDs are encoded with the platform default charset, not GBK, and zero-padded to 8
        // bytes; a longer ID makes System.arraycopy throw.
        byte[] companyId = new byte[8];
        /*公司ID*/
        System.arraycopy(mCompanyId.getBytes(), 0, companyId, 0, mCompanyId.getBytes().length);
        byte[] systemId = new byte[8];
        /*渠道ID*/
        System.arraycopy(mSystemId.getBytes(), 0, systemId, 0, mSystemId.getBytes().length);
        byte[] flowNo = ByteUtil.intToBytes(mFlowNo);//流水号
        byte[] code = ByteUtil.intToBytes(0x00000000);//操作流水号
        byte[] bodyType = new byte[1];//主体字段类型
        bodyType[0] = 0x01;
        // Java already zero-fills new arrays, so the loop below only makes the 16 reserved bytes
        // explicit.
        byte[] reserved = new byte[16];

        //保留位
        for (int i = 0; i < reserved.length; i++) {
            reserved[i] = 0;
        }

        // Each addArray call appends one field to the result of the previous call, so this
        // sequence fixes the wire order; swapping two lines changes the packet the server
        // receives.
        byte[] addArray = ArrayUtil.addArray(tag, version);
        addArray = ArrayUtil.addArray(addArray, msgType);
        addArray = ArrayUtil.addArray(addArray, dataLen);
        addArray = ArrayUtil.addArray(addArray, origDataLen);
        addArray = ArrayUtil.addArray(addArray, branchId);
        addArray = ArrayUtil.addArray(addArray, commandId);
        addArray = ArrayUtil.addArray(addArray, companyId);
        addArray = ArrayUtil.addArray(addArray, systemId);
        addArray = ArrayUtil.addArray(addArray, flowNo);
        addArray = ArrayUtil.addArray(addArray, code);
        addArray = ArrayUtil.addArray(addArray, bodyType);
        addArray = ArrayUtil.addArray(addArray, reserved);

        return addArray;
    }
}
