/*
 * Popup tip shown below an anchor view, with a text and a tappable arrow image, that slides in
 * when shown and slides out before it closes. showAsDropDown records the popup height as the slide
 * offset, which dismiss reuses for the exit animation, and the real PopupWindow dismiss runs only
 * once the animation time has passed. A caller's dismiss listener is only stored; the inner
 * listener registered once in init forwards to it. Clicking the arrow runs the caller's listener
 * and then dismisses.
 */
package com.caldalor.gcs.gcsfoudation.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.gcsfoudation.R;
import com.caldalor.gcs.gcsfoudation.utils.AnimationUtils;

public class InteractiveTips extends PopupWindow {
    private View mContentView;
    private TextView mTextView;
    private ImageView mImageView;
    private View.OnClickListener mListener;
    private int mHeight;
    private Context mContext;
    private OnDismissListener mOnDismissListener;
    private ViewGroup mParentView;
    private int mOffsetY;

    public InteractiveTips(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        // The same pixel height sizes the popup and sets the slide distance.
        mHeight = context.getResources().getDimensionPixelOffset(R.dimen.tips_height);
        LayoutInflater inflater = LayoutInflater.from(context);

        mContentView = inflater.inflate(R.layout.tips_layout_interact, null);

        mTextView = (TextView) mContentView.findViewById(R.id.tv_tips);
        mImageView = (ImageView) mContentView.findViewById(R.id.img_arrow);

        setContentView(mContentView);
        setHeight(mHeight);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A fully transparent color drawable, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        // Without focus or outside touch the tip stays until the arrow or dismiss closes it.
        setFocusable(false);
        setOutsideTouchable(false);

        // Registered on the superclass because this class's own setOnDismissListener only stores
        // the caller's listener.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClick(view);
                }
                // The caller's listener runs before the exit animation starts.
                dismiss();
            }
        });
    }

    public void setTips(String tips) {
        mTextView.setText(tips);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void dismiss() {
        // Slides up by the recorded offset: with a tip height of 120 px the content moves to -120
        // over 2000 ms. Before any show the offset is 0.
        getContentView().startAnimation(AnimationUtils.createUpOutAnimation(getContentView().getContext(), (0 - mOffsetY), NormalTips.TIPS_ANIM_DURATION));
        // 等退出动画结束后再真正关闭弹窗
        ThreadUtils.getUiThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InteractiveTips.super.dismiss();
            }
        }, NormalTips.TIPS_ANIM_DURATION);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Stored for dismiss, which slides the content back by the same distance.
        mOffsetY = mHeight;
        getContentView().startAnimation(AnimationUtils.createDownInAnimation(anchor.getContext(), (0 - mOffsetY), NormalTips.TIPS_ANIM_DURATION));
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    /**
     * A null anchor shows nothing; a tip made here has no click listener, so only the arrow or
     * dismiss closes it.
     */
    public static void showTipsView(Context context, View anchor, String tip) {
        if (anchor != null) {
            InteractiveTips tipsView = new InteractiveTips(context);
            tipsView.setTips(tip);
            tipsView.showAsDropDown(anchor);
        }
    }
}
