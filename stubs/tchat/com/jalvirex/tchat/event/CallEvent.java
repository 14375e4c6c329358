// Stand-in for the vendor video-chat SDK module (com.jalvirex.tchat.event): a call control event that TChatSdk posts on the EventBus.
package com.jalvirex.tchat.event;

public class CallEvent {

    private final int callType;
    private final int id;
    private final int event;
    private final int result;
    private final int from;
    private final String userLabel;

    public CallEvent(int callType, int id, int event, int result, int from, String userLabel) {
        this.callType = callType;
        this.id = id;
        this.event = event;
        this.result = result;
        this.from = from;
        this.userLabel = userLabel;
    }

    @Override
    public String toString() {
        return "CallEvent{callType=" + callType + ", id=" + id + ", event=" + event + ", result=" + result
                + ", from=" + from + ", userLabel=" + userLabel + "}";
    }
}
