/*
 * A FrameLayout that watches every touch gesture passing to its children. It reports a slide when
 * the finger is lifted more than 30 dp to the right of, and more than 100 dp below, the point
 * where it went down. Once a move has been seen, the layout intercepts the rest of the gesture
 * from its children.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.android.jalvirex.framework.utils.ScreenUtil;

public class SlideFrameLayout extends FrameLayout {
    private float startX, startY;
    private boolean ifSlideIng;
    Context mContext;

    public SlideFrameLayout(Context context) {
        super(context);
        mContext = context;
    }

    public SlideFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SlideFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        // This is true after any ACTION_MOVE in the current gesture, so the remaining events go to
        // this layout and not to its children.
        return ifSlideIng;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets the start point and clears the sliding flag.
                startX = ev.getX();
                startY = ev.getY();
                ifSlideIng = false;
                break;
            case MotionEvent.ACTION_MOVE:
                ifSlideIng = true;
                break;
            case MotionEvent.ACTION_UP:
                // The gesture must pass both thresholds. For example, 40 dp right and 120 dp down
                // fires the listener, but 40 dp right and 80 dp down does not. A listener must be
                // set before such a gesture.
                if (ev.getX() - startX > ScreenUtil.dpToPx(mContext, 30.0F) && (ev.getY() - startY ) > ScreenUtil.dpToPx(mContext, 100.0F)) {
                    mSlideListener.onSlideFinish();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private SlideListener mSlideListener;

    public void setSlideListener(SlideListener slideListener) {
        this.mSlideListener = slideListener;
    }

    public interface SlideListener {
        /**
         * 滑动结束监听
         */
        void onSlideFinish();
    }
}
