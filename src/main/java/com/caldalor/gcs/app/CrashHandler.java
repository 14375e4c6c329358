/*
 * Handles exceptions that no other code catches. It shows a "restarting" toast, appends app,
 * device and network details and the full exception chain to a crash log file, then relaunches the
 * app's launch activity and kills the current process. The uncaughtException method drives the
 * flow: handleException builds three ordered maps and passes them to saveAsFile, which writes the
 * time, the maps and the exception through a single writer. The handler then waits so that at
 * least 3500 ms pass before restart. One lazily created instance holds the application context
 * that every step uses.
 */
package com.caldalor.gcs.app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.jalvirex.framework.log.Log;
import com.android.thinkive.framework.utils.AppUtil;
import com.android.jalvirex.framework.utils.DateUtils;
import com.android.thinkive.framework.utils.DeviceUtil;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.android.thinkive.framework.widgets.TFCustomToast;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.tools.TfgcsVersionHelper;
import com.caldalor.gcs.common.utils.NetworkUtil;
import com.caldalor.gcs.gcsfoudation.utils.PathManager;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 应用程序全局的异常捕获类。
 * 捕获到异常时，先弹出吐司提示用户应用正在重启，
 * 然后，收集应用、设备与网络信息，连同异常信息一并保存到本地，
 * 最后，应用程序执行重启机制。
 * <p><br>
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

  // 所谓单例的类变量
  private static CrashHandler sSingleton;

  /**
   * 获取 单例的 工具类 的 对象的唯一入口。
   * 作为静态方法，在全工程，仅存在一份单例对象。
   *
   * @param context 将蔓延加入进来的目的，是因为 单例类，初始不清楚非用不可的引用 是什么，
   *                而这个信息 一般只有在调用此方法时，才能获得。
   * @return 返回值，是基于 单例模式 的需求。
   */
  @NonNull
  public static CrashHandler getInstance(@NonNull Context context) {
    // Locking on the class makes the null check and the creation one step, so threads that call
    // this for the first time at the same moment still get the same instance; the context passed
    // on any later call is ignored.
    synchronized (CrashHandler.class) {//确保多线程安全
      if (sSingleton == null) {//若 对象为空，则必须实例化对象。
        sSingleton = new CrashHandler(context);
      }
      return sSingleton;//若 对象非空值，则直接返回对象。
    }
  }

  //  ======================================      结束 —— 所谓单例的类变量


  private Context mContext;

  //  ======================================      结束 —— 单例类的初始化时, 必须且只执行一次的东西


  /**
   * 私有化单例工具类的构造方法。
   */
  private CrashHandler(@NonNull Context context) {
    // The application context is kept instead of the caller's context, so this long-lived instance
    // does not keep the caller's Activity or Service reachable.
    mContext = context.getApplicationContext();
  }

  //  ======================================      结束 —— 不让外部类，通过构造方法的 正规途径 实例化本类。

  //  ======================================      单例类的成员变量的访问与操作的方法 —— 开始


  /**
   * 未被接住的 异常的处理方法。
   * 此方法由系统调用。系统会给出 发出并未被接住的异常 的 线程。
   * <p><br>
   */
  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    // The exception is logged before any other work, so it is recorded even if collecting or
    // saving details fails later.
    Log.e("crash", "崩溃", ex);

    long beginTimeInMillis = System.currentTimeMillis();

    // This returns false when ex is null, because nothing was toasted or written, or when writing
    // the file threw an IOException; only then is the toast shown from here.
    boolean isHandleSuccess = handleException(thread, ex);
    if (!isHandleSuccess) {
      toast(thread, R.string.crash_handler_restarting);
    }

    //将当前时间与处理异常的时间作差，若差小于阀值，则给与等待时间。
    long endTimeImMillis = System.currentTimeMillis();
    // Gives the toast time to show before the process dies. For example, if handling took 1000 ms,
    // the thread sleeps 2500 ms, making 3500 ms in total; if handling took 4000 ms, there is no
    // wait.
    if (endTimeImMillis - beginTimeInMillis <= MIN_TIME_IN_MILLIS_BEFORE_RESTART_APP) {
      try {
        Thread.sleep(MIN_TIME_IN_MILLIS_BEFORE_RESTART_APP
                - (endTimeImMillis - beginTimeInMillis));
      } catch (InterruptedException e) {
        // 当前线程被迫休眠，导致此异常发生，忽略。
      }
    }

    // Restart runs whether or not the log was saved.
    restart(thread);
  }

  //  ======================================      结束 —— uncaughtException((Thread)Thread, (Throwable)Throwable)) 调用的方法群


  private boolean handleException(@Nullable Thread thread, @Nullable Throwable throwable) {
    boolean isHandleSuccess = false;

    // A null throwable skips the toast and collection, and the method reports failure.
    if (throwable != null) {
      toast(thread, R.string.crash_handler_restarting);

      Map<String, String> appInfo = getAppInfo();
      Map<String, String> deviceInfo = getDeviceInfo();
      Map<String, String> networkInfo = getNetworkInfo();
      isHandleSuccess = saveAsFile(appInfo, deviceInfo, networkInfo, throwable);
    }

    return isHandleSuccess;
  }

  private void toast(@Nullable Thread thread, @StringRes final int msgResId) {
    // The main thread is the one that crashed, so its looper no longer processes messages; the
    // toast is posted from a child thread that prepares its own Looper instead.
    if (isUiThread(thread)) {
      ThreadUtils.runOnChildThread(new Runnable() {
        @Override
        public void run() {
          Looper.prepare();

          TFCustomToast.makeTextLong(mContext, msgResId).show();

          // The loop() call keeps the child thread's queue running so the toast can display, and
          // it does not return until that looper quits.
          Looper.loop();
          Looper.myLooper().quit();
        }
      });
    } else {
      ToastUtils.toastCustomLong(mContext, msgResId);
    }
  }

  private boolean isUiThread(@Nullable Thread thread) {
    // Thread id 1 is taken to be the main thread; a null thread counts as not the UI thread and
    // takes the direct toast path.
    return thread != null && 1 == thread.getId();
  }

  @NonNull
  private Map<String, String> getAppInfo() {
    // LinkedHashMap keeps insertion order, so the log lists the fields in the order they are put
    // here.
    Map<String, String> result = new LinkedHashMap<>();

    result.put("应用名称", mContext.getString(R.string.app_name));
    result.put("版本名称", AppUtil.getVersionName(mContext));
    result.put("build编号", String.valueOf(AppUtil.getNativeBuild(mContext)));
    result.put("ver编号", String.valueOf(TfgcsVersionHelper.getVersionCode(mContext)));

    return result;
  }

  private Map<String, String> getDeviceInfo() {
    Map<String, String> result = new LinkedHashMap<>();

    result.put("设备厂商", android.os.Build.MANUFACTURER);
    result.put("设备型号", android.os.Build.MODEL);
    result.put("Android版本名称", android.os.Build.VERSION.RELEASE);
    result.put("Android版本编号", String.valueOf(android.os.Build.VERSION.SDK_INT));
    result.put("CPU型号", getCpuModel());
    result.put("内存大小", getRamMemorySize());
    result.put("是否有SD卡", hasSdCard());
    result.put("剩余存储空间", PathManager.getInstance(mContext).getSurplusRomSize());

    return result;
  }

  @NonNull
  private String getCpuModel() {
    String cpuModelName = DeviceUtil.getCpuModelName();
    // A null result becomes a readable placeholder, so the log never shows the text "null" for
    // this field.
    if (cpuModelName == null) {
      cpuModelName = "未获取到";
    }
    return cpuModelName;
  }

  @NonNull
  private String getRamMemorySize() {
    String ramMemorySize = DeviceUtil.getRamMemorySize();
    if (ramMemorySize == null) {
      ramMemorySize = "未获取到";
    }
    return ramMemorySize;
  }

  @NonNull
  private String hasSdCard() {
    return PathManager.getInstance(mContext).isSdCardExists() ? "有" : "没有";
  }

  @NonNull
  private Map<String, String> getNetworkInfo() {
    Map<String, String> result = new LinkedHashMap<>();

    result.put("运营商名称", NetworkUtil.getNetworkOperatorName(mContext));
    result.put("使用网络类型", getNetworkTypeName());

    result.put("综合服务器地址", getServerAddress("COMMON_URL_SOA"));
    result.put("交易服务器地址", getServerAddress("TRADE_URL_SOA"));
    result.put("行情请求应答服务器地址", getServerAddress("HQ_URL_SOCKET"));
    result.put("行情推送服务器地址", getServerAddress("HQ_PUSH_SOCKET"));
    result.put("行情资讯服务器地址", getServerAddress("HQ_INFO_URL"));

    return result;
  }

  @NonNull
  private String getNetworkTypeName() {
    NetworkUtil.NetworkType networkType = NetworkUtil.getNetworkType(mContext);
    String result;
    // UNDEFINED and any other enum constant both map to the same "other network" label.
    switch (networkType) {
      case NO_NETWORK:
        result = "无网络";
        break;
      case WIFI:
        result = "WIFI";
        break;
      case G2:
        result = "2G";
        break;
      case G3:
        result = "3G";
        break;
      case G4:
        result = "4G";
        break;
      case UNDEFINED:
        result = "其他网络";
        break;
      default:
        result = "其他网络";
        break;
    }
    return result;
  }

  @NonNull
  private String getServerAddress(@NonNull String urlName) {
    // The default stays in place if any call in the lookup chain throws NullPointerException, for
    // example when no bean is configured for urlName.
    String result = "未正确配置";
    try {
      result = ConfigManager.getInstance().getAddressConfigBean(urlName).getPriorityValue();
    } catch (NullPointerException ignore) {
      //此处方法 可能 抛出 空指针异常，直接抓住，赋予默认值
      // result 已在到达此处之前，赋予了默认值，即不需要 再次赋予默认值
    }
    return result;
  }

  private boolean saveAsFile(@NonNull Map<String, String> appInfo,
                             @NonNull Map<String, String> deviceInfo,
                             @NonNull Map<String, String> networkInfo,
                             @NonNull Throwable throwable) {
    boolean result = false;

    String crashLogFilePath = PathManager.getInstance(mContext).getFileCrashLog();
    File crashLogFile = new File(crashLogFilePath);

    BufferedWriter writer = null;

    try {
      // The FileOutputStream below is opened in append mode, so each crash is added after earlier
      // entries rather than replacing them.
      if (!crashLogFile.exists()) {
        crashLogFile.createNewFile();
      }

      // UTF-8 is used so the Chinese labels and values are written the same on every device
      // charset.
      writer = new BufferedWriter(new OutputStreamWriter(
              new FileOutputStream(crashLogFile, true), "utf-8"));

      writeTime(writer);

      writeMap("应用信息 : ", writer, appInfo);
      writeMap("设备信息 : ", writer, deviceInfo);
      writeMap("网络信息 : ", writer, networkInfo);

      writeExceptionInfo(writer, throwable);

      writer.newLine();

      // This is reached only after every write succeeds; an IOException from any earlier step
      // leaves the result false.
      result = true;

    } catch (IOException e) {
      // 写入失败时返回 false
    } finally {
      // Closing flushes the buffer, so the text is only fully on disk after this call; a failure
      // to close is ignored even though the result may already be true.
      if (writer != null) {
        try {
          writer.close();
        } catch (IOException ignore) {
          //异常处理是不可能的，系统可能会随意报出各种异常。
        }
      }
    }

    return result;
  }

  private void writeTime(@NonNull BufferedWriter writer) throws IOException {
    // The pattern yields a time such as 12:30:05:123, with milliseconds after the last colon,
    // followed by the "exception occurred" text.
    writer.write(String.format(Locale.CHINA, "%1$s 发生了异常 : ", getTime()));
    writer.newLine();
  }

  @NonNull
  private String getTime() {
    return DateUtils.format("yyyy-MM-dd HH:mm:ss:SSS");
  }

  private void writeMap(@NonNull String title,
                        @NonNull BufferedWriter writer,
                        @NonNull Map<String, String> map) throws IOException {
    writer.write(title);
    writer.newLine();

    Set<Map.Entry<String, String>> entries = map.entrySet();
    for (Map.Entry<String, String> entry : entries) {
      // Each entry is written as four spaces, the key, " : ", then the value, one entry per line.
      writer.write(String.format(Locale.CHINA,
              "    %1$s : %2$s",
              entry.getKey(),
              entry.getValue()));
      writer.newLine();
    }
  }

  private void writeExceptionInfo(@NonNull BufferedWriter writer,
                                  @NonNull Throwable throwable) throws IOException {
    writer.write("异常信息 : ");
    writer.newLine();

    // This indents the first line of the exception; later lines carry their own prefixes.
    writer.write("    ");

    writeException(writer, throwable);
  }

  private void writeException(@NonNull BufferedWriter writer,
                              @NonNull Throwable throwable) throws IOException {
    // Writes the throwable's toString line, then each stack frame prefixed with eight spaces and
    // "at". It then recurses into the cause with a "caused by" prefix until getCause returns null.
    writer.write(String.format("%1$s", throwable.toString()));
    writer.newLine();

    StackTraceElement[] stackTraceElements = throwable.getStackTrace();
    for (StackTraceElement stackTraceElement : stackTraceElements) {
      writer.write(String.format("        at %1$s", stackTraceElement.toString()));
      writer.newLine();
    }

    if (throwable.getCause() != null) {
      writer.write("    caused by : ");
      writeException(writer, throwable.getCause());
    }
  }

  /**
   * 等待时长 阀值小于此值，则后续重启时会执行强制等待。
   * <p><br>
   */
  private static final long MIN_TIME_IN_MILLIS_BEFORE_RESTART_APP = 3500L;

  /**
   * 重启APP。
   * <p><br>
   */
  private void restart(@Nullable Thread thread) {
    // Delegates to the restart method that takes no arguments.
    restart();
  }

  private void restart() {
    // The launch intent for this package starts the app's entry activity again.
    // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called on an application context
    // rather than an Activity.
    Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    mContext.startActivity(intent);

    // Killing the process ends the crashed state; the activity started just before runs in a new
    // process.
    android.os.Process.killProcess(android.os.Process.myPid());
  }

}
