/*
 * Draws a quotation chart by holding an axis layer, a cross-line overlay and a container of chart
 * children, and forwarding every setting to them. The setters for range, zoom, orientation, type
 * and loading state fan out over the child list, and most also reach the coordinates and the cross
 * line. onMeasure sizes all three parts. onDraw paints the axes, then the children, then the axis
 * labels, then the cross line. A main-looper handler runs delayed actions until release clears it,
 * and a later post creates a new one.
 */
package chart.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import aqf.bean.ContrastChartBean;
import aqf.bean.LargeRetailBean;
import aqf.bean.TimeSharingBean;

import chart.interfaces.CrossLineCallBack;
import chart.interfaces.RadarMapRedrawInterface;
import chart.utils.ChartSpaceCache;
import chart.viewbeans.CandleLine;
import chart.viewbeans.ChartContainer;
import chart.viewbeans.ChartView;
import chart.viewbeans.Coordinates;
import chart.viewbeans.CrossLine;
import chart.viewbeans.RadarMap;
import chart.viewbeans.ViewContainer;

import com.android.jalvirex.framework.utils.ScreenUtil;

import java.util.Iterator;
import java.util.List;

/**
 * @desc: 基于View绘图的基础View
 */
public class QuotationChartView extends View implements ChartView, RadarMapRedrawInterface {
	/**
	 * Left padding in dp, converted to pixels by setIsHorizontal only when the chart is
	 * horizontal.
	 */
	public static final int	PADDING_LEFT_DB	= 0;
	private Context			context			= null;
	private ChartContainer	viewContainer	= null;
	private Coordinates	coordinates	= null;
	private CrossLine crossLine = null;
	private double	YMax			= 0.0d;
	private double	YMin			= 0.0d;
	private Rect	mContentRect	= new Rect();
	private boolean isSubView = false;
	private ChartShowType mChartShowType;
	private Handler mHandler;

	public QuotationChartView(Context context) {
		super(context);
		this.context = context;
		initObject();
	}

