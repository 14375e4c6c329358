package com.android.thinkive.framework.widgets.skeleton;

import android.text.TextUtils;

/**
 * text ellipsize of {@link SkeletonTextView}
 */
public enum TextEllipsize {
    NONE(null),
    START(TextUtils.TruncateAt.START),
    MIDDLE(TextUtils.TruncateAt.MIDDLE),
    END(TextUtils.TruncateAt.END);

    /**
     * The TextView truncation, null for none.
     */
    final TextUtils.TruncateAt truncateAt;

    TextEllipsize(TextUtils.TruncateAt truncateAt) {
        this.truncateAt = truncateAt;
    }
}
