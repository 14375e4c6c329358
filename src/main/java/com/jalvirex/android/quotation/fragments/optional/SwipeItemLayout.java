/*
 * Swipe-to-reveal row. onLayout places the content across the full width and lines up any menu
 * views past its right edge. Scrolling the layout horizontally between 0 and the menu width slides
 * them into view. A horizontal drag is intercepted from the children, followed, and on release
 * settled open or closed by a Scroller that computeScroll drives; open state changes go to the
 * registered SwipeListeners.
 */
package com.jalvirex.android.quotation.fragments.optional;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单条目：第一个子 View 是条目内容，其余子 View 是排在内容右侧的菜单（买入、卖出、删除）。
 * 向左滑动超过菜单宽度一半时展开菜单，否则收起；展开、收起时通知 SwipeListener。
 */
public class SwipeItemLayout extends FrameLayout {

    /**
     * 侧滑的状态回调
     */
    public interface SwipeListener {
        void onSwipeOpen(SwipeItemLayout view);

        void onSwipeClose(SwipeItemLayout view);
    }

    private static final int ANIM_DURATION = 250;

    private final List<SwipeListener> mListeners = new ArrayList<>();
    private final Scroller mScroller;
    private final int mTouchSlop;

    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;
    private boolean mOpen;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        // Null and duplicate listeners are ignored, so each one is notified once per state change.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeSwipeListener(SwipeListener listener) {
        mListeners.remove(listener);
    }

    public boolean isOpen() {
        return mOpen;
    }

    /**
     * 展开菜单
     */
    public void open() {
        smoothScrollTo(getMenuWidth());
        // The open state and its callbacks change at once, while the scroll is still animating.
        setOpenState(true);
    }

    /**
     * 收起菜单
     */
    public void close() {
        smoothScrollTo(0);
        setOpenState(false);
    }

    /**
     * 菜单的总宽度：内容之外所有子 View 的宽度之和
     */
    public int getMenuWidth() {
        int width = 0;
        // Index 0 is the content and is skipped; the widths are measured ones, so the result is 0
        // before the first measure pass, and GONE menus add nothing.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    private void setOpenState(boolean open) {
        // Callbacks fire only on an actual change, so a repeated close on a closed row stays
        // silent.
        if (mOpen == open) {
            return;
        }
        mOpen = open;
        // Iterates over a copy, so a listener may add or remove listeners inside its callback.
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            if (open) {
                listener.onSwipeOpen(this);
            } else {
                listener.onSwipeClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Every child takes the full height, whatever its measured height is.
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The content fills the layout; each menu view follows to its right.
            int width = i == 0 ? right - left : child.getMeasuredWidth();
            child.layout(x, 0, x + width, height);
            // Example: a 1080 px row with two 200 px menus lays them out at 0-1080, 1080-1280 and
            // 1280-1480.
            x += width;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                if (!mScroller.isFinished()) {
                    // A new touch stops a settle animation where it is, so the finger picks the
                    // row up mid-slide; mOpen keeps its last value.
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Takes the gesture only for a mostly horizontal move beyond the touch slop, and
                // only when there is a menu to reveal; vertical moves stay with the children and
                // the list.
                if (getMenuWidth() > 0 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    // Resetting the last x here makes the first drag step start from this point
                    // rather than from the down point, so the row does not jump by the slop
                    // distance.
                    mLastX = ev.getX();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                // Claiming the down event keeps the later events of the gesture coming here when
                // no child took them.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Moving the finger left raises the scroll: with scrollX 100, last x 200 and
                    // new x 150, the target is 150, then clamped to between 0 and the menu width.
                    int target = getScrollX() + (int) (mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), target)), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Example: with a 300 px menu, a release at scroll 151 opens and a release at
                    // 150 closes.
                    if (getScrollX() > getMenuWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                    return true;
                }
                // A tap on the content while the menu is open only closes it.
                if (mOpen) {
                    close();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothScrollTo(int x) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, ANIM_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            // Requests another frame until the Scroller reports that it is done.
            postInvalidate();
        }
    }
}
