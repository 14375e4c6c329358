/*
 * Keeps one long-lived TCP connection per socket type and address, shared through a static
 * registry. Callers queue requests with addRequest; while the connection is not authenticated, one
 * background thread runs connect, which opens the socket, drives the handshake states to the
 * success state and starts the read thread. The states and worker threads reach back through the
 * public accessors to use the streams, register sent requests by flow number, set the
 * authenticated flag and build the request, heartbeat and timer threads. Failures end pending
 * requests with a SocketException: queued ones when a connect fails, sent ones whenever the
 * connection is closed, and expired ones from the timer.
 */
package com.android.thinkive.framework.network.socket;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.jalvirex.framework.network.NetworkConstants;
import com.android.jalvirex.framework.network.socket.state.BuildSessionState;
import com.android.jalvirex.framework.network.socket.state.ConnectionSuccessState;
import com.android.jalvirex.framework.network.socket.state.ISocketState;
import com.android.jalvirex.framework.network.socket.state.ValidateCertificateState;
import com.android.jalvirex.framework.network.utils.StreamUtils;
import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.log.Log;
import com.android.thinkive.framework.network.socket.packetsenders.HeartBeatPacketSender;
import com.android.thinkive.framework.utils.FormatUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 一个服务器地址 + socket 类型对应一条长连接。
 * <p>
 * 连接建立后按 socket 类型进入握手状态链（A/HK/BF/INFO/TRADE/C_ORDER 从 {@link BuildSessionState} 开始，
 * T_TRADE/TK_SOCKET 从 {@link ValidateCertificateState} 开始），每读到一个包先读 2 字节的包头标识交给当前状态处理，
 * 状态切换后由新状态发出自己的请求包，直到 {@link ConnectionSuccessState}。之后由请求线程发送队列中的请求，
 * 读线程按流水号把应答交还给请求，定时器线程处理请求超时，心跳线程定时发送心跳包；连接中断后由
 * {@link ReconnectionThread} 重连。
 */
public class ConnectManager {

    private static final String TAG = "ConnectManager";

    /** 建立 TCP 连接的超时时间 */
    private static final int CONNECT_TIMEOUT_MILLIS = 10000;

    /** 握手阶段每次读包的超时时间 */
    private static final int HANDSHAKE_READ_TIMEOUT_MILLIS = 15000;

    /** 心跳间隔 */
    private static final long HEART_BEAT_INTERVAL_MILLIS = 20000;

    /** 请求超时检查间隔 */
    private static final long TIMER_INTERVAL_MILLIS = 100;

    /**
     * Keyed by the socket type value and the address joined with '@', and guarded by synchronizing
     * on the map itself.
     */
    private static final Map<String, ConnectManager> sConnectManagers = new HashMap<>();

    private final String mAddress;

    private final SocketType mSocketType;

    /**
     * Requests waiting to be written; also drained to fail them when a connect attempt fails.
     */
    private final BlockingQueue<SocketRequestBean> mRequestQueue = new LinkedBlockingQueue<>();

    /**
     * Requests already sent, keyed by flow number until their response arrives or they fail.
     */
    private final ConcurrentHashMap<Integer, SocketRequestBean> mRequests = new ConcurrentHashMap<>();

    /** 流水号 -> 超时时刻 */
    private final ConcurrentHashMap<Integer, Long> mRequestTimers = new ConcurrentHashMap<>();

    /**
     * Guards only the mConnecting flag, so at most one background connect thread runs at a time.
     */
    private final Object mConnectLock = new Object();

    /**
     * Volatile because worker threads compare their captured socket with this field to notice that
     * their connection was closed or replaced.
     */
    private volatile Socket mSocket;

    private volatile InputStream mInputStream;

    private volatile OutputStream mOutputStream;

    /**
     * The read thread passes each packet tag to whatever state is set at that moment.
     */
    private volatile ISocketState mState;

    /**
     * Only setIsAuthed sets this true; connect and onConnectionLost only clear it, and addRequest
     * reads it to decide whether to connect.
     */
    private volatile boolean mIsAuthed;

    private volatile boolean mConnecting;

    private SocketRequestThread mRequestThread;

    private Thread mHeartThread;

    private Thread mTimerThread;

    private Thread mReadThread;

    private ReconnectionThread mReconnectionThread;

    private ConnectManager(@NonNull String address, @NonNull SocketType socketType) {
        mAddress = address;
        mSocketType = socketType;
    }

    /**
     * 取得该地址和 socket 类型的连接管理器，同一地址和类型只有一个实例
     */
    @NonNull
    public static ConnectManager getInstance(@NonNull String address, @NonNull SocketType socketType) {
        synchronized (sConnectManagers) {
            String key = socketType.getValue() + "@" + address;
            ConnectManager connectManager = sConnectManagers.get(key);
            if (connectManager == null) {
                connectManager = new ConnectManager(address, socketType);
                sConnectManagers.put(key, connectManager);
            }
            return connectManager;
        }
    }

