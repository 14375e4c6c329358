/*
 * Declares the three calls a listener controller receives: a task scheduler, a context, and a view
 * with a mask flag.
 */
package com.android.thinkive.framework.compatible;

import android.content.Context;
import android.view.View;

/**
 * 视图监听控制器：TKActivity / TKFragmentActivity 的 registerListener 先交给它调度器，
 * 再交给它视图（register），最后交给它上下文。
 */
public interface ListenerController {

    void register(int maskFlag, View view);

    void setContext(Context context);

    void setTaskScheduler(TaskScheduler taskScheduler);
}
