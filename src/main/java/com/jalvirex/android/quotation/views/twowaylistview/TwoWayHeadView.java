/*
 * Builds a horizontally scrolling header row of column titles on top of TwoWayScrollView. init
 * reads the text colour and size, adds one horizontal LinearLayout as the cell holder, and
 * prepares three 10 dp sort arrows. setTextViews fills that holder with "--" placeholders or with
 * one titled cell per bean, and sortable columns get the neutral arrow. Each changeIcon tap moves
 * the selection or cycles its arrow, and returns the sort state. Columns share one fixed width, so
 * the content width is that width times the column count.
 */
package com.jalvirex.android.quotation.views.twowaylistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aqf.bean.alllistui.TwoWayHeadBean;

import com.jalvirex.android.quotation.R;

import java.util.ArrayList;

public class TwoWayHeadView extends TwoWayScrollView {
	private Context context;
	private LinearLayout mTextViewRoot;
	private TextView[] mTextViews;

	/**
	 * Only the value mod 3 matters: 0 neutral, 1 up, 2 down.
	 */
	private int sortType = 2;

	/**
	 * Column width in pixels, from 88 dp.
	 */
	private float tvDpWiFdth;

	/**
	 * Column count; 5 placeholders until setTextViews gets beans.
	 */
	private int tvSize;

	private int width;

	private int textColor = 0xFF000000;
	/**
	 * Pixels, applied with COMPLEX_UNIT_PX; stays 15 without attributes, defaults to 13 when
	 * attributes exist but lack the value.
	 */
	private float textSize = 15;

	private Drawable changeUp;
	private Drawable changeDown;
	private Drawable changeDef;

	private int nowSelcetIndex;
	/**
	 * -1 means no column has been selected yet.
	 */
	private int beforeSelectIndex = -1;
	ArrayList<TwoWayHeadBean> valueBeens;

	public TwoWayHeadView(Context context) {
		super(context);
		this.context = context;
		init(null);
		setTextViews(null);
	}

