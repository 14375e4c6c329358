/*
 * Binds info rows with the plate item layout and turns on the plate label, which shows each item's
 * board or a hidden placeholder for null rows.
 */
package com.caldalor.gcs.info.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;

import com.caldalor.gcs.R;

public class PlateInfoListAdapter extends AbsNormalInfoListAdapter {

    public PlateInfoListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.item_plate_info_list;
    }

    @Override
    protected boolean isPlateInfo() {
        return true;
    }
}
