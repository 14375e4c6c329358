/*
 * Gives PullToRefreshBase a PinnedHeaderExpandableListView as the scrolling child and says when a
 * pull may start. It reuses the row checks of PullToRefreshListView, which accept any AbsListView.
 * A pull down is allowed when the first row is fully shown or the list is empty, and a pull up
 * when the last row is fully shown or the list is empty.
 */
package com.caldalor.gcs.gcsfoudation.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.caldalor.gcs.gcsfoudation.view.PinnedHeaderExpandableListView;

/**
 * Pull-to-refresh wrapper of an expandable list whose group titles stay pinned at the top
 * ({@link PinnedHeaderExpandableListView}).
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        this(context, null);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        // The pinned-title list is built without attrs, so XML attributes given to this wrapper
        // never reach the list itself.
        ExpandableListView listView = new PinnedHeaderExpandableListView(context);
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
