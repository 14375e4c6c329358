/*
 * Draws an image over one rounded rectangle whose radius, color and alpha come from the setters.
 * onDraw widens each padding to at least the radius and clears the plain view background when the
 * radius is positive. It then fills the whole view with the rounded layer and draws the image on
 * top of it.
 */
package com.android.thinkive.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.android.jalvirex.framework.utils.ScreenUtil;

/**
 * 圆角ImageView
 */

public class RoundedCornerImageView extends AppCompatImageView {

    /*圆角背景*/
    private GradientDrawable mRoundedCornerBG = new GradientDrawable();

    /**
     * Radius from setCornerRadius. While it is 0, the padding and background steps in onDraw
     * change nothing.
     */
    private int mCornerRadius = 0;

    public RoundedCornerImageView(Context context) {
        super(context);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas){

        // With radius 10, bottom padding 6 becomes 10 and right padding 14 stays 14, so the image
        // sits inside the rounded corners.
        int paddingBottom = getPaddingBottom();
        int paddingRight = getPaddingRight();
        int paddingLeft  = getPaddingLeft();
        int paddingTop   = getPaddingTop();
        if(paddingBottom < mCornerRadius)
            paddingBottom = mCornerRadius;
        if(paddingLeft < mCornerRadius)
            paddingLeft = mCornerRadius;
        if(paddingRight < mCornerRadius)
            paddingRight = mCornerRadius;
        if(paddingTop < mCornerRadius)
            paddingTop = mCornerRadius;
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // The plain background would fill the square corners around the rounded layer, so it is
        // made transparent once a radius is set.
        if(mCornerRadius > 0)
            setBackgroundColor(Color.TRANSPARENT);

        mRoundedCornerBG.setBounds(0, 0, getWidth(), getHeight());
        mRoundedCornerBG.draw(canvas);

        super.onDraw(canvas);
    }

    /**
     * 设置圆角半径
     * @param cornerRadius 圆角半径
     */
    public void setCornerRadius(int cornerRadius){
        mCornerRadius = ScreenUtil.dpToPx(getContext(), cornerRadius);
        mRoundedCornerBG.setCornerRadius(mCornerRadius);
    }

    /**
     * 设置圆角背景的颜色
     * @param color 颜色
     */
    public void setRoundedCornerBgColor(int color){
        mRoundedCornerBG.setColor(color);
    }

    /**
     * 设置圆角背景的透明度
     * @param alpha 透明度
     */
    public void setRoundedCornerBgAlpha(int alpha){
        mRoundedCornerBG.setAlpha(alpha);
    }
}
