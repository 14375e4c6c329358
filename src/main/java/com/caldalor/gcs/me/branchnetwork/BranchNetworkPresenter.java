/*
 * Supplies branch data and the user's province to the branch screens. getAllBranchNetwork sends
 * one request on an IO thread, turns the JSON reply into a list of BranchNetwork, and passes
 * either that list or an error message to the listener. While the request runs, its subscriber
 * stays in the presenter's subscription set. getProvince answers at once when a province is
 * already known; otherwise it starts locating and polls on its own thread. Both paths go through
 * saveLocation before returning the province.
 */
package com.caldalor.gcs.me.branchnetwork;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.BranchNetwork;
import com.caldalor.gcs.common.utils.PreferencesUtils;
import com.caldalor.gcs.common.utils.ServerResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.jalvirex.analytics.location.LocationHelper;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.android.rxandmvplib.mvp.IMvpView;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;

import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 营业网点：从服务器取全部网点（IBranchNetworkModel，COMMON_URL_SOA），并给出当前所在省份。
 * 省份和经纬度来自定位（LocationHelper）；经纬度存入 key_location_latitude / key_location_longitude，
 * 附近网点按它计算距离，地图页按它规划路线。结果都经 listener 返回，回调线程不定。
 */
public class BranchNetworkPresenter extends BasePresenter<IMvpView> implements IBranchNetworkPresenter {

    /** 查询营业网点的功能号 */
    static final String FUNC_NO_BRANCH_NETWORK = "720024";
    /** 营业网点所在的分类 */
    static final String BRANCH_NETWORK_TAXONOMY_ID = "1";

    /**
     * Package-visible so other classes in this package can read the coordinates saved by
     * saveLocation.
     */
    static final String KEY_LOCATION_LATITUDE = "key_location_latitude";
    static final String KEY_LOCATION_LONGITUDE = "key_location_longitude";

    /** 尚无定位结果时，等待一次定位的最长时间和查询间隔 */
    private static final long LOCATION_WAIT_MILLIS = 10 * 1000L;
    /**
     * With a 10 s limit and 500 ms steps, the worker checks for a province about 20 times before
     * giving up.
     */
    private static final long LOCATION_POLL_MILLIS = 500L;

    /**
     * Application context, so a request or polling thread that outlives a screen does not keep an
     * activity.
     */
    private final Context mContext;
    private final IBranchNetworkModel mModel;
    /**
     * Sent unchanged with every branch request.
     */
    private final String mCommonHead = "msgType=3&companyId=TFZQ&systemId=TFZQ";

    public BranchNetworkPresenter(@NonNull Context context) {
        mContext = context.getApplicationContext();
        // Each call on this model returns an observable for one request.
        mModel = new NetWorkBuilder().create(IBranchNetworkModel.class);
    }

    @Override
    public void getAllBranchNetwork(@NonNull final OnGetDataListener<List<BranchNetwork>> listener) {
        final Subscriber<JSONObject> subscriber = new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {
                                // Removing itself keeps the subscription set from growing over
                                // repeated calls.
                                mCompositeSubscription.remove(this);
                            }

                            @Override
                            public void onError(Throwable e) {
                                mCompositeSubscription.remove(this);
                                // Falls back to a local string when the error has no message, so
                                // the listener never gets null text.
                                String message = e.getMessage() == null
                                        ? mContext.getString(R.string.invalid_server_response) : e.getMessage();
                                listener.onFailure(message, e);
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                try {
                                    // handle throws ErrorException when the reply reports an
                                    // error; that case goes to onFailure instead of onGetData, and
                                    // onError is not reached for it.
                                    List<BranchNetwork> data = ServerResponseHandler.handle(jsonObject,
                                            new TypeToken<List<BranchNetwork>>() {
                                            }.getType());
                                    listener.onGetData(data);
                                } catch (ServerResponseHandler.ErrorException e) {
                                    listener.onFailure(e.getErrorInfo(), e);
                                }
                            }
                        };
        // Added before subscribing so it is tracked even if the request finishes at once.
        mCompositeSubscription.add(subscriber);
        // Only subscribeOn is set, so onNext and the listener run on the IO thread, and callers
        // must switch to the UI thread themselves.
        mModel.getBranchNetworkByProvince(FUNC_NO_BRANCH_NETWORK, BRANCH_NETWORK_TAXONOMY_ID, mCommonHead)
                        .subscribeOn(Schedulers.io())
                        .subscribe(subscriber);
    }

    /**
     * 当前所在省份；还没有定位结果时先启动一次定位，最多等待 LOCATION_WAIT_MILLIS，仍无结果时返回 null。
     */
    @Override
    public void getProvince(@NonNull final OnGetDataListener<String> listener) {
        final LocationHelper locationHelper = LocationHelper.getInstance(mContext);
        // A known province is answered right away on the caller's thread.
        if (!TextUtils.isEmpty(locationHelper.getLastProvince())) {
            listener.onGetData(saveLocation(locationHelper));
            return;
        }
        // Locating starts before the thread, so the first poll can already see a result.
        locationHelper.startLocation();
        new Thread(new Runnable() {
            @Override
            public void run() {
                long deadline = System.currentTimeMillis() + LOCATION_WAIT_MILLIS;
                // Stops as soon as a province appears or the deadline passes, whichever comes
                // first.
                while (TextUtils.isEmpty(locationHelper.getLastProvince())
                        && System.currentTimeMillis() < deadline) {
                    try {
                        Thread.sleep(LOCATION_POLL_MILLIS);
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait early, and the listener is still called with
                        // whatever is known.
                        break;
                    }
                }
                // Called exactly once from this thread, with null if no province arrived in time.
                listener.onGetData(saveLocation(locationHelper));
            }
        }, "BranchNetworkLocation").start();
    }

    /**
     * 保存最新经纬度，返回最新省份（可能为 null）
     */
    private String saveLocation(@NonNull LocationHelper locationHelper) {
        String latitude = locationHelper.getLastLatitude();
        String longitude = locationHelper.getLastLongitude();
        // Coordinates are stored only as a pair; if either is missing, the previously saved pair
        // stays.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            PreferencesUtils.putString(mContext, KEY_LOCATION_LATITUDE, latitude);
            PreferencesUtils.putString(mContext, KEY_LOCATION_LONGITUDE, longitude);
        }
        String province = locationHelper.getLastProvince();
        // Empty is turned into null so callers have a single value to test for no province.
        return TextUtils.isEmpty(province) ? null : province;
    }
}
