/*
 * Base activity for quotation screens that keeps resume and leave-animation state for subclasses.
 * It also connects list-module controllers to the framework's task scheduler, a module id and this
 * activity.
 */
package com.jalvirex.android.quotation.activities;

import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.thinkive.framework.ThinkiveInitializer;
import com.jalvirex.android.quotation.controllers.BasicFragmentController;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;

/**
 * 行情模块 Activity 的基础类。子类在 onCreate 中自己调用 findViews / initData / initViews / setListeners。
 */
public abstract class BasicQuotationActivity extends TKFragmentActivity {

    /**
     * 是否已经 onResume 过；子类用它让首次 onResume 才加载数据
     */
    protected boolean isResumed = false;

    /**
     * 页面切换动画类型，0 表示使用系统默认的切换效果
     */
    private int mAnimType = 0;

    /**
     * 设置离开本页面时的切换动画类型
     */
    public void setAnimType(int animType) {
        mAnimType = animType;
    }

    public int getAnimType() {
        return mAnimType;
    }

    /**
     * 给列表模块注册控制器，与 BasicListFragment 的同名方法相同：先给调度器，再注册，最后给上下文。
     */
    public void registerListener(int resId, IModule iModule, BasicFragmentController basicFragmentController) {
        // The scheduler comes from the shared ThinkiveInitializer instance, so every controller
        // registered through here gets the same one, and this activity becomes its context.
        basicFragmentController.setTaskScheduler(ThinkiveInitializer.getInstance().getScheduler());
        basicFragmentController.register(resId, iModule);
        basicFragmentController.setContext(this);
    }
}
