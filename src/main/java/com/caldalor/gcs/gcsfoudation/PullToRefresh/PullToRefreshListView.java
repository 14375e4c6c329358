package com.caldalor.gcs.gcsfoudation.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * Pull-to-refresh wrapper of a ListView: pull down at the first row to refresh, pull up at the last
 * row to load more.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return isFirstItemVisible(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isLastItemVisible(getRefreshableView());
    }

    /**
     * @return true when the list is empty or its first row is fully shown at the top
     */
    static boolean isFirstItemVisible(android.widget.AbsListView list) {
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (list.getFirstVisiblePosition() == 0 && list.getChildCount() > 0) {
            return list.getChildAt(0).getTop() >= list.getPaddingTop();
        }
        return list.getChildCount() == 0;
    }

    /**
     * @return true when the list is empty or its last row is fully shown at the bottom
     */
    static boolean isLastItemVisible(android.widget.AbsListView list) {
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastItemPosition = adapter.getCount() - 1;
        int lastVisiblePosition = list.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition - 1) {
            int childIndex = lastVisiblePosition - list.getFirstVisiblePosition();
            int childCount = list.getChildCount();
            int index = Math.min(childIndex, childCount - 1);
            View lastVisibleChild = list.getChildAt(index);
            if (lastVisibleChild != null) {
                return lastVisiblePosition == lastItemPosition
                        && lastVisibleChild.getBottom() <= list.getHeight() - list.getPaddingBottom();
            }
        }
        return false;
    }
}
