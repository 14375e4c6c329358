/*
 * Draws a chart's coordinate frame on a Canvas: a border rectangle, horizontal grid lines with
 * left and right scale labels, vertical grid lines with bottom labels, and a row of coloured info
 * strings along the top. The scale text arrays are set through the constructor or setters, and
 * initPaint creates the paints they are drawn with. draw() runs the steps in a fixed order, and
 * each step branches on the inherited chartShowType and isHorizontal. All steps share one line
 * paint, and each step resets its style and width before using it.
 */
package chart.largeretail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import chart.viewbeans.ViewContainer;

import com.android.jalvirex.framework.utils.ScreenUtil;

import java.util.List;

/**
 * 坐标系：边框、经纬线及刻度文字
 * @see       ViewContainer
 */
public class LargeRetailCoordinates extends ViewContainer {
	
	public static final int MARGIN_TOP = 20;
	public static final int MARGIN_BOTTOM = 45;
	private RectF backgroundRect;

	// 左边字符画笔
	private Paint leftTextPaint = null;
	// 右边字符画笔
	private Paint rightTextPaint = null;
	// 底部字符画笔
	private Paint bottomTextPaint = null;
	// 信息文字画笔
	private Paint infoPaint = null;
	// 画直线的画笔
	private Paint LinePaint = null;

	/** 左边框左边文字 */
	private String leftScaleTextArray[] = {};
	private String rightScaleTextArray[] = {};
	private String bottomScaleTextArray[] = {};
	/**
	 * Bar positions for the vertical lines; entry i is paired with bottomScaleTextArray[i], so
	 * that array must be at least as long as this one.
	 */
	private Float[] bottomScaleTextindexArray = {};

	/**
	 * Gap in pixels (set to 2 in initPaint) between labels and the frame edges.
	 */
	private float space = 0.0f;
	private List<String> info;
	private List<Integer> colors;
	/**
	 * Text sizes in pixels, converted from 8sp and 12sp in initPaint and reused whenever a paint's
	 * size is reset.
	 */
	private float SP_8 = 0f;
	private float SP_12 = 0f;

	/**
	 * 初始化画笔
	 */
	public LargeRetailCoordinates(Context context) {
		super(context);
		initPaint();
	}

	/**
	 * The arrays are stored as given, so later changes the caller makes to them show up on the
	 * next draw.
	 */
	public LargeRetailCoordinates(Context context, String leftScaleTextArray[], String rightScaleTextArray[],
								  String bottomScaleTextArray[]) {
		super(context);
		this.leftScaleTextArray = leftScaleTextArray;
		this.rightScaleTextArray = rightScaleTextArray;
		this.bottomScaleTextArray = bottomScaleTextArray;
		initPaint();
	}

	/**
	 * The grid colour falls back to light grey when mCoordinatesLineColor is 0, and restBaseColor
	 * repeats that rule.
	 */
	private void initPaint() {
		SP_8 = ScreenUtil.spToPx(mContext, 8);
		SP_12 = ScreenUtil.spToPx(mContext, 12);

		backgroundRect = new RectF();
		// 绘制纵向刻度的画笔
		LinePaint = new Paint();
		LinePaint.setStyle(Paint.Style.FILL);
		LinePaint.setColor(mCoordinatesLineColor == 0 ? Color.LTGRAY : mCoordinatesLineColor);
		LinePaint.setStrokeWidth(1);
		// 左文字
		leftTextPaint = new Paint();
		leftTextPaint.setTextSize(SP_8);
		leftTextPaint.setAntiAlias(true);
		leftTextPaint.setColor(Color.GRAY);
		// 右文字
		rightTextPaint = new Paint();
		rightTextPaint.setTextSize(SP_8);
		rightTextPaint.setAntiAlias(true);
		rightTextPaint.setColor(Color.GRAY);
		// 绘制底文字的画笔
		bottomTextPaint = new Paint();
		bottomTextPaint.setTextSize(SP_12);
		bottomTextPaint.setAntiAlias(true);
		bottomTextPaint.setColor(Color.GRAY);

		infoPaint = new Paint();

		space = 2;

	}

