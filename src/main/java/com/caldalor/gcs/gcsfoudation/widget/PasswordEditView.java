/*
 * Draws a six-cell numeric PIN entry as a row of underlines and takes digits from the soft
 * keyboard or from hardware keys. Key events go through NumKeyListener into insertPassword and
 * deletePassword. These edit the shared passwords list, notify OnEditPSWListener, and each edit is
 * followed by a redraw request. onDraw paints the underlines, a blinking cursor toggled by a
 * Timer, and the entries; the newest digit shows as text until a Handler message turns every entry
 * into a dot. Cell sizes are first set in init and then recomputed by onMeasure, which runs before
 * onDraw uses them.
 */
package com.caldalor.gcs.gcsfoudation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.android.jalvirex.framework.utils.ScreenUtil;
import com.caldalor.gcs.gcsfoudation.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 密码输入框
 */

public class PasswordEditView extends View {

	/**
	 * 密码块的长度
	 */
	public static final int PASSWORD_LENGTH = 6;
	/**
	 * 光标闪烁间隔
	 */
	public static final int CURSOR_FLASH_INTERVAL = 1000;

	/**
	 * Milliseconds the newest digit stays readable before the handler message switches every entry
	 * to a dot.
	 */
	public static final int DELAY_TIME = 1000;
	private int pswLength = PASSWORD_LENGTH;

	/**
	 * One single-digit string per entered position, in entry order; the key listener keeps its
	 * size between 0 and pswLength.
	 */
	private ArrayList<String> passwords;
	private int pswColor;
	private Paint pswDotPaint;
	private Paint pswTextPaint;
	private int pswTextSize;
	private int pswTextVerticalPadding;

	private int underlineColor;
	private int errorUnderlineColor;
	private Paint underlinePaint;
	private int underlineHeight;

	private InputMethodManager inputManager;

	private OnEditPSWListener passwordListener;

	// 密码块的宽度
	private float borderWidth;
	// 密码块的高度
	private float borderHeight;
	// 密码块间的间距
	private float spacingWidth;
	// 密码点的半径
	private int dotRadius;
	// 光标颜色
	private int cursorColor;
	// 光标画笔
	private Paint cursorPaint;
	// 光标闪烁定时器
	private Timer cursorTimer;
	// 定时绘制任务，用于光标闪烁
	private TimerTask cursorTimerTask = new TimerTask() {

		@Override
		public void run() {
			// Flips the cursor phase on each tick. It runs on the Timer's background thread, which
			// is why postInvalidate is used rather than invalidate; onAttachedToWindow replaces
			// this task with a fresh one before scheduling.
			showCursor = !showCursor;
			postInvalidate();
		}
	};

	// 是否显示光标
	private boolean showCursor = false;
	// 用于标记密码输入框的样式，是否用密码点全部填充
	private boolean isAllDots = false;
	// 用于标记是否密码错误
	private boolean isErrorMode;

	// 需要延迟显示的key
	private boolean invalidated = false;

	/**
	 * Message 1 is queued by onDraw after the newest digit is drawn as text. When it arrives, the
	 * view switches to all-dots mode and sets invalidated, so the next draw goes through
	 * drawDelayCircle.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					//key延迟显示
					invalidated = true;
					isAllDots = true;
					postInvalidate();
					break;
				default:
					break;
			}
		}
	};

	public PasswordEditView(Context context) {
		super(context);
		init();
	}

	public PasswordEditView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PasswordEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Shared by all constructors; it makes the view focusable so it can take key input, then
	 * derives cell size from a 230dp target width. Example: if dpToPx gives 690 for 230dp,
	 * borderWidth = (690 - 22.5 * 5) / 6 = 96.25, and borderHeight starts equal to it.
	 */
	private void init() {
		setFocusableInTouchMode(true);
		setFocusable(true);
		cursorTimer = new Timer();
		setOnKeyListener(new NumKeyListener());
		passwords = new ArrayList<>();
		// 输入文字的颜色
		pswColor = Color.BLACK;
		// 文字输入框默认的颜色
		underlineColor = Color.parseColor("#cccccc");
		// 密码错误时的颜色
		errorUnderlineColor = Color.parseColor("#f45934");
		// 光标的颜色
		cursorColor = getContext().getResources().getColor(R.color.text_color_fa8919);
		// 输入密码点的半径
		dotRadius = ScreenUtil.dpToPx(getContext(), 4);
		// 间隔的宽度
		spacingWidth = 22.5f;
		// 设置边框的宽度 = (期望的弹框宽度(230dp) - 间隔的宽度)/密码的总长度
		borderWidth = 1.0f * (ScreenUtil.dpToPx(getContext(), 230) - spacingWidth * (pswLength - 1)) / pswLength;
		// 下划线的高度(2dp)
		underlineHeight = ScreenUtil.dpToPx(getContext(), 2);
		// 设置密码框的高度
		borderHeight = borderWidth;
		// 密码文字自带间距
		pswTextVerticalPadding = ScreenUtil.dpToPx(getContext(), 5);
		// 密码文字大小
		pswTextSize = ScreenUtil.dpToPx(getContext(), 30);
		inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The paints read the colors and sizes assigned above, so this call has to stay last.
		initPaint();
	}

