/*
 * Shows one data row as a strip of fixed-width cells that scrolls sideways. It is an
 * InterceptScrollContainer wrapping its own TwoWayScrollView, which holds a horizontal
 * LinearLayout of TextViews. The container intercepts all touches, so a plain touch listener
 * passes each event on to the inner scroll view. setTextViews fills the cells from beans, using
 * each bean's text and colour, or falls back to "--" placeholders. The cell width of 88 dp and the
 * 15 dp right spacing match the header cells.
 */
package com.jalvirex.android.quotation.views.twowaylistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import aqf.bean.TwoWayItemOnceBean;

import com.jalvirex.android.quotation.R;

import java.util.List;

public class TwoWayItemView extends InterceptScrollContainer {
	private Context context;
	private LinearLayout mTextViewRoot;
	private TextView[] mTextViews;

	private float tvDpWiFdth;

	private int tvSize;

	private int width;
	private TwoWayScrollView mHScrollView;
	/**
	 * Held in sp for setTextSize(float); stays 0 when built without attributes.
	 */
	private float textSize;

	public TwoWayItemView(Context context) {
		super(context);
		this.context = context;
		init(null);
		initLis();
		setTextViews(null);
	}

	private void init(AttributeSet attrs) {

		try {
			tvDpWiFdth = dp2px(88);

		} catch (Exception e) {

			tvDpWiFdth = dp2px(80);
		}
		if (attrs != null) {
			try {

				TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TwoWayItemView);

				float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
				// The pixel dimension divided by scaledDensity gives sp; the default 15 *
				// scaledDensity gives 15 sp.
				textSize = array.getDimension(R.styleable.TwoWayItemView_itemTextSize, 15 * scaledDensity) / scaledDensity;

				array.recycle();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// Six placeholder columns until real data arrives.
		tvSize = 6;

		ViewGroup.LayoutParams rootParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(rootParam);
		mHScrollView = new TwoWayScrollView(context);

		LinearLayout.LayoutParams hsrollView = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		hsrollView.gravity = Gravity.CENTER_VERTICAL;
		mHScrollView.setLayoutParams(hsrollView);

		mHScrollView.setHorizontalScrollBarEnabled(false);

		mTextViewRoot = new LinearLayout(context);

		FrameLayout.LayoutParams textRoot = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		mTextViewRoot.setLayoutParams(textRoot);

		mTextViewRoot.setOrientation(LinearLayout.HORIZONTAL);

		mHScrollView.addView(mTextViewRoot);

		addView(mHScrollView);

	}

	/**
	 * Children never get events directly because onInterceptTouchEvent returns true, so this
	 * listener forwards each one to the inner scroll view. Returning false lets dispatch go on to
	 * this container's onTouchEvent, which drives the click and long-press callbacks.
	 */
	private void initLis() {

		this.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				mHScrollView.onTouchEvent(event);

				return false;
			}

		});

	}

	/**
	 * Null or empty input gives tvSize "--" cells; otherwise tvSize becomes the list size with one
	 * right-aligned cell per bean.
	 */
	public void setTextViews(List<TwoWayItemOnceBean> twoWayItemList) {

		if (twoWayItemList == null || twoWayItemList.size() == 0) {
			mTextViews = new TextView[tvSize];

			mTextViewRoot.removeAllViews();

			for (int i = 0; i < tvSize; i++) {
				TextView itemTv = new TextView(context);
				itemTv.setText("--");

				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams((int) tvDpWiFdth, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParam.gravity = Gravity.CENTER;
				itemTv.setLayoutParams(layoutParam);
				itemTv.setGravity(Gravity.CENTER);
				itemTv.setTextSize(textSize);
				mTextViewRoot.addView(itemTv);

				mTextViews[i] = itemTv;

			}
		}

		else {
			tvSize = twoWayItemList.size();

			mTextViewRoot.removeAllViews();
			mTextViews = new TextView[tvSize];

			// One LayoutParams instance is shared by every cell in this branch, so changing it
			// affects all cells.
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams((int) tvDpWiFdth, LinearLayout.LayoutParams.WRAP_CONTENT);

			for (int i = 0; i < tvSize; i++) {
				TextView itemTv = new TextView(context);

				// If a bean's setup throws, the exception is printed and the cell is still stored
				// in mTextViews, possibly without being added to the root.
				try {

					itemTv.setTextSize(textSize);
					TwoWayItemOnceBean twoWayItemOnceBean = twoWayItemList.get(i);

					String value1 = twoWayItemOnceBean.getValue1();
					itemTv.setText(value1);
					itemTv.setTextColor(twoWayItemOnceBean.getColor());

					layoutParam.gravity = Gravity.CENTER;
					itemTv.setLayoutParams(layoutParam);

					// Mirrors the 15 dp right margin on header titles.
					itemTv.setPadding(0, 0, (int) dp2px(15), 0);

					itemTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

					mTextViewRoot.addView(itemTv);

				} catch (Exception e) {
					e.printStackTrace();
				}
				mTextViews[i] = itemTv;

			}

		}

	}

	private float dp2px(float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;

		return dpValue * scale + 0.5f;
	}

	public TwoWayItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(attrs);
		initLis();
		setTextViews(null);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, r, b);
		width = this.getWidth();

	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
	}

	private int px2dp(float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public int textViewSize() {
		return tvSize;

	}

	/**
	 * Out-of-range index prints the exception and returns null.
	 */
	public TextView getTextView(int index) {

		TextView textView = null;
		try {
			textView = mTextViews[index];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return textView;
	}

	public TwoWayItemView getItemView() {

		return this;
	}

	/**
	 * 获取horizontaView
	 */
	public TwoWayScrollView getmHScrollView() {

		return mHScrollView;
	}

	/**
	 * 获取Item textView的Root
	 */
	public LinearLayout getmTextViewRoot() {

		return mTextViewRoot;
	}

}
