/*
 * Keeps the window of data points a chart layer draws (drawIndex, drawEnd, showNumbers) and the
 * bar geometry (pointSolidWidth, space, pointTotalWidth) inside a coordinate area, and turns touch
 * gestures into scrolling and zooming of that window. Subclasses supply getDataSize,
 * checkParameter and the actual painting; draw here only recomputes drawEnd and the geometry.
 * Geometry is shared through ChartSpaceCache: a CandleLine instance publishes its values there and
 * other layers adopt the cached candle spacing so their columns line up. onTouchEvent sends
 * one-finger drags to move and two-finger pinches to zoomInIOP/zoomOutIOP plus calculateDrawIndex,
 * and zoomIn/zoomOut do the same for programmatic zooms; both paths then ask ZoomMoveCallBack to
 * recompute coordinates.
 */
package chart.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;

import chart.interfaces.ZoomMoveCallBack;
import chart.interfaces.ZoomStopCallBack;
import chart.utils.ChartSpaceCache;

/**
 * Holds mutable state that draw, zoom and touch handling all read and write; with the base
 * getDataSize returning 0 the window stays empty until a subclass overrides it.
 */
public class ViewContainer {
    /**
     * Subtracted from coordinateWidth whenever pixel positions are turned into bar counts and when
     * space is derived from the leftover width.
     */
    protected float PADING_LEFT = 0;
    int spaceProportion = 6;

    public static final int KLINE_DEFAULT_SHOW_NUMBER = 200;
    /**
     * 最小移动距离
     */
    protected static final int MIN_MOVE_DISTANCE = 5;
    /**
     * 最小放大距离
     */
    private static final int MIN_FINGER_DISTANCE = 10;

    /**
     * 无触屏事件
     */
    private static final int NONE = 0;
    /**
     * 移动事件
     */
    private static final int MOVE = 1;
    /**
     * 缩放事件
     */
    private static final int ZOOM = 2;
    /**
     * 坐标轴的高度
     */
    protected float coordinateHeight = 0;
    /**
     * 坐标轴宽度
     */
    protected float coordinateWidth = 0;
    /**
     * Y轴的最大值
     */
    protected double YMax = 0;
    /**
     * Y轴的最小值
     */
    protected double YMin = 0;

    /**
     * 是否显示绘制内容
     */
    protected boolean isShow = true;
    /**
     * 是否横屏
     */
    protected boolean isHorizontal = false;
    protected Context mContext;
    /**
     * 参与绘制的数据索引
     */
    protected int drawIndex = 0;
    /**
     * Set by draw to drawIndex plus showNumbers, or plus the data size when there are fewer
     * points; e.g. 50 points, showNumbers 100 and drawIndex 0 give drawEnd 50.
     */
    protected int drawEnd;
    /**
     * Together with maxWidth this bounds zooming: zoomInIOP grows pointSolidWidth only while it is
     * below 30, and zoomOutIOP shrinks it only while it is above 1.5.
     */
    private float minWidths = 1.5f;
    private float maxWidth = 30f;
    /**
     * 默认显示多少个时段
     */
    int defaultShowNumbers = 100;
    /**
     * 坐标数据显示时，若小于默认显示个数时，第一个数开始的索引偏移量
     */
    private int drawIndexOffset = 0;
    /**
     * 是否计算数据的极大大值
     */
    boolean isCalculateDataExtremumber = true;
    /**
     * 缩放中每次增加or减少柱子的个数
     */
    protected int incremental = 10;
    /**
     * 中心线选中的索引位置
     */
    private int zoomIndex = 0;
    /**
     * 触屏动作类型
     */
    private int mode = NONE;
    double YMaxFlow = 0;
    /**
     * 交易量的Y最小值
     */
    double YMinFlow = 0;
    /**
     * <code>distance</code>向量模
     */
    private float distance = 0;
    /**
     * Origin of the current drag; it is moved to the finger only after a step of at least one bar,
     * so smaller drags accumulate.
     */
    private PointF moveDownPointF = new PointF();

    /**
     * 是否显示隐藏的item
     */
    boolean isShowHide = true;
    /**
     * 图表类型
     */
    protected int chartShowType;
    /**
     * 蜡烛图的总长度，即蜡烛占有的空间加上蜡烛之间的间距
     */
    protected float pointTotalWidth = 0;
    /**
     * 蜡烛占有的空间，例如：默认占有12px
     */
    protected float pointSolidWidth = 12;
    /**
     * 蜡烛与蜡烛之间的间距 ,例如:默认缝隙为2px
     */
    protected float space = 2;

