/*
 * Keeps the host activity and a page name for subclasses and hands view events to a controller.
 * mActivity stays null until onAttach runs, so subclasses should use it only after attachment.
 */
package com.caldalor.gcs.common.fragments;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.caldalor.gcs.common.fragments.absimplementations.TfzqBaseFragment;
import com.caldalor.gcs.info.base.AbsBaseController;

/**
 * 页面 fragment 基类：子类在 init / lazilyInit 中按需要的顺序调用 findViews、initData、initViews、
 * setListeners；视图事件通过 registerListener 交给控制器。name 是页面名称（如资讯栏目名）。
 */
public abstract class AbsBaseFragment extends TfzqBaseFragment {

    /** 所在的 Activity，onAttach 时设置 */
    protected FragmentActivity mActivity;

    /**
     * Set only through setName, and null until a caller assigns it.
     */
    private String mName;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    protected abstract void findViews(View view);

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void setListeners();

    protected abstract void setTheme();

    /**
     * 把 view 的 eventType 事件交给 controller 处理；view 为 null 时不处理
     */
    protected void registerListener(int eventType, View view, AbsBaseController controller) {
        // A null controller is skipped as well, so nothing is registered and no error is raised.
        if (view != null && controller != null) {
            controller.register(eventType, view);
        }
    }
}
