/*
 * Drives the login flows: an automatic CIF login as the returning user or as a visitor, a
 * fund-account login that logs into the trading counter and then into CIF, third-party login, and
 * a logout back to a visitor session. Each CIF flow first applies any cached profile for that
 * account through onLoginCifSuccess, then still sends the server request and lets
 * onLoginCifResponse decide whether the fresh answer replaces it. A successful CIF login updates
 * the shared logging-in user in UserManager, stores the suid, reports to statistics, broadcasts
 * module message 903, posts a CifLoginEvent and sends a suid/stampId bind request. Every request
 * subscribes on the io scheduler, delivers on the main thread and stays in mCompositeSubscription
 * until it completes or fails.
 */
package com.caldalor.gcs.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.android.jalvirex.framework.listeners.OnFinishListener;
import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.android.jalvirex.framework.log.Log;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.thinkive.framework.storage.StorageManager;
import com.android.thinkive.framework.utils.AppUtil;
import com.android.thinkive.framework.utils.DeviceUtil;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.google.gson.reflect.TypeToken;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.db.dao.AccountDao;
import com.caldalor.gcs.common.entities.implementations.AccountCache;
import com.caldalor.gcs.common.entities.implementations.FundAccountLoginResponse;
import com.caldalor.gcs.common.events.CifLoginEvent;
import com.caldalor.gcs.common.events.FundLoginCounterEvent;
import com.caldalor.gcs.common.events.FundLogoutCounterEvent;
import com.caldalor.gcs.common.managers.TradeCountdownManager;
import com.caldalor.gcs.common.tools.OperateStationHelper;
import com.caldalor.gcs.common.utils.ServerResponseHandler;
import com.caldalor.gcs.gcsfoudation.entities.implementations.FundAccountType;
import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.android.rxandmvplib.event.RxBus;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter behind ILoginView. It keeps the current user in the UserManager singleton, counter
 * responses and passwords in StorageManager memory, and recently used fund accounts in AccountDao,
 * so its own fields hold only request parameters and helpers.
 */
public class LoginPresenter extends BasePresenter<ILoginView> implements ILoginPresenter {

    private static final String TAG = "登录Presenter";

    /**
     * Used for the device id, build and IP address, for string resources and for the DAO; it is
     * kept for the presenter's whole lifetime.
     */
    private Context mContext;
    /**
     * Query-style parameters passed to every CIF request (auto, visitor, fund CIF, third-party,
     * logout and bind); the counter login does not send them.
     */
    private String mCommonParams;
    /**
     * Fixed header string passed to every request, the counter login included.
     */
    private String mCommonHeaderParams;
    /**
     * Request interface built by NetWorkBuilder; each method returns an observable of JSONObject
     * that this class subscribes to.
     */
    private ILoginModel mLoginModel;

    /**
     * Holds recently used fund accounts; saving and reading both cap the list at 10 entries.
     */
    private AccountDao mAccountDao;

    public LoginPresenter(@NonNull final Context context) {
        this.mContext = context;
        mLoginModel = new NetWorkBuilder().create(ILoginModel.class);
        mAccountDao = new AccountDao(this.mContext);
        mCommonHeaderParams = "msgType=3&companyId=DEMOCO&systemId=DEMOCO";
        // Built once here, so the device id and build are read once per presenter; device type and
        // app id are fixed at 1.
        mCommonParams = "i_device_id=" + DeviceUtil.getDeviceId(mContext)
                + "&i_app_version=" + AppUtil.getNativeBuild(mContext)
                + "&i_device_type=1"
                + "&i_app_id=1";

        // Resets the stored suid to "-1", the same placeholder that validateUserInfo rejects,
        // until onLoginCifSuccess stores a real one.
        cacheSuidInDb("-1");
    }

    /**
     * 缓存SUID到数据库
     *
     * @param suid 要缓存到数据库的SUID
     */
    private void cacheSuidInDb(@NonNull final String suid) {
        // Writes to StorageManager's encrypted disk store under the key "suid"; each call replaces
        // the previous value.
        StorageManager.getInstance().encrySaveToDisk("suid", suid);
    }

    /**
     * 自动登录CIF
     */
    @Override
    public void autoLogin() {
        //先登出资金账户
        fundCounterLogout();

        // The returning user is kept only if validateUserInfo accepts it and it is not a visitor
        // (userType "4"). For example, a stored user whose suid is "-1" or whose userType is "4"
        // goes to the visitor login.
        final UserInfoBean lastLoggedInUserInfo = UserManager.getInstance().getLastLoggedInUserInfo();
        // validateUserInfo runs first and has already checked that userType is non-blank, so the
        // equals call never sees null.
        if (validateUserInfo(lastLoggedInUserInfo) && !lastLoggedInUserInfo.userType.equals("4")) {
            willNonVisitorAutoLoginCif(lastLoggedInUserInfo);
        } else {
            willVisitorLoginCif();
        }
    }

    @Override
    public void fundCounterLogout() {
        // Clears the stored counter response and password for the three key suffixes in use: none,
        // "1A" and "1B", matching the keys fundLoginCounter builds from the account type's login
        // type.
        StorageManager.getInstance().encrySaveToMemory("sso.user_info_", "");
        StorageManager.getInstance().encrySaveToMemory("sso.user_pass_", "");
        StorageManager.getInstance().encrySaveToMemory("sso.user_info_1A", "");
        StorageManager.getInstance().encrySaveToMemory("sso.user_pass_1A", "");
        StorageManager.getInstance().encrySaveToMemory("sso.user_info_1B", "");
        StorageManager.getInstance().encrySaveToMemory("sso.user_pass_1B", "");

        // Stops the countdown started by onFundLoginCounterSuccess. The memory is cleared before
        // the event is posted, so listeners of FundLogoutCounterEvent already find no counter
        // session.
        TradeCountdownManager.getInstance().stopCountdown();

        RxBus.getDefault().post(new FundLogoutCounterEvent());
    }

