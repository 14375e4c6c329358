package com.caldalor.gcs.common.activities;

import android.os.Bundle;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import android.view.View;

import com.caldalor.gcs.info.base.AbsBaseController;

/**
 * 页面基类：子类在 onCreate 中按需要的顺序调用 findViews、initData、initViews、setListeners，
 * 视图事件通过 registerListener 交给控制器处理。
 */
public abstract class AbsBasicActivity extends TKFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            onHandleSaveInstancState(savedInstanceState);
        }
    }

    /**
     * 页面被系统回收后重建时调用，参数为保存的状态
     */
    protected void onHandleSaveInstancState(Bundle savedInstanceState) {
    }

    /**
     * 查找视图
     */
    protected abstract void findViews();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化视图
     */
    protected abstract void initViews();

    /**
     * 设置监听
     */
    protected abstract void setListeners();

    /**
     * Fragment 容器的 id
     */
    protected abstract int setContainerId();

    /**
     * 把 view 的 eventType 事件交给 controller 处理；view 为 null 时不处理
     */
    protected void registerListener(int eventType, View view, AbsBaseController controller) {
        if (view != null && controller != null) {
            controller.register(eventType, view);
        }
    }
}
