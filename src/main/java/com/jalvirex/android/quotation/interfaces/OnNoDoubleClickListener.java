/*
 * Click listener base that drops rapid repeat clicks: onClick is final and forwards to
 * onNonFastDoubleClick only when MyViewUtil.isFastDoubleClick reports false.
 */
package com.jalvirex.android.quotation.interfaces;

import android.support.annotation.NonNull;
import android.view.View;

import com.jalvirex.android.quotation.views.utils.MyViewUtil;

/**
 * 防双击
 */
public abstract class OnNoDoubleClickListener implements View.OnClickListener{

    private long time = 1;


    @Override
    final public void onClick(View view) {
        if (!MyViewUtil.isFastDoubleClick()){
            onNonFastDoubleClick(view);
        }
    }

    protected abstract void onNonFastDoubleClick(@NonNull View view);
}
