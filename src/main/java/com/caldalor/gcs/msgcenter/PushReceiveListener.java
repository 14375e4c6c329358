/*
 * An RxJava Action1 callback for MessagePushEvent values, adding no members.
 */
package com.caldalor.gcs.msgcenter;

import com.caldalor.gcs.common.events.MessagePushEvent;

import rx.functions.Action1;

public interface PushReceiveListener extends Action1<MessagePushEvent> {
}