	public void setPasswordListener(OnEditPSWListener passwordListener) {
		this.passwordListener = passwordListener;
	}

	/**
	 * The underline and cursor paints share underlineHeight as stroke width, so the cursor line
	 * exactly covers a cell's underline.
	 */
	private void initPaint() {
		// 初始化要填充输入密码画笔
		pswDotPaint = new Paint();
		pswDotPaint.setAntiAlias(true);
		pswDotPaint.setStyle(Paint.Style.FILL);
		pswDotPaint.setColor(pswColor);

		//初始化输入框文字
		pswTextPaint = new Paint();
		pswTextPaint.setAntiAlias(true);
		pswTextPaint.setColor(pswColor);
		pswTextPaint.setTextSize(pswTextSize);
		pswTextPaint.setTextAlign(Paint.Align.CENTER);

		//初始化下划线
		underlinePaint = new Paint();
		underlinePaint.setAntiAlias(true);
		underlinePaint.setColor(underlineColor);
		underlinePaint.setStyle(Paint.Style.STROKE);
		underlinePaint.setStrokeWidth(underlineHeight);

		cursorPaint = new Paint();
		cursorPaint.setAntiAlias(true);
		cursorPaint.setColor(cursorColor);
		cursorPaint.setStyle(Paint.Style.STROKE);
		cursorPaint.setStrokeWidth(underlineHeight);
	}

	/**
	 * Consumes ACTION_DOWN by returning true and opens the keyboard; returning true is also what
	 * lets the view receive the rest of the gesture, which goes to the default handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				showSoftInput();
				break;
			default:
				result = super.onTouchEvent(event);
				break;
		}
		return result;
	}

	/**
	 * Focus is requested first so the input method binds to this view's input connection before it
	 * is shown.
	 */
	public void showSoftInput() {
		//获取焦点
		requestFocus();
		inputManager.showSoftInput(this, InputMethodManager.SHOW_FORCED);
	}

	public void hideSoftInput() {
		inputManager.hideSoftInputFromWindow(getWindowToken(), 0);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		Log.e("zzzzz", "onWindowFocusChanged hasWindowFocus: " + hasWindowFocus);
		if (!hasWindowFocus) {
			hasWindowFocus();
		}
	}

