/*
 * Runs a trading login screen. It picks which account tabs (common and credit trade) and whether
 * the third-party panel appear from the login-type argument, and embeds a child
 * FundLoginCoreAreaFragment that holds the credential form. QQ and WeChat sign-in run through
 * RxBus: a click posts a ThirdPartyLoginEvent, which the subscriber passes to the SDK. SDK and
 * HTTP callbacks post a ThirdPartyLoginResultEvent, and the result subscriber sends the union id,
 * nickname and avatar to LoginPresenter.thirdPartyLogin. ThirdPartyLoginCifListener then finishes
 * the activity or shows the error. Arguments are read in onCreate before initView uses them, and
 * most handlers rely on mFundLoginCoreAreaFragment, which showLoginArea assigns.
 */
package com.caldalor.gcs.login;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.android.jalvirex.framework.log.Log;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.jalvirex.framework.utils.CommonViewUtil;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.ThirdPartyLoginType;
import com.caldalor.gcs.common.events.ThirdPartyLoginEvent;
import com.caldalor.gcs.common.events.ThirdPartyLoginResultEvent;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.caldalor.gcs.common.managers.WechatLoginCountdownManager;
import com.caldalor.gcs.common.utils.H5PageHelper;
import com.caldalor.gcs.common.utils.JalvirexUtil;
import com.caldalor.gcs.common.widget.dialogs.LoadingDialog;
import com.caldalor.gcs.wxapi.IWxRequestModel;
import com.caldalor.gcs.gcsfoudation.entities.implementations.FundAccountType;
import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.android.rxandmvplib.event.RxBus;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Shares the loading dialog and the child fragment reference across the tab handlers, the
 * third-party flows and the presenter callback, so any path that ends a login must dismiss the
 * dialog itself.
 */
public class LoginFragment extends BaseFragment {

    /**
     * The two labels are both tab titles and click targets; the active one is black, bold and
     * larger, the other grey and smaller.
     */
    @BindView( R.id.common_trade_login_label ) TextView mCommonTradeLoginLabel;
    @BindView( R.id.credit_trade_login_label ) TextView mCreditTradeLoginLabel;
    /**
     * Underline under the active tab; it is positioned by left margin at setup and moved by
     * translationX when the user switches tabs.
     */
    @BindView( R.id.login_cursor ) View mLoginCursor;
    @BindView( R.id.to_open_account ) TextView mToOpenAccount;
    @BindView( R.id.login_problem ) TextView mLoginProblem;
    /**
     * The holder slides vertically while the two side lines fade, to expand or collapse the
     * third-party icons.
     */
    @BindView( R.id.third_party_login_holder ) View mThirdPartyLoginHolder;
    @BindView( R.id.third_party_login_icons_container ) View mThirdPartyLoginIconsContainer;
    @BindView( R.id.third_party_login_label ) View mThirdPartyLoginLabel;
    @BindView( R.id.third_party_login_left_line ) View mThirdPartyLoginLeftLine;
    @BindView( R.id.third_party_login_right_line ) View mThirdPartyLoginRightLine;
    /**
     * Container into which showFundLoginCoreAreaFragment adds or re-shows the child form.
     */
    @BindView( R.id.login_fund_core_area_fragment_container ) FrameLayout mFundLoginCoreAreaFragmentContainer;
    /**
     * Assigned only in showFundLoginCoreAreaFragment during initView, and dereferenced without
     * checks by the click, keyboard and back handlers; onDestroy alone tests it for null.
     */
    @NonNull private FundLoginCoreAreaFragment mFundLoginCoreAreaFragment;
    /**
     * Raw type string from the arguments, turned into a LoginType by showLoginArea and passed on
     * to the child fragment.
     */
    private String mLoginType;
    private String mSourceModule;
    private String mLoginParams;
    private LoadingDialog mLoadingDialog;
    /**
     * One instance serves both the SDK login call and onQQLoginResult, so results from either
     * route reach the same callbacks.
     */
    private QqLoginListener mQqLoginListener = new QqLoginListener();//实例化QQ监听器
    private Tencent mTencent;
    /**
     * Holds this fragment only weakly, so a pending presenter request does not keep a destroyed
     * screen alive.
     */
    private ThirdPartyLoginCifListener mThirdPartyLoginCifListener = new ThirdPartyLoginCifListener(this);
    /**
     * Starts collapsed; onClickThirdPartyLoginLabel flips it, and updateThirdPartyLoginVisibility
     * reads it to choose the end state.
     */
    private boolean mIsThirdPartyLoginShown = false;
    private IWXAPI mWxApi;
    private IWxRequestModel mWxRequestModel;
    /**
     * Created in initData and detached in onDestroy; the result subscriber calls it for both QQ
     * and WeChat.
     */
    private LoginPresenter mLoginPresenter;


    /**
     * Any argument may be null; the three keys must match the ones retrieveFragmentArguments reads
     * back.
     */
    public static LoginFragment newInstance( @Nullable String loginType, @Nullable String sourceModule, @Nullable String loginParams) {
        LoginFragment result = new LoginFragment();
        Bundle arguments = new Bundle();
        arguments.putString("LOGIN_TYPE", loginType);
        arguments.putString("SOURCE_MODULE", sourceModule);
        arguments.putString("LOGIN_PARAMS", loginParams);
        result.setArguments(arguments);
        return result;
    }


