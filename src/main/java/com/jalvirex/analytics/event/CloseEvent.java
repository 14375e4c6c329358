/*
 * Exit event carrying app usage timing. buildRequestParam adds the action id configured under
 * "appAction" and the four timing values as decimal strings, then marks the event type as close.
 * Callers set the timings beforehand; any left unset are sent as "0".
 */
package com.jalvirex.analytics.event;

import com.jalvirex.analytics.config.local.AnalyticConfigManager;

/**
 * @description 退出事件类
 */
public class CloseEvent extends BaseEvent {
    //退出时 需要记录当前程序的使用时长
    private long appUsageStart;
    private long appUsageEnd;
    private long appUsageSecond;
    private long appLastEnd;

    public long getAppLastEnd() {
        return appLastEnd;
    }

    public void setAppLastEnd(long appLastEnd) {
        this.appLastEnd = appLastEnd;
    }

    public long getAppUsageSecond() {
        return appUsageSecond;
    }

    public void setAppUsageSecond(long appUsageSecond) {
        this.appUsageSecond = appUsageSecond;
    }

    public long getAppUsageStart() {
        return appUsageStart;
    }

    public void setAppUsageStart(long appUsageStart) {
        this.appUsageStart = appUsageStart;
    }

    public long getAppUsageEnd() {
        return appUsageEnd;
    }

    public void setAppUsageEnd(long appUsageEnd) {
        this.appUsageEnd = appUsageEnd;
    }

    @Override
    public void buildRequestParam() {
        super.buildRequestParam();
        String actionId = AnalyticConfigManager.getInstance().getItemValue("appAction");
        param.put("action_id", actionId);
        param.put("app_usage_start", String.valueOf(appUsageStart));
        param.put("app_usage_end", String.valueOf(appUsageEnd));
        param.put("app_usage_second", String.valueOf(appUsageSecond));
        param.put("app_last_end", String.valueOf(appLastEnd));
        // The type is set only here, so buildRequestParam must run before returnRequestJson for
        // the close type to be sent.
        eventType = EVENT_TYPE_CLOSE;

    }

    @Override
    public String returnFuncNo() {
        return "1107000";
    }
}
