/*
 * Lets finger swiping on a ViewPager be switched off at run time. While the flag is false,
 * intercept and touch handling return false without reaching ViewPager, so touches stay with the
 * pages' children.
 */
package com.caldalor.gcs.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭左右滑动翻页的 ViewPager（关闭后只能用 setCurrentItem 切换）。
 */
public class SwipeSwitchViewPager extends ViewPager {

    private boolean mSwipeable = true;

    public SwipeSwitchViewPager(Context context) {
        super(context);
    }

    public SwipeSwitchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeable(boolean swipeable) {
        mSwipeable = swipeable;
    }

    public boolean isSwipeable() {
        return mSwipeable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit skips ViewPager's logic entirely, so it does not track the gesture at
        // all while swiping is off.
        return mSwipeable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSwipeable && super.onTouchEvent(ev);
    }
}
