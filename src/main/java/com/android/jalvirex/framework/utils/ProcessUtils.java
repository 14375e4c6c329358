/*
 * Finds the current process name by matching this pid among the running app processes, and treats
 * the process named after the package as the main one.
 */
package com.android.jalvirex.framework.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public final class ProcessUtils {

  private ProcessUtils() {
    /* hide default constructor */
  }

  public static boolean isMainProcess(@NonNull Context context) {
    // A null name makes equals return false, so a process whose name can't be found counts as not
    // main.
    return context.getPackageName().equals(getProcessName(context));
  }

  @Nullable
  public static String getProcessName(@NonNull Context context) {
    String name = null;

    final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    final List<ActivityManager.RunningAppProcessInfo> processInfo = am.getRunningAppProcesses();

    // With no process list to search, the name stays null.
    if (processInfo == null || processInfo.size() == 0) {
      return name;
    }

    final int pid = android.os.Process.myPid();
    for (ActivityManager.RunningAppProcessInfo info : processInfo) {
      if (info != null && info.pid == pid && info.processName != null) {
        name = info.processName;
        break;
      }
    }

    return name;
  }
}
