/*
 * The height spec is replaced with AT_MOST of a very large size. The grid then reports the full
 * height of all its rows, and the enclosing list row grows to fit instead of the grid scrolling on
 * its own.
 */
package com.jalvirex.android.quotation.views.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ListView 行里的 GridView：按全部行的高度测量，行高随内容。
 */
public class CanAddInListViewGridView extends GridView {

    public CanAddInListViewGridView(Context context) {
        super(context);
    }

    public CanAddInListViewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanAddInListViewGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size makes the view measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec passes through unchanged. Integer.MAX_VALUE >> 2 still fits in the size
        // bits of a MeasureSpec without spilling into the mode bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
