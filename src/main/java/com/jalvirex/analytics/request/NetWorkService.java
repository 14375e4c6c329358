/*
 * Process-wide singleton that queues each request on a fixed pool of three threads, so at most
 * three run at once and the rest wait. request returns at once, handing the bean and listener to a
 * RequestTask.
 */
package com.jalvirex.analytics.request;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetWorkService {
    private static final NetWorkService sInstance = new NetWorkService();
    @NonNull
    private ExecutorService mExecutorService;

    private NetWorkService() {
        mExecutorService = Executors.newFixedThreadPool(3);
    }

    @CheckResult
    public static NetWorkService getInstance() {
        return sInstance;
    }

    public void request(@NonNull RequestBean requestBean, @NonNull ResponseListener listener) {
        RequestTask requestTask = new RequestTask(requestBean, listener);
        // The executor calls this Thread's run, which calls requestTask.run; start is never
        // called, so no extra thread is created.
        Thread thread = new Thread(requestTask);
        mExecutorService.submit(thread);
    }

}
