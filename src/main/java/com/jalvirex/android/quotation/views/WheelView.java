/*
 * Vertical wheel picker drawn on a canvas: the current item sits in the center slot between two
 * lines, and its neighbours are drawn at multiples of the item height, shifted by a pixel scroll
 * offset. Drags feed doScroll directly. Flings, animated selection and the final snap run a
 * Scroller, and computeScroll passes its per-frame deltas to doScroll, which moves the current
 * item whenever the offset passes a whole item. After each fling or animated scroll, justify snaps
 * to the nearest item, and finishScrolling ends the scroll and tells the scroll listeners.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.jalvirex.android.quotation.views.adapter.WheelAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 竖直滚轮选择器：显示当前项和上下各两项，拖动、甩动后停在最近的一项上。
 * 可循环（首尾相接）；开始、结束滚动通知 OnWheelScrollListener，当前项变化通知 OnWheelChangedListener。
 */
public class WheelView extends View {

    /** 可见的项数 */
    private static final int VISIBLE_ITEMS = 5;
    /** 停靠动画时长 */
    private static final int JUSTIFY_DURATION = 300;
    /** 小于这个像素数的偏移不再停靠 */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;

    private static final int COLOR_CURRENT = Color.parseColor("#FF333333");
    private static final int COLOR_OTHER = Color.parseColor("#FF999999");
    private static final int COLOR_LINE = Color.parseColor("#FFDDDDDD");

    private WheelAdapter mAdapter;
    private int mCurrentItem = 0;
    private boolean mCyclic = false;

    /** 当前项相对中心的偏移（像素，向上为正） */
    private int mScrollingOffset;
    private boolean mIsScrollingPerformed;
    private boolean mIsJustifying;
    /**
     * Scroller position already applied; each frame scrolls only the difference from it, and 0
     * with a finished Scroller means nothing is pending.
     */
    private int mLastScrollY;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final float mTextSize;
    private final int mItemHeight;

    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;

