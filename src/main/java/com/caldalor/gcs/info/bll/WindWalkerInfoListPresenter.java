/*
 * Loads the wind-walker info list one page at a time from a network model built by NetWorkBuilder.
 * Each successful page is saved as JSON in an SdCardCache category keyed by page number. With the
 * cache enabled, the cached page is read on a child thread and posted to the main thread. Then the
 * network request runs anyway, so a listener can get onGetData twice: first from the cache, then
 * with fresh data. The network call runs on the IO scheduler, and its results arrive on the
 * Android main thread.
 */
package com.caldalor.gcs.info.bll;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.android.thinkive.framework.utils.GsonUtils;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldalor.gcs.common.entities.implementations.WindWalkerInfo;
import com.caldalor.gcs.common.utils.ServerResponseHandler;
import com.caldalor.gcs.gcsfoudation.cache.implementaions.SdCardCache;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.info.model.interfaces.IWindWalkerInfoModel;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;

import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WindWalkerInfoListPresenter {

    /**
     * The cache category shared by reading and writing, so both sides find the same per-page
     * entries.
     */
    private static final String CACHE_CATEGORY_WIND_WALKER_INFO = "WIND_WALKER_INFO";
    private Context mContext;
    /**
     * Bound to the main looper so results read from the cache on a child thread reach the listener
     * on the UI thread.
     */
    private Handler mUiThreadHandler;
    private IWindWalkerInfoModel mModel;
    private String mCommonHeader;

    public WindWalkerInfoListPresenter(@NonNull Context context) {
        mContext = context;
        mUiThreadHandler = new Handler(mContext.getMainLooper());
        mModel = new NetWorkBuilder().create(IWindWalkerInfoModel.class);
        // A fixed header string sent unchanged with every list request.
        mCommonHeader = "msgType=3" +
                "&companyId=TFZQ" +
                "&systemId=TFZQ";

    }

    public void requestInfoList(boolean useCache, final int pageNumber, @Nullable final OnGetDataListener<List<WindWalkerInfo>> listener) {
        if (useCache) {
            getCachedWindWalkerInfoList(pageNumber, new OnGetDataListener<List<WindWalkerInfo>>() {
                @Override
                public void onGetData(@Nullable List<WindWalkerInfo> bean) {
                    // A missing or empty cached page goes straight to the network. A non-empty
                    // page is delivered first and then refreshed from the network.
                    if (null == bean || bean.size() == 0) {
                        requestInfoList(pageNumber, listener);
                    } else {
                        if (null != listener) {
                            listener.onGetData(bean);
                        }
                        requestInfoList(pageNumber, listener);
                    }
                }

                // The cache reader only ever calls onGetData, so these callbacks stay empty.
                @Override
                public void onFailure(@NonNull String message, @NonNull Throwable ex) {

                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            requestInfoList(pageNumber, listener);
        }
    }

    private void getCachedWindWalkerInfoList(final int pageNumber, @NonNull final OnGetDataListener<List<WindWalkerInfo>> listener) {
        // Reads the cache file off the calling thread; the result is handed back only through
        // mUiThreadHandler.
        ThreadUtils.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                SdCardCache cache = SdCardCache.getInstance(mContext, CACHE_CATEGORY_WIND_WALKER_INFO);
                List<WindWalkerInfo> result;
                // The cache key is the page number as text, for example page 3 reads entry "3".
                String json = cache.read(String.valueOf(pageNumber));
                if (null != json) {
                    try {
                        result = GsonUtils.fromJson(json, new TypeToken<List<WindWalkerInfo>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        // Writes null over the entry whose JSON failed to parse, so the next read
                        // finds no data and falls through to the network.
                        cache.write(String.valueOf(pageNumber), null);//如果解析出错，则清除对应的缓存数据
                        result = null;
                    }
                } else {
                    result = null;
                }
                final List<WindWalkerInfo> finalResult = result;
                // Posting keeps the callback on the UI thread even though the read happened on a
                // child thread.
                mUiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGetData(finalResult);
                    }
                });
            }
        });
    }

    private void requestInfoList(final int pageNumber, @Nullable final OnGetDataListener<List<WindWalkerInfo>> listener) {
        // The current user's suid is sent with each request, so the list is fetched per logged-in
        // user.
        String userSuid = UserManager.getInstance().getLoggingInUserInfo().suid;
        // Sends a fixed literal id, the user suid, the page number and a page size of 20 as
        // strings, plus the shared header.
        mModel.requestInfoList("677134", userSuid, String.valueOf(pageNumber), String.valueOf(20), mCommonHeader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // Drops the subscription once the stream ends so the subscriber is not
                        // held after completion.
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        unsubscribe();
                        if (listener != null) {
                            listener.onFailure("获取风行资讯列表失败", new Exception(e));
                        }
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            List<WindWalkerInfo> results = ServerResponseHandler.handle(jsonObject,
                                    new TypeToken<List<WindWalkerInfo>>(){}.getType());
                            // Caching and delivery both sit behind the listener check, so with a
                            // null listener a fetched page is neither stored nor passed on.
                            if (listener != null) {
                                // Writes the cache before notifying, so a cached read started from
                                // the listener already sees this page; this write runs on the main
                                // thread because onNext is observed there.
                                cacheInfoList(pageNumber, results);
                                listener.onGetData(results);
                            }
                        } catch (ServerResponseHandler.ErrorException e) {
                            if (listener != null) {
                                listener.onFailure("解析封信资讯列表失败",e);
                            }
                        }
                    }
                });
    }

    /**
     * Overwrites the entry for this page with the Gson form of the list, replacing any earlier
     * copy.
     */
    private void cacheInfoList(int pageNumber, @Nullable List<WindWalkerInfo> infoList) {
        final SdCardCache cache = SdCardCache.getInstance(mContext, CACHE_CATEGORY_WIND_WALKER_INFO);
        cache.write(String.valueOf(pageNumber), GsonUtils.toJson(infoList));
    }
}
