/*
 * Base activity that hosts SupportFragment pages in a single container given by setContainerId().
 * start adds the first page as the root and replaces it with later pages on the back stack.
 * onBackPressed unwinds in the same order: the top page first, then the back stack, then the
 * activity itself. onCreate creates the page-switch animator once and passes restored state to
 * onHandleSaveInstancState.
 */
package com.caldalor.gcs.common.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import android.view.View;

import com.caldalor.gcs.info.base.AbsBaseController;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 页面基类：子类在 onCreate 中按需要的顺序调用 findViews、initData、initViews、setListeners，
 * 视图事件通过 registerListener 交给控制器处理。
 */
public abstract class AbsBasicActivity extends TKFragmentActivity {

    private FragmentAnimator mFragmentAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per onCreate; getFragmentAnimator returns this stored instance instead of
        // calling the factory again.
        mFragmentAnimator = onCreateFragmentAnimator();
        if (savedInstanceState != null) {
            // Only runs when the activity is rebuilt; a fresh start skips it.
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
    protected void initViews() {
    }

    /**
     * 设置监听
     */
    protected abstract void setListeners();

    /**
     * Fragment 容器的 id
     */
    protected abstract int setContainerId();

    /**
     * 页面切换动画，子类可以替换
     */
    protected FragmentAnimator onCreateFragmentAnimator() {
        // Null means no custom animator.
        return null;
    }

    public FragmentAnimator getFragmentAnimator() {
        return mFragmentAnimator;
    }

    /**
     * 把页面 fragment 放入 setContainerId() 的容器：第一个作为根页面，之后的入返回栈
     */
    public void start(SupportFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // An empty container means this is the first page.
        boolean isRoot = fragmentManager.findFragmentById(setContainerId()) == null;
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isRoot) {
            // The root page is added without a back-stack entry, so back from it reaches
            // super.onBackPressed and closes the activity.
            transaction.add(setContainerId(), fragment, fragment.getClass().getName());
        } else {
            // Later pages replace the current one, and the back-stack entry is named after the
            // fragment class, so popBackStack restores the previous page.
            transaction.replace(setContainerId(), fragment, fragment.getClass().getName());
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
    }

    /**
     * 先交给当前页面 fragment 处理，再退回上一个页面，最后关闭页面
     */
    @Override
    public void onBackPressed() {
        Fragment top = getSupportFragmentManager().findFragmentById(setContainerId());
        // A page that consumes back stops all further handling.
        if (top instanceof SupportFragment && ((SupportFragment) top).onBackPressedSupport()) {
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 把 view 的 eventType 事件交给 controller 处理；view 为 null 时不处理
     */
    protected void registerListener(int eventType, View view, AbsBaseController controller) {
        // A null view or controller is silently ignored, so optional views can be registered
        // without checks.
        if (view != null && controller != null) {
            controller.register(eventType, view);
        }
    }
}
