/*
 * Singleton that, once registered as an Application's lifecycle callbacks, pushes each Activity
 * when it is created, removes it when destroyed and counts resumes against pauses. The stack
 * answers which unfinished Activity is the newest, and the counter answers whether any Activity is
 * resumed.
 */
package com.android.jalvirex.framework.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 此工具类提供了一组方法用于追踪活动 Activity 的执行线索.
 */
public final class RunningActivitiesStack implements Application.ActivityLifecycleCallbacks {
  private static final RunningActivitiesStack sSingleton = new RunningActivitiesStack();

  /**
   * Kept in creation order, oldest at index 0. Push also accepts direct calls, so one Activity may
   * appear more than once.
   */
  private Stack<Activity> mActivitiesStack = new Stack<>();

  private int resumed;

  private RunningActivitiesStack() {
    /* force singleton */
  }

  @NonNull
  public static RunningActivitiesStack getInstance() {
    return sSingleton;
  }

  /**
   * 获得当前运行的活动 Activity, 如获取失败, 返回 null.
   */
  @Nullable
  public Activity getCurrentRunningActivity() {
    Activity activity = null;

    // Walks from the newest entry down and skips finishing activities, returning null when the
    // stack is empty or every entry is finishing.
    for (int i = mActivitiesStack.size() - 1; i >= 0; i--) {
      Activity singleActivity = mActivitiesStack.get(i);
      if (!singleActivity.isFinishing()) {
        activity = singleActivity;
        break;
      }
    }

    return activity;
  }

  /**
   * 持有当前运行活动线索的副本.
   */
  @NonNull
  public List<Activity> getActivitiesStackCopy() {
    return new ArrayList<>(mActivitiesStack);
  }

  @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    push(activity);
  }

  /**
   * 向活动栈中添加活动.
   */
  public void push(@NonNull Activity activity) {
    mActivitiesStack.push(activity);
  }

  @Override public void onActivityStarted(Activity activity) {
  }

  @Override public void onActivityResumed(Activity activity) {
    resumed++;
  }

  @Override public void onActivityPaused(Activity activity) {
    resumed--;
  }

  @Override public void onActivityStopped(Activity activity) {
  }

  @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override public void onActivityDestroyed(Activity activity) {
    remove(activity);
  }

  /**
   * 在一个活动被销毁时移除.
   */
  public void remove(@NonNull Activity activity) {
    // Stack.remove(Object) drops only the first match and returns true while one was found, so
    // looping clears every copy of the Activity.
    while (mActivitiesStack.remove(activity)) {
      /* continue to remove all instances of this activity */
    }
  }

  /**
   * 根据处于 resumed 状态的活动数判断应用程序是否处于前台.
   */
  public boolean isApplicationInForeground() {
    // When switching from A to B, A's pause comes before B's resume, so the count briefly reads 0
    // between the two.
    return resumed > 0;
  }
}