    private final List<OnWheelChangedListener> mChangingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new LinkedList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        mTextSize = 18 * density;
        // Items are 40 dp apart with 18 dp text, e.g. 80 px and 36 px at density 2.
        mItemHeight = (int) (40 * density);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(COLOR_LINE);
        mLinePaint.setStrokeWidth(Math.max(1, density));
        mScroller = new Scroller(context, new DecelerateInterpolator());
        mGestureDetector = new GestureDetector(context, mGestureListener);
        // With long press off, a finger held still before dragging still gets onScroll calls.
        mGestureDetector.setIsLongpressEnabled(false);
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // Any partial scroll from the old data is dropped; layout is requested because the width
        // depends on the adapter's longest item.
        mScrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public boolean isCyclic() {
        return mCyclic;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 设置当前项。animated 为 true 时滚动过去，否则直接跳到该项。
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            // Wraps the index into range for a cyclic wheel: with 10 items, -1 becomes 9 and 23
            // becomes 3.
            index = ((index % count) + count) % count;
        }
        if (index == mCurrentItem) {
            return;
        }
        if (animated) {
            // Scrolls one item height per step, so changing listeners fire for each item passed,
            // and justify snaps once the scroll ends; e.g. from item 2 to item 5 with 80 px items
            // scrolls 240 px.
            startScrolling((index - mCurrentItem) * mItemHeight, JUSTIFY_DURATION);
        } else {
            mScrollingOffset = 0;
            int old = mCurrentItem;
            mCurrentItem = index;
            // A direct jump notifies the changing listeners once, with the old and new index.
            notifyChangingListeners(old, mCurrentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : mChangingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : mScrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : mScrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width allows about one text size per character of the longest item, never fewer than
        // 4, plus padding; the height fits the visible items.
        int maxLength = mAdapter == null ? 4 : Math.max(4, mAdapter.getMaximumLength());
        int desiredWidth = (int) (maxLength * mTextSize) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (count > 0) {
            // Three rows on each side, one more than the visible ones, so a row scrolling in at
            // the edge is drawn.
            int half = VISIBLE_ITEMS / 2 + 1;
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Shifts the baseline so the glyphs are centered vertically on y instead of sitting on
            // it.
            float baselineShift = -(fm.ascent + fm.descent) / 2f;
            for (int i = -half; i <= half; i++) {
                int index = mCurrentItem + i;
                if (index < 0 || index >= count) {
                    if (!mCyclic) {
                        continue;
                    }
                    index = ((index % count) + count) % count;
                }
                String text = mAdapter.getItem(index);
                if (text == null) {
                    continue;
                }
                // A positive offset moves every row up; e.g. an offset of 20 draws the current
                // item 20 px above center.
                float y = centerY + i * mItemHeight - mScrollingOffset;
                mTextPaint.setColor(i == 0 ? COLOR_CURRENT : COLOR_OTHER);
                canvas.drawText(text, centerX, y + baselineShift, mTextPaint);
            }
        }
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAdapter == null || !isEnabled()) {
            return true;
        }
        // With this listener the detector reports an up event as handled only when onFling ran,
        // which continues on the Scroller; any other release snaps to the nearest item here.
        if (!mGestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    /**
     * 滚动 delta 像素（向上为正），越过整项时切换当前项
     */
    private void doScroll(int delta) {
        mScrollingOffset += delta;
        int count = getItemsCount();
        // Integer division truncates toward zero: with 80 px items, an offset of 170 moves two
        // items ahead and leaves 10, and -170 moves two back and leaves -10.
        int itemsMoved = mScrollingOffset / mItemHeight;
        int pos = mCurrentItem + itemsMoved;
        if (mCyclic && count > 0) {
            // itemsMoved is kept as is, so the whole-item part is still taken out of the offset
            // after wrapping.
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // A non-cyclic wheel stops at the ends; the rest of the offset stays and is clamped
            // below.
            itemsMoved = -mCurrentItem;
            pos = 0;
        } else if (pos >= count) {
            itemsMoved = count - 1 - mCurrentItem;
            pos = count - 1;
        }
        int offset = mScrollingOffset;
        if (pos != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = pos;
            notifyChangingListeners(old, mCurrentItem);
        }
        mScrollingOffset = offset - itemsMoved * mItemHeight;
        if (!mCyclic) {
            // Outside the ends only half an item of overscroll is allowed.
            int limit = mItemHeight / 2;
            // Example: at item 0 with 80 px items, an offset of -200 moves nothing and is cut to
            // -40.
            if (mCurrentItem == 0 && mScrollingOffset < -limit) {
                mScrollingOffset = -limit;
            } else if (mCurrentItem == count - 1 && mScrollingOffset > limit) {
                mScrollingOffset = limit;
            }
        }
        invalidate();
    }

    private void startScrollingIfNeeded() {
        if (!mIsScrollingPerformed) {
            mIsScrollingPerformed = true;
            // The start is announced once, until finishScrolling clears the flag.
            notifyScrollingListenersAboutStart();
        }
    }

    private void startScrolling(int distance, int duration) {
        // Stops any scroll in progress; mLastScrollY is reset to match the new run starting at 0,
        // and clearing mIsJustifying makes the end of this run snap to an item.
        mScroller.forceFinished(true);
        mLastScrollY = 0;
        mIsJustifying = false;
        startScrollingIfNeeded();
        mScroller.startScroll(0, 0, 0, distance, duration);
        invalidate();
    }

    /**
     * 停靠到最近的一项
     */
    private void justify() {
        if (mAdapter == null) {
            return;
        }
        mLastScrollY = 0;
        int offset = mScrollingOffset;
        // Folds the offset to within half an item either way: with 80 px items, an offset of 50
        // becomes -30, so the wheel scrolls 30 px on to the next item, while 30 scrolls back by
        // 30.
        if (offset > mItemHeight / 2) {
            offset -= mItemHeight;
        } else if (offset < -mItemHeight / 2) {
            offset += mItemHeight;
        }
        // Offsets of at most one pixel are snapped at once instead of animated.
        if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
            mIsJustifying = true;
            startScrollingIfNeeded();
            mScroller.forceFinished(true);
            mScroller.startScroll(0, 0, 0, -offset, JUSTIFY_DURATION);
            invalidate();
        } else {
            finishScrolling();
        }
    }

    private void finishScrolling() {
        // Clears whatever is left, such as the one-pixel offset that justify did not animate.
        if (mScrollingOffset != 0) {
            // Snaps the last pixel.
            doScroll(-mScrollingOffset);
        }
        if (mIsScrollingPerformed) {
            mIsScrollingPerformed = false;
            notifyScrollingListenersAboutEnd();
        }
        mIsJustifying = false;
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Returns when no Scroller run is pending; without this, each redraw during a finger drag
        // would call justify.
        if (mScroller.isFinished() && mLastScrollY == 0) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            int currY = mScroller.getCurrY();
            // Each Scroller run starts at 0, so the change since the last frame is the distance to
            // scroll now.
            int delta = currY - mLastScrollY;
            mLastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            if (!mScroller.isFinished()) {
                postInvalidateOnAnimation();
                return;
            }
        }
        mLastScrollY = 0;
        // A finished snap ends the scroll; a finished fling or animated selection is followed by a
        // snap.
        if (mIsJustifying) {
            finishScrolling();
        } else {
            justify();
        }
    }

    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            if (mIsScrollingPerformed) {
                // Touching a moving wheel stops it where it is, so the finger takes over.
                mScroller.forceFinished(true);
                mLastScrollY = 0;
                mIsJustifying = false;
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrollingIfNeeded();
            // distanceY is the previous minus the current position, so dragging up gives a
            // positive delta and brings later items toward the center.
            doScroll((int) distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            mLastScrollY = 0;
            mIsJustifying = false;
            startScrollingIfNeeded();
            // A non-cyclic fling is bounded by the list's full height; a cyclic one has
            // practically no bound.
            int maxY = mCyclic ? Integer.MAX_VALUE / 2 : getItemsCount() * mItemHeight;
            // Velocity is negated so that an upward fling, whose velocity is negative, moves
            // toward later items like an upward drag.
            mScroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -maxY, maxY);
            invalidate();
            return true;
        }
    };
}
