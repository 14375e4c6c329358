/*
 * Opens H5 pages in a hosting activity, sending the user through login and activation first when
 * the page needs it. A two-state field guards the flow. In FINISHED, a request either starts the
 * page at once or saves its arguments, moves to LOGGING_IN and asks the sso module for login; in
 * LOGGING_IN, new requests are ignored. Two RxBus subscriptions made in the constructor end
 * LOGGING_IN on the main thread: login finished opens the saved page, and login cancelled drops
 * it. All paths lock on the instance, and release() ends both subscriptions.
 */
package com.caldalor.gcs.common.utils;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.log.Log;
import com.android.jalvirex.framework.module.ModuleContainerActivitiesHelper;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.jalvirex.framework.utils.RunningActivitiesStack;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.common.activities.CommonH5FragmentActivity;
import com.caldalor.gcs.common.entities.implementations.LoginInstruction;
import com.caldalor.gcs.common.events.LoginCancelledEvent;
import com.caldalor.gcs.common.events.LoginFinishedEvent;
import com.caldalor.gcs.login.LoginHelper;
import com.caldalor.gcs.login.LoginType;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class H5PageHelper {

  private static final String TAG = "H5页面助手";

  /**
   * FINISHED means no page is pending. LOGGING_IN means one page's arguments are held until a
   * login event arrives.
   */
  private enum Step {
    FINISHED,
    LOGGING_IN
  }

  private Step mStep;
  // 以下 5个变量 是 当 在登陆时需要用到的，登陆后，这 5个变量会被释放
  private String mUrl;
  private boolean mReuseOldH5Activity;
  private LoginType mLoginType;
  private String mPermission;
  private String mModuleName;

  /**
   * Kept so release() can end them; each instance subscribes once, in its constructor.
   */
  private Subscription mLoginFinishedEventSubscription;
  private Subscription mLoginCancelledEventSubscription;

  /**
   * Starting in FINISHED means a login event that arrives with no pending request changes nothing.
   */
  public H5PageHelper() {
    mStep = Step.FINISHED;
    subscribeEvents();
  }

  /**
   * Handlers run on the main thread through observeOn and take the same monitor as openH5, so
   * saved arguments are never read while openH5 is writing them.
   */
  private void subscribeEvents() {
    // 订阅 用户 登陆完成 事件
    mLoginFinishedEventSubscription = RxBus.getDefault()
            .toObserverable(LoginFinishedEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<LoginFinishedEvent>() {
              @Override
              public void call(final LoginFinishedEvent event) {
                synchronized (H5PageHelper.this) {
                  // Only a login that finishes while this helper is waiting opens a page; in
                  // FINISHED the event is ignored.
                  if (Step.LOGGING_IN == mStep) {
                    startH5Activity(mUrl, mLoginType, mPermission, mModuleName,
                                    mReuseOldH5Activity);
                    // Clearing after the start drops the saved strings and lets the next openH5
                    // proceed.
                    mUrl = null;
                    mLoginType = null;
                    mPermission = null;
                    mModuleName = null;
                    mReuseOldH5Activity = false;
                    mStep = Step.FINISHED;
                  }
                } // end synchronized
              }
            });

    // 订阅 登陆被取消了 事件
    mLoginCancelledEventSubscription = RxBus.getDefault()
            .toObserverable(LoginCancelledEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<LoginCancelledEvent>() {
              @Override
              public void call(final LoginCancelledEvent event) {
                synchronized (H5PageHelper.this) {
                  // Cancelling discards the saved request without opening anything.
                  if (Step.LOGGING_IN == mStep) {
                    mUrl = null;
                    mLoginType = null;
                    mPermission = null;
                    mModuleName = null;
                    mReuseOldH5Activity = false;
                    mStep = Step.FINISHED;
                  }
                } // end synchronized
              }
            });
  }

  /**
   * 启动 承载H5的Activity.
   *
   * @param url        H5地址
   * @param loginType  该页面 是否需要 登陆
   * @param permission 扩展码
   * @param moduleName 来源 模块名
   */
  private void startH5Activity(@NonNull final String url,
                               @NonNull final LoginType loginType,
                               @Nullable final String permission,
                               @NonNull final String moduleName,
                               final boolean reuseOldH5Activity) {
    // 无权限用户重定向
    String errorUrlUnPermission = LoginHelper.getErrorUrlUnPermission(loginType.getValue(), permission);
    // H5页面地址
    final String realUrl = !TextUtils.isEmpty(errorUrlUnPermission) ? errorUrlUnPermission : url;

    // Reuse is applied only when requested and a container activity for the module is found. That
    // class gets CLEAR_TOP with SINGLE_TOP, which brings the existing instance forward and hands
    // it the intent. Otherwise a new CommonH5FragmentActivity is started with NEW_TASK.
    final Intent intent;
    // 如果要复用 老的Activity，且有 老的Activity 可以复用
    if (reuseOldH5Activity) {
      Class<?> oldH5ActivityClass = ModuleContainerActivitiesHelper.getInstance()
              .peekLatestModuleContainerActivity(moduleName);
      if (oldH5ActivityClass != null) {
        intent = new Intent(ThinkiveInitializer.getInstance().getContext(), oldH5ActivityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Only the reuse path adds new_intent_purpose = 1.
        intent.putExtra("new_intent_purpose", 1);
      } else {
        intent = new Intent(ThinkiveInitializer.getInstance().getContext(),
                          CommonH5FragmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
    } else {
      intent = new Intent(ThinkiveInitializer.getInstance().getContext(),
                          CommonH5FragmentActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    // 模块名
    intent.putExtra("module_name", moduleName);
    // URL
    intent.putExtra("url", realUrl);

    final Intent runIntent = intent;
    // The launch is posted to the UI thread and made from whichever activity is on top when it
    // runs.
    ThreadUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        RunningActivitiesStack.getInstance()
                .getCurrentRunningActivity()
                .startActivity(runIntent);
      }
    });
  }

  /**
   * 打开 H5页面.
   *
   * @param url               H5地址.
   * @param needActivate      是否需要 激活.
   * @param loginType         该页面 需要 哪一种类型的登陆.
   * @param permission        扩展码.
   * @param fromSourceModuleName 来源 模块名.
   */
  public void openH5(@NonNull final String url,
                     final boolean needActivate,
                     @NonNull final LoginType loginType,
                     @Nullable final String permission,
                     @NonNull final String fromSourceModuleName) {
    // Delegates with reuse off, so a new container activity is created.
    openH5(url, needActivate, loginType, permission, fromSourceModuleName, false);
  }

  /**
   * 打开 H5页面.
   *
   * @param url                  H5地址.
   * @param needActivate         是否需要 激活.
   * @param loginType            该页面 需要 哪一种类型的登陆.
   * @param permission           扩展码.
   * @param fromModuleName       来源 模块名.
   * @param reuseOldH5Activity   是否可以复用 老的Activity.
   */
  public void openH5(@NonNull final String url,
                     final boolean needActivate,
                     @NonNull final LoginType loginType,
                     @Nullable final String permission,
                     @NonNull final String fromModuleName,
                     final boolean reuseOldH5Activity) {

    Log.i(TAG, String.format("打开H5, 参数 : {url : %s, 是否需要激活 : %b, 登录类型 : %s, 权限 : %s, 来源模块 : %s}",
                             url, needActivate, loginType, permission, fromModuleName));
    synchronized (this) {
      // 如果 当前状态 是 LOGGING_IN, 则直接拒绝打开新窗口
      if (Step.FINISHED == mStep) {

        // Any login type other than DO_NOT_NEED_TO_LOGIN requires login. Since && binds tighter
        // than ||, the page opens at once if neither step is needed, or if the phone is activated
        // and logged in for this type. Example: needActivate true with DO_NOT_NEED_TO_LOGIN still
        // goes through that activation and login check.
        final boolean needToLogin = LoginType.DO_NOT_NEED_TO_LOGIN != loginType;
        // 如果 不需要激活，也不需要登录，那么直接打开H5。否则，验证 手机激活状态 和 登录状态。
        if (!needActivate && !needToLogin ||
                (LoginHelper.isPhoneActivated() && LoginHelper.isLoggedIn(loginType))) {
          startH5Activity(url, loginType, permission, fromModuleName, reuseOldH5Activity);
          mStep = Step.FINISHED;
        } else {
          // 等登录回调回来，再打开H5
          mStep = Step.LOGGING_IN;
          // These five fields are what the login-finished handler passes to startH5Activity. The
          // handlers wait on the same lock, so they never see a half-written set.
          mUrl = url;
          mLoginType = loginType;
          mPermission = permission;
          mModuleName = fromModuleName;
          mReuseOldH5Activity = reuseOldH5Activity;
          // LoginInstruction.create combines the two flags into the value sent as is_phone_active.
          startLoginActivity(LoginInstruction.create(needActivate, needToLogin), loginType,
                             fromModuleName);
        }

      }
    } // end synchronized

  }


  /**
   * 启动 登陆页面.
   *
   * @param loginInstruction 登陆指令.
   * @param moduleName       来源 模块名.
   */
  private void startLoginActivity(@NonNull final LoginInstruction loginInstruction,
                                  @NonNull final LoginType loginType,
                                  @NonNull final String moduleName) {
    try {
      // The parameter has the form {"login_type": type value, "is_phone_active": instruction
      // value}. It is sent from the source module to the sso module as message 901 with action 0.
      JSONObject paramJsonObject = new JSONObject();
      paramJsonObject.put("login_type", loginType.getValue());
      paramJsonObject.put("is_phone_active",
                          loginInstruction.getTypicalValue());
      String param = paramJsonObject.toString();

      ModuleMessage msg = new ModuleMessage();
      msg.setToModule("sso");
      msg.setFromModule(moduleName);
      msg.setMsgNo("901");
      msg.setAction(0);
      msg.setParam(param);
      ModuleManager.getInstance().sendModuleMessage(msg);
    } catch (JSONException ignored) {
    }
  }


  /**
   * Ends both subscriptions without resetting mStep or the saved arguments, so a request still
   * pending at that point is never opened.
   */
  public void release() {
    mLoginFinishedEventSubscription.unsubscribe();
    mLoginCancelledEventSubscription.unsubscribe();
  }

}
