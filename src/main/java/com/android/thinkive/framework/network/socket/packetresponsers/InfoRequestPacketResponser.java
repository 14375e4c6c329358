/*
 * Decodes a 35-byte header and a GBK text body into a JSONObject, inflating the body with zlib
 * first when the flag says so, and hands the result to the inherited callback and cache methods.
 * parseHeader must run before parseBody, because parseBody relies on the msgType, dataLen and
 * responseCode that parseHeader stores.
 */
package com.android.thinkive.framework.network.socket.packetresponsers;

import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.utils.ArrayUtil;
import com.android.thinkive.framework.utils.ByteUtil;
import com.android.thinkive.framework.utils.ZLibUtil;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * 资讯综合请求包接收后的处理
 * 
 */
public class InfoRequestPacketResponser extends AbsRequestPacketResponser
{

	@Override
	public int getHeaderLengthWithoutTag()
	{
		// Header size excluding the tag; parseHeader reads only bytes 4 to 26 of it.
		return 35;
	}

	@Override
	public void parseHeader(byte[] header)
	{
		byte[] msgTypeBytes = ArrayUtil.cutArray(header, 4, 5);
		msgType = msgTypeBytes[0];

		byte[] dataLenBytes = ArrayUtil.cutArray(header, 5, 9);
		dataLen = ByteUtil.bytesToInt(dataLenBytes);

		byte[] origDataLenBytes = ArrayUtil.cutArray(header, 9, 13);
		origDataLen = ByteUtil.bytesToInt(origDataLenBytes);

		byte[] commandIdBytes = ArrayUtil.cutArray(header, 15, 19);
		funcNo = ByteUtil.bytesToInt(commandIdBytes);

		byte[] flowNoBytes = ArrayUtil.cutArray(header, 19, 23);
		flowNo = ByteUtil.bytesToInt(flowNoBytes);

		byte[] responseCodeByte = ArrayUtil.cutArray(header, 23, 27);
		responseCode = ByteUtil.bytesToInt(responseCodeByte);
	}

	@Override
	public void parseBody(ByteBuffer body, SocketRequestBean srb)
	{
		JSONObject jb = null;
			try
			{
				// Rejects a negative length or one larger than what is left in the buffer before
				// allocating; the exception is caught below, so jb stays null.
				if (dataLen < 0 || dataLen > body.remaining())
				{
					throw new Exception("报文长度错误");
				}
				byte[] response = new byte[dataLen];
				body.get(response);
				// Any msgType other than 0 or 1 leaves jb null without raising an error.
				if (msgType == 0x00)
				{ // 消息码压缩标志位，0：否， 1：zlib
					String infoResponseString = new String(response, "GBK");
                    jb = new JSONObject(infoResponseString.trim());
				}
				else if (msgType == 0x01)
				{
					byte[] infoBb = ZLibUtil.decompress(response);
					String infoResponseString =  new String(infoBb, "GBK");
                    jb = new JSONObject(infoResponseString.trim());
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		// Runs even when parsing failed, so callers get a null JSONObject together with the
		// header's responseCode.
		responseCallBack(srb,jb, responseCode);
		cacheData(jb,srb);
	}
}
