/*
 * Contract shared by the reporting policies that ReportPolicyManager builds and drives.
 */
package com.jalvirex.analytics.policy;

import com.jalvirex.analytics.event.BaseEvent;

public interface IReportPolicy {
    /**
     * Queues one event; an implementation may also upload.
     */
    void recordEvent(BaseEvent event);

    /**
     * 停止task
     */
    void cancelTask();

    /**
     * 执行task
     */
    void startTask();
    /**
     * 保存所有数据
     */
    void saveAllEvent();

    /**
     * app切换到后台时的策略
     */
    void onBackground();
}
