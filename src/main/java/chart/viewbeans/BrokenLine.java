/*
 * Draws one series of values as a polyline, optionally with a filled, gradient-shaded area beneath
 * it, inside the coordinate area inherited from ViewContainer. The caller supplies either a float
 * or a double array, and draw takes the float path whenever the float array is set. Both paths
 * walk indices from drawIndex up to drawEnd, skipping sentinel, NaN and optionally zero values
 * while still advancing the horizontal slot. Each kept value is mapped to screen coordinates from
 * YMin/YMax, coordinateHeight and a per-point width that depends on chartShowType. The fill
 * gradient is built in setCoordinateHeight from whatever start and end colours are stored at that
 * moment.
 */
package chart.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;

import com.android.jalvirex.framework.utils.ScreenUtil;

import java.util.List;

/**
 * 绘制折线图及会线图背景
 */
public class BrokenLine extends ViewContainer {
	// 折线的画笔
	private Paint linePaint = null;
	// 背景的画笔
	private Paint backgroundPaint = null;
	// 折线的数据
	private List<float[]> brokenLineData;
	/**
	 * Only one of the two arrays is meant to be set; when both are non-null, draw uses this float
	 * array.
	 */
	private float[] dataListFloat;
	private double[] dataListDouble;
	// 是否填充折线下方的区域
	private boolean isFill = false;
	// 渐变背景的开始颜色
	private int startColor = Color.WHITE;
	// 渐变背景的结束颜色
	private int endColor = Color.BLACK;
	// 折线的宽度
	private float lineWidth = 1f;
	// 折线的颜色
	private int lineColor = Color.BLACK;
	// 渐变背景的数据索引
	private int backgroundPathIndex = -1;

	private int[] colors;
	
	/**
	 * When false, exact zeros are skipped like missing values, but only for chart types 1, 11, 22
	 * and 19.
	 */
	private boolean mNeedDrawZeroPoint = true;

