/*
 * Collects analytics events for an Android app through activity lifecycle callbacks and a
 * system-dialog broadcast, and also offers manual entry points for clicks, custom events and page
 * visits. The first activity start after the app had none started opens a session: it records a
 * launcher event, sets a new session id, and either logs in or starts the report task. The last
 * activity stop closes the open page visit, records a close event and calls the report policy's
 * onBackground. Page tracking keeps the current and previous subscribed page ids and a start-time
 * map, which visitPage and visitPageFinish share. Events are checked against the subscribed-event
 * configuration, stamped with the suid and stamp id from TkConfiguration, and passed to the report
 * policy's recordEvent; getInstance must run first, and init sets mode, which stays null until
 * then.
 */
package com.jalvirex.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.jalvirex.framework.utils.Log;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.jalvirex.analytics.anchor.AnchorView;
import com.jalvirex.analytics.config.local.AnalyticConfigManager;
import com.jalvirex.analytics.config.remote.SubscribeEventBean;
import com.jalvirex.analytics.config.remote.SubscribedEventManger;
import com.jalvirex.analytics.event.CloseEvent;
import com.jalvirex.analytics.event.CustomEvent;
import com.jalvirex.analytics.event.LauncherEvent;
import com.jalvirex.analytics.event.PageEvent;
import com.jalvirex.analytics.logger.Logger;
import com.jalvirex.analytics.policy.ReportPolicyManager;
import com.jalvirex.analytics.request.NetWorkService;
import com.jalvirex.analytics.request.RequestBean;
import com.jalvirex.analytics.request.ResponseListener;
import com.jalvirex.analytics.utils.AnalyticsDeviceUtil;
import com.jalvirex.analytics.utils.AnalyticsStringUtil;
import com.jalvirex.analytics.utils.CacheUtils;
import com.jalvirex.analytics.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 自动收集数据管理类
 */
public class EventManager {

    /**
     * Single shared instance; release() clears it, so the next getInstance builds and registers a
     * fresh one.
     */
    private static EventManager sInstance;
    protected Application mApplication;
    /**
     * Wall-clock millis of the latest foreground start; buildCloseEvent subtracts it from the stop
     * time to get the session length.
     */
    private long appUsageStart = 0L;
    private long appUsageEnd = 0L;
    /**
     * Filled from preferences under app_last_end each time a close event is built, so the event
     * carries the end time of the session before this one.
     */
    private long appLastEnd = 0L;

    /**
     * Set by visitPageFinish from the previous page's subscription entry, and reset to empty when
     * there is no previous page.
     */
    private String mPageParentObjectId = "";//当前页面的父页面id
    private String mPageParentObjectName = "";//当前页面的父页面的名称

    /**
     * Only visitPage assigns this, and only for ids found in the subscription config.
     */
    private String currentVisitPage;//当前页面
    private String preVisitPage;//上一个页面
    /**
     * Prevents recording one visit twice: visitPageFinish sets it after recording and visitPage
     * clears it when a new page starts.
     */
    private boolean isRecordCurrentVisitPage = false;//当前页面是否记录

    /**
     * Read by init from the local config. "0" shows the floating anchor view on resume and stops
     * setBackCode from storing codes; any other value, or an empty one stored as "1", leaves both
     * off.
     */
    private String mode;//收集数据模式

    /**
     * Static, so a login call made while another is in flight returns without sending; both
     * response callbacks reset it.
     */
    public static AtomicBoolean isRequest = new AtomicBoolean(false);//是否正在登录
    /**
     * Maps a page object id to the millis when visitPage started it; visitPageFinish removes the
     * entry to compute the stay.
     */
    private HashMap<String, Long> pageVisitMap = new HashMap<>();//页面访问

    /**
     * Most recent activity seen by created, started or resumed. It is cleared when the last
     * activity stops, so it is null in the background, while Toasts and onEvent(String) use it.
     */
    protected Activity mActivity;

    /**
     * Count of started but not yet stopped activities; 0 to 1 counts as entering the foreground
     * and 1 to 0 as leaving it. For example, A starts (1), B starts (2), A stops (1): neither
     * transition fires.
     */
    static int count = 0;

