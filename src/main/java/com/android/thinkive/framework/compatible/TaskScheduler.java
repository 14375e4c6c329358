/*
 * Runs callback tasks on a pool of background threads that grows as needed and reuses idle
 * threads. start queues each non-null task, and the task's handler then receives a new
 * MessageAction built from the scheduler's context; shutdown stops the pool.
 */
package com.android.thinkive.framework.compatible;

import android.content.Context;

import com.android.jalvirex.framework.compatible.CallBack;
import com.android.jalvirex.framework.compatible.MessageAction;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 任务调度器：在后台线程池中执行任务，任务通过传入的 MessageAction 把结果送回界面线程。
 */
public class TaskScheduler {

    private final Context mContext;
    private final ExecutorService mExecutor;

    public TaskScheduler(Context context) {
        mContext = context;
        // Shared by the thread factory, so threads are numbered TaskScheduler-1, TaskScheduler-2
        // and so on.
        final AtomicInteger count = new AtomicInteger();
        mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "TaskScheduler-" + count.incrementAndGet());
                // Daemon threads do not keep the JVM from exiting.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public void start(final CallBack.SchedulerCallBack task) {
        if (task == null) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                task.handler(new MessageAction(mContext));
            }
        });
    }

    public void shutdown() {
        // shutdownNow interrupts running tasks, and any later start is rejected by the executor.
        mExecutor.shutdownNow();
    }
}