	public BrokenLine(Context context) {
		super(context);
		initPaint();
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint() {
		// 默认1dp
		lineWidth = ScreenUtil.dpToPx(mContext, 1f);
		// 初始化折现画笔
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Style.STROKE);
		linePaint.setStrokeWidth(lineWidth);
		linePaint.setColor(Color.BLACK);
		// 初始化渐变背景的画笔
		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.WHITE);
		backgroundPaint.setStyle(Style.FILL);
		
		
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			super.draw(canvas);
			// For type 22 the first point sits at PADING_LEFT and the last at coordinateWidth:
			// with width 305, PADING_LEFT 5 and showNumbers 4, each step is 100, giving x = 5,
			// 105, 205, 305.
			if (chartShowType == 22){
				// 因为涉及到间隔绘制，所以重新计算每个数据宽度
				pointTotalWidth = (coordinateWidth - PADING_LEFT)
						/ (showNumbers - 1);
			}
			if (dataListFloat != null){
				drawByPathFloat(canvas, drawEnd);
			} else {
				drawByPathDouble(canvas, drawEnd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void drawByPathFloat(Canvas canvas, int end) {
		boolean isFirst = true;
		PointF point = null;
		// 绘制折线及其背景
		Path backgroundPath = new Path();
		Path linePath = new Path();
		if (isFill) {
			// The fill outline starts at the bottom-left corner of the plot so that closing the
			// path later runs back along the baseline.
			backgroundPath.moveTo(PADING_LEFT, coordinateHeight);
		}
		// count is the slot number relative to drawIndex. It advances for skipped values too, so a
		// gap keeps its x position while the line joins the neighbouring points across it.
		int count = 0;
		for (int i = drawIndex; i < end; i++) {
			try {
				if (chartShowType == 1
						|| chartShowType == 11
						|| chartShowType == 22
						|| chartShowType == 19) {
					// Float.MIN_VALUE is the smallest positive float, used here as a missing-value
					// marker, not the most negative value.
					if (dataListFloat[i] == Float.MIN_VALUE
							|| (dataListFloat[i] == 0f && !mNeedDrawZeroPoint) 
							|| Float.isNaN(dataListFloat[i])) {
						count ++;
						continue;
					}
				} else {
					if (dataListFloat[i] == Float.MIN_VALUE || Float.isNaN(dataListFloat[i])) {
						count ++;
						continue;
					}
				}
				point = getCoordinatePointFloat(i, count, end);
				if (isFirst) {
					linePath.moveTo(point.x, point.y);
					isFirst = false;
				} else {
					linePath.lineTo(point.x, point.y);
				}
				if (isFill) {
					backgroundPath.lineTo(point.x, point.y);
				}
				count ++;
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
		}
		if (isFill) {
			if (point != null) {
				// This drops to the baseline under the last drawn point, and close() then returns
				// to the starting corner. With no kept values, the fill path holds only the start
				// point and nothing visible is filled.
				backgroundPath.lineTo(point.x, coordinateHeight);
			}
			backgroundPath.close();
			canvas.drawPath(backgroundPath, backgroundPaint);
		}
		canvas.drawPath(linePath, linePaint);
	}

	/**
	 * Performs the same walk as drawByPathFloat over the double array, except that exceptions are
	 * skipped without being printed.
	 */
	private void drawByPathDouble(Canvas canvas, int end) {
		boolean isFirst = true;
		PointF point = null;
		// 绘制折线及其背景
		Path backgroundPath = new Path();
		Path linePath = new Path();
		if (isFill) {
			backgroundPath.moveTo(PADING_LEFT, coordinateHeight);
		}
		int count = 0;
		for (int i = drawIndex; i < end; i++) {
			try {
				if (chartShowType == 1
						|| chartShowType == 11
						|| chartShowType == 22
						|| chartShowType == 19) {
					// Double.MIN_VALUE is likewise the smallest positive double, used as the
					// missing-value marker.
					if (dataListDouble[i] == Double.MIN_VALUE
							|| (dataListDouble[i] == 0f && !mNeedDrawZeroPoint) 
							|| Double.isNaN(dataListDouble[i])) {
						count ++;
						continue;
					}
				} else {
					if (dataListDouble[i] == Double.MIN_VALUE || Double.isNaN(dataListDouble[i])) {
						count ++;
						continue;
					}
				}
				point = getCoordinatePointDouble(i, count, end);
				if (isFirst) {
					linePath.moveTo(point.x, point.y);
					isFirst = false;
				} else {
					linePath.lineTo(point.x, point.y);
				}
				if (isFill) {
					backgroundPath.lineTo(point.x, point.y);
				}
				count ++;
			} catch (Exception e) {
				continue;
			}
		}
		if (isFill) {
			if (point != null) {
				backgroundPath.lineTo(point.x, coordinateHeight);
			}
			backgroundPath.close();
			canvas.drawPath(backgroundPath, backgroundPaint);
		}
		canvas.drawPath(linePath, linePaint);
	}

	@Override
	public int getDataSize() {
		int size = 0;
		// Returns the length of the array that is set when exactly one of the two is set;
		// otherwise the result is 0.
		if(dataListDouble != null || dataListFloat != null){
			if(dataListDouble == null){
				size = dataListFloat.length;
			}else if(dataListFloat == null){
				size = dataListDouble.length;
			}
		}
		return size;
	}
	@Override
	public void cleanData() {
		// Both the float and the double arrays are cleared.
		dataListFloat = null;
		dataListDouble = null;
	}

	/**
	 * 计算出坐标点在屏幕中的位置
	 * 
	 * @param index
	 *            折线数据的索引
	 */
	private PointF getCoordinatePointFloat(int index, int count, int end) {
		PointF point = new PointF();
		float data = this.dataListFloat[index];
		float x;
		float y;
		if (chartShowType == 1
				|| chartShowType == 11
				|| chartShowType == 19) {
			// Each point is centred in its slot: with pointTotalWidth 10, PADING_LEFT 5 and count
			// 2, x = 20 + 5 + 5 = 30.
			x = count * pointTotalWidth + pointTotalWidth / 2 + PADING_LEFT;
			// Values map into the middle 90% of the height with 5% margins: with height 200, YMin
			// maps to 190 and YMax to 10, so larger values sit higher on screen.
			y = (float) ((1 - (data - YMin) / (YMax - YMin))
					* coordinateHeight * 0.9f + coordinateHeight * 0.05f);
		} else if (chartShowType == 22) {
			// There is no half-slot offset here, so points land on slot edges, matching the
			// spacing computed in draw.
			x = count * pointTotalWidth + PADING_LEFT;
			y = (float) ((1 - (data - YMin) / (YMax - YMin))
					* coordinateHeight * 0.9f + coordinateHeight * 0.05f);
		} else {
			// This equals count * pointTotalWidth + (space + pointTotalWidth) / 2: with
			// pointTotalWidth 10, space 2 and count 3, x = (60 + 2 + 10) / 2 = 36.
			x = (2 * pointTotalWidth * count + space + pointTotalWidth) / 2;
			y = (float) ((1 - (data - YMin) / (YMax - YMin))
					* coordinateHeight);
		}
		if (Float.isNaN(y)) { //防止yMax = yMin, 导致坐标为NaN的问题
			y = 2;
		}
		point.set(x, y);
		return point;
	}
	
	/**
	 * 计算出坐标点在屏幕中的位置
	 * 
	 * @param index
	 *            折线数据的索引
	 */
	private PointF getCoordinatePointDouble(int index, int count, int end) {
		// Uses the same layout as the float version, computed in double and narrowed to float only
		// when stored in the PointF.
		PointF point = new PointF();
		double data = this.dataListDouble[index];
		double x;
		double y;
		if (chartShowType == 1
				|| chartShowType == 11
				|| chartShowType == 19) {
			x = (double) (count * pointTotalWidth + pointTotalWidth / 2 + PADING_LEFT);
			y = (1 - (data - YMin) / (YMax - YMin))
					* coordinateHeight * 0.9 + coordinateHeight * 0.05;
		} else if (chartShowType == 22) {
			x = (double) (count * pointTotalWidth + PADING_LEFT);
			y = (1 - (data - YMin) / (YMax - YMin))
					* coordinateHeight * 0.9 + coordinateHeight * 0.05;
		} else {
			// Here x matches the float path, with space and no PADING_LEFT, and y spans the full
			// height without margins.
			x = (2 * pointTotalWidth * count + space + pointTotalWidth) / 2;
			y = (1 - (data - YMin) / (YMax - YMin))
					* coordinateHeight;
		}
		if (Double.isNaN(y)) { //防止yMax = yMin, 导致坐标为NaN的问题
			y = 2;
		}
		point.set((float)x, (float)y);
		return point;
	}
	
	/**
	 * Changes only the paint colour; the lineColor field keeps its previous value.
	 */
	public void setLineColor(int color) {
		linePaint.setColor(color);
	}
	// 设置折线的画笔的一些细节
	public void setLineColor(int lineColor, float lineWidth) {
		// Stores both values and applies them to the paint at once, replacing the 1dp default
		// width.
		this.lineColor = lineColor;
		this.lineWidth = lineWidth;
		linePaint.setColor(this.lineColor);
		linePaint.setStrokeWidth(this.lineWidth);
	}
	public void setLineColors(int colors[]) {
		this.colors = colors;
	}
	// 设置会线图背景渐变的一些细节
	public void setBackgroundPaintDetails(int index, int startColor,
			int endColor, int alpha) {
		// Alpha takes effect at once, but the colours reach the gradient only on the next
		// setCoordinateHeight call.
		this.backgroundPathIndex = index;
		this.startColor = startColor;
		this.endColor = endColor;
		backgroundPaint.setAlpha(alpha);
	}
	// 设置会线图背景渐变的一些细节
		public void setLineFillColor(int startColor,
				int endColor, int alpha) {
			// Also turns filling on; as above, the new colours take effect only when
			// setCoordinateHeight rebuilds the gradient.
			isFill = true;
			this.startColor = startColor;
			this.endColor = endColor;
			backgroundPaint.setAlpha(alpha);
		}
		
		// 设置会线图背景渐变的一些细节
		public void setLineFillColor(int pointFillColor,int alpha) {
			// Passing the same colour for both ends gives a flat fill.
			setLineFillColor(pointFillColor, pointFillColor, alpha);
		}

	@Override
	public void checkParameter() {
		// Rejects a zero or negative plot size, which both the y mapping and the fill gradient
		// scale by.
		if (coordinateHeight <= 0) {
			throw new IllegalArgumentException(
					"coordinateHeight can't be zero or smaller than zero");
		}
		if (coordinateWidth <= 0) {
			throw new IllegalArgumentException(
					"coordinateWidth can't be zero or smaller than zero");
		}
	}

	@Override
	public void setCoordinateHeight(float coordinateHeight) {
		super.setCoordinateHeight(coordinateHeight);
		// The gradient runs top to bottom over the plot height, clamped to endColor below it, and
		// uses the colours stored at the time of this call.
		LinearGradient lg = new LinearGradient(0, 0, 0, coordinateHeight,
				startColor, endColor, Shader.TileMode.CLAMP);
		backgroundPaint.setShader(lg);
	}

	public List<float[]> getBrokenLineData() {
		return brokenLineData;
	}

	public void setBrokenLineData(List<float[]> brokenLineData) {
		this.brokenLineData = brokenLineData;
	}

	public float[] getDataListFloat() {
		return dataListFloat;
	}

	public void setDataListFloat(float[] dataListFloat) {
		this.dataListFloat = dataListFloat;
	}
	
	public double[] getDataListDouble() {
		return dataListDouble;
	}

	public void setDataListDouble(double[] dataListDouble) {
		this.dataListDouble = dataListDouble;
	}

	public void setFill(boolean isFill) {
		this.isFill = isFill;
	}
	
	public boolean isFill() {
		return this.isFill;
	}
	public void isNeedDrawZeroPoint(boolean enable) {
		mNeedDrawZeroPoint = enable;
	}
}
