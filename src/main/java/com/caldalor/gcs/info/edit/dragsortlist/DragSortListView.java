package com.caldalor.gcs.info.edit.dragsortlist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 可拖动排序的列表：长按一行后上下拖动，松手时把起止位置交给 DropListener（由它移动数据）。
 * 拖动中被拖的行半透明显示。
 */
public class DragSortListView extends ListView {

    private DropListener mDropListener;
    private int mDragFrom = INVALID_POSITION;
    private View mDragView;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                startDrag(position, view);
                return true;
            }
        });
    }

    public void setDropListener(DropListener dropListener) {
        mDropListener = dropListener;
    }

    private void startDrag(int position, View view) {
        mDragFrom = position;
        mDragView = view;
        view.setAlpha(0.5f);
        requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (to == INVALID_POSITION) {
                    to = ev.getY() < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
                }
                cancelListTouch(ev);
                endDrag(to);
                return true;
            case MotionEvent.ACTION_CANCEL:
                cancelListTouch(ev);
                endDrag(INVALID_POSITION);
                return true;
            default:
                return true;
        }
    }

    /**
     * The list saw the gesture start; a cancel resets its pressed and long-press state.
     */
    private void cancelListTouch(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void endDrag(int to) {
        int from = mDragFrom;
        mDragFrom = INVALID_POSITION;
        if (mDragView != null) {
            mDragView.setAlpha(1f);
            mDragView = null;
        }
        if (to != INVALID_POSITION && mDropListener != null) {
            mDropListener.drop(from, to);
        }
    }

    /**
     * 行从 from 移到 to 后，让各行的选中状态跟着数据移动
     */
    public void moveCheckState(int from, int to) {
        SparseBooleanArray checked = getCheckedItemPositions();
        if (checked == null || from == to) {
            return;
        }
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

    /**
     * 拖动结束的回调
     */
    public interface DropListener {
        void drop(int from, int to);
    }
}
