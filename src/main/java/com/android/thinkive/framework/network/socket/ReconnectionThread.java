/*
 * Keeps calling connect on the ConnectManager in the background until it reports authentication or
 * the thread is interrupted, waiting longer between attempts as they fail.
 */
package com.android.thinkive.framework.network.socket;

/**
 * socket重连线程类
 */
class ReconnectionThread extends Thread {

    private final ConnectManager mConnectManager;

    private int waiting;

    ReconnectionThread(ConnectManager connectManager) {
        mConnectManager = connectManager;
        waiting = 0;
    }

    @Override
    public void run() {
        try {
            while (!this.isInterrupted() && !mConnectManager.isAuthed()) {
                Thread.sleep(waiting() * 1000L);
                mConnectManager.connect();
                waiting++;
            }
        } catch (InterruptedException e) {
             e.printStackTrace();
        }
    }

    /**
     * Delay in seconds by attempt count: 0–7 wait 10, 8–13 wait 60, 14–20 wait 300, later 600;
     * even the first attempt waits 10 seconds.
     */
    private int waiting() {
        return (waiting > 20 ?
                600 :
                (waiting > 13 ? 300 : (waiting > 7 ? 60 : 10)));
    }
}
