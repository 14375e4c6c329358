// Stand-in for the vendor video-chat SDK module (com.jalvirex.tchat.event): a notification that TChatSdk posts on the EventBus.
package com.jalvirex.tchat.event;

public class NotifyEvent {

    private final int notifyMsg;
    private final int wparam;
    private final int lparam;

    public NotifyEvent(int notifyMsg, int wparam, int lparam) {
        this.notifyMsg = notifyMsg;
        this.wparam = wparam;
        this.lparam = lparam;
    }

    public int getNotifyMsg() {
        return notifyMsg;
    }

    public int getWparam() {
        return wparam;
    }

    public int getLparam() {
        return lparam;
    }

    @Override
    public String toString() {
        return "NotifyEvent{notifyMsg=" + notifyMsg + ", wparam=" + wparam + ", lparam=" + lparam + "}";
    }
}
