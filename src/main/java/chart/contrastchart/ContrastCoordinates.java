/*
 * Draws the grid of a chart coordinate system onto a Canvas: an outlined border, dashed horizontal
 * lines with left and right scale labels, and vertical lines with bottom labels. draw runs
 * checkParamter, drawBackground, drawLatitude and drawLongitude in that order, and all of them
 * share LinePaint, whose style each step sets again before use. drawLongitude picks by
 * chartShowType between evenly spaced lines (drawTimeLongitude) and lines placed from a slot index
 * array (drawKLinesLongitude). Label arrays come from the constructor or the setters, and
 * coordinateWidth and coordinateHeight must be positive when draw runs. The static PADING_LEFT
 * shifts the grid right and is shared by every instance.
 */
package chart.contrastchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;

import chart.viewbeans.ViewContainer;

import com.android.jalvirex.framework.utils.ScreenUtil;

/**
 * 坐标系,字符为详情页
 */
public class ContrastCoordinates extends ViewContainer
{

	/**
	 * 坐标系距左边距
	 */
	public static int PADING_LEFT = 0;

	/**
	 * 坐标系距屏幕顶部边距
	 */
	public static final int MARGIN_TOP = 20;

	/**
	 * 坐标系距屏幕底部边距
	 */
	public static final int MARGIN_BOTTOM = 40;


	public ContrastCoordinates(Context context)
	{
		// context is assigned before initPaint because the paint text sizes and space are
		// converted from sp and dp through it.
		this.context = context;
		initPaint();

	}

	/**
	 * Stores the label arrays by reference, without copying; the left array's length decides how
	 * many horizontal rows drawLatitude lays out.
	 */
	public ContrastCoordinates(Context context, String[] leftScaleTextArray, String[] rightScaleTextArray,
							   String[] bottomScaleTextArray)
	{
		this.context = context;
		this.leftScaleTextArray = leftScaleTextArray;
		this.rightScaleTextArray = rightScaleTextArray;
		this.bottomScaleTextArray = bottomScaleTextArray;
		initPaint();
	}

	/**
	 * 上下文句柄
	 */
	private Context context = null;

	/**
	 * 左侧文字paint
	 */
	private Paint leftTextPaint = null;

	/**
	 * 右侧文字paint、
	 */
	private Paint rightTextPaint = null;

	/**
	 * 底下文字paint
	 */
	private Paint bottomTextPaint = null;

	/**
	 * 背景矩形
	 */
	private Rect backgroundRect = new Rect();

	/**
	 * 线条颜色paint
	 */
	private Paint LinePaint = null;

	/**
	 * 左边刻度文字
	 */
	private String[] leftScaleTextArray = new String[0];
	
	
	/**
	 * 右边刻度文字
	 */
	private String[] rightScaleTextArray = new String[0];
	
	
	
	/**
	 * 底部刻度文字
	 */
	private String[] bottomScaleTextArray = new String[0];

	/**
	 * K线图底部索引信息
	 */
	private Float[] bottomScaleTextindexArray = new Float[0];

	/**
	 * 文字与坐标系的间距
	 */
	private float space = 0.0f;

	/**
	 * 刻度线的颜色
	 */
	private int lineColor = 0xffe5e5e5;


	/**
	 * 刻度线宽度
	 */
	private int lineWidth = 1;


	/**
	 * 初始化画笔
	 */
	private void initPaint()
	{
		// LinePaint draws both the border and the solid vertical lines; drawBackground switches it
		// to STROKE, so later steps set FILL again before using it.
		LinePaint = new Paint();
		LinePaint.setStyle(Paint.Style.FILL);
		LinePaint.setColor(lineColor);
		LinePaint.setStrokeWidth(lineWidth);

		leftTextPaint = new Paint();
		leftTextPaint.setTextSize(ScreenUtil.spToPx(context, 10f));
		leftTextPaint.setAntiAlias(true);
		leftTextPaint.setColor(android.graphics.Color.GRAY);

		rightTextPaint = new Paint();
		rightTextPaint.setTextSize(ScreenUtil.spToPx(context, 10f));
		rightTextPaint.setAntiAlias(true);
		rightTextPaint.setColor(android.graphics.Color.GRAY);

		bottomTextPaint = new Paint();
		bottomTextPaint.setTextSize(ScreenUtil.spToPx(context, 10f));
		bottomTextPaint.setAntiAlias(true);
		bottomTextPaint.setColor(Color.parseColor("#999999"));

		// space is a 2 dp gap, in pixels, kept between the labels and the grid edges.
		space = ScreenUtil.dpToPx(context, 2f);
	}