    /**
     * 提交一个请求：放入请求队列，连接未认证时在后台建立连接，连接失败时队列中的请求以错误回调
     */
    public void addRequest(@NonNull SocketRequestBean socketRequestBean) {
        // Queued before connecting, so a connect attempt that fails right afterwards still fails
        // this request through failQueuedRequests.
        mRequestQueue.add(socketRequestBean);
        if (!mIsAuthed) {
            connectInBackground();
        }
    }

    private void connectInBackground() {
        synchronized (mConnectLock) {
            if (mConnecting) {
                return;
            }
            mConnecting = true;
        }
        Thread thread = new Thread("socket-connect-" + mSocketType.getValue()) {
            @Override
            public void run() {
                try {
                    connect();
                } finally {
                    synchronized (mConnectLock) {
                        mConnecting = false;
                    }
                }
                // A request queued after a failed attempt drained the queue still needs a connection.
                if (!mIsAuthed && !mRequestQueue.isEmpty()) {
                    connectInBackground();
                }
            }
        };
        // Daemon so that a pending connect never keeps the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * 建立连接并同步完成握手，返回时 {@link #isAuthed()} 表示是否成功。失败时请求队列中尚未发送的请求以错误回调。
     */
    public synchronized void connect() {
        if (mIsAuthed) {
            return;
        }
        // Drops any leftover socket and worker threads, failing requests sent on them, before a
        // new socket is opened.
        closeConnection();
        try {
            Socket socket = new Socket();
            socket.setTcpNoDelay(true);
            // Host and port are both parsed from the address string; the TCP connect gives up
            // after 10 seconds.
            socket.connect(new InetSocketAddress(FormatUtil.formatUrlToHost(mAddress), FormatUtil.formatUrlToPort(mAddress)),
                    CONNECT_TIMEOUT_MILLIS);
            // Each handshake read blocks at most 15 seconds; a silent server ends in
            // SocketTimeoutException and a failed connect.
            socket.setSoTimeout(HANDSHAKE_READ_TIMEOUT_MILLIS);
            mSocket = socket;
            mInputStream = socket.getInputStream();
            mOutputStream = socket.getOutputStream();

            setState(createFirstState());
            // The first state sends its own request before any packet is read.
            mState.request(this);
            // Each pass reads one tag and lets the current state consume its packet; a request is
            // sent only when the state object changed, so a state that needs several packets keeps
            // reading without resending.
            while (!(mState instanceof ConnectionSuccessState)) {
                ISocketState before = mState;
                before.readPacket(readTag(), this);
                if (mState != before) {
                    mState.request(this);
                }
            }
            // After the handshake, reads block without limit because idle gaps between responses
            // are normal; a dead link shows up as a failed read or heartbeat write.
            socket.setSoTimeout(0);
            buildReadThread();
            Log.i(TAG, "连接成功 : " + mSocketType.getValue() + "@" + mAddress);
        } catch (Exception e) {
            Log.w(TAG, "连接失败 : " + mSocketType.getValue() + "@" + mAddress + " " + e);
            // Cleared so that a flag set by a state during a partly completed handshake does not
            // survive the failure.
            mIsAuthed = false;
            closeConnection();
            failQueuedRequests(toSocketException(e));
        }
    }

    private ISocketState createFirstState() {
        // T_TRADE and TK_SOCKET start with certificate validation, which needs an Android context;
        // every other type starts by building a session.
        if (mSocketType == SocketType.T_TRADE || mSocketType == SocketType.TK_SOCKET) {
            Context context = ThinkiveInitializer.getInstance().getContext();
            return new ValidateCertificateState(context);
        }
        return new BuildSessionState(this);
    }

    /**
     * 读取 2 字节的包头标识
     */
    private String readTag() throws IOException {
        // Reads exactly 2 bytes and decodes them as US-ASCII, e.g. the bytes 0x54 0x48 give "TH".
        return new String(StreamUtils.readByLength(mInputStream, 2).array(), "US-ASCII");
    }

    private void buildReadThread() {
        // The socket is captured so that once mSocket is cleared or replaced this loop stops and
        // its errors are not reported as a lost connection.
        final Socket socket = mSocket;
        mReadThread = new Thread("socket-read-" + mSocketType.getValue()) {
            @Override
            public void run() {
                try {
                    while (!isInterrupted() && socket == mSocket) {
                        mState.readPacket(readTag(), ConnectManager.this);
                    }
                } catch (Exception e) {
                    if (socket == mSocket) {
                        onConnectionLost(e);
                    }
                }
            }
        };
        mReadThread.setDaemon(true);
        mReadThread.start();
    }

    /**
     * 已认证的连接中断：未完成的请求以错误回调，随后启动重连
     */
    private void onConnectionLost(Exception e) {
        Log.w(TAG, "连接中断 : " + mSocketType.getValue() + "@" + mAddress + " " + e);
        // The flag is checked and cleared under the lock, so if the read and heartbeat threads
        // both fail, only the first tears down and reconnects.
        synchronized (this) {
            if (!mIsAuthed) {
                return;
            }
            mIsAuthed = false;
            closeConnection();
        }
        SocketException error = new SocketException(NetworkConstants.ERROR_MSG_CONNECTION_ABORTED,
                NetworkConstants.ERROR_CODE_CONNECTION_ABORTED);
        // Sent requests were already failed inside closeConnection; this covers the ones still
        // queued.
        failQueuedRequests(error);
        startReconnection();
    }

    private synchronized void startReconnection() {
        // At most one reconnection thread runs at a time; a finished one is replaced by a new
        // thread.
        if (mReconnectionThread == null || !mReconnectionThread.isAlive()) {
            mReconnectionThread = new ReconnectionThread(this);
            mReconnectionThread.setDaemon(true);
            mReconnectionThread.start();
        }
    }

    /**
     * 关闭 socket，结束请求、心跳、定时器和读线程，已发出的请求以连接中断回调
     */
    private void closeConnection() {
        if (mRequestThread != null) {
            mRequestThread.quit();
            mRequestThread = null;
        }
        if (mHeartThread != null) {
            mHeartThread.interrupt();
            mHeartThread = null;
        }
        if (mTimerThread != null) {
            mTimerThread.interrupt();
            mTimerThread = null;
        }
        // mSocket is cleared before the read thread is interrupted and the socket closed, so the
        // blocked read fails with its captured socket no longer current and exits without calling
        // onConnectionLost.
        Socket socket = mSocket;
        mSocket = null;
        if (mReadThread != null) {
            mReadThread.interrupt();
            mReadThread = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // ignore
            }
        }
        // Every sent request is failed with the connection-aborted code, including at the start of
        // each connect.
        failSentRequests(new SocketException(NetworkConstants.ERROR_MSG_CONNECTION_ABORTED,
                NetworkConstants.ERROR_CODE_CONNECTION_ABORTED));
    }

