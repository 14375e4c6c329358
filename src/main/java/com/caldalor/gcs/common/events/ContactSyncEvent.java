/*
 * Event reporting whether a contact sync succeeded, fixed at construction and read through
 * isSuccess().
 */
package com.caldalor.gcs.common.events;

/**
 * 手机通讯录同步事件
 *
 */
public class ContactSyncEvent{
    private boolean success;

    public ContactSyncEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
