/*
 * Extends VerticalDividerItemDecoration with fixed resources: a one-pixel dimension, the common
 * content divider color, and two further dimensions, so callers pass only a Context.
 */
package com.caldalor.gcs.common.widget.divider;

import android.content.Context;
import android.support.annotation.NonNull;

import com.caldalor.gcs.R;

public final class TfgcsDividerItemDecoration extends VerticalDividerItemDecoration {
    public TfgcsDividerItemDecoration(@NonNull final Context context) {
        super(context, R.dimen.DP_1PX, R.color.common_content_divider_color,
                R.dimen.DP_30PX, R.dimen.DP_0PX);
    }
}
