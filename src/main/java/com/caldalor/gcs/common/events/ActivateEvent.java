/*
 * Immutable event carrying one flag; receivers read it through isActivate.
 */
package com.caldalor.gcs.common.events;

/**
 * 手机号激活结果事件：激活成功后发出，系统管理页据此刷新“激活手机”一项。
 */
public class ActivateEvent {
    private final boolean activate;

    public ActivateEvent(boolean activate) {
        this.activate = activate;
    }

    public boolean isActivate() {
        return activate;
    }
}
