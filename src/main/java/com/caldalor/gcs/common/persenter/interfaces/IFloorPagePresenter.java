/*
 * Presenter contract for loading one landing-page type, from the cache first when useCache is true
 * and then from the server.
 */
package com.caldalor.gcs.common.persenter.interfaces;

import android.support.annotation.NonNull;

import com.caldalor.gcs.common.entities.implementations.FloorPageTypeEnum;

public interface IFloorPagePresenter {

    /**
     * 用于从服务器请求某种类型的落地页数据.
     * @param floorPageType 落地页类型
     * @param useCache 是否使用缓存
     */
    void requestFloorPage(@NonNull FloorPageTypeEnum floorPageType, boolean useCache);
}
