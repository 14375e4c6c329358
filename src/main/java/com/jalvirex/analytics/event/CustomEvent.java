/*
 * Custom or click event. Unlike the other events, its action id comes from setActionId rather than
 * from config. buildRequestParam adds xpath, page level, controller, menu, route and action id,
 * then copies any extra attributes on top.
 */
package com.jalvirex.analytics.event;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @description 自定义事件类
 */
public class CustomEvent extends BaseEvent {

    private String actionId;
    private String route;
    private String pageLevel;
    private String menuId;
    private String controllerId;
    private String xpath;
    /**
     * Extra key/value pairs merged into the request; may be null.
     */
    private HashMap<String, String> attrs;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getXpath() {
        return xpath;
    }

    public void setXpath(String xpath) {
        this.xpath = xpath;
    }

    public String getPageLevel() {
        return pageLevel;
    }

    public void setPageLevel(String pageLevel) {
        this.pageLevel = pageLevel;
    }

    public String getControllerId() {
        return controllerId;
    }

    public void setControllerId(String controllerId) {
        this.controllerId = controllerId;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public HashMap<String, String> getAttrs() {
        return attrs;

    }

    public void setAttrs(HashMap<String, String> attrs) {
        this.attrs = attrs;
    }

    @Override
    public void buildRequestParam() {
        super.buildRequestParam();
        param.put("xpath", xpath);
        param.put("page_level", pageLevel);
        param.put("controller_id", controllerId);
        param.put("menu_id", menuId);
        param.put("route", route);
        param.put("action_id", actionId);
        // Attributes are copied after the standard keys, so they win on a clash: attrs
        // {"route":"x"} replaces the route set above. A null attrs map adds nothing.
        if (attrs != null) {
            Iterator<Map.Entry<String, String>> it = attrs.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                param.put(key, value);
            }
        }
        // Setting the type last means attributes cannot override it through the eventType field.
        eventType = EVENT_TYPE_CUSTOM;
    }

    @Override
    public String returnFuncNo() {
        return "1107000";
    }
}
