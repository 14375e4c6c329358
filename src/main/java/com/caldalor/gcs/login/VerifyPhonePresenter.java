/*
 * Talks to the server for phone activation. sendVerificationCode asks for a code to be sent and
 * returns the serial number of that request; submit sends the typed code together with that serial
 * number. Both calls go through an IVerifyPhoneModel made by NetWorkBuilder, run on an IO thread,
 * and report to the listener on the main thread. A successful submit saves the phone in encrypted
 * disk storage, which LoginHelper and WrappedLoginActivity read as the activation mark. It then
 * posts an ActivateEvent on the RxBus.
 */
package com.caldalor.gcs.login;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.android.thinkive.framework.storage.StorageManager;
import com.android.thinkive.framework.utils.DeviceUtil;
import com.google.gson.reflect.TypeToken;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.SendVerificationCodeResult;
import com.caldalor.gcs.common.events.ActivateEvent;
import com.caldalor.gcs.common.utils.ServerResponseHandler;
import com.jalvirex.android.rxandmvplib.event.RxBus;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;

import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VerifyPhonePresenter implements IVerifyPhonePresenter {
    /**
     * Fixed query header sent with both requests.
     */
    private String mCommonHead;
    private Context mContext;
    private IVerifyPhoneModel mModel;

    public VerifyPhonePresenter(@NonNull final Context context) {
        // The application context is kept so that a presenter held past its screen does not hold
        // the activity. Here it is used only to read the error string.
        mContext = context.getApplicationContext();
        mModel = new NetWorkBuilder().create(IVerifyPhoneModel.class);

        mCommonHead = "msgType=3&companyId=DEMOCO&systemId=DEMOCO";
    }


    @Override
    public void sendVerificationCode(@NonNull final String suid
            , @NonNull final String phone
            , @NonNull final OnGetDataListener<String> listener
    ) {
        // Positional arguments follow IVerifyPhoneModel's signature. Apart from suid and phone,
        // they are fixed values plus the device id and IP address, which are read from the
        // framework's application context rather than from mContext.
        mModel.sendVerificationCode(
                "521098",
                "1",
                suid,
                "1000",
                "1",
                "1",
                "1",
                DeviceUtil.getDeviceId(ThinkiveInitializer.getInstance().getContext()),
                "1",
                phone,
                DeviceUtil.getIpAddress(ThinkiveInitializer.getInstance().getContext()),
                mCommonHead)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // Unsubscribing here and in onError ends this one-shot request.
                        unsubscribe();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        unsubscribe();
                        // A network or parsing error becomes onFailure with the throwable's
                        // message, which can be null.
                        listener.onFailure(e.getMessage(), new Exception(e));
                    }

                    @Override
                    public void onNext(final JSONObject jsonObject) {
                        try {
                            // ServerResponseHandler.handle checks the response and converts its
                            // result list; a server-reported error arrives as ErrorException. An
                            // empty list is reported with the invalid_server_response string. A
                            // non-empty list yields the first entry's serialNo.
                            final List<SendVerificationCodeResult> results = (List<SendVerificationCodeResult>) ServerResponseHandler.handle(jsonObject, new TypeToken<List<SendVerificationCodeResult>>() {}.getType());
                            if(results.size() != 0) {
                                listener.onGetData(results.get(0).serialNo);
                            } else {
                                final String errorMsg = mContext.getString(R.string.invalid_server_response);
                                listener.onFailure(errorMsg, new Exception(errorMsg));
                            }
                        } catch (final ServerResponseHandler.ErrorException e) {
                            listener.onFailure(e.getErrorInfo(), e);
                        }
                    }
                });
    }

    @Override
    public void submit(@NonNull final String suid
            , @NonNull final String phone
            , @NonNull final String verificationCodeSerialNo
            , @NonNull final String verificationCode
            , @NonNull final OnGetDataListener<Void> listener
    ) {
        // The serial number returned by sendVerificationCode goes with the typed code, suid and
        // phone. The remaining arguments are fixed.
        mModel.verify(
                "521099",
                suid,
                phone,
                verificationCode,
                verificationCodeSerialNo,
                "1",
                "",
                "1000",
                mCommonHead)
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
                            // 校验服务端响应, 出错时抛出 ErrorException
                            final List<JSONObject> results = (List<JSONObject>) ServerResponseHandler.handle(jsonObject, new TypeToken<List<JSONObject>>() {}.getType());
                            // The response content is not used; getting past handle means the
                            // check passed. The phone is saved first, then the event is posted,
                            // then the listener is called, so both the event and the listener see
                            // the phone as activated.
                            StorageManager.getInstance().encrySaveToDisk("login_PhoneNum", phone);
                            RxBus.getDefault().post(new ActivateEvent(true));
                            listener.onGetData(null);
                        } catch (final ServerResponseHandler.ErrorException e) {
                            // On a server error nothing is stored and no ActivateEvent is posted.
                            listener.onFailure(e.getErrorInfo(), e);
                        }
                    }
                });
    }

}
