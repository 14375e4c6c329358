/*
 * Collects an object ID, an action ID and string parameters, then reports them through
 * TkStatisticAgent as one event with the fixed type EventGlobal.EVETYPE_2. The call order is get,
 * then any number of put calls, then event; visitPage reports a page visit on its own.
 */
package aqf.utils;

import com.jalvirex.analytics.TkStatisticAgent;

import java.util.HashMap;

public class EventHelper {
    private String actionID;
    private String objID;
    private HashMap<String, String> mParamMap = new HashMap<String, String>();

    private EventHelper() {
    }

    public static EventHelper get(String objectID, String actionID) {
        return get().setIDs(objectID, actionID);
    }

    private static EventHelper get() {
        return new EventHelper();
    }

    private EventHelper setIDs(String objID, String actionID) {
        this.actionID = actionID;
        this.objID = objID;
        return this;
    }

    public EventHelper put(String key, String value) {
        // A pair with a null key or value is dropped; a repeated key keeps the last value.
        if (mParamMap != null && key != null && value != null) {
            mParamMap.put(key, value);
        }
        return this;
    }

    public boolean event() {
        TkStatisticAgent.onEvent(objID, EventGlobal.EVETYPE_2, actionID, mParamMap);
        // Always returns true whatever onEvent does, so the result carries no status.
        return true;
    }

    public static void visitPage(String objID) {
        if (objID != null) {
            TkStatisticAgent.visitPage(objID);
        }
    }
}
