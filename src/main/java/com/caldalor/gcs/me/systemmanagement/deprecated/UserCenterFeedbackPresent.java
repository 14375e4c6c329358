/*
 * Sends a user feedback entry to the server and reports the outcome to the attached view. The
 * presenter builds a network service from IUserCenterFeedBackModel and reads the logged-in user
 * once, when the presenter is created. Each send call pairs a subscriber with the request. The
 * request runs on the io scheduler, its result arrives on the Android main thread, and the
 * subscriber stays in mCompositeSubscription until the request completes or fails.
 */
package com.caldalor.gcs.me.systemmanagement.deprecated;

import com.caldalor.gcs.common.mvp.view.IUserCenterFeedbackFragment;
import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserCenterFeedbackPresent extends BasePresenter<IUserCenterFeedbackFragment> implements IUserCenterFeedbackPresent {
    private IUserCenterFeedBackModel usercenterservice=new NetWorkBuilder().create(IUserCenterFeedBackModel.class);
    private String commonparams;
    private String commonhead="msgType=3&companyId=TFZQ&systemId=TFZQ";
    /**
     * Read once at construction, so every later send uses the user who was logged in at that
     * moment.
     */
    private UserInfoBean user=UserManager.getInstance().getLoggingInUserInfo();
    @Override
    public void sendUserCenterFeedBack(String feedback_content, String mobile, String feedback_pic_url, String appVersion, String deviceVersion, String deviceIp, String feedback_time) {
        final Subscriber<JSONObject> subscriber = new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        mCompositeSubscription.remove(this);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mCompositeSubscription.remove(this);
                        // Every error maps to the same failure callback, with a null first
                        // argument and an empty message; the throwable itself is not passed on.
                        getMvpView().onSendFeedbackFailure(null,"");

                    }

                    @Override
                    public void onNext(JSONObject jsonbean) {
                        getMvpView().onSendFeedbakcSuccess(jsonbean);
                    }
                };
        // Added before subscribing, so the request is tracked with the presenter's other
        // subscriptions; onCompleted and onError remove it again.
        mCompositeSubscription.add(subscriber);
        // The user fields come from the user cached at construction, the fixed strings and
        // commonhead are passed unchanged, and the caller's values fill the remaining slots in the
        // service's parameter order.
        usercenterservice.sendUserCenterFeedBack("720020",user.suid,user.stampId,
                user.userType,mobile,feedback_content,feedback_pic_url,"1",appVersion,deviceVersion,
                deviceIp,feedback_time,commonhead)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
