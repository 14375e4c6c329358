/*
 * Callback contract reporting that an operation finished, failed with a message and throwable, or
 * was cancelled.
 */
package com.android.jalvirex.framework.listeners;

import android.support.annotation.NonNull;

/**
 * 完成监听
 *
 */
public interface OnFinishListener {

    void onFinish();

    void onFailure(@NonNull String message, @NonNull Throwable throwable);

    void onCancel();
}
