package com.caldalor.gcs.info.bll;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.caldalor.gcs.info.beans.InfoListBean;

import java.util.List;

/**
 * 负责资讯列表信息的请求
 */

public interface IInfoListPresenter {

    /**
     * 为某个栏目请求资讯列表
     * @param useCache 是否优先使用缓存
     * @param catalogId 栏目id
     * @param pageNumber 资讯列表页码
     * @param onGetInfoListListener
     * @param onGetInfoBannersListener
     */
    void requestInfoList(boolean useCache, @NonNull String catalogId, int pageNumber,
                         @Nullable OnGetDataListener<List<InfoListBean>> onGetInfoListListener,
                         @Nullable OnGetDataListener<List<InfoListBean>> onGetInfoBannersListener);

}
