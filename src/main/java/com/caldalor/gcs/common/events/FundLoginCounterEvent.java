/*
 * Event carrying a public, mutable success flag for a counter login attempt.
 */
package com.caldalor.gcs.common.events;

/**
 * 登录柜台事件
 *
 */
public class FundLoginCounterEvent {
    /**
     * 是否登录成功
     */
    public boolean isSuccess;

    public FundLoginCounterEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

}
