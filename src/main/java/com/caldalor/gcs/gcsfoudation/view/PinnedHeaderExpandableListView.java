/*
 * Draws one extra title view, which is not an adapter row, on top of the list's rows. The list
 * registers itself as its own scroll listener. Each scroll that has rows runs refreshHeader, which
 * stores the group of the first visible row and has the OnHeaderUpdateListener fill and place the
 * title; the caller's listener is called after that. onMeasure sizes the title, onLayout keeps it
 * where it is, and dispatchDraw paints it last. A touch that starts on the title is held until it
 * drags past the touch slop.
 */
package com.caldalor.gcs.gcsfoudation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that draws the title of the group at the top over the rows. The
 * {@link OnHeaderUpdateListener} supplies the title view, fills it for the first visible group and
 * lays it out for the scroll position; a tap on the title calls
 * {@link OnHeaderUpdateListener#pinnedHeaderMoreClicked(int)}.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Supplies and places the pinned title.
     */
    public interface OnHeaderUpdateListener {

        /** @return the view used as the pinned title; asked for once */
        View getPinnedHeader();

        /** Fills headerView for the group firstVisibleGroupPos. */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);

        /**
         * Lays headerView out for the current scroll position.
         *
         * @param firstView            the second visible row (getChildAt(1)), may be null
         * @param contentWidth         width of the title
         * @param itemHeight           height of the title
         * @param firstVisibleGroupPos group of the first visible row
         * @param group                group of the second visible row
         * @param firstVisiblePos      the first visible flat position
         */
        void refreshHeader(View headerView, View firstView, int contentWidth, int itemHeight,
                           int firstVisibleGroupPos, int group, int firstVisiblePos);

        /** The pinned title of group visibleGroupPos was tapped. */
        void pinnedHeaderMoreClicked(int visibleGroupPos);
    }

    private OnHeaderUpdateListener mHeaderUpdateListener;
    private AbsListView.OnScrollListener mScrollListener;
    private View mHeaderView;
    private int mHeaderWidth;
    private int mHeaderHeight;
    /**
     * Stays -1 until a scroll sees rows and goes back to -1 when the adapter is empty. While it is
     * negative, the title is neither drawn nor touchable.
     */
    private int mFirstVisibleGroupPos = -1;
    private float mDownX;
    private float mDownY;
    private boolean mHeaderTouched;
    private final int mTouchSlop;

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setFadingEdgeLength(0);
        // Registered through super because the override below only stores the caller's listener.
        // onScroll and onScrollStateChanged then call that stored listener, so a caller can never
        // unhook the title refresh.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mScrollListener = l;
    }

    /**
     * Asks the listener for its title view once per call. A null listener drops the view and its
     * size, which stops measuring, drawing and title touches.
     */
    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        if (listener == null) {
            mHeaderView = null;
            mHeaderWidth = mHeaderHeight = 0;
            return;
        }
        mHeaderView = listener.getPinnedHeader();
        requestLayout();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView == null) {
            return;
        }
        measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        mHeaderWidth = mHeaderView.getMeasuredWidth();
        mHeaderHeight = mHeaderView.getMeasuredHeight();
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int widthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(parentWidthMeasureSpec), MeasureSpec.EXACTLY);
        // The title gets the list's full width exactly, and a positive layout height when one is
        // set; otherwise it is measured unbounded. Example: a list 1080 px wide with lp.height 120
        // gives a 1080 by 120 title, while WRAP_CONTENT is negative and so goes unbounded.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView == null) {
            return;
        }
        // The title keeps the top it already has, which the listener's refreshHeader may have
        // moved, so a re-layout keeps that offset. Example: a top of -30 with a height of 120 lays
        // the title from y -30 to 90.
        int delta = mHeaderView.getTop();
        mHeaderView.layout(0, delta, mHeaderWidth, mHeaderHeight + delta);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Painted after the rows so that it covers them.
        if (mHeaderView != null && mFirstVisibleGroupPos >= 0) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Title touches are handled only while a title shows and a listener can hear of a tap;
        // otherwise every event goes straight to the list.
        if (mHeaderView != null && mHeaderUpdateListener != null && mFirstVisibleGroupPos >= 0) {
            float x = ev.getX();
            float y = ev.getY();
            // A title pushed wholly above the top edge, with its bottom at 0 or less, is not hit.
            boolean inHeader = y >= mHeaderView.getTop() && y <= mHeaderView.getBottom()
                    && mHeaderView.getBottom() > 0;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mHeaderTouched = inHeader;
                    mDownX = x;
                    mDownY = y;
                    // The list never receives this DOWN, so the row under the title is not
                    // pressed.
                    if (inHeader) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag past the slop hands the gesture back to the list. A copy of this
                    // event, turned into a DOWN, starts the gesture in the list at the current
                    // point, and this MOVE then goes on through super. Example: with a 24 px slop,
                    // a 30 px drag releases it.
                    if (mHeaderTouched && (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop)) {
                        mHeaderTouched = false;
                        MotionEvent down = MotionEvent.obtain(ev);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        super.dispatchTouchEvent(down);
                        down.recycle();
                    } else if (mHeaderTouched) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mHeaderTouched) {
                        mHeaderTouched = false;
                        // The tap fires only if the finger lifts inside the title; the UP is kept
                        // from the list either way.
                        if (inHeader) {
                            mHeaderUpdateListener.pinnedHeaderMoreClicked(mFirstVisibleGroupPos);
                        }
                        return true;
                    }
                    break;
                default:
                    mHeaderTouched = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Fills and places the pinned title for the current first visible rows. */
    protected void refreshHeader() {
        if (mHeaderView == null || mHeaderUpdateListener == null) {
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        // Flat positions are turned into packed ones so their groups can be read. The row after
        // the first shows whether a new group starts just below it. Example: group 0 is expanded
        // with children at flat 1 and 2, and group 1 is at flat 3; a first visible position of 2
        // gives group 0, and pos 3 gives group 1.
        int pos = firstVisiblePos + 1;
        int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
        int group = getPackedPositionGroup(getExpandableListPosition(pos));
        mFirstVisibleGroupPos = firstVisibleGroupPos;
        mHeaderUpdateListener.updatePinnedHeader(mHeaderView, firstVisibleGroupPos);
        mHeaderUpdateListener.refreshHeader(mHeaderView, getChildAt(1), mHeaderWidth, mHeaderHeight,
                firstVisibleGroupPos, group, firstVisiblePos);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0) {
            refreshHeader();
        } else {
            mFirstVisibleGroupPos = -1;
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
