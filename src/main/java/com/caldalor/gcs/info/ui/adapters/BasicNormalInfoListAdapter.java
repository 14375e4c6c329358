/*
 * Binds info rows with the basic item layout and leaves the plate label untouched, because
 * isPlateInfo returns false.
 */
package com.caldalor.gcs.info.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;

import com.caldalor.gcs.R;

public class BasicNormalInfoListAdapter extends AbsNormalInfoListAdapter {

    public BasicNormalInfoListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.item_basic_normal_info_list;
    }

    @Override
    protected boolean isPlateInfo() {
        return false;
    }
}
