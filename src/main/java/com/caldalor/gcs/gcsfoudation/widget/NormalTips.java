/*
 * Tip bar inserted into a parent ViewGroup that slides down into view, stays a while, then slides
 * up and is removed, driven by a LayoutTransition it installs on that parent. setParentView saves
 * the parent's current transition and installs this one, so it must run before the tip is added,
 * as addTipsView does. The APPEARING animation's end starts a countdown; the handler then removes
 * the tip, which runs the DISAPPEARING animation, and that animation's end has the handler put the
 * parent's previous transition back. With the constants below a tip slides in for 2000 ms, stays
 * 3000 ms and slides out for 2000 ms, about 7000 ms in all.
 */
package com.caldalor.gcs.gcsfoudation.widget;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caldalor.gcs.gcsfoudation.R;

public class NormalTips extends FrameLayout {

    /**
     * Message codes used only to tell the two handler cases apart.
     */
    private static final int MSG_REMOVE_TIPS = 8;
    private static final int MSG_RESET_LAYOUT_TRANSITION = 9;
    /**
     * Also used by the popup tips in this package for their slide animations.
     */
    public static final int TIPS_ANIM_DURATION = 2000;
    /**
     * Stay time in milliseconds, counted from the end of the slide-in.
     */
    private static final int TIPS_CONTINUE_DURATION = 3000;

    private LayoutTransition mLayoutTransition;
    private TextView mTextView;
    private ViewGroup mParent;
    //父布局原有的layoutTransition
    private LayoutTransition mParentPrevLayoutTransition = null;
    /**
     * Bound to the main looper, so removal and the transition reset run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // If setParentView was never called there is no parent to remove from, and the message
            // is ignored.
            if (msg.what == MSG_REMOVE_TIPS && mParent != null) {
                mParent.removeView(NormalTips.this);
            } else if (msg.what == MSG_RESET_LAYOUT_TRANSITION) {
                // Restores the parent's earlier transition when a different one is now set. If the
                // parent had none, its transition is cleared again.
                if (mParentPrevLayoutTransition != mParent.getLayoutTransition()) {
                    mParent.setLayoutTransition(mParentPrevLayoutTransition);
                }
            }
        }
    };

    public NormalTips(@NonNull Context context) {
        super(context);
        init();
    }

    public NormalTips(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NormalTips(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // The layout is inflated straight into this FrameLayout.
        inflate(getContext(), R.layout.tips_layout_normal, this);

        mTextView = (TextView) findViewById(R.id.tv_tips);
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.tips_height);

        //为了刚加载动画的时候是tips是从上而下出现的，需要先加上view然后再将translation置为height，最后平滑得到0.
        mLayoutTransition = new LayoutTransition();
        // The target is null because the transition applies the animator to each appearing view; a
        // 100 px tip height starts the tip at translationY -100 and ends at 0.
        Animator appearAnim = ObjectAnimator.ofFloat(null, "translationY", -height, 0);
        appearAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The stay time begins only once the slide-in is over.
                startCountDown();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mLayoutTransition.setAnimator(LayoutTransition.APPEARING, appearAnim);

        // Mirrors the slide-in: from its slot up by one tip height.
        Animator disappearAnim = ObjectAnimator.ofFloat(null, "translationY", 0, -height);
        disappearAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The reset is posted, so it runs after this callback returns instead of inside
                // the transition's own end handling.
                mHandler.sendEmptyMessage(MSG_RESET_LAYOUT_TRANSITION);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mLayoutTransition.setAnimator(LayoutTransition.DISAPPEARING, disappearAnim);


        // These properties let siblings shifted by the tip's arrival or removal animate their
        // bounds and scroll; the transition fills in each sibling's real start and end values.
        PropertyValuesHolder left = PropertyValuesHolder.ofInt("left", 0, 1);
        PropertyValuesHolder top = PropertyValuesHolder.ofInt("top", 0, 1);
        PropertyValuesHolder right = PropertyValuesHolder.ofInt("right", 0, 1);
        PropertyValuesHolder bottom = PropertyValuesHolder.ofInt("bottom", 0, 1);
        PropertyValuesHolder scrollX = PropertyValuesHolder.ofInt("scrollX", 0, 1);
        PropertyValuesHolder scrollY = PropertyValuesHolder.ofInt("scrollY", 0, 1);


        //CHANGE_APPEARING 与 CHANGE_DISAPPEARING 使用同一组属性动画
        Animator changeAppearAnim = ObjectAnimator.ofPropertyValuesHolder(null, left, top, right,
                bottom, scrollX, scrollY);
        // Cloned so the two change types never share one Animator instance.
        Animator changeDisappearAnim = changeAppearAnim.clone();
        mLayoutTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, changeAppearAnim);
        mLayoutTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, changeDisappearAnim);

        // Every one of the four animations takes 2000 ms.
        mLayoutTransition.setDuration(TIPS_ANIM_DURATION);

        // Zero delays make the tip slide in while its siblings shift, and make siblings close the
        // gap while the tip slides out, instead of one waiting for the other.
        mLayoutTransition.setStartDelay(LayoutTransition.APPEARING, 0);
        mLayoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);

    }

    /**
     * Call once per tip and before it is added: a second call would save this tip's own transition
     * as the previous one.
     */
    public void setParentView(ViewGroup parent) {
        mParent = parent;
        mParentPrevLayoutTransition = parent.getLayoutTransition();
        mParent.setLayoutTransition(mLayoutTransition);
    }

    public void setTips(String tips) {
        mTextView.setText(tips);
    }

    private void startCountDown() {

        // Three seconds after the slide-in ends, the handler removes the tip, which starts the
        // slide-out.
        mHandler.sendEmptyMessageDelayed(MSG_REMOVE_TIPS, TIPS_CONTINUE_DURATION);
    }

    /**
     * A null parent does nothing; index follows ViewGroup.addView, so -1 appends the tip at the
     * end.
     */
    public static void addTipsView(ViewGroup parent, int index, String tip) {
        if (parent != null) {
            NormalTips tipsView = new NormalTips(parent.getContext());
            tipsView.setParentView(parent);
            tipsView.setTips(tip);
            parent.addView(tipsView, index);
        }
    }
}
