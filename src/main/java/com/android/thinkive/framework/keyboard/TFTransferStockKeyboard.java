/*
 * Builds a five-column, four-row numeric soft keyboard out of plain LinearLayouts and reports each
 * key press to a KeyboardEventListener as an integer code. The constructor runs a fixed sequence:
 * it creates the four row layouts with their keys, nests them under the root, attaches codes to
 * the keys as view tags, then walks the view tree to style each key and install touch handlers
 * that read those tags. Digit keys send their ASCII code and the other keys send negative codes,
 * all through onClick. Holding the delete key starts a background executor that posts the delete
 * code to a Handler every 80 ms until the finger lifts or the gesture is cancelled.
 */
package com.android.thinkive.framework.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.android.thinkive.framework.R;
import com.android.thinkive.framework.utils.ResourceUtil;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.android.thinkive.framework.view.RoundedCornerImageView;
import com.android.thinkive.framework.view.RoundedCornerTextView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click and long-click listener, but setOnLongClickListener(this) is installed
 * only on the delete image key, so only delete repeats when held.
 */
public class TFTransferStockKeyboard extends TFBaseKeyboard implements View.OnClickListener, View.OnLongClickListener {

	/** 根布局 **/
	private LinearLayout mRootLayout;

	private LinearLayout mNumLine1Layout; // 数字软键盘第一行
	private LinearLayout mNumLine2Layout; // 数字软键盘第二行
	private LinearLayout mNumLine3Layout; // 数字软键盘第三行
	private LinearLayout mNumLine4Layout; // 数字软键盘第四行

	/** 各行之间的间隙高度 **/
	private static int mLineLayoutPadding = 1;

	/** 键盘按键的间隙宽度（在同一行的情况下） **/
	private int mKeyGap = 1;

	/* 数字软键盘按键 */
	private RoundedCornerTextView button400;
	/**
	 * Rows are filled left to right; each key's code comes from initDefaultTagValue, not from its
	 * field name.
	 */
	private RoundedCornerTextView digit1Key;
	private RoundedCornerTextView digit2Key;
	private RoundedCornerTextView digit3Key;
	private RoundedCornerImageView mDelete; // 删除

	private RoundedCornerTextView button420;
	private RoundedCornerTextView digit4Key;
	private RoundedCornerTextView digit5Key;
	private RoundedCornerTextView digit6Key;
	private RoundedCornerTextView button83;

	private RoundedCornerTextView button430;
	private RoundedCornerTextView digit7Key;
	private RoundedCornerTextView digit8Key;
	private RoundedCornerTextView digit9Key;
	private RoundedCornerTextView button87;

	private RoundedCornerTextView mABC; // ABC
	private RoundedCornerTextView mHide; // 隐藏
	private RoundedCornerTextView digit0Key;
	private RoundedCornerTextView mConfirm; // 确认

	/** 软键盘事件回调接口 **/
	private KeyboardEventListener mActionListener;

	/**
	 * 每个键的ASCII码，默认键盘值
	 **/
	private int[] mASCIITagValue = new int[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

	/**
	 * Non-null only while the delete key is held: it is created in updateAddOrSubtract, then shut
	 * down and cleared in stopAddOrSubtract.
	 */
	private ScheduledExecutorService scheduledExecutor;

	/** 上下文 **/
	private Context mContext;

	/**
	 * Created on the thread that constructs the keyboard and bound to that thread's Looper, so
	 * repeat events posted from the executor thread reach the listener on that thread; msg.what
	 * carries the key code, e.g. -5 for delete.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int viewId = msg.what;
			if (mActionListener != null) {
				mActionListener.onKeyEvent(viewId);
			}
		}
	};

	/**
	 * All views are built eagerly here, so getView, show and hide can be called right after
	 * construction.
	 */
	public TFTransferStockKeyboard(Context context) {
		mContext = context;
		init();
	}

	/**
	 * After the base class applies the theme, the whole tree is walked again so every key re-reads
	 * the inherited color and drawable fields; each key's touch listener is replaced, since
	 * setOnTouchListener keeps only one.
	 */
	@Override
	public void setTheme(short theme) {
		super.setTheme(theme);
		setListenersAndOthers(mRootLayout);
	}

	/**
	 * Order matters: the rows must exist before layout() adds them to the root, and tags must be
	 * set before setListenersAndOthers, because initKey and initImageKey read each view's tag as
	 * an Integer.
	 */
	private void init() {
		createLine1Layout();
		createLine2Layout();
		createLine3Layout();
		createLine4Layout();

		layout();
		initDefaultTagValue();
		setListenersAndOthers(mRootLayout);
	}

	/**
	 * 布局结构如下： RootView（垂直布局） NumFunLineLayout（水平布局） NumLineLayout(垂直布局)
	 * NumLine1Layout NumLine2Layout NumLine3Layout NumLine4Layout
	 */
	private void layout() {
		// Root height is fixed from KeyboardManager.KEYBOARD_HEIGHT_IN_DP converted to pixels, and
		// the four rows share it.
		mRootLayout = new LinearLayout(mContext); // 根布局
		mRootLayout.setOrientation(LinearLayout.VERTICAL);
		mRootLayout.setBackgroundColor(sColorKeyboardBg);
		mRootLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				ScreenUtil.dpToPx(mContext, KeyboardManager.KEYBOARD_HEIGHT_IN_DP)));

