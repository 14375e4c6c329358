/*
 * A LinearLayout that inflates a fixed two-slot layout and fills the header slot and the content
 * slot with layouts named by XML attributes. Both attributes are required. expandble() toggles
 * between expanded and collapsed by animating the content view's height with DropDownAnim and
 * returns the new state. Callers reach the inflated handle and content through the getters, for
 * example to attach a click that calls expandble().
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvirex.android.quotation.R;

public class HQListExpandableLayout extends LinearLayout{
    private ViewGroup mHandleView;
    private ViewGroup mContentView;

    private Context mContext;
    /**
     * Starts true because the content is added fully visible after inflation.
     */
    private boolean isExpand = true;

    private int mHandleViewId = 0;
    private int mContentViewId = 0;

    private Animation animationDown;
    private Animation animationUp;

    private RelativeLayout headerLayout;
    private RelativeLayout contentLayout;

    /**
     * A value of -1 means not captured yet. The first expandble() call reads contentLayout's
     * height, so it must come after layout or the animations get a height of 0.
     */
    private int mContentViewHight = -1;

    public HQListExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflating with this as the root attaches the template's children directly to this
        // layout.
        View rootView = View.inflate(mContext, R.layout.hq_list_view_expandable,this);
        headerLayout = (RelativeLayout)rootView.findViewById(R.id.view_expandable_headerlayout);
        contentLayout = (RelativeLayout)rootView.findViewById(R.id.view_expandable_contentLayout);
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.HQListExpandableLayout);
        // The default of -1 marks a missing attribute, which the check further down rejects.
        mHandleViewId = typedArray.getResourceId(R.styleable.HQListExpandableLayout_hqHandleViewId, -1);
        mContentViewId = typedArray.getResourceId(R.styleable.HQListExpandableLayout_hqContentViewId, -1);

        // Inflated with a null parent, so the layout params of the XML root are dropped; they are
        // replaced with MATCH_PARENT below.
        mHandleView = (ViewGroup)View.inflate(mContext,mHandleViewId,null);

        mContentView = (ViewGroup) View.inflate(mContext,mContentViewId,null);
        mContentView.setVisibility(View.VISIBLE);
        // Throws IllegalArgumentException when either id attribute is missing.
        if(mHandleViewId == -1 || mContentViewId == -1){
            throw new IllegalArgumentException("HeaderLayout and ContentLayout cannot be null!");
        }
        // isInEditMode() is true in the layout editor preview, where the inflated children are not
        // attached.
        if(!isInEditMode()){
            mHandleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            headerLayout.addView(mHandleView);

            mContentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            contentLayout.addView(mContentView);
            typedArray.recycle();
        }

    }

    /**
     * Interpolates a view's layout height, for example from 0 to 400 when expanding and from 400
     * to 0 when collapsing.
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
            // Makes a GONE view visible on the first frame; after collapsing it stays VISIBLE at
            // height 0.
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
     *  切换展开/收起状态，返回切换后的状态
     */
    public boolean expandble(){
        this.clearAnimation();
        if(mContentViewHight == -1){
            mContentViewHight = contentLayout.getHeight();
        }

        // The state flips before the animation is posted, so the return value is the target state
        // even though nothing has moved yet.
        if(!isExpand){
            isExpand = true;
            // A delay of 0 on the calling thread's Looper starts the animation on a later pass of
            // the message loop, after the current work finishes.
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(animationDown==null){
                        animationDown = new DropDownAnim(mContentView,mContentViewHight,true);
                        animationDown.setDuration(500);
                    }
                    // Started on this layout, while each frame changes mContentView's height
                    // inside contentLayout.
                    startAnimation(animationDown);
                }
            }, 0);

        }else {
            isExpand = false;
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(animationUp==null){
                        animationUp = new DropDownAnim(mContentView,mContentViewHight,false);
                        animationUp.setDuration(500);
                    }
                    startAnimation(animationUp);
                }
            }, 0);

        }
        return isExpand;
    }



    public ViewGroup getHandleView() {
        return mHandleView;
    }

    public ViewGroup getContentView() {
        return mContentView;
    }
}
