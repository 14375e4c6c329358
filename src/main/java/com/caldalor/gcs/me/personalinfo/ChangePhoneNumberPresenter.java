/*
 * Runs the phone-number change as three server requests through IChangePhoneNumberModel: send a
 * verification code, verify it, then change the account's number. Each request runs on an IO
 * thread and delivers its reply on the Android main thread. There ServerResponseHandler turns the
 * JSON into a list or throws ErrorException. submit calls changePhoneNum only after verification
 * passes. A successful change writes the new number into the cached logged-in user. Each outcome
 * reaches the caller's OnGetDataListener as onGetData or as onFailure.
 */
package com.caldalor.gcs.me.personalinfo;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.android.thinkive.framework.utils.DeviceUtil;
import com.google.gson.reflect.TypeToken;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.SendVerificationCodeResult;
import com.caldalor.gcs.common.utils.ServerResponseHandler;
import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.login.IVerifyPhonePresenter;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;

import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePhoneNumberPresenter implements IVerifyPhonePresenter {
    private Context mContext;
    private IChangePhoneNumberModel mModel;
    private String mCommonHead;

    public ChangePhoneNumberPresenter(@NonNull final Context context) {
        // Keeping only the application context stops a long request from holding the calling
        // fragment's activity.
        mContext = context.getApplicationContext();
        mModel = new NetWorkBuilder().create(IChangePhoneNumberModel.class);

        // This shared query string is passed as the last argument of every request below.
        mCommonHead = "msgType=3&companyId=TFZQ&systemId=TFZQ";
    }

    @Override
    public void sendVerificationCode(@NonNull final String suid, @NonNull final String phoneNumber,
                                     @NonNull final OnGetDataListener<String> listener) {
        // The fixed literals follow the parameter order of the model method. The device id and IP
        // address are read from the framework context each time a code is sent.
        mModel
                .sendVerificationCode("521098", "1", suid, "1000", "1", "1",
                        "1", DeviceUtil.getDeviceId(ThinkiveInitializer.getInstance().getContext()), "2",
                        phoneNumber, DeviceUtil.getIpAddress(ThinkiveInitializer.getInstance().getContext()), mCommonHead)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        unsubscribe();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        unsubscribe();
                        // The throwable is wrapped so the listener always gets an Exception. The
                        // message passed first can be null.
                        listener.onFailure(e.getMessage(), new Exception(e));
                    }

                    @Override
                    public void onNext(final JSONObject jsonObject) {
                        try {
                            List<SendVerificationCodeResult> data =
                                    ServerResponseHandler
                                            .handle(jsonObject, new TypeToken<List<SendVerificationCodeResult>>() {
                                            }.getType());
                            // Only the first result's serialNo is used. The caller later hands it
                            // back to submit as verificationCodeSerialNo. An empty list is
                            // reported as an invalid server response.
                            if (data.size() != 0) {
                                listener.onGetData(data.get(0).serialNo);
                            }
                            else {
                                String errorMessage = mContext.getString(R.string.invalid_server_response);
                                listener.onFailure(errorMessage, new Exception(errorMessage));
                            }
                        }
                        catch (ServerResponseHandler.ErrorException e) {
                            listener.onFailure(e.getErrorInfo(), e);
                        }
                    }
                });
    }

    @Override
    public void submit(@NonNull final String suid, @NonNull final String phone, @NonNull final String verificationCodeSerialNo,
                       @NonNull final String verificationCode, @NonNull final OnGetDataListener<Void> listener) {
        mModel
                .verify("521099", suid, phone, verificationCode, verificationCodeSerialNo, "2", "", "1000", mCommonHead)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        unsubscribe();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        unsubscribe();
                        listener.onFailure(e.getMessage(), new Exception(e));
                    }

                    @Override
                    public void onNext(final JSONObject jsonObject) {
                        try {
                            // The parsed list is not read. The handle call is there to throw
                            // ErrorException when the server rejects the code, so a bad code never
                            // reaches changePhoneNum.
                            List<JSONObject> data =
                                    ServerResponseHandler
                                            .handle(jsonObject, new TypeToken<List<JSONObject>>() {
                                            }.getType());
                            // The same listener is passed on, so the caller hears success only
                            // after the number itself has changed, not just after verification.
                            changePhoneNum(suid,phone,listener);
                        }
                        catch (ServerResponseHandler.ErrorException e) {
                            listener.onFailure(e.getErrorInfo(), e);
                        }
                    }
                });
    }
    private void changePhoneNum(@NonNull String suid,@NonNull final String phone, @NonNull final OnGetDataListener<Void> listener){
        // This needs a logged-in user. The stampId comes from the cached user info, and a null
        // bean here throws NullPointerException.
        UserInfoBean userInfoBean = UserManager.getInstance().getLoggingInUserInfo();
        String stampId = userInfoBean.stampId;
        mModel.changePhoneNum("720026", suid,stampId  ,1,phone, mCommonHead)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted(){
                        unsubscribe();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        unsubscribe();
                        listener.onFailure(e.getMessage(), new Exception(e));
                    }

                    @Override
                    public void onNext(final JSONObject jsonObject) {
                        try {
                            List<JSONObject> data =
                                    ServerResponseHandler
                                            .handle(jsonObject, new TypeToken<List<JSONObject>>() {
                                            }.getType());
                            //替换自己的手机号信息
                            UserInfoBean userInfoBean = UserManager.getInstance().getLoggingInUserInfo();
                            // The cached number is updated only after the server accepts the
                            // change, so a failed request leaves the old number in place.
                            userInfoBean.serviceMobilePhoneNumber = phone;

                            UserManager.getInstance().setLoggingInUserInfo(userInfoBean, true);
                            // The listener takes Void, so success is reported with null.
                            listener.onGetData(null);
                        }
                        catch (ServerResponseHandler.ErrorException e) {
                            listener.onFailure(e.getErrorInfo(), e);
                        }
                    }
                });
    }

}
