/*
 * Creates a single tint view on first enable and adds it to the top of the activity's decor view,
 * sized to the status bar height. Later calls show or hide it, or change its color. Before the
 * first enable, color calls have no effect.
 */
package com.android.thinkive.framework.compatible;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Draws a colored view behind a translucent status bar: the view is added to the window's decor
 * view with the height of the status bar.
 */
public class SystemBarTintManager {

    /**
     * ARGB value: alpha 0x99 (about 60 percent opaque) over black.
     */
    public static final int DEFAULT_TINT_COLOR = 0x99000000;

    private final Activity mActivity;
    private View mStatusBarTintView;
    private boolean mStatusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        mActivity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
        // The view is made and added only once; later enables reuse it.
        if (enabled && mStatusBarTintView == null) {
            ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
            mStatusBarTintView = new View(mActivity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            // Pins the view to the top of the decor view, where the status bar is drawn.
            params.gravity = Gravity.TOP;
            mStatusBarTintView.setLayoutParams(params);
            mStatusBarTintView.setBackgroundColor(DEFAULT_TINT_COLOR);
            decorView.addView(mStatusBarTintView);
        }
        if (mStatusBarTintView != null) {
            // Disabling hides the view but keeps it in the decor view for a later enable.
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isStatusBarTintEnabled() {
        return mStatusBarTintEnabled;
    }

    public void setStatusBarTintColor(int color) {
        // Has no effect until tinting has been enabled once.
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setBackgroundColor(color);
        }
    }

    public void setStatusBarTintResource(int res) {
        // 0 names no resource (StockDetailsFragmentActivity returns it): the tint view stays as it is.
        if (mStatusBarTintView != null && res != 0) {
            // An id that is not a color resource makes getColor throw Resources.NotFoundException.
            mStatusBarTintView.setBackgroundColor(mActivity.getResources().getColor(res));
        }
    }

    private int getStatusBarHeight() {
        Resources res = mActivity.getResources();
        // Looks up the platform's own dimension by name, since it is not exposed as a public
        // constant.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
