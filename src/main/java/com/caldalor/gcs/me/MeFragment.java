/*
 * Drives the "me" screen of a tabbed main activity. It shows the logged-in user's name, avatar and
 * three account tags, and personal assets in four currency fields with a show/hide switch. It also
 * shows a bottom banner and links to other modules and screens. Two presenters are created and
 * attached in onCreate and detached in onDestroy, and they report back through the view-interface
 * callbacks. Bus events and callbacks re-run updateUserBriefInfo and the assets methods, which
 * read shared fields such as mRequestExtraInfoFailed and the four asset strings. The collapsing
 * app bar's offset cross-fades between two toolbars, and clicks either send ModuleMessage objects
 * or start activities, most of them after a statistics event.
 */
package com.caldalor.gcs.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.jalvirex.framework.listeners.OnNonFastDoubleClickListener;
import com.android.jalvirex.framework.log.Log;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.jalvirex.framework.utils.CommonViewUtil;
import com.android.jalvirex.framework.utils.GlideUtils;
import com.android.thinkive.framework.widgets.banner.AbsBannerView;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.FloorPage;
import com.caldalor.gcs.common.entities.implementations.FloorPageTypeEnum;
import com.caldalor.gcs.common.entities.implementations.PersonalAssetsInfo;
import com.caldalor.gcs.common.events.CifLoginEvent;
import com.caldalor.gcs.common.events.FundLoginCounterEvent;
import com.caldalor.gcs.common.events.RefreshUserPortraitEvent;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.caldalor.gcs.common.managers.FloorPageManager;
import com.caldalor.gcs.common.mvp.view.IFloorPageView;
import com.caldalor.gcs.common.mvp.view.IPersonalCenterFragment;
import com.caldalor.gcs.common.persenter.implementations.FloorPagePresenter;
import com.caldalor.gcs.common.widget.MarqueeTextView;
import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;
import com.caldalor.gcs.homepage.views.BottomBannerView;
import com.caldalor.gcs.login.LoginHelper;
import com.caldalor.gcs.login.LoginType;
import com.caldalor.gcs.main.activities.MainActivity;
import com.caldalor.gcs.me.branchnetwork.BranchNetworkActivity;
import com.caldalor.gcs.me.customerservicecenter.CustomerServiceCenterMainActivity;
import com.caldalor.gcs.me.mysubscriptions.MySubscriptionsActivity;
import com.caldalor.gcs.me.personalinfo.PersonalCenterPresenter;
import com.caldalor.gcs.me.personalinfo.PersonalInfoActivity;
import com.caldalor.gcs.me.systemmanagement.SystemManagerActivity;
import com.caldalor.gcs.msgcenter.MsgCenterActivity;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements both view interfaces so the floor-page presenter and the personal-center presenter
 * can call back into the same fragment.
 */
public class MeFragment extends BaseFragment implements IFloorPageView, IPersonalCenterFragment {
    private static final String TAG = "我的碎片";

    @BindView(R.id.user_small_avatar)
    ImageView mSmallAvatar;

    @BindView(R.id.user_name)
    TextView mUserName;

    @BindView(R.id.user_tag_trade)
    TextView mUserTagTrade;

    @BindView(R.id.user_tag_credit)
    TextView mUserTagCredit;

    @BindView(R.id.user_tag_foundation)
    TextView mUserTagFoundation;

    /**
     * The four asset views may scroll their text; marquee is switched on in onResume and off in
     * onPause through setMarqueeTextViewCanMarquee.
     */
    @BindView(R.id.total_assets)
    MarqueeTextView mTotalAssets;

    @BindView(R.id.rmb_assets)
    MarqueeTextView mRmbTotalAssets;

    @BindView(R.id.hk_dollar_assets)
    MarqueeTextView mHkDollarTotalAssets;

    @BindView(R.id.dollar_assets)
    MarqueeTextView mDollarTotalAssets;

    /**
     * Eye icon that toggles masking of the asset values; resetPersonalAssetsInfo hides it and
     * showPersonalAssetsInfo shows it again.
     */
    @BindView(R.id.assets_showing_switcher)
    ImageView mAssetsShowingSwitcher;

    @BindView(R.id.currency_assets_container)
    LinearLayout mCurrencyAssetsContainer;

    @BindView(R.id.user_brief_info)
    View mUserBriefInfo;

    @BindView(R.id.me_handheld_business_hall)
    LinearLayout mHandheldBusinessHall;

    @BindView(R.id.me_handheld_business_hall_function_1)
    TextView mHandheldBusinessHallFunction1;

    @BindView(R.id.me_me_handheld_business_hall_function_4)
    TextView mHandheldBusinessHallFunction4;

    @BindView(R.id.me_handheld_business_hall_function_2)
    TextView mHandheldBusinessHallFunction2;

    @BindView(R.id.me_me_handheld_business_hall_function_3)
    TextView mHandheldBusinessHallFunction3;

    @BindView(R.id.bottom_banner_view)
    BottomBannerView mBottomBannerView;

