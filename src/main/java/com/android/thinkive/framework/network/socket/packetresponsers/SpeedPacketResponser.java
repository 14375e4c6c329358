/*
 * Reads a 10-byte header whose last four bytes give the body length, which getBodyLength then
 * reports; the tag and message-type slices are converted, but their values are not kept.
 */
package com.android.thinkive.framework.network.socket.packetresponsers;

import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.utils.ArrayUtil;
import com.android.thinkive.framework.utils.ByteUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class SpeedPacketResponser implements IPacketResponser {
	/**
	 * Set only by parseHeader, so getBodyLength reflects the most recently parsed header and is 0
	 * before any header is parsed.
	 */
	private int dataLen;

	@Override
	public int getHeaderLengthWithoutTag() {
		return 10;
	}

	/**
	 * 获取Body的长度
	 */
	@Override
	public int getBodyLength() {
		return dataLen;
	}

	/**
	 * 解析Header数据
	 */
	@Override
	public void parseHeader(byte[] headerBytes) {
		byte[] tags = ArrayUtil.cutArray(headerBytes, 0, 2);
		try {
			new String(tags, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// 解析消息类型
		byte[] msgTypes = ArrayUtil.cutArray(headerBytes, 2, 6);
		ByteUtil.bytesToInt(msgTypes);

		// 获取数据长度
		byte[] dataLens = ArrayUtil.cutArray(headerBytes, 6, 10);
		// The slice from offset 6 to 10 ends the header; a length that decodes to 128 makes
		// getBodyLength return 128.
		dataLen = ByteUtil.bytesToInt(dataLens);
	}

	/**
	 * 解析body部分的数据
	 */
	@Override
	public void parseBody(ByteBuffer bodyByteBuffer,
			SocketRequestBean socketRequestBean) throws Exception {
	}
}