    /**
     * Last horizontal drag delta in pixels (origin x minus current x), positive when the finger
     * moves left; ACTION_UP reads it to decide on page loading.
     */
    private float difX = 0;
    /**
     * 判断是否加载更多数据
     */
    private boolean isPageLoading = false;

    /**
     * 是否正在缩放图表
     */
    private boolean isZooming = false;

    /**
     * 显示蜡烛图的个数
     */
    protected int showNumbers = defaultShowNumbers;
    private int minNumbers = 20;
    /**
     * Zero means space has not been derived yet; draw derives it once and then keeps it until
     * resetSpace clears this back to zero.
     */
    private float tempSpace;


    /**
     * 坐标轴网格线的颜色
     */
    protected int mCoordinatesLineColor;
    /**
     * 十字线的颜色
     */
    protected int mCrossLineColor;
    /**
     * 十字线坐标的背景色
     */
    protected int mCrossBgColor;
    /**
     * 十字线坐标值的颜色
     */
    protected int mCrossTvColor;
    protected int stockType;

    /**
     * Both callbacks may be null, and every use checks for that first.
     */
    private ZoomMoveCallBack zoomMoveCallBack;
    private ZoomStopCallBack zoomStopCallBack;

    public ViewContainer() {
    }

    public ViewContainer(Context ctx) {
        this.mContext = ctx;
    }

    /**
     * Empty hook that draw calls before recomputing the window and geometry.
     */
    public void checkParameter() {

    }

    public void draw(Canvas canvas) {
        if (isShow) {
            checkParameter();

            if (getDataSize() > showNumbers) {
                drawEnd = drawIndex + showNumbers;
            } else {
                drawEnd = drawIndex + getDataSize();
            }
            // These chart types split the width into showNumbers*4+1 units: three per bar, one per
            // gap, plus one extra gap; e.g. width 401 and showNumbers 100 give space 1 and
            // pointSolidWidth 3.
            if (chartShowType == 1 || chartShowType == 19 || chartShowType == 11 || chartShowType == 20) {
                space = coordinateWidth / (showNumbers * 4 + 1);
                pointSolidWidth = space * 3;
            } else {
                // Other types derive space once from the width left after the bars; e.g. width
                // 1400, padding 0, showNumbers 100 and width 12 give space (1400-1200)/100 = 2.
                if (tempSpace == 0) {
                    space = (coordinateWidth - PADING_LEFT - showNumbers * pointSolidWidth) / showNumbers;
                    tempSpace = space;
                    // The candle layer publishes its geometry; the total width cached here is the
                    // value from before the recomputation at the end of draw.
                    if (this instanceof CandleLine) {
                        ChartSpaceCache.setCandleShowNumbers(showNumbers);
                        ChartSpaceCache.setCandleSpace(space);
                        ChartSpaceCache.setCandleSolidWidth(pointSolidWidth);
                        ChartSpaceCache.setCandleTotalWidth(pointTotalWidth);
                    } else {
                        //与蜡烛图缓存的间距或宽度不一致（且缓存不为0）时，使用缓存的值
                        if ((space != ChartSpaceCache.getCandleSpace() && 0 != ChartSpaceCache.getCandleSpace()) || (pointSolidWidth != ChartSpaceCache.getCandleSolidWidth() && 0 != ChartSpaceCache.getCandleSolidWidth())) {
                            // Non-candle layers take the candle's cached space and widths whenever
                            // they differ and the cache is non-zero, which keeps their bars
                            // aligned with the candles.
                            space = ChartSpaceCache.getCandleSpace();
                            pointSolidWidth = ChartSpaceCache.getCandleSolidWidth();
                            pointTotalWidth = ChartSpaceCache.getCandleTotalWidth();
                            tempSpace = space;
                        }
                    }
                } else {
                    //与蜡烛图缓存的间距或宽度不一致（且缓存不为0）时，使用缓存的值
                    if ((space != ChartSpaceCache.getCandleSpace() && 0 != ChartSpaceCache.getCandleSpace()) || (pointSolidWidth != ChartSpaceCache.getCandleSolidWidth() && 0 != ChartSpaceCache.getCandleSolidWidth())) {
                        // On later draws the same check runs, so a zoom on the candle layer is
                        // picked up by the other layers.
                        space = ChartSpaceCache.getCandleSpace();
                        pointSolidWidth = ChartSpaceCache.getCandleSolidWidth();
                        pointTotalWidth = ChartSpaceCache.getCandleTotalWidth();
                        tempSpace = space;
                    }
                }
            }
            // Recomputed on every draw from the final space and width; move and zoom rely on this
            // value.
            pointTotalWidth = space + pointSolidWidth;
        }

    }

