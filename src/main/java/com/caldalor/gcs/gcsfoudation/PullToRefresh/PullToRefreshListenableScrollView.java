/*
 * Gives PullToRefreshBase an ObservableScrollView and says when a pull may start. A pull down
 * needs a scroll offset of exactly 0. A pull up uses the shared end test in
 * PullToRefreshScrollView, which also passes when the scroll view has no child.
 */
package com.caldalor.gcs.gcsfoudation.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh wrapper of an {@link ObservableScrollView}, for screens that follow the scroll
 * position through its listener.
 */
public class PullToRefreshListenableScrollView extends PullToRefreshBase<ObservableScrollView> {

    public PullToRefreshListenableScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshListenableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ObservableScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // attrs is not passed on, so the scroll view never sees this wrapper's XML attributes.
        return new ObservableScrollView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        return PullToRefreshScrollView.isScrolledToEnd(getRefreshableView());
    }
}
