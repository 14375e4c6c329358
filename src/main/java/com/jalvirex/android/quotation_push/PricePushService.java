/*
 * Bound service that owns the push connection. On creation it points the shared TcpClient at the
 * static ip and port and starts its connect-and-send thread. It also schedules a heartbeat request
 * every 30 seconds on a daemon Timer. The static ip and port must be set before the service is
 * created. Binding returns a LocalBinder that hands the service instance to callers in the same
 * process.
 */
package com.jalvirex.android.quotation_push;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.jalvirex.android.quotation_push.utils.SubscribePrice;

import java.util.Timer;
import java.util.TimerTask;

public class PricePushService extends Service {
    private final IBinder myBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    public class LocalBinder extends Binder {
        PricePushService getService() {
            return PricePushService.this;
        }
    }

    public static final String TAG = "======socket=======";
    private TcpClient mClient;
    public static String ip;
    public static int port;
    /**
     * Daemon timer, so it does not keep the process alive; once cancelled in onDestroy it takes no
     * new tasks, and each new service instance builds its own.
     */
    public Timer heartBeatTimer = new Timer(true);
    public MyTimerTask heartBeatTimerTask;

    @Override
    public void onCreate() {
        super.onCreate();
        // 每30s 发送心跳包
        mClient = TcpClient.getTcpClient(this, ip, port);
        // Set before start so the send loop in the client thread is allowed to run.
        TcpClient.sIsRun = true;
        mClient.start();
        initCtrl(30 * 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky: if the process is killed, the system does not recreate the service by
        // itself.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the heartbeat, the send loop, a pending reconnect and the socket; onCreate starts
        // them again.
        heartBeatTimer.cancel();
        TcpClient.sIsRun = false;
        mClient.close();
        stopSelf();
    }

    // 发送心跳包
    public void sendXtbMsg() {
        // Called from the Timer thread, not the main thread.
        SubscribePrice.xtbMsgRequest();
    }

    public class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            // 发送心跳包
            sendXtbMsg();
        }
    }

    /**
     * 定时器信息
     *
     * @param delay 间隔
     */
    private void initCtrl(final long delay) {
        heartBeatTimerTask = new MyTimerTask();
        if (heartBeatTimer != null) {
            // The first heartbeat comes after 30 s, then one every delay ms; with 30000 from
            // onCreate that is at 30 s, 60 s, 90 s and so on.
            heartBeatTimer.schedule(heartBeatTimerTask, 30 * 1000, delay);
        }
    }
}