    //移动图线
    private void move(float difX) {
        // A positive difX advances toward later data; if the step would pass the last index the
        // window snaps to the final full page, e.g. size 300, showNumbers 100, drawIndex 195,
        // offset 10: 305 > 299, so drawIndex becomes 200.
        if (difX > 0) {
            if (drawIndex + showNumbers + moveOffest <= getDataSize() - 1) {
                drawIndex = drawIndex + moveOffest;
            } else {
                drawIndex = getDataSize() - showNumbers;
                // Data shorter than the window would give a negative start, so it is pinned to 0.
                if (drawIndex < 0) {
                    drawIndex = 0;
                }
            }
        } else if (difX < 0) {
            // Moving back is only clamped at 0, since the end of the window cannot pass the data
            // there.
            drawIndex = drawIndex - moveOffest;
            if (drawIndex < 0) {
                drawIndex = 0;
            }
        }
    }

    /**
     * Number of bars the last drag step covers; ACTION_MOVE sets it before calling move, which
     * reads it instead of taking a parameter.
     */
    private int moveOffest;

    /**
     * Base value 0 keeps the window empty and disables page loading; subclasses return their data
     * count.
     */
    public int getDataSize() {
        return 0;
    }

    public void cleanData() {
    }

    /**
     * 重置间距
     */
    public void resetSpace() {
        // Clearing tempSpace makes the next draw derive space afresh from the restored default
        // width.
        space = 2;
        tempSpace = 0;
        pointSolidWidth = 12;
    }

    /**
     * 图线放大
     */
    public boolean zoomIn() {
        // Always returns true; at the width limit no index change happens and zoomInStop is
        // reported instead.
        if (zoomInIOP()) {
            if (zoomStopCallBack != null) {
                zoomStopCallBack.zoomIng();
            }
            // Programmatic zoom shifts the window by incremental bars instead of following a pinch
            // center.
            calculateDrawIndex(1, getDataSize());
            if (zoomMoveCallBack != null) {
                //通知重新计算坐标
                zoomMoveCallBack.calacCoordinates();
            }
        } else {
            if (zoomStopCallBack != null) {
                zoomStopCallBack.zoomInStop();
            }
        }
        return true;
    }

    /**
     * 图线缩小
     */
    public boolean zoomOut() {
        if (zoomOutIOP()) {
            if (zoomStopCallBack != null) {
                zoomStopCallBack.zoomIng();
            }
            calculateDrawIndex(-1, getDataSize());
            if (zoomMoveCallBack != null) {
                //通知重新计算坐标
                zoomMoveCallBack.calacCoordinates();
            }
        } else {
            if (zoomStopCallBack != null) {
                zoomStopCallBack.zoomOutStop();
            }
        }
        return true;
    }

    /**
     * Widens bars by 5 px, jumping from the 1.5 minimum to 5, then refits the count; e.g. width
     * 1000, space 2, width 12 to 17, total 19: showNumbers 52, leftover 10 exceeds 8.5, so 53 bars
     * and space (1000-901)/53, about 1.87.
     */
    protected boolean zoomInIOP() {
        boolean isCan = true;
        if (pointSolidWidth < maxWidth) {
            if (pointSolidWidth == 1.5f) {
                pointSolidWidth = 5;
            } else {
                pointSolidWidth = pointSolidWidth + 5;
            }
            pointTotalWidth = pointSolidWidth + space;
            // The inner cast truncates width minus space to whole pixels before dividing; the
            // outer cast drops the partial bar.
            showNumbers = (int) (((int) (coordinateWidth - space)) / pointTotalWidth);
            // Leftover of 3 px or less keeps space unchanged; more than half a bar adds one bar,
            // otherwise the leftover is spread into space, and pointTotalWidth is left for draw to
            // recompute.
            if (coordinateWidth - space - showNumbers * pointTotalWidth > 3) {
                if ((coordinateWidth - space - showNumbers * pointTotalWidth) > pointSolidWidth * 0.5) {
                    showNumbers++;
                    space = (coordinateWidth - PADING_LEFT - showNumbers * pointSolidWidth) / showNumbers;
                } else {
                    space = (coordinateWidth - PADING_LEFT - showNumbers * pointSolidWidth) / showNumbers;
                }
            }
            // Only the candle layer writes the cache, which other layers then copy in draw.
            if (this instanceof CandleLine) {
                ChartSpaceCache.setCandleShowNumbers(showNumbers);
                ChartSpaceCache.setCandleSpace(space);
                ChartSpaceCache.setCandleSolidWidth(pointSolidWidth);
                ChartSpaceCache.setCandleTotalWidth(pointTotalWidth);
            }
            isCan = true;
        } else {
            isCan = false;
        }
        return isCan;
    }

