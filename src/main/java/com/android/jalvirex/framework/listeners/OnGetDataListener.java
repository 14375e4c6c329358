/*
 * Callback contract that hands over a result which may be null, or reports failure with a message
 * and throwable, or cancellation.
 */
package com.android.jalvirex.framework.listeners;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 获取数据监听
 *
 */
public interface OnGetDataListener<Data> {

    void onGetData(@Nullable Data data);

    void onFailure(@NonNull String message, @NonNull Throwable throwable);

    void onCancel();
}
