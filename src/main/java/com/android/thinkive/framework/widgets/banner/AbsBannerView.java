package com.android.thinkive.framework.widgets.banner;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

/**
 * A FrameLayout holding a ViewPager banner and a CircleIndicator, with optional auto-play that
 * moves one page forward every three seconds. Subclasses supply the layout, find the two views in
 * it, choose auto-play and create the adapter. setItems installs a fresh adapter, wires it to the
 * pager and indicator, then tries to start auto-play, which needs more than one item. A
 * java.util.Timer task posts each step back to the view; dragging, onPause and detaching stop it,
 * while lifting the finger, onResume and attaching try to start it again.
 */
public abstract class AbsBannerView<Item> extends FrameLayout {
    private ViewPager mBanner;
    private CircleIndicator mCircleIndicator;

    private AbsBannerAdapter<Item> mAdapter;

    /**
     * Created in init when auto-play is on, cancelled and cleared on detach, and recreated lazily
     * by startAutoPlay.
     */
    private Timer mTimer;
    private TimerTask mAutoPlayTimerTask;

    private OnItemNonFastDoubleClickListener mOnItemNonFastDoubleClickListener;

    public AbsBannerView(@NonNull Context context) {
        this(context, null);
    }

    public AbsBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsBannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from the constructor, so getBannerViewLayout, findBanner, findCircleIndicator and
     * isAutoPlay are called before subclass fields are assigned and must not depend on them.
     */
    private void init() {
        inflate(getContext(), getBannerViewLayout(), this);
        bindViews();
        configBanner();
        if (isAutoPlay()) {
            mTimer = new Timer();
        }
    }

    protected void bindViews() {
        mBanner = findBanner();
        mCircleIndicator = findCircleIndicator();
    }

    protected void configBanner() {
        if (isAutoPlay()) {
            mBanner.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // ACTION_DOWN changes nothing; only an actual drag pauses the timer, and
                    // release or cancel restarts it.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            stopAutoPlay();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            tryStartAutoPlay();
                            break;
                    }
                    // 不要拦截, 以便ViewPager自身事件继续
                    return false;
                }
            });
        } else {
            mBanner.setOnTouchListener(null);
        }
    }

    private void stopAutoPlay() {
        // Cancelling only the task leaves the Timer alive for the next schedule.
        synchronized (this) {
            if (mAutoPlayTimerTask != null) {

                mAutoPlayTimerTask.cancel();
                mAutoPlayTimerTask = null;
            }
        }
    }

    private void tryStartAutoPlay() {
        // With one item or none there is nothing to rotate, so auto-play is left off.
        if (isAutoPlay() && mAdapter != null && mAdapter.getItems() != null && mAdapter.getItems().size() > 1) {
            startAutoPlay();
        }
    }

    private void startAutoPlay() {
        // Cancels any earlier task first, so at most one task advances the pager.
        stopAutoPlay();
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mAutoPlayTimerTask = new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the timer's own thread, so the page change is posted to the
                // view's message queue.
                post(new Runnable() {
                    @Override
                    public void run() {
                        int curPosition = mBanner.getCurrentItem();
                        curPosition++;
                        // Wraps to the first page after the last one: with 3 pages and current
                        // item 2, 3 % 3 gives 0.
                        int lastPosition = curPosition % mAdapter.getCount();

                        mBanner.setCurrentItem(lastPosition, true);
                    }
                });
            }
        };
        // 3秒换一张图片
        mTimer.schedule(mAutoPlayTimerTask, 3000, 3000);
    }

    @Nullable
    public final List<Item> getItems() {
        return mAdapter == null ? null : mAdapter.getItems();
    }

    public void setItems(@NonNull Activity activity, @Nullable Fragment fragment, @Nullable List<Item> items) {
        // Stopped before the adapter is swapped, so the old task does not keep running against the
        // replaced adapter.
        stopAutoPlay();
        mAdapter = createBannerAdapter(activity, fragment);
        mAdapter.setItems(items);
        mAdapter.setOnItemNonFastDoubleClickListener(mOnItemNonFastDoubleClickListener);

        mBanner.setAdapter(mAdapter);

        mCircleIndicator.setViewPager(mBanner);
        // Lets the indicator redraw its dots whenever this adapter reports a data change.
        mAdapter.registerDataSetObserver(mCircleIndicator.getDataSetObserver());

        tryStartAutoPlay();
    }

    public int getCurrentItem() {
        return mBanner.getCurrentItem();
    }

    public final void addOnPageChangeListener(@NonNull ViewPager.OnPageChangeListener listener) {
        mBanner.addOnPageChangeListener(listener);
    }

    public final void removeOnPageChangeListener(@NonNull ViewPager.OnPageChangeListener listener) {
        mBanner.removeOnPageChangeListener(listener);
    }

    /**
     * The listener is also kept here so that adapters made by later setItems calls receive it.
     * Passing notify rebuilds all pages, which is how pages made while no listener was set gain a
     * click handler.
     */
    public final void setOnItemNonFastDoubleClickListener(@Nullable OnItemNonFastDoubleClickListener<Item> listener, boolean notify) {
        mOnItemNonFastDoubleClickListener = listener;
        if (mAdapter != null) {
            mAdapter.setOnItemNonFastDoubleClickListener(listener);
            if (notify) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onPause() {
        stopAutoPlay();
    }

    public void onResume() {
        tryStartAutoPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tryStartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
        // A cancelled Timer cannot schedule again, so it is dropped here, and startAutoPlay makes
        // a new one after the view is reattached.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @NonNull
    protected abstract AbsBannerAdapter<Item> createBannerAdapter(@NonNull Activity activity, @Nullable Fragment fragment);

    @LayoutRes
    protected abstract int getBannerViewLayout();

    @NonNull
    protected abstract ViewPager findBanner();

    @NonNull
    protected abstract CircleIndicator findCircleIndicator();

    protected abstract boolean isAutoPlay();

    public interface OnItemNonFastDoubleClickListener<Item> {
        void onItemNonFastDoubleClick(@NonNull View view, @NonNull Item item, int position);
    }
}