    protected boolean zoomOutIOP() {
        boolean isCan = true;
        if (pointSolidWidth > minWidths) {
            // This mirrors zoomInIOP: a width of 5 or less drops to the minimum 1.5, and any other
            // width shrinks by 5. It returns false once the width is no longer above minWidths.
            if (pointSolidWidth <= 5) {
                pointSolidWidth = 1.5f;
            } else {
                pointSolidWidth = pointSolidWidth - 5;
            }
            pointTotalWidth = pointSolidWidth + space;
            // Same refit as zoomInIOP; e.g. width 12 shrinks to 7 and the bar count grows to fill
            // the width.
            showNumbers = (int) (((int) (coordinateWidth - space)) / pointTotalWidth);
            if (coordinateWidth - space - showNumbers * pointTotalWidth > 3) {
                if ((coordinateWidth - space - showNumbers * pointTotalWidth) > pointSolidWidth * 0.5) {
                    showNumbers++;
                    space = (coordinateWidth - PADING_LEFT - showNumbers * pointSolidWidth) / showNumbers;
                } else {
                    space = (coordinateWidth - PADING_LEFT - showNumbers * pointSolidWidth) / showNumbers;
                }
            }

            if (this instanceof CandleLine) {
                ChartSpaceCache.setCandleShowNumbers(showNumbers);
                ChartSpaceCache.setCandleSpace(space);
                ChartSpaceCache.setCandleSolidWidth(pointSolidWidth);
                ChartSpaceCache.setCandleTotalWidth(pointTotalWidth);
            }
            isCan = true;
        } else {
            isCan = false;
        }
        return isCan;
    }

    /**
     * 计算当前选择的索取值
     */
    private void calculateDrawIndex(MotionEvent event, int zoomType) {
        // Compares the pinch center now with the one recorded at pointer down: zooming in with the
        // center moved to a lower index adds incremental to drawIndex, and zooming out with it
        // moved higher subtracts it.
        int zoomHistogramIndexTemp = getZoomCenterIndex(event);
        if (zoomType == 1) {
            if (zoomHistogramIndexTemp - zoomIndex <= 0) {
                if (zoomHistogramIndexTemp - zoomIndex < 0) {
                    drawIndex += incremental;
                }
            }
        } else if (zoomType == -1) {
            if (zoomHistogramIndexTemp - zoomIndex > 0) {
                drawIndex -= incremental;
            } else if (zoomHistogramIndexTemp - zoomIndex < 0) {
            }
        }
        // The offset is added only while the window is at its default size.
        if (showNumbers == defaultShowNumbers) {
            drawIndex += drawIndexOffset;
        }
        // A start at or past the data end becomes the last full window, and a negative result is
        // then raised to 0.
        drawIndex = drawIndex >= getDataSize() ? getDataSize() - showNumbers : drawIndex;
        drawIndex = drawIndex < 0 ? 0 : drawIndex;
    }

    /**
     * @Description: 计算左右放大索引
     */

    private void calculateDrawIndex(int zoomType, int dataSize) {

        // The window shifts only when the data fills at least showNumbers bars.
        if (zoomType == 1) {
            if (dataSize >= showNumbers) {
                drawIndex += incremental;
            }
        } else if (zoomType == -1) {
            if (dataSize >= showNumbers) {
                drawIndex -= incremental;
            }
        }
        // With no more than the default count of points the window is pulled back so it ends at
        // the data; e.g. size 80, showNumbers 60, drawIndex 30: 50 remain, so drawIndex becomes
        // 10.
        if (dataSize > defaultShowNumbers) {
            if (showNumbers == defaultShowNumbers) {
                drawIndex += drawIndexOffset;
            }
        } else {

            if (dataSize - drawIndex < showNumbers) {
                drawIndex = showNumbers - (dataSize - drawIndex);
            }
            // When the window is wider than the data, drawing starts from the first point.
            if (showNumbers > dataSize) {
                drawIndex = 0;
            }
        }
        drawIndex = drawIndex >= getDataSize() ? getDataSize() - showNumbers : drawIndex;
        drawIndex = drawIndex < 0 ? 0 : drawIndex;
    }

