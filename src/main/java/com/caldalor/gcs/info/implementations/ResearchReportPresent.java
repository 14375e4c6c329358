/*
 * Requests a page of research reports for the logged-in user through a network model and passes
 * the outcome to the attached view. The constructor prepares the model, the header parameter
 * string and the user. requestResearchReport builds a subscriber, registers it with the
 * presenter's composite subscription, and runs the call on an IO thread with results delivered on
 * the main thread. The response passes three checks in order: a null body, a non-zero error_no,
 * and a results array that Gson turns into ResearchReportBean objects. A failed check goes to
 * onGetResearchReportFailure; only passing all three reaches onGetResearchReportSuccess.
 */
package com.caldalor.gcs.info.implementations;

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
import com.caldalor.gcs.info.beans.ResearchReportBean;
import com.caldalor.gcs.info.interfaces.IResearchReportPresent;
import com.caldalor.gcs.info.listeners.IResearchReportCallback;
import com.caldalor.gcs.info.model.interfaces.IResearchReportModel;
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

public class ResearchReportPresent extends BasePresenter<IResearchReportCallback>
        implements IResearchReportPresent {

    private IResearchReportModel researchReportModel;

    private Context             mContext;
    private UserInfoBean        user;
    private String mCommonParams;
    private String mCommonHeaderParams;

    public ResearchReportPresent(@NonNull Context context) {
        this.mContext = context;
        researchReportModel = new NetWorkBuilder().create(IResearchReportModel.class);
        mCommonHeaderParams = "msgType=" + 3 + "&companyId=" + "TFZQ" + "&systemId=" + "TFZQ";
        mCommonParams = "i_device_id=" + DeviceUtil.getDeviceId(ThinkiveInitializer.getInstance().getContext()) + "&i_app_version=" + AppUtil
                .getNativeBuild(ThinkiveInitializer.getInstance().getContext()) + "&i_device_type=" + "1" + "&i_app_id=" + 1;
        // The user is read once here, so a later login change is not seen by this presenter; this
        // user's suid is sent with every request.
        user = UserManager.getInstance().getLoggingInUserInfo();
    }


    @Override
    public void requestResearchReport(String i_page, String i_perpage) {

        final Subscriber<JSONObject> subscriber = new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {
                                // Removing the finished subscriber keeps the composite
                                // subscription from holding completed requests.
                                mCompositeSubscription.remove(this);
                            }

                            @Override
                            public void onError(Throwable e) {
                                mCompositeSubscription.remove(this);
                                // Network and parsing exceptions raised before onNext reach the
                                // view as their toString text.
                                getMvpView().onGetResearchReportFailure(e.toString());
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                if (jsonObject == null) {
                                    //返回数据为空
                                    if (getMvpView() != null) {
                                        getMvpView().onGetResearchReportFailure("获取研报列表失败");
                                    }
                                } else {

                                    // BaseJsonbean is used here for its error_no and error_info;
                                    // the list itself is taken from the raw JSONObject afterwards.
                                    BaseJsonbean baseJsonbean = JsonParseUtil.parseJsonToObject(jsonObject,
                                            BaseJsonbean.class);
                                    if (baseJsonbean.getError_no() != 0) {
                                        if (getMvpView() != null) {
                                            getMvpView().onGetResearchReportFailure(baseJsonbean.getError_info());
                                        }
                                    } else {
                                        // If "results" is missing or not an array, a failure is
                                        // reported to the view instead of a success.
                                        List<ResearchReportBean> mList = null;
                                        try {
                                            JSONArray results = jsonObject.getJSONArray("results");
                                            Type type = new TypeToken<List<ResearchReportBean>>() {
                                            }.getType();

                                            // The TypeToken keeps the generic element type, so
                                            // Gson builds ResearchReportBean instances rather than
                                            // generic maps.
                                            mList = GsonUtils.fromJson(results.toString(), type);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            if (getMvpView() != null) {
                                                getMvpView().onGetResearchReportFailure("获取研报列表失败");
                                            }
                                            return;
                                        }
                                        getMvpView().onGetResearchReportSuccess(mList);
                                    }
                                }
                            }
                        };
        // Registering before subscribing lets the presenter unsubscribe this request together with
        // its other subscriptions.
        mCompositeSubscription.add(subscriber);
        // i_page and i_perpage are passed through unchanged as strings, along with the header
        // parameters built in the constructor.
        researchReportModel
                        .requestResearchReport("677104", user.suid, i_page, i_perpage,mCommonHeaderParams)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
    }
}
