/*
 * Crash event: buildRequestParam adds the action id configured under "exceptionAction" plus the
 * exception type and content as given, then marks the event type as crash.
 */
package com.jalvirex.analytics.event;

import com.jalvirex.analytics.config.local.AnalyticConfigManager;

/**
 * @description 奔溃异常事件类
 */
public class CrashEvent extends BaseEvent {

    private String date;
    private String exceptionType;
    private String exceptionContent;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExceptionContent() {
        return exceptionContent;
    }

    public void setExceptionContent(String exceptionContent) {
        this.exceptionContent = exceptionContent;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    @Override
    public String returnFuncNo() {
        return "1107000";
    }

    @Override
    public void buildRequestParam() {
        super.buildRequestParam();
        String actionId = AnalyticConfigManager.getInstance().getItemValue("exceptionAction");
        param.put("action_id", actionId);
        param.put("exception_type", exceptionType);
        param.put("exception_content", exceptionContent);
        // Set after the common parameters, so returnRequestJson must follow this call for the
        // crash type to be sent.
        eventType = EVENT_TYPE_CRASH;
    }
}