    /**
     * Maps each finger's x to a bar offset by showNumbers/(width minus padding), takes the
     * midpoint and adds drawIndex; e.g. width 1000, 100 bars, fingers at 200 and 600: offsets 20
     * and 60, center 40, and with drawIndex 50 the result is 90.
     */
    private int getZoomCenterIndex(MotionEvent event) {
        float pointLeft = 0;
        float pointRight = 0;
        try {
            if (event.getX(0) < event.getX(1)) {
                pointLeft = event.getX(0);
            } else {
                pointLeft = event.getX(1);
            }
            if (event.getX(0) > event.getX(1)) {
                pointRight = event.getX(0);
            } else {
                pointRight = event.getX(1);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        int leftIndex = (int) (pointLeft * showNumbers / (coordinateWidth - PADING_LEFT));
        int rightIndex = (int) (pointRight * showNumbers / (coordinateWidth - PADING_LEFT));

        int centerHistogramNums = (rightIndex - leftIndex) / 2 + leftIndex;
        return drawIndex + centerHistogramNums;
    }

    /**
     * 计算两个触摸点之间的距离
     */
    protected float spacing(MotionEvent event) {
        // Returns the straight-line distance between the first two pointers; a failed read leaves
        // the components at 0.
        float x = 0;
        float y = 0;
        try {
            x = event.getX(0) - PADING_LEFT - event.getX(1) - PADING_LEFT;
            y = event.getY(0) - event.getY(1);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return (float) Math.sqrt(x * x + y * y);
    }


    public void setCoordinateHeight(float coordinateHeight) {
        this.coordinateHeight = coordinateHeight;
    }

    public void setCoordinateWidth(float coordinateWidth) {
        this.coordinateWidth = coordinateWidth;
    }

    public void setYMax(double yMax) {
        YMax = yMax;
    }

    public void setYMin(double yMin) {
        YMin = yMin;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public int getChartShowType() {
        return chartShowType;
    }

    public void setChartShowType(int chartShowType) {
        this.chartShowType = chartShowType;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public boolean isHorizontal() {
        return isHorizontal;
    }

    public void setIsHorizontal(boolean isH) {
        this.isHorizontal = isH;
    }

    public float getCoordinateWidth() {
        return coordinateWidth;
    }



    public int getDrawIndex() {
        return drawIndex;
    }

    /**
     * Not clamped here; callers must keep it within the data range.
     */
    public void setDrawIndex(int drawIndex) {
        this.drawIndex = drawIndex;
    }

    public void setDefaultShowNumbers(int defaultShowNumbers) {
        this.defaultShowNumbers = defaultShowNumbers;
    }

    public void setCalculateDataExtremumber(boolean isCalculateDataExtremum) {
        this.isCalculateDataExtremumber = isCalculateDataExtremum;
    }

    public void setZoomStopCallBack(ZoomStopCallBack zoomStopCallBack) {
        this.zoomStopCallBack = zoomStopCallBack;
    }

    public void setZoomMoveCallBack(ZoomMoveCallBack zoomMoveCallBack) {
        this.zoomMoveCallBack = zoomMoveCallBack;
    }

    public int getShowNumbers() {
        return showNumbers;
    }

    /**
     * Does not refit space; draw recomputes it only for the equal-unit types or after tempSpace is
     * cleared.
     */
    public void setShowNumbers(int showNumbers) {
        this.showNumbers = showNumbers;
    }

    /**
     * Must be reset to false after more data arrives, otherwise ACTION_UP never requests another
     * page.
     */
    public void setPageLoading(boolean pageLoading) {
        isPageLoading = pageLoading;
    }

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public void setPADING_LEFT(float PADING_LEFT) {
        this.PADING_LEFT = PADING_LEFT;

    }

    public boolean isShowHide() {
        return isShowHide;
    }

    public void setShowHide(boolean showHide) {
        isShowHide = showHide;
    }

    public void setYMaxFlow(double YMaxFlow) {
        this.YMaxFlow = YMaxFlow;
    }

    public void setYMinFlow(double YMinFlow) {
        this.YMinFlow = YMinFlow;
    }

    public void setCoordinatesLineColor(int mCoordinatesLineColor) {
        this.mCoordinatesLineColor = mCoordinatesLineColor;
    }

    public void setCrossLineColor(int mCrossLineColor) {
        this.mCrossLineColor = mCrossLineColor;
    }

    public void setCrossBgColor(int mCrossBgColor) {
        this.mCrossBgColor = mCrossBgColor;
    }

    public void setCrossTvColor(int mCrossTvColor) {
        this.mCrossTvColor = mCrossTvColor;
    }

    /**
     * Empty hook for subclasses.
     */
    public void restBaseColor() {
    }

    public void onTouchEvent(MotionEvent event) {
        // Masking the action lets the second-finger down and up events be told apart from the
        // primary ones.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // A first finger always starts a drag, even if a zoom was running before.
            case MotionEvent.ACTION_DOWN:
                moveDownPointF.x = event.getX();
                moveDownPointF.y = event.getY();
                mode = MOVE;
                break;
            // A request is made only after a drag toward earlier data (difX < 0) ending at the
            // first point, with at least 95 points and none already loading; the flag then blocks
            // repeats.
            case MotionEvent.ACTION_UP://手指完全离开屏幕时触发
                //是否加载更多数据
                if (mode == MOVE && zoomMoveCallBack != null) {
                    //isPageLoading = false 当第二屏数据加载完成之前，isPageLoading一直为false
                    //getDataSize() >= 95 当前数据列表的数据量足够多的时候才会触发加载更多
                    if (difX < 0 && drawIndex == 0 && getDataSize() >= 95 && !isPageLoading) {
                        zoomMoveCallBack.pageLoadChart();
                        isPageLoading = true;
                    }
                }

                break;
            // Records the pinch center and finger distance so later moves can be compared with
            // them.
            case MotionEvent.ACTION_POINTER_DOWN://多点触屏时触发
                //多点按下时，表示有两根手指按下屏幕，接下来可取触摸点间的距离，以此来计算图片的缩放比例
                //设置当前多点时的水平中心点
                zoomIndex = getZoomCenterIndex(event);
                distance = spacing(event);
                mode = ZOOM;
                break;
            case MotionEvent.ACTION_MOVE://移动中的动作
                //左右移动View
                if (mode == MOVE) {
                    difX = moveDownPointF.x - event.getX();
                    // Converts the pixel delta to bars; e.g. difX -35 with 100 bars over 1000 px
                    // gives 3.5, truncated to 3.
                    moveOffest = Math.abs((int) (difX * showNumbers / (coordinateWidth - PADING_LEFT)));//计算滑动点对应绘制柱形图的个数
                    if (moveOffest >= 1) {
                        move(difX);
                        if (zoomMoveCallBack != null && drawIndex >= 0) {
                            //通知重新计算坐标
                            zoomMoveCallBack.calacCoordinates();
                        }
                        moveDownPointF.x = event.getX();
                        moveDownPointF.y = event.getY();
                    }
                } else if (mode == ZOOM) {
                    //手指移动后的距离减去手指落下时的距离distance
                    float newDist = spacing(event) - distance;
                    // A pinch must change the finger distance by at least 10 px; distance is
                    // updated only when a step is taken, so small changes accumulate.
                    if (Math.abs(newDist) >= MIN_FINGER_DISTANCE) {
                        //更新手指移动后的（前一次的）两触屏点距离
                        distance = spacing(event);
                        if (newDist < 0) {
                            if (zoomOutIOP()) {
                                // The window is adjusted only when the width actually changed.
                                calculateDrawIndex(event, -1);
                            }
                        } else {
                            if (zoomInIOP()) {
                                calculateDrawIndex(event, 1);
                            }
                        }
                        // Coordinates are recomputed after any step past the threshold, even if
                        // the zoom was at its limit.
                        if (zoomMoveCallBack != null) {
                            //通知重新计算坐标
                            zoomMoveCallBack.calacCoordinates();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger of a pinch stops all handling until the next ACTION_DOWN, so
                // the remaining finger does not scroll.
                mode = NONE;
                break;
            default:
                break;
        }
    }

}