    @BindView(R.id.enter_personal_info)
    ImageView mEnterPersonalInfo;

    /**
     * Its vertical offset drives the fade between toolbar1 (expanded header) and toolbar2
     * (collapsed bar) in the listener set in setListeners.
     */
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;

    @BindView((R.id.iv_user_main_user_pic_toolbar2))
    ImageView iv_user_main_user_pic_toolbar2;

    @BindView(R.id.iv_user_main_im_toolbar1)
    ImageView iv_user_main_im_toolbar1;

    @BindView(R.id.iv_user_main_im_toolbar2)
    ImageView iv_user_main_im_toolbar2;

    @BindView(R.id.iv_user_main_title_toolbar2)
    TextView iv_user_main_title_toolbar2;

    @BindView(R.id.ic_user_main_line_toolbar2)
    View ic_user_main_line_toolbar2;

    @BindView(R.id.toolbar2)
    FrameLayout toolbar2;

    @BindView(R.id.toolbar1)
    RelativeLayout toolbar1;

    @BindView(R.id.enter_assets_analysis)
    TextView mEnterAssetsAnalysis;


    private PersonalCenterPresenter mPersonalCenterPresenter;

    /**
     * Set when the extra-info request fails and cleared on success or on a retry tap; while set
     * and no extra info exists, the name view shows the reloading text instead of loading.
     */
    private boolean mRequestExtraInfoFailed;

    /**
     * Null means no value is known and the placeholder text is shown; a moneyType "0" entry fills
     * both this and the RMB value.
     */
    private String mTotalAssetsValue;

    private String mRmbTotalAssetsValue;

    private String mHkDollarTotalAssetsValue;

    private String mDollarTotalAssetsValue;


    private FloorPagePresenter mFloorPagePresenter;

    /**
     * Total scroll range of the app bar, captured on the first offset callback and used as the
     * scale for toolbar2's fade.
     */
    int scrollDistance;
    boolean isFirst = true;
    /**
     * These three flags mirror the last tag validity drawn by updateUserTags, so setToolbar1Alpha
     * can keep invalid tags dimmer while fading.
     */
    boolean mIsUserTagTradeValid = false;
    boolean mIsUserTagCreditValid = false;
    boolean mIsUserTagFoundationValid = false;
    /**
     * When false, setTotalAssetsText masks known values; it is reset to true whenever assets are
     * reset or shown.
     */
    private boolean mIsAssetsShowing = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters are built and attached before any view exists; their callbacks only fire
        // after requests made later in initData or on events.
        mFloorPagePresenter = new FloorPagePresenter(getContext());
        mFloorPagePresenter.attachView(this);
        mPersonalCenterPresenter = new PersonalCenterPresenter(getContext());
        mPersonalCenterPresenter.attachView(this);

