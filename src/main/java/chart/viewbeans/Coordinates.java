package chart.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.android.jalvirex.framework.utils.ScreenUtil;

import java.util.List;

/**
 * 
 * This class is about the base coordinate system
 * 
 * 
 */
public class Coordinates extends ViewContainer
{
	// element
	private List<String> info;
	private List<Integer> colors;

	private Paint leftTextPaint = null, rightTextPaint = null,
			bottomTextPaint = null, infoPaint = null;
	private Paint mLinePaint = null, mDashLinePaint = null;
	private RectF backgroundRect;

	public static final int MARGIN_TOP = 20;
	public static final int MARGIN_BOTTOM = 40;

	private String[] leftScaleTextArray = new String[0];
	private String[] rightScaleTextArray = new String[0];
	private String[] bottomScaleTextArray = new String[0];
	private Float[] bottomScaleTextindexArray = new Float[0];
	private float space = 0f;

	private int lineWidth = 1;// Latitude line width
	private int lineColor = 0xffe5e5e5;// Default line color
	private float LEFT_RIGHT_TEXT_SIZE = 0.0f;
	private float BOTTOM_TEXT_SIZE = 0.0f;
	private boolean isSubView = false;

	/**
	 * The constructor
	 * 
	 * @param ctx
	 */
	public Coordinates(Context ctx)
	{
		super(ctx);
		initPaint();
	}

	/**
	 * Constructs a coordinate system
	 * 
	 * @param ctx
	 *            Context
	 * @param leftScaleTextArray
	 *            Scale line text array
	 * @param rightScaleTextArray
	 *            Scale line text array
	 * @param bottomScaleTextArray
	 *            Scale line text array
	 */
	public Coordinates(Context ctx, String[] leftScaleTextArray,
			String[] rightScaleTextArray, String[] bottomScaleTextArray)
	{
		super(ctx);

		// The arrays are kept as given; a null array makes drawing throw, which draw only logs.
		this.leftScaleTextArray = leftScaleTextArray;
		this.rightScaleTextArray = rightScaleTextArray;
		this.bottomScaleTextArray = bottomScaleTextArray;
		initPaint();
	}

	/**
	 * Component parameter initialization
	 */
	private void initPaint()
	{
		LEFT_RIGHT_TEXT_SIZE = ScreenUtil.spToPx(mContext, 9.0f);
		BOTTOM_TEXT_SIZE = ScreenUtil.spToPx(mContext, 9.0f);

		// backgroundRect
		backgroundRect = new RectF();

		// mLinePaint
		mLinePaint = new Paint();
		mLinePaint.setStyle(Paint.Style.FILL);
		// A line colour of 0 counts as unset and falls back to lineColor, so fully transparent
		// black cannot be chosen.
		mLinePaint
				.setColor(mCoordinatesLineColor == 0 ? lineColor : mCoordinatesLineColor);
		mLinePaint.setStrokeWidth(1);

		// Dashed line paint
		mDashLinePaint = new Paint();
		mDashLinePaint.setStyle(Paint.Style.STROKE);
		mDashLinePaint
				.setColor(mCoordinatesLineColor == 0 ? lineColor : mCoordinatesLineColor);
		mDashLinePaint.setStrokeWidth(1);
		mDashLinePaint.setPathEffect(new DashPathEffect(new float[]
		{ 3, 3, 3, 3 }, 3));

		// Left text paint
		leftTextPaint = new Paint();
		leftTextPaint.setTextSize(LEFT_RIGHT_TEXT_SIZE);
		leftTextPaint.setAntiAlias(true);
		leftTextPaint.setColor(0xff999999);

		// Right text paint
		rightTextPaint = new Paint();
		rightTextPaint.setTextSize(LEFT_RIGHT_TEXT_SIZE);
		rightTextPaint.setAntiAlias(true);
		rightTextPaint.setColor(0xff999999);

		// Bottom Text Brush
		bottomTextPaint = new Paint();
		bottomTextPaint.setTextSize(BOTTOM_TEXT_SIZE);
		bottomTextPaint.setAntiAlias(true);
		bottomTextPaint.setColor(0xff999999);

		// Information brush on the base type chart
		infoPaint = new Paint();
		// A 2 px inset that keeps scale text off the edges.
		space = 2;
	}

