package com.caldalor.gcs.info.base;

import android.view.View;

/**
 * 界面控制器基类：页面通过 registerListener(eventType, view, controller) 把视图交给控制器，
 * 控制器按事件类型给视图设置对应的监听器。
 */
public abstract class AbsBaseController {

    /** 点击事件（View.OnClickListener） */
    public static final int ON_CLICK = 7974913;
    /** 选中状态改变事件（CompoundButton.OnCheckedChangeListener） */
    public static final int ON_CHECK_CHANGE = 4975;

    /**
     * 给 view 注册 eventType 对应的监听器，未知的事件类型不处理
     */
    public abstract void register(int eventType, View view);
}
