/*
 * Decodes replies framed by a 60-byte header, with the same field layout and five message-type
 * decodings as the other 60-byte responser, but it fetches AES keys from TKSocketHelper by
 * connection address. parseHeader must run before parseBody, which reads the fields it stores. Any
 * exception during decoding is printed and swallowed. The reply then still goes to the callback
 * and the cache with the JSON built so far, which is null if decoding failed.
 */
package com.android.thinkive.framework.network.socket.packetresponsers;

import android.content.Intent;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.TKSocketHelper;
import com.android.thinkive.framework.utils.AESUtil;
import com.android.thinkive.framework.utils.ArrayUtil;
import com.android.thinkive.framework.utils.ByteUtil;
import com.android.thinkive.framework.utils.ZLibUtil;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * 私有协议数据解析类
 * 
 * 
 */
public class TkSocketRequestPacketResponser extends AbsRequestPacketResponser
{
	/**
	 * Supplies the address used to look up the AES key for this connection.
	 */
	private final ConnectManager mConnectManager;
	private static final String TRADE_PUSH_INFO = "com.jalvirex.trade.push.info";

	public TkSocketRequestPacketResponser(ConnectManager connectManager)
	{
		mConnectManager = connectManager;
	}

	@Override
	public int getHeaderLengthWithoutTag()
	{
		return 60;
	}

	@Override
	public void parseHeader(byte[] headerBytes)
	{
		// 4-5为消息类型
		byte[] msgTypes = ArrayUtil.cutArray(headerBytes, 4, 5);
		// A single byte; values 0 to 4 select the body decoding in parseBody.
		msgType = msgTypes[0];

		// 数据长度
		byte[] dataLens = ArrayUtil.cutArray(headerBytes, 5, 9);
		dataLen = ByteUtil.bytesToInt(dataLens);

		// 解压后长度
		byte[] origDataLens = ArrayUtil.cutArray(headerBytes, 9, 13);
		origDataLen = ByteUtil.bytesToInt(origDataLens);

		// funcNo（功能号）
		byte[] commandIds = ArrayUtil.cutArray(headerBytes, 15, 19);
		funcNo = ByteUtil.bytesToInt(commandIds);

		// flowNo（流水号）
		byte[] flowNos = ArrayUtil.cutArray(headerBytes, 35, 39);
		// In this layout flowNo starts at offset 35 and responseCode at 39; bytes 13 to 15 and 19
		// to 35 are not read.
		flowNo = ByteUtil.bytesToInt(flowNos);

		// responseCode（返回码）
		byte[] responseCodes = ArrayUtil.cutArray(headerBytes, 39, 43);
		responseCode = ByteUtil.bytesToInt(responseCodes);
	}

	@Override
	public void parseBody(ByteBuffer bodyByteBuffer,
		SocketRequestBean socketRequestBean)
	{
		JSONObject jsonObject = null;
		try
		{
			// Thrown inside the try, so a bad length is only printed and the callback runs with a
			// null JSON object.
			if (dataLen < 0 || dataLen > bodyByteBuffer.remaining())
			{
				throw new IllegalArgumentException("invalid data length: " + dataLen);
			}
			byte[] data = new byte[dataLen];
			bodyByteBuffer.get(data);

			if (msgType == 0)
			{// 无加密，无压缩

				String tradeResult = new String(data, "GBK");

				jsonObject = new JSONObject(tradeResult.trim());
			}
			else if (msgType == 1)
			{// 加密，无压缩

				// The key string is turned into bytes with the platform default charset.
				byte[] tradeResultBytes = AESUtil.decrypt(data, TKSocketHelper
					.getInstance().getAESKey(
						mConnectManager.getAddress()).getBytes());
				String tradeResult = new String(tradeResultBytes, "GBK");
				jsonObject = new JSONObject(tradeResult.trim());
			}
			else if (msgType == 2)
			{// 无加密，压缩

				byte[] decompressBytes = ZLibUtil.decompress(data);
				String tradeResult = new String(decompressBytes, "GBK");
				jsonObject = new JSONObject(tradeResult.trim());
			}
			else if (msgType == 3)
			{// 加密后再压缩

				// Type 3 inflates, then decrypts; type 4 below uses the opposite order.
				byte[] decompressBytes = ZLibUtil.decompress(data);
				byte[] tradeResultBytes = AESUtil
					.decrypt(decompressBytes, TKSocketHelper
						.getInstance().getAESKey(
							mConnectManager.getAddress()).getBytes());
				String tradeResult = new String(tradeResultBytes, "GBK");
				jsonObject = new JSONObject(tradeResult.trim());
			}
			else if (msgType == 4)
			{

				byte[] decryptBytes = AESUtil.decrypt(data, TKSocketHelper
					.getInstance().getAESKey(
						mConnectManager.getAddress()).getBytes());
				byte[] decompressBytes = ZLibUtil.decompress(decryptBytes);
				String tradeResult = new String(decompressBytes, "GBK");
				jsonObject = new JSONObject(tradeResult.trim());
			}
			// The return keeps push messages out of the callback and cache, which run below for
			// normal replies and after caught exceptions.
			if (flowNo == -1)
			{// flowNo为-1，处理推送消息
				pushMessageHandler(jsonObject.toString());
				return;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		responseCallBack(socketRequestBean, jsonObject, responseCode);
		cacheData(jsonObject, socketRequestBean);
	}

	private void pushMessageHandler(String content)
	{
		if (content != null)
		{
			// The broadcast stays within this app's package and carries the header's funcNo plus
			// the JSON text.
			Intent intent = new Intent(TRADE_PUSH_INFO);
			intent.setPackage(ThinkiveInitializer.getInstance().getContext().getPackageName());
			intent.putExtra("funcNo", funcNo);
			intent.putExtra("content", content);
			ThinkiveInitializer.getInstance().getContext().sendBroadcast(intent);
		}
	}
}
