/*
 * Callbacks that report the three stages of a password submission.
 */
package com.caldalor.gcs.gcsfoudation.widget;

public interface OnPSWSubmitListener {

    void onSubmitting();

    void onSubmitSuccess();

    void onSubmitFailed();
}