    /**
     * Lifecycle hooks, registered in the constructor, that drive session and page tracking.
     */
    private Application.ActivityLifecycleCallbacks mCallback = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivity = activity;

        }

        @Override
        public void onActivityStarted(Activity activity) {
            mActivity = activity;
            // Only the first start after no activity was started begins a new session.
            if (count == 0) {
                Logger.w(">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
                // Restarts timing of the page that was current when the app left the foreground;
                // with no current page this only reaches visitPageFinish, which returns at once.
                visitPage(currentVisitPage);//前台的第一个页面采集页面停留的数据
                buildLauncherEvent();//收集打开应用的数据
                //第一次进入应用请求suid
                if ("-1".equals(TkConfiguration.mUserInfo.getSuid()) && "-1".equals(TkConfiguration.mUserInfo.getStampId())
                        && AnalyticConfigManager.getInstance().isAutoGetStampId()) {
                    // Reached only when both suid and stamp id are still "-1" and the config
                    // allows fetching the stamp id automatically; login starts the report task
                    // from its response, so startTask is not called here.
                    Logger.d("suid = -1 go to login");
                    login(mApplication, "4", "-1");
                } else {
                    //开启收取策略
                    Logger.d("startTask");
                    // A user who already has an identity starts the periodic report task right
                    // away.
                    ReportPolicyManager.getInstance().startTask();
                }
                //打开应用的次数，每次回到前台+1
                TkConfiguration.usageNo++;
                // Persisted under usage_no and copied into the common params; for example, a count
                // of 4 becomes 5 here and is sent as usage_no "5".
                PreferenceUtils.putInt(mApplication, "usage_no", TkConfiguration.usageNo);
                TkConfiguration.sCommonParam.put("usage_no", TkConfiguration.usageNo + "");
                // A new session id from get32UUID is placed in the common params; visitPageFinish
                // replaces it again after each recorded page.
                TkConfiguration.sCommonParam.put("sid", AnalyticsStringUtil.get32UUID());
                // The per-session operation counter restarts at zero.
                TkConfiguration.usageOperNo = 0;
                // Screen size is refreshed each session.
                setScreenPixels(activity);

                // Start stamp for the session length that buildCloseEvent computes.
                appUsageStart = System.currentTimeMillis();
            }
            count++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Activities from the analytics anchor package are skipped, so the overlay is not
            // created over its own screens.
            if (!activity.getClass().getName().startsWith("com.jalvirex.analytics.anchor")) {
                if ("0".equals(mode)) {
                    //单个对资讯进行锚点操作
                    createAnchorView();
                }
            }
            // Set after the anchor handling, so the newest resumed activity becomes the context
            // for Toasts and onEvent.
            mActivity = activity;

        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Mirror of onActivityResumed: the overlay is removed on each pause and created again
            // on the next resume, so it follows the foreground activity.
            if (!activity.getClass().getName().startsWith("com.jalvirex.analytics.anchor")) {
                if ("0".equals(mode)) {
                    //单个对资讯进行锚点操作
                    removeAnchorView();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            count--;
            if (count == 0) {
                Logger.w(">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
                // Records the stay on the page that was open when the app left the foreground;
                // isRecordCurrentVisitPage prevents a duplicate if that page was already finished
                // manually.
                visitPageFinish();//后台的第一个页面采集页面停留的数据
                CloseEvent closeEvent = buildCloseEvent();
                if (null != closeEvent) {
                    // The close event is recorded before onBackground is called on the report
                    // policy.
                    ReportPolicyManager.getInstance().getReportPolicy().recordEvent(closeEvent);
                    //切换后台数据库操作
                    ReportPolicyManager.getInstance().getReportPolicy().onBackground();
                }

                // Cleared only after buildCloseEvent, which writes preferences through mActivity.
                mActivity = null;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Last overlay position in pixels; createAnchorView reuses it so the overlay reappears where
     * it was.
     */
    public static int anchorViewLastX;
    public static int anchorViewLastY;

    /**
     * Static so one overlay is shared; createAnchorView and removeAnchorView keep it null whenever
     * none is attached.
     */
    static AnchorView anchorView;

    /**
     * Private, so instances come only from getInstance. Registers the lifecycle callbacks and a
     * receiver for the close-system-dialogs broadcast on the Application; both stay registered
     * until release().
     */
    private EventManager(Application application) {
        mApplication = application;
        application.registerActivityLifecycleCallbacks(mCallback);
        IntentFilter mIntentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mBroadCast = new StatisticBroadCast();
        application.registerReceiver(mBroadCast, mIntentFilter);
    }

    /**
     * 获取实例
     */
    public static EventManager getInstance(Application application) {
        // Double-checked creation; only the call that creates the instance uses its Application
        // argument, and later calls ignore theirs.
        if (null == sInstance) {
            synchronized (EventManager.class) {
                if (null == sInstance) {
                    sInstance = new EventManager(application);
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取屏幕的像素
     *
     * @param activity
     */
    private static void setScreenPixels(Activity activity) {
        DisplayMetrics dm = AnalyticsDeviceUtil.getDisplayMetrics(activity);
        // Stored as width x height in pixels, for example "1080x2340".
        TkConfiguration.sCommonParam.put("showp", dm.widthPixels + "x" + dm.heightPixels);
    }

    /**
     * 注册网络状态广播接收器
     */
    private static void registerBroadCast(Context context) {
        // Subscribes the static networkChangeReceiver to connectivity-change broadcasts;
        // unRegisterBroadCast must get the Context it was registered with.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkChangeReceiver, intentFilter);
    }

    /**
     * 取消注册网络状态广播接收器
     */
    private static void unRegisterBroadCast(Context context) {
        // Android throws IllegalArgumentException when the receiver is not registered on this
        // context.
        context.unregisterReceiver(networkChangeReceiver);
    }

    /**
     * 封装应用关闭事件参数集
     */
    public CloseEvent buildCloseEvent() {
        Log.w("buildCloseEvent()");
        // Read before the end of this method overwrites it, so the event carries the previous
        // session's end and not this one.
        appLastEnd = PreferenceUtils.getLong(mApplication, "app_last_end", 0);
        appUsageEnd = System.currentTimeMillis();
        CloseEvent closeEvent = new CloseEvent();
        closeEvent.setAppUsageStart(appUsageStart);
        closeEvent.setAppUsageEnd(appUsageEnd);
        closeEvent.setAppLastEnd(appLastEnd);
        // Truncated to whole seconds: 65,900 ms gives 65.
        long appUsageSecond = (int) ((appUsageEnd - appUsageStart) / 1000);
        closeEvent.setAppUsageSecond(appUsageSecond);
        closeEvent.setStampId(TkConfiguration.mUserInfo.getStampId());
        closeEvent.setSuid(TkConfiguration.mUserInfo.getSuid());
        // As in every event builder here, request params are built after all setters have run.
        closeEvent.buildRequestParam();
        // Saves the current time as app_last_end for the next session's close event.
        PreferenceUtils.putLong(mActivity, "app_last_end", System.currentTimeMillis());
        return closeEvent;
    }

    /**
     * True only for an intent whose action is MAIN and whose categories include LAUNCHER; a null
     * intent, an empty action, or a missing or empty category set gives false.
     */
    private boolean checkLauncherIntent(Intent intent) {
        boolean isLauncherIntent = false;
        if (null != intent) {
            String action = intent.getAction();
            Set<String> categories = intent.getCategories();
            if (!TextUtils.isEmpty(action) && null != categories && categories.size() != 0) {
                if (action.equals(Intent.ACTION_MAIN)) {
                    for (String category : categories) {
                        if (category.equals(Intent.CATEGORY_LAUNCHER)) {
                            isLauncherIntent = true;
                            break;
                        }
                    }
                }
            }
        }
        return isLauncherIntent;
    }

    /**
     * Loads mode from the local config and falls back to "1" when it is absent or empty.
     */
    public void init() {
        mode = AnalyticConfigManager.getInstance().getItemValue("mode");
        if (TextUtils.isEmpty(mode)) {
            mode = "1";
        }

    }

    /**
     * Adds a 34 dp floating overlay at the last saved anchor position; any existing overlay is
     * removed first so only one stays attached.
     */
    private void createAnchorView() {
        if (anchorView != null) {
            removeAnchorView();
        }
        WindowManager windowManager =
                (WindowManager) mApplication.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        wmParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the activity underneath.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Left/top gravity makes x and y offsets from the top-left corner, matching
        // anchorViewLastX and anchorViewLastY.
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        wmParams.x = anchorViewLastX;
        wmParams.y = anchorViewLastY;
        wmParams.width = ScreenUtil.dpToPx(mApplication, 34);
        wmParams.height = ScreenUtil.dpToPx(mApplication, 34);
        anchorView = new AnchorView(mApplication.getApplicationContext());
        anchorView.setWmParams(wmParams);
        windowManager.addView(anchorView, wmParams);
    }

    /**
     * Removes the overlay and nulls it; does nothing when none is attached.
     */
    private void removeAnchorView() {
        if (anchorView != null) {
            WindowManager windowManager = (WindowManager) mApplication.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(anchorView);
            anchorView = null;
        }
    }

    /**
     * Sends a login request. When the response has both suid and stamp_id, they are stored in the
     * shared user info and cache. loginType "4" marks the user as not logged in, while "1", "2"
     * and "3" store loginIdentity under client_id, qq_open_id or wx_open_id.
     */
    private void login(Context context, String loginType, String loginIdentity) {
        // Skips the call while an earlier login is still in flight.
        if (!isRequest.get()) {
            isRequest.getAndSet(true);
            HashMap<String, String> map = new HashMap<>();
            map.put("login_type", loginType);//登录方式
            map.put("login_identity", loginIdentity);//登录的三方账号标识
            map.put("suid", TkConfiguration.mUserInfo.getSuid());
            map.put("stamp_id", TkConfiguration.mUserInfo.getStampId());
            map.put("login_ip", AnalyticsDeviceUtil.getIpAddress(context));
            map.put("device_type", "1");
            map.put("device_id", AnalyticsDeviceUtil.getDeviceId(context));
            map.put("app_version", AnalyticsDeviceUtil.getVersionCode(context) + "");
            String appCode = AnalyticConfigManager.getInstance().getItemValue("app_code");
            map.put("app_code", appCode);
            map.put("app_id", AnalyticConfigManager.getInstance().getItemValue("app_id"));
            RequestBean requestBean = new RequestBean();
            // The fields are sent as a one-element JSON array in the data parameter, next to
            // funcNo.
            JSONObject jsonObject = new JSONObject(map);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonObject);
            HashMap<String, String> requestMap = new HashMap<>();
            requestMap.put("funcNo", "1107020");
            requestMap.put("data", jsonArray.toString());
            requestBean.setParam(requestMap);
            requestBean.setUrlAddress(TkConfiguration.serverAddress);
            NetWorkService.getInstance().request(requestBean, new ResponseListener() {
                @Override
                public void onResponse(String response) {
                    // Cleared first, so a later login can go ahead even if parsing below fails.
                    isRequest.getAndSet(false);
                    Logger.d("自动登录 response : " + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.optJSONArray("results");
                        // Takes the first element of results. A missing array or element becomes
                        // an empty object, so suid and stamp id come out empty and the user info
                        // is left unchanged.
                        jsonObject = null != jsonArray ? jsonArray.optJSONObject(0) : null;
                        if (null == jsonObject) {
                            jsonObject = new JSONObject();
                        }
                        String suid = jsonObject.optString("suid");
                        String stampId = jsonObject.optString("stamp_id");
                        if (!TextUtils.isEmpty(suid) && !TextUtils.isEmpty(stampId)) {
                            TkConfiguration.mUserInfo.setSuid(suid);
                            TkConfiguration.mUserInfo.setStampId(stampId);
                            TkConfiguration.mUserInfo.setUserType(loginType);
                            TkConfiguration.mUserInfo.setLogin(loginType.equals("4") ? false : true);
                            CacheUtils.getInstance().put("user_info", TkConfiguration.mUserInfo);
                            HashMap<String, String> userInfoMap = new HashMap<>();
                            if (loginType.equals("1")) {
                                userInfoMap.put("client_id", loginIdentity);
                            } else if (loginType.equals("2")) {
                                userInfoMap.put("qq_open_id", loginIdentity);
                            } else if (loginType.equals("3")) {
                                userInfoMap.put("wx_open_id", loginIdentity);
                            }
                            userInfoMap.put("user_type", loginType);
                            // The report task starts after any response that parses as JSON; a
                            // JSONException or a network error leaves it unstarted.
                            TkConfiguration.setUserInfo(userInfoMap);
                        }
                        //启动收集策略定时任务
                        ReportPolicyManager.getInstance().startTask();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Exception error) {
                    isRequest.getAndSet(false);
                    error.printStackTrace();
                }
            });
        }
    }

    /**
     * 记录回退码
     *
     * @param backCode
     */
    protected void setBackCode(@NonNull String backCode) {
        // In mode "0" the code is not stored, so launcher events keep the earlier
        // TkConfiguration.backCode.
        if (!"0".equals(mode)) {
            TkConfiguration.backCode = backCode;
        }
    }

    /**
     * 封装应用启动数据参数集
     */
    protected void buildLauncherEvent() {
        // Recorded on each foreground entry with the last stored back code and the current
        // identity.
        LauncherEvent launcherEvent = new LauncherEvent();
        launcherEvent.setBackCode(TkConfiguration.backCode);
        launcherEvent.setStampId(TkConfiguration.mUserInfo.getStampId());
        launcherEvent.setSuid(TkConfiguration.mUserInfo.getSuid());
        launcherEvent.buildRequestParam();
        ReportPolicyManager.getInstance().getReportPolicy().recordEvent(launcherEvent);
    }

    /**
     * Null while the app is in the background.
     */
    public Activity getActivity() {
        return mActivity;
    }


    /**
     * 注册后台
     *
     * @param xPath
     * @param pageUrl
     * @param objectId
     */
    public void registerEvent(String xPath, String pageUrl, String objectId, ResponseListener responseListener) {

        // Sends the xpath, page class path and object id with the current suid straight to the
        // server, without going through the report policy; the caller's listener gets the result,
        // and funcNo appears both inside the data object and beside it.
        HashMap<String, String> map = new HashMap<>();
        map.put("suid", TkConfiguration.mUserInfo.getSuid());//用户id
        map.put("xpath", xPath);//点击事件的X路径
        map.put("app_id", AnalyticConfigManager.getInstance().getItemValue("app_id"));
        map.put("object_id", objectId);//功能id
        map.put("class_path", pageUrl);//当前activity的路径
        map.put("funcNo", "1107022");

        RequestBean requestBean = new RequestBean();
        JSONObject jsonObject = new JSONObject(map);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("funcNo", "1107022");
        requestMap.put("data", jsonArray.toString());
        requestBean.setParam(requestMap);
        requestBean.setUrlAddress(TkConfiguration.serverAddress);
        NetWorkService.getInstance().request(requestBean, responseListener);
    }

    /**
     * 收集页面停留的数据
     *
     * @param pageTitle
     * @param pageObjectId
     * @param pageObjectName
     * @param pageParentId
     * @param pageParentName
     * @param spendTime
     */
    public void onPageEvent(String pageTitle, String pageObjectId, String pageObjectName,
                            String pageParentId, String pageParentName, int spendTime) {
        // Records a page stay from values the caller supplies, including a title, with no
        // subscription check such as the one visitPageFinish makes.
        PageEvent pageEvent = new PageEvent();
        pageEvent.setPageTitle(pageTitle);
        pageEvent.setPageStay(spendTime);
        pageEvent.setPageObjectId(pageObjectId);
        pageEvent.setPageObjectName(pageObjectName);
        pageEvent.setPageObjectParentId(pageParentId);
        pageEvent.setPageObjectParentName(pageParentName);
        pageEvent.setStampId(TkConfiguration.mUserInfo.getStampId());
        pageEvent.setSuid(TkConfiguration.mUserInfo.getSuid());
        pageEvent.buildRequestParam();
        ReportPolicyManager.getInstance().getReportPolicy().recordEvent(pageEvent);
    }

    /**
     * 收集事件点击的数据
     *
     * @param xPath xml中的path
     */
    public void onEvent(String xPath) {
        // Looks up the subscription by xpath and the current activity's class name, so an activity
        // must be tracked; clicks that are not subscribed are only logged.
        String classPath = mActivity.getClass().getCanonicalName();
        SubscribeEventBean subscribeEventBean =
                SubscribedEventManger.getInstance().getSubscribeEventBean(xPath, classPath);
        if (null == subscribeEventBean) {
            Logger.w("subscribeEventBean is Null !!!");
            return;
        }
        Logger.d("on Event  = " + xPath);
        buildEvent(subscribeEventBean);
    }

    /**
     * 构建上传的事件并记录
     */
    private void buildEvent(SubscribeEventBean subscribeEventBean) {
        // Indexes the bean's properties by name; when a name appears twice, the last one wins.
        HashMap<String, SubscribeEventBean.Property> propertyMap = new HashMap<>();
        for (SubscribeEventBean.Property property : subscribeEventBean.getPropertyList()) {
            propertyMap.put(property.getName(), property);
        }
        ArrayList<SubscribeEventBean.Event> eventList = subscribeEventBean.getEventList();
        // When events are configured, one CustomEvent is recorded for each property of each event,
        // with the property name as action id; for example, events with 2 and 3 properties record
        // 5. With no events, one event with an empty action id is recorded.
        if (eventList.size() > 0) {
            for (SubscribeEventBean.Event event : eventList) {
                ArrayList<SubscribeEventBean.Property> eventPropetyList = event.getPropertyList();
                for (SubscribeEventBean.Property property : eventPropetyList) {
                    CustomEvent customEvent = new CustomEvent();
                    String xpath = propertyMap.get("xpath").getValue();
                    String controllerId = subscribeEventBean.getName();    //对象id，字典的name成员
                    String menuId = propertyMap.get("parent_object_id").getValue();
                    String route = propertyMap.get("route").getValue();
                    String pageLevel = propertyMap.get("level").getValue();
                    customEvent.setXpath(xpath);
                    customEvent.setControllerId(controllerId);
                    customEvent.setMenuId(menuId);
                    customEvent.setActionId(property.getName());
                    customEvent.setRoute(route);
                    customEvent.setPageLevel(pageLevel);
                    //上传定制日志
                    customEvent.setSuid(TkConfiguration.mUserInfo.getSuid());
                    customEvent.setStampId(TkConfiguration.mUserInfo.getStampId());
                    customEvent.buildRequestParam();
                    ReportPolicyManager.getInstance().getReportPolicy().recordEvent(customEvent);
                }
            }
        } else {
            CustomEvent customEvent = new CustomEvent();
            String xpath = propertyMap.get("xpath").getValue();
            String controllerId = subscribeEventBean.getName();    //对象id，字典的name成员
            String menuId = propertyMap.get("parent_object_id").getValue();
            String route = propertyMap.get("route").getValue();
            String pageLevel = propertyMap.get("level").getValue();
            customEvent.setXpath(xpath);
            customEvent.setControllerId(controllerId);
            customEvent.setMenuId(menuId);
            customEvent.setActionId("");
            customEvent.setRoute(route);
            customEvent.setPageLevel(pageLevel);
            //上传定制日志
            customEvent.setSuid(TkConfiguration.mUserInfo.getSuid());
            customEvent.setStampId(TkConfiguration.mUserInfo.getStampId());
            customEvent.buildRequestParam();
            ReportPolicyManager.getInstance().getReportPolicy().recordEvent(customEvent);
        }
    }

    /**
     * 收集事件点击的数据
     *
     * @param xPath xml中的path
     */
    public void onEvent(String xPath, String h5Url, HashMap<String, String> attrs) {
        // Like onEvent(String), but the lookup uses the xpath and the H5 page url; attrs is not
        // passed on to the event.
        SubscribeEventBean subscribeEventBean =
                SubscribedEventManger.getInstance().getH5SubscribeEventBean(xPath, h5Url);
        if (null == subscribeEventBean) {
            Logger.w("subscribeEventBean is Null !!!");
            return;
        }
        buildEvent(subscribeEventBean);
    }

    /**
     * Records a custom event only when the subscription for object_id has an event named eventType
     * that contains a property named actionId. When isShowTip is "1", a Toast reports either the
     * recorded call with its attrs or the rejected one.
     */
    public void onEvent(String object_id, String eventType, String actionId, HashMap<String, String> attrs) {
        String showTip = AnalyticConfigManager.getInstance().getItemValue("isShowTip");
        SubscribeEventBean subscribeEventBean =
                SubscribedEventManger.getInstance().getSubscribeEventBean(object_id);
        if (null == subscribeEventBean) {
            //不上传该数据
            if (!TextUtils.isEmpty(showTip) && "1".equals(showTip)){
                Toast.makeText(mActivity, "非法埋点:object_id = " + object_id + ";eventType = " + eventType + ";actionId = " + actionId + "; ", Toast.LENGTH_SHORT).show();
            }
        } else {
            HashMap<String, SubscribeEventBean.Property> propertyMap = new HashMap<>();
            for (SubscribeEventBean.Property property : subscribeEventBean.getPropertyList()) {
                propertyMap.put(property.getName(), property);
            }
            ArrayList<SubscribeEventBean.Event> eventList = subscribeEventBean.getEventList();
            boolean hasActionId = false;
            // Scans every event; the break only leaves the property loop of a matching event.
            for (SubscribeEventBean.Event event : eventList) {
                ArrayList<SubscribeEventBean.Property> eventPropetyList = event.getPropertyList();
                if (event.getName().equals(eventType)) {
                    for (SubscribeEventBean.Property property : eventPropetyList) {
                        if (property.getName().equals(actionId)) {
                            hasActionId = true;
                            break;
                        }
                    }
                }
            }
            if (hasActionId) {
                CustomEvent customEvent = new CustomEvent();
                // Unlike buildEvent, missing properties fall back to empty strings here.
                String xpath = "";
                if (null != propertyMap.get("xpath")) {
                    xpath = propertyMap.get("xpath").getValue();
                }
                // The caller's object_id is used as the controller id, not the bean name.
                String controllerId = object_id;    //对象id，字典的name成员
                String menuId = "";
                if (null != propertyMap.get("parent_object_id")) {
                    menuId = propertyMap.get("parent_object_id").getValue();
                }
                String route = "";
                if (null != propertyMap.get("route")) {
                    route = propertyMap.get("route").getValue();
                }
                String pageLevel = "";
                if (null != propertyMap.get("level")) {
                    pageLevel = propertyMap.get("level").getValue();
                }
                customEvent.setXpath(xpath);
                customEvent.setControllerId(controllerId);
                customEvent.setMenuId(menuId);
                customEvent.setActionId(actionId);
                customEvent.setRoute(route);
                customEvent.setPageLevel(pageLevel);
                //上传定制日志
                customEvent.setSuid(TkConfiguration.mUserInfo.getSuid());
                customEvent.setStampId(TkConfiguration.mUserInfo.getStampId());
                customEvent.setAttrs(attrs);
                customEvent.buildRequestParam();
                ReportPolicyManager.getInstance().getReportPolicy().recordEvent(customEvent);
                //收集埋点成功，添加的参数也会记录
                if (!TextUtils.isEmpty(showTip) && "1".equals(showTip)){
                    // Builds key=value; pairs for the Toast, for example {a=1} gives "a=1;"; the
                    // order follows the HashMap.
                    StringBuilder sb = new StringBuilder();
                    if (null != attrs){
                        Set<String> keySet = attrs.keySet();
                        for (String key : keySet) {
                            sb.append(key).append("=").append(attrs.get(key)).append(";");
                        }
                    }
                    Toast.makeText(mActivity, "调用固定埋点:object_id = " + object_id + ";eventType = " + eventType + ";actionId = " + actionId + "; " + sb.toString(), Toast.LENGTH_SHORT).show();
                }
            } else {
                //不上传该数据
                if (!TextUtils.isEmpty(showTip) && "1".equals(showTip)){
                    Toast.makeText(mActivity, "非法埋点:object_id = " + object_id + ";eventType = " + eventType + ";actionId = " + actionId + "; ", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 采集页面停留的数据
     *
     * @param objectId
     */
    public void visitPage(String objectId) {
        // Starts timing a page; an empty id finishes the current page instead. An id that is not
        // subscribed changes no state and only logs and may show a Toast.
        Logger.w(getClass().getSimpleName() + " visitPage() objectId : " + objectId);
        if (TextUtils.isEmpty(objectId)) {
            visitPageFinish();
            return;
        }
        SubscribeEventBean subscribeEventBean = SubscribedEventManger.getInstance().getSubscribeEventBean(objectId);
        if (null != subscribeEventBean) {
            // Revisiting the same id leaves preVisitPage as it was.
            if (!TextUtils.isEmpty(currentVisitPage) && !objectId.equals(currentVisitPage)) {
                preVisitPage = currentVisitPage;
            }
            currentVisitPage = objectId;
            isRecordCurrentVisitPage = false;
            long timeMinis = System.currentTimeMillis();
            // Replaces any earlier start for the same id, so the stay is measured from the latest
            // visit.
            pageVisitMap.put(currentVisitPage, timeMinis);
            Logger.w("页面流水记录 :  preVisitPage = " + preVisitPage + " currentVisitPage = " + currentVisitPage);
        } else {
            Logger.w("visitPage非法埋点:objectId = " + objectId);
            tipsEvent("visitPage非法埋点:objectId = " + objectId);
        }
    }

    /**
     * 根据配置弹出提示
     */
    private void tipsEvent(String tipsString) {
        // Shows the text only when isShowTip is "1", using mActivity as the Toast context.
        String showTip = AnalyticConfigManager.getInstance().getItemValue("isShowTip");
        if (!TextUtils.isEmpty(showTip) && "1".equals(showTip)){
            Toast.makeText(mActivity, tipsString, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 完成一次采集
     */
    public void visitPageFinish() {
        Logger.d(getClass().getSimpleName() + " visitPageFinish() currentVisitPage : " + currentVisitPage + " isRecordCurrentVisitPage ： " + isRecordCurrentVisitPage);
        // Returns when nothing is being timed or the visit was already recorded, so a manual call
        // followed by the background hook records one stay.
        if (TextUtils.isEmpty(currentVisitPage) || isRecordCurrentVisitPage) {
            return;
        }
        long beginTime = 0;
        if (!TextUtils.isEmpty(currentVisitPage) && pageVisitMap.containsKey(currentVisitPage)) {
            // Removing the start time means a later call without a new visitPage finds no start
            // and records nothing.
            beginTime = pageVisitMap.remove(currentVisitPage).longValue();
        }
        if (beginTime > 0) {
            // Rounded up to whole seconds: a start at 10,000 ms and a finish at 12,300 ms give
            // 2.3, recorded as 3; a stay of 1 ms becomes 1.
            double pageStayDouble = (System.currentTimeMillis() - beginTime) / 1000.0;
            int pageStay = (int) Math.ceil(pageStayDouble);
            SubscribeEventBean subscribeEventBean = SubscribedEventManger.getInstance().getSubscribeEventBean(currentVisitPage);
            if (null != subscribeEventBean) {
                // Each recorded page gets a new session id in the common params.
                TkConfiguration.sCommonParam.put("sid", AnalyticsStringUtil.get32UUID());
                // The previous page supplies the parent id and name; with no previous page both
                // are empty, which marks the first page after launch.
                if (!TextUtils.isEmpty(preVisitPage)) {
                    SubscribeEventBean parentSubscribeEventBean = SubscribedEventManger.getInstance().getSubscribeEventBean(preVisitPage);
                    mPageParentObjectId = parentSubscribeEventBean.getName();//当前页面的父页面id
                    mPageParentObjectName = parentSubscribeEventBean.getValue();//当前页面的父页面的名称
                }else {
                    mPageParentObjectId = "";//当前页面的父页面id,为空代表启动应用第一个进入的activity
                    mPageParentObjectName = "";//当前页面的父页面的名称，为空代表启动应用第一个进入的activity
                }
                // Passes currentVisitPage as the page id and the subscription's value as the page
                // name.
                onPageEvent(currentVisitPage, subscribeEventBean.getValue(), mPageParentObjectId, mPageParentObjectName, pageStay);
                isRecordCurrentVisitPage = true;
                tipsEvent(String.format("visitPage埋点调用成功，收集到一条数据: currentVisitPage = %s", currentVisitPage));
            }else {
                tipsEvent(String.format("visitPage非法埋点:currentVisitPage = %s", currentVisitPage));
            }
        }
    }

    /**
     * 封装页面停留数据参数集
     */
    public void onPageEvent(String pageObjectId, String pageObjectName, String pageParentObjectId, String pageParentObjectName, int pageStay) {
        // Builds and records a page event with no title; visitPageFinish uses this form.
        PageEvent pageEvent = new PageEvent();
        pageEvent.setStampId(TkConfiguration.mUserInfo.getStampId());
        pageEvent.setSuid(TkConfiguration.mUserInfo.getSuid());
        pageEvent.setPageObjectId(pageObjectId);
        pageEvent.setPageObjectName(pageObjectName);
        pageEvent.setPageObjectParentId(pageParentObjectId);
        pageEvent.setPageObjectParentName(pageParentObjectName);
        pageEvent.setPageStay(pageStay);
        Logger.d("成功记录一条页面访问数据 : " + pageEvent.toString());
        pageEvent.buildRequestParam();
        ReportPolicyManager.getInstance().getReportPolicy().recordEvent(pageEvent);
    }

    /**
     * 释放
     */
    public void release() {
        // Unregisters the callbacks and the dialog receiver, ignoring any exception such as one
        // for a receiver already unregistered, so sInstance is still cleared.
        try {
            if (null != mCallback) {
                mApplication.unregisterActivityLifecycleCallbacks(mCallback);
            }
            if (null != mBroadCast) {
                mApplication.unregisterReceiver(mBroadCast);
            }
        } catch (Exception e) {

        }
        sInstance = null;
    }

    /**
     * Registered in the constructor and unregistered in release().
     */
    private StatisticBroadCast mBroadCast;

    /**
     * 手机状态广播，判断锁屏，手机解锁，按下home键等事件
     */
    class StatisticBroadCast extends BroadcastReceiver {
        /**
         * Same string as Intent.ACTION_CLOSE_SYSTEM_DIALOGS, the action the constructor's filter
         * admits.
         */
        final static String ACTION_DIALOGS = "android.intent.action.CLOSE_SYSTEM_DIALOGS";
        final static String HOME_KEY = "homekey";
        final static String RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_DIALOGS.equals(action)) {
                // The reason extra names the closed dialog: a home key press does nothing, and
                // recentapps asks the report policy to save all events.
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    if (reason.equals(HOME_KEY)) {
                        // home click
                    } else if (reason.equals(RECENT_APPS)) {
                        // recent apps
                        ReportPolicyManager.getInstance().getReportPolicy().saveAllEvent();
                    }
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // screen on
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // screen off
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // user present
            }
        }
    };

    /**
     * 网络状态广播接收器
     */
    private static BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        // Receiver that registerBroadCast subscribes to connectivity changes.
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
}
