/*
 * Popup window that animates the height of one chosen view. Each show method opens the popup and
 * then grows that view from 0 to a fixed or measured height. dismiss shrinks the view back to 0
 * before the real dismissal. All animations share one ValueAnimator, so starting one cancels the
 * other, and a flag keeps repeated dismiss calls from restarting the collapse.
 */
package com.jalvirex.android.quotation.fragments.optional;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 展开、收起带动画的弹窗：显示时把动画 View 的高度从0展开到它的内容高度，
 * 关闭时先收起到0再真正关闭。
 */
public class ExpandAndCollapseAnimPopupWindow extends PopupWindow {

    /** 做展开收起动画的 View */
    private View mAnimView;
    /** 展开后的高度，小于等于0时在显示时测量 */
    private int mAnimHeight;
    /** 动画时长 ms */
    private int mDuration;
    private ValueAnimator mAnimator;
    private boolean mCollapsing;

    public ExpandAndCollapseAnimPopupWindow(Context context) {
        super(context);
    }

    public ExpandAndCollapseAnimPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * 设置动画 View，展开高度在显示时按内容测量
     */
    public void setAnimationView(View view, int duration) {
        setAnimationView(view, 0, duration);
    }

    /**
     * 设置动画 View 和展开后的高度（像素）
     */
    public void setAnimationView(View view, int height, int duration) {
        mAnimView = view;
        mAnimHeight = height;
        mDuration = duration;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        expand();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        expand();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        expand();
    }

    @Override
    public void dismiss() {
        // Without an animation view, or when the popup is not showing, there is nothing to
        // animate, so it closes at once.
        if (mAnimView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (mCollapsing) {
            return;
        }
        mCollapsing = true;
        // Starts from the current height; before layout the height is 0, so the target height is
        // used instead.
        int from = mAnimView.getHeight() > 0 ? mAnimView.getHeight() : getTargetHeight();
        startAnim(from, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mCollapsing = false;
                // Calls PopupWindow's own dismiss directly, since this class's dismiss would start
                // another collapse.
                ExpandAndCollapseAnimPopupWindow.super.dismiss();
                // Back to its own height, so the next show measures and expands it again.
                setAnimHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    private void expand() {
        if (mAnimView == null) {
            return;
        }
        mCollapsing = false;
        // If a collapse is running, startAnim drops its listener before cancelling it, so that old
        // animation no longer dismisses the popup.
        startAnim(0, getTargetHeight(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimHeight <= 0) {
                    // A measured height is only a snapshot, so the view returns to WRAP_CONTENT to
                    // follow later content changes; a fixed height stays.
                    setAnimHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });
    }

    private int getTargetHeight() {
        if (mAnimHeight > 0) {
            return mAnimHeight;
        }
        int width = mAnimView.getWidth();
        // With a known width the content is measured at exactly that width; the height is
        // unconstrained, so the full content height comes back.
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mAnimView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return mAnimView.getMeasuredHeight();
    }

    private void startAnim(int from, int to, Animator.AnimatorListener listener) {
        if (mAnimator != null) {
            // Listeners are removed before cancel because cancel still fires onAnimationEnd, which
            // for a collapse would dismiss the popup.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(from, to);
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAnimHeight((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(listener);
        // Sets the start height before starting, so the first frame already uses it.
        setAnimHeight(from);
        mAnimator.start();
    }

    private void setAnimHeight(int height) {
        ViewGroup.LayoutParams params = mAnimView.getLayoutParams();
        // A view with no layout params is left unchanged.
        if (params == null) {
            return;
        }
        params.height = height;
        mAnimView.setLayoutParams(params);
    }
}
