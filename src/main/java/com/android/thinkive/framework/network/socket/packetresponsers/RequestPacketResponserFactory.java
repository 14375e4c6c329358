/*
 * Maps a socket type to the responser that decodes that protocol's replies, creating a new
 * instance on each call. Only the TK_SOCKET and T_TRADE responsers receive the connection manager,
 * which they use to look up per-address AES keys.
 */
package com.android.thinkive.framework.network.socket.packetresponsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketType;

/**
 * RequestPacketResponser工厂类
 * 
 * 
 */
public final class RequestPacketResponserFactory
{

	private RequestPacketResponserFactory()
	{}

	/**
	 * 创建RequestPacketResponser
	 * 
	 * @param socketType
	 *            请求的Socket类型
	 * @return 对应私有协议的响应数据解析者
	 */
	@Nullable
	public static AbsRequestPacketResponser createRequestPacketResponser(@NonNull ConnectManager connectManager, @Nullable SocketType socketType)
	{
		// Stays null for a null socket type or any type without a case below, so callers must
		// handle a null result.
		AbsRequestPacketResponser result = null;
		if (socketType != null)
		{
			switch (socketType)
			{
				// BF, HK and A fall through to share one quotation responser class.
				case BF:
				case HK:
				case A:
					result = new QuotationRequestPacketResponser();
					break;
				case TRADE:
					result = new TradeRequestPacketResponser();
					break;
				case C_ORDER:
					result = new COrderReqeustPacketResponser();
					break;
				case INFO:
					result = new InfoRequestPacketResponser();
					break;
				case TK_SOCKET:
					result = new TkSocketRequestPacketResponser(connectManager);
					break;
				case T_TRADE:
					result = new TfzqTradeRequestPacketResponser(connectManager);
					break;
				default:
					break;
			}
		}
		return result;
	}
}
