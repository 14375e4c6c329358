/*
 * A layout that arranges its children in a grid of colSize columns, three by default. Every row
 * takes the height of the first child, and the grid block is centred vertically. showChide adds a
 * visible view at most once, tracked in a set, and hideChide removes every child and clears that
 * set.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashSet;

/**
 * Describe: 自定义子view的布局
 */

public class ItemContainer extends LinearLayout {

    /**
     * Tracks the views added through showChide so the same view is not added twice.
     */
    private HashSet<View> views;

    private int width;
    private int height;
    private int childHeight;
    private int childWidth;
    private int allChildHeight;
    private int childShowCount;

    /**
     * The margins stay at 0 here, so children sit edge to edge.
     */
    private int childMarginLeft = 0;
    private int childMarginHorizonTal = 0;
    private int childMarginTop = 0;
    private int colSize = 3;
    private int lineSize = 1;

    public ItemContainer(Context context) {
        super(context);
        views = new HashSet<>();
        init();
    }

    public ItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        views = new HashSet<>();
        init();
    }

    private void init() {
        // Usually 0 at construction; onMeasure recomputes it on every pass.
        childShowCount = getChildCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures the children first, so the first child's measured height is
        // valid below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getDefaultSize(this.getSuggestedMinimumWidth(),
                widthMeasureSpec);
        childShowCount = getChildCount();

        // With 4 children and 3 columns, (4 + 2) / 3 gives 2 rows.
        if(childShowCount > colSize){
            lineSize = (childShowCount + colSize - 1) / colSize;
        }else{
            lineSize = 1;
        }

        if(childShowCount > 0){
            // With a width of 900 and a margin of 10, each child gets (900 - 40) / 3 = 286; the
            // divisor is the literal 3.
            childWidth = (width - childMarginLeft *(colSize + 1)) / 3;
            // Every row uses the first child's height, so taller children are clipped to that
            // height.
            childHeight = getChildAt(0).getMeasuredHeight();
        }

        allChildHeight = childHeight * lineSize;
        height = allChildHeight+getPaddingBottom()+getPaddingTop();

        // 当所有子View的高度之和小于父View布局高度时，指定高度为父控件的高度
        if (height < ((View) getParent()).getHeight()) {
            height = ((View) getParent()).getHeight();
        }
        setMeasuredDimension(width, height);

    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Vertical offset that centres the rows; a height of 400 with rows totalling 200 gives
        // 100.
        childMarginTop = (b - t - allChildHeight)/2;

        for (int i = 0; i < childShowCount; i++) {
            View childView = getChildAt(i);
            if(i > (colSize -1)){
            }
            if(childView.getVisibility() == View.VISIBLE){
                // Column is i % colSize and row is i / colSize; child 4 goes to column 1, row 1,
                // so its top is childHeight + childMarginTop.
                childView.layout(i % colSize * childWidth + (i % colSize + 1) * childMarginLeft,
                        i/colSize * childHeight + childMarginHorizonTal + childMarginTop,
                        (i % colSize + 1) * childWidth + (i % colSize + 1) * childMarginLeft,
                        (i/colSize + 1) * childHeight + childMarginHorizonTal + childMarginTop);
                childView.postInvalidate();
            }else{
                // Non-visible children get zero-size bounds but keep their index slot, leaving a
                // gap in the grid.
                childView.layout(0, 0, 0,
                        0 );
            }
        }
    }

    /**
     * 隐藏所有view
     */
    public void hideChide(){
            removeAllViews();
        views.clear();
    }

    /**
     * 显示view
     */
    public void showChide(View v){
        // Ignores duplicates and views that are not VISIBLE.
        if(!views.contains(v) && v.getVisibility() == View.VISIBLE){
            addView(v);
            views.add(v);
        }
    }
}
