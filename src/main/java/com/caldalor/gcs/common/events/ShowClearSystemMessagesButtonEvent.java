/*
 * Show event for the clear button of system messages; the flag comes from AbsShowEvent.
 */
package com.caldalor.gcs.common.events;

public class ShowClearSystemMessagesButtonEvent extends AbsShowEvent {
    public ShowClearSystemMessagesButtonEvent(boolean show) {
        super(show);
    }
}
