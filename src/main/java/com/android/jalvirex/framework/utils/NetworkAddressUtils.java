/*
 * Resolves a host name, optionally given with a port, to an IP address text on a child thread, and
 * reports the result or a failure message to a listener.
 */
package com.android.jalvirex.framework.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.thinkive.framework.utils.ThreadUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class NetworkAddressUtils {
    private NetworkAddressUtils() {
        /* hide default constructor */
    }

    public static void parseIpFromDomainNameAndPort(
            @NonNull String domainNameAndPort,
            @NonNull final OnGetIpListener listener) {
        // Keeps the text before the first colon: "host:8080" gives "host", while ":8080" gives an
        // empty name that ends in the failure message.
        final String domainName = domainNameAndPort.split(":")[0];
        parseIpFromDomainName(domainName, listener);
    }

    public static void parseIpFromDomainName(
            @NonNull final String domainName,
            @NonNull final OnGetIpListener listener) {
        ThreadUtils.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                // Fallback passed to the listener when the name is empty or cannot be resolved, so
                // the listener is called exactly once, from inside this Runnable.
                String ip = "解析IP地址失败";
                try {
                    if (!TextUtils.isEmpty(domainName)) {
                        InetAddress address = InetAddress.getByName(domainName);
                        ip = address.getHostAddress();
                    }
                } catch (UnknownHostException e) {
                    /* ignore */
                }
                listener.onGetIp(ip);
            }
        });
    }

    public interface OnGetIpListener {
        // 如获取失败, 请直接返回提示信息
        void onGetIp(@NonNull String ip);
    }
}
