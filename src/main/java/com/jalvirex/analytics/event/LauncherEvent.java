/*
 * Launch event: buildRequestParam adds the action id configured under "startAction" and the back
 * code, then marks the event type as launcher.
 */
package com.jalvirex.analytics.event;

import com.jalvirex.analytics.config.local.AnalyticConfigManager;

/**
 * @description 启动事件类
 */
public class LauncherEvent extends BaseEvent {

    private String backCode;

    public String getBackCode() {
        return backCode;
    }

    public void setBackCode(String backCode) {
        this.backCode = backCode;
    }

    @Override
    public String returnFuncNo() {
        return "1107000";
    }

    @Override
    public void buildRequestParam() {
        super.buildRequestParam();
        String actionId = AnalyticConfigManager.getInstance().getItemValue( "startAction");
        param.put("action_id", actionId);
        param.put("back_code", backCode);
        eventType = EVENT_TYPE_LAUNCHER;
    }
}
