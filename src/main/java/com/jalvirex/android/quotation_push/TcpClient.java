/*
 * Singleton TCP client for the price push feed; its socket, selector, send queue and run flag are
 * static fields shared with the service and the receive thread. start launches a thread that
 * connects, then polls the request queue every 500 ms and writes each packed request while the run
 * flag is set and the socket is connected. Connecting opens a blocking channel and performs the
 * login handshake. It then switches to non-blocking mode, registers for reads and starts a
 * ReceiveDataThread on that selector. A failed send issues the subscription requests again and
 * reconnects; connectServer calls close first, which shuts the channel, the selector and the
 * receive thread.
 */
package com.jalvirex.android.quotation_push;

import android.content.Context;

import com.android.jalvirex.framework.utils.Log;
import com.jalvirex.android.quotation_push.beans.BusinessPackage;
import com.jalvirex.android.quotation_push.utils.PriceProtocolUtil;
import com.jalvirex.android.quotation_push.utils.SubscribePrice;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TcpClient {
    public static final String TAG = "======socket=======";
    private static final String PASSWORD = "PASSWORD_PLACEHOLDER";
    private static final String USER_NAME = "demouser";
    public static String sServerIp;
    public static int sServerPort;
    public static SocketChannel sSocketChannel;
    /**
     * Producers add packages from any thread; ClientThread takes at most one per 500 ms loop.
     */
    public static ConcurrentLinkedQueue<BusinessPackage> sParameterQueue = new ConcurrentLinkedQueue<BusinessPackage>();
    /**
     * Cleared by the service's onDestroy, by connect after too many failures, and by isConnect
     * when the channel is not connected; when false it ends the send loop.
     */
    public static boolean sIsRun = true;
    public static TcpClient sTcpClient = new TcpClient();
    protected Thread mReceiveDataThread;
    public static final int SEND_TIME_OUT = 5000;
    private static final int SLEEP_SEND_DATA = 500;
    protected Selector mReadSelector;
    private int mReconnectCount = 0;
    private static Context mContext;
    public static final int MAX_RECONNECT_TIMES = 50;
    private static final int MAX_CONTENT_LENGTH = 1 * 1024 * 1024; // 一次传送的数据大小上限为1M

    private TcpClient() {

    }

    /**
     * Overwrites the context, address and port on the one shared instance; a new address takes
     * effect at the next connectServer.
     */
    public static TcpClient getTcpClient(Context context, String serverIp, int serverPort) {
        mContext = context;
        sServerIp = serverIp;
        sServerPort = serverPort;

        return sTcpClient;
    }

    public static boolean isConnect() {
        sIsRun = sSocketChannel.isConnected() ? true : false;
        return sIsRun;
    }

    public void start() {
        try {
            // Each call starts a new sending thread; the service calls it once per onCreate.
            new Thread(new ClientThread()).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ClientThread implements Runnable {
        @Override
        public void run() {

            try {

                // 如果连接服务器失败，立即结束
                if (!connect()) {
                    return;
                }

                // 只要sIsRun为true且连接正常，说明tcp连接正常
                while (sIsRun && null != sSocketChannel && sSocketChannel.isConnected()) {

                    // 取出需要发送的数据，然后进行发送
                    BusinessPackage request = sParameterQueue.poll();
                    if (null != request) {
                        ByteBuffer bbRequest = PriceProtocolUtil.packRequest(request);
                        try {
                            // On the non-blocking channel one write may take only part of the
                            // buffer, hence the loop until it is drained.
                            while (bbRequest.hasRemaining()) {
                                sSocketChannel.write(bbRequest);
                            }

                        } catch (Exception e) {
                            Log.d(TAG + Thread.currentThread().getName() + "发送请求包异常：" + e.getMessage());

                            try {
                                // Both subscription requests for SubscribePrice.mList are issued
                                // before reconnecting; each failure is only logged, so the
                                // reconnect still runs.
                                SubscribePrice.sendSubRequest(SubscribePrice.mList);
                            } catch (Exception ee) {
                                Log.d(TAG + "sendSubRequest e" + ee.getMessage());
                            }

                            try {
                                SubscribePrice.sendSubQQQHRequest(SubscribePrice.mList);
                            } catch (Exception ie) {
                                Log.d(TAG + "sendSubQQQHRequest e" + ie.getMessage());
                            }

                            // 发送异常，重连！
                            connect();
                        }
                    }
                    Thread.sleep(SLEEP_SEND_DATA);
                }
            } catch (Exception ee2) {
                Log.d(TAG + ee2.toString());
            }
        }
    }

    /**
     * 连接服务器端
     */
    public boolean connect() {

        // Each failed connectServer waits 10 s and adds one to mReconnectCount; after more than 50
        // failures, sIsRun turns false. A success resets the count, so the budget covers
        // consecutive failures only. A failed attempt after sIsRun was cleared (the service was
        // destroyed) ends the retries.
        while (!connectServer(mContext)) {
            if (mReconnectCount > MAX_RECONNECT_TIMES || !sIsRun) {
                sIsRun = false;
                return false;
            }
        }

        mReconnectCount = 0;
        sIsRun = true;
        return true;
    }

    /**
     * 连接服务器，失败时等待10秒并累加重连次数
     */
    public synchronized boolean connectServer(final Context context) {
        try {
            close();
            InetSocketAddress ad = new InetSocketAddress(sServerIp, sServerPort);
            sSocketChannel = SocketChannel.open();
            mReadSelector = Selector.open();
            sSocketChannel.configureBlocking(true);
            // In blocking mode connect returns true once connected or throws; a false result falls
            // through to the pause and count below.
            boolean result = sSocketChannel.connect(ad);
            if (result) {
                // 直到连接完成且登录成功
                while (!sSocketChannel.finishConnect()) {
                }
                // Login runs while the channel still blocks, so the fixed-size reads wait for the
                // server's bytes; a failed login is thrown and handled like a failed connect.
                if (!login()) {
                    throw new IOException("login failed");
                }
                // The channel must be non-blocking before register, which otherwise throws
                // IllegalBlockingModeException.
                sSocketChannel.configureBlocking(false);
                sSocketChannel.socket().setSoTimeout(SEND_TIME_OUT);
                sSocketChannel.register(mReadSelector, SelectionKey.OP_CONNECT);
                // Registering the same channel with the same selector again changes the key's
                // interest set to OP_READ, which is all the receive thread handles.
                sSocketChannel.register(mReadSelector, SelectionKey.OP_READ);
                // 开启数据接收的线程
                mReceiveDataThread = new Thread(new ReceiveDataThread(mReadSelector, context));
                mReceiveDataThread.start();

                Log.d("连接成功!-->[" + ad + "]");
                return true;
            }
        } catch (Throwable e) {
        }

        try {
            Thread.sleep(10 * 1000);
        } catch (InterruptedException ee) {
        }
        // Counted for each failed attempt; connect resets it after a success.
        ++mReconnectCount;
        return false;
    }

    /**
     * 关闭客户端
     */
    protected void close() {
        // Each resource is set to null in finally, so a repeated close skips it and connectServer
        // can call close at any time.
        if (null != sSocketChannel) {
            try {
                sSocketChannel.close();
            } catch (IOException ee) {
                ee.printStackTrace();
            } finally {
                sSocketChannel = null;
            }
        }

        if (null != mReadSelector) {
            try {
                mReadSelector.close();
            } catch (IOException ee) {
                ee.printStackTrace();
            } finally {
                mReadSelector = null;
            }
        }

        if (mReceiveDataThread != null && mReceiveDataThread.isAlive()) {
            try {
                mReceiveDataThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mReceiveDataThread = null;
            }
        }
    }

    /**
     * 登录机制：服务器在tcp连接成功之后会返回一个session key，
     * 客户端登录时需要利用session key和内置的用户密码加密得到一个字符串，
     * 和用户名一起传送给服务器，服务器返回一个结果PackHead，表示登录成功或者失败。
     * 登录成功之后，就可以进行数据的请求。
     */
    public boolean login() {
        boolean isLogin = false;
        ByteBuffer buffer = ByteBuffer.allocate(10);

        // The first 10 bytes from the server are a header whose last four give the length of the
        // session key that follows.
        boolean isReceived = PriceProtocolUtil.receiveFixedData(sSocketChannel, buffer, 10);
        if (isReceived) {

            // 跳到第6个字节，读取int到contentLength
            buffer.position(6);
            // checkContentLength throws for a negative length or one over 1 MB, which
            // connectServer treats as a failed attempt.
            int contentLength = checkContentLength(buffer.getInt());
            ByteBuffer contentBuffer = ByteBuffer.allocate(contentLength);
            isReceived = PriceProtocolUtil.receiveFixedData(sSocketChannel, contentBuffer, contentLength);
            if (isReceived) {

                // 此时接收到的内容就是sessionKey
                String sessionKey = new String(contentBuffer.array());
                // 对该key用内置的用户密码进行加密
                String loginKey = new StringBuilder(sessionKey).append(USER_NAME).append(PASSWORD).toString();

                byte[] userName = new byte[20];
                // The name is copied into a zero-filled 20-byte field; the copy length is the
                // character count, which matches the byte count for this ASCII name.
                System.arraycopy(USER_NAME.getBytes(), 0, userName, 0, USER_NAME.length());
                // 38 bytes are 10 of header, 20 of name and 8 for the cipher string; a longer
                // cipher string makes put throw BufferOverflowException, which fails the attempt.
                ByteBuffer loginRequest = ByteBuffer.allocate(38); // 10字节包头+28字节数据
                loginRequest.order(ByteOrder.LITTLE_ENDIAN);
                loginRequest.put((byte) 0x54).put((byte) 0x48); // TH
                loginRequest.putInt(0x00000002); // 包类型(int)
                loginRequest.putInt(28); // 数据长度(int)
                loginRequest.put(userName); // 用户名20byte
                loginRequest.put(PriceProtocolUtil.getCipherKey(loginKey).getBytes()); // 加密码
                // flip sets the limit to the bytes written, so sendMessage sends only those.
                loginRequest.flip();

                // 发送给服务器
                sendMessage(loginRequest);

                // 取结果
                // 服务器返回一个LoginResult指示登陆成功或是失败，PackHead
                // +result(int,0表示成功，负数表示失败)
                ByteBuffer loginResHead = ByteBuffer.allocate(10);
                isReceived = PriceProtocolUtil.receiveFixedData(sSocketChannel, loginResHead, 10);
                if (isReceived) {
                    loginResHead.position(6);
                    contentLength = checkContentLength(loginResHead.getInt());
                    contentBuffer = ByteBuffer.allocate(contentLength);
                    isReceived = PriceProtocolUtil.receiveFixedData(sSocketChannel, contentBuffer, contentLength);
                    if (isReceived) {
                        // 这里应该就是result结果
                        int result = contentBuffer.getInt();
                        if (result == 0) {
                            Log.d("服务器返回结果！-->[登录成功]");
                            isLogin = true;
                        }
                    }
                }
            }
        }

        return isLogin;
    }

    /**
     * Bounds a length read from the network before a buffer of that size is allocated.
     */
    private static int checkContentLength(int length) {
        if (length < 0 || length > MAX_CONTENT_LENGTH) {
            throw new IllegalStateException("invalid content length: " + length);
        }
        return length;
    }

    public void sendMessage(ByteBuffer buffer) {
        try {
            // A single write call, which in blocking mode, as during login, sends the whole
            // buffer; IO errors are dropped, and login goes on to read the reply.
            sSocketChannel.write(buffer);
        } catch (IOException e) {
        }
    }
}
