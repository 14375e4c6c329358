/*
 * Draws an image over two stacked rounded rectangles: a fixed-color outer layer and a
 * caller-colored inner layer that stops 2 pixels short of the bottom edge. setCornerRadius passes
 * one radius to both layers and to onDraw. On each draw, onDraw widens the padding to at least
 * that radius and clears the plain background when the radius is positive. It then paints both
 * layers and lets the image draw on top.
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
 * 可由XML设置最外层控件的padding属性，实现图片与控件四边距离
 * set padding
 */

public class IOSRoundedCornerImageView extends AppCompatImageView {

    /*圆角背景0  第一层*/
    private GradientDrawable mRoundedCornerBG0 = new GradientDrawable();

    /*圆角背景*/
    private GradientDrawable mRoundedCornerBG = new GradientDrawable();

    /**
     * Corner radius as returned by ScreenUtil.dpToPx. It stays 0 until setCornerRadius is called,
     * and while it is 0 onDraw keeps the padding and background as they are.
     */
    private int mCornerRadius = 0;

    public IOSRoundedCornerImageView(Context context) {
        super(context);
        init();
    }

    public IOSRoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IOSRoundedCornerImageView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化背景
     */
    private void init(){
        mRoundedCornerBG0.setColor(0xff88888c);
    }

    @Override
    protected void onDraw(Canvas canvas){

        // Each side is raised to at least the radius so the image stays inside the rounded area.
        // With radius 16, left padding 10 becomes 16 while a padding of 20 stays 20.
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

        if(mCornerRadius > 0)
            setBackgroundColor(Color.TRANSPARENT);

        mRoundedCornerBG0.setBounds(0, 0, getWidth(), getHeight());
        mRoundedCornerBG0.draw(canvas);

        // This layer is two pixels shorter than the first one, so a strip of the outer color shows
        // along the bottom edge below the inner layer.
        mRoundedCornerBG.setBounds(0, 0, getWidth(), getHeight() - 2);
        mRoundedCornerBG.draw(canvas);

        super.onDraw(canvas);
    }


    /**
     * 设置圆角半径
     * @param cornerRadius
     */
    public void setCornerRadius(int cornerRadius){
        mCornerRadius = ScreenUtil.dpToPx(getContext(), cornerRadius);
        mRoundedCornerBG0.setCornerRadius(mCornerRadius);
        mRoundedCornerBG.setCornerRadius(mCornerRadius);
    }

    /**
     * 设置背景颜色
     * @param color
     */
    public void setRoundedCornerBgColor(int color){
        mRoundedCornerBG.setColor(color);
    }

    /**
     * 设置背景透明度
     * @param alpha
     */
    public void setRoundedCornerBgAlpha(int alpha){
        mRoundedCornerBG.setAlpha(alpha);
    }

}
