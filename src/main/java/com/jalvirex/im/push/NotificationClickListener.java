/*
 * Single-method hook letting the app choose the Intent for a tapped notification.
 */
package com.jalvirex.im.push;

import android.content.Intent;

/**
 * 决定点击推送通知后打开的页面；返回 null 时打开应用的启动页
 */
public interface NotificationClickListener {

    Intent onNotificationClick(TKNotificationMessage message);
}
