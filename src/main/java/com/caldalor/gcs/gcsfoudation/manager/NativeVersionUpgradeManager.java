/*
 * Decides whether the installed native build number is higher than the one recorded in an SD-card
 * cache, and records the current build once a batch of upgrade tasks has finished. A caller checks
 * isNewNativeVersion, gets a queue from begin, adds runnables with enqueue, then calls end, which
 * hands each runnable to a child thread. Each finished task lowers the shared running count and
 * calls onTaskFinish. Any call that finds the count at zero or below writes the current build
 * under the same cache key that isNewNativeVersion reads. Because end also calls onTaskFinish
 * itself, an empty queue records the version at once.
 */
package com.caldalor.gcs.gcsfoudation.manager;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.jalvirex.framework.log.Log;
import com.android.thinkive.framework.utils.AppUtil;
import com.android.jalvirex.framework.utils.ProcessUtils;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.gcsfoudation.cache.implementaions.SdCardCache;

import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 本地原生版本更新管理
 *
 */
public class NativeVersionUpgradeManager {

    private static final String TAG = "原生版本更新管理";
    /**
     * The category and key together name the single cache slot that both the check and the update
     * use.
     */
    private static final String CACHE_CATEGORY_NATIVE_VERSION = "version";
    private static final String CACHE_KEY_LAST_NATIVE_VERSION = "last_native_version";

    private static NativeVersionUpgradeManager sSingleton;

    private Context mApplicationContext;
    private SdCardCache mSdCardCache;

    private NativeVersionUpgradeManager(@NonNull Context applicationContext) {
        mApplicationContext = applicationContext;
        mSdCardCache = SdCardCache.getInstance(mApplicationContext, CACHE_CATEGORY_NATIVE_VERSION);
    }

    @NonNull
    public static NativeVersionUpgradeManager getInstance(@NonNull Context context) {
        // The singleton keeps only the application context, whatever context the first caller
        // passes in.
        synchronized (NativeVersionUpgradeManager.class) {
            if (sSingleton == null) {
                sSingleton = new NativeVersionUpgradeManager(context.getApplicationContext());
            }
            return sSingleton;
        }
    }

    /**
     * 原生版本是否更新
     *
     */
    public boolean isNewNativeVersion() {
        synchronized (this) {
            int lastNativeBuild;
            try {
                // A missing or non-numeric cached value falls back to -1, so any build number of 0
                // or more counts as new; for example, current build 12 against no record compares
                // 12 > -1.
                lastNativeBuild = Integer.parseInt(mSdCardCache.read(CACHE_KEY_LAST_NATIVE_VERSION));
            } catch (NullPointerException e) {
                lastNativeBuild = -1; // 默认缓存中无版本号，可能无法判断
            } catch (NumberFormatException e) {
                lastNativeBuild = -1;
            }
            int currentNativeBuild = AppUtil.getNativeBuild(mApplicationContext);
            // Only the main process can get true, so other processes of the app never treat the
            // build as new.
            boolean isNewVerion = currentNativeBuild > lastNativeBuild
                    && ProcessUtils.isMainProcess(mApplicationContext);
            Log.i(TAG, String.format(Locale.CHINA, "原生版本是否更新 : %b", isNewVerion));
            return isNewVerion;
        }
    }

    /**
     * 开始
     *
     */
    public UpgradeTaskQueue begin() {
        return new UpgradeTaskQueue();
    }

    /**
     * 更新任务队列
     *
     */
    public class UpgradeTaskQueue {
        /**
         * Set in end to the number of queued tasks and lowered by one as each task returns.
         */
        private int mRunningTasksCount;
        private Queue<Runnable> mTaskQueue;
        private ReentrantLock mLock;

        private UpgradeTaskQueue() {
            mTaskQueue = new LinkedList<>();
            mLock = new ReentrantLock();
        }

        @NonNull
        public UpgradeTaskQueue enqueue(@NonNull Runnable task) {
            mLock.tryLock();
            try {
                mTaskQueue.offer(task);
            } finally {
                mLock.unlock();
            }
            return this;
        }

        public void end() {
            // The lock is held while the queue is drained and is released either below or inside
            // onTaskFinish, but only by the thread that owns it.
            mLock.tryLock();

            // The count is taken before polling, so it equals the number of tasks handed to child
            // threads.
            mRunningTasksCount = mTaskQueue.size();
            while (mTaskQueue.peek() != null) {
                final Runnable task = mTaskQueue.poll();
                ThreadUtils.runOnChildThread(new Runnable() {
                    @Override
                    public void run() {
                        // The task runs before the decrement, so the count reaches zero only after
                        // every task has returned; a task that throws skips its decrement and the
                        // finish check after it.
                        task.run();

                        synchronized (NativeVersionUpgradeManager.this) {
                            mRunningTasksCount--;
                        }

                        onTaskFinish();
                    }
                });
            }

            // With an empty queue the count is 0, so this call writes the version immediately;
            // with tasks still running the count is positive and nothing is written here.
            onTaskFinish();

            if (mLock.isHeldByCurrentThread()) {
                mLock.unlock();
            }
        }

        private void onTaskFinish() {
            synchronized (this) {
                // 当任务数目为0的时候，更新最后一次启动成功的原生版本
                if (mRunningTasksCount <= 0) {
                    try {
                        updateLastNativeVersion();
                    } finally {
                        // The last task usually finishes on a child thread, which does not own
                        // the lock that end() took; only the owner may release it.
                        if (mLock.isHeldByCurrentThread()) {
                            mLock.unlock();
                        }
                    }
                }
            }
        }

        /**
         * Stores the build as a decimal string, the form isNewNativeVersion parses, so later
         * checks return false until the build number rises.
         */
        private void updateLastNativeVersion() {
            int currentNativeBuild = AppUtil.getNativeBuild(mApplicationContext);
            mSdCardCache.write(CACHE_KEY_LAST_NATIVE_VERSION, String.valueOf(currentNativeBuild));
        }
    }
}