	@Override
	public void draw(Canvas canvas)
	{
		// Any exception from the size checks or from drawing is printed and swallowed, so a bad
		// size or label array leaves the grid partly drawn instead of ending the draw pass.
		try
		{
			// When isShow is false nothing at all is drawn, not even the border.
			if (isShow)
			{
				checkParamter();
				drawBackground(canvas);
				drawLatitude(canvas);
				drawLongitude(canvas);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 检测一些参数是否初始化成功
	 */
	private void checkParamter()
	{
		// These exceptions land in draw's catch, so a zero or negative size stops drawing before
		// the border is painted.
		if (coordinateHeight <= 0)
		{
			throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
		}

		if (coordinateWidth <= 0)
		{
			throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
		}
	}

	/**
	 * 绘制背景
	 *
	 * @param canvas
	 */
	private void drawBackground(Canvas canvas)
	{
		LinePaint.setStyle(Paint.Style.STROKE);
		// Insets the rectangle by one pixel on the left and top and by the stroke width on the
		// right and bottom so the stroked border stays inside the area; for a 300 by 200 grid with
		// PADING_LEFT 0 and stroke 1 it runs from (1,1) to (299,199).
		backgroundRect.set(ContrastCoordinates.PADING_LEFT + 1, 1, (int) (coordinateWidth - LinePaint.getStrokeWidth()), (int) (coordinateHeight - LinePaint.getStrokeWidth()));
		canvas.drawRect(backgroundRect, LinePaint);
	}

	/**
	 * 绘制纬线
	 *
	 * @param canvas
	 */
	private void drawLatitude(Canvas canvas)
	{
		LinePaint.setStyle(Paint.Style.FILL);
		int latitudeNums = leftScaleTextArray.length;

		// When the right labels do not match the left count they are replaced by the same number
		// of empty strings, so the loop can index both arrays by i; the caller's right labels are
		// then gone for this and later draws.
		if (latitudeNums != rightScaleTextArray.length)
		{
			rightScaleTextArray = null;
			rightScaleTextArray = new String[latitudeNums];
			for (int i = 0; i < latitudeNums; i++)
			{
				rightScaleTextArray[i] = "";
			}
		}

		
		leftTextPaint.setColor(Color.parseColor("#999999"));
		
		rightTextPaint.setColor(Color.parseColor("#999999"));
		
		
		// Rows are spaced evenly so the first lies on the top edge and the last on the bottom
		// edge; with height 200 and 5 left labels the gap is 50 and inner rows fall at 50, 100 and
		// 150.
		float latitudeSpace = coordinateHeight / (latitudeNums - 1);

		// One FontMetrics object is reused for both paints in every pass of the loop.
		Paint.FontMetrics fm = new Paint.FontMetrics();

		for (int i = 0; i < latitudeNums; i++)
		{
			// 最左侧文字
			String leftScale = leftScaleTextArray[i];

			// 最左侧文字宽度
			float leftScaleWidth = leftTextPaint.measureText(leftScale);

			// The label height is taken as the ascent's magnitude minus the descent; top-row
			// labels use it as their baseline offset below the top edge.
			leftTextPaint.getFontMetrics(fm);

			// 最左侧文字高度
			float leftScaleHeight = Math.abs(fm.ascent) - fm.descent;

			// Half the text height, added to a row's y so an inner-row label sits centred on its
			// dashed line.
			float leftScaleHeightM = leftScaleHeight / 2;

			// 最右侧文字
			String rightScale = rightScaleTextArray[i];

			// 最右侧文字宽度
			float rightScaleWidth = rightTextPaint.measureText(rightScale);

			rightTextPaint.getFontMetrics(fm);

			float rightScaleHeight = Math.abs(fm.ascent) - fm.descent;

			float rightScaleHeightM = rightScaleHeight / 2;

			// The top row draws labels only and no dashed line, since the border already covers
			// that edge; the baseline is label height plus 3 plus space below the top.
			if (i == 0)
			{
				// When chartShowType is 2 only the left label is drawn on each row; when it is 21
				// the top, bottom and inner rows get no labels.
				if (chartShowType != 2)
				{
					// 类型21不绘制刻度文字
					if (chartShowType != 21)
					{
						if (!isHorizontal)
						{
							// 只绘制顶部文字
							canvas.drawText(leftScale, space + 3, leftScaleHeight + 3 + space, leftTextPaint);

							canvas.drawText(rightScale, coordinateWidth - rightScaleWidth - space - 3, leftScaleHeight + 3 + space, rightTextPaint);
						}
						else
						{
							// With a positive PADING_LEFT the left label is right-aligned inside
							// the padding and ends 10 pixels before the grid: padding 60 and label
							// width 30 give x = space + 20; the right label then loses its 3-pixel
							// inset.
							if (ContrastCoordinates.PADING_LEFT > 0)
							{
								canvas.drawText(leftScale, space + (PADING_LEFT - leftScaleWidth - 10), leftScaleHeight + 3 + space, leftTextPaint);

								canvas.drawText(rightScale, coordinateWidth - rightScaleWidth - space, leftScaleHeight + 3 + space, rightTextPaint);
							}
							else
							{
								canvas.drawText(leftScale, space + 3, leftScaleHeight + 3 + space, leftTextPaint);

								canvas.drawText(rightScale, coordinateWidth - rightScaleWidth - space - 3, leftScaleHeight + 3 + space, rightTextPaint);
							}
						}
					}
				}
				else
				{
					if (!isHorizontal)
					{
						// 只绘制顶部文字
						canvas.drawText(leftScale, space, leftScaleHeight + 3 + space, leftTextPaint);
					}
					else
					{
						if (ContrastCoordinates.PADING_LEFT > 0)
						{
							canvas.drawText(leftScale, space + (PADING_LEFT - leftScaleWidth - 10), leftScaleHeight + 3 + space, leftTextPaint);
						}
						else
						{
							canvas.drawText(leftScale, space, leftScaleHeight + 3 + space, leftTextPaint);
						}
					}
				}

			}
			else if (i == latitudeNums - 1)
			{
				// The bottom row's baseline is coordinateHeight minus the label height minus 3
				// plus three times space, which keeps the label near the bottom edge.
				if (chartShowType != 2)
				{
					if (chartShowType != 21)
					{
						if (!isHorizontal)
						{
							// 只绘制底部文字
							canvas.drawText(leftScale, space + 3, (coordinateHeight - leftScaleHeight) - 3 + (space * 3), leftTextPaint);

							canvas.drawText(rightScale, coordinateWidth - rightScaleWidth - space - 3, (coordinateHeight - rightScaleHeight) - 3 + (space * 3), rightTextPaint);
						}
						else
						{
							if (ContrastCoordinates.PADING_LEFT > 0)
							{
								// 只绘制底部文字
								canvas.drawText(leftScale, space + (PADING_LEFT - leftScaleWidth - 10), (coordinateHeight - leftScaleHeight) - 3 + (space * 3), leftTextPaint);

								canvas.drawText(rightScale, coordinateWidth - rightScaleWidth - space, (coordinateHeight - rightScaleHeight) - 3 + (space * 3), rightTextPaint);
							}
							else
							{
								// 只绘制底部文字
								canvas.drawText(leftScale, space + 3, (coordinateHeight - leftScaleHeight) - 3 + (space * 3), leftTextPaint);

								canvas.drawText(rightScale, coordinateWidth - rightScaleWidth - space - 3, (coordinateHeight - rightScaleHeight) - 3 + (space * 3), rightTextPaint);
							}
						}
					}
				}
				else
				{
					if (!isHorizontal)
					{
						// 只绘制底部文字
						canvas.drawText(leftScale, space, (coordinateHeight - leftScaleHeight) - 3 + (space * 3), rightTextPaint);
					}
					else
					{
						if (ContrastCoordinates.PADING_LEFT > 0)
						{
							// 只绘制底部文字
							canvas.drawText(leftScale, space + (PADING_LEFT - leftScaleWidth - 10), (coordinateHeight - leftScaleHeight) - 3 + (space * 3), leftTextPaint);
						}
						else
						{
							// 只绘制底部文字
							canvas.drawText(leftScale, space, (coordinateHeight - leftScaleHeight) - 3 + (space * 3), leftTextPaint);
						}
					}
				}
			}
			else
			{
				// y of this inner row measured from the top; every inner row gets a dashed line
				// across the full width whether or not it gets a label.
				float tempLatitudeSpace = i * latitudeSpace;

				// A separate Paint is built for each inner row so the dash effect never reaches
				// LinePaint, which later draws the solid vertical lines.
				Paint paint = new Paint();

				paint.setStyle(Paint.Style.STROKE);

				paint.setStrokeWidth(lineWidth);

				paint.setColor(lineColor);

				Path path = new Path();

				path.moveTo(0, tempLatitudeSpace);

				path.lineTo(coordinateWidth, tempLatitudeSpace);

				// Dashes of 10 pixels on and 8 off, starting at phase 1.
				PathEffect effects = new DashPathEffect(new float[] { 10, 8, 10, 8 }, 1);

				paint.setPathEffect(effects);

				canvas.drawPath(path, paint);
				
				// Outside types 2 and 21, only the middle row, i == latitudeNums / 2, is labelled:
				// with 5 labels that is row 2. Type 2 labels every inner row with the left text
				// only.
				if (chartShowType != 2)
				{
					if (chartShowType != 21)
					{
						if (!isHorizontal)
						{
							if (i == latitudeNums / 2)
							{
								canvas.drawText(leftScale, space + 3, tempLatitudeSpace + leftScaleHeightM, leftTextPaint);
	
								canvas.drawText(rightScale, coordinateWidth - rightScaleWidth - space - 3, tempLatitudeSpace + rightScaleHeightM, rightTextPaint);
							}
						}
						else
						{
							if (i == latitudeNums / 2)
							{
								if (ContrastCoordinates.PADING_LEFT > 0)
								{
									canvas.drawText(leftScale, space + (PADING_LEFT - leftScaleWidth - 10), tempLatitudeSpace + leftScaleHeightM, leftTextPaint);
	
									canvas.drawText(rightScale, coordinateWidth - rightScaleWidth - space, tempLatitudeSpace + rightScaleHeightM, rightTextPaint);
								}
								else
								{
									canvas.drawText(leftScale, space + 3, tempLatitudeSpace + leftScaleHeightM, leftTextPaint);
	
									canvas.drawText(rightScale, coordinateWidth - rightScaleWidth - space - 3, tempLatitudeSpace + rightScaleHeightM, rightTextPaint);
								}
								
							}
						}
					}
				}
				else
				{
					if (!isHorizontal)
					{
						canvas.drawText(leftScale, space, tempLatitudeSpace + leftScaleHeightM, rightTextPaint);
					}
					else
					{
						if (ContrastCoordinates.PADING_LEFT > 0)
						{
							canvas.drawText(leftScale, space + (PADING_LEFT - leftScaleWidth - 10), tempLatitudeSpace + leftScaleHeightM, leftTextPaint);
						}
						else
						{
							canvas.drawText(leftScale, space, tempLatitudeSpace + leftScaleHeightM, leftTextPaint);
						}
					}
				}
			}
		}
	}

	/**
	 * 绘制经线
	 *
	 * @param canvas
	 */
	private void drawLongitude(Canvas canvas)
	{
		// Vertical lines are drawn solid, undoing the STROKE style that drawBackground left on
		// LinePaint.
		LinePaint.setStyle(Paint.Style.FILL);
		// Types 1, 11, 19, 20 and 22 use the evenly spaced layout; every other type places lines
		// from the index array.
		if (chartShowType != 11 && chartShowType != 20 && chartShowType != 19 && chartShowType != 22 && chartShowType != 1)
		{
			drawKLinesLongitude(canvas);
		}
		else
		{
			drawTimeLongitude(canvas);
		}
	}

	/**
	 * 绘制分时线经线
	 *
	 * @param canvas
	 */
	private void drawTimeLongitude(Canvas canvas)
	{
		// The width after padding is split into gaps between bottom labels; with width 300,
		// padding 0 and 5 labels the gap is 75 and inner lines fall at 75, 150 and 225, each moved
		// left by the stroke width.
		int longitudeNums = bottomScaleTextArray.length;

		float longitudeSpace = ((coordinateWidth - ContrastCoordinates.PADING_LEFT) / (longitudeNums - 1));

		Paint.FontMetrics fm = new Paint.FontMetrics();

		for (int i = 0; i < longitudeNums; i++)
		{
			String bottomScale = bottomScaleTextArray[i];

			float scaleWidth = bottomTextPaint.measureText(bottomScale);

			bottomTextPaint.getFontMetrics(fm);

			// Only the ascent is used here, so each bottom baseline sits half an ascent below a
			// point 20 pixels under the grid.
			float scaleHeight = Math.abs(fm.ascent);

			if (i == 0)
			{
				// Type 11 centres each label inside the gap to the right of its position: with gap
				// 75 and label width 30 the first label starts at 22.5 plus the padding.
				if (chartShowType == 11)
				{
					float templeft = (i * longitudeSpace) + (longitudeSpace / 2) - (scaleWidth / 2) + ContrastCoordinates.PADING_LEFT;

					canvas.drawText(bottomScale, templeft, coordinateHeight + 20 + (scaleHeight / 2), bottomTextPaint);
				}
				else
				{
					// Other types align the first label with the left edge and the last with the
					// right edge, so the end labels stay inside the grid width.
					canvas.drawText(bottomScale, space + ContrastCoordinates.PADING_LEFT, coordinateHeight + 20 + (scaleHeight / 2), bottomTextPaint);
				}
			}
			else if (i == longitudeNums - 1)
			{
				if (chartShowType == 11)
				{
					float templeft = (i * longitudeSpace) + (longitudeSpace / 2) - (scaleWidth / 2) + ContrastCoordinates.PADING_LEFT;

					canvas.drawText(bottomScale, templeft, coordinateHeight + 20 + (scaleHeight / 2), bottomTextPaint);
				}
				else
				{
					canvas.drawText(bottomScale, (coordinateWidth - scaleWidth) - space, coordinateHeight + 20 + (scaleHeight / 2), bottomTextPaint);
				}
			}
			else
			{
				float tempLongitudeSpace = i * longitudeSpace;
				// For type 19 inner lines are pulled in by 10/11: with gap 75 the line for i = 2
				// lands near 136.4 instead of 150, and its label below follows that same position.
				if (chartShowType == 19)
				{
					tempLongitudeSpace = i * longitudeSpace * (10f / 11f);
					canvas.drawLine(tempLongitudeSpace - LinePaint.getStrokeWidth() + ContrastCoordinates.PADING_LEFT, 0, tempLongitudeSpace - LinePaint.getStrokeWidth() + ContrastCoordinates.PADING_LEFT, coordinateHeight, LinePaint);
				}
				else
				{
					canvas.drawLine(tempLongitudeSpace - LinePaint.getStrokeWidth() + ContrastCoordinates.PADING_LEFT, 0, tempLongitudeSpace - LinePaint.getStrokeWidth() + ContrastCoordinates.PADING_LEFT, coordinateHeight, LinePaint);
				}
				// Type 11 labels are centred between lines; all other types centre each label on
				// its own line.
				if (chartShowType == 11)
				{
					float templeft = (i * longitudeSpace) + (longitudeSpace / 2) - (scaleWidth / 2) + ContrastCoordinates.PADING_LEFT;

					canvas.drawText(bottomScale, templeft, coordinateHeight + 20 + (scaleHeight / 2), bottomTextPaint);
				}
				else
				{
					canvas.drawText(bottomScale, tempLongitudeSpace - (scaleWidth / 2) + ContrastCoordinates.PADING_LEFT, coordinateHeight + 20 + (scaleHeight / 2), bottomTextPaint);
				}

			}

		}
	}

	/**
	 * 绘制K线图经线
	 *
	 * @param canvas
	 */
	private void drawKLinesLongitude(Canvas canvas)
	{
		// Nothing is drawn unless both the index array and the bottom labels have entries.
		if (bottomScaleTextindexArray.length != 0)
		{
			boolean isDrawText = true;
			if (chartShowType != 2)
			{
				isDrawText = false;
			}
			if (bottomScaleTextArray.length > 0)
			{
				drawKLinesLongitudeWithText(canvas, isDrawText);
			}
		}
	}

	/**
	 * 绘制K线图经线
	 *
	 * @param canvas
	 */
	private void drawKLinesLongitudeWithText(Canvas canvas, boolean isDrawText)
	{
		Paint.FontMetrics fm = new Paint.FontMetrics();

		// Label width is measured from the first label only, so labels of any length are fitted
		// and spaced as if they all had that width.
		bottomTextPaint.getFontMetrics(fm);

		// 底部文字高度
		float scaleHeight = Math.abs(fm.ascent);
		// 底部文字宽度
		float scaleWidth = bottomTextPaint.measureText(bottomScaleTextArray[0]);

		// 上一次绘制索引
		float lastDraw = 0;

		// K线宽度
		float argeWith = (coordinateWidth - ContrastCoordinates.PADING_LEFT) / showNumbers;

		for (int i = 0; i < bottomScaleTextArray.length; i++)
		{
			// Centre x of the slot at this label's index, measured from the padded left edge: with
			// width 300, padding 0 and showNumbers 30 each slot is 10, so index 4 gives 45.
			float distance = (bottomScaleTextindexArray[i] * argeWith) + (argeWith / 2);

			// A label is considered only if, centred at distance, it fits fully inside the grid on
			// both sides.
			if (distance - (scaleWidth / 2) >= 0 && (coordinateWidth - distance - ContrastCoordinates.PADING_LEFT - (scaleWidth / 2)) >= 0)
			{
				// 第一次绘制
				if (lastDraw == 0)
				{
					// 底部有间距
					if (distance - lastDraw >= (scaleWidth * 0.5))
					{
						// 绘制经线
						canvas.drawLine(distance + ContrastCoordinates.PADING_LEFT, 0, distance + ContrastCoordinates.PADING_LEFT, coordinateHeight, LinePaint);

						// 绘制文字
						canvas.drawText(bottomScaleTextArray[i], distance - (scaleWidth / 2) + ContrastCoordinates.PADING_LEFT, (coordinateHeight + 20) + (scaleHeight / 2), bottomTextPaint);

						// Records where the last label went; lastDraw being 0 is what marks that
						// nothing has been drawn yet.
						lastDraw = distance;

					}
				}
				else
				{

					// Later labels need 1.5 label widths from the previous one so they cannot
					// overlap: with width 30, after a label at 45 one at 80 is skipped and the
					// next at 90 or beyond is drawn.
					if (distance - lastDraw >= (scaleWidth * 1.5))
					{
						// 绘制经线
						canvas.drawLine(distance + ContrastCoordinates.PADING_LEFT, 0, distance + ContrastCoordinates.PADING_LEFT, coordinateHeight, LinePaint);

						// 绘制文字
						canvas.drawText(bottomScaleTextArray[i], distance - (scaleWidth / 2) + ContrastCoordinates.PADING_LEFT, (coordinateHeight + 20) + (scaleHeight / 2), bottomTextPaint);

						lastDraw = distance;

					}

				}
			}

		}
	}

	/**
	 * 设置底部刻度文字的大小
	 *
	 * @param size
	 */
	public void setBottomTextSize(float size)
	{
		// Paint.setTextSize takes pixels, unlike the sp-converted default, and the new size is
		// used on the next draw.
		bottomTextPaint.setTextSize(size);
	}

	/**
	 * 设置底部刻度文字的颜色
	 *
	 * @param color
	 */
	public void setBottomTextColor(int color)
	{
		// Unlike the left and right label colours, which drawLatitude resets on every draw, this
		// colour stays until changed again.
		bottomTextPaint.setColor(color);
	}

	/**
	 * 设置坐标系的高度
	 */
	@Override
	public void setCoordinateHeight(float coordinateHeight)
	{
		// Only delegates; the value must be positive by the time draw runs or checkParamter stops
		// the drawing.
		super.setCoordinateHeight(coordinateHeight);
	}

	/**
	 * 设置坐标系的宽度
	 */
	@Override
	public void setCoordinateWidth(float coordinateWidth)
	{
		super.setCoordinateWidth(coordinateWidth);
	}

	/**
	 * 放大操作
	 */
	@Override
	public boolean zoomIn()
	{
		// The grid has no zoom state of its own; this returns false and changes nothing.
		return false;
	}

	/**
	 * 缩小操作
	 *
	 * @return
	 */
	@Override
	public boolean zoomOut()
	{
		// Like zoomIn, this reports false without touching any state.
		return false;
	}

	/**
	 * 获取底部文字
	 *
	 * @return
	 */
	public String[] getBottomScaleTextArray()
	{
		// Returns the field itself, so changes made through it show up on the next draw.
		return bottomScaleTextArray;
	}

	/**
	 * 设置底部文字
	 *
	 * @param bottomScaleTextArray
	 */
	public void setBottomScaleTextArray(String[] bottomScaleTextArray)
	{
		// Stored by reference; its length sets the number of bottom positions, and on the
		// index-driven path the index array needs at least as many entries or drawing stops at the
		// exception.
		this.bottomScaleTextArray = bottomScaleTextArray;
	}

	/**
	 * 左侧文字
	 *
	 * @return
	 */
	public String[] getLeftScaleTextArray()
	{
		return leftScaleTextArray;
	}

	/**
	 * 设置左侧文字
	 *
	 * @param leftScaleTextArray
	 */
	public void setLeftScaleTextArray(String[] leftScaleTextArray)
	{
		// Its length sets the number of rows drawn, and at draw time the right array is resized to
		// match it.
		this.leftScaleTextArray = leftScaleTextArray;
	}

	/**
	 * 获取右侧文字
	 *
	 * @return
	 */
	public String[] getRightScaleTextArray()
	{
		return rightScaleTextArray;
	}

	/**
	 * 设置右侧文字
	 *
	 * @param rightScaleTextArray
	 */
	public void setRightScaleTextArray(String[] rightScaleTextArray)
	{
		// When its length differs from the left array, drawLatitude replaces it with blank labels
		// before drawing.
		this.rightScaleTextArray = rightScaleTextArray;
	}

	/**
	 * 获取K线图底部信息索引
	 *
	 * @return
	 */
	public Float[] getBottomScaleTextindexArray()
	{
		return bottomScaleTextindexArray;
	}

	/**
	 * 设置K线图底部信息索引
	 *
	 * @param bottomScaleTextindexArray
	 */
	public void setBottomScaleTextindexArray(Float[] bottomScaleTextindexArray)
	{
		// Each entry is a slot position, counted in showNumbers slots across the width, for the
		// bottom label at the same position.
		this.bottomScaleTextindexArray = bottomScaleTextindexArray;
	}

}
