/*
 * Keeps a list of listeners and forwards each scroll change to all of them in the order they were
 * added, after the scroll view's own handling. Any number of rows can register to follow this
 * view's horizontal offset, and they can unregister when they leave the screen.
 */
package com.jalvirex.android.quotation.views.twowaylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动容器：表头滚动时把偏移告诉登记的监听，各行据此跟着表头横向滚动。
 */
public class TwoWayScrollView extends HorizontalScrollView {

    /**
     * 滚动位置变化的回调
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Duplicates are allowed: a listener added twice is called twice, and one
     * removeOnScrollChangedListener call removes only one copy.
     */
    private final List<OnScrollChangedListener> mListeners = new ArrayList<>();

    public TwoWayScrollView(Context context) {
        super(context);
    }

    public TwoWayScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoWayScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void AddOnScrollChangedListener(OnScrollChangedListener listener) {
        // Null listeners are ignored, so the dispatch loop needs no null check.
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public void removeOnScrollChangedListener(OnScrollChangedListener listener) {
        mListeners.remove(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Looping over a copy lets a listener add or remove listeners during its callback without
        // a ConcurrentModificationException.
        for (OnScrollChangedListener listener : new ArrayList<>(mListeners)) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
