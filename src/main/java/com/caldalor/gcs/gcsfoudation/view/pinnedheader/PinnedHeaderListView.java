/*
 * Draws a copy of the header of the section at the top of the list over the rows, after the rows
 * themselves are drawn. The list registers itself as its own scroll listener. Each onScroll finds
 * the section of the first visible row through the SectionedBaseAdapter and fetches and measures
 * that section's header view when the section changes. It also sets a negative offset when the
 * next header row would overlap the pinned one, so the pinned header is pushed up. dispatchDraw
 * then paints the stored header at that offset, and the caller's scroll listener is kept aside and
 * called first.
 */
package com.caldalor.gcs.gcsfoudation.view.pinnedheader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView over a {@link SectionedBaseAdapter} that keeps the header of the section at the top
 * drawn over the rows, pushed up as the next section's header arrives. Clicks are reported with
 * the section and the position within it.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Row clicks by section: item rows to onItemClick, header rows to onSectionClick.
     */
    public abstract static class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
            // Header views added with addHeaderView make the adapter a HeaderViewListAdapter;
            // their count is subtracted so the position indexes the sectioned adapter, e.g. with
            // one list header, raw position 4 becomes 3.
            ListAdapter adapter = (ListAdapter) adapterView.getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                rawPosition -= ((HeaderViewListAdapter) adapter).getHeadersCount();
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            // Clicks on list header or footer views, or on an adapter that is not sectioned, are
            // dropped here.
            if (!(adapter instanceof SectionedBaseAdapter) || rawPosition < 0 || rawPosition >= adapter.getCount()) {
                return;
            }
            SectionedBaseAdapter sectioned = (SectionedBaseAdapter) adapter;
            // With sections of 2 and 3 items, positions 0 and 3 are header rows: position 3 gives
            // onSectionClick with section 1, while position 5 gives onItemClick with section 1,
            // position 1.
            int section = sectioned.getSectionForPosition(rawPosition);
            if (sectioned.isSectionHeader(rawPosition)) {
                onSectionClick(adapterView, view, section, id);
            } else {
                onItemClick(adapterView, view, section, sectioned.getPositionInSectionForPosition(rawPosition), id);
            }
        }

        public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
    }

    /**
     * Null when the adapter is not a SectionedBaseAdapter, which turns pinning off.
     */
    private SectionedBaseAdapter mAdapter;
    /**
     * The header view drawn over the rows; null while nothing is pinned.
     */
    private View mCurrentHeader;
    /**
     * Starts at -1 so the first onScroll with rows always fetches a header.
     */
    private int mCurrentSection = -1;
    /**
     * Vertical shift of the pinned header, 0 or negative.
     */
    private float mHeaderOffset;
    private AbsListView.OnScrollListener mOnScrollListener;

    public PinnedHeaderListView(Context context) {
        super(context);
        // The list listens to its own scroll; the overridden setOnScrollListener only stores the
        // caller's listener, so pinning keeps working whatever the caller sets.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        mCurrentHeader = null;
        // Reset so the next scroll fetches a header from the new adapter.
        mCurrentSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mOnScrollListener = l;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // firstVisibleItem counts list header views; subtracting them gives the sectioned
        // position, which is negative while a list header is at the top and then hides the pinned
        // header.
        int position = firstVisibleItem - getHeaderViewsCount();
        if (mAdapter == null || mAdapter.getCount() == 0 || position < 0 || visibleItemCount == 0) {
            mCurrentHeader = null;
            mHeaderOffset = 0;
            return;
        }
        int section = mAdapter.getSectionForPosition(position);
        // A header view is fetched and measured only when the top section changes or none is held.
        if (section != mCurrentSection || mCurrentHeader == null) {
            mCurrentHeader = mAdapter.getSectionHeaderView(section,
                    section == mCurrentSection ? mCurrentHeader : null, this);
            mCurrentSection = section;
            measureHeader();
        }
        mHeaderOffset = 0;
        // Finds the first header row below the top row; if its top is above the pinned header's
        // bottom, the offset is the overlap. Example: a header 40 px tall and the next header's
        // top at 25 give -15, so the pinned header's bottom meets the next header.
        for (int i = 1; i < visibleItemCount; i++) {
            int childPosition = position + i;
            if (childPosition < mAdapter.getCount() && mAdapter.isSectionHeader(childPosition)) {
                View next = getChildAt(i);
                if (next != null && mCurrentHeader != null && next.getTop() < mCurrentHeader.getMeasuredHeight()) {
                    mHeaderOffset = next.getTop() - mCurrentHeader.getMeasuredHeight();
                }
                break;
            }
        }
        invalidate();
    }

    private void measureHeader() {
        if (mCurrentHeader == null) {
            return;
        }
        // Width fills the list inside its horizontal padding; height is exact for a positive
        // layout height, else the header's own wanted height.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams lp = mCurrentHeader.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mCurrentHeader.measure(widthSpec, heightSpec);
        // Laid out at the origin because it is drawn by moving the canvas, not placed as a child.
        mCurrentHeader.layout(0, 0, mCurrentHeader.getMeasuredWidth(), mCurrentHeader.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the rows so the header covers them.
        super.dispatchDraw(canvas);
        if (mAdapter == null || mCurrentHeader == null) {
            return;
        }
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), mHeaderOffset);
        // The clip is in the shifted coordinates, so only the header's own height is painted.
        canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
        mCurrentHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
