/*
 * Abstract list adapter whose defaults let every row be swiped and report no row as open;
 * subclasses override per position.
 */
package com.caldalor.gcs.gcsfoudation.view.swipebacklistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {
    private static final String TAG = "zk_BaseSwipListAdapter_";

    public boolean getSwipEnableByPosition(int position){
        return true;
    }

    public boolean isOpenItem(int position){
        return false;
    }
}
