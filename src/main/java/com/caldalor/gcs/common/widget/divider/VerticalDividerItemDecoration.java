/*
 * Draws a horizontal line of fixed thickness under each RecyclerView item except the last.
 * getItemOffsets reserves that thickness as bottom space, and onDraw paints a rectangle into it
 * for each visible child. The rectangle is inset by the container padding and both margins. Both
 * methods use the same position test, so reserved space and drawn lines match.
 */
package com.caldalor.gcs.common.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向列表的分隔线：每两项之间一条线（最后一项下方没有），线的粗细、颜色和左右缩进都取自资源。
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSize;
    private final int mMarginLeft;
    private final int mMarginRight;
    private final Paint mPaint = new Paint();

    public VerticalDividerItemDecoration(@NonNull Context context, @DimenRes int sizeRes, @ColorRes int colorRes,
                                         @DimenRes int marginLeftRes, @DimenRes int marginRightRes) {
        // At least one pixel, so a size resource that resolves to 0 still shows a line.
        mSize = Math.max(1, context.getResources().getDimensionPixelSize(sizeRes));
        mMarginLeft = context.getResources().getDimensionPixelSize(marginLeftRes);
        mMarginRight = context.getResources().getDimensionPixelSize(marginRightRes);
        mPaint.setColor(context.getResources().getColor(colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 5 items, positions 0 to 3 get mSize of bottom space, and position 4 gets 0.
        // NO_POSITION (-1) also gets 0.
        outRect.set(0, 0, 0, position >= 0 && position < count - 1 ? mSize : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With width 1080, no padding, a left margin of 30 and a right margin of 0, the line runs
        // from 30 to 1080.
        int left = parent.getPaddingLeft() + mMarginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - mMarginRight;
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The same test as getItemOffsets, so a line is drawn only where space was reserved.
            if (position < 0 || position >= count - 1) {
                continue;
            }
            // Adding translationY keeps the line attached to its item while the item animates.
            int top = child.getBottom() + (int) child.getTranslationY();
            c.drawRect(left, top, right, top + mSize, mPaint);
        }
    }
}
