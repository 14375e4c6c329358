/*
 * Callback a fragment implements to react when the back key is pressed.
 */
package com.caldalor.gcs.common.listeners;

public interface IBackHandledFragment {
    void onBackPressed();
}
