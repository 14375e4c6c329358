/*
 * A drag starts in one of two ways: a touch-down on a row's handle, caught in
 * onInterceptTouchEvent, or a long click. startDrag snapshots the row into a bitmap, dims the row
 * and stores the start position. While mDragFrom holds a position, onTouchEvent consumes every
 * event: it moves the floating bitmap and auto-scrolls near the edges. UP or CANCEL ends the drag
 * through endDrag, which clears all drag state before calling the listener. The list never
 * reorders adapter data itself; the listener must do that, and it can call moveCheckState to keep
 * check marks aligned.
 */
package com.jalvirex.android.quotation.views.dragsortlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvirex.android.quotation.R;

/**
 * 可拖动排序的列表：按住行里的拖动把手（id iv_drag，资讯栏目编辑里是 item_edit_option_drag）或长按一行开始拖动，被拖的行跟着手指浮动显示，
 * 靠近上下边缘时列表自动滚动；松手时把起止位置交给 DropListener，由它移动数据。
 */
public class DragSortListView extends ListView {

    /**
     * 拖动结束的回调
     */
    public interface DropListener {
        /**
         * from is the row where the drag started. to is the row under the finger on release,
         * clamped to the adapter's last item.
         */
        void drop(int from, int to);
    }

    private DropListener mDropListener;
    /**
     * INVALID_POSITION here means no drag is in progress; isDragging tests exactly this.
     */
    private int mDragFrom = INVALID_POSITION;
    private View mDragView;
    private Bitmap mFloatBitmap;
    private float mFloatY;
    /**
     * The distance from the row's top to the touch point, kept so the floating copy stays under
     * the finger at the same grip point.
     */
    private float mTouchOffsetY;
    private final Paint mFloatPaint = new Paint();

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DragSortListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Alpha 200 out of 255 makes the floating row slightly see-through.
        mFloatPaint.setAlpha(200);
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long click grips the row at its vertical center, so the touch offset is half
                // the row height.
                return startDrag(position, view.getTop() + view.getHeight() / 2f);
            }
        });
    }

    public void setDropListener(DropListener dropListener) {
        mDropListener = dropListener;
    }

    public boolean isDragging() {
        return mDragFrom != INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Handle drags start only when a drop listener is set.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mDropListener != null) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position != INVALID_POSITION) {
                View row = getChildAt(position - getFirstVisiblePosition());
                // The handle is looked up as iv_drag first, then as item_edit_option_drag, so
                // either row layout works.
                View handle = row == null ? null : row.findViewById(R.id.iv_drag);
                if (handle == null && row != null) {
                    handle = row.findViewById(R.id.item_edit_option_drag);
                }
                if (handle != null && handle.isShown() && isInside(handle, row, ev.getX(), ev.getY())) {
                    startDrag(position, ev.getY());
                    // Returning true takes the gesture away from the row's children and from the
                    // list's own click and scroll handling.
                    return true;
                }
            }
        }
        // After a long click has started a drag, interception keeps moves and the release flowing
        // to onTouchEvent.
        return isDragging() || super.onInterceptTouchEvent(ev);
    }

    /**
     * The handle's left and top are relative to its parent, so the loop adds each ancestor's
     * offset up to the row, then the row's offset, giving list coordinates. Example: a handle at
     * left 10, inside a layout at left 300, in a row at left 0, starts at x 310.
     */
    private boolean isInside(View handle, View row, float x, float y) {
        int left = handle.getLeft();
        int top = handle.getTop();
        View parent = (View) handle.getParent();
        while (parent != null && parent != row) {
            left += parent.getLeft();
            top += parent.getTop();
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        left += row.getLeft();
        top += row.getTop();
        return x >= left && x < left + handle.getWidth() && y >= top && y < top + handle.getHeight();
    }

    private boolean startDrag(int position, float y) {
        if (mDropListener == null || position == INVALID_POSITION) {
            return false;
        }
        // Only visible rows have child views; a position off screen yields null and no drag.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return false;
        }
        mDragFrom = position;
        mDragView = row;
        mTouchOffsetY = y - row.getTop();
        mFloatY = y;
        // For a row with zero width or height no bitmap is made; the drag still runs, but nothing
        // floats.
        if (row.getWidth() > 0 && row.getHeight() > 0) {
            mFloatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
            row.draw(new Canvas(mFloatBitmap));
        }
        // The original row stays in place, dimmed, as a placeholder while its copy floats.
        row.setAlpha(0.3f);
        if (getParent() != null) {
            // Stops enclosing scrolling parents from taking the move events mid-drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The bitmap is drawn at mFloatY minus mTouchOffsetY, so it follows the finger.
                mFloatY = ev.getY();
                autoScroll(ev.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                endDrag(targetPosition(ev.getX(), ev.getY()));
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag(INVALID_POSITION);
                return true;
            // Other actions, such as extra pointers, are swallowed so the list does not scroll or
            // click mid-drag.
            default:
                return true;
        }
    }

    /**
     * 松手位置对应的行；落在列表上方、下方时取第一、最后一个可见行
     */
    private int targetPosition(float x, float y) {
        // x is clamped to 0..width-1, so a finger past either side still hits a row; y is left
        // unclamped.
        int to = pointToPosition((int) Math.max(0, Math.min(getWidth() - 1, x)), (int) y);
        if (to == INVALID_POSITION) {
            // Releasing above the list, or on an empty list, targets the first visible row. Any
            // other miss, such as below the last row, targets the last visible row.
            if (y < 0 || getChildCount() == 0) {
                to = getFirstVisiblePosition();
            } else {
                to = getLastVisiblePosition();
            }
        }
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        // Positions past the adapter's end are pulled back to count-1; with a count of 0, to is
        // left unchanged.
        if (count > 0 && to >= count) {
            to = count - 1;
        }
        return to;
    }

    private void autoScroll(float y) {
        // The edge band is a sixth of the height. With a height of 600, the edge is 100: a finger
        // at y 40 scrolls up 60px, and one at y 580 scrolls down 80px, each over 50ms.
        int edge = getHeight() / 6;
        if (y < edge) {
            smoothScrollBy(-(int) (edge - y), 50);
        } else if (y > getHeight() - edge) {
            smoothScrollBy((int) (y - (getHeight() - edge)), 50);
        }
    }

    private void endDrag(int to) {
        // from is saved before the state is reset, so the listener runs with isDragging already
        // false.
        int from = mDragFrom;
        mDragFrom = INVALID_POSITION;
        if (mDragView != null) {
            mDragView.setAlpha(1f);
            mDragView = null;
        }
        if (mFloatBitmap != null) {
            // Recycling frees the bitmap's pixels; dispatchDraw checks for null and for recycled
            // before drawing.
            mFloatBitmap.recycle();
            mFloatBitmap = null;
        }
        invalidate();
        // CANCEL passes INVALID_POSITION, so no drop is reported. A release on the starting row
        // still calls drop with from equal to to.
        if (to != INVALID_POSITION && mDropListener != null) {
            mDropListener.drop(from, to);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isDragging() && mFloatBitmap != null && !mFloatBitmap.isRecycled()) {
            // Drawn after the children so the copy floats above every row, aligned to the left
            // edge.
            canvas.drawBitmap(mFloatBitmap, 0, mFloatY - mTouchOffsetY, mFloatPaint);
        }
    }

    /**
     * 行从 from 移到 to 后，让列表记录的各行选中状态跟着数据移动
     */
    public void moveCheckState(int from, int to) {
        // getCheckedItemPositions returns null when the list has no multiple choice mode, and
        // nothing is moved then.
        SparseBooleanArray checked = getCheckedItemPositions();
        if (checked == null || from == to) {
            return;
        }
        // Each state between from and to shifts one step toward from, then the saved state lands
        // at to. Example, from 1 to 3: 1 takes 2's state, 2 takes 3's, and 3 takes the old state
        // of 1.
        boolean movedState = checked.get(from);
        if (from < to) {
            for (int i = from; i < to; i++) {
                setItemChecked(i, checked.get(i + 1));
            }
        } else {
            for (int i = from; i > to; i--) {
                setItemChecked(i, checked.get(i - 1));
            }
        }
        setItemChecked(to, movedState);
    }
}
