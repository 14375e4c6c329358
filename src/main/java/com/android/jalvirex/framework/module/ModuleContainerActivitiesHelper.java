/*
 * Finds the most recent running activity that hosts a named module and returns its class. When one
 * is found, it finishes every activity listed after it, on the UI thread. The search walks the
 * running-activity list from the end and can also require an exact class match. A single shared
 * instance is created lazily through a holder class.
 */
package com.android.jalvirex.framework.module;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.jalvirex.framework.log.Log;
import com.android.jalvirex.framework.utils.RunningActivitiesStack;
import com.android.thinkive.framework.utils.ThreadUtils;

import java.util.List;

public final class ModuleContainerActivitiesHelper {

    private ModuleContainerActivitiesHelper() {
    }

    /**
     * The holder is initialised only on the first getInstance call, and JVM class initialisation
     * creates the singleton exactly once.
     */
    private static class SingletonHolder {
        private static final ModuleContainerActivitiesHelper sSingleton = new ModuleContainerActivitiesHelper();
    }

    @NonNull
    public static ModuleContainerActivitiesHelper getInstance() {
        return SingletonHolder.sSingleton;
    }

    @Nullable
    public Class<?> peekLatestModuleContainerActivity(@NonNull String moduleName) {
        // A null class means any activity hosting the module matches.
        return peekLatestModuleContainerActivity(moduleName, null);
    }

    // exact match of class name
    @Nullable
    public Class<?> peekLatestModuleContainerActivity(@NonNull String moduleName, Class<?> clz) {
        IModuleContainerActivity foundModuleContainerActivity = null;
        // The finishing runnable below reuses this same list, so both passes walk the same entries
        // even if the stack changes in between.
        final List<Activity> runningActivities = RunningActivitiesStack.getInstance().getActivitiesStackCopy();
        // Walks from the last index down, and the first match wins. The finishing pass treats the
        // last entry as the top.
        for (int i = runningActivities.size() - 1; i >= 0; --i) {
            final Activity activity = runningActivities.get(i);
            if (activity instanceof IModuleContainerActivity) {
                final IModuleContainerActivity thisModuleContainerActivity = (IModuleContainerActivity) activity;
                if (thisModuleContainerActivity.getModulesName().contains(moduleName)) {
                    if (clz == null) {
                        foundModuleContainerActivity = thisModuleContainerActivity;
                        break;
                    } else {
                        // Compares class names exactly, so a subclass of clz does not match.
                        if (activity.getClass().getName().equals(clz.getName())) {
                            foundModuleContainerActivity = thisModuleContainerActivity;
                            break;
                        }
                    }
                }
            }
        }

        final Class<?> result;
        if (foundModuleContainerActivity != null) {

            // finish all Activities above the found one
            final IModuleContainerActivity finalFoundModuleContainerActivity = foundModuleContainerActivity;
            // The finishing is posted to the UI thread and may run after this method has returned,
            // so callers get the class before the activities above it are gone.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = runningActivities.size() - 1; i >= 0; --i) {
                        final Activity pendingFinishingActivity = runningActivities.get(i);
                        // Identity check: the loop stops at the found activity, so it and every
                        // entry before it stay alive.
                        if (pendingFinishingActivity == finalFoundModuleContainerActivity) {
                            break;
                        }

                        // Activities that are already finishing are skipped, so finish is not
                        // called on them again.
                        if (!pendingFinishingActivity.isFinishing()) { // avoid some activity which pending to finish
                            Log.d("张三", String.format("%s 不是正在finishing", pendingFinishingActivity));
                            pendingFinishingActivity.finish();
                            // Only the last entry keeps its finish animation, and the rest close
                            // without a transition. For the list [A, Found, B, C], C finishes with
                            // its animation, B finishes without one, and the loop stops at Found.
                            if (i != runningActivities.size() - 1) { // not the top one
                                pendingFinishingActivity.overridePendingTransition(0, 0); // disable finish animation
                            }
                        } else {
                            Log.d("张三", String.format("%s 正在finishing", pendingFinishingActivity));
                        }
                    }
                }
            });

            // Returns the class, not the instance. It is null when no running activity hosts the
            // module.
            result = foundModuleContainerActivity.getClass();
        } else {
            result = null;
        }
        return result;
    }
}
