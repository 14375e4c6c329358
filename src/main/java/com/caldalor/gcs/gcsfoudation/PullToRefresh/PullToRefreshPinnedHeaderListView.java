/*
 * Gives PullToRefreshBase a PinnedHeaderListView, typed as a plain ListView, and says when a pull
 * may start. It uses the same first-row and last-row tests as PullToRefreshListView. An empty list
 * or a missing adapter therefore allows a pull in both directions.
 */
package com.caldalor.gcs.gcsfoudation.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.caldalor.gcs.gcsfoudation.view.pinnedheader.PinnedHeaderListView;

/**
 * Pull-to-refresh wrapper of a sectioned list whose section header stays pinned at the top
 * ({@link PinnedHeaderListView}).
 */
public class PullToRefreshPinnedHeaderListView extends PullToRefreshBase<ListView> {

    public PullToRefreshPinnedHeaderListView(Context context) {
        this(context, null);
    }

    public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The sectioned list is built from the context alone, so XML attributes on this wrapper
        // are not applied to it.
        ListView listView = new PinnedHeaderListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return PullToRefreshListView.isFirstItemVisible(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullUp() {
        return PullToRefreshListView.isLastItemVisible(getRefreshableView());
    }
}
