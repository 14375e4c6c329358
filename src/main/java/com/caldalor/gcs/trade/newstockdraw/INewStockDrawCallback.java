/*
 * View callbacks through which the presenter reports a draw request's outcome: a parsed result
 * list on success, or error text on failure.
 */
package com.caldalor.gcs.trade.newstockdraw;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;

import java.util.List;

public interface INewStockDrawCallback extends IMvpView {
    void onGetNewsShareSignSuccess(List<NewStockDrawBean> list);

    /**
     * 获取新股抽签失败回调
     */
    void onGetNewsShareSignFailure(String error_info);

}
