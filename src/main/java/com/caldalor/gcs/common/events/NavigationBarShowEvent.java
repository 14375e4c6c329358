/*
 * Event with an immutable flag telling listeners to show or hide the navigation bar.
 */
package com.caldalor.gcs.common.events;

public class NavigationBarShowEvent {
    public final boolean isShow;

    public NavigationBarShowEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
