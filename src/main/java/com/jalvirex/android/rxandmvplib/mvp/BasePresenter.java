package com.jalvirex.android.rxandmvplib.mvp;

import rx.subscriptions.CompositeSubscription;

/**
 * MVP 中 Presenter 的基础类：持有 View，并收集请求的订阅，在 detachView 时取消仍在进行的请求。
 *
 * @param <T> View 类型
 */
public class BasePresenter<T extends IMvpView> {

    /**
     * 子类把每个请求的订阅加到这里；完成的订阅由子类自己移除。
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private T mMvpView;

    public BasePresenter() {
    }

    /**
     * 绑定 View（可以为null，表示没有界面的调用者）
     */
    public void attachView(T mvpView) {
        mMvpView = mvpView;
    }

    /**
     * 解除 View，取消所有未完成的请求；之后还可以再次 attachView 并发起请求。
     */
    public void detachView() {
        mMvpView = null;
        mCompositeSubscription.clear();
    }

    public T getMvpView() {
        return mMvpView;
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }
}