	/**
	 * A java.util.Timer cannot be scheduled again after cancel, and a TimerTask cannot be
	 * scheduled twice, so each attach cancels the old timer and builds a new timer and task. The
	 * cursor then toggles every CURSOR_FLASH_INTERVAL ms, starting at once.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		cursorTimer.cancel();
		cursorTimer = new Timer();
		cursorTimerTask = new TimerTask() {

			@Override
			public void run() {
				showCursor = !showCursor;
				postInvalidate();
			}
		};
		cursorTimer.scheduleAtFixedRate(cursorTimerTask, 0, CURSOR_FLASH_INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.e("zzzzz", "onDetachedFromWindow: ");
		// Stops the blink thread; a later onAttachedToWindow starts a new one.
		cursorTimer.cancel();
	}

	/**
	 * Only AT_MOST dimensions are computed; EXACTLY or UNSPECIFIED sizes are kept as given.
	 * Whatever height results becomes borderHeight, so the underline and cursor positions follow
	 * the measured height.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpec = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpec = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		Log.e("zzzzz", "onMeasure widthSpec: " + (widthSpec == MeasureSpec.EXACTLY));
		Log.e("zzzzz", "onMeasure heightSpec: " + (heightSpec == MeasureSpec.EXACTLY));
		// Example with a fixed width of 600 px, no padding and height AT_MOST: borderWidth = (600
		// - 5 * 22.5) / 6 = 81.25; with a 6 px stroke and 15 px text padding, height = (int)(81.25
		// + (6 + 15) * 2) = 123.
		if (widthSpec == MeasureSpec.AT_MOST) {
			if (heightSpec != MeasureSpec.AT_MOST) {
				// Height is fixed, so cells become square at that height; e.g. heightSize 90 gives
				// width 90 * 6 + 22.5 * 6 = 675.
				widthSize = (int) (heightSize * pswLength + spacingWidth * pswLength);
				//指定的高度，密码格子宽度等于密码格子高度
				borderWidth = heightSize;
			} else {
				// Both dimensions wrap: keep the cell width from init and make the height one cell
				// plus two underline strokes.
				widthSize = (int) ((int) (borderWidth * pswLength) + spacingWidth * pswLength);
				heightSize = (int) (borderWidth + underlinePaint.getStrokeWidth() * 2);
			}
		} else if (heightSpec == MeasureSpec.AT_MOST) {
			//计算密码格子的宽度
			borderWidth = 1.0f * (widthSize - (pswLength - 1) * spacingWidth - getPaddingLeft() - getPaddingRight()) / pswLength;
			//密码格子的高度=格子的宽度+paintding+strokeWidth
			heightSize = (int) (borderWidth + (underlinePaint.getStrokeWidth() + pswTextVerticalPadding) * 2);
		}
		//密码格子高度
		borderHeight = heightSize;

		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Underlines are drawn before the cursor so the cursor line, with the same stroke, paints
		// over the current cell's underline.
		drawUnderline(canvas);
		drawCursor(canvas);
		// invalidated is set only by the handler message, and drawDelayCircle clears it, so one
		// draw takes this path per message.
		if (invalidated) {
			drawDelayCircle(canvas);
		} else {
			// 绘制要输入的密码点
			for (int i = 0; i < passwords.size(); i++) {
				String num = passwords.get(i);
				// 绘制输入的字符(非all dots模式则显示最后一位)
				if (!isAllDots && (i == passwords.size() - 1)) {
					// Only the newest entry is shown as text, and only until isAllDots is set;
					// insertPassword clears isAllDots so each newly typed digit becomes visible.
					Rect mTextBound = new Rect();
					//文字的整个边界
					pswTextPaint.getTextBounds(num, 0, num.length(), mTextBound);
					//使用度量需要注意当画笔字体size变化时它返回值也要变化，定义的时候最好用布局
					Paint.FontMetrics fontMetrics = pswTextPaint.getFontMetrics();
					//画出的密码数字的x轴的起始坐标
					float textLeft = getPaddingLeft() + (borderWidth - mTextBound.width()) / 2 + (borderWidth + spacingWidth) * i;
					// Baseline that centers the font box vertically in the cell: half the free
					// height goes above the box, then the value shifts down by -top, because top
					// is negative.
					float textY = (borderHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
					// 居中
					float textX = getPaddingLeft() + borderWidth / 2 + (borderWidth + spacingWidth) * i;
					canvas.drawText(num, textX, textY, pswTextPaint);
					// Every draw in this state queues another message 1; drawDelayCircle removes
					// any that are still pending when the switch to dots happens.
					handler.sendEmptyMessageDelayed(1, DELAY_TIME);
				} else {
					// 绘制填充的密码点
					float circleX = getPaddingLeft() + borderWidth / 2 + (borderWidth + spacingWidth) * i;
					float circleY = borderHeight / 2;
					canvas.drawCircle(circleX, circleY, dotRadius, pswDotPaint);
				}
			}
		}
	}

	/**
	 * 绘制下划线
	 *
	 * @param canvas
	 */
	private void drawUnderline(Canvas canvas) {
		// Draws the underline of every cell, however many digits are entered, at y = paddingTop +
		// borderHeight; the color is whatever setErrorMode last chose.
		for (int i = 0; i < pswLength; i++) {
			float startX = getPaddingLeft() + (borderWidth + spacingWidth) * i;
			float startY = getPaddingTop() + borderHeight;
			canvas.drawLine(startX, startY, startX + borderWidth, startY, underlinePaint);
		}
	}

	/**
	 * 绘制所需要延迟显示的点
	 *
	 * @param canvas
	 */
	private void drawDelayCircle(Canvas canvas) {
		// 绘制输入的密码点
		invalidated = false;
		// A dot for every entry, including the newest, so the last digit is no longer readable.
		for (int i = 0; i < passwords.size(); i++) {
			float circleX = getPaddingLeft() + borderWidth / 2 + (borderWidth + spacingWidth) * i;
			float circleY = borderHeight / 2;
			canvas.drawCircle(circleX, circleY, dotRadius, pswDotPaint);
		}
		// Removes any message 1 still queued from earlier text draws.
		handler.removeMessages(1);
	}