    @Override
    protected View setLayoutView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }


    @Override
    protected void setTheme() {}


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because showLoginArea and the child fragment factory read
        // these fields.
        retrieveFragmentArguments();
    }


    private void retrieveFragmentArguments() {
        // Bundle.getString with a default returns "" both when the key is missing and when it
        // holds null, so newInstance(null, ...) leaves mLoginType as "" rather than null.
        mLoginType = getArguments().getString("LOGIN_TYPE", "");
        mSourceModule = getArguments().getString("SOURCE_MODULE");
        mLoginParams = getArguments().getString("LOGIN_PARAMS");
    }


    @Override
    protected boolean needLazilyInit() {
        return false;
    }


    @Override
    protected void initView( @Nullable Bundle fragmentArguments ) {
        // For an unknown or no-login type this finishes the activity, but the rest of initView
        // still runs.
        showLoginArea();
        // Without animation, this snaps the panel to its starting collapsed state because
        // mIsThirdPartyLoginShown is still false.
        updateThirdPartyLoginVisibility(false);
        mLoadingDialog = new LoadingDialog(getContext());
    }


    private void showLoginArea() {
        // A CIF login shows both tabs plus the third-party panel; DO_NOT_NEED_TO_LOGIN and any
        // value not listed close the screen.
        LoginType loginType = LoginType.create(mLoginType);
        switch( loginType ) {
            case COMMON_TRADE_ONLY:
                showLoginArea(true, false, false);
                break;
            case CREDIT_TRADE_ONLY:
                showLoginArea(false, true, false);
                break;
            case COMMON_AND_CREDIT_TRADE:
                showLoginArea(true, true, false);
                break;
            case CIF:
                showLoginArea(true, true, true);
                break;
            case DO_NOT_NEED_TO_LOGIN:
            default:
                getActivity().finish();
                break;
        }
    }


    /**
     * Both branches post to the icons container, so the work waits in the view's message queue and
     * the heights behind getThirdPartyLoginAnimatorDistance are read after layout instead of as
     * zero.
     */
    private void updateThirdPartyLoginVisibility( boolean animted ) {
        if( animted ) {
            mThirdPartyLoginIconsContainer.post(new Runnable() {
                @Override
                public void run() {
                    AnimatorSet animatorSet = new AnimatorSet();
                    Animator holderTranslationY;
                    Animator leftLineAlpha;
                    Animator rightLineAlpha;
                    if( mIsThirdPartyLoginShown ) {
                        // Expanding: the holder rises from the collapsed offset to its laid-out
                        // position while the side lines fade in.
                        holderTranslationY = ObjectAnimator.ofFloat(mThirdPartyLoginHolder, "translationY", getThirdPartyLoginAnimatorDistance(), 0f);
                        leftLineAlpha = ObjectAnimator.ofFloat(mThirdPartyLoginLeftLine, "alpha", 0f, 1f);
                        rightLineAlpha = ObjectAnimator.ofFloat(mThirdPartyLoginRightLine, "alpha", 0f, 1f);
                    }
                    else {
                        // Collapsing: the holder moves down by the height difference while the
                        // lines fade out; the reverse of the expand case.
                        holderTranslationY = ObjectAnimator.ofFloat(mThirdPartyLoginHolder, "translationY", 0, getThirdPartyLoginAnimatorDistance());
                        leftLineAlpha = ObjectAnimator.ofFloat(mThirdPartyLoginLeftLine, "alpha", 1f, 0f);
                        rightLineAlpha = ObjectAnimator.ofFloat(mThirdPartyLoginRightLine, "alpha", 1f, 0f);
                    }
                    animatorSet.playTogether( holderTranslationY, leftLineAlpha, rightLineAlpha );
                    // The three animators share one duration taken from an integer resource.
                    animatorSet.setDuration(getResources().getInteger(R.integer.third_party_login_anim_duration));
                    animatorSet.start();
                }
            });
        }
        else {
            mThirdPartyLoginIconsContainer.post(new Runnable() {
                @Override
                public void run() {
                    if( mIsThirdPartyLoginShown ) {
                        // The snap path sets the same end values the animated path would reach, so
                        // the two stay consistent.
                        mThirdPartyLoginHolder.setTranslationY(0);
                        mThirdPartyLoginLeftLine.setAlpha(1f);
                        mThirdPartyLoginRightLine.setAlpha(1f);
                    }
                    else {
                        mThirdPartyLoginHolder.setTranslationY(getThirdPartyLoginAnimatorDistance());
                        mThirdPartyLoginLeftLine.setAlpha(0f);
                        mThirdPartyLoginRightLine.setAlpha(0f);
                    }
                }
            });
        }
    }


    /*
    * mThirdPartyLoginHolder 的高度和mThirdPartyLoginLabel 的高度之差。
    * 用于做第三方登陆按钮、第三方登陆水平线的展开、收起动画
     */
    private int getThirdPartyLoginAnimatorDistance() {
        // For example, a 300 px holder and a 60 px label give 240 px of travel; before layout both
        // heights are 0, giving 0.
        return mThirdPartyLoginHolder.getHeight() - mThirdPartyLoginLabel.getHeight();
    }


    /**
     * 显示登陆区域
     */
    private void showLoginArea(boolean hasCommonTradeLogin, boolean hasCreditTradeLogin, boolean hasThirdPartyLogin) {
        //如果有普通交易登陆
        if(hasCommonTradeLogin){
            //普通交易登陆框显示并放大
            mCommonTradeLoginLabel.setVisibility(View.VISIBLE);
            // The sizes come in pixels and are converted with ScreenUtil.pxToDp before
            // setTextSize, which reads a plain float as sp.
            mCommonTradeLoginLabel.setTextColor(getResources().getColor(android.R.color.black));
            mCommonTradeLoginLabel.setTextSize(ScreenUtil.pxToDp(getContext(),getResources().getDimensionPixelSize(R.dimen.DP_48PX)));
        }else{
            //普通交易登陆框消失
            mCommonTradeLoginLabel.setVisibility(View.GONE);
        }
        //如果有信用交易登陆
        if(hasCreditTradeLogin){
            //信用交易登陆框显示
            mCreditTradeLoginLabel.setVisibility(View.VISIBLE);
            //如果有普通交易登陆
            if(hasCommonTradeLogin){
                //普通交易登陆框放大，信用交易登陆框恢复原状
                mCreditTradeLoginLabel.setTextColor(getResources().getColor(R.color.color_ff999999));
                // With both tabs present, common starts active, so credit takes the inactive grey
                // and the smaller 38 px size.
                mCreditTradeLoginLabel.setTextSize(ScreenUtil.pxToDp(getContext(),getResources().getDimensionPixelSize(R.dimen.DP_38PX)));
            }else{
                //信用交易登陆框放大
                mCreditTradeLoginLabel.setTextColor(getResources().getColor(android.R.color.black));
                // Credit is the only tab here, so it gets the active black 48 px style.
                mCreditTradeLoginLabel.setTextSize(ScreenUtil.pxToDp(getContext(),getResources().getDimensionPixelSize(R.dimen.DP_48PX)));
            }
        }else{
            //信用交易登陆框消失
            mCreditTradeLoginLabel.setVisibility(View.GONE);
        }
        //如果两者同时存在
        if(hasCommonTradeLogin && hasCreditTradeLogin){
            //游标可见
            mLoginCursor.setVisibility(View.VISIBLE);
            // The cursor is only needed when there is a second tab to switch to; otherwise it
            // stays INVISIBLE and keeps its space in the layout.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mLoginCursor.getLayoutParams();
            // Starts the cursor under the common label; the later tab animations move it only by
            // translationX from this margin.
            layoutParams.leftMargin = calculateCursorMarginLeft();
            mLoginCursor.setLayoutParams(layoutParams);
        }else{
            //否则游标不可见
            mLoginCursor.setVisibility(View.INVISIBLE);
        }

        // The child form starts on common trade whenever that tab exists, including CIF, and on
        // credit trade only in the credit-only case.
        if(hasCommonTradeLogin){
            showFundLoginCoreAreaFragment(FundAccountType.COMMON_TRADE);
        }else{
            showFundLoginCoreAreaFragment(FundAccountType.CREDIT_TRADE);
        }

        // Only the CIF type turns this panel on.
        if(hasThirdPartyLogin){
            mThirdPartyLoginHolder.setVisibility(View.VISIBLE);
        }else{
            mThirdPartyLoginHolder.setVisibility(View.GONE);
        }
    }


    @Px
    private int calculateCursorMarginLeft() {
        // Example: with a 32 px dimension and an x size of 120 for the common label, the margin is
        // 32 + 60 = 92 px.
        return getResources().getDimensionPixelSize(R.dimen.DP_32PX) + CommonViewUtil.getViewSize(mCommonTradeLoginLabel).x / 2;
    }


    private void showFundLoginCoreAreaFragment( @NonNull FundAccountType fundAccountType ) {
        // Looks up an existing child first, so a fragment the child manager restored is reused and
        // not added a second time.
        Fragment toShowFragment = getChildFragmentManager().findFragmentById(R.id.login_fund_core_area_fragment_container);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if( null == toShowFragment ) {
            mFundLoginCoreAreaFragment = FundLoginCoreAreaFragment.newInstance(fundAccountType, mLoginType, mSourceModule, mLoginParams);
            transaction.add(R.id.login_fund_core_area_fragment_container, mFundLoginCoreAreaFragment);
        }
        else {
            // When the child is reused, the fundAccountType argument is ignored and the child
            // keeps the type it already had.
            mFundLoginCoreAreaFragment = (FundLoginCoreAreaFragment)toShowFragment;
            transaction.show(toShowFragment);
        }
        // The transaction stays off the back stack, so Back never removes the form; commit is
        // asynchronous.
        transaction.disallowAddToBackStack().commit();
    }


    @Override
    protected void initData( @Nullable Bundle fragmentArguments ) {
        // Creates the WeChat HTTP interface used by requestUid and requestUserInfo.
        mWxRequestModel = new NetWorkBuilder().create(IWxRequestModel.class);
        mLoginPresenter = new LoginPresenter(getContext());
        // The presenter gets no view; its results come back only through the listener passed to
        // thirdPartyLogin.
        mLoginPresenter.attachView( null );
    }


    @Override
    protected void setListeners() {}


    @Override
    protected void subscribeEvents( @NonNull List<Subscription> subscriptions ) {
        // Calls the base subscriptions first, then adds the two third-party ones to the same list.
        super.subscribeEvents(subscriptions);
        subscribeWXAndQQLoginEvent(subscriptions);
        subscribeOtherLoginResultEvent(subscriptions);
    }

    /**
     * 订阅第三方登录事件
     * @param subscriptions
     */
    private void subscribeWXAndQQLoginEvent(@NonNull List<Subscription> subscriptions) {
        //创建QQ的实例
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mWxApi = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), "YOUR_WECHAT_APP_ID", true);

        // 将应用的appId注册到微信
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");

        //rxjava订阅登陆事件
        Subscription subscription = RxBus.getDefault().toObserverable(ThirdPartyLoginEvent.class)
                .subscribe(new Action1<ThirdPartyLoginEvent>() {
                    // Both SDK instances are created in the subscribing method just above, so this
                    // handler depends on subscribeEvents having run.
                    @Override
                    public void call(ThirdPartyLoginEvent thirdPartyLoginEvent) {
                        // The QQ SDK reports to mQqLoginListener, which fetches user info and
                        // later posts a QQ result event.
                        if (thirdPartyLoginEvent.getThirdPartyLoginType() == ThirdPartyLoginType.QQ) {
                            //发起登录
                            mTencent.login(getActivity(), "all", mQqLoginListener);
                        } else if (thirdPartyLoginEvent.getThirdPartyLoginType() == ThirdPartyLoginType.WE_CHAT) {
                            // This request asks WeChat for an auth code with user-info scope; the
                            // code returns later as a successful WE_CHAT result event with a
                            // "code" field.
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_sdk_demo_test";
                            mWxApi.sendReq(req);
                            Log.d( "tfzq", "发起登录" );
                        }
                    }
                });

            // Added to the base class's list together with the other subscription, so both share
            // the base class's lifetime handling.
            subscriptions.add(subscription);

    }

    /**
     * rxjava订阅第三方登录结果事件
     * @param subscriptions
     */
    private void subscribeOtherLoginResultEvent(@NonNull List<Subscription> subscriptions) {
        // One handler receives QQ, WeChat-code and WeChat-user-info results, and branches on the
        // result type only for successes.
        Subscription otherLoginResultSubsription = RxBus.getDefault().toObserverable(ThirdPartyLoginResultEvent.class)
                .subscribe(new Action1<ThirdPartyLoginResultEvent>() {
                    @Override
                    public void call(ThirdPartyLoginResultEvent otherLoginResultEvent) {
                        // On cancel and HTTP-failure paths the object is empty, so every optString
                        // below then yields "".
                        JSONObject result = otherLoginResultEvent.getResult();
                        if( otherLoginResultEvent.isSuccess() ) {

                            //QQ用户信息
                            if (otherLoginResultEvent.getResultType() == ThirdPartyLoginType.QQ) {
                                // The union id comes from UserInfoListener's extra lookup;
                                // nickname and figureurl_qq_2 come from the SDK user-info
                                // response.
                                String unionId = result.optString("unionid");
                                String name = result.optString("nickname");
                                String imagepath = result.optString("figureurl_qq_2");
                                // An empty union id skips the presenter call entirely.
                                if (!TextUtils.isEmpty(unionId)) {

                                    // The "2" passed here for QQ and the "3" for WeChat below are
                                    // the only differences between the two presenter calls besides
                                    // the field values.
                                    mLoginPresenter.thirdPartyLogin(unionId,name,"2",imagepath,mThirdPartyLoginCifListener);
                                }

                            }
                                else if (otherLoginResultEvent.getResultType() == ThirdPartyLoginType.WE_CHAT) {
                                // Second WeChat step: the dialog is shown again with the same
                                // text, and the auth code is exchanged through requestUid.
                                mLoadingDialog.show("正在登录");
                                //微信登陆结果接受
                                String code = result.optString("code");
                                requestUid(code);
                            }
                                //微信用户信息
                            else if (otherLoginResultEvent.getResultType() == ThirdPartyLoginType.WE_CHAT_USER_INFO) {
                                //用户信息

                                String unionid = result.optString("unionid");
                                String name = result.optString("nickname");
                                String imagepath = result.optString("headimgurl");
                                mLoginPresenter.thirdPartyLogin(unionid,name,"3", imagepath, mThirdPartyLoginCifListener);
                            }
                            } else {
                            // Every failure ends here regardless of type; if there is no
                            // error_info, optString returns "" and the screen only dismisses the
                            // dialog.
                            onThirdPartyLoginFailed(result.optString("error_info"));
                        }
                    }

                });
        subscriptions.add(otherLoginResultSubsription);
    }

    /**
     * The chain is requestUid, then requestUserInfo, then a WE_CHAT_USER_INFO success event; any
     * failure along the way posts a failure event instead.
     */
    public void requestUid(String code) {
        /*
        微信登陆第二步 根据微信登陆返回的Code向微信服务器请求登陆授权 获得微信的用户ID（uid）
         */
        mWxRequestModel.getWxUid("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code, "authorization_code")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // Unsubscribes when the stream ends, whether or not onNext already did.
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        unsubscribe();
                        // A null throwable message makes JSONObject.put drop the key, so the
                        // failure event carries no error_info and no message is shown.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("error_info", throwable.getMessage());
                            // The error goes back through RxBus, so the subscriber's failure
                            // branch dismisses the dialog.
                            RxBus.getDefault().post(new ThirdPartyLoginResultEvent(ThirdPartyLoginType.WE_CHAT_USER_INFO, json, false));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // Example: {"access_token":"t","openid":"o"} moves on to
                        // requestUserInfo("t","o"); a body missing either field posts a failure
                        // with errmsg, or with "no data return" when errmsg is absent.
                        String access_token = jsonObject.optString("access_token");
                        String openid = jsonObject.optString("openid");
                        String errmsg = jsonObject.optString("errmsg");
                        // The default is computed up front, but it is only used when the token or
                        // openid is missing.
                        if (TextUtils.isEmpty(errmsg)) {
                            errmsg = "no data return";
                        }
                        if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(openid)) {
                            requestUserInfo(access_token, openid);
                        } else {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("error_info", errmsg);
                                RxBus.getDefault().post(new ThirdPartyLoginResultEvent(ThirdPartyLoginType.WE_CHAT_USER_INFO, json, false));
                                unsubscribe();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
    }
    /**
     * Dismisses first, so the dialog closes even when there is no text to show.
     */
    private void onThirdPartyLoginFailed( @NonNull String errorInfo ) {
        dismissLoadingDialog();
        // For an empty message the child's error area is left unchanged.
        if ( !TextUtils.isEmpty(errorInfo) ) {
            mFundLoginCoreAreaFragment.showErrorMsg(errorInfo);
        }
    }
    /*
            微信登陆第三步 根据getWxUid返回的access_token 和 openid获取用户信息
             */
    public void requestUserInfo(String token, String openid) {
        // Third WeChat step: success needs a non-empty nickname and openid, and then the whole
        // response is forwarded as the user-info payload.
        mWxRequestModel.getWxUserinfo(token, openid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        unsubscribe();
                        try {
                            JSONObject json = new JSONObject();
                            json.put("error_info", throwable.getMessage());
                            // This failure is tagged WE_CHAT, not WE_CHAT_USER_INFO, but the
                            // subscriber handles every failure the same way regardless of type.
                            RxBus.getDefault().post(new ThirdPartyLoginResultEvent(ThirdPartyLoginType.WE_CHAT, json, false));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        String nickname = jsonObject.optString("nickname");
                        String openid = jsonObject.optString("openid");
                        String errmsg = jsonObject.optString("errmsg");
                        if (TextUtils.isEmpty(errmsg)) {
                            errmsg = "no data return";
                        }
                        if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(openid)) {
                            // The subscriber reads unionid, nickname and headimgurl from this
                            // unmodified response.
                            RxBus.getDefault().post(new ThirdPartyLoginResultEvent(ThirdPartyLoginType.WE_CHAT_USER_INFO, jsonObject, true));
                        } else {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("error_info", errmsg);
                                RxBus.getDefault().post(new ThirdPartyLoginResultEvent(ThirdPartyLoginType.WE_CHAT_USER_INFO, json, false));
                                unsubscribe();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Called from failure, timeout and presenter paths that may overlap, so it does nothing when
     * the dialog is absent or already hidden.
     */
    private void dismissLoadingDialog() {
        if( null != mLoadingDialog && mLoadingDialog.isShowing() ) {
            mLoadingDialog.dismiss();
        }
    }


    @Override
    protected boolean shouldConsumeClickEmptyAreaEvent() {
        return true;
    }


    @Nullable
    @Override
    protected List<View> getKeepKeyboardAreas() {
        // Gathers this screen's tabs, links and third-party panel, plus whatever the child
        // returns; the child must exist by then.
        List<View> result = new ArrayList<>();
        result.add(mCommonTradeLoginLabel);
        result.add(mCreditTradeLoginLabel);
        result.add(mLoginCursor);
        result.add(mToOpenAccount);
        result.add(mLoginProblem);
        result.add(mThirdPartyLoginHolder);
        result.addAll(mFundLoginCoreAreaFragment.getKeepKeyboardAreas());
        return result;
    }


    @Override
    protected void hideKeyboard() {
        super.hideKeyboard();
        // The credential inputs live in the child, so its keyboard has to be hidden as well.
        mFundLoginCoreAreaFragment.hideKeyboard();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // LoginHelper.sen906Mesage(mSourceModule) is called unless the child reports
        // isFundLoggedInCounter true; a child that was never created counts as not logged in.
        if( null == mFundLoginCoreAreaFragment || !mFundLoginCoreAreaFragment.isFundLoggedInCounter() ) {
            LoginHelper.sen906Mesage(mSourceModule);
        }
        // Detaches the presenter created in initData.
        mLoginPresenter.detachView();
        // The countdown manager is a shared instance, so stopping it here keeps a pending timeout
        // from reaching this destroyed fragment.
        WechatLoginCountdownManager.getInstance().stopCountdown();
    }


    @OnClick( R.id.close_button )
    void onClickCloseButton( @NonNull View view ) {
        // Ignores rapid repeat taps, then reports RESULT_CANCELED to the caller.
        if( !CommonViewUtil.isFastDoubleClick() ) {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }
    }


    @OnClick( R.id.common_trade_login_label )
    public void onClickCommonTradeLoginLabel( @NonNull View view ) {
        // Acts only when the child is currently on credit; the guard uses
        // CommonViewUtil.isFastDoubleClick(200).
        if( !CommonViewUtil.isFastDoubleClick(200) && !mFundLoginCoreAreaFragment.isCommonTradeLogin() ) {
            AnimatorSet animatorSet = new AnimatorSet();
            // Common text grows from 38 to 48 px while credit shrinks from 48 to 38, both
            // converted as in showLoginArea.
            Animator commonTradeLoginLabelAnimator = ObjectAnimator.ofFloat(mCommonTradeLoginLabel, "textSize", ScreenUtil.pxToDp(getContext(),getResources().getDimensionPixelSize(R.dimen.DP_38PX)), ScreenUtil.pxToDp(getContext(),getResources().getDimensionPixelSize(R.dimen.DP_48PX)));
            Animator creditTradeLoginLabelAnimator = ObjectAnimator.ofFloat(mCreditTradeLoginLabel, "textSize", ScreenUtil.pxToDp(getContext(),getResources().getDimensionPixelSize(R.dimen.DP_48PX)), ScreenUtil.pxToDp(getContext(),getResources().getDimensionPixelSize(R.dimen.DP_38PX)));
            // Returns the cursor from the credit offset to 0, the spot its left margin already
            // marks under the common label.
            Animator cursorAnimator = ObjectAnimator.ofFloat(mLoginCursor, "translationX", calculateCursorTranslationX(), 0);
            animatorSet.setDuration(getResources().getInteger(R.integer.login_tab_swtich_animator_duration));
            animatorSet.playTogether(commonTradeLoginLabelAnimator, creditTradeLoginLabelAnimator, cursorAnimator);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart( Animator animation ) {
                    // Colour and weight switch at once when the animation starts; only the sizes
                    // and the cursor move gradually.
                    mCommonTradeLoginLabel.setTextColor(getResources().getColor(android.R.color.black));
                    mCommonTradeLoginLabel.setTypeface(Typeface.DEFAULT_BOLD);
                    mCreditTradeLoginLabel.setTextColor(getResources().getColor(R.color.color_ff999999));
                    mCreditTradeLoginLabel.setTypeface(Typeface.DEFAULT);
                }


                @Override
                public void onAnimationEnd( Animator animation ) {
                    // The child's account type changes only here, so isCommonTradeLogin keeps
                    // reporting the previous tab until the animation ends.
                    animatorSet.removeAllListeners();
                    mFundLoginCoreAreaFragment.setFundAccountType( FundAccountType.COMMON_TRADE );
                }


                @Override
                public void onAnimationCancel( Animator animation ) {
                }


                @Override
                public void onAnimationRepeat( Animator animation ) {
                }
            });
            animatorSet.start();
        }
    }


    @Px
    private int calculateCursorTranslationX() {
        // Example: a credit label x size of 120 and a 37 px dimension give a 157 px shift from the
        // common position.
        return CommonViewUtil.getViewSize(mCreditTradeLoginLabel).x + getResources().getDimensionPixelSize(R.dimen.DP_37PX);
    }


    @OnClick(R.id.credit_trade_login_label)
    public void onClickCreditTradeLoginLabel() {
        // Mirror of the common handler: it acts only while common is active.
        if(!CommonViewUtil.isFastDoubleClick(200) && mFundLoginCoreAreaFragment.isCommonTradeLogin()){
            AnimatorSet animatorSet = new AnimatorSet();
            Animator commonTradeLoginLabelAnimator = ObjectAnimator.ofFloat(mCommonTradeLoginLabel, "textSize", ScreenUtil.pxToDp(getContext(),getResources().getDimensionPixelSize(R.dimen.DP_48PX)), ScreenUtil.pxToDp(getContext(),getResources().getDimensionPixelSize(R.dimen.DP_38PX)));
            Animator creditTradeLoginLabelAnimator = ObjectAnimator.ofFloat(mCreditTradeLoginLabel, "textSize", ScreenUtil.pxToDp(getContext(),getResources().getDimensionPixelSize(R.dimen.DP_38PX)), ScreenUtil.pxToDp(getContext(),getResources().getDimensionPixelSize(R.dimen.DP_48PX)));
            // Moves the cursor from its margin position to the credit offset.
            Animator cursorAnimator = ObjectAnimator.ofFloat(mLoginCursor, "translationX", 0, calculateCursorTranslationX());
            animatorSet.setDuration(getResources().getInteger(R.integer.login_tab_swtich_animator_duration));
            animatorSet.playTogether(commonTradeLoginLabelAnimator, creditTradeLoginLabelAnimator, cursorAnimator);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mCommonTradeLoginLabel.setTextColor(getResources().getColor(R.color.color_ff999999));
                    mCommonTradeLoginLabel.setTypeface(Typeface.DEFAULT);
                    mCreditTradeLoginLabel.setTextColor(getResources().getColor(android.R.color.black));
                    mCreditTradeLoginLabel.setTypeface(Typeface.DEFAULT_BOLD);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animatorSet.removeAllListeners();
                    // As with the common tab, the child switches to credit only after the
                    // animation ends.
                    mFundLoginCoreAreaFragment.setFundAccountType( FundAccountType.CREDIT_TRADE );
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.start();
        }
    }


    @OnClick( R.id.to_open_account )
    void onClickToOpenAccount( @NonNull View view ) {
        if( !CommonViewUtil.isFastDoubleClick() ) {
            // Records the analytics event before handing off to the account-opening module.
            sendRapidOpenAccountStatisticEvent();
            toOpenAccount();
        }
    }


    private void sendRapidOpenAccountStatisticEvent() {
        // Sends a fixed set of event codes through TkStatisticAgent, with no extra parameter map.
        TkStatisticAgent.onEvent("109502", "2","15102",null);
    }


    private void toOpenAccount() {
        ModuleMessage message = new ModuleMessage();
        message.setToModule("open");
        message.setMsgNo("505");
        // ModuleManager delivers the message addressed to the "open" module with message number
        // "505".
        ModuleManager.getInstance().sendModuleMessage(message);
    }


    @OnClick( R.id.login_problem )
    void onClickLoginProblem( @NonNull View view ) {
        if( !CommonViewUtil.isFastDoubleClick() ) {
            // Clears any error shown in the child before leaving for the help page.
            mFundLoginCoreAreaFragment.hideErrorMsg();
            sendLoginProblemStatisticEvent();
            toLoginProblem();
        }
    }


    private void sendLoginProblemStatisticEvent() {
        TkStatisticAgent.onEvent("109503", "2","15103",null);
    }


    private void toLoginProblem() {
        H5PageHelper h5PageHelper = new H5PageHelper();
        // Opens the help page with DO_NOT_NEED_TO_LOGIN, so the page itself does not require this
        // login.
        h5PageHelper.openH5("www/m_tf/trade/views/biz/phoneEntrust.html?from=app", false, LoginType.DO_NOT_NEED_TO_LOGIN, null, "handheld_business_hall" );
    }


    @OnClick( R.id.third_party_login_label )
    public void onClickThirdPartyLoginLabel( @NonNull View view ) {
        if( !CommonViewUtil.isFastDoubleClick() ) {
            // Flips the flag before calling the update, because the animator reads the flag to
            // choose its direction.
            mIsThirdPartyLoginShown = !mIsThirdPartyLoginShown;
            updateThirdPartyLoginVisibility(true);
        }
    }


    @OnClick(R.id.qq_login)
    public void onclickQQlogin() {
        //判断用户是否已安装QQ客户端
        if (!JalvirexUtil.isQQClientAvailable(getActivity())) {
            // Without the client, the user only gets a toast, and no event or dialog is started.
            onFailure(new Throwable("您未安裝手机QQ"));
        } else {
            // The dialog stays up until a failure result or the presenter listener dismisses it.
            mLoadingDialog.show("正在登录");
            RxBus.getDefault().post(new ThirdPartyLoginEvent(ThirdPartyLoginType.QQ));
        }
    }
    private void onFailure( Throwable t ) {
        // A null throwable or an empty message produces no toast.
        if( t != null && !TextUtils.isEmpty(t.getMessage())){
            ToastUtils.toastCustom( getActivity(), t.getMessage() );
        }
    }


    @OnClick( R.id.wechat_login )
    public void onclickWechatlogin() {
        if (!JalvirexUtil.isWeixinAvilible(getContext())) {
            onFailure(new Throwable("您未安裝微信"));
        } else {
            // The finish listener is set before the countdown starts, so a timeout always has a
            // handler; onDestroy stops the countdown.
            mLoadingDialog.show("正在登录");
            WechatLoginCountdownManager.getInstance().setOnCountdownFinishListener(new WechatLoginCountdownManager.OnCountdownFinishListener() {
                @Override
                public void onCountdownFinish() {
                    onWechatLoginTimeout();
                }
            });
            WechatLoginCountdownManager.getInstance().startCountdown();
            // This posts the same event type as QQ, and the subscriber then sends the WeChat auth
            // request.
            RxBus.getDefault().post(new ThirdPartyLoginEvent(ThirdPartyLoginType.WE_CHAT));
        }
    }
    private void onWechatLoginTimeout() {
        // Moves to the UI thread, because the countdown callback's thread is not known and the
        // dialog and child views must be touched there.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The timeout uses the same failure path as other errors: it dismisses the dialog
                // and shows the resource message in the child.
                onThirdPartyLoginFailed( getString(R.string.login_wechat_error_timeout) );
            }
        });
    }

    /**
     * Passes an activity result into the QQ SDK with the shared listener, and for the one request
     * and result code pair below also hands the data to handleLoginData.
     */
    public void onQQLoginResult( int requestCode, int resultCode, Intent data ) {
        Log.i("tfzq","onActivityResult回调");
        Tencent.onActivityResultData(requestCode, resultCode, data, mQqLoginListener);
        if (10100 == requestCode && 11101 == resultCode) {
            mTencent.handleLoginData(data, mQqLoginListener);
        }
    }


    public boolean onBackPressed() {
        // Back handling is left entirely to the child form's own logic.
        return mFundLoginCoreAreaFragment.onBackPressed();
    }


    /**
     * On success this stores the token and openid on the shared Tencent instance, then fetches the
     * profile; errors and cancels become QQ failure events.
     */
    private class QqLoginListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            try {
                // A missing openid, access_token or expires_in, or a non-JSON response, throws
                // here and is only printed, so no result event is posted.
                JSONObject json = (JSONObject) response;
                String openID = json.getString("openid");
                String accessToken = json.getString("access_token");
                String expires = json.getString("expires_in");
                mTencent.setOpenId(openID);
                // The token has to be set before getQQToken, which UserInfo uses to sign its
                // profile request.
                mTencent.setAccessToken(accessToken, expires);
                UserInfo userinfo = new UserInfo(getActivity(), mTencent.getQQToken());
                //创建个人信息回调实例
                UserInfoListener userInfoListener = new UserInfoListener(accessToken);
                //请求个人信息
                userinfo.getUserInfo(userInfoListener);
            }
         catch (Exception e) {
            e.printStackTrace();
        }
            // This log runs after the try block, whether or not the profile request was issued.
            Log.d( "tfzq", "@@@@@登录成功" );
        }

        @Override
        public void onError(UiError uiError) {
            try {
                JSONObject json = new JSONObject();
                // The SDK's error message becomes error_info, which the subscriber shows through
                // the child.
                json.put("error_info", uiError.errorMessage);
                RxBus.getDefault().post(new ThirdPartyLoginResultEvent(ThirdPartyLoginType.QQ, json, false));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d( "tfzq", "@@@@@登录失败" );
        }

        @Override
        public void onCancel() {
            try {
                JSONObject json = new JSONObject();
                // A cancel posts an empty failure, so the dialog closes and no message appears.
                RxBus.getDefault().post(new ThirdPartyLoginResultEvent(ThirdPartyLoginType.QQ, json, false));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d( "tfzq", "@@@@@登录取消" );
        }
    }



    /**
     * Turns the QQ profile into a result carrying openid and unionid, using a separate HTTP lookup
     * for the union id.
     */
    private class UserInfoListener implements IUiListener {
        @NonNull
        private String accessToken;


        /**
         * Keeps the access token because the union-id request needs it in its URL.
         */
        private UserInfoListener( @NonNull String accessToken ) {
            this.accessToken = accessToken;
        }


        @Override
        public void onComplete(Object o) {
            try {
                JSONObject json = (JSONObject) o;
                // Adds openid to the profile so the posted result holds every field the subscriber
                // reads.
                json.put("openid", mTencent.getOpenId());
                OkHttpClient unionidClient = new OkHttpClient();
                Request unionidRequest = new Request.Builder()
                        .url( String.format("https://graph.qq.com/oauth2.0/me?access_token=%1$s&unionid=1", accessToken) )
                        .build();
                Call unionidCall = unionidClient.newCall(unionidRequest);
                // The request is enqueued, so these callbacks run on OkHttp's worker threads and
                // not on the UI thread.
                unionidCall.enqueue( new Callback() {
                    @Override
                    public void onFailure( Call call, IOException e ) {
                        Log.d( "tfzq", "@@@@@登录失败" );
                        // A network failure posts an empty QQ failure, which only dismisses the
                        // dialog.
                        RxBus.getDefault().post(new ThirdPartyLoginResultEvent(ThirdPartyLoginType.QQ, new JSONObject(), false));
                        call.cancel();
                    }


                    @Override
                    public void onResponse( Call call, Response response ) throws IOException {
                        // Parses by splitting the body on double quotes; a body like
                        // {"a":"b","c":"d","unionid":"u"} splits into 13 pieces, with "unionid" at
                        // index 9 and "u" at 11.
                        String[] fields = response.isSuccessful() ? response.body().string().split("\"") : new String[0];
                        // A non-successful response gives an empty array, and any body with fewer
                        // than 12 pieces or a different key at index 9 is treated as failure.
                        if( fields.length > 11 && "unionid".equals(fields[9]) ) {
                            String unionId = fields[11];
                            try {
                                json.put("unionid", unionId);
                                RxBus.getDefault().post(new ThirdPartyLoginResultEvent(ThirdPartyLoginType.QQ, json, true));
                            }
                            catch( JSONException e ) {
                                // If adding the union id fails, the error is only logged and no
                                // event is posted.
                                Log.d( "tfzq", "@@@@@登录失败" );
                            }
                        }
                        else {
                            Log.d( "tfzq", "@@@@@登录失败" );
                            // This posts the same empty failure as the network error path.
                            RxBus.getDefault().post(new ThirdPartyLoginResultEvent(ThirdPartyLoginType.QQ, new JSONObject(), false));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onError(UiError uiError) {
            // Profile errors are reported like login errors, with the SDK's message as error_info.
            try {
                JSONObject json = new JSONObject();
                json.put("error_info", uiError.errorMessage);
                RxBus.getDefault().post(new ThirdPartyLoginResultEvent(ThirdPartyLoginType.QQ, json, false));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onCancel() {
            try {
                JSONObject json = new JSONObject();
                // Cancelling the profile request ends the same way as cancelling the login.
                RxBus.getDefault().post(new ThirdPartyLoginResultEvent(ThirdPartyLoginType.QQ, json,false));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Static and weakly referenced, so it holds no implicit link to the fragment; a fragment that
     * has been collected makes both callbacks do nothing.
     */
    private static class ThirdPartyLoginCifListener implements OnGetDataListener<UserInfoBean> {
        private WeakReference<LoginFragment> mLoginFragmentWeakReference;


        private ThirdPartyLoginCifListener( @NonNull LoginFragment loginFragment ) {
            mLoginFragmentWeakReference = new WeakReference<>(loginFragment);
        }


        @Override
        public void onGetData( @Nullable final UserInfoBean userInfoBean ) {
            // The user bean is not used; success only closes the screen with RESULT_OK.
            final LoginFragment loginFragment = mLoginFragmentWeakReference.get();
            if( null != loginFragment ) {
                // Moves to the UI thread, since the presenter's callback thread is not known here.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginFragment.dismissLoadingDialog();
                        Activity activity = loginFragment.getActivity();
                        // After the fragment is detached, getActivity is null, so only the dialog
                        // is dismissed.
                        if( null != activity ) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    }
                });
            }
        }


        @Override
        public void onCancel() {
        }


        @Override
        public void onFailure( @NonNull final String errorType, @NonNull final Throwable throwable ) {
            final LoginFragment loginFragment = mLoginFragmentWeakReference.get();
            if( null != loginFragment ) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginFragment.dismissLoadingDialog();
                        // The errorType string is shown as the message text, and the throwable is
                        // ignored.
                        loginFragment.mFundLoginCoreAreaFragment.showErrorMsg(errorType);
                    }
                });
            }
        }
    }
}
