package com.caldalor.gcs.gcsfoudation.PullToRefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.caldalor.gcs.gcsfoudation.PullToRefresh.ILoadingLayout.State;

/**
 * A vertical container that wraps a scrollable view (list, scroll view, ...) between a header and a
 * footer. Pulling down at the top of the content shows the header; released past the header's
 * height it starts a refresh and calls {@link OnRefreshListener#onPullDownToRefresh}. Pulling up at
 * the bottom shows the footer and, released past its height, calls
 * {@link OnRefreshListener#onPullUpToRefresh} to load more. The caller ends each with
 * {@link #onPullDownRefreshComplete()} / {@link #onPullUpRefreshComplete()}.
 *
 * @param <T> the type of the wrapped view
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Receives the refresh (pull down) and load-more (pull up) requests of the view.
     */
    public interface OnRefreshListener<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Finger travel divided by this gives the header/footer travel. */
    private static final float OFFSET_RADIO = 2.5f;
    private static final int SCROLL_DURATION = 150;

    private OnRefreshListener<T> mRefreshListener;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private FrameLayout mRefreshableViewWrapper;
    T mRefreshableView;

    private int mHeaderHeight;
    private int mFooterHeight;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mHasMoreData = true;
    private boolean mInterceptEventEnable = true;
    private boolean mIsHandledTouchEvent = false;
    private int mTouchSlop;
    private float mLastMotionY = -1;
    private State mPullDownState = State.NONE;
    private State mPullUpState = State.NONE;
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeaderLayout = createHeaderLoadingLayout(context, attrs);
        mFooterLayout = createFooterLoadingLayout(context, attrs);
        mRefreshableView = createRefreshableView(context, attrs);
        if (mRefreshableView == null) {
            throw new NullPointerException("Refreshable view can not be null.");
        }
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        addView(mHeaderLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mRefreshableViewWrapper, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mFooterLayout, 2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderLayout.setState(State.RESET);
        mFooterLayout.setState(State.RESET);
        refreshLoadingViewsSize();
    }

    /**
     * Children declared inside this view in a layout file go into the wrapped view when it is a
     * ViewGroup (e.g. a scroll view's content).
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == mHeaderLayout || child == mFooterLayout || child == mRefreshableViewWrapper
                || mRefreshableViewWrapper == null) {
            super.addView(child, index, params);
        } else if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, params);
        } else {
            throw new UnsupportedOperationException("Refreshable view " + mRefreshableView.getClass().getSimpleName()
                    + " can not hold child views");
        }
    }

    /** Builds the wrapped view. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** @return true when the wrapped view is scrolled to its top, so a pull down shows the header */
    protected abstract boolean isReadyForPullDown();

    /** @return true when the wrapped view is scrolled to its end, so a pull up shows the footer */
    protected abstract boolean isReadyForPullUp();

    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new CustomHeaderLoadingLayout(context, attrs);
    }

    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new FooterLoadingLayout(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLoadingViewsSize();
        ViewGroup.LayoutParams lp = mRefreshableViewWrapper.getLayoutParams();
        if (lp != null && lp.height != h) {
            lp.height = h;
            mRefreshableViewWrapper.requestLayout();
        }
    }

    /** Hides header and footer behind negative padding of their heights. */
    private void refreshLoadingViewsSize() {
        mHeaderHeight = mHeaderLayout != null ? mHeaderLayout.getContentSize() : 0;
        mFooterHeight = mFooterLayout != null ? mFooterLayout.getContentSize() : 0;
        setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), -mFooterHeight);
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return mHeaderLayout;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return mFooterLayout;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public boolean isPullRefreshEnabled() {
        return mPullRefreshEnabled && mHeaderLayout != null;
    }

    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled && mFooterLayout != null;
    }

    public boolean isPullRefreshing() {
        return mPullDownState == State.REFRESHING;
    }

    public boolean isPullLoading() {
        return mPullUpState == State.REFRESHING;
    }

    /**
     * With false the footer says there is no more data and pulling up no longer loads.
     */
    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
        mFooterLayout.setState(hasMoreData ? State.RESET : State.NO_MORE_DATA);
    }

    public boolean hasMoreData() {
        return mHasMoreData;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mHeaderLayout.setLastUpdatedLabel(label);
    }

    public void setHeaderBackground(Drawable background) {
        mHeaderLayout.setBackgroundDrawable(background);
    }

    /** Header background colour and text colour. */
    public void setHeaderBgColor(int bgColor, int textColor) {
        mHeaderLayout.setColor(bgColor, textColor);
    }

    /** Ends a refresh as successful; see {@link #onPullDownRefreshComplete(boolean)}. */
    public void onPullDownRefreshComplete() {
        onPullDownRefreshComplete(true);
    }

    /**
     * Ends the refresh started by a pull down: the header shows the result and slides back.
     */
    public void onPullDownRefreshComplete(boolean updateSuccess) {
        if (isPullRefreshing()) {
            mHeaderLayout.onRefreshingEnd(updateSuccess);
        }
        mPullDownState = State.RESET;
        mHeaderLayout.setState(State.RESET);
        mInterceptEventEnable = true;
        smoothScrollTo(0);
    }

    /** Ends the loading started by a pull up: the footer slides back. */
    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            mFooterLayout.onRefreshingEnd(true);
        }
        mPullUpState = State.RESET;
        mFooterLayout.setState(mHasMoreData ? State.RESET : State.NO_MORE_DATA);
        mInterceptEventEnable = true;
        smoothScrollTo(0);
    }

    /**
     * Starts a refresh as if the user had pulled down, after delayMillis.
     */
    public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing();
                if (smoothScroll) {
                    smoothScrollTo(-mHeaderHeight);
                } else {
                    scrollTo(0, -mHeaderHeight);
                }
            }
        }, delayMillis);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isInterceptTouchEventEnabled() || (!isPullLoadEnabled() && !isPullRefreshEnabled())) {
            return false;
        }
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - mLastMotionY;
                float absDiff = Math.abs(deltaY);
                if (absDiff > mTouchSlop || isPullRefreshing() || isPullLoading()) {
                    mLastMotionY = event.getY();
                    if (isPullingHeader(deltaY)) {
                        // pulling down at the top, or pushing an open header back
                        mIsHandledTouchEvent = true;
                        mRefreshableView.onTouchEvent(obtainCancel(event));
                    } else if (isPullingFooter(deltaY)) {
                        mIsHandledTouchEvent = true;
                    }
                }
                break;
            default:
                break;
        }
        return mIsHandledTouchEvent;
    }

    private static MotionEvent obtainCancel(MotionEvent event) {
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        return cancel;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Taking the gesture here lets a pull start where no child takes the touch.
                mLastMotionY = ev.getY();
                mIsHandledTouchEvent = false;
                handled = isPullRefreshEnabled() || isPullLoadEnabled();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getY() - mLastMotionY;
                mLastMotionY = ev.getY();
                if (isPullingHeader(deltaY)) {
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    mIsHandledTouchEvent = true;
                    handled = true;
                } else if (isPullingFooter(deltaY)) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                    mIsHandledTouchEvent = true;
                    handled = true;
                } else {
                    mIsHandledTouchEvent = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsHandledTouchEvent) {
                    mIsHandledTouchEvent = false;
                    if (isReadyForPullDown() && getScrollY() < 0) {
                        if (mPullRefreshEnabled && mPullDownState == State.RELEASE_TO_REFRESH) {
                            startRefreshing();
                            handled = true;
                        }
                        resetHeaderLayout();
                    } else if (isReadyForPullUp() && getScrollY() > 0) {
                        if (isPullLoadEnabled() && mPullUpState == State.RELEASE_TO_REFRESH) {
                            startLoading();
                            handled = true;
                        }
                        resetFooterLayout();
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * @return true when a move by deltaY (positive = down) works the header: the header is open,
     * or the content is at its top and the finger moves down
     */
    private boolean isPullingHeader(float deltaY) {
        if (!isPullRefreshEnabled() || !isReadyForPullDown()) {
            return false;
        }
        return getScrollY() < 0 || (getScrollY() == 0 && deltaY > 0.5f);
    }

    /**
     * @return true when a move by deltaY works the footer: the footer is open, or the content is
     * at its end and the finger moves up
     */
    private boolean isPullingFooter(float deltaY) {
        if (!isPullLoadEnabled() || !isReadyForPullUp()) {
            return false;
        }
        return getScrollY() > 0 || (getScrollY() == 0 && deltaY < -0.5f);
    }

    private boolean isInterceptTouchEventEnabled() {
        return mInterceptEventEnable;
    }

    /** Moves the header by delta (positive = down) and updates its state. */
    protected void pullHeaderLayout(float delta) {
        int oldScrollY = getScrollY();
        if (delta < 0 && (oldScrollY - delta) >= 0) {
            scrollTo(0, 0);
            return;
        }
        scrollBy(0, -(int) delta);
        int scrollY = Math.abs(getScrollY());
        if (mHeaderHeight != 0) {
            mHeaderLayout.onPull(scrollY / (float) mHeaderHeight);
        }
        if (isPullRefreshEnabled() && !isPullRefreshing()) {
            mPullDownState = scrollY > mHeaderHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            mHeaderLayout.setState(mPullDownState);
        }
    }

    /** Moves the footer by delta (negative = up) and updates its state. */
    protected void pullFooterLayout(float delta) {
        int oldScrollY = getScrollY();
        if (delta > 0 && (oldScrollY - delta) <= 0) {
            scrollTo(0, 0);
            return;
        }
        scrollBy(0, -(int) delta);
        int scrollY = Math.abs(getScrollY());
        if (isPullLoadEnabled() && !isPullLoading() && mHasMoreData) {
            mPullUpState = scrollY > mFooterHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            mFooterLayout.setState(mPullUpState);
        }
    }

    protected void resetHeaderLayout() {
        int scrollY = Math.abs(getScrollY());
        boolean refreshing = isPullRefreshing();
        if (!refreshing) {
            mPullDownState = State.RESET;
            mHeaderLayout.setState(State.RESET);
        }
        if (refreshing && scrollY <= mHeaderHeight) {
            smoothScrollTo(0);
            return;
        }
        smoothScrollTo(refreshing ? -mHeaderHeight : 0);
    }

    protected void resetFooterLayout() {
        if (!isPullLoading()) {
            mPullUpState = State.RESET;
            mFooterLayout.setState(mHasMoreData ? State.RESET : State.NO_MORE_DATA);
        }
        smoothScrollTo(isPullLoading() ? mFooterHeight : 0);
    }

    protected void startRefreshing() {
        if (isPullRefreshing()) {
            return;
        }
        mPullDownState = State.REFRESHING;
        mHeaderLayout.setState(State.REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    protected void startLoading() {
        if (isPullLoading()) {
            return;
        }
        mPullUpState = State.REFRESHING;
        mFooterLayout.setState(State.REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    private void smoothScrollTo(int newScrollY) {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        int oldScrollY = getScrollY();
        if (oldScrollY == newScrollY) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(oldScrollY, newScrollY);
        mScrollAnimator.setDuration(SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    /**
     * Footer shown while pulling up to load more: one line of text that follows the state.
     */
    static class FooterLoadingLayout extends LoadingLayout {

        private android.widget.TextView mHintView;

        FooterLoadingLayout(Context context) {
            super(context);
        }

        @Override
        protected View createLoadingView(Context context, AttributeSet attrs) {
            mHintView = new android.widget.TextView(context);
            mHintView.setGravity(android.view.Gravity.CENTER);
            int height = (int) (50 * context.getResources().getDisplayMetrics().density);
            mHintView.setMinHeight(height);
            mHintView.setText("上拉加载更多");
            return mHintView;
        }

        @Override
        protected void onReset() {
            mHintView.setText("上拉加载更多");
        }

        @Override
        protected void onPullToRefresh() {
            mHintView.setText("上拉加载更多");
        }

        @Override
        protected void onReleaseToRefresh() {
            mHintView.setText("松开后加载");
        }

        @Override
        protected void onRefreshing() {
            mHintView.setText("正在加载...");
        }

        @Override
        protected void onNoMoreData() {
            mHintView.setText("没有更多数据了");
        }

        @Override
        public void hideTipTv() {
            mHintView.setVisibility(View.GONE);
        }

        @Override
        public void hideTimeTv() {
        }

        @Override
        public void setHeadBgColor(int drawable) {
        }

        @Override
        public void setFootBgColor(int drawable) {
            setBackgroundColor(drawable);
        }

        @Override
        public void setAnimDrable(int resid) {
        }

        @Override
        public void initTips(Context context) {
        }

        @Override
        public int getContentSize() {
            if (mHintView != null && mHintView.getHeight() > 0) {
                return mHintView.getHeight();
            }
            return (int) (50 * getResources().getDisplayMetrics().density);
        }
    }
}
