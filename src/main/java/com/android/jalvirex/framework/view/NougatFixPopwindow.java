/*
 * Before each drop-down show on API 24 and higher, resizes the popup to the space between the
 * anchor's visible bottom edge and the bottom of the screen, then shows it as usual.
 */
package com.android.jalvirex.framework.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow whose showAsDropDown keeps the window below the anchor on Android 7.0+, where a
 * MATCH_PARENT height would otherwise cover the whole screen.
 */
public class NougatFixPopwindow extends PopupWindow {

    public NougatFixPopwindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public NougatFixPopwindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        fitBelow(anchor);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        fitBelow(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private void fitBelow(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            // Gets the anchor's visible bounds in global coordinates, so bottom is measured from
            // the top of the screen.
            anchor.getGlobalVisibleRect(visibleFrame);
            // Example: a display heightPixels of 1920 with the anchor's bottom at 300 gives a
            // height of 1620.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            // When the anchor reaches the screen bottom the result is zero or less, and the
            // earlier height is kept. A height once set stays in effect for later shows.
            if (height > 0) {
                setHeight(height);
            }
        }
    }
}
