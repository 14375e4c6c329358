/*
 * Callback pair reporting a request's success or failure, each with a context and a result bundle.
 */
package com.caldalor.gcs.common.listeners;

import android.content.Context;
import android.os.Bundle;

/**
 * 请求回调
 */
public interface IRequestAction {

    void onSuccess(Context context, Bundle bundle);

    void onFailed(Context context, Bundle bundle);
}
