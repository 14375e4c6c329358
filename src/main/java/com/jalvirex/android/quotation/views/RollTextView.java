/*
 * A LinearLayout that takes the IDs of its children from XML attributes and finds those children
 * once inflation finishes. It records the natural height of the header child at the first measure.
 * move animates that header's height down to zero or back up to the recorded height, driving the
 * change frame by frame through its layout params.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;

public class RollTextView extends LinearLayout {

    private LinearLayout mHeadLayout;

    private Animation animationUp;

    private Animation animationDown;

    private int mHeadLayoutHeight = 0;

    private int mHeadLayoutId = 0;

    private int mBottomLayoutId = 0;

    private int transactionStatusId = 0;

    private int currentDateId = 0;

    private int currentTimeId = 0;

    private int pankouNewId = 0;

    private int pankouUpId = 0;

    private int pankouUppercentId = 0;

    private TextView transactionStatus;

    private TextView currentDate;

    private TextView currentTime;

    private TextView pankouNew;

    private TextView pankouUp;

    private TextView pankouUppercent;

    private Context mContext;

    public RollTextView(Context context) {
        super(context);
    }


    public RollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Reads eight resource IDs from the RollTextView styleable, by position 0 to 7. A value of
        // 0 means the attribute was not set. The array is recycled once read.
        TypedArray mTypedArray = mContext.obtainStyledAttributes(attrs,
                R.styleable.RollTextView);
        mHeadLayoutId = mTypedArray.getResourceId(0, 0);
        mBottomLayoutId = mTypedArray.getResourceId(1, 0);
        transactionStatusId = mTypedArray.getResourceId(2, 0);
        currentDateId = mTypedArray.getResourceId(3, 0);
        currentTimeId = mTypedArray.getResourceId(4, 0);
        pankouNewId = mTypedArray.getResourceId(5, 0);
        pankouUpId = mTypedArray.getResourceId(6, 0);
        pankouUppercentId = mTypedArray.getResourceId(7, 0);
        mTypedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each child is looked up only when its ID was supplied, so a child whose attribute was
        // not set stays null.
        if (mHeadLayoutId != 0) {
            mHeadLayout = (LinearLayout) findViewById(mHeadLayoutId);
        }
        if (transactionStatusId != 0) {
            transactionStatus = (TextView) findViewById(transactionStatusId);
        }
        if (currentDateId != 0) {
            currentDate = (TextView) findViewById(currentDateId);
        }
        if (currentTimeId != 0) {
            currentTime = (TextView) findViewById(currentTimeId);
        }
        if (pankouNewId != 0) {
            pankouNew = (TextView) findViewById(pankouNewId);
        }
        if (pankouUpId != 0) {
            pankouUp = (TextView) findViewById(pankouUpId);
        }
        if (pankouUppercentId != 0) {
            pankouUppercent = (TextView) findViewById(pankouUppercentId);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // mHeadLayout is measured only when the head layout attribute supplied it. Its full height
        // is measured once, before any animation changes it. A spec of 0 is UNSPECIFIED, so the
        // layout reports its natural height.
        if (mHeadLayoutHeight == 0 && mHeadLayout != null) {
            mHeadLayout.measure(widthMeasureSpec, 0);
            mHeadLayoutHeight = mHeadLayout.getMeasuredHeight();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 以动画收起(up为true)或展开头部布局
     */

    public void move(boolean up) {
        // Cancels any running collapse or expand before starting the other one.
        clearAnimation();
        if (up) {
            // Each animation is built once and then reused, so it keeps the header height recorded
            // at its first use. If move runs before the first measure, that height is 0.
            if (animationUp == null) {
                animationUp = new DropAnim(mHeadLayout, mHeadLayoutHeight,
                        false);
                animationUp.setDuration(500);
            }
            // Fill-after keeps the final state once the 500 ms run ends.
            animationUp.setFillAfter(true);
            // The animation runs on this view, but DropAnim changes the layout height of
            // mHeadLayout on every frame.
            startAnimation(animationUp);
        } else {
            if (animationDown == null) {
                animationDown = new DropAnim(mHeadLayout, mHeadLayoutHeight,
                        true);
                animationDown.setDuration(500);
            }
            animationDown.setFillAfter(true);
            startAnimation(animationDown);
        }

    }

    /**
     * 下滑动画效果
     *
     */

    public class DropAnim extends Animation {

        private View view;

        /**
         * The full height the header grows to or shrinks from.
         */
        private int targetHeight;

        private boolean down;

        public DropAnim(View targetview, int vieweight, boolean isdown) {

            this.view = targetview;

            this.targetHeight = vieweight;

            this.down = isdown;

        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {

            int newHeight;

            // Down grows the height from 0 to the target, and up shrinks it from the target to 0.
            // For example, with a target of 120 px at interpolated time 0.25, down gives 30 and up
            // gives 90.
            if (down) {

                newHeight = (int) (targetHeight * interpolatedTime);

            } else {

                newHeight = (int) (targetHeight * (1 - interpolatedTime));

            }

            // Each frame becomes visible only because the layout params height is written and a
            // layout is requested. The cast to int truncates the value.
            view.getLayoutParams().height = newHeight;

            view.requestLayout();

        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {

            super.initialize(width, height, parentWidth, parentHeight);

        }

        @Override
        public boolean willChangeBounds() {

            // Tells the framework that this animation changes the view's bounds.
            return true;

        }

    }

}
