package com.caldalor.gcs.info.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.caldalor.gcs.info.base.AbsBaseController;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 资讯页面基类：子类在 onCreate 中调用 findViews、initData、initViews、setListeners；
 * start(fragment) 把页面 fragment 放入 setContainerId() 的容器，第一个作为根页面，之后的入返回栈。
 */
public abstract class AbsBasicActivity extends FragmentActivity {

    private FragmentAnimator mFragmentAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentAnimator = onCreateFragmentAnimator();
    }

    protected abstract void findViews();

    protected abstract void initData();

    protected void initViews() {
    }

    protected abstract void setListeners();

    /**
     * Fragment 容器的 id
     */
    protected abstract int setContainerId();

    /**
     * 页面切换动画，子类可以替换
     */
    protected FragmentAnimator onCreateFragmentAnimator() {
        return null;
    }

    public FragmentAnimator getFragmentAnimator() {
        return mFragmentAnimator;
    }

    /**
     * 打开一个页面 fragment
     */
    public void start(SupportFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        boolean isRoot = fragmentManager.findFragmentById(setContainerId()) == null;
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isRoot) {
            transaction.add(setContainerId(), fragment, fragment.getClass().getName());
        } else {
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
        if (top instanceof SupportFragment && ((SupportFragment) top).onBackPressedSupport()) {
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        super.onBackPressed();
    }

    protected void registerListener(int eventType, View view, AbsBaseController controller) {
        if (view != null && controller != null) {
            controller.register(eventType, view);
        }
    }
}
