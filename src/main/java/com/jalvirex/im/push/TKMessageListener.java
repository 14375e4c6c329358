/*
 * Single callback receiving each parsed push message as a TKNotificationMessage.
 */
package com.jalvirex.im.push;

/**
 * 收到推送消息的监听，由 TKPush.addMessageListener 注册；注册了监听时不再发通知栏通知
 */
public interface TKMessageListener {

    void onMessageReceived(TKNotificationMessage message);
}
