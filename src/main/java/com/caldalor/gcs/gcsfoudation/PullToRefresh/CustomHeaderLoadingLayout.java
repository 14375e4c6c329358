/*
 * Provides a pull-to-refresh header that shows a randomly picked tip string and a frame animation.
 * The superclass constructor calls createLoadingView first, which picks one of two layouts from
 * the header_type attribute. init then looks up views in that inflated layout and chooses a tip
 * index. Each pull starts the animation and shows the current tip, reset stops the animation, and
 * the end of a refresh picks a new index for the next pull.
 */
package com.caldalor.gcs.gcsfoudation.PullToRefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldalor.gcs.gcsfoudation.R;

import java.util.Random;

public class CustomHeaderLoadingLayout extends LoadingLayout {
	/**
	 * Bound passed to nextInt when choosing a tip index.
	 */
	private int mTipsSize = 1;
	private int mTipsIndex = 0;
	private String[] mTipsArray;
	/** 展示动画的图片 */
	private ImageView mAnimalImageView;

	private TextView mTipsTextView;
	/** 动画Drawable */
	private AnimationDrawable mAnimationDrawable;
	private ViewGroup mHeaderContainer;

	private Context mContext;

	private Random mRandom;
	/**
	 * Set inside createLoadingView, which runs during the superclass constructor; having no
	 * initializer keeps that value from being overwritten when this class's field initializers run
	 * afterwards.
	 */
	private int mLayoutId;
	//默认，板块
	public static final int TYPE_HEADER_REFRESH_PLATE = 0;
	//全局
	public static final int TYPE_HEADER_REFRESH_GLOBAL = 1;

	public CustomHeaderLoadingLayout(Context context) {
		super(context);
		init(context);
	}

	public CustomHeaderLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomHeaderLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		initTips();
		mHeaderContainer = (ViewGroup) findViewById(R.id.pull_to_refresh_header_container);
		mTipsTextView = (TextView) findViewById(R.id.tx_refresh_content);
		mTipsTextView.setText(mTipsArray[mTipsIndex]);

		mAnimalImageView = (ImageView) findViewById(R.id.img_refresh_anim);
		// Assumes the layout's image drawable is an AnimationDrawable; setAnimDrable can replace
		// it later.
		mAnimationDrawable = (AnimationDrawable) mAnimalImageView.getDrawable();
	}

	/**
	 * 加载刷新提示语
	 */
	private void initTips() {
		mRandom = new Random();// 随机数
		try {
			mTipsArray = mContext.getResources()
					.getStringArray(R.array.hq_ref_tip_strings);
		} catch (Exception ex) {
			// If the string array cannot be loaded, a single built-in tip is used instead.
			mTipsArray = new String[] { "下拉刷新" };
		}
		mTipsSize = mTipsArray.length;
		// Example: with 5 tips, nextInt(5) yields 0 to 4, always a valid index into mTipsArray.
		mTipsIndex = mRandom.nextInt(mTipsSize);
	}

	@Override
	protected View createLoadingView(Context context, AttributeSet attrs) {
		// The plate layout stays in use when attrs is null, the attribute is absent, or its value
		// is neither 0 nor 1.
		mLayoutId = R.layout.pull_to_refresh_header_plate;
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.pulltorefresh);
			if (ta.hasValue(R.styleable.pulltorefresh_header_type)) {
				int headType = ta.getInt(R.styleable.pulltorefresh_header_type, TYPE_HEADER_REFRESH_PLATE);
				switch (headType) {
					case TYPE_HEADER_REFRESH_PLATE:
						mLayoutId = R.layout.pull_to_refresh_header_plate;
						break;
					case TYPE_HEADER_REFRESH_GLOBAL:
						mLayoutId = R.layout.pull_to_refresh_header_global;
						break;
					default:
						break;
				}
			}
			ta.recycle();
		}
		// Inflated without a parent; LoadingLayout.init adds it with full width and wrapped
		// height.
		return LayoutInflater.from(context).inflate(mLayoutId, null);
	}

	@Override
	public void setAnimDrable(int resid) {
		AnimationDrawable animDrawable = null;
		try {
			// A missing resource or one that is not an AnimationDrawable leaves animDrawable null,
			// so the current animation is kept.
			animDrawable = (AnimationDrawable) getResources().getDrawable(resid);
		} catch (Exception ex) {
			
		}
				
		if (animDrawable != null) {
			mAnimationDrawable = animDrawable;

			if (mAnimalImageView != null)
				mAnimalImageView.setImageDrawable(animDrawable);
		}
	}

	@Override
	public void initTips(Context context) {
	}

	@Override
	public int getContentSize() {
		if (mHeaderContainer != null && mHeaderContainer.getHeight() > 0) {
			return mHeaderContainer.getHeight();
		}
		// Before layout the height is 0, so fall back to 60dp; at density 2.0 that is 120 pixels.
		return (int) (60 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onReset() {
		if (null != mAnimationDrawable)
			mAnimationDrawable.stop();
	}

	@Override
	protected void onPullToRefresh() {
		if (null != mAnimationDrawable) {
			mAnimationDrawable.start();
		}
		mTipsTextView.setText(mTipsArray[mTipsIndex]);
	}

	@Override
	protected void onRefreshingEnd(boolean updateSuccess) {
		// Chooses the tip for the next pull; it may repeat the previous one.
		mTipsIndex = mRandom.nextInt(mTipsSize);
	}

	@Override
	public void hideTipTv() {
		if (mTipsTextView != null) {
			mTipsTextView.setVisibility(View.GONE);
		}
	}

	@Override
	public void hideTimeTv() {

	}

	@Override
	public void setHeadBgColor(int drawable) {
		mHeaderContainer.setBackgroundColor(drawable);
	}

	@Override
	public void setFootBgColor(int drawable) {

	}

	@Override
	public void setColor(int drawable, int textcolor) {
		if (mHeaderContainer != null)
			mHeaderContainer.setBackgroundColor(drawable);
		mTipsTextView.setTextColor(Color.parseColor("#ffffff"));
	}

	@Override
	public void setHeadHeight(int height) {
		// A zero height leaves the layout unchanged; the cast requires the container's params to
		// be MarginLayoutParams.
		if (mHeaderContainer != null && height != 0) {
			ViewGroup.MarginLayoutParams mlayoutparams =
					(ViewGroup.MarginLayoutParams) mHeaderContainer.getLayoutParams();
			mlayoutparams.height = height;
			mHeaderContainer.setLayoutParams(mlayoutparams);
		}
	}

}
