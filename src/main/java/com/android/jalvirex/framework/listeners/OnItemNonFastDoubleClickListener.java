/*
 * Filters list item clicks so that the subclass callback runs only when
 * CommonViewUtil.isFastDoubleClick() reports no recent click.
 */
package com.android.jalvirex.framework.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.android.jalvirex.framework.utils.CommonViewUtil;

/**
 * 防止快速点击（双击）的列表项点击监听
 */
public abstract class OnItemNonFastDoubleClickListener implements AdapterView.OnItemClickListener {

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click time is kept in one shared static field, so any click counted in the last 500
        // ms drops this one, even a click on another view.
        if (!CommonViewUtil.isFastDoubleClick()) {
            onNonFastDoubleItemClick(parent, view, position, id);
        }
    }

    protected abstract void onNonFastDoubleItemClick(AdapterView<?> parent, View view, int position, long id);
}
