package com.jalvirex.android.rxandmvplib.mvp;

/**
 * MVP 中 View 层的基础接口。
 */
public interface IMvpView {

    /**
     * 请求失败的统一回调
     */
    void onFailure(Throwable throwable);
}