	/**
	 * Draws the cursor over the underline of the first empty cell, only in the blink's on phase,
	 * while the list is not full and the view has focus; e.g. with 2 digits entered it covers cell
	 * 2 at x = paddingLeft + 2 * (borderWidth + spacingWidth).
	 */
	private void drawCursor(Canvas canvas) {
		//密码输入满了的标志, true:已经输入完毕状态  false:密码输入状态
		boolean pswFull = passwords.size() == PASSWORD_LENGTH;
		//当前位的索引
		int index = passwords.size();
		// 绘制光标
		if (showCursor && !pswFull && hasFocus()) {
			float startX = getPaddingLeft() + (borderWidth + spacingWidth) * index;
			float startY = getPaddingTop() + borderHeight;
			canvas.drawLine(startX, startY, startX + borderWidth, startY, cursorPaint);
		}
	}

	/**
	 * Only recolors the underline paint; the change shows on the next redraw, which this method
	 * does not request itself.
	 */
	public void setErrorMode(boolean isError) {
		isErrorMode = isError;
		if (isError) {
			underlinePaint.setColor(errorUnderlineColor);
		} else {
			underlinePaint.setColor(underlineColor);
		}
	}

	/**
	 * Appends only while fewer than PASSWORD_LENGTH entries exist, but notifies the listener
	 * either way with whether the list is now full. Clearing isAllDots makes onDraw show this
	 * digit as text.
	 */
	private String insertPassword(String addText) {
		if (passwords.size() < PASSWORD_LENGTH) {
			passwords.add(addText);
		}
		if (passwordListener != null) {
			passwordListener.onPSWChange(passwords.size() == PASSWORD_LENGTH);
		}
		isAllDots = false;
		return addText;
	}

	/**
	 * Needs at least one entry because it reads index size - 1, and the key listener checks this.
	 * It leaves error mode and switches to all dots so no digit is revealed after a delete; the
	 * listener always receives false, since the list is below full after a removal.
	 */
	private String deletePassword() {
		setErrorMode(false);
		isAllDots = true;
		int index = passwords.size() - 1;
		String deleteText = passwords.get(index);
		passwords.remove(index);
		if (passwordListener != null) {
			passwordListener.onPSWChange(passwords.size() == PASSWORD_LENGTH);
		}
		return deleteText;
	}

	/**
	 * Joins the entries in order and skips empty ones; an empty list yields an empty string.
	 */
	private String getPassword() {
		StringBuffer stringBuffer = new StringBuffer();
		for (String s : passwords) {
			if (!TextUtils.isEmpty(s)) {
				stringBuffer.append(s);
			}
		}
		return stringBuffer.toString();
	}

	/**
	 * Requests a number keyboard with a Done action; BaseInputConnection in non-editor mode passes
	 * the keyboard's input on as key events, which NumKeyListener handles.
	 */
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		outAttrs.inputType = EditorInfo.TYPE_CLASS_NUMBER;
		outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
		return new BaseInputConnection(this, false);
	}

	/**
	 * Host callbacks: onPSWChange after each insert or delete, onKeyEnterPress when Enter is
	 * pressed, with the joined digits.
	 */
	public interface OnEditPSWListener {

		void onPSWChange(boolean isPswLengthFull);

		void onKeyEnterPress(String password, boolean isPswLengthFull);
	}

	class NumKeyListener implements OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only key-down events are handled; key-up events fall through and return false.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// Keys pressed with Shift are left unhandled, so shifted digit keys enter nothing.
				if (event.isShiftPressed()) {
					return false;
				} else if (keyCode >= 7 && keyCode <= 16) { // 数字键
					//0到9，数字的判断
					if (passwords.size() != pswLength) {
						// Key codes 7 to 16 map to digits by offset; e.g. keyCode 10 gives "3".
						// When the list is full, the key is still consumed but ignored.
						insertPassword((keyCode - 7) + "");
						PasswordEditView.this.postInvalidate();
					}
					return true;
				} else if (keyCode == 67) { // 删除键
					// Delete on an empty list is consumed with no change.
					if (passwords.size() != 0) {
						deletePassword();
						PasswordEditView.this.postInvalidate();
					}
					return true;
				} else if (keyCode == 66) { // 回车键
					if (passwordListener != null) {
						// Enter reports the current digits even when fewer than PASSWORD_LENGTH
						// were typed; the full flag tells the two cases apart.
						passwordListener.onKeyEnterPress(getPassword(), passwords.size() == PASSWORD_LENGTH);
					}
					return true;
				}
			}
			return false;
		}
	}

}
