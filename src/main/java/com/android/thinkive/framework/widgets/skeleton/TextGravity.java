package com.android.thinkive.framework.widgets.skeleton;

import android.view.Gravity;

/**
 * text gravity of {@link SkeletonTextView}, also the vertical placement of its skeleton bars
 */
public enum TextGravity {
    START_TOP(Gravity.START | Gravity.TOP),
    START_CENTER_VERTICAL(Gravity.START | Gravity.CENTER_VERTICAL),
    CENTER(Gravity.CENTER);

    /**
     * The android.view.Gravity flags for the text.
     */
    final int gravity;

    TextGravity(int gravity) {
        this.gravity = gravity;
    }
}
