/*
 * Base FragmentActivity that tints the status bar on API 19 and up. The colour comes from the
 * STATUS_BAR_COLOR system setting or, failing that, from a resource given by the subclass. It runs
 * tasks on the initializer's shared TaskScheduler, and registerListener wires a ListenerController
 * to that scheduler and to this activity.
 */
package com.android.jalvirex.framework.compatible;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.compatible.SystemBarTintManager;
import com.android.thinkive.framework.compatible.TaskScheduler;
import com.android.thinkive.framework.config.ConfigManager;

/**
 * FragmentActivity counterpart of TKActivity: status bar tint from the system config, tasks run
 * on the shared TaskScheduler, and view listeners handed to a ListenerController.
 */
public abstract class TKFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent-status flag and the tint manager are used only from KitKat on. Older
        // versions, or a subclass returning false from enableStatusBarColor, keep the system bar
        // as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && enableStatusBarColor()) {
            initSystemBar();
        }
    }

    protected abstract void findViews();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void setListeners();

    /**
     * Override to return false to leave the status bar untouched.
     */
    protected boolean enableStatusBarColor() {
        return true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initSystemBar() {
        String statusBarColor = ConfigManager.getInstance().getSystemConfigValue("STATUS_BAR_COLOR");
        int colorRes = initStatusBarColor();
        // Tinting happens only when at least one source exists, and the config string wins over
        // the resource. With an empty config and the default -1, no flags are set at all.
        if (!TextUtils.isEmpty(statusBarColor) || colorRes != -1) {
            Window win = getWindow();
            // The status bar must be translucent for the tint manager's view to show through it.
            win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            if (!TextUtils.isEmpty(statusBarColor)) {
                tintManager.setStatusBarTintColor(Color.parseColor(statusBarColor));
            } else {
                tintManager.setStatusBarTintResource(colorRes);
            }
        }
    }

    /**
     * A color resource id to tint the status bar with; -1 means none.
     */
    protected int initStatusBarColor() {
        return -1;
    }

    public void startTask(CallBack.SchedulerCallBack run) {
        // Tasks go to the one scheduler held by the initializer, not to a scheduler owned by this
        // activity.
        getTaskScheduler().start(run);
    }

    private TaskScheduler getTaskScheduler() {
        return ThinkiveInitializer.getInstance().getScheduler();
    }

    /**
     * Order matters: the scheduler is set first, so register can already use it, while the context
     * is set last.
     */
    public void registerListener(int maskFlag, View view, ListenerController listenerController) {
        listenerController.setTaskScheduler(getTaskScheduler());
        listenerController.register(maskFlag, view);
        listenerController.setContext(this);
    }
}
