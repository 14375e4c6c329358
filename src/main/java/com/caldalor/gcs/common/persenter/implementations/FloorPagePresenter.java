/*
 * Loads the landing-page list for one FloorPageTypeEnum and hands it to the attached
 * IFloorPageView. When the cache is requested, a JSON copy is read from SdCardCache on a child
 * thread and posted back to the main thread through mUiThreadHandler; a non-empty copy is shown
 * first, and a network request follows either way. The network call goes through mModel as an rx
 * Observable, runs on the io scheduler and is observed on the main thread, and its subscriber is
 * kept in the inherited mCompositeSubscription until it completes or errors. A non-empty parsed
 * result is written back to the cache before the view is notified. Cache entries and requests are
 * both keyed by floorPageType.getTemplateName().
 */
package com.caldalor.gcs.common.persenter.implementations;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.android.thinkive.framework.utils.AppUtil;
import com.android.thinkive.framework.utils.GsonUtils;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldalor.gcs.common.entities.implementations.FloorPage;
import com.caldalor.gcs.common.entities.implementations.FloorPageTypeEnum;
import com.caldalor.gcs.common.mvp.models.IFloorPageModel;
import com.caldalor.gcs.common.mvp.view.IFloorPageView;
import com.caldalor.gcs.common.persenter.interfaces.IFloorPagePresenter;
import com.caldalor.gcs.common.utils.ServerResponseHandler;
import com.caldalor.gcs.gcsfoudation.cache.implementaions.SdCardCache;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;

