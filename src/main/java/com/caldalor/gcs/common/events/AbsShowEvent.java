/*
 * Base for events carrying a single show-or-hide flag, fixed at construction and read through
 * isShow().
 */
package com.caldalor.gcs.common.events;

public abstract class AbsShowEvent {
    private boolean mShow;

    public AbsShowEvent(boolean show) {
        mShow = show;
    }

    public boolean isShow() {
        return mShow;
    }
}
