/*
 * Click listener that drops clicks CommonViewUtil.isFastDoubleClick judges too close together and
 * passes the remaining ones to subclasses.
 */
package com.android.jalvirex.framework.listeners;

import android.support.annotation.NonNull;
import android.view.View;

import com.android.jalvirex.framework.utils.CommonViewUtil;

/**
 * 防止快速点击（双击）的点击事件监听
 *
 */
public abstract class OnNonFastDoubleClickListener implements View.OnClickListener {

    /**
     * Final, so subclasses cannot skip the fast-click filter and must implement
     * onNonFastDoubleClick instead.
     */
    @Override
    public final void onClick(View v) {
        if (!CommonViewUtil.isFastDoubleClick()) {
            onNonFastDoubleClick(v);
        }
    }

    protected abstract void onNonFastDoubleClick(@NonNull View v);
}
