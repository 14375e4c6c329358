package com.jalvirex.android.quotation.controllers;

import com.android.jalvirex.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;

/**
 * 行情列表页面的控制器基础类：除了给 View 注册监听（register(int, View)），还给列表模块注册监听。
 */
public abstract class BasicFragmentController extends ListenerControllerAdapter {

    /**
     * 按 modelId 给模块设置本控制器实现的监听（如 1001 条目点击、1002 视图点击）
     */
    public abstract void register(int modelId, IModule module);
}
