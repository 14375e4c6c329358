/*
 * Draws text between rounded layers. Below the text are a fixed-color outer layer and a
 * caller-colored inner layer 2 pixels shorter. Above it is a full-size foreground layer whose
 * color and alpha the caller sets. setCornerRadius gives one radius to all three layers and to
 * onDraw, which first widens the padding to at least that radius and clears the plain background
 * when the radius is positive.
 */
package com.android.thinkive.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.android.jalvirex.framework.utils.ScreenUtil;

/**
 * 圆角TextView
 */

public class IOSRoundedCornerTextView extends AppCompatTextView {

    /*圆角背景0  第一层*/
    private GradientDrawable mRoundedCornerBG0 = new GradientDrawable();

    /*圆角背景*/
    private GradientDrawable mRoundedCornerBG = new GradientDrawable();

    /*圆角前景*/
    private GradientDrawable mRoundedCornerFG = new GradientDrawable();

    /**
     * Radius shared by the three layers. At 0, onDraw leaves the padding and background unchanged.
     */
    private int mCornerRadius = 0;

    public IOSRoundedCornerTextView(Context context) {
        super(context);
        init();
    }

    public IOSRoundedCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IOSRoundedCornerTextView(Context context, AttributeSet attrs, int defStyleAttr){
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

        // Padding below the radius is raised to it, which keeps the text clear of the corners.
        // With radius 12, top padding 4 becomes 12.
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

        // The 2-pixel shortfall leaves the bottom edge of the outer layer visible as a strip.
        mRoundedCornerBG.setBounds(0, 0, getWidth(), getHeight() - 2);
        mRoundedCornerBG.draw(canvas);

        // The text is drawn after both background layers and before the foreground layer. So the
        // foreground covers the text, and its alpha controls how much of the text shows through.
        super.onDraw(canvas);

        mRoundedCornerFG.setBounds(0, 0, getWidth(), getHeight());
        mRoundedCornerFG.draw(canvas);
    }

    /**
     * 设置圆角半径
     * @param cornerRadius 圆角半径
     */
    public void setCornerRadius(int cornerRadius){
        mCornerRadius = ScreenUtil.dpToPx(getContext(), cornerRadius);
        mRoundedCornerBG0.setCornerRadius(mCornerRadius);
        mRoundedCornerBG.setCornerRadius(mCornerRadius);
        mRoundedCornerFG.setCornerRadius(mCornerRadius);
    }

    /**
     * 设置圆角背景的颜色
     * @param color 颜色
     */
    public void setRoundedCornerBgColor(int color){
        mRoundedCornerBG.setColor(color);
    }

    /**
     * 设置阴影背景（空实现）
     * @param shape 图形ID
     */
    public void setRoundedCornerShadowBg(int shape){

    }

    /**
     * 设置圆角前景的颜色
     * @param color 颜色
     */
    public void setRoundedCornerFgColor(int color){
        mRoundedCornerFG.setColor(color);
    }

    /**
     * 设置圆角背景的透明度
     * @param alpha 透明度
     */
    public void setRoundedCornerBgAlpha(int alpha){
        mRoundedCornerBG.setAlpha(alpha);
    }

    /**
     * 设置圆角前景的透明度
     * @param alpha 透明度
     */
    public void setRoundedCornerFgAlpha(int alpha){
        // Alpha uses the Drawable range 0 to 255 and affects only the foreground layer.
        mRoundedCornerFG.setAlpha(alpha);
    }

}
