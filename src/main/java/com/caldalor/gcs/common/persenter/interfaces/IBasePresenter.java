/*
 * Contract for attaching, detaching and querying a presenter's view.
 */
package com.caldalor.gcs.common.persenter.interfaces;

public interface IBasePresenter<T> {

    void attachView(T mvpView);

    void detachView();

    boolean isViewAttached();

    T getView();
}
