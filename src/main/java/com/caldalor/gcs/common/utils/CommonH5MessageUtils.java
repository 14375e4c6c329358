/*
 * Tells the web module that the screen size changed, by sending an AppMessage numbered 50999 with
 * no payload.
 */
package com.caldalor.gcs.common.utils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.module.ModuleManager;

/**
 * 与 公有的 H5消息 相关工具类.
 */
public final class CommonH5MessageUtils {

  private CommonH5MessageUtils() {}

  /**
   * 通知 屏幕大小发生了变化.
   */
  public static void notifyScreenSizeChanged() {
    // 50999: 屏幕大小变化 消息号
    AppMessage appMessage = new AppMessage(50999, null);
    ModuleManager.getInstance()
                 .sendMessageByWebModule(appMessage);
  }
}
