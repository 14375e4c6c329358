/*
 * Fetches knowledge-base question data over the network for the attached view. When a request
 * fails, it falls back to an encrypted disk cache. Each query method builds a Subscriber and adds
 * it to mCompositeSubscription, then subscribes it to a service call that runs on the io scheduler
 * and delivers on the main thread. Three queries save each response under a key made of a fixed
 * prefix plus the argument, and on error they replay that saved copy if there is one. The keyword
 * search has no cache and reports failure instead. A view must be attached when results arrive,
 * since every callback calls getMvpView().
 */
package com.caldalor.gcs.me.customerservicecenter;

import android.text.TextUtils;

import com.android.thinkive.framework.storage.StorageManager;
import com.caldalor.gcs.common.mvp.view.IUserCenterCustomerCenterFragment;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomerServiceCenterPresent extends BasePresenter<IUserCenterCustomerCenterFragment>
        implements ICustomerServiceCenterPresent {

    /**
     * Service proxy created once per presenter by NetWorkBuilder; every query below goes through
     * it.
     */
    private ICustomerServiceCenterModel usercenterservice = new NetWorkBuilder().create(
            ICustomerServiceCenterModel.class);

    /**
     * Fixed parameter string passed as the last argument of every request.
     */
    private String commonhead = "msgType=3&companyId=TFZQ&systemId=TFZQ";

    @Override public void queryNormalQuestion(final String more) {
        // Added to mCompositeSubscription before the call starts. It removes itself on completion
        // or error, so the composite keeps no finished subscribers.
        final Subscriber<JSONObject> subscriber = new Subscriber<JSONObject>() {
                            @Override public void onCompleted() {
                                mCompositeSubscription.remove(this);
                            }

                            @Override public void onError(Throwable throwable) {
                                mCompositeSubscription.remove(this);
                                // The cache key is the prefix plus the argument. For example, more
                                // = "0" reads "knowledge_base_normal_question0", the same key that
                                // onNext writes.
                                String json = StorageManager.getInstance().getDiskEncryData("knowledge_base_normal_question"+more);
                                try {
                                    // A missing or empty cache entry gives the view no callback at
                                    // all, so the failure shows nothing.
                                    if (!TextUtils.isEmpty(json)) {
                                        getMvpView().onQueryNormalQuestionSuccess(
                                                new JSONObject(json));
                                    }
                                } catch(JSONException e) {
                                    // A cached string that is not valid JSON is only logged.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNext(JSONObject jsonbean) {
                                // Saved before the view is notified, so a later failed request
                                // with the same argument can replay this response.
                                StorageManager.getInstance().encrySaveToDisk("knowledge_base_normal_question"+more,jsonbean.toString());
                                getMvpView().onQueryNormalQuestionSuccess(jsonbean);
                            }
                        };
        mCompositeSubscription.add(subscriber);
        // subscribeOn moves the request off the main thread, and observeOn brings the callbacks
        // back to it so the view can touch widgets.
        usercenterservice.queryNormalQuestion("720021", more, commonhead)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
    }

    @Override public void queryQuestionCategory(final String pid) {
        final Subscriber<JSONObject> subscriber = new Subscriber<JSONObject>() {
                            @Override public void onCompleted() {
                                mCompositeSubscription.remove(this);
                            }

                            @Override public void onError(Throwable throwable) {
                                mCompositeSubscription.remove(this);
                                // Same cache fallback as queryNormalQuestion, keyed by the prefix
                                // plus pid.
                                String json = StorageManager.getInstance().getDiskEncryData("knowledge_base_category"+pid);
                                try {
                                    if (!TextUtils.isEmpty(json)) {
                                        getMvpView().onQueryQuestionCategorySuccess(
                                                new JSONObject(json));
                                    }
                                } catch(JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNext(JSONObject jsonbean) {
                                // Overwrites any earlier copy saved for this pid.
                                StorageManager.getInstance().encrySaveToDisk("knowledge_base_category"+pid,jsonbean.toString());
                                getMvpView().onQueryQuestionCategorySuccess(jsonbean);
                            }
                        };
        mCompositeSubscription.add(subscriber);
        usercenterservice.queryQuestionCategory("720022", pid, commonhead)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
    }

    @Override public void queryQuestionByCategory(final String category_id) {
        final Subscriber<JSONObject> subscriber = new Subscriber<JSONObject>() {
                            @Override public void onCompleted() {
                                mCompositeSubscription.remove(this);
                            }

                            @Override public void onError(Throwable throwable) {
                                mCompositeSubscription.remove(this);
                                // Same cache fallback, keyed by the prefix plus category_id.
                                String json = StorageManager.getInstance().getDiskEncryData("knowledge_base_category_question"+category_id);
                                try {
                                    if (!TextUtils.isEmpty(json)) {
                                        getMvpView().onQueryQuestionByCategorySuccess(
                                                new JSONObject(json));
                                    }
                                } catch(JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNext(JSONObject jsonbean) {
                                // Overwrites any earlier copy saved for this category_id.
                                StorageManager.getInstance().encrySaveToDisk("knowledge_base_category_question"+category_id,jsonbean.toString());
                                getMvpView().onQueryQuestionByCategorySuccess(jsonbean);
                            }
                        };
        mCompositeSubscription.add(subscriber);
        usercenterservice.queryQuestionByCategory("720023", category_id, commonhead)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
    }

    @Override public void queryQuestionByString(final String keyword) {
        final Subscriber<JSONObject> subscriber = new Subscriber<JSONObject>() {
                            @Override public void onCompleted() {
                                mCompositeSubscription.remove(this);
                            }

                            @Override public void onError(Throwable throwable) {
                                mCompositeSubscription.remove(this);
                                // Keyword search has no cached fallback, so the view is told of
                                // the failure with an empty message.
                                getMvpView().onQueryQuestionByStringFailure("");
                            }

                            @Override
                            public void onNext(JSONObject jsonbean) {
                                // Results are not cached, so every keyword goes to the network.
                                getMvpView().onQueryQuestionByStringSuccess(jsonbean);
                            }
                        };
        mCompositeSubscription.add(subscriber);
        usercenterservice.queryQuestionByString("720027", keyword, commonhead)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
    }


}
