/*
 * Request description whose constructor presets the protocol type to HTTP, so callers only fill in
 * the remaining request fields.
 */
package com.android.thinkive.framework.network.http;

import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.RequestBean;

/**
 * HTTP 请求描述，协议固定为 {@link ProtocolType#HTTP}
 */
public class HttpRequestBean extends RequestBean {

    public HttpRequestBean() {
        setProtocolType(ProtocolType.HTTP);
    }
}