	public QuotationChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initObject();
	}

	public QuotationChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initObject();
	}

	private void initObject() {
		// Uses a software layer, so drawing goes through a software bitmap instead of hardware
		// acceleration.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		viewContainer = new ChartContainer();
		coordinates = new Coordinates(context);
		// isSubView is still false here because every constructor calls this before any setter, so
		// setIsSubView must be called afterwards to change it.
		coordinates.setIsSubView(isSubView);
		crossLine = new CrossLine(context);
		crossLine.setShow(false);
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper());
		}
	}

	/**
	 * 添加应该显示的容器
	 *
	 * @param vc
	 */
	public void addChildren(ViewContainer vc) {
		// A RadarMap gets this view as its redraw interface, so it can request invalidations and
		// delayed posts through it.
		if (vc instanceof RadarMap) {
			((RadarMap) vc).setRadarMapInterface(this);
		}
		viewContainer.addChildren(vc);
		// Before the first measure pass the measured size is 0, so children added then keep a zero
		// size until onMeasure resizes them.
		setCoordinateHeightAndWidth(vc, this.getMeasuredWidth(), this.getMeasuredHeight());
		// Re-sends the stored range to every child, so a newly added child gets the same YMax and
		// YMin as the others.
		setYMax(this.YMax);
		setYMin(this.YMin);
	}

	private void setCoordinateHeightAndWidth(ViewContainer vc, int width, int height) {
		//非子视图时高度减去40像素
		if(!isSubView){
			// Main charts reserve 40 pixels, so a measured height of 400 gives a coordinate height
			// of 360; sub views use the full height.
			vc.setCoordinateHeight(height - 40);
		} else {
			vc.setCoordinateHeight(height);
		}
		vc.setCoordinateWidth(width);
	}

	/**
	 * 设置容器内容在Y轴上显示的最大值
	 *
	 * @param YMax
	 */
	public void setYMax(double YMax) {
		this.YMax = YMax;
		List<ViewContainer> childrenList = viewContainer.getChildrenList();
		// The loop variable shadows the viewContainer field; each element is one child.
		for (ViewContainer viewContainer : childrenList) {
			viewContainer.setYMax(this.YMax);
		}
		coordinates.setYMax(this.YMax);
		crossLine.setYMax(this.YMax);
	}

	/**
	 * 设置容器内容在Y轴上显示的最小值
	 *
	 * @param YMin
	 */
	public void setYMin(double YMin) {
		this.YMin = YMin;
		List<ViewContainer> childrenList = viewContainer.getChildrenList();
		for (ViewContainer viewContainer : childrenList) {
			viewContainer.setYMin(this.YMin);
		}
		coordinates.setYMin(this.YMin);
		crossLine.setYMin(this.YMin);
	}

	/**
	 * 移除设置的容器
	 *
	 * @param vc
	 */
	public void removeChildren(ViewContainer vc) {
		// Children equal to the axis or cross-line object are never removed.
		if (!vc.equals(coordinates) && !vc.equals(crossLine)) {
			viewContainer.removeChildren(vc);
		}
	}

	/**
	 * 移除全部设置的容器
	 */
	public void removeAllChildren() {
		// Removes through the iterator, so deleting during the loop does not throw
		// ConcurrentModificationException on standard lists; the axis and cross-line entries are
		// kept.
		Iterator<ViewContainer> it = viewContainer.getChildrenList()
				.iterator();
		while (it.hasNext()) {
			ViewContainer vc = it.next();
			if (!vc.equals(coordinates) && !vc.equals(crossLine)) {
				it.remove();
			}
		}
	}

	/**
	 * 设置基础的一些颜色
	 *
	 * @param coorLineColor 坐标系下的线颜色
	 * @param crossLineColor 十字下的线颜色
	 * @param crossBgColor   十字下的背景颜色
	 * @param crossTvColor   十字下的文字颜色
	 */
	public void setBaseColor(int coorLineColor, int crossLineColor,
                             int crossBgColor, int crossTvColor) {
		coordinates.setCoordinatesLineColor(coorLineColor);
		// Each part gets its new colors before restBaseColor is called on it.
		coordinates.restBaseColor();
		crossLine.setCrossLineColor(crossLineColor);
		crossLine.setCrossBgColor(crossBgColor);
		crossLine.setCrossTvColor(crossTvColor);
		crossLine.restBaseColor();

	}

	/**
	 * @description 设置分钟线下时间轴字段
	 * @param bottomScaleTextArray
	 * @param bottomScaleTextindexArray
	 */
	public void setBottomScaleTextArray(String[] bottomScaleTextArray,
										Float[] bottomScaleTextindexArray) {
		coordinates.setBottomScaleTextArray(bottomScaleTextArray);
		coordinates.setBottomScaleTextindexArray(bottomScaleTextindexArray);
	}

	public void setIsHorizontal(boolean isHorizontal) {
		int PADDING_LEFT = 0;
		if (isHorizontal) {
			PADDING_LEFT = ScreenUtil.dpToPx(context, PADDING_LEFT_DB);
		}
		List<ViewContainer> childrenList = viewContainer.getChildrenList();
		// ChartSpaceCache is shared through static calls, and its cached candle spacing is only
		// reset when the orientation really changes; the cache is updated first so resetSpace runs
		// under the new orientation.
		if (ChartSpaceCache.isHorizontal() != isHorizontal) {
			ChartSpaceCache.setIsHorizontal(isHorizontal);
			resetSpace();
		}
		// Every child, the axes and the cross line get the same orientation and padding, so their
		// x positions stay aligned.
		for (ViewContainer viewContainer : childrenList) {
			viewContainer.setIsHorizontal(isHorizontal);
			viewContainer.setPADING_LEFT(PADDING_LEFT);
		}
		coordinates.setIsHorizontal(isHorizontal);
		coordinates.setPADING_LEFT(PADDING_LEFT);
		crossLine.setIsHorizontal(isHorizontal);
		crossLine.setPADING_LEFT(PADDING_LEFT);

	}

	public void resetSpace(){
		// Sets the cached candle count and widths to zero, then each part clears its own spacing.
		ChartSpaceCache.setCandleShowNumbers(0);
		ChartSpaceCache.setCandleSpace(0.0f);
		ChartSpaceCache.setCandleSolidWidth(0.0f);
		ChartSpaceCache.setCandleTotalWidth(0.0f);
		viewContainer.resetSpace();
		coordinates.resetSpace();
		crossLine.resetSpace();
	}

	public void setLeftScaleTextArray(String[] leftScaleTextArray) {
		coordinates.setLeftScaleTextArray(leftScaleTextArray);
	}

	public void setRightScaleTextArray(String[] rightScaleTextArray) {
		coordinates.setRightScaleTextArray(rightScaleTextArray);
	}

	public void setSomethingInfo(List<String> info, List<Integer> color) {
		coordinates.setSomethingInfo(info, color);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = this.getMeasuredWidth();
		int height = this.getMeasuredHeight();
		// super.onMeasure has already stored the measured size; the children, the cross line and
		// the axes are then resized with the same rule.
		setCoordinateHeightAndWidth(width, height);
		setCoordinateHeightAndWidth(crossLine, width, height);
		setCoordinateHeightAndWidth(coordinates, width, height);
		// The content rect covers the whole view and is the area that invalidate() redraws.
		mContentRect.set(0, 0, width, height);
	}

	private void setCoordinateHeightAndWidth(int width, int height) {
		// Reads the child list again on each pass and resizes every entry by index.
		for (int i = 0; i < viewContainer.getChildrenList().size(); i++) {
			setCoordinateHeightAndWidth(viewContainer.getChildrenList().get(i), width, height);
		}
	}

	@Override final
	protected void onDraw(Canvas canvas) {
		try {
			// The save count lets the canvas go back to its earlier state after the clip.
			int clipRestoreCount = canvas.save();
			// Order sets the layering: grid first, data over it, axis labels over the data, and
			// the cross line on top.
			coordinates.draw(canvas);
			viewContainer.drawContainers(canvas);
			canvas.clipRect(mContentRect);
			canvas.restoreToCount(clipRestoreCount);
			coordinates.drawLatitudeText(canvas);
			crossLine.draw(canvas);
		} catch (Exception ex) {
			// Any exception thrown while drawing is printed and not rethrown, so one failed frame
			// does not leave onDraw with an error.
			ex.printStackTrace();
		}
	}

	/**
	 * 十字点移动动作
	 */
	public void crossLineMove(MotionEvent event) {
		// Shows the cross line before moving it, so the first move after hiding is visible.
		crossLine.setShow(true);
		crossLine.lineMove(event);
	}

	/**
	 * 设置margingLeft
	 */
	public void setLeftMargin(int leftMargin) {
		crossLine.setLeftMargin(leftMargin);
	}

	/**
	 * 当前价格提示点及是否提示线提示
	 */
	public void setCrossLinePointData(TimeSharingBean timeSharingBean) {
		// Prices and dates from the time-sharing bean give the points and time labels that the
		// cross line reads.
		crossLine.setPointList(timeSharingBean.getPrices());
		crossLine.setPointTimeList(timeSharingBean.getDates());
	}

	public void setCrossLinePointData(LargeRetailBean timeSharingBean) {
		//不需要十字线显示数据
	}

	public void setCrossLinePointData(ContrastChartBean chartBean) {
		crossLine.setCrossDataBean(chartBean);
	}

	/**
	 * 所有的蜡烛线数据
	 */
	public void setCrossLineCandleData(List<CandleLine.CandleLineBean> kList) {
		crossLine.setCandleList(kList);
	}

	/**
	 * 设置显示在屏幕上横向显示的条数
	 */
	public void setCrossLineShowNums(int showNums) {
		// The cross line and the axes get the same count so that the crosshair index matches the
		// axis scale.
		crossLine.setShowNumbers(showNums);
		coordinates.setShowNumbers(showNums);
	}


	public void setDefaultShowNumbers(int defaultShowNumbers) {
		crossLine.setDefaultShowNumbers(defaultShowNumbers);
		coordinates.setDefaultShowNumbers(defaultShowNumbers);
	}

	/**
	 * 设置点击十字后，图表各种类型的显示
	 */
	public void setCrossLineStyle(boolean needLongitude, boolean needLatitude, boolean needPoint, boolean needRect) {
		// Each flag turns one cross-line element on or off: vertical line, horizontal line, point
		// marker and label box.
		crossLine.setShowLongitude(needLongitude);
		crossLine.setShowLatitude(needLatitude);
		crossLine.setShowPoint(needPoint);
		crossLine.setShowLongituteRect(needRect);
	}

	/**
	 * 设置图表展示的类型，见ChartShowType
	 */
	public void setChartShowType(int chartShowType) {
		List<ViewContainer> childrenList = viewContainer.getChildrenList();
		for (ViewContainer viewContainer : childrenList) {
			// The value is one of the ChartShowType constants and goes to every child, the axes
			// and the cross line.
			viewContainer.setChartShowType(chartShowType);
		}
		coordinates.setChartShowType(chartShowType);
		crossLine.setChartShowType(chartShowType);
	}

	public void setShowMinute(boolean showMinute) {
		crossLine.setShowMinute(showMinute);
	}

	/**
	 * 触摸事件处理
	 */
	public void touch(MotionEvent event) {
		crossLine.onTouchEvent(event);
	}

	public void zoomIn() {
		// Guards against null axes and cross line, although initObject always creates both.
		if (coordinates != null) {
			coordinates.zoomIn();
		}
		if (crossLine != null) {
			crossLine.zoomIn();
		}
		List<ViewContainer> childrenList = viewContainer.getChildrenList();
		for (ViewContainer viewContainer : childrenList) {
			viewContainer.zoomIn();
		}
	}

	public void zoomOut() {
		if (coordinates != null) {
			coordinates.zoomOut();
		}
		if (crossLine != null) {
			crossLine.zoomOut();
		}
		List<ViewContainer> childrenList = viewContainer.getChildrenList();
		for (ViewContainer viewContainer : childrenList) {
			viewContainer.zoomOut();
		}
	}

	public void setCrossLineCallBack(CrossLineCallBack showCrossLineCallBack) {
		crossLine.setCrossLineCallBack(showCrossLineCallBack);
	}

	public void setStockType(int stockType) {
		List<ViewContainer> childrenList = viewContainer.getChildrenList();
		for (ViewContainer viewContainer : childrenList) {
			viewContainer.setStockType(stockType);
		}
		coordinates.setStockType(stockType);
		crossLine.setStockType(stockType);
	}

	/**
	 * 正在请求最新数据
	 * @param isPageLoading
	 */
	public void setPageLoading(boolean isPageLoading) {
		// Loading state reaches the children and the axes but not the cross line.
		List<ViewContainer> childrenList = viewContainer
				.getChildrenList();
		for (ViewContainer viewContainer : childrenList) {
			viewContainer.setPageLoading(isPageLoading);
		}
		coordinates.setPageLoading(isPageLoading);
	}

	/**
	 * Unlike setYMax, the value is not stored and the axes are not updated; only the children and
	 * the cross line get it.
	 */
	public void setYMaxFlow(double YMax) {
		List<ViewContainer> childrenList = viewContainer
				.getChildrenList();
		for (ViewContainer viewContainer : childrenList) {
			viewContainer.setYMaxFlow(YMax);
		}
		crossLine.setYMaxFlow(YMax);
	}

	public void setYMinFlow(double YMin) {
		List<ViewContainer> childrenList = viewContainer
				.getChildrenList();
		for (ViewContainer viewContainer : childrenList) {
			viewContainer.setYMinFlow(YMin);
		}
		crossLine.setYMinFlow(YMin);
	}

	public void setCrossLineHide(boolean isHide) {
		crossLine.setShowHide(isHide);
	}

	public void setDrawIndex(int drawIndex) {
		crossLine.setDrawIndex(drawIndex);
	}

	public boolean isSubView() {
		return isSubView;
	}

	public void setIsSubView(boolean isSubView) {
		// Only the axes are told directly; the children get the new height rule at their next
		// resize, in onMeasure or addChildren.
		this.isSubView = isSubView;
		coordinates.setIsSubView(this.isSubView);
	}

	public ChartContainer getViewContainer() {
		return viewContainer;
	}

	public Coordinates getCoordinates() {
		return coordinates;
	}

	public float getCoordinateWidth() {
		return coordinates.getCoordinateWidth();
	}

	public void drawPositionLine(float price) {
		crossLine.setPositionPrice(price);
	}

	@Override
	public void reDraw() {
		// Goes through the overridden invalidate, so a redraw request covers only mContentRect.
		invalidate();
	}

	@Override
	public void invalidate() {
		// Before the first measure mContentRect is empty, so this call marks no area.
		invalidate(mContentRect);

	}

	@Override
	public boolean rePostDelayed(Runnable action, long delayMillis) {
		// Builds a new main-looper handler if release has cleared it, and returns postDelayed's
		// result, which is false when the post fails.
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper());
		}
		return mHandler.postDelayed(action, delayMillis);
	}

	@Override
	public void rePostInvalidateDelayed(long delayMilliseconds) {
		postInvalidateDelayed(delayMilliseconds);
	}

	public void release() {
		if (mHandler != null) {
			// A null token removes every pending callback and message that was posted to this
			// handler.
			mHandler.removeCallbacksAndMessages(null);
		}
		mHandler = null;
	}

	/**
	 * Chart type codes from 1 to 22, passed as plain ints to setChartShowType.
	 */
	public class ChartShowType {
		public static final int		TIME_DAY			= 1;
		//k日
		public static final int		CANDLE_DAY			= 2;
		//成交量
		public static final int		VOLUM				= 3;
		//kdj
		public static final int		KDJ					= 4;
		//MACD
		public static final int		MACD				= 5;
		//DMI
		public static final int		DMI					= 6;
		//WR
		public static final int		WR					= 7;
		//OBV
		public static final int		OBV					= 8;
		//BOLL
		public static final int		BOLL				= 9;
		//RSI
		public static final int		RSI					= 10;
		/**
		 * Codes from 11 up follow the same scheme and are only passed on to the parts.
		 */
		public static final int		TIME_FIVE_DAY		= 11;
		public static final int		ROC					= 12;
		public static final int		VR					= 13;
		public static final int		CR					= 14;
		public static final int		BIAS				= 15;
		public static final int		ASI					= 16;
		public static final int		CCI					= 17;
		public static final int		PSY					= 18;
		public static final int		TIME_DAY_GGT		= 19;
		public static final int		TIME_VOLUM			= 20;
		public static final int		LARGE_RETAIL		= 21;
		//对比
		public static final int		CONTRAST_VIEW		= 22;
	}
}
