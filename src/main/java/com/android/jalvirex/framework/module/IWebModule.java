/*
 * Adds to IModule one entry point that takes a non-null AppMessage for the module's web pages.
 */
package com.android.jalvirex.framework.module;

import android.support.annotation.NonNull;

import com.android.jalvirex.framework.message.AppMessage;

/**
 * 带 H5 页面的模块：ModuleManager.sendMessageByWebModule 通过它把消息交给模块的页面。
 */
public interface IWebModule extends IModule {

    void sendMessageByWebModule(@NonNull AppMessage appMessage);
}