    private void failSentRequests(SocketException error) {
        Iterator<Map.Entry<Integer, SocketRequestBean>> iterator = mRequests.entrySet().iterator();
        while (iterator.hasNext()) {
            SocketRequestBean request = iterator.next().getValue();
            // Each entry and its timer are removed before the callback, so the timer thread cannot
            // report the same request a second time.
            iterator.remove();
            mRequestTimers.remove(request.getSequence());
            notifyError(request, error);
        }
    }

    private void failQueuedRequests(SocketException error) {
        List<SocketRequestBean> queued = new ArrayList<>();
        // drainTo takes only the requests present at this moment; any added afterwards stay
        // queued, and connectInBackground retries for them.
        mRequestQueue.drainTo(queued);
        for (SocketRequestBean request : queued) {
            notifyError(request, error);
        }
    }

    private static void notifyError(SocketRequestBean request, Exception error) {
        if (request != null && request.getListener() != null) {
            request.getListener().onErrorResponse(error);
        }
    }

    /**
     * ConnectException and SocketTimeoutException are both IOExceptions, so they must be tested
     * before the generic IOException branch.
     */
    private SocketException toSocketException(Exception e) {
        if (e instanceof SocketException) {
            return (SocketException) e;
        }
        if (e instanceof ConnectException) {
            return new SocketException(NetworkConstants.ERROR_MSG_UNABLE_TO_CONNECT_TO_SERVER,
                    NetworkConstants.ERROR_CODE_CONNECTION_DENIED);
        }
        if (e instanceof SocketTimeoutException) {
            return new SocketException(NetworkConstants.ERROR_MSG_CONNECTION_TIMEOUT,
                    NetworkConstants.ERROR_CODE_CONNECTION_TIMEOUT);
        }
        if (e instanceof IOException) {
            return new SocketException(NetworkConstants.ERROR_MSG_NETWORK_PROBLEM,
                    NetworkConstants.ERROR_CODE_CONNECTION_NETWORK_PROBLEM);
        }
        // 握手包校验失败（认证、证书、随机数）
        String message = e.getMessage() == null ? NetworkConstants.ERROR_MSG_CONNECTION_EXCEPTION_OCCURED : e.getMessage();
        return new SocketException(message, NetworkConstants.ERROR_CODE_AUTHENTICATE_FAILED);
    }

