/*
 * Requests one page of an info catalog through Request200002. It sends page number, a fixed page
 * size of 20 and the catalog id. It either replays cached data or goes to the network, never both
 * in one call. A single response can feed two independent listeners, one for the list and one for
 * banners, each read from its own Bundle key.
 */
package com.caldalor.gcs.info.bll;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.caldalor.gcs.info.beans.InfoListBean;
import com.caldalor.gcs.info.interfaces.IRequestAction;
import com.caldalor.gcs.info.requests.Request200002;
import com.caldalor.gcs.info.tools.InfoTools;

import java.util.HashMap;
import java.util.List;

public class InfoListPresenter implements IInfoListPresenter {

    private Context mContext;

    public InfoListPresenter(@NonNull Context context) {
        mContext = context;
    }

    @Override
    public void requestInfoList(boolean useCache, @NonNull String catalogId, int pageNumber,
                                @Nullable final OnGetDataListener<List<InfoListBean>> onGetInfoListListener,
                                @Nullable final OnGetDataListener<List<InfoListBean>> onGetInfoBannersListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("curpage", String.valueOf(pageNumber));
        // Page size is fixed at 20 rows per page.
        params.put("rowofpage", String.valueOf(20));
        params.put("catalogid", catalogId);
        // For catalogId "5" and pageNumber 2 this gives "0&catalogid=5Request2000022", so each
        // catalog and page pair gets its own id.
        final String msgId = "0&catalogid=" + catalogId + "Request200002" + pageNumber; //接口标识
        Request200002 request = new Request200002(msgId, params, new IRequestAction() {
            @Override
            public void onSuccess(Context context, Bundle bundle) {
                // The two listeners are checked separately, so a caller may pass only one and
                // still get its part of the same response.
                if (null != onGetInfoListListener) {
                    List<InfoListBean> infolist = bundle.getParcelableArrayList("Request200002");
                    onGetInfoListListener.onGetData(infolist);
                }
                if (null != onGetInfoBannersListener) {
                    List<InfoListBean> bannersList = bundle.getParcelableArrayList("Request200002_banner");
                    onGetInfoBannersListener.onGetData(bannersList);
                }
            }

            @Override
            public void onFailed(Context context, Bundle bundle) {
                String error_info = bundle.getString("error_info");
                // Fills in a default message when the Bundle has no error_info, so the failure
                // callbacks always get a non-null text.
                error_info = null != error_info ? error_info : "获取资讯列表数据失败";
                if (null != onGetInfoListListener) {
                    onGetInfoListListener.onFailure(error_info, new Exception(error_info));
                }
                if (null != onGetInfoBannersListener) {
                    onGetInfoBannersListener.onFailure(error_info, new Exception(error_info));
                }
            }
        });
        if (useCache) {
            // The cache lookup key repeats the prefix: for the example above it is
            // "Request2000020&catalogid=5Request2000022". This branch issues no network request at
            // all.
            request.getCacheData(InfoTools.getDataByMsg(mContext, "Request200002" + msgId));
        } else {
            request.request();
        }
    }
}
