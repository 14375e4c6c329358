/*
 * Reads pushed data from the selector that TcpClient registers after login, and rebuilds framed
 * packets across reads. Each read is appended to a byte array kept as the SelectionKey attachment.
 * Whole packets are cut off its front and handed, with their parsed header, to the push worker,
 * and the remainder is attached again. A packet is a 10-byte header, which starts with two fixed
 * marker bytes and carries the body length, followed by that many body bytes. Reading stops when
 * select returns zero or an exception is thrown, for example after TcpClient.close closes the
 * selector.
 */
package com.jalvirex.android.quotation_push;

import android.content.Context;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.TaskScheduler;
import com.android.jalvirex.framework.utils.Log;
import com.jalvirex.android.quotation_push.beans.BusinessPackHead;
import com.jalvirex.android.quotation_push.utils.PriceProtocolUtil;
import com.jalvirex.android.quotation_push.workers.WorkProxy;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;

/**
 * 接收服务器推送数据的线程
 */
public class ReceiveDataThread implements Runnable {
    public static final String TAG = "======socket=======";
    private Selector mSelector;
    private Context mContext;
    /**
     * Upper bound on a body length; a header that claims more stops parsing of the buffered data.
     */
    protected int MAX_PACKET_SIZE = 1 * 1024 * 1024; // 一次传送的数据大小上限为1M
    /**
     * Size of a single read; a packet larger than this builds up over several reads in the
     * attachment.
     */
    private int BUFFER_SIZE = 1024 * 4; // buffer大小为4K

    public ReceiveDataThread(Selector selector, Context cxt) {
        mContext = cxt;
        mSelector = selector;
    }

    private void reconnect() {
        // 重连
        if (TcpClient.sTcpClient.connect()) {
            run();
        }
    }

    @Override
    public void run() {
        // 接收消息
        doNioReceive();
    }

    public void doNioReceive() {
        ByteBuffer bufferCache;
        boolean isConnected;
        try {
            // isConnect also rewrites TcpClient.sIsRun from the channel state; the result is read
            // once here and not checked again on later passes.
            isConnected = TcpClient.isConnect();
            while (isConnected && mSelector.select() > 0) {
                // A fresh 4 KB buffer for each select round; it is cleared before each key's read.
                bufferCache = ByteBuffer.allocate(BUFFER_SIZE);

                Set<SelectionKey> selectionKeys = mSelector.selectedKeys();
                Iterator<SelectionKey> iter = selectionKeys.iterator();
                while (iter.hasNext()) {
                    SelectionKey key = iter.next();
                    // reads data only
                    if ((key.readyOps() & SelectionKey.OP_READ) == SelectionKey.OP_READ) {
                        bufferCache.clear();
                        SocketChannel sc = (SocketChannel) key.channel();

                        // 读取服务器发送过来的数据到缓冲区buffer
                        int count = sc.read(bufferCache);
                        // -1 means the server closed the stream; the break leaves the key loop and
                        // goes back to select.
                        if (count == -1) {
                            Log.d(TAG + "已达到流的末尾");
                            break;
                        } else if (count < 0) {
                            Log.d(TAG + "读数据结束");
                            break;
                        }
                        // The attachment holds bytes from earlier reads that did not yet form a
                        // whole packet; it is null on the first read.
                        byte[] dataBuffer = (byte[]) key.attachment();
                        if (dataBuffer == null) {
                            dataBuffer = new byte[0];
                        }

                        // 已经成功读取count个字节到bufferCache中，追加到已缓存的数据后
                        dataBuffer = grow(dataBuffer, count);
                        System.arraycopy(bufferCache.array(), 0, dataBuffer, dataBuffer.length - count, count);
                        bufferCache.clear();
                        key.attach(dataBuffer);

                        // 所有黏包数据都解开
                        while (true) {
                            dataBuffer = (byte[]) key.attachment();

                            // 读取数据不足2个字节时，跳出循环，读取后面到来的数据
                            if (dataBuffer.length < 2) {
                                break;
                            }

                            // 取得包头标识
                            ByteBuffer headBuffer = ByteBuffer.wrap(dataBuffer, 0, 2);
                            headBuffer.order(ByteOrder.LITTLE_ENDIAN);
                            byte[] packetHead = new byte[2];
                            headBuffer.get(packetHead);

                            // Without the two marker bytes at the front, parsing stops and the
                            // attachment is left unchanged.
                            if ((packetHead[0] != 0x54) || (packetHead[1] != 0x48)) {
                                break;
                            }
                            headBuffer.clear();

                            // 取得包头中的数据长度
                            // 假如读取的数据不足10个字节长度，跳出循环，读取后面到来的数据
                            if (dataBuffer.length >= 10) {
                                headBuffer = ByteBuffer.wrap(dataBuffer, 0, 10);
                                headBuffer.order(ByteOrder.LITTLE_ENDIAN);
                                // The body length from the parsed header decides how many bytes
                                // must follow the 10-byte header.
                                BusinessPackHead head = PriceProtocolUtil.packHeadBuffer(headBuffer);
                                int bodyLength = head.getDataLen();

                                if (bodyLength >= 0 && bodyLength <= MAX_PACKET_SIZE) {
                                    // 假如读取的数据不够完整，跳出循环，读取后面到来的数据
                                    int packetLength = 10 + bodyLength;
                                    if (dataBuffer.length >= packetLength) {
                                        byte[] msg = new byte[packetLength];
                                        System.arraycopy(dataBuffer, 0, msg, 0, packetLength);
                                        // The body view starts at offset 10 of the copied packet,
                                        // so the worker reads only body bytes, next to the header
                                        // parsed above.
                                        headBuffer = ByteBuffer.wrap(msg, 10, bodyLength);
                                        headBuffer.order(ByteOrder.LITTLE_ENDIAN);
                                        // 一条消息来到，进行处理
                                        WorkProxy.getPushQuotationWorker().prcess(mContext, head, headBuffer);

                                        // 处理完一条信息后将剩余部分重新attach一下
                                        byte[] tempBuffer = new byte[dataBuffer.length - packetLength];
                                        System.arraycopy(dataBuffer, packetLength, tempBuffer, 0, dataBuffer.length - packetLength);
                                        key.attach(tempBuffer);
                                    } else {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }

                        // 处理完读取到的所有信息后，在注册一下select.read这个事件
                        // 继续select等待继续读取数据
                        key.interestOps(SelectionKey.OP_READ);
                    }
                    iter.remove();
                    // Pauses 800 ms after each selected key, which spaces out the handling of
                    // received data.
                    Thread.sleep(800);
                }
            }
        } catch (Exception e) {
            // Any exception ends this method and the thread; it does not reconnect by itself.
            e.printStackTrace();
            Log.d(TAG + "=====接收数据线程IO异常，尝试重连=====" + e.toString());
        }
    }

    /**
     * 扩充数组长度
     *
     * @param src
     * @param size
     * @return
     */
    public byte[] grow(byte[] src, int size) {
        // Returns a new array, so callers must use the return value; the added tail stays zero
        // until they fill it.
        byte[] tmp = new byte[src.length + size];
        System.arraycopy(src, 0, tmp, 0, src.length);
        return tmp;
    }

    /**
     * 开始任务
     *
     * @param run
     */
    public void startTask(CallBack.SchedulerCallBack run) {
        // The task runs on the scheduler held by the ThinkiveInitializer singleton.
        getTaskScheduler().start(run);
    }

    private TaskScheduler getTaskScheduler() {
        return ThinkiveInitializer.getInstance().getScheduler();
    }
}
