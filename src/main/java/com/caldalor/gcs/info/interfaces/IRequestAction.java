/*
 * Callback pair through which BaseRequest delivers result or error bundles.
 */
package com.caldalor.gcs.info.interfaces;

import android.content.Context;
import android.os.Bundle;

public interface IRequestAction {
    void onSuccess(Context context, Bundle b);

    void onFailed(Context context, Bundle b);
}
