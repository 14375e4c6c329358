/*
 * Wraps the caller's adapter so every row is a SwipeMenuLayout holding the caller's view plus a
 * horizontal strip of buttons laid out just past the row's right edge; scrolling the row left
 * reveals them. A touch-down records where it started and which row it hit, and closes any other
 * open row. A move that goes past the touch slop, more sideways than up or down, starts a swipe
 * and takes the gesture from the list. On release the row snaps open if more than half the menu
 * shows, otherwise it closes. mOpenView remembers the one open row.
 */
package com.caldalor.gcs.gcsfoudation.view.swipebacklistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows slide left to show the buttons that the {@link SwipeMenuCreator} puts in
 * each row's {@link SwipeMenu}. A tap on a button calls the {@link OnMenuItemClickListener}; the
 * row closes again unless the listener returns true. At most one row is open at a time.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Called with the row position, its menu and the index of the tapped button.
     *
     * @return true to keep the row open
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * Distance in px a finger must move sideways before a swipe starts.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * List position under the last touch-down, from pointToPosition; INVALID_POSITION (-1) when
     * the touch missed every row.
     */
    private int mTouchPosition = INVALID_POSITION;
    /**
     * The row under the last touch-down; null when no SwipeMenuLayout child is there.
     */
    private SwipeMenuLayout mTouchView;
    /**
     * The row currently left open, if any; opening another row closes it first.
     */
    private SwipeMenuLayout mOpenView;
    /**
     * True once the current gesture is a swipe; cleared on every touch-down.
     */
    private boolean mSwiping;
    /**
     * The row's scroll at touch-down, so a drag that starts on an open row continues from where it
     * is.
     */
    private int mStartScrollX;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // getAdapter now returns the wrapper, which is why isSwipeEnabled unwraps it.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter));
    }

    /** Opens the menu of the row at position when that row is on screen. */
    public void smoothOpenMenu(int position) {
        // The index is relative to the first visible row; a row off screen gives no child, and
        // nothing happens.
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child instanceof SwipeMenuLayout) {
            if (mOpenView != null && mOpenView != child) {
                mOpenView.close();
            }
            mOpenView = (SwipeMenuLayout) child;
            mOpenView.open();
        }
    }

    /** Closes the open row, if any. */
    public void smoothCloseMenu() {
        if (mOpenView != null) {
            mOpenView.close();
            mOpenView = null;
        }
    }

    /**
     * Asks a BaseSwipListAdapter whether the row may swipe; every other adapter allows all rows.
     */
    private boolean isSwipeEnabled(int position) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof BaseSwipListAdapter) {
            return ((BaseSwipListAdapter) adapter).getSwipEnableByPosition(position);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch-down is recorded here too, because a clickable row may consume the events
        // before onTouchEvent; returning true once a swipe starts takes the rest of the gesture
        // from that row.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && checkSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSwiping || checkSwipe(ev)) {
                    // dx grows as the finger moves left. With a menu 200 px wide, a closed row
                    // dragged 80 px left scrolls to 80 and one dragged 300 px stops at 200; an
                    // open row dragged 50 px right goes to 150.
                    int dx = (int) (mDownX - ev.getX());
                    mTouchView.swipeTo(mStartScrollX + dx);
                    // Returning without calling super keeps the list from scrolling while a row is
                    // being swiped.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // With a 200 px menu, a release at 120 opens the row and one at 90 closes it.
                    if (mTouchView.getScrollX() > mTouchView.getMenuWidth() / 2) {
                        mTouchView.open();
                        mOpenView = mTouchView;
                    } else {
                        mTouchView.close();
                        if (mOpenView == mTouchView) {
                            mOpenView = null;
                        }
                    }
                    // A cancel is passed to the ListView so it drops the press it began for this
                    // gesture and the release is not taken as an item click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        // A touch outside every row gives -1, so the child lookup gets no row and mTouchView stays
        // null.
        mTouchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
        View child = getChildAt(mTouchPosition - getFirstVisiblePosition());
        mTouchView = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        // Touching another row or empty space closes the open row; touching the open row keeps it,
        // so it can be dragged closed.
        if (mOpenView != null && mOpenView != mTouchView) {
            mOpenView.close();
            mOpenView = null;
        }
        mStartScrollX = mTouchView == null ? 0 : mTouchView.getScrollX();
    }

    private boolean checkSwipe(MotionEvent ev) {
        if (mSwiping) {
            return true;
        }
        // No swipe without a row, with a menu of zero width, or when the adapter disables this
        // position.
        if (mTouchView == null || mTouchView.getMenuWidth() == 0 || !isSwipeEnabled(mTouchPosition)) {
            return false;
        }
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        // With a slop of 16, a move of 20 sideways and 10 down starts a swipe; 20 sideways and 30
        // down does not, and the list scrolls instead.
        if (dx > mTouchSlop && dx > dy) {
            mSwiping = true;
            // Keeps parent views from taking the gesture while the row slides.
            requestDisallowInterceptTouchEvent(true);
        }
        return mSwiping;
    }

    /**
     * One row: the adapter's view at full width with the menu buttons to its right, shown by
     * scrolling the row to the left.
     */
    class SwipeMenuLayout extends ViewGroup {

        /**
         * The caller's row view; kept at child index 0, before the menu strip.
         */
        private View mContentView;
        private final LinearLayout mMenuView;
        private SwipeMenu mMenu;
        private int mPosition;

        SwipeMenuLayout(Context context) {
            super(context);
            mMenuView = new LinearLayout(context);
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            addView(mMenuView);
        }

        /**
         * Swaps the content only when the adapter returned a different view and rebuilds the
         * buttons only for a different menu object, which each getView supplies. Resetting the
         * scroll keeps a reused row from showing as open.
         */
        void bind(View contentView, SwipeMenu menu, int position) {
            if (mContentView != contentView) {
                if (mContentView != null) {
                    removeView(mContentView);
                }
                mContentView = contentView;
                addView(contentView, 0);
            }
            mPosition = position;
            if (mMenu != menu) {
                mMenu = menu;
                buildMenu();
            }
            scrollTo(0, 0);
        }

        View getContentView() {
            return mContentView;
        }

        private void buildMenu() {
            mMenuView.removeAllViews();
            if (mMenu == null) {
                return;
            }
            // Each menu item becomes a centred TextView; colour, size, background and icon are
            // applied only when set.
            for (int i = 0; i < mMenu.getMenuItems().size(); i++) {
                final SwipeMenuItem item = mMenu.getMenuItem(i);
                final int index = i;
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                if (item.getTitleColor() != 0) {
                    button.setTextColor(item.getTitleColor());
                }
                if (item.getTitleSize() > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                if (item.getBackground() != null) {
                    button.setBackgroundDrawable(item.getBackground());
                }
                if (item.getIcon() != null) {
                    button.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
                }
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mPosition is read at tap time, so it is the position of the latest bind.
                        // With no listener, or one that returns false, the row closes and stops
                        // being the open row.
                        boolean keepOpen = mOnMenuItemClickListener != null
                                && mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index);
                        if (!keepOpen) {
                            close();
                            if (mOpenView == SwipeMenuLayout.this) {
                                mOpenView = null;
                            }
                        }
                    }
                });
                // The button takes the item's width in px and the full row height.
                mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
        }

        /**
         * Sum of the item widths; 0 with no menu or no items, which stops checkSwipe from starting
         * a swipe.
         */
        int getMenuWidth() {
            int width = 0;
            if (mMenu != null) {
                for (SwipeMenuItem item : mMenu.getMenuItems()) {
                    width += item.getWidth();
                }
            }
            return width;
        }

        void swipeTo(int x) {
            // Keeps the scroll between 0 (closed) and the menu width (fully open).
            scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
        }

        void open() {
            swipeTo(getMenuWidth());
        }

        void close() {
            scrollTo(0, 0);
        }

        /**
         * The row is as wide as the list gives it and as tall as its content; content height is
         * exact for a positive layout height, else the content's own wanted height. The menu strip
         * gets the menu width and the same height.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (mContentView != null) {
                LayoutParams lp = mContentView.getLayoutParams();
                int childHeightSpec = lp != null && lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
                height = mContentView.getMeasuredHeight();
            }
            mMenuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            if (mContentView != null) {
                mContentView.layout(0, 0, width, height);
            }
            // The strip sits just past the right edge, so scrolling moves it in: with a row 1080
            // px wide, a menu 200 px wide and a scroll of 200, the menu shows from 880 to 1080.
            mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), height);
        }
    }

    /**
     * Wraps the caller's adapter: each row is a {@link SwipeMenuLayout} around the caller's view.
     */
    private class SwipeMenuAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        SwipeMenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A convertView is reused only if it is a SwipeMenuLayout; its inner content goes to
            // the caller's adapter as that adapter's own convertView.
            SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView
                    : new SwipeMenuLayout(getContext());
            View content = mAdapter.getView(position, layout.getContentView(), parent);
            // A new menu is made for every call; its view type lets the creator give each kind of
            // row its own buttons.
            SwipeMenu menu = new SwipeMenu(getContext());
            menu.setViewType(mAdapter.getItemViewType(position));
            if (mMenuCreator != null) {
                mMenuCreator.create(menu);
            }
            layout.bind(content, menu, position);
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
