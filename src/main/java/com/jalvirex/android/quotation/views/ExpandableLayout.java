/*
 * A vertical LinearLayout that hides a content child and reveals it again with a height animation
 * each time the handle child is clicked. The ids of the handle, content and icon views, the two
 * icon resources and whether toggling is enabled all come from XML attributes read in the
 * constructor. The views themselves are looked up once inflation finishes. onMeasure caches the
 * content's natural height once, and each click animates the content between zero and that height
 * with DropDownAnim, swaps the icon and flips isExpand.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvirex.android.quotation.R;

/**
 * 自定义控制展开/收起布局
 */
public class ExpandableLayout extends LinearLayout{
    private ViewGroup mHandleView;
    private ViewGroup mContentView;
    private ViewGroup mOtherView;
    private Context mContext;
    /**
     * Current state; starts false and is flipped by every click handled in ExpandListener.
     */
    private boolean isExpand;
    /**
     * Zero means not measured yet; once set it is never remeasured and serves as the full height
     * for both the expand and collapse animations.
     */
    private int mContentHeight = 0;
    private int mTitleHeight = 0;
    /**
     * A zero id means the attribute was absent, in which case the matching view field is left
     * null.
     */
    private int mHandleViewId = 0;
    private int mContentViewId = 0;
    private int mIconExpandId = 0;
    private int mOtherViewID  = 0;
    private ImageView mIconExpand;
    private int iconUp;
    private int iconDown;

    /**
     * Read from the isExpand attribute, defaulting to true; when false no click listeners are
     * attached, so clicks never toggle the layout.
     */
    private boolean  isNeedExpand = true;
    /**
     * Both animations are built on first use and then reused, so they keep the content height
     * captured at that moment.
     */
    private Animation animationDown;
    private Animation animationUp;
    /**
     * Only read in onFinishInflate, so calling setFirstExpand afterwards does not change the
     * initial state.
     */
    private boolean isFirstExpand = true;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Every attribute must be read before recycle(), which returns the TypedArray to the
        // framework for reuse.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
        mHandleViewId = typedArray.getResourceId(R.styleable.ExpandableLayout_mHandleViewId, 0);
        mContentViewId = typedArray.getResourceId(R.styleable.ExpandableLayout_mContentViewId, 0);
        mIconExpandId = typedArray.getResourceId(R.styleable.ExpandableLayout_mIconExpandId, 0);
        iconUp = typedArray.getResourceId(R.styleable.ExpandableLayout_iconUp, 0);
        iconDown = typedArray.getResourceId(R.styleable.ExpandableLayout_iconDown, 0);
        isNeedExpand = typedArray.getBoolean(R.styleable.ExpandableLayout_isExpand, true);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A spec of 0 is UNSPECIFIED mode with size 0, so the content reports its natural height
        // even while it is GONE.
        if(mContentHeight == 0 && mContentView != null){
            mContentView.measure(widthMeasureSpec, 0);
            mContentHeight = mContentView.getMeasuredHeight();
        }
        if(mTitleHeight == 0 && mHandleView != null){
            mHandleView.measure(widthMeasureSpec, 0);
            mTitleHeight = mHandleView.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById searches this layout's descendants, which exist only once inflation has
        // finished, hence the lookup here rather than in init.
        if(mHandleViewId != 0)
            mHandleView = (ViewGroup) findViewById(mHandleViewId);
        if(mContentViewId != 0)
            mContentView = (ViewGroup) findViewById(mContentViewId);
        if(mIconExpandId != 0)
            mIconExpand  = (ImageView) findViewById(mIconExpandId);
        // Both branches hide the content, so it always starts collapsed; the icon is set only when
        // isFirstExpand is false.
        if(isNeedExpand){
            mHandleView.setOnClickListener(new ExpandListener());
            mContentView.setOnClickListener(new ExpandListener());
            if(!isFirstExpand){
                isExpand = false;
                if(isExpand){
                    mIconExpand.setImageResource(iconUp);
                } else {
                    mIconExpand.setImageResource(iconDown);
                }
                mContentView.setVisibility(View.GONE);
            }else{
                mContentView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Makes an extra view outside this layout toggle it too, but only when toggling is enabled.
     */
    public void setmOtherView(ViewGroup otherview){
        mOtherView = otherview;
        if(isNeedExpand) {
            otherview.setOnClickListener(new ExpandListener());
        }
    }

    /**
     * Drives a view's layout height from 0 to targetHeight or back. With targetHeight 300 and
     * interpolatedTime 0.25, expanding gives 75 and collapsing gives 225.
     */
    public class DropDownAnim extends Animation {
        private int targetHeight;
        private View view;
        private boolean down;

        public DropDownAnim(View targetview, int vieweight, boolean isdown) {
            this.view = targetview;
            this.targetHeight = vieweight;
            this.down = isdown;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            int newHeight;
            if(down) {
                newHeight = (int) (targetHeight * interpolatedTime);
            }else {
                newHeight = (int) (targetHeight * (1 - interpolatedTime));
            }
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
            // A GONE view would not show its growing height, so the first frame makes it visible;
            // after collapsing it stays VISIBLE at height 0.
            if(view.getVisibility() == View.GONE)
                view.setVisibility(View.VISIBLE);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    /**
     * One listener type is shared by the handle, the content and the extra view, so a click on any
     * of them toggles the same state.
     */
    private class ExpandListener implements OnClickListener {
        @Override
        public final void onClick(View v) {
            // Cancels an animation still running on this layout, so a click mid-animation restarts
            // from the opposite end and the height jumps.
            ExpandableLayout.this.clearAnimation();
            if(!isExpand){
                if(animationDown==null){
                    animationDown = new DropDownAnim(mContentView,mContentHeight,true);
                    animationDown.setDuration(500);
                }
                // The animation runs on this layout, but each frame rewrites the content view's
                // layout params.
                startAnimation(animationDown);
                // The content view also fades in, but only when expanding.
                mContentView.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
                mIconExpand.setImageResource(iconUp);
                isExpand = true;
            }else {
                isExpand = false;
                if(animationUp==null){
                    animationUp = new DropDownAnim(mContentView,mContentHeight,false);
                    animationUp.setDuration(500);
                }
                startAnimation(animationUp);
                mIconExpand.setImageResource(iconDown);
            }
        }
    }


    /**
     *  刷新icon
     */
    public void refresh(int upicon, int downicon){
        iconDown = downicon;
        iconUp = upicon;
        if(isExpand){
            mIconExpand.setImageResource(iconUp);
        } else {
            mIconExpand.setImageResource(iconDown);
        }
    }

    public boolean isNeedExpand() {
        return isNeedExpand;
    }

    public boolean isFirstExpand() {
        return isFirstExpand;
    }

    public void setFirstExpand(boolean isFirstExpand) {
        this.isFirstExpand = isFirstExpand;
    }

}
