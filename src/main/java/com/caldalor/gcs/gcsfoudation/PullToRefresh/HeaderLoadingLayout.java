/*
 * Provides a pull-to-refresh header with a flipping arrow, hint text, last-update label and an
 * animation that plays while refreshing. The superclass constructor inflates the layout first,
 * then init looks up views in it and builds two arrow rotations. LoadingLayout.setState routes
 * each state change here. Releasing flips the arrow up, pulling back after that flips it down, and
 * refreshing hides the arrow and plays the animations. onRefreshingEnd stops them and shows a
 * success or failure hint.
 */
package com.caldalor.gcs.gcsfoudation.PullToRefresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldalor.gcs.gcsfoudation.R;

public class HeaderLoadingLayout extends LoadingLayout {
	private TextView mHintTextView, mHeaderTimeView, mHeaderTimeViewTitle;
	/** 展示动画的图片 */
	private ImageView mAnimalImageView;
	/** 动画Drawable */
	private AnimationDrawable mPicAnim;
	private ImageView mArrowImageView;

	private RelativeLayout mHeaderContainer;

	private Context mContext;

	private Animation mRotateUpAnim, mRotateDownAnim;

	/**
	 * Length in milliseconds of each arrow flip.
	 */
	private static final int ROTATE_ANIM_DURATION = 150;

	private void init(Context context) {
		mHeaderContainer = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
		mArrowImageView = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
		mHintTextView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
		mHeaderTimeView = (TextView) findViewById(R.id.pull_to_refresh_header_time);
		mHeaderTimeViewTitle = (TextView) findViewById(R.id.pull_to_refresh_last_update_time_text);

		float pivotValue = 0.5f;
		float toDegree = -180f;

		// Turns 0 to -180 degrees about the arrow's own center (half its width and height);
		// fill-after holds the end angle once the animation ends.
		mRotateUpAnim = new RotateAnimation(0.0f, toDegree, Animation.RELATIVE_TO_SELF, pivotValue,
				Animation.RELATIVE_TO_SELF, pivotValue);
		mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateUpAnim.setFillAfter(true);
		// Reverse flip from -180 back to 0 degrees, also held at its end.
		mRotateDownAnim = new RotateAnimation(toDegree, 0.0f, Animation.RELATIVE_TO_SELF, pivotValue,
				Animation.RELATIVE_TO_SELF, pivotValue);
		mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateDownAnim.setFillAfter(true);
		
		mAnimalImageView = (ImageView) findViewById(R.id.pull_to_refresh_header_animimg);
		// Assumes the layout's image drawable is an AnimationDrawable.
		mPicAnim = (AnimationDrawable) mAnimalImageView.getDrawable();
	}

	public HeaderLoadingLayout(Context context) {
		super(context);
		mContext = context;
		init(context);
	}

	public HeaderLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	@Override
	protected View createLoadingView(Context context, AttributeSet attrs) {
		return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_info,
				null);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		// A null or empty label hides the title but keeps its space (INVISIBLE); the time view
		// still receives the label.
		mHeaderTimeViewTitle.setVisibility(TextUtils.isEmpty(label) ? View.INVISIBLE : View.VISIBLE);
		mHeaderTimeView.setText(label);
	}
	
	@Override
	public void setAnimDrable(int resid) {
		
	}

	@Override
	public void initTips(Context context) {

	}

	@Override
	protected void onStateChanged(State curState, State oldState) {
		// The arrow is made visible before dispatch so that onRefreshing, called inside super, can
		// hide it again.
		mArrowImageView.setVisibility(View.VISIBLE);
		super.onStateChanged(curState, oldState);
	}

	@Override
	protected void onReset() {
		// Clearing drops the held rotation, returning the arrow to its unrotated position.
		mArrowImageView.clearAnimation();
		mHintTextView.setText("下拉可以刷新");
	}

	@Override
	protected void onReleaseToRefresh() {
		mArrowImageView.clearAnimation();
		mArrowImageView.startAnimation(mRotateUpAnim);
		mHintTextView.setText("松开后刷新");
	}

	@Override
	protected void onPullToRefresh() {
		// Flip back only when coming from RELEASE_TO_REFRESH; from RESET or NONE the arrow is
		// already unrotated.
		if (State.RELEASE_TO_REFRESH == getPreState()) {
			mArrowImageView.clearAnimation();
			mArrowImageView.startAnimation(mRotateDownAnim);
		}
		mHintTextView.setText("下拉可以刷新");
	}

	@Override
	protected void onRefreshing() {
		mArrowImageView.clearAnimation();
		mArrowImageView.setVisibility(View.INVISIBLE);
		mAnimalImageView.setVisibility(View.VISIBLE);
		mPicAnim.start();
		// Loaded on each refresh; the linear interpolator runs R.anim.tip at constant speed.
		Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.tip);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		mAnimalImageView.startAnimation(operatingAnim);
		mHintTextView.setText("正在刷新中");
	}

	@Override
	public int getContentSize() {
		// Before layout the height is 0, so fall back to 60dp; at density 1.5 that is 90 pixels.
		if (mHeaderContainer != null && mHeaderContainer.getHeight() > 0) {
			return mHeaderContainer.getHeight();
		}
		return (int) (60 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onRefreshingEnd(boolean updateSuccess) {
		// Undoes each step of onRefreshing and shows the arrow again for the next pull.
		mPicAnim.stop();
		mAnimalImageView.clearAnimation();
		mAnimalImageView.setVisibility(View.INVISIBLE);
		mArrowImageView.setVisibility(View.VISIBLE);
		mHintTextView.setText(updateSuccess ? "更新成功!" : "更新失败!");
	}

	@Override
	public void hideTipTv() {
		
	}

	@Override
	public void hideTimeTv() {
		
	}

	@Override
	public void setHeadBgColor(int drawable) {
		
	}

	@Override
	public void setFootBgColor(int drawable) {
		
	}
	/**
	 * Sets on the view a copy of a bitmap resource rotated by the given degrees, with filtering
	 * on. The cast requires the resource to be a BitmapDrawable.
	 */
	private void setImagRotate(ImageView view, int source, int angle)
	{
		Matrix matrix = new Matrix();
		Bitmap mBitmap = ((BitmapDrawable) getResources().getDrawable(source)).getBitmap();
		matrix.setRotate(angle);  
		mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
		view.setImageBitmap(mBitmap);
	}
}
