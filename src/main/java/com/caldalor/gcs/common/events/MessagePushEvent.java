/*
 * Keeps one RxBus subscription per PushReceiveListener in a shared static map. Registering
 * subscribes the listener to posted MessagePushEvent instances and delivers them on the Android
 * main thread, and unregistering removes and unsubscribes it. sendMessagePushEvent posts an event
 * to the same default bus, so it reaches every listener registered at that moment.
 */
package com.caldalor.gcs.common.events;

import com.caldalor.gcs.msgcenter.PushReceiveListener;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MessagePushEvent {

    /**
     * Lives for the whole process; a listener stays referenced here until it is unregistered.
     */
    public static HashMap<PushReceiveListener, Subscription> listeners = new HashMap<>();

    public static void registerPushMsgListener(final PushReceiveListener listener) {
        // Dropping any earlier subscription first stops a listener registered twice from receiving
        // each event twice.
        unRegisterPushMsgListener(listener);

        Subscription subscription =
                RxBus.getDefault()
                        .toObserverable(MessagePushEvent.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<MessagePushEvent>() {
                    @Override
                    public void call(MessagePushEvent messagePushEvent) {
                        listener.call(messagePushEvent);
                    }
                });

        listeners.put(listener, subscription);
    }

    public static void unRegisterPushMsgListener(PushReceiveListener listener) {
        if (listeners.containsKey(listener)) {
            Subscription subscription = listeners.remove(listener);
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Listeners get the event later on the main thread, not inside this call.
     */
    public static void sendMessagePushEvent(MessagePushEvent messagePushEvent) {
        RxBus.getDefault().post(messagePushEvent);
    }
}
