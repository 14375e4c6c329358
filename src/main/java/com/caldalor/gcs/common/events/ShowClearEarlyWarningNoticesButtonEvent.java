/*
 * Show event for the clear button of early-warning notices; the flag comes from AbsShowEvent.
 */
package com.caldalor.gcs.common.events;

public class ShowClearEarlyWarningNoticesButtonEvent extends AbsShowEvent {
    public ShowClearEarlyWarningNoticesButtonEvent(boolean show) {
        super(show);
    }
}
