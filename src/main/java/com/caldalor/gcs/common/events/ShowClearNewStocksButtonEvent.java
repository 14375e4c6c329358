/*
 * Show event for the clear button of new-stock messages; the flag comes from AbsShowEvent.
 */
package com.caldalor.gcs.common.events;

public class ShowClearNewStocksButtonEvent extends AbsShowEvent {
    public ShowClearNewStocksButtonEvent(boolean show) {
        super(show);
    }
}
