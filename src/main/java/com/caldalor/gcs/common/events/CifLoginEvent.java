/*
 * Event with a public, mutable flag telling listeners whether the CIF login succeeded.
 */
package com.caldalor.gcs.common.events;

/**
 * 理财服务 CIF登录事件
 *
 */
public class CifLoginEvent {
    /** 是否登录成功 */
    public boolean isSuccess;

    public CifLoginEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