    // ---------------------------------------------------------------- 状态与流

    public InputStream getInputStream() {
        return mInputStream;
    }

    public OutputStream getOutputStream() {
        return mOutputStream;
    }

    public SocketType getSocketType() {
        return mSocketType;
    }

    public String getAddress() {
        return mAddress;
    }

    /**
     * States call this to move the handshake on; connect detects the change by comparing
     * references.
     */
    public void setState(ISocketState state) {
        mState = state;
    }

    public boolean isAuthed() {
        return mIsAuthed;
    }

    public void setIsAuthed(boolean isAuthed) {
        mIsAuthed = isAuthed;
    }

    // ---------------------------------------------------------------- 请求

    public BlockingQueue<SocketRequestBean> getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * Keyed by flow number; a put with a flow number already present replaces the earlier entry.
     */
    public void putRequest(int flowNo, SocketRequestBean socketRequestBean) {
        mRequests.put(flowNo, socketRequestBean);
    }

    public SocketRequestBean getRequest(int flowNo) {
        return mRequests.get(flowNo);
    }

    public void removeRequest(int flowNo) {
        mRequests.remove(flowNo);
    }

    /**
     * 请求发出后开始计时，超过 timeout 毫秒仍无应答则以超时错误回调
     */
    public void putRequestTimer(int flowNo, long startMillis, long timeout) {
        // A timeout of zero or less registers no timer, so that request waits until a response or
        // a close; e.g. started at 1000 with timeout 5000, it expires once the timer sees 6000 or
        // later.
        if (timeout > 0) {
            mRequestTimers.put(flowNo, startMillis + timeout);
        }
    }

    public void removeRequestTimer(int flowNo) {
        mRequestTimers.remove(flowNo);
    }

    // ---------------------------------------------------------------- 连接成功后的工作线程

    public synchronized void buildRequestThread() {
        // Any previous request thread is stopped first, so only one thread writes queued requests.
        if (mRequestThread != null) {
            mRequestThread.quit();
        }
        mRequestThread = new SocketRequestThread(this);
        mRequestThread.setDaemon(true);
        mRequestThread.start();
    }

    public synchronized void buildHeartThread() {
        if (mHeartThread != null) {
            mHeartThread.interrupt();
        }
        // The captured socket lets the thread exit quietly once its connection is replaced.
        final Socket socket = mSocket;
        mHeartThread = new Thread("socket-heart-" + mSocketType.getValue()) {
            @Override
            public void run() {
                HeartBeatPacketSender sender = new HeartBeatPacketSender(mSocketType);
                try {
                    while (!isInterrupted()) {
                        // Sleeps first, so the first heartbeat goes out 20 seconds after the
                        // thread starts.
                        Thread.sleep(HEART_BEAT_INTERVAL_MILLIS);
                        OutputStream out = mOutputStream;
                        if (socket != mSocket || out == null) {
                            return;
                        }
                        // Locking the output stream keeps a heartbeat packet from interleaving
                        // with other writers that lock the same stream.
                        synchronized (out) {
                            sender.send(out);
                        }
                    }
                } catch (InterruptedException e) {
                    // quit
                } catch (Exception e) {
                    if (socket == mSocket) {
                        onConnectionLost(e);
                    }
                }
            }
        };
        mHeartThread.setDaemon(true);
        mHeartThread.start();
    }

    public synchronized void buildTimer() {
        if (mTimerThread != null) {
            mTimerThread.interrupt();
        }
        mTimerThread = new Thread("socket-timer-" + mSocketType.getValue()) {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        // Polled every 100 ms, so a request may be reported up to about 100 ms
                        // after its deadline.
                        Thread.sleep(TIMER_INTERVAL_MILLIS);
                        checkTimeout(System.currentTimeMillis());
                    }
                } catch (InterruptedException e) {
                    // quit
                }
            }
        };
        mTimerThread.setDaemon(true);
        mTimerThread.start();
    }

    private void checkTimeout(long now) {
        // Removing while iterating a ConcurrentHashMap is allowed; entries added during the pass
        // may or may not be seen.
        for (Map.Entry<Integer, Long> timer : mRequestTimers.entrySet()) {
            if (timer.getValue() <= now) {
                int flowNo = timer.getKey();
                mRequestTimers.remove(flowNo);
                // The request may already be gone once its response has arrived; notifyError then
                // ignores the null.
                SocketRequestBean request = mRequests.remove(flowNo);
                notifyError(request, new SocketException(NetworkConstants.ERROR_MSG_SO_TIMEOUT,
                        NetworkConstants.ERROR_CODE_SO_TIMEOUT));
            }
        }
    }
}
