/*
 * Base class for view controllers: it stores the context and task scheduler it is handed. register
 * is an empty hook that subclasses override to attach listeners to the view.
 */
package com.android.jalvirex.framework.compatible;

import android.content.Context;
import android.view.View;

import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.compatible.TaskScheduler;

/**
 * 界面控制器基类：页面通过 registerListener 把视图交给控制器，控制器在 register 中挂上监听。
 */
public abstract class ListenerControllerAdapter implements ListenerController {

    private Context mContext;
    private TaskScheduler mTaskScheduler;

    /**
     * Does nothing by default. TKFragmentActivity.registerListener calls it after setTaskScheduler
     * but before setContext, so inside an override getContext() still returns the previous
     * context, or null on first use.
     */
    @Override
    public void register(int maskFlag, View view) {
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void setTaskScheduler(TaskScheduler taskScheduler) {
        mTaskScheduler = taskScheduler;
    }

    public TaskScheduler getTaskScheduler() {
        return mTaskScheduler;
    }
}
