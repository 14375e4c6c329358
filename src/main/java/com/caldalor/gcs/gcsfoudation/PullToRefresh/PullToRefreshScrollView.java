/*
 * Gives PullToRefreshBase an ObservableScrollView, typed as a ScrollView, and decides when a pull
 * may start. A pull down is allowed only at scroll offset 0. A pull up is allowed once the scroll
 * offset reaches the content's bottom. isScrolledToEnd is static so the listenable variant can
 * share the test.
 */
package com.caldalor.gcs.gcsfoudation.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh wrapper of a ScrollView (an {@link ObservableScrollView}, so screens can follow
 * its scrolling).
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ObservableScrollView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isScrolledToEnd(getRefreshableView());
    }

    static boolean isScrolledToEnd(ScrollView scrollView) {
        View child = scrollView.getChildAt(0);
        if (child == null) {
            return true;
        }
        // The furthest offset is the child's height minus the view's height, floored at 0.
        // Example: a 1500 px child in an 800 px view ends at scrollY 700. A 600 px child in the
        // same view gives max(0, -200) = 0, so it counts as ended at once.
        return scrollView.getScrollY() >= Math.max(0, child.getHeight() - scrollView.getHeight());
    }
}
