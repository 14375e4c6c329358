/*
 * Draws a touch-driven crosshair over one of three chart kinds and reports the selected data index
 * through a callback. lineMove turns touch events into a clamped point and toggles visibility. A
 * later draw call reads that point together with the sizes, Y range and data set through the
 * setters. draw picks a branch by chartShowType: 1, 11, 19 and 20 use pointList and pointTimeList,
 * 22 uses the ContrastChartBean from setCrossDataBean, and every other value uses candleList
 * offset by drawIndex. Each branch snaps the touch x to a data slot before drawing lines, label
 * boxes and points.
 */
package chart.contrastchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import aqf.bean.ContrastChartBean;
import aqf.bean.ContrastLineBean;
import aqf.utils.NumberUtils;

import chart.bean.BaseCrossBean;
import chart.interfaces.CrossLineCallBack;
import chart.viewbeans.CandleLine;
import chart.viewbeans.ViewContainer;

import com.android.jalvirex.framework.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ContrastCrossLine extends ViewContainer
{
	/**
	 * Four paints built once in initPaint: crosshair lines, points, label backgrounds and label
	 * text.
	 */
	private Paint		linePaint		= null;
	private Paint		pointPaint		= null;
	private Paint		rectPaint		= null;
	private Paint		textPaint		= null;

	/*** 十字叉线的颜色 */
	private int			lineColor		= Color.parseColor("#555555");
	/*** 绘制点的颜色 */
	private int			pointColor		= Color.parseColor("#999999");
	/*** 矩形的颜色 */
	private int			rectColor		= Color.parseColor("#87CEFA");
	/*** 文字颜色 */
	private int			textColor		= Color.parseColor("#666666");

	/**
	 * Touch position, with x relative to the plot area. lineMove writes it and draw reads it.
	 */
	private PointF		pointF			= new PointF();
	/*** 绘制控制点的数据 */
	private double[]	pointList		= new double[0];
	/**
	 * Time labels for the time-line branch, read with the same index as pointList, so it needs at
	 * least as many entries as pointList when the time box is shown.
	 */
	private List<String>	pointTimeList	= new ArrayList<String>();

	/*** K线数据对象 */
	private List<CandleLine.CandleLineBean> candleList = new ArrayList<CandleLine.CandleLineBean>();

	/*** 点的半径 */
	private int			radius			= 4;

	/*** 判断是否是显示点 */
	private boolean		isShowPoint		= true;
	/*** 是否显示 纬线 */
	private boolean		isShowLatitude	= true;
	/*** 是否显示 经线 */
	private boolean		isShowLongitude	= true;
	/*** 是否显示 经线 矩形框 */
	private boolean		isShowLongituteRect	= false;

	// 按下时触摸 x 坐标的左侧偏移
	private int			leftMargin;

	// 十字线显示/隐藏回调
	private CrossLineCallBack mCrossLineCallBack;

	/**
	 * Must be a ContrastChartBean when chartShowType is 22, because draw casts it without
	 * checking.
	 */
	private BaseCrossBean crossDataBean;

	/**
	 * Offset of the first visible candle in candleList; the candle branch adds it to the on-screen
	 * index.
	 */
	private int			drawIndex;

	/**
	 * The crosshair starts hidden until lineMove gets ACTION_DOWN.
	 */
	public ContrastCrossLine(Context context)
	{
		mContext = context;
		isShow = false;
		initPaint();
	}

	private void initPaint()
	{
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(1.5f);
		linePaint.setColor(lineColor);

		pointPaint = new Paint();
		pointPaint.setAntiAlias(true);
		pointPaint.setStyle(Paint.Style.FILL);
		pointPaint.setColor(pointColor);

		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);
		rectPaint.setColor(rectColor);

		textPaint = new Paint();
		// Colours are copied into the paints here, and again when a colour setter is called.
		textPaint.setTextSize(ScreenUtil.spToPx(mContext, 10));
		textPaint.setColor(textColor);
	}

	public void setLeftMargin(int leftMargin)
	{
		this.leftMargin = leftMargin;
	}

	@Override
	public void draw(Canvas canvas)
	{
		try
		{
			// While hidden, every draw call fires the hide callback instead of drawing.
			if (isShow)
			{
				checkParamter();
				// Time-line branch: slots are equal columns, and marks sit at each column's
				// centre.
				if (chartShowType == 1 || chartShowType == 11 || chartShowType == 19 || chartShowType == 20)
				{
					// 时间线相关的
					float xInterval = (coordinateWidth - PADING_LEFT) / showNumbers;
					// Truncation picks the column under the finger, e.g. xInterval 10 and x 27
					// give index 2.
					int index = (int) (pointF.x / xInterval);
					int count = pointList.length;
					if (isShowLatitude)
					{
						// 控制点纬线坐标
						float y;
						try
						{
							// A touch right of the last data column clamps to the last point, so a
							// partly filled chart still marks real data. The reassigned index
							// carries into the later blocks.
							if (pointF.x >= count * xInterval)
							{
								index = count - 1;
								// Maps the value linearly into the plot, top being YMax; e.g. YMin
								// 10, YMax 20, value 15, height 200 gives y 100.
								y = (float) ((1 - ((pointList[index]) - YMin) / (YMax - YMin)) * coordinateHeight);
							} else
							{
								y = (float) ((1 - ((pointList[index]) - YMin) / (YMax - YMin)) * coordinateHeight);
							}
						}
						catch (NumberFormatException e)
						{
							y = pointF.y;
						}
						drawLatitude(canvas, y);
						// With the finger in the right half, the value box goes to the left edge
						// (right false), and the other way round, so the box does not sit under
						// the finger.
						if (index > showNumbers / 2)
						{
							drawLatitudeRect(canvas, y, NumberUtils.format(pointList[index], 2, false), false);
						} else
						{
							drawLatitudeRect(canvas, y, NumberUtils.format(pointList[index], 2, false), true);
						}
					}
					if (isShowLongitude)
					{
						// 纵线坐标
						float x;
						if (pointF.x >= count * xInterval)
						{
							index = count - 1;
							x = (index) * xInterval + xInterval / 2;
						} else
						{
							x = (index) * xInterval + xInterval / 2;
						}
						drawLongitude(canvas, x);
						if (isShowLongituteRect)
						{
							// 绘制 时间
							if(null != pointTimeList)
							{
								// Reads the same index as pointList; a shorter time list throws
								// here, and the outer catch ends the frame.
								drawLongitudeRect(canvas,pointTimeList.get(index), x);
							}
						}
					}
					if (isShowPoint)
					{
						float x;
						if (pointF.x >= count * xInterval)
						{
							x = (count - 1) * xInterval + xInterval / 2;
						} else
						{
							x = (index) * xInterval + xInterval / 2;
						}
						float y;
						try
						{
							if (x >= count * xInterval)
							{
								y = (float) ((1 - (pointList[count - 1] - YMin) / (YMax - YMin)) * coordinateHeight);
							} else
							{
								y = (float) ((1 - (pointList[index] - YMin) / (YMax - YMin)) * coordinateHeight);
							}
						}
						catch (NumberFormatException e)
						{
							y = pointF.y;
						}
						drawCircle(canvas, x, y);
					}
					// Passes the on-screen index, not an absolute position in any list.
					if (null != mCrossLineCallBack)
					{
						mCrossLineCallBack.crossLineShowCallBack(index);
					}
				} else if (chartShowType == 22)
				{
					// 对比图数据，需要做点的特殊处理
					ContrastChartBean contrastBean = (ContrastChartBean) crossDataBean;
					int count = contrastBean.getDates().size();
					// Contrast branch: points sit on showNumbers grid lines spaced width over
					// showNumbers minus one, not at column centres.
					float xInterval = coordinateWidth / (showNumbers - 1);
					int index = (int) (pointF.x / xInterval);
					float x = pointF.x;
					if (isShowLongitude)
					{
						if (x >= (count - 1) * xInterval)
						{
							index = count - 1;
							x = index * xInterval;
						} else
						{
							// Rounds to the nearest grid line: xInterval 10 and x 27 give index 2,
							// remainder 7 exceeds 5, so index becomes 3 and x 30.
							if ((pointF.x - index * xInterval) > (xInterval / 2))
							{
								index += 1;
							}
							x = index * xInterval;

						}
						drawLongitude(canvas, x);
					}
					if (isShowPoint)
					{
						// Repeats the snapping when the vertical line is off, because x and index
						// are otherwise still the raw touch values.
						if (!isShowLongitude)
						{
							if (x >= (count - 1) * xInterval)
							{
								index = count - 1;
							} else if ((pointF.x - index * xInterval) > (xInterval / 2))
							{
								index += 1;
							}
							x = index * xInterval;
						}
						// 先取一次最值，再循环各条线取值
						double min = contrastBean.getYMinPrice();
						double max = contrastBean.getYMaxPrice();
						// Pixels per unit of the shared range, e.g. max 5, min -5, height 200
						// gives 20, so a value of 1 lands at y 80.
						float yInterval = (float) (coordinateHeight / (max - min));
						HashMap<String, ContrastLineBean> contrastMapData = contrastBean.getLines();
						Set<String> keySet = contrastMapData.keySet();
						for (String key : keySet)
						{
							ContrastLineBean contrastBeanItem = contrastMapData.get(key);
							if (contrastBeanItem.isNeedShow())
							{
								float y = (float) (yInterval * (max - contrastBeanItem.getZdf()[index]));
								// Recolours the shared point paint for each line, so it keeps the
								// last line's colour until setPointColor is called.
								pointPaint.setColor(contrastBeanItem.getLineColor());
								// 绘制点
								drawCircle(canvas, x, y);
							}
						}
						// The date box is drawn only inside the point block, so hiding points also
						// hides the date here.
						if (isShowLongituteRect && contrastBean.getDates() != null && contrastBean.getDates().size() > 0)
						{
							// 绘制 时间
							drawLongitudeRect(canvas, contrastBean.getDates().get(index), x);
						}
					}
					if (null != mCrossLineCallBack)
					{
						mCrossLineCallBack.crossLineShowCallBack(index);
					}
				} else
				{
					// 绘制K线 需要 特殊处理点，求范围
					int count = candleList.size();
					float xInterval = (coordinateWidth - PADING_LEFT) / showNumbers;
					int index = (int) (pointF.x / xInterval);
					if (isShowLatitude)
					{
						// K线绘制纬度
						double latitudeValue = 0;
						float y;
						if (pointF.x >= count * xInterval)
						{
							index = count - 1;

							try
							{
								CandleLine.CandleLineBean candleLine = candleList.get(drawIndex + index);
								double maxValues;
								if (candleLine.getClosePrice() >= candleLine.getOpenPrice())
								{
									maxValues = candleLine.getClosePrice();
								} else
								{
									maxValues = candleLine.getOpenPrice();
								}
								double minValues;
								if (candleLine.getClosePrice() <= candleLine.getOpenPrice())
								{
									minValues = candleLine.getClosePrice();
								} else
								{
									minValues = candleLine.getOpenPrice();
								}
								// A falling candle (open above close) marks the close, its lower
								// body edge; other candles go to the final branch, which marks the
								// higher of open and close.
								if (candleLine.getOpenPrice() > candleLine.getClosePrice())
								{
									latitudeValue = (minValues);
									y = (float) ((1 - (minValues - YMin) / (YMax - YMin)) * coordinateHeight);
								} else if (candleLine.getOpenPrice() > candleLine.getClosePrice())
								{
									latitudeValue = maxValues;
									y = (float) ((1 - (maxValues - YMin) / (YMax - YMin)) * coordinateHeight);
								} else
								{
									latitudeValue = maxValues;
									y = (float) ((1 - (maxValues - YMin) / (YMax - YMin)) * coordinateHeight);
								}
							} catch (NumberFormatException e)
							{
								y = pointF.y;
							}
						} else
						{
							try
							{
								CandleLine.CandleLineBean candleLine = candleList.get(drawIndex + index);
								double maxValues;
								if (candleLine.getClosePrice() >= candleLine.getOpenPrice())
								{
									maxValues = candleLine.getClosePrice();
								} else
								{
									maxValues = candleLine.getOpenPrice();
								}
								double minValues;
								if (candleLine.getClosePrice() <= candleLine.getOpenPrice())
								{
									minValues = candleLine.getClosePrice();
								} else
								{
									minValues = candleLine.getOpenPrice();
								}
								if (candleLine.getOpenPrice() > candleLine.getClosePrice())
								{
									latitudeValue = (minValues);
									y = (float) ((1 - (minValues - YMin) / (YMax - YMin)) * coordinateHeight);
								} else if (candleLine.getOpenPrice() > candleLine.getClosePrice())
								{
									latitudeValue = maxValues;
									y = (float) ((1 - (maxValues - YMin) / (YMax - YMin)) * coordinateHeight);
								} else
								{
									latitudeValue = maxValues;
									y = (float) ((1 - (maxValues - YMin) / (YMax - YMin)) * coordinateHeight);
								}
							} catch (NumberFormatException e)
							{
								y = pointF.y;
							}
						}
						drawLatitude(canvas, y);
						if (index > showNumbers / 2)
						{
							drawLatitudeRect(canvas, y, NumberUtils.format(latitudeValue, 2, true), false);
						} else
						{
							drawLatitudeRect(canvas, y, NumberUtils.format(latitudeValue, 2, true), true);
						}
					}

					if (isShowLongitude)
					{
						// K线绘制纵线
						float x;
						if (pointF.x >= count * xInterval)
						{
							index = count - 1;
							// Same centre of the last candle that the general formula gives for
							// index count minus one.
							x = count * xInterval - xInterval / 2;
						} else if (index == 0)
						{
							x = xInterval / 2;
						} else
						{
							x = (index) * xInterval + xInterval / 2;
						}
						drawLongitude(canvas, x);
						if (isShowLongituteRect)
						{
							// 绘制 时间
							CandleLine.CandleLineBean candleLine = candleList.get(drawIndex + index);
							if (null != candleLine)
							{
								drawLongitudeRect(canvas, candleLine.getCandleTime(), x);
							}
						}
					}
					if (isShowPoint)
					{
						
					}
					if (null != mCrossLineCallBack)
					{
						// Unlike the other branches, reports the absolute position in candleList.
						mCrossLineCallBack.crossLineShowCallBack(drawIndex+index);
					}
				}
			} else
			{
				if (null != mCrossLineCallBack)
				{
					mCrossLineCallBack.crossLineHideCallBack();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void checkParamter()
	{
		// Zero passes this check; only negative counts throw.
		if (showNumbers < 0)
		{
			throw new IllegalArgumentException("showNumbers must be larger than 0");
		}
		if (coordinateHeight <= 0)
		{
			throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
		}
		if (coordinateWidth <= 0)
		{
			throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
		}
		// Throws only when both coordinates are negative.
		if (pointF.x < 0 && pointF.y < 0)
		{
			throw new IllegalArgumentException("pointF.x pointF.y,must bigger than -1");
		}

	}

	/**
	 * 绘制纬线
	 * 
	 * @param canvas
	 * @param y
	 */
	private void drawLatitude(Canvas canvas, float y)
	{
		// Spans the plot from the left padding to the right edge.
		canvas.drawLine(PADING_LEFT, y, coordinateWidth, y, linePaint);
	}

	/**
	 * 绘制纬线 矩形
	 * 
	 * @param canvas
	 * @param y
	 */
	private void drawLatitudeRect(Canvas canvas, float y, String values, boolean right)
	{
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		float textWidth = textPaint.measureText(values);
		// Box height is the rounded-up text height, so one line of text fits.
		float rectHeight = (float) (Math.ceil(fontMetrics.bottom - fontMetrics.ascent));
		// Near the top or bottom edge the box is pinned inside the plot instead of centred on y,
		// so it is never clipped.
		if ((y - (rectHeight / 2)) < 0)
		{
			if (right)
			{
				// Right-hand box: 10 px wider than the text, with the text inset 5 px.
				canvas.drawRect(coordinateWidth - textWidth - 10, 0, coordinateWidth, rectHeight, rectPaint);
				canvas.drawText(values, coordinateWidth - textWidth - 5, rectHeight - fontMetrics.descent, textPaint);
			} else
			{
				canvas.drawRect(PADING_LEFT, 0, textWidth + 10 + PADING_LEFT, rectHeight, rectPaint);
				canvas.drawText(values, 5 + PADING_LEFT, rectHeight - fontMetrics.descent, textPaint);
			}
		} else if ((rectHeight / 2 + y) > coordinateHeight)
		{
			if (right)
			{
				canvas.drawRect(coordinateWidth - textWidth - 10, coordinateHeight - rectHeight, coordinateWidth, coordinateHeight, rectPaint);
				canvas.drawText(values, coordinateWidth - textWidth - 5, coordinateHeight - fontMetrics.descent, textPaint);
			} else
			{
				canvas.drawRect(PADING_LEFT, coordinateHeight - rectHeight, textWidth + 10 + PADING_LEFT, coordinateHeight, rectPaint);
				canvas.drawText(values, 5 + PADING_LEFT, coordinateHeight - fontMetrics.descent, textPaint);
			}
		} else
		{
			if (right)
			{
				canvas.drawRect(coordinateWidth - textWidth - 10, y - (rectHeight / 2), coordinateWidth, y + (rectHeight / 2) , rectPaint);
				// Baseline at y plus the font's bottom puts the text roughly centred on the line.
				canvas.drawText(values, coordinateWidth - textWidth - 5, fontMetrics.bottom + y, textPaint);
			} else
			{
				canvas.drawRect(PADING_LEFT, y- (rectHeight / 2) , textWidth + 10 + PADING_LEFT, y + (rectHeight / 2) , rectPaint);
				canvas.drawText(values, 5 + PADING_LEFT, fontMetrics.bottom + y, textPaint);
			}
		}
	}

	/**
	 * 绘制经线
	 * 
	 * @param canvas
	 * @param x
	 */
	private void drawLongitude(Canvas canvas, float x)
	{
		// Callers pass x relative to the plot; the left padding is added here, as in drawCircle.
		canvas.drawLine(x + PADING_LEFT, 0, x + PADING_LEFT, coordinateHeight, linePaint);
	}

	/**
	 * 绘制经线 矩形
	 * 
	 * @param canvas
	 * @param x
	 */
	private void drawLongitudeRect(Canvas canvas, String time, float x)
	{
		if (null == time || "".equals(time))
		{
			return;
		}

		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

		float textsize = textPaint.measureText(time);

		// Box is the text width plus 20 px on each side, centred on the line, and sits on the
		// bottom of the plot.
		float rectleft = x - textsize / 2 + PADING_LEFT - 20;
		float rectHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
		float rettRight = textsize / 2 + x + PADING_LEFT + 20;

		// Keeps the box inside the plot. E.g. text width 60 and x 10 give a left edge 40 px past
		// the padding, so the box moves to start at the padding and spans 100 px.
		if (rectleft < PADING_LEFT)
		{
			// 左侧滑动太多
			rectleft = PADING_LEFT;
			rettRight = PADING_LEFT + textsize + 20 + 20;

		} else if (rettRight > coordinateWidth)
		{
			// 右侧滑动太多
			rectleft = coordinateWidth - textsize - 20 - 20;
			rettRight = coordinateWidth;
		}

		canvas.drawRect(rectleft, coordinateHeight - rectHeight, rettRight, coordinateHeight, rectPaint);
		canvas.drawText(time, rectleft + 20, coordinateHeight - fontMetrics.descent, textPaint);

	}

	/**
	 * 绘制点
	 * 
	 * @param canvas
	 * @param x
	 * @param y
	 */
	private void drawCircle(Canvas canvas, float x, float y)
	{
		canvas.drawCircle(x + PADING_LEFT, y, radius, pointPaint);
	}

	@Override
	public boolean zoomIn()
	{
		return false;
	}

	@Override
	public boolean zoomOut()
	{
		return false;
	}

	/**
	 * Only updates visibility and pointF; nothing here requests a redraw.
	 */
	public void lineMove(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			setShow(true);
			// Down events subtract leftMargin, while move events subtract PADING_LEFT, so the two
			// offsets should match for the point not to jump.
			pointF.x = event.getX()-leftMargin;
			if (pointF.x <= 0)
			{
				pointF.x = 0;
			} else if (pointF.x >= coordinateWidth)
			{
				pointF.x = coordinateWidth;
			} else
			{
				// y is updated only when x is inside the plot; at a clamped edge the previous y is
				// kept.
				pointF.y = event.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			pointF.x = event.getX() - PADING_LEFT;
			if (pointF.x <= 0)
			{
				pointF.x = 0;
			} else if (pointF.x >= coordinateWidth)
			{
				pointF.x = coordinateWidth;
			} else
			{
				pointF.y = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Hides the crosshair; the next draw fires the hide callback.
			setShow(false);
			break;
		}
	}

	public int getRadius()
	{
		return radius;
	}

	public void setRadius(int radius)
	{
		this.radius = radius;
	}

	public void setPointF(PointF pointF)
	{
		// Keeps the caller's object, so later touches through lineMove write into it.
		this.pointF = pointF;
	}

	public void setLineColor(int lineColor)
	{
		this.lineColor = lineColor;
		linePaint.setColor(lineColor);
	}

	public void setPointList(double[] data)
	{
		// Stored by reference; the time-line branch reads it on every draw.
		this.pointList = data;
	}

	public void setPointColor(int pointColor)
	{
		this.pointColor = pointColor;
		pointPaint.setColor(pointColor);
	}

	public void setShowPoint(boolean isShowPoint)
	{
		this.isShowPoint = isShowPoint;
	}

	public void setShowLatitude(boolean isShowLatitude)
	{
		this.isShowLatitude = isShowLatitude;
	}

	public void setShowLongitude(boolean isShowLongitude)
	{
		this.isShowLongitude = isShowLongitude;
	}

	public void setCandleList(List<CandleLine.CandleLineBean> candleList)
	{
		this.candleList = candleList;
	}

	public void setCrossLineCallBack(CrossLineCallBack crossLineCallBack)
	{
		mCrossLineCallBack = crossLineCallBack;
	}

	public void setCrossDataBean(BaseCrossBean crossDataBean)
	{
		this.crossDataBean = crossDataBean;
	}
	
	@Override
	public void setDrawIndex(int drawIndex)
	{
		// Read only by the candle branch.
		this.drawIndex = drawIndex;
	}

	public void setPointTimeList(List<String> pointTimeList)
	{
		this.pointTimeList = pointTimeList;
	}

	public boolean isShowLongituteRect()
	{
		return isShowLongituteRect;
	}

	public void setShowLongituteRect(boolean showLongituteRect)
	{
		isShowLongituteRect = showLongituteRect;
	}

}
