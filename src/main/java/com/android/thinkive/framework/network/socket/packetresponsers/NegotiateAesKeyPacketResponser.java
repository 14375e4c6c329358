/*
 * Handles the reply to AES key negotiation. An 8-byte header carries the body length, and a zero
 * code in the body switches the ConnectManager to the success state and marks it authenticated.
 */
package com.android.thinkive.framework.network.socket.packetresponsers;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.network.socket.state.ConnectionSuccessState;
import com.android.thinkive.framework.utils.ArrayUtil;
import com.android.thinkive.framework.utils.ByteUtil;

import java.nio.ByteBuffer;

/**
 * 此类实现了{@link IPacketResponser}分别定义了报文体的长度、报文头的长度和分别解析了报文头和报文体。
 *
 */
public class NegotiateAesKeyPacketResponser implements IPacketResponser
{
	private int dataLen;
	private final ConnectManager connectManager;

	public NegotiateAesKeyPacketResponser(ConnectManager connectManager){
		this.connectManager = connectManager;
	}

	@Override
	public int getHeaderLengthWithoutTag()
	{
		return 8;
	}

	@Override
	public int getBodyLength()
	{
		return dataLen;
	}

	@Override
	public void parseHeader(byte[] header)
	{

		// The first four bytes are converted but the result is not kept; only the length in bytes
		// 4 to 7 is stored for getBodyLength and parseBody.
		byte[] msgTypeBytes = ArrayUtil.cutArray(header,0, 4);
		ByteUtil.bytesToInt(msgTypeBytes);
		byte[] dataLenBytes = ArrayUtil.cutArray(header,4, 8);
		dataLen = ByteUtil.bytesToInt(dataLenBytes);
	}

	@Override
	public void parseBody(ByteBuffer body, SocketRequestBean srb) throws Exception
	{
		if (dataLen < 0 || dataLen > body.remaining())
		{
			throw new Exception("报文长度错误");
		}
		byte[] response = new byte[dataLen];
		body.get(response);
		// The whole body is read as one int code, and any nonzero value throws.
		int errorbCode = ByteUtil.bytesToInt(response);
	
		if(errorbCode != 0)
		{
			throw new Exception("AES 约定失败");
		}
		// 更改socket协商状态为通讯可用状态
		ConnectionSuccessState connectionSuccessState = new ConnectionSuccessState();
        // The state change and setIsAuthed are both skipped when an exception is thrown above, so
        // the connection state stays as it was.
        connectManager.setState(connectionSuccessState);
		connectManager.setIsAuthed(true);
	}
}
