/*
 * Carries the fields of a page-view event and adds them to the base request parameters under fixed
 * snake_case keys when the request is built. The action id comes from the local config item
 * "pageAction". buildRequestParam runs the superclass step first, then adds the page entries, then
 * sets eventType to "5". returnFuncNo supplies "1107000" as the request's function number. The
 * setters only store values, so they must be called before buildRequestParam for those values to
 * be sent.
 */
package com.jalvirex.analytics.event;

import com.jalvirex.analytics.config.local.AnalyticConfigManager;

/**
 * 页面事件上报实现类
 */

public class PageEvent extends BaseEvent {

    private String pageObjectId;
    private String pageObjectName;
    private String pageObjectParentId;
    private String pageObjectParentName;
    /**
     * Stay length as an int; callers in this document pass whole seconds. getPageStay widens it to
     * double, while the request sends the int as text, so 12 goes out as "12", not "12.0".
     */
    private int pageStay;
    private String pageTitle;

    public String getPageObjectParentName() {
        return pageObjectParentName;
    }

    public void setPageObjectParentName(String pageObjectParentName) {
        this.pageObjectParentName = pageObjectParentName;
    }

    public String getPageObjectId() {
        return pageObjectId;
    }

    public void setPageObjectId(String pageObjectId) {
        this.pageObjectId = pageObjectId;
    }

    public String getPageObjectName() {
        return pageObjectName;
    }

    public void setPageObjectName(String pageObjectName) {
        this.pageObjectName = pageObjectName;
    }

    public String getPageObjectParentId() {
        return pageObjectParentId;
    }

    public void setPageObjectParentId(String pageObjectParentId) {
        this.pageObjectParentId = pageObjectParentId;
    }

    public double getPageStay() {
        return pageStay;
    }

    public void setPageStay(int pageStay) {
        this.pageStay = pageStay;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /**
     * Text form for logging; pageTitle is not part of it.
     */
    @Override
    public String toString() {
        return "PageEvent{" +
                "pageStay=" + pageStay +
                ", pageObjectId='" + pageObjectId + '\'' +
                ", pageObjectName='" + pageObjectName + '\'' +
                ", pageObjectParentId='" + pageObjectParentId + '\'' +
                ", pageObjectParentName='" + pageObjectParentName + '\'' +
                '}';
    }

    @Override
    public void buildRequestParam() {
        // Runs first so the common entries are in place before the page-specific ones are added.
        super.buildRequestParam();
        String actionId = AnalyticConfigManager.getInstance().getItemValue("pageAction");
        param.put("action_id", actionId);
        param.put("page_title", pageTitle);
        param.put("page_object_id", pageObjectId);
        param.put("page_object_name", pageObjectName);
        param.put("page_object_parent_id", pageObjectParentId);
        param.put("page_object_parent_name", pageObjectParentName);
        param.put("page_stay", String.valueOf(pageStay));
        // eventType is assigned here, so it reads "5" only after buildRequestParam has run.
        eventType = "5";
    }

    @Override
    public String returnFuncNo() {
        return "1107000";
    }
}
