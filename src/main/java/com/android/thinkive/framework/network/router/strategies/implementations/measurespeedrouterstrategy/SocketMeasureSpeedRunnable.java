/*
 * Measures one address by timing a full exchange over a new socket: connect, send a speed packet,
 * then read the reply header and its whole body. The milliseconds from the start of connect to the
 * last body byte go to the listener. Any exception, an empty header or an empty body reports
 * INVALID_SPEED_MILLIS instead. One timeout budget covers connect and read together, and the
 * streams and socket are closed after each run.
 */
package com.android.thinkive.framework.network.router.strategies.implementations.measurespeedrouterstrategy;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.network.socket.packetresponsers.SpeedPacketResponser;
import com.android.thinkive.framework.network.socket.packetsenders.SpeedPacketSender;
import com.android.jalvirex.framework.network.utils.StreamUtils;
import com.android.thinkive.framework.utils.ArrayUtil;
import com.android.thinkive.framework.utils.FormatUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

class SocketMeasureSpeedRunnable implements Runnable {
    private static final String TAG = "Socket测速Runnable";

    /**
     * Total budgets for connect plus reply: 30 s for the address list and 2 s for the domain
     * check.
     */
    public static final int RECOMMEND_TIMEOUT_MILLIS_LONG = 30 * 1000;
    public static final int RECOMMEND_TIMEOUT_MILLIS_SHORT = 2 * 1000;

    /**
     * Cap on the scratch buffer for the body, whose bytes are counted and discarded.
     */
    private static final int BODY_READ_BUFFER_SIZE = 8 * 1024;

    @NonNull
    private final ResultListener mResultListener;
    @NonNull
    private final MeasureSpeedResult mMeasureSpeedResult;
    @NonNull
    private final String mUrlAddress;
    private final int mTimeoutMillis;

    SocketMeasureSpeedRunnable(@NonNull String urlAddress, int timeoutMillis,
                               @NonNull ResultListener resultListener) {
        this.mUrlAddress = urlAddress;
        this.mTimeoutMillis = timeoutMillis;
        this.mResultListener = resultListener;
        // Each runnable owns one result object preset with its address; only spentMillis is filled
        // in when the run finishes.
        this.mMeasureSpeedResult = new MeasureSpeedResult();
        mMeasureSpeedResult.urlAddress = urlAddress;
    }

    @Override
    public void run() {
        mesureSpeed();
    }

    private void mesureSpeed() {
        Socket socket = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            final String host = FormatUtil.formatUrlToHost(mUrlAddress);
            final int port = FormatUtil.formatUrlToPort(mUrlAddress);

            socket = new Socket();

            final long startConnectTime = System.currentTimeMillis();

            socket.connect(new InetSocketAddress(host, port), mTimeoutMillis);

            // 读取超时只给连接后剩余的时间
            final long usedTime = (int) (System.currentTimeMillis() - startConnectTime);
            // Example: a 2000 ms budget with a connect that took 300 ms leaves a 1700 ms read
            // timeout, so the whole test stays near the budget.
            final int restTime = (int) (mTimeoutMillis - usedTime);
            socket.setSoTimeout(restTime);

            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            // send packet
            new SpeedPacketSender().send(outputStream);

            // receive packet
            final SpeedPacketResponser speedPacketResponser = new SpeedPacketResponser();
            final int headerLength = handlerPacketHeader(inputStream, speedPacketResponser);
            int bodyLength = -1;
            int total = -1;
            // The body is read only when at least one header byte arrived; a zero-length header
            // leaves total at -1 and marks the address invalid.
            if (headerLength > 0) {
                bodyLength = handlerPacketBody(inputStream, speedPacketResponser);
            }

            if (headerLength > 0 && bodyLength > 0) {
                total = headerLength + bodyLength;
            }

            if (total > -1) {
                // Measured from before the socket address is built, so the figure includes
                // connect, send and the full read.
                final long totalTime = System.currentTimeMillis() - startConnectTime;
                callback(totalTime);
            } else {
                invalidUrl();
            }

        } catch (Exception e) {
            // Any exception thrown in the try, such as a connect or read timeout, ends up here as
            // an invalid result.
            invalidUrl();

        } finally {
            StreamUtils.savelyClose(inputStream);
            StreamUtils.savelyClose(outputStream);
            if (null != socket) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private int handlerPacketHeader(@NonNull InputStream inputStream,
                                    @NonNull SpeedPacketResponser speedPacketResponser) throws IOException {
        // Reads until exactly the header size has arrived, looping over short reads. End of stream
        // returns the partial count without parsing; otherwise parseHeader receives the assembled
        // bytes.
        final int headerSize = speedPacketResponser.getHeaderLengthWithoutTag();
        final ByteBuffer byteBuffer = ByteBuffer.allocate(headerSize);
        final byte[] b = new byte[headerSize];
        int readLength = 0;
        do {
            int len = inputStream.read(b, 0, headerSize - readLength);
            if (len == -1) {
                return readLength;
            }
            byte[] data = ArrayUtil.cutArray(b, 0, len);
            readLength += len;
            byteBuffer.put(data);
        } while (readLength != headerSize);
        speedPacketResponser.parseHeader(byteBuffer.array());
        return readLength;
    }

    private int handlerPacketBody(@NonNull InputStream inputStream,
                                  @NonNull SpeedPacketResponser speedPacketResponser) throws IOException {
        // The body length comes from the parsed header, and bytes are read in chunks of at most 8
        // KB and only counted; for example, 20000 bytes read as 8192, 8192 and 3616. A zero body
        // length makes a zero-length buffer, read returns 0, and the method returns 0, which the
        // caller treats as invalid.
        final int bodySize = speedPacketResponser.getBodyLength();
        final byte[] b = new byte[Math.min(bodySize, BODY_READ_BUFFER_SIZE)];
        int readLength = 0;
        do {
            int len = inputStream.read(b, 0, Math.min(b.length, bodySize - readLength));
            if (len == -1) {
                break;
            }
            readLength += len;
        } while (readLength != bodySize);
        return readLength;
    }

    private void callback(long spentMillis) {
        mMeasureSpeedResult.spentMillis = spentMillis;
        mResultListener.onResult(mMeasureSpeedResult);
    }

    private void invalidUrl() {
        callback(MeasureSpeedResult.INVALID_SPEED_MILLIS);
    }

    interface ResultListener {
        void onResult(@NonNull MeasureSpeedResult measureSpeedResult);
    }
}