    /**
     * Applies the last account's cached profile right away, if there is one, and still refreshes
     * it from the server. The flag tells the response and failure handlers that a usable session
     * is already in place.
     */
    private void willNonVisitorAutoLoginCif(@NonNull final UserInfoBean lastLoggedInUserInfo) {
        final UserInfoBean cachedUserInfo = UserManager.getInstance().getCachedNonVisitorUserInfo(
                lastLoggedInUserInfo.userType, lastLoggedInUserInfo.account);
        final boolean isLoggedInWithCachedUserInfo = cachedUserInfo != null;
        if (isLoggedInWithCachedUserInfo) {
            onLoginCifSuccess(cachedUserInfo, null);
        }

        // Runs even after a cached login so that the server answer can replace the cached profile
        // when the cache changes.
        nonVisitorAutoLoginCif(lastLoggedInUserInfo, isLoggedInWithCachedUserInfo);
    }

    /**
     * 非游客自动登录CIF
     *
     * @param lastLoggedInUserInfo         上次登录的用户信息
     * @param isLoggedInWithCachedUserInfo 是否使用缓存的用户信息登录过
     */
    private void nonVisitorAutoLoginCif(@NonNull final UserInfoBean lastLoggedInUserInfo,
                                        final boolean isLoggedInWithCachedUserInfo) {
        // Subscriber for the returning-user auto login. A failure passes no fallback listener, so
        // neither a visitor login nor a retry is started from here.
        final Subscriber<JSONObject> subscriber = new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {
                                // Each subscriber removes itself from mCompositeSubscription when
                                // it completes or fails, so the composite holds only requests that
                                // are still in flight.
                                mCompositeSubscription.remove(this);
                            }

                            @Override
                            public void onError(final Throwable throwable) {
                                mCompositeSubscription.remove(this);
                                onLoginCifFailure(throwable.getMessage(), null, isLoggedInWithCachedUserInfo, "非游客自动登录CIF",
                                        throwable, null);
                            }

                            @Override
                            public void onNext(final JSONObject data) {
                                // Passes the last user's account and fund account type so they are
                                // written into the server's user info, and the result goes to the
                                // non-visitor cache for that userType and account.
                                onLoginCifResponse(data, isLoggedInWithCachedUserInfo, lastLoggedInUserInfo.userType,
                                        lastLoggedInUserInfo.account, lastLoggedInUserInfo.fundAccountTypeValue,
                                        new OnAddOrUpdateUserInfoCacheListener() {
                                            @Override
                                            public boolean addOrUpdateUserInfoCache(final @Nullable String userType,
                                                                                      final @Nullable String account,
                                                                                      final @NonNull UserInfoBean userInfo) {
                                                return UserManager.getInstance().addOrUpdateNonVisitorUserInfoCache(userType, account, userInfo);
                                            }
                                        }, R.string.login_login_cif_invalid_server_response, "非游客自动登录CIF", null, null);
                            }
                        };
        // Added before subscribing so the request is tracked from the start. Results arrive on the
        // main thread, where the callbacks change UserManager and post events.
        mCompositeSubscription.add(subscriber);
        // Sends the last user's userType, suid, stampId, account and fund account type together
        // with the device IP and both parameter strings.
        mLoginModel.nonVisitorAutoLogin("720003", lastLoggedInUserInfo.userType, lastLoggedInUserInfo.suid,
                        lastLoggedInUserInfo.stampId, lastLoggedInUserInfo.account, lastLoggedInUserInfo.fundAccountTypeValue,
                        DeviceUtil.getIpAddress(mContext), mCommonParams, mCommonHeaderParams)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
    }

    /**
     * 将要进行CIF游客自动登录
     */
    private void willVisitorLoginCif() {
        // A cached visitor, if any, is applied before the request. The flag then stops a later
        // failure from starting the retry, because a visitor session already exists.
        final UserInfoBean cachedVisitorInfo = UserManager.getInstance().getCachedVisitorInfo();
        final boolean isLoggedInWithCachedUserInfo = cachedVisitorInfo != null;
        if (isLoggedInWithCachedUserInfo) {
            onLoginCifSuccess(cachedVisitorInfo, null);
        }

        // The request goes out whether or not a cached visitor was applied.
        visitorLoginCif(isLoggedInWithCachedUserInfo);
    }

    /**
     * 执行CIF游客登录
     */
    private void visitorLoginCif(final boolean isLoggedInWithCachedUserInfo) {
        // An error and an invalid response both lead to retryVisitorLoginCif, but only when no
        // cached visitor was applied, because onLoginCifFailure runs the fallback listener only in
        // that case.
        final Subscriber<JSONObject> subscriber = new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {
                                mCompositeSubscription.remove(this);
                            }

                            @Override
                            public void onError(final Throwable throwable) {
                                mCompositeSubscription.remove(this);
                                onLoginCifFailure(throwable.getMessage(), null, isLoggedInWithCachedUserInfo,
                                        "游客登录", throwable, new OnLoginCifFailureListener() {
                                            @Override
                                            public void onFailure() {
                                                retryVisitorLoginCif();
                                            }
                                        });
                            }

                            @Override
                            public void onNext(final JSONObject data) {
                                // The visitor request always uses userType "4" with no account and
                                // no fund account type.
                                onLoginCifResponse(data, isLoggedInWithCachedUserInfo, "4",
                                        null, null, new OnAddOrUpdateUserInfoCacheListener() {
                                            @Override
                                            public boolean addOrUpdateUserInfoCache(final @Nullable String userType,
                                                                                      final @Nullable String account,
                                                                                      final @NonNull UserInfoBean userInfo) {
                                                // The visitor cache ignores the userType and account
                                                // it is given.
                                                return UserManager.getInstance().addOrUpdateVisitorInfoCache(userInfo);
                                            }
                                        }, R.string.login_login_cif_invalid_server_response, "游客登录", null,
                                        new OnLoginCifFailureListener() {
                                            @Override
                                            public void onFailure() {
                                                retryVisitorLoginCif();
                                            }
                                        });
                            }
                        };
        mCompositeSubscription.add(subscriber);
        // The visitor login sends "-1" for both suid and stampId, the placeholder values that
        // validateUserInfo treats as no session.
        mLoginModel.visitorLogin("720000", "4", "-1", "-1",
                        DeviceUtil.getIpAddress(mContext), mCommonParams, mCommonHeaderParams)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
    }

    /**
     * 重试游客登录
     */
    private void retryVisitorLoginCif() {
        // Waits 5 seconds on a child thread, then starts the whole visitor flow again, cache check
        // included; an interrupt skips the wait and retries at once. There is no attempt counter:
        // every failure without a cached visitor schedules another round.
        ThreadUtils.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                    willVisitorLoginCif();
                } catch (final InterruptedException e) {
                    willVisitorLoginCif();
                }
            }
        });
    }

    /**
     * 资金账户登录
     *
     * @param fundAccount           资金账号
     * @param password              资金交易密码
     * @param fundAccountType       账号类型
     * @param loginParams           登录参数，可null，非空时将回调给登录调用处
     * @param sourceModule          事件源模块
     * @param counterLoginListener  柜台登录回调，可null
     * @param cifLoginListener      柜台CIF同步登录回调，可Null
     */
    @Override
    public void fundLogin(@NonNull final String fundAccount,
                          @NonNull final String password,
                          @NonNull final FundAccountType fundAccountType,
                          @Nullable final String loginParams,
                          @Nullable final String sourceModule,
                          @Nullable final OnFinishListener counterLoginListener,
                          @Nullable final OnGetDataListener<UserInfoBean> cifLoginListener) {
        // Public entry point. All the work happens in fundLoginCounter, which chains the CIF fund
        // login after a successful counter login.
        fundLoginCounter(fundAccount, password, fundAccountType, loginParams, sourceModule,
                counterLoginListener, cifLoginListener);
    }

    /**
     * 资金账户登录-> 登录资金账户的柜台
     *
     * @param fundAccount           资金账号
     * @param password              资金交易密码
     * @param fundAccountType       账号类型
     * @param loginParams           登录参数，可null，非空时将回调给登录调用处
     * @param sourceModule          事件源模块
     * @param counterLoginListener  柜台登录回调，可null
     * @param cifLoginListener      柜台CIF同步登录回调，可Null
     */
    private void fundLoginCounter(@NonNull final String fundAccount,
                                  @NonNull final String password,
                                  @NonNull final FundAccountType fundAccountType,
                                  @Nullable final String loginParams,
                                  @Nullable final String sourceModule,
                                  @Nullable final OnFinishListener counterLoginListener,
                                  @Nullable final OnGetDataListener<UserInfoBean> cifLoginListener) {

        // Counter login subscriber. On success it stores the session, may log out the other fund
        // account class, records the account, notifies modules and tells the caller, then
        // continues with the CIF fund login.
        final Subscriber<JSONObject> subscriber = new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {
                                mCompositeSubscription.remove(this);
                            }

                            @Override
                            public void onError(final Throwable throwable) {
                                mCompositeSubscription.remove(this);
                                onFundLoginCounterFailed(counterLoginListener, throwable);
                            }

                            @Override
                            public void onNext(final JSONObject data) {
                                try {
                                    // ServerResponseHandler.handle parses the response into a list
                                    // or throws ErrorException, which is reported as an invalid
                                    // response. An empty list is treated the same way.
                                    final List<FundAccountLoginResponse> fundAccountLoginResponses
                                            = (List<FundAccountLoginResponse>) ServerResponseHandler.handle(
                                            data, new TypeToken<List<FundAccountLoginResponse>>() {
                                            }.getType());
                                    //检查是否存在响应
                                    if (fundAccountLoginResponses.size() != 0) {
                                        //资金账户登录->账号类型
                                        final String fundAccountTypeLoginValue = fundAccountType.getLoginType();

                                        //保存资金账户登录->登录响应
                                        StorageManager.getInstance().encrySaveToMemory("sso.user_info_" + fundAccountTypeLoginValue, data.toString());

                                        //保存资金账户登录->登录密码
                                        StorageManager.getInstance().encrySaveToMemory("sso.user_pass_" + fundAccountTypeLoginValue, password);

                                        // Only when LoginHelper.checkAccountUser() holds are the
                                        // "1A" and "1B" account classes kept apart. Logging into
                                        // one clears the other's stored response and sends message
                                        // 907 naming it: a "1A" login clears "sso.user_info_1B"
                                        // and sends {"loginout_type":"1B"}. Other login types
                                        // change nothing here.
                                        if (LoginHelper.checkAccountUser()) {
                                            String loginoutType = "";
                                            if ("1A".equals(fundAccountTypeLoginValue)) {
                                                StorageManager.getInstance().encrySaveToMemory("sso.user_info_1B", "");
                                                loginoutType = "1B";
                                            } else if ("1B".equals(fundAccountTypeLoginValue)) {
                                                StorageManager.getInstance().encrySaveToMemory("sso.user_info_1A", "");
                                                loginoutType = "1A";
                                            }
                                            // 登录1A/1B其中一类账户时，登出另一类资金账户(907)
                                            if (!TextUtils.isEmpty(loginoutType)) {
                                                try {
                                                    final JSONObject loginParams1 = new JSONObject();
                                                    loginParams1.put("loginout_type", loginoutType);
                                                    // A JSONException while building this small payload
                                                    // is ignored. In that case message 907 is not sent,
                                                    // but the login still continues.
                                                    LoginHelper.sen907Mesage(loginParams1.toString());
                                                } catch (JSONException ex) {
                                                    // ignore.
                                                }
                                            }
                                        }

                                        //保存近期登录账号
                                        mAccountDao.saveAccountCache(new AccountCache(
                                                fundAccount, fundAccountTypeLoginValue), 10);
                                        //发送登录成功消息(902)
                                        LoginHelper.sen902Mesage(
                                                makeCallbackLoginParams(fundAccountTypeLoginValue, loginParams),
                                                sourceModule);
                                        // The caller's counter listener hears of success after
                                        // message 902 is sent and before the CIF login starts, so
                                        // onFinish does not wait for CIF.
                                        if (counterLoginListener != null) {
                                            //调用回调告知调用处登录成功事件
                                            counterLoginListener.onFinish();
                                        }

                                        // Starts the countdown, posts FundLoginCounterEvent(true)
                                        // and begins the CIF fund login for the same account.
                                        onFundLoginCounterSuccess(fundAccount, fundAccountType, cifLoginListener);
                                    } else {
                                        // A well-formed but empty list means the server returned
                                        // no session, and it is reported like an invalid response.
                                        onFundLoginCounterInvalidServerResponse(counterLoginListener, null);
                                    }
                                } catch (ServerResponseHandler.ErrorException e) {
                                    onFundLoginCounterInvalidServerResponse(counterLoginListener, e);
                                }
                            }
                        };
        // The counter login sends the header parameters but not mCommonParams. It also sends an
        // operate-station string built from the context, the account type's counter input type,
        // the account and the password.
        mCompositeSubscription.add(subscriber);
        mLoginModel
                        .fundLoginCounter("300100", OperateStationHelper.buildOperateStation(mContext), "8",
                                fundAccountType.getFundLoginCounterInputType(), fundAccount, password, mCommonHeaderParams)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
    }

    /**
     * 资金登录柜台失败响应
     */
    private void onFundLoginCounterFailed(@Nullable final OnFinishListener counterLoginListener,
                                          @NonNull final Throwable throwable) {
        // Gives the caller the raw error message, posts FundLoginCounterEvent(false) and logs the
        // error. No CIF login follows.
        if (counterLoginListener != null) {
            //调用回调告知调用处登录失败事件
            counterLoginListener.onFailure(throwable.getMessage(), throwable);
        }
        //发出资金账户登录失败的事件
        RxBus.getDefault().post(new FundLoginCounterEvent(false));
        Log.e(TAG, "资金登录失败->登录失败", throwable);
    }

    /**
     * 生成要回调给登录调用处的登录参数
     *
     * @param accountType 登录账号的类型
     * @param loginParams 来自登录调用处的登录参数
     * @return 要回调给登录调用处的登录参数
     */
    private String makeCallbackLoginParams(@NonNull final String accountType, @Nullable final String loginParams) {
        // Returns loginParams unchanged when it is null, blank or not a JSON object. Otherwise it
        // returns the object with login_type set, replacing any existing value. For example,
        // {"from":"home"} with type "1A" gives an object with from "home" and login_type "1A",
        // while "abc" comes back as "abc".
        String result = loginParams;
        if (!StringUtils.isNullOrWhiteSpacesOnly(loginParams)) {
            try {
                final JSONObject loginParamsJsonObject = new JSONObject(loginParams);
                loginParamsJsonObject.put("login_type", accountType);
                result = loginParamsJsonObject.toString();
            } catch (final JSONException e) {
                // 非JSON格式时原样返回
            }
        }
        return result;
    }

    /**
     * 资金登录柜台成功响应
     */
    private void onFundLoginCounterSuccess(@NonNull final String fundAccount,
                                           @NonNull final FundAccountType fundAccountType,
                                           @Nullable final OnGetDataListener<UserInfoBean> cifLoginListener) {
        // The countdown started here is stopped again in fundCounterLogout.
        TradeCountdownManager.getInstance().startCountdown();
        //发出资金账户登录成功的事件
        RxBus.getDefault().post(new FundLoginCounterEvent(true));
        //将要进行CIF资金登录
        willFundLoginCif(fundAccount, fundAccountType, cifLoginListener);
    }

    /**
     * 资金登录柜台无效的服务器响应
     */
    private void onFundLoginCounterInvalidServerResponse(@Nullable final OnFinishListener counterLoginListener,
                                                         @Nullable final Throwable throwable) {
        // The caller sees the fixed invalid-response text rather than the parser's error. The
        // original throwable, which may be null, goes only to the log.
        final String errorInfo = mContext.getString(R.string.login_fund_login_counter_invalid_server_response);
        if (counterLoginListener != null) {
            //调用回调告知调用处登录失败事件
            counterLoginListener.onFailure(errorInfo, new Throwable(errorInfo));
        }
        //发出资金账户登录失败的事件
        RxBus.getDefault().post(new FundLoginCounterEvent(false));
        Log.e(TAG, "资金登录失败->无效的服务器响应", throwable);
    }

    /**
     * 将要进行CIF资金登录
     */
    private void willFundLoginCif(@NonNull final String fundAccount,
                                  @NonNull final FundAccountType fundAccountType,
                                  @Nullable final OnGetDataListener<UserInfoBean> cifLoginListener) {
        // The logging-in user is read before a cached fund profile can be applied below. The CIF
        // request therefore carries the suid and stampId that were current when the counter login
        // succeeded.
        final UserInfoBean loggingInUserInfo = UserManager.getInstance().copyLoggingInUserInfo();
        // Cached fund profiles are keyed by the fund account alone.
        final UserInfoBean cachedFundUserInfo = UserManager.getInstance().getCachedFundUserInfo(fundAccount);
        final boolean isLoggedInWithCachedUserInfo = cachedFundUserInfo != null;
        if (isLoggedInWithCachedUserInfo) {
            onLoginCifSuccess(cachedFundUserInfo, cifLoginListener);
        }
        // The request is sent even when a cached profile was applied. In that case the flag makes
        // onLoginCifResponse apply the server answer only if it changed the cache.
        fundLoginCif(loggingInUserInfo, fundAccount, fundAccountType, isLoggedInWithCachedUserInfo, cifLoginListener);
    }

    /**
     * CIF登录成功响应
     */
    private void onLoginCifSuccess(@NonNull final UserInfoBean userInfo,
                                   @Nullable final OnGetDataListener<UserInfoBean> cifLoginListener) {
        // The backup must be taken before updateBaseInfo changes the shared user, because
        // bindOrUnbindSuidAndStampId needs the previous suid alongside the new one.
        final UserInfoBean loggingInUserInfoBackup = UserManager.getInstance().copyLoggingInUserInfo();
        final UserInfoBean loggingInUserInfo = UserManager.getInstance().getLoggingInUserInfo();
        // The shared logging-in user is updated in place from the given profile and then saved
        // through setLoggingInUserInfo.
        loggingInUserInfo.updateBaseInfo(userInfo);
        //保存正在登录的用户信息
        UserManager.getInstance().setLoggingInUserInfo(loggingInUserInfo, true);
        //dispatch userinfo for analytics
        deliveryLoginInfoToStatistic(loggingInUserInfo);
        //缓存SUID到数据库
        cacheSuidInDb(loggingInUserInfo.suid);
        //通知其他模块登录成功(903)
        notifyOtherModuleLoggedIn();
        // The caller's listener receives the merged logging-in user, not the profile that was
        // passed in.
        if (cifLoginListener != null) {
            cifLoginListener.onGetData(loggingInUserInfo);
        }
        //发出CIF登录成功的事件
        RxBus.getDefault().post(new CifLoginEvent(true));
        // Runs last, after modules, listeners and the event bus have been told; its outcome is
        // only logged.
        bindOrUnbindSuidAndStampId(loggingInUserInfoBackup, userInfo);
    }

    private void fundLoginCif(@NonNull final UserInfoBean loggingInUserInfo,
                              @NonNull final String fundAccount,
                              @NonNull final FundAccountType fundAccountType,
                              final boolean isLoggedInWithCachedUserInfo,
                              @Nullable final OnGetDataListener<UserInfoBean> cifLoginListener) {
        // Without a valid session, for example while the suid is still "-1", no request is sent
        // and the caller gets only the not-finished message. Any cached fund profile already
        // applied in willFundLoginCif stays in place.
        if (!validateUserInfo(loggingInUserInfo)) {
            visitorLoginFailedHint(cifLoginListener);
            return;
        }
        // Subscriber for the CIF fund login. On failure, when no cached fund profile was applied,
        // it falls back to the cached visitor profile if one exists.
        final Subscriber<JSONObject> subscriber = new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {
                                mCompositeSubscription.remove(this);
                            }

                            @Override
                            public void onError(final Throwable throwable) {
                                mCompositeSubscription.remove(this);
                                onLoginCifFailure(throwable.getMessage(), cifLoginListener, isLoggedInWithCachedUserInfo,
                                        "CIF资金登录", throwable, new OnLoginCifFailureListener() {
                                            @Override
                                            public void onFailure() {
                                                // If there is no cached visitor, nothing else
                                                // happens and no retry is scheduled.
                                                final UserInfoBean cachedVisitorInfo = UserManager.getInstance().getCachedVisitorInfo();
                                                if (cachedVisitorInfo != null) {
                                                    onLoginCifSuccess(cachedVisitorInfo, null);
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onNext(final JSONObject data) {
                                // Uses userType "1" and writes the fund account and
                                // fundAccountType.getValue() into the server's user info before it
                                // is cached by account.
                                onLoginCifResponse(data, isLoggedInWithCachedUserInfo, "1", fundAccount,
                                        fundAccountType.getValue(), new OnAddOrUpdateUserInfoCacheListener() {
                                            @Override
                                            public boolean addOrUpdateUserInfoCache(final @Nullable String userType,
                                                                                      final @Nullable String account,
                                                                                      final @NonNull UserInfoBean userInfo) {
                                                return UserManager.getInstance().addOrUpdateFundUserInfoCache(account, userInfo);
                                            }
                                        }, R.string.login_login_cif_invalid_server_response, "CIF资金登录", cifLoginListener,
                                        new OnLoginCifFailureListener() {
                                            @Override
                                            public void onFailure() {
                                                final UserInfoBean cachedVisitorInfo = UserManager.getInstance().getCachedVisitorInfo();
                                                if (cachedVisitorInfo != null) {
                                                    onLoginCifSuccess(cachedVisitorInfo, null);
                                                }
                                            }
                                        });
                            }
                        };
        mCompositeSubscription.add(subscriber);
        // Uses the suid and stampId captured in willFundLoginCif, not the current shared user.
        mLoginModel.fundLoginCif("720002", "1", loggingInUserInfo.suid, loggingInUserInfo.stampId,
                        fundAccount, fundAccountType.getValue(), DeviceUtil.getIpAddress(mContext),
                        mCommonParams, mCommonHeaderParams)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
    }

    /**
     * 分析SDK->将登录信息投递到统计SDK
     *
     * @param userInfo 登录的用户信息
     */
    private void deliveryLoginInfoToStatistic(@NonNull final UserInfoBean userInfo) {
        // userType must be non-null here, because a switch on a null String throws
        // NullPointerException.
        final HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("user_type", userInfo.userType);
        infoMap.put("login_name", userInfo.nickName);
        infoMap.put("suid", userInfo.suid);
        infoMap.put("stamp_id", userInfo.stampId);
        //根据不同userType写入不同参数
        switch (userInfo.userType) {
            // The account goes under a key chosen by userType: "1" gives client_id, "2" gives
            // qq_open_id and "3" gives wx_open_id. Visitors ("4") and any other type add no
            // account key.
            case "1":
                infoMap.put("client_id", userInfo.account);
                break;
            case "2":
                infoMap.put("qq_open_id", userInfo.account);
                break;
            case "3":
                infoMap.put("wx_open_id", userInfo.account);
                break;
            case "4":
            default:
                break;
        }
        // 状态上报
        TkStatisticAgent.setUserInfo(infoMap);
    }

    /**
     * Broadcasts message 903 from module "sso" to all modules ("*") with action 4.
     * notifyOtherModuleLoggedOut sends 999 in the same way.
     */
    private void notifyOtherModuleLoggedIn() {
        final ModuleMessage msg = new ModuleMessage();
        msg.setFromModule("sso");
        msg.setToModule("*");
        msg.setAction(4);
        msg.setMsgNo("903");
        ModuleManager.getInstance().sendModuleMessage(msg);
    }

    /**
     * Sends the previous suid with the new suid and stampId in one request. The reply and any
     * error are only logged, and no other step waits on it. The request is sent even when the two
     * suids are equal.
     */
    private void bindOrUnbindSuidAndStampId(final @NonNull UserInfoBean userInfoBefore, final @NonNull UserInfoBean userInfoAfter) {
        final Subscriber<JSONObject> subscriber = new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        mCompositeSubscription.remove(this);
                    }

                    @Override
                    public void onError(final Throwable throwable) {
                        mCompositeSubscription.remove(this);
                        Log.e(TAG, "绑定解绑SUID和StampId失败", throwable);
                    }

                    @Override
                    public void onNext(final JSONObject jsonObject) {
                        Log.i(TAG, String.format("绑定解绑SUID和StampId响应 : %s", jsonObject));
                    }
                };
        mCompositeSubscription.add(subscriber);
        mLoginModel
                .bindOrUnbindSuidAndStampId("720056", userInfoAfter.stampId,
                        userInfoBefore.suid, userInfoAfter.suid, "1", null,
                        "1", mCommonParams, mCommonHeaderParams)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Accepts only a non-null user whose suid and stampId are non-blank and not "-1", and whose
     * userType is "1" to "4". For example, suid "abc" with stampId "-1" fails, and userType "5"
     * fails. The blank check on userType comes before the equals calls, so they never see null.
     */
    private boolean validateUserInfo(@Nullable final UserInfoBean userInfo) {
        return userInfo != null
                && !StringUtils.isNullOrWhiteSpacesOnly(userInfo.suid)
                && !StringUtils.isNullOrWhiteSpacesOnly(userInfo.stampId)
                && !"-1".equals(userInfo.suid)
                && !"-1".equals(userInfo.stampId)
                && !StringUtils.isNullOrWhiteSpacesOnly(userInfo.userType)
                && (userInfo.userType.equals("1") || userInfo.userType.equals("2")
                || userInfo.userType.equals("3") || userInfo.userType.equals("4"));
    }

    /**
     * CIF登录失败响应
     */
    private void onLoginCifFailure(@NonNull final String errorMsg,
                                   @Nullable final OnGetDataListener<UserInfoBean> cifLoginListener,
                                   final boolean isLoggedInWithCachedUserInfo,
                                   @NonNull final String loginNameForLog,
                                   @Nullable final Throwable throwable,
                                   @Nullable final OnLoginCifFailureListener onLoginCifFailureListener) {
        // When a cached profile was already applied, the failure is only logged. The caller
        // callback, CifLoginEvent(false) and the fallback are all skipped, so the working session
        // is left in place.
        if (!isLoggedInWithCachedUserInfo) {
            if (cifLoginListener != null) {
                //回调调用处登录失败
                cifLoginListener.onFailure(errorMsg, new Throwable(errorMsg));
            }
            //发出CIF登录失败事件
            RxBus.getDefault().post(new CifLoginEvent(false));
            if (onLoginCifFailureListener != null) {
                onLoginCifFailureListener.onFailure();
            }
        }
        // Logging happens in every case, with the flag recorded in the message.
        Log.e(TAG, String.format("%s失败->%s(是否使用缓存的用户信息登录过 : %b)", loginNameForLog, errorMsg, isLoggedInWithCachedUserInfo), throwable);
    }

    /**
     * CIF登录响应
     *
     * @return true when the server's user was applied through onLoginCifSuccess
     */
    private boolean onLoginCifResponse(@Nullable final JSONObject data,
                                    final boolean isLoggedInWithCachedUserInfo,
                                    @NonNull final String userType,
                                    @Nullable final String account,
                                    @Nullable final String fundAccountTypeValue,
                                    @NonNull final OnAddOrUpdateUserInfoCacheListener onAddOrUpdateUserInfoCacheListener,
                                    @StringRes final int invalidResponseStringRes,
                                    @NonNull final String loginNameForLog,
                                    @Nullable final OnGetDataListener<UserInfoBean> cifLoginListener,
                                    @Nullable final OnLoginCifFailureListener onLoginCifFailureListener) {
        // Takes the first user in the parsed list. An empty list throws IndexOutOfBoundsException
        // and is reported, like ErrorException, as a failure with the given string resource.
        try {
            final UserInfoBean userInfo
                    = ((List<UserInfoBean>) ServerResponseHandler.handle(data, new TypeToken<List<UserInfoBean>>() {
            }.getType())).get(0);
            // A user that fails validateUserInfo also counts as a failure, with no throwable for
            // the log.
            if (validateUserInfo(userInfo)) {
                //将request参数中的account存入响应对象
                userInfo.account = account;
                //将FundAccountType存入响应对象
                userInfo.fundAccountTypeValue = fundAccountTypeValue;
                //获取新增或修改了缓存的用户信息
                final boolean userInfoCached
                        = onAddOrUpdateUserInfoCacheListener.addOrUpdateUserInfoCache(userType, account, userInfo);
                // Applies the server user when the cache listener reports a change or when nothing
                // was applied from the cache. For example, if a cached profile was applied and the
                // listener returns false, nothing is applied, no failure is reported and false is
                // returned.
                if (userInfoCached || !isLoggedInWithCachedUserInfo) {
                    onLoginCifSuccess(userInfo, cifLoginListener);
                    return true;
                }
            } else {
                onLoginCifFailure(invalidResponseStringRes, cifLoginListener,
                        isLoggedInWithCachedUserInfo, loginNameForLog, null, onLoginCifFailureListener);
            }
        } catch (ServerResponseHandler.ErrorException | IndexOutOfBoundsException exception) {
            onLoginCifFailure(invalidResponseStringRes, cifLoginListener,
                    isLoggedInWithCachedUserInfo, loginNameForLog, exception, onLoginCifFailureListener);
        }
        // false covers every path that did not call onLoginCifSuccess, including the
        // unchanged-cache case.
        return false;
    }

    /**
     * Only the caller hears of it: no CifLoginEvent is posted and nothing is logged.
     */
    private void visitorLoginFailedHint(@Nullable final OnGetDataListener<UserInfoBean> cifLoginListener) {
        if (cifLoginListener != null) {
            final String errorMsg = mContext.getString(R.string.login_visitor_login_not_finished);
            //调用回调，告知调用处登录失败
            cifLoginListener.onFailure(errorMsg, new Throwable(errorMsg));
        }
    }

    /**
     * Resolves the string resource and delegates, so both overloads behave the same.
     */
    private void onLoginCifFailure(@StringRes final int errorMsgStringRes,
                                   @Nullable final OnGetDataListener<UserInfoBean> cifLoginListener,
                                   final boolean isLoggedInWithCachedUserInfo,
                                   @NonNull final String loginNameForLog,
                                   @Nullable final Throwable throwable,
                                   @Nullable final OnLoginCifFailureListener onLoginCifFailureListener) {
        final String errorMsg = mContext.getString(errorMsgStringRes);
        onLoginCifFailure(errorMsg, cifLoginListener, isLoggedInWithCachedUserInfo, loginNameForLog,
                throwable, onLoginCifFailureListener);
    }

    /**
     * 第三方登录（微信、QQ）
     */
    @Override
    public void thirdPartyLogin(@NonNull final String unionId,
                                @NonNull final String nickName,
                                @NonNull final String userType,
                                @NonNull final String avatarUrl,
                                @Nullable final OnGetDataListener<UserInfoBean> cifLoginListener) {
        // Third-party login needs a valid current session, because that session's suid and stampId
        // go into the request.
        if (!validateUserInfo(UserManager.getInstance().getLoggingInUserInfo())) {
            visitorLoginFailedHint(cifLoginListener);
            return;
        }
        willThirdPartyLoginCif(unionId, nickName, userType, avatarUrl, cifLoginListener);
    }

    private void willThirdPartyLoginCif(@NonNull final String unionId,
                                        @NonNull final String nickName,
                                        @NonNull final String userType,
                                        @NonNull final String avatarUrl,
                                        @Nullable final OnGetDataListener<UserInfoBean> cifLoginListener) {
        final UserInfoBean loggingInUserInfo = UserManager.getInstance().copyLoggingInUserInfo();
        // Cached profiles are looked up by userType and unionId, the same pair the response is
        // cached under, since unionId is passed as the account.
        final UserInfoBean cachedUserInfo = UserManager.getInstance().getCachedNonVisitorUserInfo(userType, unionId);
        final boolean isLoggedInWithCachedUserInfo = cachedUserInfo != null;
        if (isLoggedInWithCachedUserInfo) {
            onLoginCifSuccess(cachedUserInfo, cifLoginListener);
        }
        thirdPartyLoginCif(loggingInUserInfo, unionId, nickName, userType, avatarUrl, isLoggedInWithCachedUserInfo, cifLoginListener);
    }

    private void thirdPartyLoginCif(@NonNull final UserInfoBean loggingInUserInfo,
                                    @NonNull final String unionId,
                                    @NonNull final String nickName,
                                    @NonNull final String userType,
                                    @NonNull final String avatarUrl,
                                    final boolean isLoggedInWithCachedUserInfo,
                                    @Nullable final OnGetDataListener<UserInfoBean> cifLoginListener) {
        final Subscriber<JSONObject> subscriber = new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {
                                mCompositeSubscription.remove(this);
                            }

                            @Override
                            public void onError(final Throwable throwable) {
                                mCompositeSubscription.remove(this);
                                onLoginCifFailure(throwable.getMessage(), cifLoginListener, isLoggedInWithCachedUserInfo, "CIF三方登录", throwable, null);
                            }

                            @Override
                            public void onNext(final JSONObject data) {
                                onLoginCifResponse(data, isLoggedInWithCachedUserInfo, userType, unionId,
                                        null, new OnAddOrUpdateUserInfoCacheListener() {
                                            @Override
                                            public boolean addOrUpdateUserInfoCache(final @Nullable String userType,
                                                                                      final @Nullable String account,
                                                                                      final @NonNull UserInfoBean userInfo) {
                                                return UserManager.getInstance().addOrUpdateNonVisitorUserInfoCache(userType, account, userInfo);
                                            }
                                        }, R.string.login_login_cif_invalid_server_response, "CIF三方登录", cifLoginListener, null);
                            }
                        };
        mCompositeSubscription.add(subscriber);
        // unionId is sent in two argument positions, and nickName and avatarUrl follow the IP
        // address.
        mLoginModel.thirdPartyLogin("720001", userType, loggingInUserInfo.suid, loggingInUserInfo.stampId,
                        unionId, unionId, DeviceUtil.getIpAddress(mContext), nickName, avatarUrl,
                        mCommonParams, mCommonHeaderParams)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
    }

    @Override
    public void logout(@Nullable final OnGetDataListener<UserInfoBean> cifLogoutListener) {
        // The counter session is cleared first, whether or not the CIF logout can go ahead.
        fundCounterLogout();
        // Without a valid session no CIF logout is requested, and the caller gets the not-finished
        // message.
        if (!validateUserInfo(UserManager.getInstance().getLoggingInUserInfo())) {
            visitorLoginFailedHint(cifLogoutListener);
            return;
        }
        willLogoutCif(cifLogoutListener);
    }

    private void willLogoutCif(@Nullable final OnGetDataListener<UserInfoBean> cifLogoutListener) {
        // Read before any cached visitor is applied, so the logout request names the outgoing
        // user's suid and stampId.
        final UserInfoBean loggingInUserInfo = UserManager.getInstance().copyLoggingInUserInfo();
        final UserInfoBean cachedVisitorInfo = UserManager.getInstance().getCachedVisitorInfo();
        final boolean isLoggedInWithCachedUserInfo = cachedVisitorInfo != null;
        // A cached visitor is applied at once and message 999 is sent. The server reply can send
        // 999 again if it changes the visitor cache.
        if (isLoggedInWithCachedUserInfo) {
            onLogoutCifSuccess(cachedVisitorInfo, cifLogoutListener);
        }
        logoutCif(loggingInUserInfo, isLoggedInWithCachedUserInfo, cifLogoutListener);
    }

    private void logoutCif(@NonNull final UserInfoBean loggingInUserInfo,
                           final boolean isLoggedInWithCachedUserInfo,
                           @Nullable final OnGetDataListener<UserInfoBean> cifLogoutListener) {
        final Subscriber<JSONObject> subscriber = new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {
                                mCompositeSubscription.remove(this);
                            }

                            @Override
                            public void onError(final Throwable throwable) {
                                mCompositeSubscription.remove(this);
                                // Errors reuse onLoginCifFailure, so with no cached visitor the
                                // caller gets onFailure and CifLoginEvent(false) is posted.
                                onLoginCifFailure(throwable.getMessage(), cifLogoutListener, isLoggedInWithCachedUserInfo, "CIF登出", throwable, null);
                            }

                            @Override
                            public void onNext(final JSONObject jsonObject) {
                                // A server response is applied through onLoginCifResponse and
                                // onLoginCifSuccess. This path sends 903 and then 999 when the
                                // visitor is applied. A failure
                                // posts CifLoginEvent(false), like a login failure.
                                if (onLoginCifResponse(jsonObject, isLoggedInWithCachedUserInfo, "4", null, null,
                                        new OnAddOrUpdateUserInfoCacheListener() {
                                            @Override
                                            public boolean addOrUpdateUserInfoCache(final @Nullable String userType,
                                                                                      final @Nullable String account,
                                                                                      final @NonNull UserInfoBean userInfo) {
                                                return UserManager.getInstance().addOrUpdateVisitorInfoCache(userInfo);
                                            }
                                        }, R.string.login_logout_cif_invalid_server_response, "CIF登出", cifLogoutListener, null)) {
                                    notifyOtherModuleLoggedOut();
                                }
                            }
                        };
        mCompositeSubscription.add(subscriber);
        // Logout sends userType "4" with the outgoing user's suid and stampId.
        mLoginModel.logout("720004", "4", loggingInUserInfo.suid, loggingInUserInfo.stampId,
                        DeviceUtil.getIpAddress(mContext), mCommonParams, mCommonHeaderParams)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
    }

    /**
     * CIF登出成功响应
     */
    private void onLogoutCifSuccess(@NonNull final UserInfoBean userInfo,
                                    final OnGetDataListener<UserInfoBean> cifLogoutListener) {
        //执行CIF登录成功后续
        onLoginCifSuccess(userInfo, cifLogoutListener);
        //通知其他模块登出成功
        notifyOtherModuleLoggedOut();
    }

    /**
     * Same broadcast as notifyOtherModuleLoggedIn but with message 999. It goes out after the 903
     * that onLoginCifSuccess has already sent.
     */
    private void notifyOtherModuleLoggedOut() {
        final ModuleMessage msg = new ModuleMessage();
        msg.setFromModule("sso");
        msg.setToModule("*");
        msg.setAction(4);
        msg.setMsgNo("999");
        ModuleManager.getInstance().sendModuleMessage(msg);
    }

    /**
     * 获取最近的帐号缓存列表（最多10条）
     *
     * @param userType 账号登录的类型
     * @return 帐号缓存列表
     */
    @Override
    @NonNull
    public List<AccountCache> getAccountCaches(@NonNull final String userType) {
        // The limit of 10 matches the cap used when fundLoginCounter saves an account.
        return mAccountDao.getAccountCache(userType, 10);
    }

    @Override
    public int deleteAccountCache(@NonNull final String toDeleteAccount) {
        // Returns whatever AccountDao.deleteAccount reports.
        return mAccountDao.deleteAccount(toDeleteAccount);
    }

    /**
     * Fallback run by onLoginCifFailure only when no cached profile was applied. The visitor login
     * uses it to retry, and the fund CIF login uses it to switch to the cached visitor.
     */
    private interface OnLoginCifFailureListener {
        void onFailure();
    }

    /**
     * Lets each flow choose its cache: visitor, fund account, or non-visitor keyed by userType and
     * account. The returned flag decides whether onLoginCifResponse applies the server user when a
     * cached one is already in place.
     */
    private interface OnAddOrUpdateUserInfoCacheListener {
        /**
         * 新增或更新用户信息缓存
         *
         * @return 是否新增或更新了缓存的用户信息
         */
        boolean addOrUpdateUserInfoCache(@Nullable final String userType,
                                         @Nullable final String account,
                                         @NonNull final UserInfoBean userInfo);
    }
}
