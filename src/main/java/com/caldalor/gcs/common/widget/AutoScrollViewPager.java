/*
 * Advances a ViewPager one page at a time on a repeating main-thread timer, and wraps from the
 * last page back to the first. The timer starts in onAttachedToWindow and stops in
 * onDetachedFromWindow. While a finger is down, dispatchTouchEvent sets the flag that makes each
 * tick skip its step.
 */
package com.caldalor.gcs.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的 ViewPager：显示在窗口上时每隔 interval 毫秒翻到下一页（到最后一页后回到第一页），
 * 手指按住时暂停。
 */
public class AutoScrollViewPager extends ViewPager {

    public static final long DEFAULT_INTERVAL = 3000;

    private long mInterval = DEFAULT_INTERVAL;
    private boolean mTouching = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // Adapters with zero or one page never move. With 3 pages and current item 2, (2 + 1)
            // % 3 = 0 returns to the first page.
            if (!mTouching && getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            // Reposting on every tick, even a skipped one, keeps the loop alive. A changed
            // interval applies from the next post.
            mHandler.postDelayed(this, mInterval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing the task first keeps a repeated attach from starting a second chain of posts.
        mHandler.removeCallbacks(mScrollTask);
        mHandler.postDelayed(mScrollTask, mInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Any other action, such as UP or CANCEL, clears the flag, so scrolling resumes on the
        // next tick.
        mTouching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        return super.dispatchTouchEvent(ev);
    }
}
