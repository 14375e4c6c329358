/*
 * Wraps the callback-based NetWorkService in RxJava 1 Observables. Each subscription sends one
 * request and forwards the listener's result to the subscriber. The typed path parses the JSON
 * into the requested class on a new thread and turns a nonzero error_no into an error, while
 * requestJsonObject passes the raw JSONObject through unchanged. Callers get the shared instance
 * from getInstance.
 */
package com.jalvirex.android.rxandmvplib.rxnetwork;

import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.RequestBean;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.utils.JsonParseUtil;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class RxNetWorkService {

    /**
     * Lazily created shared instance; getInstance is synchronized, so concurrent first calls still
     * create only one.
     */
    private static RxNetWorkService rxNetWorkService;

    /**
     * Raised for a parsed BaseJsonbean whose error_no is nonzero; its message is
     * "error_no:error_info", e.g. "1001:x".
     */
    public static class NetResultErrorException extends Exception{
        public NetResultErrorException(String msg) {
            super(msg);
        }
    }

    public RxNetWorkService() {
    }

    public synchronized static RxNetWorkService getInstance() {
        if (rxNetWorkService == null) {
            rxNetWorkService = new RxNetWorkService();
        }
        return rxNetWorkService;
    }

    public <T> Observable<T> request(String urlName, HashMap<String, String> param, final Class<T> tclass) {
        RequestBean requestBean = new RequestBean();
        requestBean.setParam(param);
        requestBean.setUrlName(urlName);
        return request(requestBean, tclass);
    }

    public <T> Observable<T> request(final RequestBean bean, final Class<T> tclass) {
        // Observable.create defers the work: nothing is sent until subscription, and each
        // subscriber triggers its own NetWorkService request.
        Observable<T> myObservable = Observable.create(
                new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(final Subscriber<? super T> subscriber) {
                        NetWorkService.getInstance().request(bean, new ResponseListener<JSONObject>() {
                            @Override
                            public void onResponse(final JSONObject jsonObject) {
                                // Parsing and delivery run on a freshly started thread, so
                                // subscribers receive onNext, onCompleted or the code error off
                                // the listener's thread.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        T bean = JsonParseUtil.parseJsonToObject(jsonObject, tclass);
                                        // Only result classes extending BaseJsonbean get the error
                                        // code check; other types are emitted as parsed. E.g.
                                        // error_no 0 emits the bean, while error_no 1001 with info
                                        // "x" errors with "1001:x" and emits no value.
                                        if (bean instanceof BaseJsonbean) {
                                            BaseJsonbean jsonbean = (BaseJsonbean) bean;
                                            if (jsonbean.getError_no() != 0) {
                                                //对象返回码异常 error
                                                subscriber.onError(new NetResultErrorException(jsonbean.getError_no()+":"+jsonbean.getError_info()));
                                                // Returning here keeps onNext and onCompleted from
                                                // following onError.
                                                return;
                                            }
                                        }
                                        subscriber.onNext(bean);
                                        subscriber.onCompleted();
                                    }
                                }.start();
                            }

                            @Override
                            public void onError(Exception e) {
                                // Transport failures reach the subscriber directly on the
                                // listener's thread, without any parsing.
                                subscriber.onError(e);
                            }
                        });
                    }
                }
        );
        return myObservable;
    }

    /**
     * Untyped variant: emits the response JSONObject as received, on the listener's thread, with
     * no parsing or error_no check.
     */
    public Observable<JSONObject> requestJsonObject(final RequestBean bean) {
        Observable<JSONObject> myObservable = Observable.create(
                new Observable.OnSubscribe<JSONObject>() {
                    @Override
                    public void call(final Subscriber<? super JSONObject> subscriber) {
                        NetWorkService.getInstance().request(bean, new ResponseListener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                subscriber.onNext(jsonObject);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(Exception e) {
                                subscriber.onError(e);
                            }
                        });
                    }
                }
        );
        return myObservable;
    }
}