import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FloorPagePresenter extends BasePresenter<IFloorPageView>
        implements IFloorPagePresenter {

    /**
     * Category passed to SdCardCache.getInstance on both read and write, so entries for every page
     * type share it and differ only by template name.
     */
    private static final String CACHE_CATEGORY_FLOOR_PAGE = "FLOOR_PAGE";

    private Context mContext;

    /**
     * Bound to the main looper, so getCachedFloorPages can return its child-thread result to the
     * UI thread whatever thread built the presenter.
     */
    private Handler mUiThreadHandler;

    /**
     * Network model created from IFloorPageModel; its requestFloorPage returns an rx Observable of
     * JSONObject.
     */
    private IFloorPageModel mModel;

    /**
     * Passed as the last argument of every model request; fixed once here.
     */
    private String mCommonHeader;

    public FloorPagePresenter(@NonNull Context context) {
        mContext = context;
        mUiThreadHandler = new Handler(mContext.getMainLooper());
        mModel = new NetWorkBuilder().create(IFloorPageModel.class);
        mCommonHeader = "msgType=3&companyId=TFZQ&systemId=TFZQ";
    }

    @Override
    public void requestFloorPage(@NonNull final FloorPageTypeEnum floorPageType, boolean useCache) {

        // With the cache, a non-empty cached list reaches the view first and the network request
        // runs in both branches, so the view can get onRequestFloorPageSuccess twice, once from
        // the cache and once from the server.
        if (useCache) {
            getCachedFloorPages(floorPageType, new OnGetDataListener<List<FloorPage>>() {
                @Override
                public void onGetData(@Nullable List<FloorPage> data) {
                    // Null means nothing was cached or the cached JSON could not be parsed.
                    if (data == null || data.size() == 0) {
                        requestFloorPage(floorPageType);
                    } else {
                        getMvpView().onRequestFloorPageSuccess(floorPageType, data);
                        requestFloorPage(floorPageType);
                    }
                }

                // getCachedFloorPages only ever calls onGetData, so these two callbacks are not
                // reached from it.
                @Override
                public void onFailure(@NonNull String s, @NonNull Throwable throwable) {
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            requestFloorPage(floorPageType);
        }
    }

    /**
     * Reads and parses on a child thread, then posts the result to the main thread; the listener
     * gets null for a missing or malformed entry.
     */
    private void getCachedFloorPages(@NonNull final FloorPageTypeEnum floorPageType,
                                     @NonNull final OnGetDataListener<List<FloorPage>> listener) {
        ThreadUtils.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                SdCardCache cache = SdCardCache.getInstance(
                        mContext, CACHE_CATEGORY_FLOOR_PAGE);
                String cachedFloorPagesStr = cache.read(floorPageType.getTemplateName());
                List<FloorPage> result = null;
                if (cachedFloorPagesStr != null) {
                    // A JsonSyntaxException leaves result null and also overwrites the stored
                    // entry with null, so the same bad text is not parsed again next time.
                    try {
                        result = GsonUtils.fromJson(cachedFloorPagesStr,
                                new TypeToken<List<FloorPage>>() {
                                }.getType());
                    } catch (JsonSyntaxException e) {
                        // 客户端缓存的 JSON 格式错误, 清除掉不正确的 JSON 
                        cache.write(floorPageType.getTemplateName(), null);
                    }
                }
                // Copied into a final local because the anonymous Runnable can only capture final
                // variables.
                final List<FloorPage> finalResult = result;
                mUiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGetData(finalResult);
                    }
                });
            }
        });
    }

    /**
     * Network path: the subscriber is added to mCompositeSubscription before subscribe, and
     * removes itself on completion or error.
     */
    private void requestFloorPage(@NonNull final FloorPageTypeEnum floorPageType) {
        final Subscriber<JSONObject> subscriber = new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {
                                mCompositeSubscription.remove(this);
                            }

                            @Override
                            public void onError(Throwable e) {
                                mCompositeSubscription.remove(this);
                                getMvpView().onRequestFloorPageFailure(floorPageType,
                                        String.format("获取落地页数据失败, 落地页类型:%1$s",
                                                floorPageType.getTemplateName()));
                            }

                            @Override
                            public void onNext(JSONObject data) {
                                // A null response, a server error, or an empty list all end in the
                                // same failure message built from the template name.
                                if (data == null) {
                                    getMvpView().onRequestFloorPageFailure(floorPageType,
                                            String.format("获取落地页数据失败, 落地页类型:%1$s",
                                            floorPageType.getTemplateName()));
                                } else {
                                    List<FloorPage> floorPages = parseFloorPageBeans(data);
                                    if (floorPages == null || floorPages.size() == 0) {
                                        getMvpView().onRequestFloorPageFailure(floorPageType,
                                                String.format("获取落地页数据失败, 落地页类型:%1$s",
                                                floorPageType.getTemplateName()));
                                    } else {
                                        // Cached before the view is notified; because of observeOn
                                        // this disk write runs on the main thread.
                                        cacheFloorPages(floorPageType, floorPages);
                                        getMvpView().onRequestFloorPageSuccess(floorPageType,
                                                floorPages);
                                    }
                                }

                            }
                        };
        mCompositeSubscription.add(subscriber);
        // Arguments are positional for the model interface: the logged-in user's suid, the
        // template name, the app's native build number and the common header go in among fixed
        // values.
        mModel.requestFloorPage(
                        "740100",
                        "",
                        "",
                        UserManager.getInstance().getLoggingInUserInfo().suid,
                        "1",
                        floorPageType.getTemplateName(),
                        "2",
                        String.valueOf(AppUtil.getNativeBuild(mContext)),
                        mCommonHeader)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
    }

    /**
     * ServerResponseHandler.handle turns the response into a typed list; its ErrorException is
     * mapped to null, so the caller treats a server-declared error the same as an empty result.
     */
    @Nullable
    private List<FloorPage> parseFloorPageBeans(@NonNull JSONObject data) {
        //noinspection UnusedAssignment
        List<FloorPage> result = null;
        try {
            result = ServerResponseHandler.handle(data,
                    new TypeToken<List<FloorPage>>() {
                    }.getType());
        } catch (ServerResponseHandler.ErrorException e) {
            result = null;
        }
        return result;
    }

    /**
     * Stores the list as Gson JSON under the template name, replacing any earlier entry;
     * getCachedFloorPages reads it back with the same List<FloorPage> TypeToken.
     */
    private void cacheFloorPages(@NonNull FloorPageTypeEnum floorPageType,
                                 @NonNull List<FloorPage> floorPages) {
        SdCardCache cache = SdCardCache.getInstance(
                mContext, CACHE_CATEGORY_FLOOR_PAGE);
        cache.write(floorPageType.getTemplateName(), GsonUtils.toJson(floorPages));
    }
}
