/*
 * Picks the packet sender class for a request from its socket type. The connect manager is passed
 * only to the T_TRADE and TK_SOCKET senders; the other senders are built from the request bean
 * alone. A, BF and HK share the quotation sender.
 */
package com.android.thinkive.framework.network.socket.packetsenders;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketType;

public class RequestPacketSenderFactory {

    /**
     * 根据业务类型构造并返回一个请求数据包的发送类
     *
     * @param connectManager    ${@link ConnectManager}
     * @param socketRequestBean 请求参数等信息
     * @return 数据包发送类，业务类型为空或不支持时返回null
     */
    @Nullable
    public static IPacketSender createRequestPacketSender(@NonNull ConnectManager connectManager,
                                                          @NonNull SocketRequestBean socketRequestBean) {
        IPacketSender result = null;
        SocketType socketType = socketRequestBean.getSocketType();
        // A null socket type skips the switch and returns null.
        if (socketType != null) {
            switch (socketType) {
                case TRADE:
                    result = new TradeRequestPacketSender(socketRequestBean);
                    break;
                case A:
                case BF:
                case HK:
                    result = new QuotationRequestPacketSender(socketRequestBean);
                    break;
                case INFO:
                    result = new InfoRequestPacketSender(socketRequestBean);
                    break;
                case C_ORDER:
                    result = new COrderRequestPacketSender(socketRequestBean);
                    break;
                case T_TRADE:
                    result = new TfzqTradeRequestPacketSender(connectManager, socketRequestBean);
                    break;
                case TK_SOCKET:
                    result = new TkSocketRequestPacketSender(connectManager, socketRequestBean);
                    break;
                // Socket types without a case here also return null, so callers must check the
                // result before sending.
                default:
                    break;
            }
        }
        return result;
    }

}
