package com.android.jalvirex.framework.compatible;

/**
 * 任务回调定义：交给 TaskScheduler 执行的任务实现 SchedulerCallBack，
 * 在工作线程里通过 MessageAction 把结果送回界面线程。
 */
public class CallBack {

    public interface SchedulerCallBack {
        void handler(MessageAction messageAction);
    }
}
