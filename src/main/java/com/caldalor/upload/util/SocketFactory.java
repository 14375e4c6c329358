/*
 * Opens and closes TCP sockets to the upload server. getSocket returns a socket only after it has
 * connected, with a read timeout set and Nagle's algorithm turned off, and closeSocket accepts
 * null.
 */
package com.caldalor.upload.util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.log4j.Logger;

/**
 * 上传服务器的 TCP 连接
 */
public class SocketFactory {

	private static Logger logger = Logger.getLogger(SocketFactory.class);

	/** 连接超时（毫秒） */
	private static final int CONNECT_TIMEOUT = 10000;
	/** 读超时（毫秒）：等待服务器应答的最长时间 */
	private static final int READ_TIMEOUT = 60000;

	/**
	 * @return 已连接的 socket；连接失败时为 null
	 */
	public static Socket getSocket(String ip, int port) {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
			// With the read timeout set, a blocked read throws SocketTimeoutException after 60
			// seconds instead of waiting forever.
			socket.setSoTimeout(READ_TIMEOUT);
			socket.setTcpNoDelay(true);
			return socket;
		} catch (Exception e) {
			logger.error("connect " + ip + ":" + port + " failed: " + e.getMessage());
			// The socket that failed to connect is closed before null is returned, so its
			// resources are released.
			closeSocket(socket);
			return null;
		}
	}

	/**
	 * 关闭连接，socket 为 null 时什么也不做
	 */
	public static void closeSocket(Socket socket) {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				logger.error(e.getMessage());
			}
		}
	}
}
