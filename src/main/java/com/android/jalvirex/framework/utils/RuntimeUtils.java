/*
 * Asks ActivityManager about running tasks and services to tell whether this app owns the top task
 * and whether a service with a given class name is running.
 */
package com.android.jalvirex.framework.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

public final class RuntimeUtils {
  private RuntimeUtils() {
    /* hide default constructor */
  }

  /**
   * 判断当前最顶层的应用程序是否为本应用.
   */
  public static boolean isTopRunningApp(@NonNull Context context) {
    final ActivityManager activityManager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // Only one task is requested, which ActivityManager gives as the most recent.
    final List<ActivityManager.RunningTaskInfo> runningTaskInfoList =
        activityManager.getRunningTasks(1);

    final String packageName = context.getPackageName();
    String topActivityPackageName;

    try {
      // Compares the package of the task's base activity, the one that started the task. An empty
      // list or a null entry is caught and leaves null, which makes the result false.
      ComponentName topActivityComponentName = runningTaskInfoList.get(0).baseActivity;
      topActivityPackageName = topActivityComponentName.getPackageName();
    } catch (IndexOutOfBoundsException | NullPointerException e) {
      topActivityPackageName = null;
    }

    return packageName.equalsIgnoreCase(topActivityPackageName);
  }

  /**
   * 判断指定的后台服务是否处于运行状态.
   */
  public static boolean isServiceRunning(
      @NonNull Context context,
      @NonNull String serviceClassName) {
    boolean result = false;

    // A blank name such as "  " returns false before any system call, and the match below is exact
    // on the full class name.
    if (serviceClassName.trim().length() == 0) {
      return false;
    }

    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningServiceInfo> serviceInfoList =
        am.getRunningServices(Integer.MAX_VALUE);

    if (serviceInfoList == null || serviceInfoList.size() == 0) {
      return false;
    }

    for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfoList) {
      ComponentName componentName = serviceInfo.service;
      if (componentName.getClassName().equals(serviceClassName)) {
        result = true;
        break;
      }
    }

    return result;
  }
}
