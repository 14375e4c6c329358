package com.caldalor.gcs.main.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.android.thinkive.framework.keyboard.KeyboardManager;
import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.android.jalvirex.framework.log.Log;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.module.IModuleContainerActivity;
import com.android.thinkive.framework.network.router.AddressRouter;
import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.android.jalvirex.framework.utils.RunningActivitiesStack;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.R;
import com.caldalor.gcs.app.TfgcsApplication;
import com.caldalor.gcs.app.upgrade.UpgradeManager;
import com.caldalor.gcs.common.activities.AbsNavBarActivity;
import com.caldalor.gcs.common.entities.implementations.FloorPage;
import com.caldalor.gcs.common.entities.implementations.FloorPageTypeEnum;
import com.caldalor.gcs.common.entities.implementations.VersionInfo;
import com.caldalor.gcs.common.events.CifLoginEvent;
import com.caldalor.gcs.common.events.MessagePushEvent;
import com.caldalor.gcs.common.events.NavigationBarShowEvent;
import com.caldalor.gcs.common.fragments.MyBaseWebFragment;
import com.caldalor.gcs.common.managers.FloorPageManager;
import com.caldalor.gcs.common.messagehandler.Message50108;
import com.caldalor.gcs.common.mvp.view.IFloorPageView;
import com.caldalor.gcs.common.persenter.implementations.FloorPagePresenter;
import com.caldalor.gcs.common.tools.JalvirexTools;
import com.caldalor.gcs.common.utils.permission.PermissionsManager;
import com.caldalor.gcs.common.utils.permission.PermissionsResultAction;
import com.caldalor.gcs.common.widget.SwipeSwitchViewPager;
import com.caldalor.gcs.common.widget.dialogs.LoadingDialog;
import com.caldalor.gcs.common.widget.dialogs.NewVersionDialog;
import com.caldalor.gcs.gcsfoudation.db.entities.Stock;
import com.caldalor.gcs.gcsfoudation.manager.StockManager;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;
import com.caldalor.gcs.homepage.fragments.HomePageFragment;
import com.caldalor.gcs.info.ui.fragments.InfoMainFragment;
import com.caldalor.gcs.login.LoginHelper;
import com.caldalor.gcs.main.fragments.AdLauncherFragment;
import com.caldalor.gcs.me.MeFragment;
import com.caldalor.gcs.msgcenter.PushReceiveListener;
import com.caldalor.gcs.msgcenter.dao.MsgDbOperator;
import com.caldalor.gcs.msgcenter.push.services.PushService;
import com.caldalor.gcs.trade.TradeFragment;
import com.caldalor.gcs.trade.TradeHomePageUrlManager;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.analytics.policy.ReportPolicyManager;
import com.jalvirex.android.quotation.fragments.QuotationFragment;
import com.jalvirex.android.rxandmvplib.event.RxBus;
import com.zhy.m.permission.MPermissions;

import devlight.io.library.ntb.NavigationTabBar;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 主界面
 */
