/*
 * Forwards each scroll position change of a ScrollView to one optional listener. The new x and y
 * go out together with the previous oldX and oldY.
 */
package com.caldalor.gcs.gcsfoudation.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll change to its listener.
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Receives the new and old scroll positions (x, y, oldX, oldY).
     */
    public interface OnScrollListener {
        void onScrolled(int x, int y, int oldX, int oldY);
    }

    /**
     * Only one listener is held. A later set replaces it, and null stops the callbacks.
     */
    private OnScrollListener mOnScrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The base handling runs first, so the listener runs after the framework has processed the
        // change.
        super.onScrollChanged(x, y, oldX, oldY);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrolled(x, y, oldX, oldY);
        }
    }
}
