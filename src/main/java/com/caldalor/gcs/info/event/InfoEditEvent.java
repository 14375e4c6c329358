/*
 * Holds a single edit flag, given at construction and changeable through setIsedit.
 */
package com.caldalor.gcs.info.event;

public class InfoEditEvent {
    boolean isedit;
    public InfoEditEvent(boolean isedit) {
        this.isedit = isedit;
    }

    public boolean isedit() {
        return isedit;
    }

    public void setIsedit(boolean edit) {
        isedit = edit;
    }
}
