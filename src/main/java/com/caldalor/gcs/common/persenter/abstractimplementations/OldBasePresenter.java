package com.caldalor.gcs.common.persenter.abstractimplementations;

import com.caldalor.gcs.common.persenter.interfaces.IBasePresenter;

import java.lang.ref.WeakReference;

/**
 * Presenter bound to one view, held weakly so a pending request does not keep a closed page alive.
 * Requests check isViewAttached before delivering results.
 */
public abstract class OldBasePresenter<T> implements IBasePresenter<T> {

    private WeakReference<T> mViewRef;

    @Override
    public void attachView(T mvpView) {
        mViewRef = new WeakReference<>(mvpView);
    }

    @Override
    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    @Override
    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    @Override
    public T getView() {
        return mViewRef == null ? null : mViewRef.get();
    }
}