	public TwoWayHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(attrs);
		setTextViews(null);

	}

	public TwoWayHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(attrs);
		setTextViews(null);

	}

	private void init(AttributeSet attrs) {

		try {
			// At density 2 this gives 176.5, truncated to 176 wherever it is cast to int.
			tvDpWiFdth = dp2px(88);

		} catch (Exception e) {

			tvDpWiFdth = dp2px(80);
		}

		if (attrs != null) {
			try {

				TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TwoWayHeadView);
				textColor = array.getColor(R.styleable.TwoWayHeadView_headTextColor, 0xFF000000);

				// getDimension already returns pixels, which matches the px unit used in
				// setTextSize.
				textSize = array.getDimension(R.styleable.TwoWayHeadView_headTextSize, 13);

				array.recycle();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// Set here so the constructor's setTextViews(null) builds five placeholder cells.
		tvSize = 5;
		setFocusable(false);

		setHorizontalScrollBarEnabled(false);

		mTextViewRoot = new LinearLayout(context);

		mTextViewRoot.setOrientation(LinearLayout.HORIZONTAL);

		mTextViewRoot.setFocusable(false);

		addView(mTextViewRoot);

		changeUp = context.getResources().getDrawable(R.drawable.theme_def_common_functionbar_arrow_up);
		changeDown = context.getResources().getDrawable(R.drawable.theme_def_common_functionbar_arrow_down);
		changeDef = context.getResources().getDrawable(R.drawable.theme_def_common_functionbar_arrow_nomal);

		// Compound drawables need bounds before setCompoundDrawables, or they draw nothing.
		changeUp.setBounds(1, 1, (int) dp2px(10), (int) dp2px(10));
		changeDown.setBounds(1, 1, (int) dp2px(10), (int) dp2px(10));
		changeDef.setBounds(1, 1, (int) dp2px(10), (int) dp2px(10));

	}

	/**
	 * Null or empty input rebuilds tvSize "--" cells and leaves valueBeens unchanged. Otherwise it
	 * stores the list, sets tvSize to its size and wraps each title in a right-aligned
	 * RelativeLayout of column width. Cells are recreated, but sortType and beforeSelectIndex
	 * carry over.
	 */
	public void setTextViews(ArrayList<TwoWayHeadBean> valueBeens1) {

		if (valueBeens1 == null || valueBeens1.size() == 0) {
			mTextViews = new TextView[tvSize];

			mTextViewRoot.removeAllViews();

			for (int i = 0; i < tvSize; i++) {
				TextView itemTv = new TextView(context);
				itemTv.setText("--");

				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams((int) tvDpWiFdth, LinearLayout.LayoutParams.WRAP_CONTENT);

				layoutParam.gravity = Gravity.CENTER;

				itemTv.setLayoutParams(layoutParam);

				itemTv.setGravity(Gravity.CENTER);
				itemTv.setTextColor(textColor);
				itemTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

				mTextViewRoot.addView(itemTv);

				mTextViews[i] = itemTv;

			}
		}

		else {

			valueBeens = valueBeens1;

			tvSize = valueBeens1.size();
			mTextViewRoot.removeAllViews();
			mTextViews = new TextView[tvSize];

			for (int i = 0; i < tvSize; i++) {
				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams((int) tvDpWiFdth, LinearLayout.LayoutParams.WRAP_CONTENT);

				RelativeLayout layout = new RelativeLayout(context);

				layout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				layout.setLayoutParams(layoutParam);

				RelativeLayout.LayoutParams tvParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);
				tvParam.setMargins(0, 0, (int) dp2px(15), 0);

				TextView itemTv = new TextView(context);
				itemTv.setText(valueBeens1.get(i).getName());

				itemTv.setGravity(Gravity.CENTER);
				itemTv.setLayoutParams(tvParam);
				itemTv.setTextColor(textColor);
				itemTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

				// A positive isCanSort() marks the column sortable, so it starts with the neutral
				// arrow.
				if (valueBeens1.get(i).isCanSort() > 0)
					itemTv.setCompoundDrawables(null, null, changeDef, null);

				layout.addView(itemTv);

				mTextViewRoot.addView(layout);

				mTextViews[i] = itemTv;

			}

		}

	}

	/**
	 * Adds 0.5 so a later int cast rounds to nearest instead of truncating.
	 */
	private float dp2px(float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return dpValue * scale + 0.5f;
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

	/**
	 * Resets the previous column to neutral. A repeat tap on the same column advances sortType,
	 * and a tap on a new column starts at up. Tapping column 2 gives up (1), again down (2), again
	 * neutral (0), again up (1). selcetIndex must be below the current cell count.
	 */
	public int changeIcon(int selcetIndex) {

		nowSelcetIndex = selcetIndex;

		// The bound check covers setTextViews having rebuilt with fewer cells since the last
		// selection.
		if (beforeSelectIndex != -1 && beforeSelectIndex < mTextViews.length) {

			mTextViews[beforeSelectIndex].setCompoundDrawables(null, null, changeDef, null);
		}

		if (beforeSelectIndex == selcetIndex) {
			sortType++;
			if (sortType % 3 == 0)
				mTextViews[selcetIndex].setCompoundDrawables(null, null, changeDef, null);

			else if (sortType % 3 == 1) {

				mTextViews[selcetIndex].setCompoundDrawables(null, null, changeUp, null);

			}

			else if (sortType % 3 == 2) {
				mTextViews[selcetIndex].setCompoundDrawables(null, null, changeDown, null);

			}
		}

		else {

			mTextViews[selcetIndex].setCompoundDrawables(null, null, changeUp, null);
			sortType = 1;

		}

		beforeSelectIndex = selcetIndex;

		return sortType % 3;

	}

	public int getSortType() {
		return sortType % 3;
	}

	public int getTextViewSize() {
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

	/**
	 * valueBeens is set only once setTextViews has received a non-empty list.
	 */
	public TwoWayHeadBean getHeadValueBean(int index) {

		return valueBeens.get(index);
	}

	public TwoWayScrollView getScrollView() {
		return this;
	}

	public LinearLayout getmTextViewRoot() {

		return mTextViewRoot;
	}

	/**
	 * Width is truncated before multiplying: 176.5 px becomes 176, times 5 columns is 880.
	 */
	public float getContentWidthPx() {

		return (int) tvDpWiFdth * tvSize;
	}

}
