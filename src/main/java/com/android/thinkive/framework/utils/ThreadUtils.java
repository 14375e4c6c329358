package com.android.thinkive.framework.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工具：界面线程的 Handler 与一个后台线程池。
 */
public final class ThreadUtils {

    private static Handler sUiThreadHandler;

    private static final ExecutorService CHILD_EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ThreadUtils-" + mCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private ThreadUtils() {
    }

    public static synchronized Handler getUiThreadHandler() {
        if (sUiThreadHandler == null) {
            sUiThreadHandler = new Handler(Looper.getMainLooper());
        }
        return sUiThreadHandler;
    }

    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs at once when already on the UI thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isUiThread()) {
            runnable.run();
        } else {
            getUiThreadHandler().post(runnable);
        }
    }

    /**
     * Posts to the UI thread after the given delay in milliseconds.
     */
    public static void postRunOnUiThread(Runnable runnable, int delayMillis) {
        getUiThreadHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Removes pending messages with the given what from the UI thread handler.
     */
    public static void removeUiThreadMessages(int what) {
        getUiThreadHandler().removeMessages(what);
    }

    public static void runOnChildThread(Runnable runnable) {
        CHILD_EXECUTOR.execute(runnable);
    }
}