public class MainActivity extends AbsNavBarActivity implements PushReceiveListener, IModuleContainerActivity, IFloorPageView {
    /**
     * Tag for log lines written from this activity, such as the stock update results in onResume.
     */
    private static final String                  TAG                                      = "主Activity";
    public static final  int                     PERMISSION_LOGIN                         = 100;
    /**
     * 4 << 10 is 4096, a request code for picking a contact.
     */
    public static final  int                     ACTIVITY_RESULT_REQUEST_CODE_PICK_CONTACT = 4<< 10;
    /**
     * A zero-length array used only as the monitor for checkUpgrade. checkUpgrade can be entered
     * from worker threads started by checkVersion and from onActivityResult.
     */
    private final        byte[]                  mCheckUpgradeLock                        = new byte[0];
    private static final int                     INTERVAL_TIME                            = 2000;
    private              SwipeSwitchViewPager    mFragmentsViewPager;
    private              long                    mFirstPressedBackKeyTime                 = 0;
    private              FragmentAdapter         mAdapter;
    private              NavigationTabBar        mNavigationTabBar;
    /**
     * These three arrays are read by index 0 to 4 together and must each hold five entries in tab
     * order. The same order is used by FragmentAdapter.getItem, getModulesName and reuseOldModule.
     */
    private              int[]                   mNormalIds                               = new int[]{R.drawable.main_home, R.drawable.main_market, R.drawable.main_buy, R.drawable.main_new, R.drawable.main_ygt};
    private              int[]                   mSelectIds                               = new int[]{R.drawable.main_home2, R.drawable.main_market2, R.drawable.main_buy2, R.drawable.main_new2, R.drawable.main_ygt2};
    private              int[]                   mTextIds                                 = new int[]{R.string.item0, R.string.item1, R.string.item2, R.string.item3, R.string.item4};
    private              Subscription            mNavBarShowSubscription;
    private              boolean                 isCheckedUpgrade                         = false;
    private              Toast                   mBackToast                               = null;
    private              boolean                 isCIFLogined                             = false;
    private              Subscription            mLoginEventSubscription;
    private              LoadingDialog           loadingDialog;
    private              BroadcastReceiver       mNetworkReconnectedBroadcastReceiver;
    private              FloorPagePresenter      mFloorPagePresenter;
    /**
     * Requests left for the ad launcher floor page. It is set to 5 in willRequestAdLauncher and
     * counted down on each failure.
     */
    private              int                     mAdLauncherRetry;
    /**
     * Last unread-message state. Fragments created later can read it through isShowRedpoint.
     */
    boolean showRedpoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the ad launcher activity is started before the main
        // layout is built.
        tryStartAdLauncherActivity();
        setContentView(R.layout.activity_main);
        getWindow().setBackgroundDrawable(null);
        // findViews must run before initData and initViews, which use mFragmentsViewPager and
        // mNavigationTabBar.
        findViews();
        initData();
        initViews();
        setListeners();
        registerNetworkReceiver();
        // Auto login runs on a worker thread. Its success event is handled in subscribeLoginEvent.
        ThreadUtils.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                autoLogin();
            }
        });
        // Runs last, so the presenter only exists after the views and adapter are in place.
        willRequestAdLauncher();
    }

    /**
     * 尝试启动启动页
     */
    private void tryStartAdLauncherActivity() {
        // The launcher only starts if neither the guide pages nor the ad launcher have been shown.
        // It also needs a stored ad launcher page to be found.
        if (!GuidePagerActivity.showed() && !AdLauncherFragment.showed()) {
            FloorPage toDisplayAdLauncher = FloorPageManager.getInstance().loadToDisplayAdLauncher(this, false);
            if (toDisplayAdLauncher != null) {
                startActivity(new Intent(this, AdLauncherActivity.class));
            }
        }
    }

    /**
     * 将要请求一次启动页信息
     */
    private void willRequestAdLauncher() {
        // 请求本地广告启动页信息
        mFloorPagePresenter = new FloorPagePresenter(this);
        mFloorPagePresenter.attachView(this);
        // With 5 and the pre-decrement in onRequestFloorPageFailure, there are at most 5 requests:
        // one first try and up to 4 retries.
        mAdLauncherRetry = 5;
        requestAdLauncher();
    }

    /**
     * 成功获取一条楼层信息
     *
     * @param floorPageTypeEnum 待请求楼层类型
     * @param floorPages        请求的楼层列表, 一般只有一条(广告启动页)
     */
    @Override
    public void onRequestFloorPageSuccess(@NonNull final FloorPageTypeEnum floorPageTypeEnum, @NonNull final List<FloorPage> floorPages) {
        // Only the three ad launcher sizes are handled. Any other floor page type is ignored.
        switch (floorPageTypeEnum) {
            case SLIM_AD_LAUNCHER:
            case MEDIUM_AD_LAUNCHER:
            case FAT_AD_LAUNCHER:
                ThreadUtils.runOnChildThread(new Runnable() {

                    @Override
                    public void run() {
                        // The worker thread gets its own Looper before saving and detaching.
                        // loop() then blocks this worker until its looper is quit.
                        Looper.prepare();
                        // Only the first page of the list is saved. The list is taken to hold at
                        // least one entry.
                        FloorPageManager.getInstance().saveAdLauncher(MainActivity.this, floorPages.get(0));
                        mFloorPagePresenter.detachView();
                        mFloorPagePresenter = null;
                        Looper.loop();
                        Looper.myLooper().quit();
                    }
                });
                break;
        }
    }

    /**
     * 获取楼层信息失败
     *
     * @param floorPageTypeEnum 待请求楼层类型
     * @param errorInfo         请求失败详细信息
     */
    @Override
    public void onRequestFloorPageFailure(@NonNull FloorPageTypeEnum floorPageTypeEnum, @NonNull String errorInfo) {
        // Decrements first: after the fifth failure the counter reaches 0, and the presenter is
        // detached and released instead of retrying.
        if (--mAdLauncherRetry > 0) {
            requestAdLauncher();
        } else {
            mFloorPagePresenter.detachView();
            mFloorPagePresenter = null;
        }
    }

    private void requestAdLauncher() {
        // The floor page type is chosen from the screen width and height, so the ad launcher fits
        // the device size.
        mFloorPagePresenter.requestFloorPage(FloorPageTypeEnum.createAdLauncherByResolution(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this)), false);
    }

    @Override
    public void onFailure(Throwable paramThrowable) {

    }

    @Override
    protected void findViews() {
        mFragmentsViewPager = (SwipeSwitchViewPager) findViewById(R.id.vp_fragments_container);
        mNavigationTabBar = (NavigationTabBar) findViewById(R.id.navigation_tab_bar);
    }

    @Override
    protected void initData() {
        // Marks today as a trading day by default. onGetIsTradeDate overwrites this value.
        JalvirexTools.putDataToMemoryByMsg("is_trade_date", "1");
        requestNewStock();
    }

    @Override
    protected void initViews() {
        // 加载Fragments
        initFragmentViewPager();
        // 加载底部导航
        initNavigationTabBar();
    }

    @Override
    protected void setListeners() {
    }

    /**
     * 注册网络状态通知的广播接收器
     */
    private void registerNetworkReceiver() {
        mNetworkReconnectedBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On every network reconnect, address routing is started again. Login is retried
                // only while the CIF login has not yet succeeded.
                AddressRouter.getInstance(MainActivity.this).start();
                if (!isCIFLogined) {
                    autoLogin();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("ConnectivityChangedBroadcastReceiver.ACTION_NETWORK_RECONNECTED");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(TfgcsApplication.getInstance());
        manager.registerReceiver(mNetworkReconnectedBroadcastReceiver, intentFilter);
    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        // Subscribing first means the success event from LoginHelper.autoLogin is not missed.
        subscribeLoginEvent();
        LoginHelper.autoLogin(this);
    }

    private void requestNewStock() {
    }

    private void initFragmentViewPager() {
        // 设置适配器(FragmentsAdapter)
        mAdapter = new FragmentAdapter(getSupportFragmentManager());
        mFragmentsViewPager.setAdapter(mAdapter);
        // A limit of 4 with 5 pages keeps every tab's fragment attached. This lets getCachedItem
        // find any tab by its tag.
        mFragmentsViewPager.setOffscreenPageLimit(4);
        // 设置ViewPager监听回调
        mFragmentsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 结束上一个界面的计时
                TkStatisticAgent.visitPageFinish();
                // 根据选中的Fragment统计页面访问
                Fragment fragment = mAdapter.getCachedItem(position);
                if (fragment instanceof TradeFragment) {
                    // 开始新的界面的计时
                    TkStatisticAgent.visitPage("102001");
                } else if (fragment instanceof QuotationFragment) {
                    TkStatisticAgent.visitPage("101501");
                } else if (fragment instanceof HomePageFragment) {
                    TkStatisticAgent.visitPage("100011");
                } else if (fragment instanceof InfoMainFragment) {
                    TkStatisticAgent.visitPage("107501");
                } else if (fragment instanceof MeFragment) {
                    TkStatisticAgent.visitPage("108001");
                }
                // Positions 0 and 4 are the home and me tabs. These show the unread-message red
                // point in onReceivePush.
                if (position == 0 || position == 4) {
                    queryUnReadMsg();// 用户显示哪个页面就查询是否有未读消息
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 禁止滑动ViewPager
        mFragmentsViewPager.setSwipeable(false);
    }

    private void initNavigationTabBar() {
        List<NavigationTabBar.Model> models = new ArrayList<>();
        // Five tabs, matching getCount and the three resource arrays.
        for (int i = 0; i < 5; i++) {
            models.add(createTabModel(mNormalIds[i], mSelectIds[i], mTextIds[i]));
        }
        mNavigationTabBar.setModels(models);
        // Opens on the tab chosen by the user's stored default home page.
        mNavigationTabBar.setViewPager(mFragmentsViewPager, getUserConfigDefaultPageIndex());
    }

    private void subscribeLoginEvent() {
        // Null check so repeated autoLogin calls, for example on each network reconnect, reuse one
        // subscription instead of adding another.
        if (mLoginEventSubscription == null) {
            mLoginEventSubscription = RxBus
                    .getDefault()
                    .toObserverable(CifLoginEvent.class)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<CifLoginEvent>() {
                        @Override
                        public void call(CifLoginEvent cifLoginEvent) {
                            // Only success is acted on. It marks the login for the reconnect
                            // receiver, checks for an upgrade, and starts push with the logged-in
                            // user's suid and stampId.
                            if (cifLoginEvent.isSuccess) {
                                isCIFLogined = true;
                                checkVersion();
                                PushService.startPushService(
                                        getApplicationContext(),
                                        UserManager.getInstance().getLoggingInUserInfo().suid,
                                        UserManager.getInstance().getLoggingInUserInfo().stampId);
                            }
                        }
                    });
        }
    }

    private NavigationTabBar.Model createTabModel(@DrawableRes int iconResId, @DrawableRes int selectedIconResId, @StringRes int titleResId) {
        // The 0 is the colour argument to the model builder.
        return new NavigationTabBar.Model.Builder(getResources().getDrawable(iconResId), 0)
                .selectedIcon(getResources().getDrawable(selectedIconResId))
                .title(getString(titleResId))
                .build();
    }

    private int getUserConfigDefaultPageIndex() {
        String current_default_home_page = PreferencesUtil.getString(this,
                "current_default_home_page",
                getResources().getString(R.string.item0));
        int result;
        // Matches the stored title case-insensitively against each tab title. Position 4 is
        // compared with user_center_title rather than item4. Any unmatched value falls back to tab
        // 0.
        if (getResources().getString(R.string.item0).equalsIgnoreCase(current_default_home_page)) {
            result = 0;
        } else if (getResources().getString(R.string.item1).equalsIgnoreCase(current_default_home_page)) {
            result = 1;
        } else if (getResources().getString(R.string.item2).equalsIgnoreCase(current_default_home_page)) {
            result = 2;
        } else if (getResources().getString(R.string.item3).equalsIgnoreCase(current_default_home_page)) {
            result = 3;
        } else if (getResources().getString(R.string.user_center_title).equalsIgnoreCase(current_default_home_page)) {
            result = 4;
        } else {
            result = 0;
        }
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Purpose 1 switches to a named module; purpose 2 selects a tab by index. Any other value,
        // including a missing extra (0), does nothing.
        int purpose = intent.getIntExtra("new_intent_purpose", 0);
        switch (purpose) {
            case 1:
                // 设置新的拉起过了
                setIntent(intent);
                // show old module
                reuseOldModule(intent);
                break;
            case 2:
                // 设置主页
                int index = intent.getIntExtra("index", -1);
                // Accepts only indexes 0 to 4. A missing extra gives -1 and is ignored.
                if (index >= 0 && index < 5) {
                    // 定位在"行情"模块时显示自选股
                    if (index == 1) {
                        // The quotation fragment is null if it has not been created yet. In that
                        // case only the tab changes.
                        QuotationFragment quotationFragment = (QuotationFragment) mAdapter.getCachedItem(1);
                        if (quotationFragment != null) {
                            quotationFragment.showOptionalStock();
                        }
                    }
                    mNavigationTabBar.setModelIndex(index);
                }
                break;
        }
    }

    /**
     * 启动，不创建新模块
     *
     * @param intent 请求
     */
    private void reuseOldModule(@NonNull Intent intent) {
        String moduleName = intent.getStringExtra("module_name");
        String url = intent.getStringExtra("url");
        // Module names match getModulesName, and each maps to the adapter position of the same
        // order. Unknown names do nothing.
        switch (moduleName) {
            case "home":
                mFragmentsViewPager.setCurrentItem(0);
                break;
            case "hq":
                mFragmentsViewPager.setCurrentItem(1);
                break;
            case "trade":
                mFragmentsViewPager.setCurrentItem(2);
                // The trade tab also receives the intent's url to load.
                TradeFragment tradeFragment = (TradeFragment) mAdapter.getCachedItem(2);
                tradeFragment.redirectUrlViaH5(url);
                break;
            case "info":
                mFragmentsViewPager.setCurrentItem(3);
                break;
            case "me":
                mFragmentsViewPager.setCurrentItem(4);
                break;
        }
    }

    /*
     * 返回当前Fragment列表
     */
    @NonNull
    private ArrayList<Fragment> loadFragments() {
        ArrayList<Fragment> result = new ArrayList<>();
        result.add(loadFragmentByTag(0));
        result.add(loadFragmentByTag(1));
        result.add(loadFragmentByTag(2));
        result.add(loadFragmentByTag(3));
        result.add(loadFragmentByTag(4));
        return result;
    }

    @NonNull
    private Fragment loadFragmentByTag(int position) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<view id>:<item id>", and
        // getItemId defaults to the position. This lookup therefore finds an attached fragment
        // without creating a new one. For position 2 the tag ends in ":2".
        return getSupportFragmentManager().findFragmentByTag(String.format(Locale.ENGLISH, "android:switcher:%1$d:%2$d", mFragmentsViewPager.getId(), mAdapter.getItemId(position)));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 标识要重新加载所有的 fragmentByTag
        outState.putBoolean("isReload", true);
    }

    @Override
    protected void onHandleSaveInstancState(Bundle savedInstanceState) {
    }

    public void onGetIsTradeDate(String isTradeDate) {
        // 是否为交易日(1:是，0,-1:否)
        JalvirexTools.putDataToMemoryByMsg("is_trade_date", isTradeDate);
    }

    @Override
    public void onBackPressed() {
        // An open custom keyboard takes the back key first and nothing else happens.
        if (KeyboardManager.getInstance() != null && KeyboardManager.getInstance().isShowing()) {
            KeyboardManager.getInstance().dismiss();
            // 键盘相关处理完毕
            return;
        }

        Fragment fragmentByTag = mAdapter.getCachedItem(mFragmentsViewPager.getCurrentItem());
        // On a web fragment, back is passed to the page as message 50107 instead of leaving the
        // app.
        if ((fragmentByTag != null) && (fragmentByTag instanceof MyBaseWebFragment)) {
            // 如果该 Activity 中存在 WebView 实例, 此处截获后退键(退格键/Esc键)
            MyBaseWebFragment webFragment = (MyBaseWebFragment) fragmentByTag;
            sendMessage50107(webFragment);
        } else {
            long secondPressBackKeyTime = System.currentTimeMillis();
            // Exits only if two presses fall within INTERVAL_TIME (2000 ms). A press at 1500 ms
            // after the first exits; one at 2500 ms shows the toast again.
            // mFirstPressedBackKeyTime starts at 0, so the very first press always takes this
            // branch, which means mBackToast is set before the else branch uses it.
            if (secondPressBackKeyTime - mFirstPressedBackKeyTime > INTERVAL_TIME) {
                // 首次按下后退键
                if (null == mBackToast) {
                    mBackToast = ToastUtils.makeCustom(this, "再按一次退出应用", Toast.LENGTH_SHORT);
                }
                mBackToast.show();
                mFirstPressedBackKeyTime = secondPressBackKeyTime;
            } else {
                // 再次按下后退键
                try {
                    // Tells the analytics report policy the app is going to the background before
                    // exiting. A failure here must not block the exit.
                    ReportPolicyManager.getInstance().getReportPolicy().onBackground();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mBackToast.cancel();
                super.onBackPressed();
                // 退出应用
                TfgcsApplication.getInstance().exit();
                mFirstPressedBackKeyTime = 0;
            }
        }
    }

    private void sendMessage50107(MyBaseWebFragment baseWebFragment) {
        // 向 JS 发送 50107 消息
        JSONObject param = new JSONObject();
        AppMessage appMessage = new AppMessage(50107, param);
        baseWebFragment.sendMessageToH5(appMessage);
    }

    public boolean isInTradeFragment() {
        if (mFragmentsViewPager != null) {
            try {
                Fragment f = mAdapter.getCachedItem(mFragmentsViewPager.getCurrentItem());
                // Out-of-range positions are caught below and count as not in the trade tab.
                return f != null && f instanceof TradeFragment;
            } catch (IndexOutOfBoundsException ignore) {
                // 越界时视为不在交易页
            }
        }
        return false;
    }

    @NonNull
    public TradeFragment getTradeFragment() {
        // Position 2 is the trade tab in FragmentAdapter.getItem.
        return (TradeFragment) mAdapter.getCachedItem(2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 257:
                // Request code 257 carries the result of the APK install screen.
                onInstallApkResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * 下载Apk安装完的返回结果
     *
     * @param resultCode resultCode Activity.RESULT_OK or Activity.RESULT_CANCELED
     * @param data       Intent
     */
    private void onInstallApkResult(int resultCode, @Nullable Intent data) {
        switch (resultCode) {
            case RESULT_CANCELED:
                // 取消安装APK，则重新检查APK版本
                checkUpgrade();
                break;
        }
    }

    private void checkUpgrade() {
        // The lock and flag together allow at most one upgrade check per activity instance,
        // whichever thread reaches here first.
        synchronized (mCheckUpgradeLock) {
            if (!isCheckedUpgrade) {
                // 获取版本信息
                UpgradeManager.getInstance().checkGrayscaleUpgrade(this, false, false, new UpgradeManager.OnCheckUpgradeListener() {
                    @Override
                    public void onResult(boolean isNewVersion, @NonNull VersionInfo versionInfo) {
                        if (isNewVersion) {
                            confirmNewVersion(versionInfo);
                        }
                    }
                });
                isCheckedUpgrade = true;
            }
        }
    }

    /**
     * 确认更新APK
     */
    private void confirmNewVersion(@NonNull VersionInfo versionInfo) {
        NewVersionDialog dialog = new NewVersionDialog(this, versionInfo);
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to MPermissions and to PermissionsManager (the storage request of
        // checkVersion) before the base class handles them.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 注销网络状态通知广播接收者
        try {
            // Wrapped so that a failure to unregister does not skip the subscription cleanup
            // below.
            LocalBroadcastManager
                    .getInstance(TfgcsApplication.getInstance())
                    .unregisterReceiver(mNetworkReconnectedBroadcastReceiver);
        } catch (Exception ignored) {
        }

        if (mLoginEventSubscription != null && !mLoginEventSubscription.isUnsubscribed()) {
            mLoginEventSubscription.unsubscribe();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 注销消息推送的回调
        MessagePushEvent.unRegisterPushMsgListener(this);

        // 取消底部导航显示隐藏的订阅
        if (mNavBarShowSubscription != null) {
            // Subscribed in onResume and released here, so each resume holds exactly one nav bar
            // subscription.
            if (!mNavBarShowSubscription.isUnsubscribed()) {
                mNavBarShowSubscription.unsubscribe();
            }
        }
        mNavBarShowSubscription = null;
    }

    @DebugLog
    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume. The upgrade dialog still appears at most once because of the
        // isCheckedUpgrade flag.
        checkVersion();
        // Visibility first follows the flag set by Message50108.
        mNavigationTabBar.setVisibility(Message50108.isNavigationBarVisible ? View.VISIBLE : View.GONE);
        // When this is the top activity and the trade tab (2) is not showing, the bar is always
        // shown.
        if (this == RunningActivitiesStack.getInstance().getCurrentRunningActivity()) {
            if (2 != getCuIndex()) {
                mNavigationTabBar.setVisibility(View.VISIBLE);
            }
        }

        // 注册消息推送的回调
        MessagePushEvent.registerPushMsgListener(this);
        queryUnReadMsg();

        mNavBarShowSubscription = RxBus.getDefault()
                .toObserverable(NavigationBarShowEvent.class)// 要订阅的类型
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<NavigationBarShowEvent>() {
                            @Override
                            public void call(NavigationBarShowEvent event) {
                                // Show and hide events only affect the bar while the trade tab is
                                // selected.
                                if (2 == getCuIndex()) {
                                    mNavigationTabBar.setVisibility(event.isShow ? View.VISIBLE : View.GONE);
                                }
                            }
                        }
                );

        // 更新股票
        StockManager.getInstance(this).tryUpdateStocks(new OnGetDataListener<List<Stock>>() {
            @Override
            public void onGetData(@Nullable List<Stock> stocks) {
                Log.i(TAG, String.format("更新股票成功 : {变动股票数 : %d}", stocks.size()));
            }

            @Override
            public void onFailure(@NonNull String msg, @NonNull Throwable throwable) {
                Log.e(TAG, String.format("更新失败 : {失败信息 : %s}", msg), throwable);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void checkVersion() {
        ThreadUtils.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                // The upgrade check runs only with storage write permission. Otherwise permission
                // is requested, and the check runs only if it is granted.
                if (PermissionsManager.getInstance().hasPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    checkUpgrade();
                } else {
                    // SD卡写入权限
                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new PermissionsResultAction() {
                                @Override
                                public void onGranted() {
                                    checkUpgrade();

                                }

                                @Override
                                public void onDenied(String permission) {

                                }
                            });
                }
            }
        });
    }

    public int getCuIndex() {
        return mFragmentsViewPager.getCurrentItem();
    }

    /*
     * 查询是否有消息未读
     */
    private void queryUnReadMsg() {
        final MsgDbOperator msgDbOperator = MsgDbOperator.getInstance();
        // Moves itself onto the message DB thread before reading, then posts the result back to
        // the UI thread.
        if (!msgDbOperator.isInDBThread()) {
            msgDbOperator.runOnDBThread(new Runnable() {
                @Override
                public void run() {
                    queryUnReadMsg();
                }
            });
        } else {
            final int unreadCount = (int) msgDbOperator.getUnReadMsgNum(UserManager.getInstance().getLoggingInUserInfo().suid);
            // Checked again on the UI thread, because the activity may start finishing between the
            // DB read and the post.
            if (!isFinishing()) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            onReceivePush(unreadCount > 0);
                        }
                    }
                });
            }
        }
    }

    public void onReceivePush(boolean isShow) {
        try {
            // Stored before updating fragments, so the state is kept even when neither fragment
            // exists yet.
            showRedpoint = isShow;
            // 设置消息中心未读消息
            MeFragment meFragment = (MeFragment) mAdapter.getCachedItem(4);
            if (meFragment != null) {
                meFragment.showOrHideMsgRedPoint(isShow);
            }
            // 设置主页转发菜单未读消息
            HomePageFragment homePageFragment = (HomePageFragment) mAdapter.getCachedItem(0);
            if (homePageFragment != null) {
                homePageFragment.showOrHideMsgRedPoint(isShow);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowRedpoint() {
        return showRedpoint;
    }

    @Override
    public void call(MessagePushEvent event) {
        queryUnReadMsg();
    }

    @NonNull
    @Override
    public List<String> getModulesName() {
        // Order must match the adapter positions used in reuseOldModule and
        // FragmentAdapter.getItem.
        List<String> result = new ArrayList<>();
        result.add("home");
        result.add("hq");
        result.add("trade");
        result.add("info");
        result.add("me");
        return result;
    }

    private final class FragmentAdapter extends FragmentPagerAdapter {

        FragmentAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment result;
            switch (position) {
                case 2:
                    // The trade tab is built with the current trade home page URL at the time of
                    // creation.
                    result = TradeFragment.newInstance(TradeHomePageUrlManager.getInstance(MainActivity.this).getCurrentUrl());
                    break;
                case 0:
                    result = new HomePageFragment();
                    break;
                case 1:
                    result = new QuotationFragment();
                    break;
                case 3:
                    result = new InfoMainFragment();
                    break;
                case 4:
                    result = new MeFragment();
                    break;
                // Positions outside 0 to 4 fall back to a home page fragment.
                default:
                    result = new HomePageFragment();
                    break;
            }
            return result;
        }

        @Override
        public int getCount() {
            return 5;
        }

        public Fragment getCachedItem(int position) {
            // Returns only an already attached fragment, never a new one. The result can be null.
            return loadFragmentByTag(position);
        }

    }
}
