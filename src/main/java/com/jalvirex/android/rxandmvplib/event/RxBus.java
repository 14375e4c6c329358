/*
 * Process-wide publish/subscribe bus built on one RxJava subject: post pushes into the subject and
 * each toObserverable stream filters it by type, so a subscriber sees only events posted after it
 * subscribed.
 */
package com.jalvirex.android.rxandmvplib.event;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 进程内事件总线：post 的事件发给此刻订阅了该事件类型的所有观察者。
 */
public class RxBus {

    /**
     * Volatile so the double-checked lazy init in getDefault publishes a fully built instance.
     */
    private static volatile RxBus sDefault;

    private final Subject<Object, Object> mBus;

    public RxBus() {
        // Serialized, so events posted from several threads reach each observer one at a time.
        mBus = new SerializedSubject<>(PublishSubject.create());
    }

    /**
     * 全局单例
     */
    public static RxBus getDefault() {
        if (sDefault == null) {
            synchronized (RxBus.class) {
                if (sDefault == null) {
                    sDefault = new RxBus();
                }
            }
        }
        return sDefault;
    }

    /**
     * 发送一个事件
     */
    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * 订阅某一类型（含子类）的事件
     */
    public <T> Observable<T> toObserverable(Class<T> eventType) {
        // ofType also passes subclasses; an event no subscriber's type matches is not delivered
        // anywhere.
        return mBus.ofType(eventType);
    }

    /**
     * 是否有订阅者
     */
    public boolean hasObservers() {
        return mBus.hasObservers();
    }
}