	@Override
	public void restBaseColor() {
		super.restBaseColor();
		// The null check covers a call made before initPaint has created the paint.
		if (LinePaint != null) {
			LinePaint.setColor(mCoordinatesLineColor == 0 ? Color.LTGRAY : mCoordinatesLineColor);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			if (!isShow) {
				return;
			}

			// A non-positive width or height throws here; the catch below swallows it, so nothing
			// is drawn for that frame.
			checkParameter();

			// 顶部信息文字
			drawSomethingInfo(canvas, getDrawIndex());
			// 绘制边框
			drawBackground(canvas);
			// 绘制纬向刻度
			drawLatitude(canvas);
			// 绘制经向刻度
			drawLongitude(canvas);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绘制背景边框
	 */
	private void drawBackground(Canvas canvas) {

		// The rectangle is inset by the 1.5 stroke width so its outline is not clipped at the view
		// edges, and it starts at PADING_LEFT to leave room for the left labels.
		LinePaint.setStyle(Paint.Style.STROKE);
		LinePaint.setStrokeWidth(1.5f);

		{
			// 绘制绘制矩形背景区域
			backgroundRect.set(PADING_LEFT + LinePaint.getStrokeWidth(), LinePaint.getStrokeWidth(), coordinateWidth
					- LinePaint.getStrokeWidth(), coordinateHeight - LinePaint.getStrokeWidth());
			canvas.drawRect(backgroundRect, LinePaint);
		}

		// For these types, extra lines at 5% and 95% of the height bound the plotting band,
		// matching the rows where drawLatitude places the top and bottom labels.
		if (chartShowType == 1 || chartShowType == 19 || chartShowType == 11) {// 分时图
			canvas.drawLine(PADING_LEFT ,  coordinateHeight * 0.05f,coordinateWidth ,  coordinateHeight * 0.05f ,
					LinePaint);
			canvas.drawLine(PADING_LEFT ,  coordinateHeight * 0.95f,coordinateWidth , coordinateHeight * 0.95f,
					LinePaint);
		}
	}

	/**
	 * 绘制经向刻度
	 */
	private void drawLongitude(Canvas canvas) {

		// drawBackground left the paint in STROKE at 1.5, so the paint is reset before the grid
		// lines are drawn.
		LinePaint.setStrokeWidth(1);
		LinePaint.setStyle(Paint.Style.FILL);
		if (chartShowType == 11 || chartShowType == 19
				|| chartShowType == 22 || chartShowType == 1) {
			//绘制时间坐标下方 时间
			drawTimeLongitude(canvas);
		} else {
			//绘制k线下方的时间
			drawKLinesLongitude(canvas);
		}
	}

	/**
	 * 为K线绘制底部时分秒
	 * @param canvas
	 */
	private void drawKLinesLongitude(Canvas canvas) {
		if (bottomScaleTextindexArray.length != 0) {
			boolean isDrawText = false;
			// Only type 2 gets bottom text; the other types still get the vertical lines.
			if (chartShowType == 2) {
				isDrawText = true;
			}
			if (bottomScaleTextArray.length > 0) {
				// 绘制底部时间
				drawKLinesLongitudeWithText(canvas, isDrawText);
			}
		}
	}

	/**
	 * 为k线绘制底部时间
	 * @param canvas
	 * @param isDrawText
	 */
	private void drawKLinesLongitudeWithText(Canvas canvas, boolean isDrawText){
		// Each index is centred on its bar: x = index * barWidth + barWidth / 2. For example, with
		// width 400, PADING_LEFT 40 and showNumbers 60, the bar width is 6, so index 10 lands at
		// 63. The first label that is drawn only needs to sit half a label width from the origin,
		// and each later one must be 1.5 label widths past the last drawn one, so crowded labels
		// are dropped. The label width is measured once from the first string.
		float lastDraw = 0f;
		Paint.FontMetrics fm = new Paint.FontMetrics();
		bottomTextPaint.getFontMetrics(fm);
		float scaleHeight = Math.abs(fm.ascent);
		float scaleWidth = bottomTextPaint.measureText(bottomScaleTextArray[0]);
		float echoWith = (coordinateWidth - PADING_LEFT) / showNumbers;//每根柱子的宽度
		for (int i = 0; i < bottomScaleTextindexArray.length; i++) {
			float distance = bottomScaleTextindexArray[i] * echoWith + echoWith / 2;//向右移动半个柱子的距离
			// Skips a label whose half width would cross the left edge or the right edge of the
			// plotting area.
			if(distance - scaleWidth/2 < 0 || coordinateWidth - distance - PADING_LEFT - scaleWidth/2 < 0){
				//文字会超出左右边界，不绘制
			}else {
				// A lastDraw of 0 means nothing has been drawn yet.
				if (lastDraw == 0) {//第一个距离不做处理
					if ((distance - lastDraw) >= (scaleWidth * 0.5)) {
						canvas.drawLine(distance + PADING_LEFT, 0,
								distance + PADING_LEFT, coordinateHeight, LinePaint);
						if (isDrawText) {
							// The baseline sits 22 px below the frame plus half the font ascent.
							canvas.drawText(bottomScaleTextArray[i], distance - scaleWidth / 2 + PADING_LEFT,
									coordinateHeight + 22 + scaleHeight / 2, bottomTextPaint);
						}
						lastDraw = distance;
					}
				} else {
					if ((distance - lastDraw) >= (scaleWidth * 1.5)) {
						canvas.drawLine(distance + PADING_LEFT, 0,
								distance + PADING_LEFT, coordinateHeight, LinePaint);
						if (isDrawText) {
							canvas.drawText(bottomScaleTextArray[i], distance - scaleWidth / 2 + PADING_LEFT, coordinateHeight + 22 + scaleHeight / 2,
									bottomTextPaint);
						}
						lastDraw = distance;
					}
				}
			}
		}
	}

	/**
	 * 为分时绘制底部时间
	 * @param canvas
	 */
	private void drawTimeLongitude(Canvas canvas) {
		float tempLongitudeSpace = 0;

		int longitudeNums = bottomScaleTextArray.length;
		float longitudeSpace = (coordinateWidth - PADING_LEFT) / (longitudeNums - 1);
		Paint.FontMetrics fm = new Paint.FontMetrics();
		for (int i = 0; i < longitudeNums; i++) {
			String bottomScale = bottomScaleTextArray[i];
			float scaleWidth = bottomTextPaint.measureText(bottomScale);
			bottomTextPaint.getFontMetrics(fm);
			float scaleHeight = Math.abs(fm.ascent);

			if (i == 0) {
				if (chartShowType == 11) {
					float tempLeft = i * longitudeSpace + longitudeSpace / 2 - scaleWidth / 2 + PADING_LEFT;
					canvas.drawText(bottomScale, tempLeft, coordinateHeight + 22 + scaleHeight / 2, bottomTextPaint);
				} else {
					canvas.drawText(bottomScale, space + PADING_LEFT, coordinateHeight + 22 + scaleHeight / 2, bottomTextPaint);
				}
			} else if (i == longitudeNums - 1) {
				if (chartShowType == 11) {
					float tempLeft = i * longitudeSpace + longitudeSpace / 2 - scaleWidth / 2 + PADING_LEFT;
					canvas.drawText(bottomScale, tempLeft, coordinateHeight + 22 + scaleHeight / 2, bottomTextPaint);
				} else {
					canvas.drawText(bottomScale, coordinateWidth - scaleWidth - space, coordinateHeight + 22 + scaleHeight / 2, bottomTextPaint);
				}
			} else {
				tempLongitudeSpace = i * longitudeSpace;
				if (chartShowType == 19) {
					// For type 19 the line position is scaled by this factor, and the label below
					// reuses the scaled position.
					tempLongitudeSpace = i * longitudeSpace * 0.90909094f;
					canvas.drawLine(tempLongitudeSpace - LinePaint.getStrokeWidth() + PADING_LEFT, 0, tempLongitudeSpace - LinePaint.getStrokeWidth()
							+ PADING_LEFT, coordinateHeight, LinePaint);
				} else {
					canvas.drawLine(tempLongitudeSpace - LinePaint.getStrokeWidth() + PADING_LEFT, 0, tempLongitudeSpace - LinePaint.getStrokeWidth()
							+ PADING_LEFT, coordinateHeight, LinePaint);
				}
				if (chartShowType == 11) {
					float tempLeft = i * longitudeSpace + longitudeSpace / 2 - scaleWidth / 2 + PADING_LEFT;
					canvas.drawText(bottomScale, tempLeft, coordinateHeight + 22 + scaleHeight / 2, bottomTextPaint);
				} else {
					canvas.drawText(bottomScale, tempLongitudeSpace - scaleWidth / 2 + PADING_LEFT, coordinateHeight + 22 + scaleHeight / 2, bottomTextPaint);
				}
			}
		}
	}
	
	/**
	 * Shrinks the paint by 1.5 px per recursive step until the text no longer exceeds PADING_LEFT,
	 * or returns at once when PADING_LEFT is not positive. For example, a size of 16 with a text
	 * 50 px wide and a padding of 40 goes 14.5, 13 and so on. The size set on the paint never
	 * drops below 1.
	 */
	private void changeTextSize(Paint textPaint, float size, String value) {
		float leftScaleWidth = textPaint.measureText(value);
		if (PADING_LEFT <= 0 || !(leftScaleWidth > PADING_LEFT)) {
			return;
		}
		float tempSize = size - 1.5f;
		textPaint.setTextSize(tempSize > 0 ? tempSize : 1);
		changeTextSize(textPaint, tempSize, value);
	}

	/**
	 * 绘制纬向刻度
	 * @param canvas
	 * @return void
	 */
	private void drawLatitude(Canvas canvas) {
		LinePaint.setStrokeWidth(1);
		LinePaint.setStyle(Paint.Style.FILL);

		int latitudeNums = leftScaleTextArray.length;

		// A right array of a different length is replaced by blanks, so indexing it by the left
		// array's index stays in range.
		if (latitudeNums != rightScaleTextArray.length) {
			rightScaleTextArray = null;
			rightScaleTextArray = new String[latitudeNums];
			for (int i = 0; i < latitudeNums; i++) {
				rightScaleTextArray[i] = "";
			}
		}
		// Overrides the grey set in initPaint on every draw.
		leftTextPaint.setColor(Color.parseColor("#666666"));
		rightTextPaint.setColor(Color.parseColor("#666666"));
		float latitudeSpace = coordinateHeight * 0.90f / (latitudeNums - 1);
		Paint.FontMetrics fm = new Paint.FontMetrics();
		for (int i = 0; i < latitudeNums; i++) {
			// Reset on every row because changeTextSize leaves the paint shrunk from the previous
			// label.
			leftTextPaint.setTextSize(SP_8);
			rightTextPaint.setTextSize(SP_8);

			String leftScale = leftScaleTextArray[i];
			changeTextSize(leftTextPaint, SP_8, leftScale);
			float leftScaleWidth = leftTextPaint.measureText(leftScale);
			leftTextPaint.getFontMetrics(fm);
			// Ascent minus descent approximates the glyph height; half of it is added to the
			// baseline so the label sits near its line.
			float leftScaleHeight = Math.abs(fm.ascent) - fm.descent;
			float lLeftPading = leftScaleHeight / 2;
			String rightScale = rightScaleTextArray[i];
			changeTextSize(rightTextPaint, SP_8, rightScale);
			float rightScaleWidth = rightTextPaint.measureText(rightScale);
			rightTextPaint.getFontMetrics(fm);
			float rightScaleHeight = Math.abs(fm.ascent) - fm.descent;
			float lRightPading = rightScaleHeight / 2;

			// The top row is drawn either near the top edge or at the 5% band line, depending on
			// chartShowType.
			if (i == 0) {// 最大值
				if (chartShowType == 2) {// K线只绘制左边文字
					if (!isHorizontal) {
						canvas.drawText(leftScale, space, 3 + leftScaleHeight + space, leftTextPaint);
					} else {
						canvas.drawText(leftScale, space + (PADING_LEFT - leftScaleWidth - 10), 3 + leftScaleHeight + space,
								leftTextPaint);
					}
				} else if (chartShowType == 1 || chartShowType == 19
						|| chartShowType == 11 || chartShowType == 22) {// 分时图左右都绘制输出文字
					if (!isHorizontal) {
						canvas.drawText(leftScale, space, lLeftPading + coordinateHeight * 0.05f,
								leftTextPaint);
						canvas.drawText(rightScale, coordinateWidth - rightScaleWidth - space, lLeftPading
								+ coordinateHeight * 0.05f, rightTextPaint);
					} else {
						canvas.drawText(leftScale, space + (PADING_LEFT - leftScaleWidth - 10), lLeftPading
								+ coordinateHeight * 0.05f, leftTextPaint);
						canvas.drawText(rightScale, coordinateWidth - rightScaleWidth - space, lLeftPading
								+ coordinateHeight * 0.05f, rightTextPaint);
					}
				} else if (chartShowType == 20) {// 左右都绘制最大值
					if (!isHorizontal) {
						canvas.drawText(leftScale, space, 3 + leftScaleHeight + space, leftTextPaint);
						canvas.drawText(rightScale, coordinateWidth - rightScaleWidth - space,
								3 + leftScaleHeight + space, rightTextPaint);
					} else {
						canvas.drawText(leftScale, space + (PADING_LEFT - leftScaleWidth - 10), 3 + leftScaleHeight + space,
								leftTextPaint);
						canvas.drawText(rightScale, coordinateWidth - rightScaleWidth - space,
								3 + leftScaleHeight + space, rightTextPaint);
					}
				} else {// 其余类型只绘制左边最大值
					if (!isHorizontal) {
						canvas.drawText(leftScale, space, 3 + leftScaleHeight + space, leftTextPaint);
					} else {
						canvas.drawText(leftScale, space + (PADING_LEFT - leftScaleWidth - 10), 3 + leftScaleHeight + space,
								leftTextPaint);
					}
				}
			} else if (i == latitudeNums - 1) {// 最小值
				if (chartShowType == 2) {// K线只绘制左边文字
					if (!isHorizontal) {
						canvas.drawText(leftScale, space, coordinateHeight - space, leftTextPaint);
					} else {
						canvas.drawText(leftScale, space + (PADING_LEFT - leftScaleWidth - 10), coordinateHeight - space,
								leftTextPaint);
					}
				} else if (chartShowType == 1 || chartShowType == 19 || chartShowType == 11
						|| chartShowType == 22 || chartShowType == 20) {// 左右都绘制输出文字
					if (!isHorizontal) {
						// When isHorizontal is false, type 20 draws nothing in the bottom row.
						if (chartShowType != 20) {
							canvas.drawText(leftScale, space, coordinateHeight * 0.95f + leftScaleHeight / 2,
									leftTextPaint);
							canvas.drawText(rightScale, coordinateWidth - rightScaleWidth - space,
									coordinateHeight * 0.95f + leftScaleHeight / 2, rightTextPaint);
						}
					} else {
						if (chartShowType == 20) {
							// 左下角绘制单位
							String unitString = "0";
							// The tests are strict: a YMax of exactly 100000000 yields "万" and
							// anything at or below 100000 yields "0". The unit is shifted left by
							// both the bottom label's width and its own width.
							if (YMax / 100000000.0 > 1) {
								unitString = "亿";
							} else if (YMax / 100000.0 > 1) {
								unitString = "万";
							}
							canvas.drawText(unitString,
									space + (PADING_LEFT - leftScaleWidth - leftTextPaint.measureText(unitString)),
									coordinateHeight - space, leftTextPaint);
						} else {
							canvas.drawText(leftScale, space + (PADING_LEFT - leftScaleWidth - 15),
									coordinateHeight * 0.95f + leftScaleHeight / 2, leftTextPaint);
						}
						canvas.drawText(rightScale, coordinateWidth - rightScaleWidth - space,
								coordinateHeight * 0.95f + leftScaleHeight / 2, rightTextPaint);
					}
				} else {
					// For the remaining types with isHorizontal false, the bottom row gets no
					// label.
					if (isHorizontal) {
						if (chartShowType == 3) {
							// 左下角绘制单位
							String unitString = "0";
							if (YMax / 100000000.0 > 1) {
								unitString = "亿";
							} else if (YMax / 100000.0 > 1) {
								unitString = "万";
							}
							canvas.drawText(unitString,
									space + (PADING_LEFT - leftScaleWidth - leftTextPaint.measureText(unitString)),
									coordinateHeight - space, leftTextPaint);
						} else {
							canvas.drawText(leftScale, space + (PADING_LEFT - leftScaleWidth - 10),
									coordinateHeight - space, leftTextPaint);
						}
					}
				}
			} else {// 中间值
				float tempLatitudeSpace = i * latitudeSpace + coordinateHeight * 0.05f;
				//绘制横线
				canvas.drawLine(PADING_LEFT , tempLatitudeSpace, coordinateWidth, tempLatitudeSpace, LinePaint);
				if (chartShowType == 1 || chartShowType == 19 || chartShowType == 11
						|| chartShowType == 22 || chartShowType == 20) {// 左右都绘制输出文字
					if (!isHorizontal) {
						canvas.drawText(leftScale, space, lLeftPading + tempLatitudeSpace, leftTextPaint);
						canvas.drawText(rightScale, coordinateWidth - rightScaleWidth - space,
								lRightPading + tempLatitudeSpace, rightTextPaint);
					} else {
						canvas.drawText(leftScale, space + (PADING_LEFT - leftScaleWidth - 10), lLeftPading + tempLatitudeSpace,
								leftTextPaint);
						canvas.drawText(rightScale, coordinateWidth - rightScaleWidth - space,
								lRightPading + tempLatitudeSpace, rightTextPaint);
					}
				} else {
					if (!isHorizontal) {
						canvas.drawText(leftScale, space, lLeftPading + tempLatitudeSpace, leftTextPaint);
					} else {
						canvas.drawText(leftScale, space + (PADING_LEFT - leftScaleWidth - 10), lLeftPading + tempLatitudeSpace,
								leftTextPaint);
					}
				}
			}
		}
	}

	@Override
	public void checkParameter() {
		if (coordinateHeight <= 0)
			throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
		if (coordinateWidth <= 0)
			throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");

	}

	/**
	 * 在图表顶部绘制信息文字，分时类图表不绘制
	 * @param canvas
	 */
	private void drawSomethingInfo(Canvas canvas, int index) {
		if (chartShowType == 1 || chartShowType == 19
				|| chartShowType == 11) {
			return;
		}
		float textSizeSum = PADING_LEFT;
		int infoSpaceLeft =  ScreenUtil.dpToPx(mContext,8);
		int infoSpaceTop = ScreenUtil.dpToPx(mContext,8);

		if (info != null && info.size() > 0 && colors != null && colors.size() > 0) {
			for (int i = 0; i < info.size(); i++) {

				String str = info.get(i);
				int color = colors.get(0);
				if (colors.size() > i)
					color = colors.get(i);

				infoPaint.setColor(color);
				infoPaint.setTextSize(SP_8);
				infoPaint.setAntiAlias(true);

				canvas.drawText(str, infoSpaceLeft + textSizeSum, infoSpaceTop, infoPaint);

				textSizeSum = infoPaint.measureText(str) + textSizeSum + infoSpaceLeft;

			}
		}
	}

	/**
	 * A null argument keeps the previous list; non-null lists are stored by reference.
	 */
	public void setSomethingInfo(List<String> info, List<Integer> color) {
		if (info != null)
			this.info = info;
		if (color != null)
			colors = color;
	}

	@Override
	public void cleanData() {

	}

	/**
	 * Replaces the 12sp default; nothing in draw resets the bottom size, so the setting persists.
	 */
	public void setBottomTextSize(float size) {
		bottomTextPaint.setTextSize(size);
	}

	public void setBottomTextColor(int color) {
		bottomTextPaint.setColor(color);
	}

	public void setBottomScaleTextArray(String[] bottomScaleTextArray) {
		this.bottomScaleTextArray = bottomScaleTextArray;
	}

	public void setLeftScaleTextArray(String[] leftScaleTextArray) {
		this.leftScaleTextArray = leftScaleTextArray;
	}

	public void setRightScaleTextArray(String[] rightScaleTextArray) {
		this.rightScaleTextArray = rightScaleTextArray;
	}

	public void setBottomScaleTextindexArray(Float[] bottomScaleTextindexArray) {
		this.bottomScaleTextindexArray = bottomScaleTextindexArray;
	}

}