	/**
	 * The base type chart color redetermination
	 */
	@Override
	public void restBaseColor()
	{
		super.restBaseColor();
		// The null checks cover calls made before initPaint has created the paints.
		if (mLinePaint != null)
			mLinePaint
					.setColor(mCoordinatesLineColor == 0 ? lineColor : mCoordinatesLineColor);

		if (mDashLinePaint != null)
			mDashLinePaint
					.setColor(mCoordinatesLineColor == 0 ? lineColor : mCoordinatesLineColor);
	}

	/**
	 * Draw coordinate system
	 * 
	 * @param canvas
	 *            Canvas
	 */
	@Override
	public void draw(Canvas canvas)
	{

		// checkParameter and any out-of-range array index throw here and are only logged. A bad
		// size draws nothing, while a bad array stops the drawing partway through.
		try
		{
			if (isShow)
			{
				// Check incoming parameters
				checkParameter();

				// Draw some information
				drawSomethingInfo(canvas, getDrawIndex());

				// Draw a background graph
				drawBackground(canvas);

				// Draw a dimension line for the coordinate system
				drawLatitude(canvas, isSubView ? false : true, false);

				// Draw a coordinate system longitude
				drawLongitude(canvas);

			}
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void checkParameter()
	{
		if (coordinateHeight <= 0)
			throw new IllegalArgumentException(
					"coordinateHeight can't be zero or smaller than zero");
		if (coordinateWidth <= 0)
			throw new IllegalArgumentException(
					"coordinateWidth can't be zero or smaller than zero");
	}

	/**
	 * Draw some common information
	 * @param index The last visible position of the K line
	 */
	private void drawSomethingInfo(Canvas canvas, int index)
	{
		// These chart types show no information
		if (chartShowType == 1
				|| chartShowType == 19
				|| chartShowType == 11)
		{
			return;
		}
		// Offset
		float left = PADING_LEFT;
		// This local space (8 dp) hides the field of the same name inside this method.
		int space = ScreenUtil.dpToPx(mContext, 8);
		int top = ScreenUtil.dpToPx(mContext, 8);
		if (info == null || info.size() <= 0 || colors == null
				|| colors.size() <= 0)
			return;
		for (int i = 0; i < info.size(); i++)
		{
			String str = info.get(i);
			// When there are fewer colours than texts, the remaining texts use the first colour.
			int color = colors.get(0);
			if (colors.size() > i)
				color = colors.get(i);
			infoPaint.setColor(color);
			infoPaint.setTextSize(LEFT_RIGHT_TEXT_SIZE);
			infoPaint.setAntiAlias(true);
			canvas.drawText(str, space + left, top, infoPaint);
			// Each entry starts one gap after the end of the previous one.
			left = infoPaint.measureText(str) + left + space;
		}
	}

	/**
	 * Draw a background
	 * 
	 * @param canvas
	 *            Canvas
	 */
	private void drawBackground(Canvas canvas)
	{

		// The border is stroked, and drawLatitude and drawLongitude set the paint back to FILL
		// afterwards. The background must therefore be drawn before them, or their lines would use
		// the stroke style.
		mLinePaint.setStyle(Paint.Style.STROKE);
		// Inset by the stroke width so the whole border stays inside the drawing area.
		backgroundRect
				.set(PADING_LEFT + mLinePaint.getStrokeWidth(),
						mLinePaint.getStrokeWidth(),
						coordinateWidth - mLinePaint.getStrokeWidth(),
						coordinateHeight - mLinePaint.getStrokeWidth());
		canvas.drawRect(backgroundRect, mLinePaint);

		if (chartShowType != 1 && chartShowType != 19 && chartShowType == 11)
		{
		}
	}

	/**
	 * Draw a dimension line
	 * 
	 * @param canvas
	 *            Canvas
	 * @param isNeedShowLine
	 *            true need to draw dashes {@link Boolean}
	 * @param isNeedShowText
	 *            true need to draw dashes text {@link Boolean}
	 */
	private void drawLatitude(Canvas canvas, boolean isNeedShowLine,
			boolean isNeedShowText)
	{
		mLinePaint.setStyle(Paint.Style.FILL);
		// Number of draw line
		int latitudeNums = leftScaleTextArray.length;

		// Sometimes one side does not have a scale line, and a space text is used instead
		if (latitudeNums != rightScaleTextArray.length)
		{
			rightScaleTextArray = null;
			rightScaleTextArray = new String[latitudeNums];
			for (int t = 0; t < latitudeNums; t++)
				rightScaleTextArray[t] = "";
		}

		// The latitude lines are spread over 90% of the height
		float latitudeSpace = (coordinateHeight * 0.9f) / (latitudeNums - 1);
		Paint.FontMetrics fm = new Paint.FontMetrics();
		for (int i = 0; i < latitudeNums; i++)
		{
			// Left text
			String leftScale = leftScaleTextArray[i];
			float leftScaleWidth = leftTextPaint.measureText(leftScale);
			leftTextPaint.getFontMetrics(fm);
			// Ascent is negative, so this is the ascent height less the descent. Example: ascent
			// -9 and descent 2 give 7, and half of that (3.5) is added to a row's y so the text
			// sits centred on the line.
			float leftScaleHeight = Math.abs(fm.ascent) - fm.descent;
			float leftScaleHeightM = leftScaleHeight / 2;
			// Right text
			String rightScale = rightScaleTextArray[i];
			float rightScaleWidth = rightTextPaint.measureText(rightScale);
			rightTextPaint.getFontMetrics(fm);
			float rightScaleHeight = Math.abs(fm.ascent) - fm.descent;
			float rightScaleHeightM = rightScaleHeight / 2;
			if (i == 0)// Top
			{
				if (isNeedShowText)
				{

					// Select Position
					if (chartShowType != 2)
					{
						if (chartShowType != 21 && chartShowType != 20)
						{
							if (!isHorizontal)
							{
								if (chartShowType != 3)
								{

									// The top row draws no line, only text pushed just below the
									// top edge.
									canvas.drawText(leftScale, 3 + space,
											leftScaleHeight + 3 + space,
											leftTextPaint);
									canvas.drawText(rightScale, coordinateWidth
											- rightScaleWidth - space - 3,
											leftScaleHeight + 3 + space,
											rightTextPaint);
								}
							}
							else
							{
								// Landscape: the left text is placed inside the left padding
								if (PADING_LEFT > 0)
								{
									canvas.drawText(leftScale, space
											+ (PADING_LEFT - leftScaleWidth - 10),
											leftScaleHeight + 3 + space,
											leftTextPaint);
									canvas.drawText(rightScale, coordinateWidth
											- rightScaleWidth - space,
											leftScaleHeight + 3 + space,
											rightTextPaint);
								}
								else
								{
									canvas.drawText(leftScale, 3 + space,
											leftScaleHeight + 3 + space,
											leftTextPaint);
									canvas.drawText(rightScale, coordinateWidth
											- rightScaleWidth - space - 3,
											leftScaleHeight + 3 + space,
											rightTextPaint);
								}

							}
						}
					}
					else
					{
						if (!isHorizontal)
						{
							if (chartShowType != 20)
								canvas.drawText(leftScale, space,
										leftScaleHeight + 3 + space,
										leftTextPaint);
						}
						else
						{
							// Landscape: the left text is placed inside the left padding
							if (PADING_LEFT > 0)
							{
								canvas.drawText(leftScale, space
										+ (PADING_LEFT - leftScaleWidth - 10),
										leftScaleHeight + 3 + space, leftTextPaint);
							}
							else
							{
								canvas.drawText(leftScale, space,
										leftScaleHeight + 3 + space, leftTextPaint);

							}
						}
					}
				}
			}
			else if (i == latitudeNums - 1)// The bottom
			{
				if (isNeedShowText)
				{

					// Select Position
					if (chartShowType != 2)
					{
						if (chartShowType != 21 && chartShowType != 20)
						{
							if (!isHorizontal)
							{
								if (chartShowType != 3)
								{
									// Bottom baseline example: height 200, text height 7 and space
									// 2 give 200 - 7 - 3 + 6 = 196.
									canvas.drawText(leftScale, space + 3,
											coordinateHeight - leftScaleHeight - 3
													+ space * 3, leftTextPaint);
									canvas.drawText(rightScale, coordinateWidth
											- rightScaleWidth - space - 3,
											coordinateHeight - rightScaleHeight - 3
													+ space * 3, rightTextPaint);
								}
							}
							else
							{
								// Landscape: the left text is placed inside the left padding
								if (PADING_LEFT > 0)
								{
									canvas.drawText(leftScale, space
											+ (PADING_LEFT - leftScaleWidth - 10),
											coordinateHeight - leftScaleHeight - 3
													+ space * 3, leftTextPaint);
									canvas.drawText(rightScale, coordinateWidth
											- rightScaleWidth - space,
											coordinateHeight - rightScaleHeight - 3
													+ space * 3, rightTextPaint);
								}
								else
								{
									canvas.drawText(leftScale, space + 3,
											coordinateHeight - leftScaleHeight - 3
													+ space * 3, leftTextPaint);
									canvas.drawText(rightScale, coordinateWidth
											- rightScaleWidth - space - 3,
											coordinateHeight - rightScaleHeight - 3
													+ space * 3, rightTextPaint);
								}

							}
						}
					}
					else
					{
						if (!isHorizontal)
						{
							if (chartShowType != 20)
								canvas.drawText(leftScale, space,
										coordinateHeight - leftScaleHeight - 3
												+ space * 3, rightTextPaint);
						}
						else
						{
							// Landscape: the left text is placed inside the left padding
							if (PADING_LEFT > 0)
							{
								canvas.drawText(leftScale, space
										+ (PADING_LEFT - leftScaleWidth - 10),
										coordinateHeight - leftScaleHeight - 3
												+ space * 3, leftTextPaint);
							}
							else
							{
								canvas.drawText(leftScale, space,
										coordinateHeight - leftScaleHeight - 3
												+ space * 3, leftTextPaint);
							}
						}

					}
				}
			}
			else
			{
				// The distance between the top of the line and the drawn line
				float tempLatitudeSpace = i * latitudeSpace;

				if (isNeedShowLine)// Draw a horizontal line
				{
					// These lines use the dashed paint, which restBaseColor recolours.
					mDashLinePaint.setStrokeWidth(lineWidth);
					Path path = new Path();
					path.moveTo(0, tempLatitudeSpace);
					path.lineTo(coordinateWidth, tempLatitudeSpace);

					canvas.drawPath(path, mDashLinePaint);
				}
				// Text display
				if (isNeedShowText)
				{
					// Select Position
					if (chartShowType != 2)
					{
						if (chartShowType != 21 && chartShowType != 20)
						{
							if (!isHorizontal)
							{
								// Only the middle text is drawn
								if (i == latitudeNums / 2 && chartShowType != 3)
								{
									canvas.drawText(leftScale, 3 + space,
											tempLatitudeSpace + leftScaleHeightM,
											leftTextPaint);
									canvas.drawText(rightScale, coordinateWidth
											- rightScaleWidth - space - 3,
											tempLatitudeSpace + rightScaleHeightM,
											rightTextPaint);
								}

							}

							else
							{
								if (i == latitudeNums / 2)
								{
									// Landscape: the left text is placed inside the left padding
									if (PADING_LEFT > 0)
									{
										canvas.drawText(leftScale, space
												+ (PADING_LEFT - leftScaleWidth - 10),
												tempLatitudeSpace + leftScaleHeightM,
												leftTextPaint);
										canvas.drawText(rightScale, coordinateWidth
												- rightScaleWidth - space,
												tempLatitudeSpace + rightScaleHeightM,
												rightTextPaint);
									}
									else
									{
										canvas.drawText(leftScale, 3 + space,
												tempLatitudeSpace + leftScaleHeightM,
												leftTextPaint);
										canvas.drawText(rightScale, coordinateWidth
												- rightScaleWidth - space - 3,
												tempLatitudeSpace + rightScaleHeightM,
												rightTextPaint);
									}

								}

							}
						}
					}

					else
					{
						if (!isHorizontal)
						{
							canvas.drawText(leftScale, space,
									tempLatitudeSpace + leftScaleHeightM,
									rightTextPaint);
						}

						else
						{
							// Landscape: the left text is placed inside the left padding
							if (PADING_LEFT > 0)
							{
								canvas.drawText(leftScale, space
										+ (PADING_LEFT - leftScaleWidth - 10),
										tempLatitudeSpace + leftScaleHeightM,
										leftTextPaint);
							}
							else
							{
								canvas.drawText(leftScale, space, tempLatitudeSpace
										+ leftScaleHeightM, leftTextPaint);

							}
						}
					}
				}
			}
		}
	}

	/**
	 * Draw longitude
	 * 
	 * @param canvas
	 *            Canvas
	 */
	private void drawLongitude(Canvas canvas)
	{
		// Restore the line style after drawing the background
		mLinePaint.setStyle(Paint.Style.FILL);
		// Types 11, 19, 22 and 1 use evenly spaced bottom labels; every other type places lines at
		// K-line indexes.
		if (chartShowType == 11
				|| chartShowType == 19
				|| chartShowType == 22
				|| chartShowType == 1)
			drawTimeLongitude(canvas);
		else
			drawKLinesLongitude(canvas);
	}

	/**
	 * Draw time-sharing longitude
	 * 
	 * @param canvas
	 *            Canvas
	 */
	private void drawTimeLongitude(Canvas canvas)
	{
		int longitudeNums = bottomScaleTextArray.length;
		// Example: width 400, padding 40 and 5 labels give 360 / 4 = 90 px between lines.
		float longitudeSpace = ((coordinateWidth - PADING_LEFT)
				/ (longitudeNums - 1));
		Paint.FontMetrics fm = new Paint.FontMetrics();
		for (int i = 0; i < longitudeNums; i++)
		{
			// Text width
			String bottomScale = bottomScaleTextArray[i];
			float scaleWidth = bottomTextPaint.measureText(bottomScale);
			bottomTextPaint.getFontMetrics(fm);
			float scaleHeight = Math.abs(fm.ascent);

			if (i == 0)
			{
				if (chartShowType == 11)
				{

					float tempLeft = i * longitudeSpace + longitudeSpace / 2
							- scaleWidth / 2 + PADING_LEFT;
					// The text baseline sits in the bottom margin, half of MARGIN_BOTTOM (20)
					// below the chart plus half the ascent.
					canvas.drawText(bottomScale, tempLeft, coordinateHeight
							+ MARGIN_BOTTOM / 2 + scaleHeight / 2,
							bottomTextPaint);
				}
				// Align the first text to the left border
				else
					canvas.drawText(bottomScale,
							space + PADING_LEFT, coordinateHeight
									+ MARGIN_BOTTOM / 2 + scaleHeight / 2,
							bottomTextPaint);
			}
			else if (i == longitudeNums - 1)
			{
				if (chartShowType == 11)
				{
					float tempLeft = i * longitudeSpace + longitudeSpace / 2
							- scaleWidth / 2 + PADING_LEFT;
					canvas.drawText(bottomScale, tempLeft, coordinateHeight
							+ MARGIN_BOTTOM / 2 + scaleHeight / 2,
							bottomTextPaint);
				}
				// Align the last text to the right border
				else
					canvas.drawText(bottomScale, coordinateWidth - scaleWidth
							- space, coordinateHeight + MARGIN_BOTTOM / 2
							+ scaleHeight / 2, bottomTextPaint);
			}
			else
			{
				// The distance from the longitude line to the left border
				float tempLongitudeSpace = i * longitudeSpace;
				if (chartShowType == 19)
				{
					// Type 19 compresses the lines to 10/11 of the spacing, and its text follows
					// the scaled x. Example: i = 2 moves from 180 to about 163.6.
					tempLongitudeSpace = tempLongitudeSpace * (10f / 11f);
					canvas.drawLine(PADING_LEFT + (tempLongitudeSpace
							- mLinePaint.getStrokeWidth()), 0, PADING_LEFT
							+ (tempLongitudeSpace - mLinePaint.getStrokeWidth()),
							coordinateHeight, mLinePaint);
				}
				else
					// Draw longitude line
					canvas.drawLine(PADING_LEFT + (tempLongitudeSpace
							- mLinePaint.getStrokeWidth()), 0, PADING_LEFT
							+ (tempLongitudeSpace - mLinePaint.getStrokeWidth()),
							coordinateHeight, mLinePaint);
				if (chartShowType == 11)
				{
					// The text is centered between two longitude lines
					float tempLeft = i * longitudeSpace + longitudeSpace / 2
							- scaleWidth / 2 + PADING_LEFT;
					canvas.drawText(bottomScale, tempLeft, coordinateHeight
							+ MARGIN_BOTTOM / 2 + scaleHeight / 2,
							bottomTextPaint);
				}
				else
				{
					// The text is centered on the longitude line
					canvas.drawText(bottomScale, tempLongitudeSpace
							- scaleWidth / 2 + PADING_LEFT, coordinateHeight
							+ MARGIN_BOTTOM / 2 + scaleHeight / 2,
							bottomTextPaint);
				}
			}

		}
	}

	/**
	 * Draw the k-line longitude
	 * 
	 * @param canvas
	 *            Canvas
	 */
	private void drawKLinesLongitude(Canvas canvas)
	{
		// Nothing to draw without indexes
		if (bottomScaleTextindexArray.length == 0)
			return;
		// Only chart type 2 draws the text
		boolean isDrawText = chartShowType == 2 ? true
				: false;
		// Empty return
		if (bottomScaleTextArray.length > 0)
			drawKLinesLongitudeWithText(canvas, isDrawText);
	}

	/**
	 * Draw a K-line and support overlay
	 * 
	 * @param canvas
	 *            Canvas draw measure
	 * @param isDrawText
	 *            Whether to draw text {@link Boolean}
	 */
	private void drawKLinesLongitudeWithText(Canvas canvas, boolean isDrawText)
	{
		Paint.FontMetrics fm = new Paint.FontMetrics();
		bottomTextPaint.getFontMetrics(fm);
		float scaleHeight = Math.abs(fm.ascent);
		// Only the first label is measured, so every label is spaced as if it had that width.
		float scaleWidth = bottomTextPaint.measureText(bottomScaleTextArray[0]);
		// Stores the latest coordinates of the latest draw, starting with the first
		float lastDraw = 0;
		// Width of one K line
		float echoWith = (coordinateWidth - PADING_LEFT) / showNumbers;
		int size = bottomScaleTextindexArray.length;
		boolean isDrawLast = false;
		// bottomScaleTextArray[i] is read for every i of the index array, so the text array must
		// be at least as long as the index array.
		for (int i = 0; i < bottomScaleTextindexArray.length; i++)
		{
			// The last index lies within one text width of the left border
			if (!isDrawLast
					&& bottomScaleTextindexArray[size - 1] * echoWith < scaleWidth)
			{
				if (isDrawText)
				{
					canvas.drawText(bottomScaleTextArray[i], (PADING_LEFT
							+ bottomTextPaint.getStrokeWidth()), coordinateHeight
							+ MARGIN_BOTTOM / 2 + scaleHeight / 2, bottomTextPaint);
					isDrawLast = true;
				}
				lastDraw = bottomScaleTextindexArray[size - 1] * echoWith;
			}
			else
			{
				// The distance from the longitude line to the left border
				float distance = (bottomScaleTextindexArray[i] * echoWith)
						+ echoWith / 2;
				// The text must fit inside the coordinate system
				if (distance - scaleWidth / 2 >= 0
						&& coordinateWidth - distance - PADING_LEFT
								- scaleWidth / 2 >= 0)
					if (lastDraw == 0)// Start Draw
					{
						// The first line only needs 0.2 of a label width from the origin. Each
						// later line needs 1.2 widths from the last one drawn, so neighbouring
						// labels cannot overlap.
						if (distance - lastDraw >= (scaleWidth * 0.2))
						{
							// Draws longitude line, which is the reference line

							canvas.drawLine(distance + PADING_LEFT, 0,
									distance + PADING_LEFT, coordinateHeight,
									mLinePaint);
							if (isDrawText)
							{
								// The text is centered, so subtract the width of half.

								canvas.drawText(bottomScaleTextArray[i],
										(distance - scaleWidth / 2 + PADING_LEFT),
										coordinateHeight + MARGIN_BOTTOM / 2
												+ scaleHeight / 2,
										bottomTextPaint);
							}
							lastDraw = distance;
						}
					}
					else
					{
						// This ensures sparsity and does not overlap
						if (distance - lastDraw >= (scaleWidth * 1.2))
						{
							// Draws longitude line, which is the reference line

							canvas.drawLine(distance + PADING_LEFT, 0,
									distance + PADING_LEFT, coordinateHeight,
									mLinePaint);
							if (isDrawText)
							{
								// The text is centered, so subtract the width of half.
								canvas.drawText(bottomScaleTextArray[i],
										(distance - scaleWidth / 2 + PADING_LEFT),
										coordinateHeight + MARGIN_BOTTOM / 2
												+ scaleHeight / 2,
										bottomTextPaint);
							}
							lastDraw = distance;
						}
					}
			}

		}

	}

	/**
	 * Shrinks the text size until the text fits into the left padding.
	 * 
	 * @param textPaint
	 *            Font brush
	 * @param size
	 *            Font size
	 * @param value
	 *            Font value
	 */
	private void changeTextSize(Paint textPaint, float size, String value)
	{
		float leftScaleWidth = textPaint.measureText(value);
		// Without left padding there is nothing to fit into, so the size is left as it is.
		if (PADING_LEFT <= 0)
			return;
		if (leftScaleWidth > PADING_LEFT)// Text is wider than the left padding
		{
			// The size shrinks in 1.5 steps until the text fits the left padding. The paint never
			// goes below size 1.
			float tempSize = size - 1.5f;
			textPaint.setTextSize(tempSize > 0 ? tempSize : 1);
			changeTextSize(textPaint, tempSize, value);
		}
	}

	/**
	 * Draws only the latitude text, without the lines.
	 * 
	 * @param canvas
	 *            Canvas
	 */
	public void drawLatitudeText(Canvas canvas)
	{
		drawLatitude(canvas, false, true);
	}

	/**
	 * Information such as MA, BOLL and the like are placed on the coordinate system.
	 * 
	 * @param info
	 *            Display information
	 * @param color
	 *            Information color and order from left to right color by default is the first
	 */
	public void setSomethingInfo(List<String> info, List<Integer> color)
	{
		// A null argument keeps the previous list. The given lists are stored themselves, so later
		// changes to them show on the next draw.
		if (info != null)
			this.info = info;
		if (color != null)
			this.colors = color;
	}

	@Override
	public void cleanData()
	{

	}

	/**
	 * Set the bottom text size
	 * 
	 * @param textSize
	 */
	public void setBottomTextSize(float textSize)
	{
		bottomTextPaint.setTextSize(textSize);
	}

	/**
	 * Set the bottom text color
	 * 
	 * @param color
	 */
	public void setBottomTextColor(int color)
	{
		bottomTextPaint.setColor(color);
	}

	/**
	 * Set the bottom coordinates into the text.
	 * 
	 * @param bottomScaleTextArray
	 *            Longitude
	 */
	public void setBottomScaleTextArray(String[] bottomScaleTextArray)
	{
		this.bottomScaleTextArray = bottomScaleTextArray;
	}

	/**
	 * Sets the text of the left scale.
	 * 
	 * @param leftScaleTextArray
	 *            Latitude
	 */
	public void setLeftScaleTextArray(String[] leftScaleTextArray)
	{
		this.leftScaleTextArray = leftScaleTextArray;
	}

	/**
	 * Sets the text of the right scale.
	 * 
	 * @param rightScaleTextArray
	 *            Latitude
	 */
	public void setRightScaleTextArray(String[] rightScaleTextArray)
	{
		this.rightScaleTextArray = rightScaleTextArray;
	}

	/**
	 * Sets the K-line indexes at which the bottom texts are placed.
	 * 
	 * @param bottomScaleTextindexArray
	 */
	public void setBottomScaleTextindexArray(Float[] bottomScaleTextindexArray)
	{
		this.bottomScaleTextindexArray = bottomScaleTextindexArray;
	}

	/**
	 * Sets whether this is a sub view
	 * 
	 * @param isSubView
	 */
	public void setIsSubView(boolean isSubView)
	{
		this.isSubView = isSubView;
	}

}
