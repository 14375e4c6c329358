/*
 * Extends the generic request with the response listener and socket type that the socket layer
 * needs. It can copy an existing request's fields and renders itself as a multi-line log message.
 */
package com.android.thinkive.framework.network.socket;

import android.support.annotation.NonNull;

import com.android.jalvirex.framework.network.RequestBean;

import java.util.HashMap;

public class SocketRequestBean extends RequestBean {
    private SocketResponseListener listener;

    private SocketType socketType;

    public SocketRequestBean() {

    }

    /**
     * Copies only the fields listed below: the listener and socket type start null and must be set
     * separately, and the tag is not among the copied fields.
     */
    public SocketRequestBean(@NonNull RequestBean bean) {
        setCacheTimeout(bean.getCacheTimeout());
        setParam(bean.getParam());
        setCacheType(bean.getCacheType());
        setSequence(bean.getSequence());
        setProtocolType(bean.getProtocolType());
        setUrlName(bean.getUrlName());
        setShouldCache(bean.shouldCache());
        setStartTime(bean.getStartTime());
        setHeader(bean.getHeader());
        setUrlAddress(bean.getUrlAddress());
        setTimeout(bean.getTimeout());
    }

    public SocketResponseListener getListener() {
        return listener;
    }

    public void setListener(SocketResponseListener listener) {
        this.listener = listener;
    }

    public SocketType getSocketType() {
        return socketType;
    }

    public void setSocketType(SocketType socketType) {
        this.socketType = socketType;
    }

    /**
     * Output is one summary line such as "Request:name addr [7] TAG:t socketType:X", then a
     * "key:value" line per header, then a "key:value" line per param; socketType must already be
     * set because its name is read directly.
     */
    public String logMsg() {
        StringBuilder sb = new StringBuilder();
        sb.append("Request:")
                .append(getUrlName())
                .append(" ")
                .append(getUrlAddress())
                .append(" [")
                .append(getSequence())
                .append("]")
                .append(" TAG:")
                .append(getTag())
                .append(" socketType:")
                .append(socketType.name());

        HashMap<String, String> lHeaders = getHeader();
        if (lHeaders != null && !lHeaders.isEmpty()) {
            for (String key : lHeaders.keySet()) {
                sb.append("\n")
                        .append(key)
                        .append(":")
                        .append(lHeaders.get(key));
            }
            // Each param line starts with its own newline, so this trailing newline leaves a blank
            // line between the header block and the param block.
            sb.append("\n");
        }

        HashMap<String, String> lParam = getParam();
        if (lParam != null && !lParam.isEmpty()) {
            for (String key : lParam.keySet()) {
                sb.append("\n")
                        .append(key)
                        .append(":")
                        .append(lParam.get(key));
            }
        }
        return sb.toString();
    }
}
