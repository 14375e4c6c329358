/*
 * Event wrapping a non-null MotionEvent; the setter lets one instance carry a different
 * MotionEvent later.
 */
package com.caldalor.gcs.common.events;

import android.support.annotation.NonNull;
import android.view.MotionEvent;

public class ActivityTouchDownEvent {
    @NonNull
    private MotionEvent mMotionEvent;

    public ActivityTouchDownEvent(@NonNull MotionEvent motionEvent) {
        mMotionEvent = motionEvent;
    }

    @NonNull
    public MotionEvent getMotionEvent() {
        return mMotionEvent;
    }

    /**
     * Stores the given reference as is, without copying the MotionEvent.
     */
    public void setMotionEvent(@NonNull MotionEvent motionEvent) {
        mMotionEvent = motionEvent;
    }
}
