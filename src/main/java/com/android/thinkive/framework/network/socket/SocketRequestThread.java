/*
 * Background send loop: takes socket requests from the ConnectManager's blocking queue and builds
 * a packet sender for each. It registers the request under the packet's flow number, writes the
 * packet to the manager's output stream and starts its timeout timer. Any failure is reported to
 * that request's listener and the loop goes on to the next request. quit() sets a flag and
 * interrupts, so a blocked take() ends the thread.
 */
package com.android.thinkive.framework.network.socket;

import android.os.Process;

import com.android.thinkive.framework.network.socket.packetsenders.IPacketSender;
import com.android.thinkive.framework.network.socket.packetsenders.RequestPacketSenderFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.BlockingQueue;

/**
 * socket请求线程类
 */
class SocketRequestThread extends Thread {

    private final BlockingQueue<SocketRequestBean> mQueue;

    private final ConnectManager mConnectManager;

    private boolean mQuit = false;

    public SocketRequestThread(ConnectManager connectManager) {
        this.mQueue = connectManager.getRequestQueue();
        this.mConnectManager = connectManager;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            boolean interrupted = false ;
            SocketRequestBean request = null;
            SocketResponseListener listener = null;
            try {
                // Blocks until a request arrives; an interrupt while waiting lands in the catch
                // below.
                request = mQueue.take(); // 从请求队列中获取请求
            } catch (InterruptedException e) {
                // An interrupt without quit() having been called is ignored and the loop waits
                // again.
                if (mQuit) {
                    return;
                }
                if (interrupted) {
                    listener = request.getListener();
                    listener.onErrorResponse(new SocketException("与服务器的连接中断", -992));
                }
                continue;
            }

            listener = request.getListener();
            OutputStream out = mConnectManager.getOutputStream();
            IPacketSender sender;
            try {
                sender = RequestPacketSenderFactory.createRequestPacketSender(mConnectManager, request);
            } catch (Exception e) {
                // A request the sender cannot pack (e.g. no function config) fails alone; the
                // thread keeps serving the queue.
                listener.onErrorResponse(new SocketException(e));
                continue;
            }
            int sequence = sender.getFlowNo(); // 协议包的流水号
            // Registered before sending so the entry already exists when the packet goes out; each
            // failure path below removes it again.
            mConnectManager.putRequest(sequence, request);
            try {
                // Locking the stream keeps one packet's bytes together against any other code
                // writing under the same lock.
                synchronized (out) {
                    sender.send(out);
                }
                // The timeout timer starts only after a successful write, measured from now with
                // the request's own timeout.
                mConnectManager.putRequestTimer(sequence, System.currentTimeMillis(), request.getTimeout());
            } catch (IOException e) {
                mConnectManager.removeRequest(sequence); // 发送异常，移除掉缓存的协议请求
                listener.onErrorResponse(new SocketException("网络异常", -995));
            } catch (Exception e) {
                mConnectManager.removeRequest(sequence); // 发送异常，移除掉缓存的协议请求
                listener.onErrorResponse(new SocketException(e));
            }
        }
    }

    public void quit() {
        // The flag is set before interrupting so the catch around take() sees it and returns.
        mQuit = true;
        interrupt();
    }
}
