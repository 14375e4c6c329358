/*
 * Fetches draw results for the fragment. requestNewsShareSign sends a fixed function number, the
 * logged-in user's suid, the page and the page size, with the header string built once in the
 * constructor. The reply is parsed on the main thread. Each subscriber joins the base presenter's
 * composite subscription and removes itself when it completes or fails. A reply succeeds only when
 * error_no is 0: its results array becomes NewStockDrawBean items for the view, and any other
 * reply goes to the failure callback.
 */
package com.caldalor.gcs.trade.newstockdraw;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.utils.AppUtil;
import com.android.thinkive.framework.utils.DeviceUtil;
import com.android.thinkive.framework.utils.GsonUtils;
import com.android.thinkive.framework.utils.JsonParseUtil;
import com.google.gson.reflect.TypeToken;
import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewStockDrawPresent extends BasePresenter<INewStockDrawCallback> implements INewStockDrawPresent {

    /**
     * Obtained from NetWorkBuilder.create using the interface's annotations.
     */
    private INewStockDrawModel newsShareSignModel;
    private String mCommonHeaderParams;
    private String mCommonParams;
    private Context mContext;
    private UserInfoBean user;

    public NewStockDrawPresent(@NonNull Context context) {
        this.mContext = context;
        newsShareSignModel = new NetWorkBuilder().create(INewStockDrawModel.class);
        // Passed as the @MapHeader argument on every request.
        mCommonHeaderParams = "msgType=" + 3 + "&companyId=TFZQ&systemId=TFZQ";
        mCommonParams = "i_device_id=" + DeviceUtil.getDeviceId(ThinkiveInitializer.getInstance().getContext());
        mCommonParams += "&i_app_version=" + AppUtil.getNativeBuild(ThinkiveInitializer.getInstance().getContext());
        mCommonParams += "&i_device_type=1&i_app_id=1";

        // Read once here, so each request uses the suid of the user logged in when the presenter
        // was built.
        user = UserManager.getInstance().getLoggingInUserInfo();
    }


    @Override
    public void requestNewsShareSign(String i_page, String i_perpage) {
        final Subscriber<JSONObject> subscriber = new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // Removes itself so the composite subscription does not keep finished
                        // subscribers.
                        mCompositeSubscription.remove(this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mCompositeSubscription.remove(this);
                        // The view receives the exception's toString text.
                        getMvpView().onGetNewsShareSignFailure(e.toString());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // A null reply is reported as a failure with a fixed message.
                        if (jsonObject == null) {
                            if (getMvpView() != null) {
                                getMvpView().onGetNewsShareSignFailure("获取新股签失败");
                            }
                            return;
                        }

                        // Parsed only for error_no and error_info, which decide between success
                        // and failure.
                        BaseJsonbean baseJsonbean = JsonParseUtil.parseJsonToObject(jsonObject, BaseJsonbean.class);
                        // A non-zero error_no counts as a failure, and the server's error_info is
                        // passed through as it is.
                        if (baseJsonbean.getError_no() != 0) {
                            if (getMvpView() != null) {
                                getMvpView().onGetNewsShareSignFailure(baseJsonbean.getError_info());
                            }
                        } else {
                            // Stays null if results is missing or not an array; the view then
                            // receives null, which the fragment treats as an empty list.
                            List<NewStockDrawBean> list = null;
                            try {
                                JSONArray results = jsonObject.getJSONArray("results");
                                // TypeToken keeps the generic type, so Gson builds
                                // NewStockDrawBean items and not plain maps.
                                Type type = new TypeToken<List<NewStockDrawBean>>() {
                                }.getType();
                                list = (List<NewStockDrawBean>) GsonUtils.fromJson(results.toString(), type);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            getMvpView().onGetNewsShareSignSuccess(list);
                        }
                    }
                };
        // Registered before subscribing, so it is tracked for the whole life of the request.
        mCompositeSubscription.add(subscriber);
        // The request runs on the io scheduler and the results arrive on the main thread, where
        // the view callbacks touch the UI.
        newsShareSignModel.requestNewsShareSign("677124", user.suid, i_page, i_perpage, mCommonHeaderParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
