/*
 * Linear layout that watches each touch passing through it and, when a gesture ends with a mostly
 * horizontal rightward move, reports a swipe to a listener instead of finishing normal dispatch.
 * Down records the raw screen position, and up compares the travel against two thresholds set in
 * the constructor. The enable flag is static, so all instances share it, and building any instance
 * resets it to true.
 */
package com.caldalor.gcs.gcsfoudation.view.swipeback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.android.jalvirex.framework.utils.ScreenUtil;

public class SwipeBackLinearLayout extends LinearLayout {

    /**
     * 是否允许手势滑动
     */
    public static boolean isSwip;

    /**
     * 手指按下时的x坐标
     */
    private int downX;

    /**
     * 手指按下时的y坐标
     */
    private int downY;

    private int swipeXCriticalValue;

    private int swipeYCriticalValue;

    private OnSwipeListener mOnSwipeListener;

    public SwipeBackLinearLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isSwip = true;
        //认为x方向移动多少距离才算滑动
        swipeXCriticalValue = ScreenUtil.dpToPx(context, 20);

        //认为y方向移动多少距离才算误差内
        swipeYCriticalValue = ScreenUtil.dpToPx(context, 40);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                //手指抬起时判断是否为向右滑动
                int moveX = (int) ev.getRawX();
                // Raw screen coordinates keep the test independent of where the view sits.
                // Example: with thresholds of 60 and 120 px and a down at (100, 500), an up at
                // (170, 560) gives dx 70 > 60 and |dy| 60 < 120, a swipe; an up at (150, 500)
                // gives dx 50, not a swipe.
                if (moveX - downX > swipeXCriticalValue && Math.abs((int) ev.getRawY() - downY) < swipeYCriticalValue) {

                    if (mOnSwipeListener != null && isSwip) {
                        mOnSwipeListener.onSwip();
                        // Consumes the up without calling super, so children never get this
                        // ACTION_UP.
                        return true;
                    }
                }

                break;
            default:
                break;
        }
        super.dispatchTouchEvent(ev);
        // Always reports the event as handled, whatever the children returned.
        return true;
    }

    /**
     * One listener per layout; a later call replaces it, and null turns callbacks off.
     */
    public void setOnSwipeListener(OnSwipeListener swipeBackListener) {
        mOnSwipeListener = swipeBackListener;
    }


    public interface OnSwipeListener {
        /**
         * 手势滑动回调函数
         */
        void onSwip();
    }

}
