/*
 * Decodes responses on the C_ORDER socket. A 35-byte header gives the message type, body length,
 * function number, flow number and response code, and msgType selects how the body is turned into
 * JSON. The base class delivers the decoded content to the request listener and the cache. Packets
 * with flowNo -1 are also broadcast inside the app as pushed data. Any decoding failure is printed
 * and leaves content null, so a waiting listener receives an error rather than the exception.
 */
package com.android.thinkive.framework.network.socket.packetresponsers;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.network.socket.COrderSocketHelper;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.utils.AESUtil;
import com.android.thinkive.framework.utils.ArrayUtil;
import com.android.thinkive.framework.utils.ByteUtil;
import com.android.thinkive.framework.utils.ZLibUtil;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * C_ORDER socket 数据返回处理类
 */
public class COrderReqeustPacketResponser extends AbsRequestPacketResponser {
    /** 广播：交易端推送数据*/
    private static final String TRADE_PUSH_INFO = "com.jalvirex.trade.push.info";

    @Override
    public int getHeaderLengthWithoutTag() {
        return 35;
    }

    @Override
    public void parseHeader(@NonNull byte[] headerBytes) {
        // Header layout: byte 4 is the type, bytes 5–8 the length, 9–12 the original length, 15–18
        // the function number, 19–22 the flow number and 23–26 the response code. Bytes 0–3, 13–14
        // and 27–34 are not read here.
        byte[] temp = ArrayUtil.cutArray(headerBytes, 4, 5);
        // The type comes from a signed byte, so a value above 127 turns negative and matches no
        // branch.
        msgType = temp[0];
        temp = ArrayUtil.cutArray(headerBytes, 5, 9);
        dataLen = ByteUtil.bytesToInt(temp);
        temp = ArrayUtil.cutArray(headerBytes, 9, 13);
        origDataLen = ByteUtil.bytesToInt(temp);
        temp = ArrayUtil.cutArray(headerBytes, 15, 19);
        funcNo = ByteUtil.bytesToInt(temp);
        temp = ArrayUtil.cutArray(headerBytes, 19, 23);
        flowNo = ByteUtil.bytesToInt(temp);
        temp = ArrayUtil.cutArray(headerBytes, 23, 27);
        responseCode = ByteUtil.bytesToInt(temp);
    }

    @Override
    public void parseBody(@NonNull ByteBuffer bodyByteBuffer, @Nullable SocketRequestBean socketRequestBean) {
        JSONObject content = null;
        String responseResult;
        try {
            byte[] content2 = new byte[dataLen];
            bodyByteBuffer.get(content2);

            // Any type outside 0–3 leaves content null. Every branch decodes as GBK and trims the
            // text before parsing it as JSON.
            if (msgType == 0) {
                //JSON 格式
                responseResult = new String(content2, "GBK");
                content = new JSONObject(responseResult.trim());
            } else if (msgType == 1) {
                //AES加密
                byte[] decryptAES = AESUtil.decrypt(content2, COrderSocketHelper.getInstance().getAESKey().getBytes());
                String responseResult1 = new String(decryptAES, "GBK");
                content = new JSONObject(responseResult1.trim());
            } else if (msgType == 2) {
                //ZIP压缩
                byte[] decompessBytes = ZLibUtil.decompress(content2);
                String responseResult2 = new String(decompessBytes, "GBK");
                content = new JSONObject(responseResult2.trim());
            } else if (msgType == 3) {
                //AES+ZIP
                byte[] decompessBytes2 = ZLibUtil.decompress(content2);
                byte[] decryptAES2 = AESUtil.decrypt(decompessBytes2, COrderSocketHelper.getInstance().getAESKey().getBytes());
                String responseResult3 = new String(decryptAES2, "GBK");
                content = new JSONObject(responseResult3.trim());
            }

            // 判断交易端flowNo -1时，交易端推送的数据
            if (flowNo == -1) {
                pushMessageHandler(content.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //数据返回
        responseCallBack(socketRequestBean, content, responseCode);
        //数据缓存
        cacheData(content,socketRequestBean);
    }

    /**
     * 分发推送的消息
     *
     * @param responseResult
     *            报文信息
     */
    private void pushMessageHandler(String responseResult) {
        if (responseResult != null) {
            Context context = ThinkiveInitializer.getInstance().getContext();
            Intent mIntent = new Intent(TRADE_PUSH_INFO);
            // setPackage limits the broadcast to receivers in this app.
            mIntent.setPackage(context.getPackageName());
            // Receivers get the function number and the JSON text as extras.
            mIntent.putExtra("funcNo", funcNo);
            mIntent.putExtra("content", responseResult);
            context.sendBroadcast(mIntent);
        }
    }
}