		LinearLayout mNumLineLayout = new LinearLayout(mContext); // 数字键盘布局
		mNumLineLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		mNumLineLayout.setOrientation(LinearLayout.VERTICAL);

		// 填充数字键盘布局
		LinearLayout.LayoutParams numLine1Params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
		// Zero height plus weight 1 gives each of the four rows an equal share of the height left
		// after the 1 px gaps.
		numLine1Params.weight = 1f;
		numLine1Params.bottomMargin = mLineLayoutPadding;
		mNumLineLayout.addView(mNumLine1Layout, numLine1Params);

		LinearLayout.LayoutParams linesParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
		linesParams.weight = 1f;
		linesParams.bottomMargin = mLineLayoutPadding;
		// Rows 2 and 3 share one params object, so changing it affects both rows.
		mNumLineLayout.addView(mNumLine2Layout, linesParams);
		mNumLineLayout.addView(mNumLine3Layout, linesParams);

		// 最后一行没有底部间隙
		LinearLayout.LayoutParams numLine4Params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
		numLine4Params.weight = 1f;
		mNumLineLayout.addView(mNumLine4Layout, numLine4Params);

		// 填充根布局
		LinearLayout mNumFunLineLayout = new LinearLayout(mContext);
		mNumFunLineLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		mNumFunLineLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Top padding of one gap separates the first row from the root's upper edge.
		mNumFunLineLayout.setPadding(0, mLineLayoutPadding, 0, 0);

		int eachButtonWeight = 4;
		LinearLayout.LayoutParams numParams = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
		// The number column is the only child of this horizontal layout, so its weight of 4 is not
		// split with any sibling and the column takes the full width.
		numParams.weight = eachButtonWeight;

		mNumFunLineLayout.addView(mNumLineLayout, numParams);