        // Registers with the "me" module; onDestroy removes the same instance, so both calls must
        // stay paired.
        getMeModule().addMeFragment(this);
    }

    @NonNull
    private MeModule getMeModule() {
        // Takes the first module registered under the name "me" and casts it, so the module must
        // be registered as a MeModule before this fragment is created.
        return (MeModule) ModuleManager.getInstance().getModule("me").get(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the asset marquees while the fragment is not visible; onResume restarts them.
        stopMarquee();

        if (null != mBottomBannerView) {
            mBottomBannerView.onPause();
        }

    }

    private void stopMarquee() {
        setMarqueeTextViewCanMarquee(false);
    }

    /**
     * Each view is checked for null because this is reached from lifecycle callbacks that can run
     * before the views are bound.
     */
    private void setMarqueeTextViewCanMarquee(boolean canMarquee) {
        if (null != mTotalAssets) {
            mTotalAssets.setCanMarquee(canMarquee);
        }

        if (null != mRmbTotalAssets) {
            mRmbTotalAssets.setCanMarquee(canMarquee);
        }

        if (null != mHkDollarTotalAssets) {
            mHkDollarTotalAssets.setCanMarquee(canMarquee);
        }

        if (null != mDollarTotalAssets) {
            mDollarTotalAssets.setCanMarquee(canMarquee);
        }

    }

    @Override
    protected boolean needLazilyInit() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle fragmentArguments) {
        // Seeds the banner with one null page so it has an item before data arrives;
        // onBottomBannerViewItemClick ignores null pages, so tapping the placeholder does nothing.
        mBottomBannerView.setItems(getActivity(), this, createNullFloorPages(1));
    }

    @NonNull
    private List<FloorPage> createNullFloorPages(int size) {
        List<FloorPage> result = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            result.add(null);
        }

        return result;
    }

    /**
     * Shared click dispatcher for the five hand-held business hall views; each id maps to its own
     * module message number (401 for the hall itself, 402 to 405 for functions 1 to 4).
     */
    private class MeOnClickListener extends OnNonFastDoubleClickListener {
        @Override
        protected void onNonFastDoubleClick(@NonNull View view) {
            switch (view.getId()) {
                //掌上营业厅
                case R.id.me_handheld_business_hall:
                    onHandheldBusinessHallClick();
                    break;
                case R.id.me_handheld_business_hall_function_1:
                    onHandheldBusinessHallFunction1Click();
                    break;
                case R.id.me_handheld_business_hall_function_2:
                    onHandheldBusinessHallFunction2Click();
                    break;
                case R.id.me_me_handheld_business_hall_function_3:
                    onHandheldBusinessHallFunction3Click();
                    break;
                case R.id.me_me_handheld_business_hall_function_4:
                    onHandheldBusinessHallFunction4Click();
                    break;
            }
        }
    }

    @Override
    protected void setListeners() {
        // One listener instance serves all five views; it routes by view id.
        MeOnClickListener onClickListener = new MeOnClickListener();

        //掌上营业厅

        mHandheldBusinessHall.setOnClickListener(onClickListener);
        mHandheldBusinessHallFunction1.setOnClickListener(onClickListener);
        mHandheldBusinessHallFunction4.setOnClickListener(onClickListener);
        mHandheldBusinessHallFunction2.setOnClickListener(onClickListener);
        mHandheldBusinessHallFunction3.setOnClickListener(onClickListener);

        /**
         * 头部滚动监听
         */
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // getTotalScrollRange is read once, on the first callback, when the layout has
                // been measured.
                if (isFirst) {
                    scrollDistance = appBarLayout.getTotalScrollRange();
                    isFirst = false;
                }
                // verticalOffset is 0 when fully expanded and grows negative as the bar collapses.
                // With offset -40, alpha is 60 and toolbar1 gets 255*60/100 = 153. Past -100
                // toolbar2 takes over: with scrollDistance 300 and offset -150, alpha is -50 and
                // toolbar2 gets 255*50/200 = 63, reaching 255 at offset -300. Multiplying before
                // dividing keeps integer math from truncating to zero.
                int alpha = 100 - Math.abs(verticalOffset);
                if (alpha >= 0) {
                    // Visibility is changed only when it differs, so the per-pixel callbacks do
                    // not request layout each time.
                    if (toolbar1.getVisibility() != View.VISIBLE) {
                        toolbar1.setVisibility(View.VISIBLE);
                    }
                    if (View.GONE != toolbar2.getVisibility()) {
                        toolbar2.setVisibility(View.GONE);
                    }
                    setToolbar1Alpha(255 * alpha / 100);
                } else {
                    if (View.GONE != toolbar1.getVisibility()) {
                        toolbar1.setVisibility(View.GONE);
                    }
                    if (toolbar2.getVisibility() != View.VISIBLE) {
                        toolbar2.setVisibility(View.VISIBLE);
                    }
                    setToolbar2Alpha(255 * Math.abs(alpha) / (scrollDistance - 100));
                }

                if (verticalOffset == 1) {
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    //滑动到底部
                } else {
                    //中间状态
                }
            }
        });

        mBottomBannerView.setOnItemNonFastDoubleClickListener(new AbsBannerView.OnItemNonFastDoubleClickListener<FloorPage>() {
            @Override
            public void onItemNonFastDoubleClick(@NonNull View view, @NonNull FloorPage floorPage, int position) {
                onBottomBannerViewItemClick(position);
            }
        }, false);

    }

    /**
     * Fades every part of the expanded header together. Valid tags use the full alpha and invalid
     * tags use 2/5 of it, so at full opacity an invalid tag gets 255*2/5 = 102, the same as the
     * 255*0.4 used in updateUserTag.
     */
    public void setToolbar1Alpha(int alpha) {
        mEnterPersonalInfo.getDrawable().setAlpha(alpha);
        mSmallAvatar.setAlpha(alpha);
        iv_user_main_im_toolbar1.getDrawable().setAlpha(alpha);

        mUserName.setTextColor(Color.argb(alpha, 255, 255, 255));

        if (mIsUserTagTradeValid) {
            mUserTagTrade.setTextColor(Color.argb(alpha, 255, 255, 255));
        } else {
            mUserTagTrade.setTextColor(Color.argb(alpha * 2 / 5, 255, 255, 255));
        }

        // Tag backgrounds fade with the full alpha whatever the tag's validity.
        mUserTagTrade.getBackground().setAlpha(alpha);

        if (mIsUserTagCreditValid) {
            mUserTagCredit.setTextColor(Color.argb(alpha, 255, 255, 255));
        } else {
            mUserTagCredit.setTextColor(Color.argb(alpha * 2 / 5, 255, 255, 255));
        }

        mUserTagCredit.getBackground().setAlpha(alpha);

        if (mIsUserTagFoundationValid) {
            mUserTagFoundation.setTextColor(Color.argb(alpha, 255, 255, 255));
        } else {
            mUserTagFoundation.setTextColor(Color.argb(alpha * 2 / 5, 255, 255, 255));
        }

        mUserTagFoundation.getBackground().setAlpha(alpha);
    }

    /**
     * Fades in the collapsed bar: a black title on a white background with a light gray divider
     * line, all driven by the same alpha.
     */
    public void setToolbar2Alpha(int alpha) {
        iv_user_main_user_pic_toolbar2.setAlpha(alpha);
        iv_user_main_im_toolbar2.getDrawable().setAlpha(alpha);
        iv_user_main_title_toolbar2.setTextColor(Color.argb(alpha, 0, 0, 0));
        toolbar2.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        ic_user_main_line_toolbar2.setBackgroundColor(Color.argb(alpha, 217, 217, 217));
    }

    public void onBottomBannerViewItemClick(int position) {
        // position indexes the banner's current items, which are either the single null
        // placeholder or the list from onRequestBottomBannerSuccess.
        FloorPage floorPage = mBottomBannerView.getItems().get(position);
        if (null != floorPage) {
            sendBottomBannerStatisticEvent(position, floorPage);
            FloorPageManager.getInstance().doAction(floorPage.instruction, "me");
        }
    }

    private void sendBottomBannerStatisticEvent(int position, @NonNull FloorPage floorPage) {
        HashMap<String, String> params = new HashMap<>();
        // Banner positions are zero-based, so the reported number is 1-based: position 0 is sent
        // as "1".
        params.put("i_number", String.valueOf(position + 1));
        params.put("i_name", FloorPageManager.getInstance().getTargetModuleName(floorPage));
        params.put("i_module", "底部Banner图");

        TkStatisticAgent.onEvent("108008", "2", "13708", params);
    }

    @Override
    protected void subscribeEvents(@NonNull List<Subscription> subscriptions) {
        super.subscribeEvents(subscriptions);

        // Each helper appends its Subscription to the list handed in by the base class, after the
        // base class has added its own.
        subscribeFundLoginEvent(subscriptions);
        subscribeLoginEvent(subscriptions);
        subscribeRefreshUserPortraitEvent(subscriptions);
    }

    @Override
    protected void initData(@Nullable Bundle fragmentArguments) {
        // Draws the user info from stored data and asks for extra info when the user has none yet.
        updateUserBriefInfo(true);

        // Clears stale asset values first, then redraws from the list cached by the module if it
        // has one; an empty or null list leaves the placeholders and keeps the switcher hidden.
        resetPersonalAssetsInfo();
        List<PersonalAssetsInfo> personalAssetsInfoList = getPersonalAssetsInfo();
        if ((null != personalAssetsInfoList) && (0 != personalAssetsInfoList.size())) {
            showPersonalAssetsInfo(personalAssetsInfoList);
        }

        // Requests the bottom banner without cache; the result arrives in
        // onRequestFloorPageSuccess.
        requestData(false);
    }

    /**
     * Chooses what to draw from userType. "1" gets tag validity from the user's "1" flags and
     * falls back to the account when the nickname is empty. "2" and "3" get all tags invalid and
     * the nickname as it is. "4" and any other value show the offline text. The flag passed in
     * controls whether an extra-info request may be sent.
     */
    private void updateUserBriefInfo(boolean shouldRequestExtraInfo) {
        UserInfoBean loggingInUserInfo = UserManager.getInstance().getLoggingInUserInfo();
        switch (loggingInUserInfo.userType) {
            case "1":
                updateNonVisitorUserBriefInfo(loggingInUserInfo.hasExtraInfo, "1".equals(loggingInUserInfo.isTradeValid),
                        "1".equals(loggingInUserInfo.isCreditValid), "1".equals(loggingInUserInfo.isFoundationValid),
                        TextUtils.isEmpty(loggingInUserInfo.nickName) ? loggingInUserInfo.account : loggingInUserInfo.nickName,
                        loggingInUserInfo.makeSmallAvatarUrl(), loggingInUserInfo.bigAvatarUrl, shouldRequestExtraInfo);
                break;
            case "2":
            case "3":
                updateNonVisitorUserBriefInfo(loggingInUserInfo.hasExtraInfo, false, false, false,
                        loggingInUserInfo.nickName, loggingInUserInfo.makeSmallAvatarUrl(),
                        loggingInUserInfo.bigAvatarUrl, shouldRequestExtraInfo);
                break;
            case "4":
            default:
                onNoBriefInfoToShow(R.string.me_offline, false);
        }
    }

    /**
     * With extra info, tags, name and avatars are drawn and a refresh is requested only if asked.
     * Without it, a placeholder message is shown: after a failure it shows reloading and sends
     * nothing (the user must tap to retry); otherwise it shows loading and requests if asked. The
     * presenter callbacks pass false, so a response never triggers another request.
     */
    private void updateNonVisitorUserBriefInfo(boolean hasExtraInfo, boolean isTradeValid, boolean isCreditValid, boolean isFoundationValid,
                                               @NonNull String userName, @Nullable String smallAvatarUrl,
                                               @Nullable String bigAvatarUrl, boolean shouldRequestExtraInfo) {
        if (hasExtraInfo) {
            updateUserTags(View.VISIBLE, isTradeValid, isCreditValid, isFoundationValid);
            mUserName.setText(userName);
            updateAvatar(smallAvatarUrl, bigAvatarUrl);
            if (shouldRequestExtraInfo) {
                requestExtraInfo();
            }
        } else {
            if (mRequestExtraInfoFailed) {
                onNoBriefInfoToShow(R.string.reloading, false);
            } else {
                onNoBriefInfoToShow(R.string.loading, shouldRequestExtraInfo);
            }
        }
    }

    /**
     * GONE hides all three tags and leaves the three validity flags as they were, so the fade
     * keeps their last values.
     */
    private void updateUserTags(int visibility, boolean isTradeValid, boolean isCreditValid, boolean isFoundationValid) {
        mUserTagTrade.setVisibility(visibility);
        mUserTagCredit.setVisibility(visibility);
        mUserTagFoundation.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            updateUserTag(isTradeValid, mUserTagTrade, R.drawable.bg_user_tag_trade);
            updateUserTag(isCreditValid, mUserTagCredit, R.drawable.bg_user_tag_credit);
            updateUserTag(isFoundationValid, mUserTagFoundation, R.drawable.bg_user_tag_foundation);

            // 用于更新工具栏的文字透明度
            mIsUserTagTradeValid = isTradeValid;
            mIsUserTagCreditValid = isCreditValid;
            mIsUserTagFoundationValid = isFoundationValid;
        }
    }

    /**
     * A valid tag gets white text and its own background; an invalid one gets 40% white text
     * (alpha 102) and the shared invalid background.
     */
    private void updateUserTag(boolean isValid, @NonNull TextView userTag, @DrawableRes int userTagValidBgDrawableRes) {
        if (isValid) {
            userTag.setTextColor(Color.WHITE);
            userTag.setBackgroundResource(userTagValidBgDrawableRes);
        } else {
            userTag.setTextColor(Color.argb((int) (255 * 0.4), 255, 255, 255));
            userTag.setBackgroundResource(R.drawable.bg_user_tag_invalid);
        }
    }

    private void updateAvatar(@Nullable String smallAvatarUrl, @Nullable String bigAvatarUrl) {
        Log.d(TAG, String.format("加载头像 : {小头像 : %s, 大头像 : %s}", smallAvatarUrl, bigAvatarUrl));

        // The small avatar goes to the expanded header and the big avatar to the collapsed
        // toolbar.
        updateAvatar(smallAvatarUrl, mSmallAvatar);
        updateAvatar(bigAvatarUrl, iv_user_main_user_pic_toolbar2);
    }

    private void updateAvatar(@Nullable String avatarUrl, @NonNull ImageView avatar) {
        // A null, empty or whitespace-only URL shows the default avatar directly; otherwise the
        // image is loaded with the default drawable passed as the fallback.
        if (StringUtils.isNullOrWhiteSpacesOnly(avatarUrl)) {
            avatar.setImageResource(R.drawable.ic_default_user_avatar);
        } else {
            GlideUtils.load(this, avatarUrl, R.drawable.ic_default_user_avatar, avatar, true);
        }
    }

    private void requestExtraInfo() {
        mPersonalCenterPresenter.requestExtraInfo();
    }

    private void onNoBriefInfoToShow(@StringRes int msgStringRes, boolean shouldRequestExtraInfo) {
        // Hides the tags, shows the message in the name view and resets both avatars to the
        // default image.
        updateUserTags(View.GONE, false, false, false);
        mUserName.setText(msgStringRes);
        // The String cast selects the two-URL overload, so both avatar views are reset.
        updateAvatar(null, (String) null);
        if (shouldRequestExtraInfo) {
            requestExtraInfo();
        }
    }

    @Override
    public void onRequestExtraInfoSuccess(@NonNull UserInfoBean bean) {
        // Clearing the flag before the redraw lets updateUserBriefInfo show loading again if extra
        // info is still missing.
        mRequestExtraInfoFailed = false;

        updateUserBriefInfo(false);
    }

    @Override
    public void onRequestExtraInfoFailed(@NonNull UserInfoBean bean, @NonNull String error_info) {
        mRequestExtraInfoFailed = true;

        // Redraws with requests disabled; with no extra info this shows the reloading text until
        // the user taps the brief-info area.
        updateUserBriefInfo(false);

        ToastUtils.toastCustomLong(getContext(), R.string.me_load_extra_info_failed);
    }

    @Override
    public void onChangeAvatarSuccess(@NonNull JSONObject obj) {
    }

    @Override
    public void onChangeAvatarFailed(@Nullable JSONObject obj, @NonNull String error_info) {
    }

    /**
     * Puts the assets section back to its initial state: unmasked, all four values null (so
     * placeholders), and the switcher hidden. It runs on init and on every fund-login counter
     * event.
     */
    public void resetPersonalAssetsInfo() {
        mIsAssetsShowing = true;
        mTotalAssetsValue = null;
        mRmbTotalAssetsValue = null;
        mHkDollarTotalAssetsValue = null;
        mDollarTotalAssetsValue = null;
        updatePersonalAssetsInfo();
        if (null != mAssetsShowingSwitcher) {
            mAssetsShowingSwitcher.setVisibility(View.GONE);
        }
    }

    @Nullable
    private List<PersonalAssetsInfo> getPersonalAssetsInfo() {
        return getMeModule().getPersonalAssetsInfoList();
    }

    /**
     * Adds values onto the current fields without clearing them first. Entries with an unknown
     * moneyType leave fields unchanged, and the switcher is shown even for an empty list.
     */
    public void showPersonalAssetsInfo(@NonNull List<PersonalAssetsInfo> personalAssetsInfoList) {
        mIsAssetsShowing = true;
        if (0 != personalAssetsInfoList.size()) {
            for (PersonalAssetsInfo personalAssetsInfo : personalAssetsInfoList) {
                if (null != personalAssetsInfo) {
                    parsePersonalAssetsInfo(personalAssetsInfo);
                }
            }
        }
        updatePersonalAssetsInfo();
        if (null != mAssetsShowingSwitcher) {
            mAssetsShowingSwitcher.setVisibility(View.VISIBLE);
        }
    }

    /**
     * moneyType "0" fills both the total and the RMB field, "1" the dollar field and "2" the HK
     * dollar field; other types are ignored. A later entry of the same type overwrites an earlier
     * one.
     */
    private void parsePersonalAssetsInfo(@NonNull PersonalAssetsInfo personalAssetsInfo) {
        switch (personalAssetsInfo.moneyType) {
            case "0":
                mTotalAssetsValue = personalAssetsInfo.totalAssetsValue;
                mRmbTotalAssetsValue = personalAssetsInfo.totalAssetsValue;
                break;
            case "1":
                mDollarTotalAssetsValue = personalAssetsInfo.totalAssetsValue;
                break;
            case "2":
                mHkDollarTotalAssetsValue = personalAssetsInfo.totalAssetsValue;
                break;
            default:
        }
    }

    private void requestData(boolean useCache) {
        mFloorPagePresenter.requestFloorPage(FloorPageTypeEnum.BOTTOM_BANNER, useCache);
    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        startMarquee();
        if (null != mBottomBannerView) {
            mBottomBannerView.onResume();
        }

        // Reads the red-point state from the host on every resume, so the icons match the current
        // message status when the tab is shown again.
        showOrHideMsgRedPoint(((MainActivity) getActivity()).isShowRedpoint());
    }

    private void startMarquee() {
        setMarqueeTextViewCanMarquee(true);
    }

    public void showOrHideMsgRedPoint(boolean showRed) {
        // Looks the icons up from the inflated root each time and logs when either is missing.
        ImageView imToolbar1 = (ImageView) mFragmentView.findViewById(R.id.iv_user_main_im_toolbar1);
        ImageView imToolbar2 = (ImageView) mFragmentView.findViewById(R.id.iv_user_main_im_toolbar2);

        if (imToolbar1 != null) {
            // The expanded toolbar uses the plain icon set and the collapsed toolbar the gray
            // variants, each with or without the red point.
            imToolbar1.setImageResource(showRed ? R.drawable.ic_user_main_im_redpoint : R.drawable.ic_user_main_im);
        } else {
            android.util.Log.i("tfzq", "找不到视图1");
        }
        if (imToolbar2 != null) {
            imToolbar2.setImageResource(showRed ? R.drawable.ic_user_main_im_gray_redpoint : R.drawable.ic_user_main_im_gray);
        } else {
            android.util.Log.i("tfzq", "找不到视图2");
        }

        mFragmentView.postInvalidate();
    }

    @Override
    protected void setTheme() {

    }

    @Override
    public void onDestroy() {
        // Detaches both presenters and unregisters from the module before the base class tears
        // down.
        mFloorPagePresenter.detachView();
        mPersonalCenterPresenter.detachView();

        getMeModule().removeMeFragment(this);

        super.onDestroy();
    }

    @Override
    public void onRequestFloorPageSuccess(@NonNull FloorPageTypeEnum floorPageTypeEnum,
                                          @NonNull List<FloorPage> floorPages) {
        // Only BOTTOM_BANNER results are handled; other floor-page types are ignored.
        switch (floorPageTypeEnum) {
            case BOTTOM_BANNER:
                onRequestBottomBannerSuccess(floorPages);
                break;
        }
    }

    private void onRequestBottomBannerSuccess(List<FloorPage> floorPages) {
        // Replaces the single null placeholder from initView with the loaded pages.
        mBottomBannerView.setItems(getActivity(), this, floorPages);
    }

    @Override
    public void onRequestFloorPageFailure(@NonNull FloorPageTypeEnum floorPageTypeEnum,
                                          @NonNull String errorInfo) {
        switch (floorPageTypeEnum) {
            case BOTTOM_BANNER:
                onRequestBottomBannerFailure(errorInfo);
                break;
        }
    }

    private void onRequestBottomBannerFailure(String errorInfo) {
    }

    @Override
    public void onFailure(Throwable throwable) {
    }

    /**
     * me_handheld_business_hall
     */
    private void onHandheldBusinessHallClick() {
        invokeHandheldBusinessHallModuleMsg("401");
    }

    /**
     * Every hand-held business hall entry sends an action-4 message from "me" to
     * "handheld_business_hall"; only the message number differs.
     */
    private void invokeHandheldBusinessHallModuleMsg(@NonNull String msgNo) {
        ModuleMessage message = new ModuleMessage();
        message.setAction(4);
        message.setFromModule("me");
        message.setToModule("handheld_business_hall");
        message.setMsgNo(msgNo);
        ModuleManager.getInstance().sendModuleMessage(message);
    }

    private void onHandheldBusinessHallFunction1Click() {
        invokeHandheldBusinessHallModuleMsg("402");
    }

    private void onHandheldBusinessHallFunction2Click() {
        invokeHandheldBusinessHallModuleMsg("403");
    }

    private void onHandheldBusinessHallFunction3Click() {
        invokeHandheldBusinessHallModuleMsg("404");
    }

    private void onHandheldBusinessHallFunction4Click() {
        invokeHandheldBusinessHallModuleMsg("405");
    }

    private void subscribeFundLoginEvent(@NonNull List<Subscription> subscriptions) {
        // Each event type is observed on the main thread because every handler updates views.
        Subscription subscription = RxBus.getDefault().toObserverable(FundLoginCounterEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FundLoginCounterEvent>() {
                    @Override
                    public void call(FundLoginCounterEvent event) {
                        // A fund-login counter event clears all asset values and hides the
                        // switcher until new values are shown.
                        resetPersonalAssetsInfo();
                    }
                });
        subscriptions.add(subscription);
    }

    private void subscribeLoginEvent(@NonNull List<Subscription> subscriptions) {
        Subscription subscription = RxBus.getDefault().toObserverable(CifLoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CifLoginEvent>() {
                    @Override
                    public void call(CifLoginEvent event) {
                        // Only a successful login redraws, and that redraw may request extra info.
                        if (event.isSuccess) {
                            updateUserBriefInfo(true);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    private void subscribeRefreshUserPortraitEvent(@NonNull List<Subscription> subscriptions) {
        Subscription subscription = RxBus.getDefault().toObserverable(RefreshUserPortraitEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshUserPortraitEvent>() {
                    @Override
                    public void call(RefreshUserPortraitEvent event) {
                        // Redraws from the stored user info without sending a request.
                        updateUserBriefInfo(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @OnClick(R.id.user_brief_info)
    public void onClickUserBriefinfo(@NonNull View view) {
        if (!CommonViewUtil.isFastDoubleClick()) {
            // The statistic is sent for every accepted tap, before any branch is chosen.
            sendClickUserInfoStatisticEvent();

            UserInfoBean loggingInUserInfo = UserManager.getInstance().getLoggingInUserInfo();
            // The branches are checked in order. With extra info, the personal info screen opens.
            // After a failed request, the flag is cleared and a loading redraw re-sends the
            // request. If no non-visitor is logged in, a login message goes to the "sso" module.
            // Otherwise, while a request is pending, nothing happens.
            if (loggingInUserInfo.hasExtraInfo) {
                Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                startActivity(intent);
            } else if (mRequestExtraInfoFailed) {
                mRequestExtraInfoFailed = false;
                updateUserBriefInfo(true);
            } else if (!LoginHelper.isNonVisitorLoggedIn()) {
                try {
                    JSONObject param = new JSONObject();
                    // The login parameter is a JSON string holding the CIF login type value under
                    // "login_type".
                    param.put("login_type", LoginType.CIF.getValue());
                    String paramstr = param.toString();
                    ModuleMessage msg = new ModuleMessage();
                    msg.setToModule("sso");
                    msg.setFromModule("me");
                    msg.setMsgNo("901");
                    msg.setAction(0);
                    msg.setParam(paramstr);
                    ModuleManager.getInstance().sendModuleMessage(msg);
                } catch (JSONException e) {
                    // Ignored
                }
            }
        }
    }

    private void sendClickUserInfoStatisticEvent() {
        TkStatisticAgent.onEvent("108002", "2", "13702", null);
    }

    @OnClick(R.id.assets_showing_switcher)
    public void onClickAssetsShowingSwitcher(@NonNull View view) {
        if (!CommonViewUtil.isFastDoubleClick()) {
            toggleAssetsShowingState();
        }
    }

    private void toggleAssetsShowingState() {
        // Only the masking flag flips; the stored values stay, so toggling back shows them again.
        mIsAssetsShowing = !mIsAssetsShowing;

        updatePersonalAssetsInfo();
    }

    private void updatePersonalAssetsInfo() {
        if (null != mAssetsShowingSwitcher) {
            if (mIsAssetsShowing) {
                // The open-eye icon means values are shown and the closed-eye icon means they are
                // masked.
                mAssetsShowingSwitcher.setImageResource(R.drawable.ic_shown_password_eye);
            } else {
                mAssetsShowingSwitcher.setImageResource(R.drawable.ic_hidden_password_eye);
            }
        }

        // The total is drawn in black and the three currency values in gray whenever a value
        // exists.
        setTotalAssetsText(mTotalAssets, mTotalAssetsValue, android.R.color.black);
        setTotalAssetsText(mRmbTotalAssets, mRmbTotalAssetsValue, R.color.me_personal_assets_value_gray);
        setTotalAssetsText(mHkDollarTotalAssets, mHkDollarTotalAssetsValue, R.color.me_personal_assets_value_gray);
        setTotalAssetsText(mDollarTotalAssets, mDollarTotalAssetsValue, R.color.me_personal_assets_value_gray);
    }

    private void setTotalAssetsText(@Nullable TextView textView, @Nullable String totalAssetsValue,
                                    @ColorRes int nonPlaceholderTextColor) {
        if (null == textView) {
            return;
        }

        // A known value is shown, or masked with the hidden text, in the given colour. A null
        // value always shows the placeholder in the placeholder colour, even while masking is on:
        // with mIsAssetsShowing false and value null, the placeholder still appears.
        if (null != totalAssetsValue) {
            if (mIsAssetsShowing) {
                textView.setText(totalAssetsValue);
            } else {
                textView.setText(R.string.me_assets_hidden);
            }
            textView.setTextColor(getResources().getColor(nonPlaceholderTextColor));
        } else {
            textView.setText(R.string.me_placeholder);
            textView.setTextColor(getResources().getColor(R.color.me_personal_assets_value_placeholder));
        }
    }

    @OnClick({R.id.enter_assets_analysis, R.id.currency_assets_container})
    public void onClickEnterAssetsAnalysis(View view) {
        // Both the analysis link and the currency container open the analysis screen through
        // message 301 to the "statistics" module.
        if (!CommonViewUtil.isFastDoubleClick()) {
            sendClickAssetDetailStatisticEvent();

            startAssetAnalysisActivity();
        }
    }

    private void sendClickAssetDetailStatisticEvent() {
        TkStatisticAgent.onEvent("108003", "2", "13703", null);
    }

    private void startAssetAnalysisActivity() {
        ModuleMessage message = new ModuleMessage();
        message.setMsgNo("301");
        message.setToModule("statistics");
        message.setAction(0);
        message.setFromModule("me");
        ModuleManager.getInstance().sendModuleMessage(message);
    }

    @OnClick(R.id.system_management)
    public void onClickSystem(View view) {
        if (!antiutil.check(view.getId())) {
            sendClickSystemManagerStatisticEvent();

            // After the statistic, opens the system management screen.
            Intent intent = new Intent(getContext(), SystemManagerActivity.class);
            startActivity(intent);
        }
    }

    private void sendClickSystemManagerStatisticEvent() {
        TkStatisticAgent.onEvent("108004", "2", "13704", null);
    }

    @OnClick(R.id.branch_network)
    public void onClickSearchBranch(View view) {
        if (!antiutil.check(view.getId())) {
            sendClickSearchBranchStatisticEvent();

            // After the statistic, opens the branch network screen.
            Intent intent = new Intent(getContext(), BranchNetworkActivity.class);
            startActivity(intent);
        }
    }

    private void sendClickSearchBranchStatisticEvent() {
        TkStatisticAgent.onEvent("108005", "2", "13705", null);
    }

    @OnClick(R.id.customer_hh_service_center)
    public void onClickCustomerCenter(View view) {
        if (!antiutil.check(view.getId())) {
            sendClickCustomerCenterStatisticEvent();

            // After the statistic, opens the customer service center screen.
            Intent intent = new Intent(getActivity(), CustomerServiceCenterMainActivity.class);
            startActivity(intent);
        }
    }

    private void sendClickCustomerCenterStatisticEvent() {
        TkStatisticAgent.onEvent("108006", "2", "13706", null);
    }

    @OnClick(R.id.subscription_management)
    public void onClickMySubscriptions(View view) {
        if (!CommonViewUtil.isFastDoubleClick()) {
            // 此处暂不添加统计事件
            startActivity(new Intent(getContext(), MySubscriptionsActivity.class));
        }
    }

    private void sendClickAboutUsStatisticEvent() {
        TkStatisticAgent.onEvent("108007", "2", "13707", null);
    }

    /**
     * Both the message-center entry and the collapsed toolbar's message icon lead here.
     */
    @OnClick(value = {R.id.message_center, R.id.iv_user_main_im_toolbar2})
    public void onClickMsgCenter(View view) {
        if (!antiutil.check(view.getId())) {
            sendClickMsgCenterStatisticEvent();

            startMessageCenterActivity(view);

            Activity activity = getActivity();
            if (null != activity) {
                // The instanceof check guards the cast; onReceivePush(false) is called on the host
                // only after the message center has been started.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).onReceivePush(false);
                }
            }
        }
    }

    private void sendClickMsgCenterStatisticEvent() {
        TkStatisticAgent.onEvent("108010", "2", "13710", null);
    }

    private void startMessageCenterActivity(View view) {
        Intent intent = new Intent(getActivity(), MsgCenterActivity.class);
        startActivity(intent);
    }
}