		mRootLayout.addView(mNumFunLineLayout);
	}

	/**
	 * Digits get their ASCII codes, so digit1Key carries 49 and its label later becomes "1"; all
	 * other keys get negative codes that initKey maps to labels and that onClick forwards
	 * unchanged.
	 */
	private void initDefaultTagValue() {
		digit0Key.setTag(mASCIITagValue[0]);
		digit1Key.setTag(mASCIITagValue[1]);
		digit2Key.setTag(mASCIITagValue[2]);
		digit3Key.setTag(mASCIITagValue[3]);
		digit4Key.setTag(mASCIITagValue[4]);
		digit5Key.setTag(mASCIITagValue[5]);
		digit6Key.setTag(mASCIITagValue[6]);
		digit7Key.setTag(mASCIITagValue[7]);
		digit8Key.setTag(mASCIITagValue[8]);
		digit9Key.setTag(mASCIITagValue[9]);

		button400.setTag(-28);
		button420.setTag(-29);
		button430.setTag(-30);
		button83.setTag(-31);
		button87.setTag(-32);

		mABC.setTag(-7);
		mDelete.setTag(-5);
		mHide.setTag(-4);
		mConfirm.setTag(-3);

	}

	/**
	 * Recursive depth-first walk: nested layouts are descended into, text keys go to initKey and
	 * image keys to initImageKey, and any other view type is ignored.
	 */
	private void setListenersAndOthers(ViewGroup rol) {
		for (int i = 0; i < rol.getChildCount(); i++) {
			final View v = rol.getChildAt(i);
			if (v instanceof ViewGroup) {
				ViewGroup innerRol = (ViewGroup) v;
				setListenersAndOthers(innerRol);
			} else if (v instanceof RoundedCornerTextView) {
				initKey(v);
			} else if (v instanceof RoundedCornerImageView) {
				RoundedCornerImageView view = (RoundedCornerImageView) v;
				initImageKey(view);
			}
		}
	}

	/**
	 * Only the delete key (tag -5) gets an image, a touch listener and long-press repeat; any
	 * other image key would get just the background and scale type.
	 */
	private void initImageKey(RoundedCornerImageView view) {
		final RoundedCornerImageView imageView = view;
		int tag = (Integer) view.getTag();
		view.setBackgroundColor(sColorFuncKeyDefaultBg);
		view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		view.setLongClickable(true);

		if (-5 == tag) {
			view.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sResNameDelete));
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(final View v, MotionEvent event) {
					// Press shows the selected background; any event other than move restores the
					// default, so release and cancel both clear the highlight.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						imageView.setBackgroundColor(sColorFuncKeySelectedBg);
						imageView.setImageResource(ResourceUtil.getResourceID(mContext, "drawable",
								sResNameDelete));
					} else if (MotionEvent.ACTION_MOVE != event.getAction()) {
						imageView.setBackgroundColor(sColorFuncKeyDefaultBg);
						imageView.setImageResource(ResourceUtil.getResourceID(mContext, "drawable", sResNameDelete));
					}

					// Release stops the repeat before delivering one normal click, so a held
					// delete sends the repeated codes plus one final code; cancel only stops the
					// repeat.
					if (MotionEvent.ACTION_UP == event.getAction()) {
						stopAddOrSubtract();
						onClick(v);
					} else if (MotionEvent.ACTION_CANCEL == event.getAction()) {
						stopAddOrSubtract();
					}
					// Returning false leaves the event unconsumed, so the view's own long-click
					// detection still runs and can call onLongClick.
					return false;
				}
			});
			view.setOnLongClickListener(this);
		}
	}

	private void initKey(final View v) {
		final RoundedCornerTextView tv = ((RoundedCornerTextView) v);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(20);
		tv.setTextColor(sColorDefaultFont);
		setKeyBackgroundAndFontColor(tv, false);

		Object o = tv.getTag();
		// The tag is read through toString and parsed, so it must already be set to an integer
		// value before this runs.
		int tag = Integer.valueOf(o.toString()).intValue();
		tv.setLongClickable(true);
		tv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					setKeyBackgroundAndFontColor(tv, true);
				} else if (MotionEvent.ACTION_MOVE != event.getAction()) {
					setKeyBackgroundAndFontColor(tv, false);
				}

				if (MotionEvent.ACTION_UP == event.getAction()) {
					onClick(v);
				}
				// Consuming every event means the view itself never raises a click or long click;
				// the press is delivered only through the explicit onClick on release.
				return true;
			}
		});

		// Positive tags are character codes shown as their character, e.g. 55 becomes "7";
		// negative tags choose a fixed label and the smaller 14 sp size.
		if (tag > 0) {
			tv.setText(String.valueOf((char) tag));
		} else {
			if (-28 == tag) {
				tv.setTextSize(14);
				tv.setText("400");
			} else if (-29 == tag) {
				tv.setTextSize(14);
				tv.setText("420");
			} else if (-30 == tag) {
				tv.setTextSize(14);
				tv.setText("430");
			} else if (-31 == tag) {
				tv.setTextSize(14);
				tv.setText("83");
			} else if (-32 == tag) {
				tv.setTextSize(14);
				tv.setText("87");
			} else if (-7 == tag) {
				tv.setTextSize(14);
				tv.setText("ABC");
			} else if (-4 == tag) {
				tv.setTextSize(14);
				tv.setText("隐藏");
			} else if (-3 == tag) {
				tv.setTextColor(Color.WHITE);
				tv.setTextSize(14);
				// Confirm's label comes from a string resource and is drawn in white over its
				// fixed background.
				tv.setText(R.string.custom_soft_input_ok);
			}
		}
	}

	/**
	 * Pressed state changes only the background, plus confirm's foreground; released state resets
	 * the background and text color by tag. Confirm keeps the same opaque background in both
	 * states and shows the press only through its foreground alpha, which goes from 0x7f when
	 * pressed to 0x00 when released.
	 */
	private void setKeyBackgroundAndFontColor(RoundedCornerTextView key, boolean isSelected) {
		int tagValue = (Integer) key.getTag();
		if (isSelected) {
			if (-3 == tagValue) {
				key.setRoundedCornerBgColor(0xff4a90e2);
				key.setRoundedCornerFgColor(0x7f4a90e2);
			} else {
				key.setRoundedCornerBgColor(sColorFuncKeySelectedBg);
			}
		} else {
			// Among negative codes only ABC uses the function-key background; the delete image key
			// is styled in initImageKey instead, and the other negative text keys use the normal
			// key background.
			if (tagValue < 0) {
				if (-3 == tagValue) {
					key.setRoundedCornerBgColor(0xff4a90e2);
					key.setRoundedCornerFgColor(0x004a90e2);
				} else if (-7 == tagValue) {
					key.setRoundedCornerBgColor(sColorFuncKeyDefaultBg);
					key.setTextColor(sColorDefaultFont);
				} else {
					key.setRoundedCornerBgColor(sColorKeyDefaultBg);
					key.setTextColor(sColorDefaultFont);
				}
			} else {
				// Non-negative tags reaching this branch are the digit codes 48 to 57.
				if (-26 == tagValue) {
					key.setRoundedCornerBgColor(sColorFuncKeyDefaultBg);
					key.setTextColor(sColorDefaultFont);
				} else {
					key.setRoundedCornerBgColor(sColorKeyDefaultBg);
					key.setTextColor(sColorDefaultFont);
				}
			}
		}
	}

	private void createLine1Layout() {
		mNumLine1Layout = new LinearLayout(mContext);
		mNumLine1Layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		mNumLine1Layout.setOrientation(LinearLayout.HORIZONTAL);

		button400 = new RoundedCornerTextView(mContext);
		digit1Key = new RoundedCornerTextView(mContext);
		digit2Key = new RoundedCornerTextView(mContext);
		digit3Key = new RoundedCornerTextView(mContext);
		mDelete = new RoundedCornerImageView(mContext);

		// The first key has no left margin and the rest share a one-gap left margin, so gaps
		// appear only between keys.
		LinearLayout.LayoutParams first = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
		first.weight = 1;
		button400.setLayoutParams(first);

		LinearLayout.LayoutParams other = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
		other.weight = 1;
		other.leftMargin = mKeyGap;
		digit1Key.setLayoutParams(other);
		digit2Key.setLayoutParams(other);
		digit3Key.setLayoutParams(other);
		mDelete.setLayoutParams(other);

		mNumLine1Layout.addView(button400);
		mNumLine1Layout.addView(digit1Key);
		mNumLine1Layout.addView(digit2Key);
		mNumLine1Layout.addView(digit3Key);
		mNumLine1Layout.addView(mDelete);
	}

	private void createLine2Layout() {
		mNumLine2Layout = new LinearLayout(mContext);
		mNumLine2Layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		mNumLine2Layout.setOrientation(LinearLayout.HORIZONTAL);

		button420 = new RoundedCornerTextView(mContext);
		digit4Key = new RoundedCornerTextView(mContext);
		digit5Key = new RoundedCornerTextView(mContext);
		digit6Key = new RoundedCornerTextView(mContext);
		button83 = new RoundedCornerTextView(mContext);

		LinearLayout.LayoutParams first = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
		first.weight = 1;
		button420.setLayoutParams(first);

		LinearLayout.LayoutParams other = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
		other.weight = 1;
		other.leftMargin = mKeyGap;
		digit4Key.setLayoutParams(other);
		digit5Key.setLayoutParams(other);
		digit6Key.setLayoutParams(other);
		button83.setLayoutParams(other);

		mNumLine2Layout.addView(button420);
		mNumLine2Layout.addView(digit4Key);
		mNumLine2Layout.addView(digit5Key);
		mNumLine2Layout.addView(digit6Key);
		mNumLine2Layout.addView(button83);
	}

	private void createLine3Layout() {
		mNumLine3Layout = new LinearLayout(mContext);
		mNumLine3Layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		mNumLine3Layout.setOrientation(LinearLayout.HORIZONTAL);

		button430 = new RoundedCornerTextView(mContext);
		digit7Key = new RoundedCornerTextView(mContext);
		digit8Key = new RoundedCornerTextView(mContext);
		digit9Key = new RoundedCornerTextView(mContext);
		button87 = new RoundedCornerTextView(mContext);

		LinearLayout.LayoutParams first = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
		first.weight = 1;
		button430.setLayoutParams(first);

		LinearLayout.LayoutParams other = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
		other.weight = 1;
		other.leftMargin = mKeyGap;
		digit7Key.setLayoutParams(other);
		digit8Key.setLayoutParams(other);
		digit9Key.setLayoutParams(other);
		button87.setLayoutParams(other);

		mNumLine3Layout.addView(button430);
		mNumLine3Layout.addView(digit7Key);
		mNumLine3Layout.addView(digit8Key);
		mNumLine3Layout.addView(digit9Key);
		mNumLine3Layout.addView(button87);
	}

	private void createLine4Layout() {
		mNumLine4Layout = new LinearLayout(mContext);
		mNumLine4Layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		mNumLine4Layout.setOrientation(LinearLayout.HORIZONTAL);

		mABC = new RoundedCornerTextView(mContext);
		mHide = new RoundedCornerTextView(mContext);
		digit0Key = new RoundedCornerTextView(mContext);
		mConfirm = new RoundedCornerTextView(mContext);

		LinearLayout.LayoutParams first = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
		first.weight = 1;
		mABC.setLayoutParams(first);

		LinearLayout.LayoutParams other = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
		other.weight = 1;
		other.leftMargin = mKeyGap;
		mHide.setLayoutParams(other);
		digit0Key.setLayoutParams(other);

		// 确认键占两个键的宽度
		LinearLayout.LayoutParams second = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
		// Weight 2 makes confirm span two columns, so row four totals 1+1+1+2 = 5 like the other
		// rows and its keys line up with the columns above.
		second.weight = 2;
		second.leftMargin = mKeyGap;
		mConfirm.setLayoutParams(second);

		mNumLine4Layout.addView(mABC);
		mNumLine4Layout.addView(mHide);
		mNumLine4Layout.addView(digit0Key);
		mNumLine4Layout.addView(mConfirm);
	}

	private int dp2Px(int value) {
		return ScreenUtil.dpToPx(mContext, value);
	}

	/**
	 * The listener may be null; onClick and the repeat handler then drop events.
	 */
	public void setOnKeyboardActionListener(KeyboardEventListener listener) {
		mActionListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Views without a tag are ignored; a tag must be an Integer here, matching those set in
		// initDefaultTagValue.
		if (v.getTag() != null) {
			int ascii = (Integer) v.getTag();
			if (mActionListener != null) {
				mActionListener.onKeyEvent(ascii);
			}
		}
	}

	public void show() {
		mRootLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * GONE rather than INVISIBLE, so the hidden keyboard takes no space in its parent.
	 */
	public void hide() {
		mRootLayout.setVisibility(View.GONE);
	}

	/**
	 * Returns the same root instance for the life of the keyboard, so a caller that adds it to a
	 * parent gets the view that show and hide toggle.
	 */
	protected View getView() {
		return mRootLayout;
	}

	private void stopAddOrSubtract() {
		if (scheduledExecutor != null) {
			// shutdownNow cancels the pending repeating task; clearing the field lets the next
			// long press start a fresh executor.
			scheduledExecutor.shutdownNow();
			scheduledExecutor = null;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// A null view is not handled; otherwise the long press is reported as handled, so the view
		// does not also fire a click.
		if (v == null) {
			return false;
		} else {
			int ascii = (Integer) v.getTag();
			updateAddOrSubtract(ascii);
		}
		return true;
	}

	/** 长按时每80毫秒重复发送一次该按键事件 **/
	private void updateAddOrSubtract(int tag) {
		final int vid = tag;

		// A new single-thread executor is made for each long press, and it keeps running until
		// stopAddOrSubtract shuts it down.
		scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
		// Zero initial delay sends the first repeat at once, then one every 80 ms after the
		// previous run ends; holding delete for 400 ms after the long press fires sends about six
		// codes, at 0, 80, 160, 240, 320 and 400 ms, before the release click.
		scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
			public void run() {
				Message msg = new Message();
				msg.what = vid;
				// The message is sent from the executor thread, and the Handler passes it to the
				// listener on its own thread.
				handler.sendMessage(msg);
			}
		}, 0, 80, TimeUnit.MILLISECONDS);
	}

}
