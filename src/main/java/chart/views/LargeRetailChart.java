/*
 * Stacks a ChartContainer of child chart layers, a LargeRetailCoordinates axis object and a
 * LargeRetailCrossLine on one software-rendered view. Setters fan shared settings out to every
 * current child and to the axes and cross line, and onMeasure sizes all of them from the measured
 * view. Unlike the contrast view, it draws children before the axes and posts delayed work through
 * its own main-looper Handler. That Handler is created in initObject and again on demand; release
 * clears its queue and drops it. addChildren reapplies the cached YMax and YMin so children added
 * late share the range.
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

import aqf.bean.LargeRetailBean;

import chart.interfaces.CrossLineCallBack;
import chart.interfaces.RadarMapRedrawInterface;
import chart.largeretail.LargeRetailCoordinates;
import chart.largeretail.LargeRetailCrossLine;
import chart.viewbeans.ChartContainer;
import chart.viewbeans.ChartView;
import chart.viewbeans.RadarMap;
import chart.viewbeans.ViewContainer;

import com.android.jalvirex.framework.utils.ScreenUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 主力零售
 */
public class LargeRetailChart extends View implements ChartView, RadarMapRedrawInterface {

    /**
     * Holds a show type code for callers; setChartShowType passes on any int unchanged.
     */
    public class ChartShowType {
        /** 分时圖表 */
        public static final int TIME_DAY = 1;
    }

    private Context context = null;

    private ChartContainer viewContainer = null;

    private LargeRetailCoordinates largeRetailCoordinates = null;

    private LargeRetailCrossLine crossLine = null;

    /**
     * The cached Y range, kept here and in YMin, is reapplied to each child that addChildren adds.
     */
    private float YMax = 0;

    private float YMin = 0;

    /**
     * Bounds of the whole view from onMeasure and the dirty area used by invalidate(); the rect is
     * all zeros before the first measure.
     */
    private Rect mContentRect = new Rect();
    /**
     * Used here only in dp for the horizontal left padding; the height cut for a main chart is a
     * separate fixed 45 pixels.
     */
    public static final int PADDING_LEFT_DB = 40;

    private boolean isSubView = false; // 是否為副圖

    /**
     * Main-looper handler used by rePostDelayed; release sets it back to null.
     */
    private Handler mHandler;

    public LargeRetailChart(Context context) {
        super(context);
        this.context = context;
        initObject();
    }

    public LargeRetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initObject();
    }

    public LargeRetailChart(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initObject();
    }

    /**
     * The handler is bound to the main looper, so actions posted through rePostDelayed run on the
     * UI thread. The cross line starts hidden until crossLineMove shows it.
     */
    private void initObject() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        viewContainer = new ChartContainer();
        largeRetailCoordinates = new LargeRetailCoordinates(context);
        crossLine = new LargeRetailCrossLine(context);
        crossLine.setShow(false);
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * RadarMap children get this view as their redraw target but, unlike the contrast view, are
     * not started here. Adding before setYMax and setYMin makes their loops include the new child,
     * and the size used is 0 by 0 before the first layout.
     */
    public void addChildren(ViewContainer vc) {
        if (vc instanceof RadarMap){
            ((RadarMap)vc).setRadarMapInterface(this);
        }
        viewContainer.addChildren(vc);
        setCoordinateHeightAndWidth(vc, getMeasuredWidth(), getMeasuredHeight());
        setYMax(YMax);
        setYMin(YMin);
    }

    /**
     * A main view loses a fixed 45 pixels of height, so a measured height of 300 gives 255, while
     * a sub view keeps 300. The width is always the full measured width.
     */
    private void setCoordinateHeightAndWidth(ViewContainer vc, int width, int height) {
        if (!isSubView) {
            vc.setCoordinateHeight(height - 45);
        } else {
            vc.setCoordinateHeight(height);
        }
        vc.setCoordinateWidth(width);
    }

    /**
     * Caches the bound and gives it to each current child, the axes and the cross line.
     */
    public void setYMax(float YMax) {
        this.YMax = YMax;
        List<ViewContainer> childrenList = viewContainer.getChildrenList();
        for (ViewContainer viewContainer1 : childrenList) {
            viewContainer1.setYMax(this.YMax);
        }
        largeRetailCoordinates.setYMax(this.YMax);
        crossLine.setYMax(this.YMax);
    }

    public void setYMin(float YMin) {
        this.YMin = YMin;
        List<ViewContainer> childrenList = viewContainer.getChildrenList();
        for (ViewContainer viewContainer1 : childrenList) {
            viewContainer1.setYMin(this.YMin);
        }
        largeRetailCoordinates.setYMin(this.YMin);
        crossLine.setYMin(this.YMin);
    }

    /**
     * The axes and cross line are drawn directly in onDraw, so this skips them if they are passed
     * in.
     */
    public void removeChildren(ViewContainer vc) {
        if (!vc.equals(largeRetailCoordinates) && !vc.equals(crossLine)) {
            viewContainer.removeChildren(vc);
        }
    }

    /**
     * Iterator.remove avoids the ConcurrentModificationException a standard list throws when it is
     * changed inside a for-each loop.
     */
    public void removeAllChildren() {
        for (Iterator<ViewContainer> it = viewContainer.getChildrenList().iterator(); it.hasNext();) {
            ViewContainer vc = it.next();
            if (!vc.equals(largeRetailCoordinates) && !vc.equals(crossLine)) {
                it.remove();
            }
        }
    }

    public void setBaseColor(int coorLineColor, int crossLineColor, int crossBgColor, int crossTvColor) {
        largeRetailCoordinates.setCoordinatesLineColor(coorLineColor);
        largeRetailCoordinates.restBaseColor();
        crossLine.setCrossLineColor(crossLineColor);
        crossLine.setCrossBgColor(crossBgColor);
        crossLine.setCrossTvColor(crossTvColor);
        crossLine.restBaseColor();

    }

    public void setBottomScaleTextArray(String[] bottomScaleTextArray, Float[] bottomScaleTextindexArray) {
        largeRetailCoordinates.setBottomScaleTextArray(bottomScaleTextArray);
        largeRetailCoordinates.setBottomScaleTextindexArray(bottomScaleTextindexArray);
    }

    /**
     * The padding is 40 dp in pixels when horizontal and 0 otherwise. It reaches only current
     * children, since addChildren does not reapply orientation.
     */
    public void setIsHorizontal(boolean isHorizontal) {
        int PADDING_LEFT = 0;
        if (isHorizontal) {
            PADDING_LEFT = ScreenUtil.dpToPx(context, PADDING_LEFT_DB);
        }

        List<ViewContainer> childrenList = viewContainer.getChildrenList();
        for (ViewContainer viewContainer : childrenList) {
            viewContainer.setIsHorizontal(isHorizontal);
            viewContainer.setPADING_LEFT(PADDING_LEFT);
        }
        largeRetailCoordinates.setIsHorizontal(isHorizontal);
        largeRetailCoordinates.setPADING_LEFT(PADDING_LEFT);
        crossLine.setIsHorizontal(isHorizontal);
        crossLine.setPADING_LEFT(PADDING_LEFT);
    }

    public void setLeftScaleTextArray(String[] leftScaleTextArray) {
        largeRetailCoordinates.setLeftScaleTextArray(leftScaleTextArray);
    }

    public void setRightScaleTextArray(String[] rightScaleTextArray) {
        largeRetailCoordinates.setRightScaleTextArray(rightScaleTextArray);
    }

    /**
     * Both lists go to the axes as given; this method does not check that the texts and colors
     * match in length.
     */
    public void setSomethingInfo(List<String> info, List<Integer> color) {
        largeRetailCoordinates.setSomethingInfo(info, color);
    }

    /**
     * Every child, the cross line and the axes are resized on each layout pass, then the content
     * rect is reset to the full view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        setCoordinateHeightAndWidth(width, height);

        setCoordinateHeightAndWidth(crossLine, width, height);
        setCoordinateHeightAndWidth(largeRetailCoordinates, width, height);

        mContentRect.set(0, 0, width, height);
    }

    private void setCoordinateHeightAndWidth(int width, int height) {
        for (int i = 0; i < viewContainer.getChildrenList().size(); i++) {
            setCoordinateHeightAndWidth(viewContainer.getChildrenList().get(i), width, height);
        }
    }

    /**
     * Child layers draw first and the axes over them. The cross line draws last, after the canvas
     * state is restored. Exceptions are printed so one failing layer does not stop drawing.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        try {
            int clipRestoreCount = canvas.save();
            viewContainer.drawContainers(canvas);
            largeRetailCoordinates.draw(canvas);
            canvas.clipRect(mContentRect);
            canvas.restoreToCount(clipRestoreCount);
            // 十字線絕不能裁切
            crossLine.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cross line is made visible before the event is forwarded, since it starts hidden.
     */
    public void crossLineMove(MotionEvent event) {
        crossLine.setShow(true);
        crossLine.lineMove(event);
    }

    /**
     * Only the bean's dates reach the cross line; no price list is passed here.
     */
    public void setCrossLinePointData(LargeRetailBean bean) {
        crossLine.setPointTimeList(bean.getDates());
    }

    /**
     * Gives the cross line and the axes one shared show count so both stay in step.
     */
    public void setCrossLineShowNums(int showNums) {
        crossLine.setShowNumbers(showNums);
        largeRetailCoordinates.setShowNumbers(showNums);
    }

    public void setDefaultShowNumbers(int defaultShowNumbers) {
        crossLine.setDefaultShowNumbers(defaultShowNumbers);
        largeRetailCoordinates.setDefaultShowNumbers(defaultShowNumbers);
    }

    /**
     * This view sets three style flags on its cross line, with no rectangle option.
     */
    public void setCrossLineStyle(boolean needLongitude, boolean needLatitude, boolean needPoint) {
        crossLine.setShowLongitude(needLongitude);
        crossLine.setShowLatitude(needLatitude);
        crossLine.setShowPoint(needPoint);
    }

    public void setChartShowType(int chartShowType) {
        List<ViewContainer> childrenList = viewContainer.getChildrenList();
        for (ViewContainer vc : childrenList) {
            vc.setChartShowType(chartShowType);
        }
        largeRetailCoordinates.setChartShowType(chartShowType);
        crossLine.setChartShowType(chartShowType);
    }

    /**
     * Zooms the axes, then every current child; the cross line is left as it is.
     */
    public void zoomIn() {
        if (largeRetailCoordinates != null) {
            largeRetailCoordinates.zoomIn();
        }
        List<ViewContainer>  childrenList = viewContainer.getChildrenList();
        for (ViewContainer viewContainer : childrenList) {
            viewContainer.zoomIn();
        }
    }

    public void zoomOut() {
        if (largeRetailCoordinates != null) {
            largeRetailCoordinates.zoomOut();
        }
        List<ViewContainer>  childrenList = viewContainer.getChildrenList();
        for (ViewContainer viewContainer : childrenList) {
            viewContainer.zoomOut();
        }
    }

    public void setCrossLineCallBack(CrossLineCallBack showCrossLineCallBack) {
        crossLine.setCrossLineCallBack(showCrossLineCallBack);
    }

    public void setStockType(int stockType) {
        List<ViewContainer> childrenList = viewContainer.getChildrenList();
        for (ViewContainer vc : childrenList) {
            vc.setStockType(stockType);
        }
        largeRetailCoordinates.setStockType(stockType);
        crossLine.setStockType(stockType);
    }

    /**
     * Only the children and axes get the loading flag; the cross line does not.
     */
    public void setPageLoading(boolean isPageLoading) {
        List<ViewContainer> childrenList = viewContainer.getChildrenList();
        for (ViewContainer vc : childrenList) {
            vc.setPageLoading(isPageLoading);
        }
        largeRetailCoordinates.setPageLoading(isPageLoading);
    }

    /**
     * The flow bound is not cached and does not reach the axes, unlike setYMax.
     */
    public void setYMaxFlow(float YMax) {
        List<ViewContainer> childrenList = viewContainer.getChildrenList();
        for (ViewContainer viewContainer1 : childrenList) {
            viewContainer1.setYMaxFlow(YMax);
        }
        crossLine.setYMaxFlow(YMax);
    }

    public void setYMinFlow(float YMin) {
        List<ViewContainer> childrenList = viewContainer.getChildrenList();
        for (ViewContainer viewContainer1 : childrenList) {
            viewContainer1.setYMinFlow(YMin);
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
        this.isSubView = isSubView;
    }

    public ChartContainer getViewContainer() {
        return viewContainer;
    }

    public LargeRetailCoordinates getCoordinates() {
        return largeRetailCoordinates;
    }

    public float getCoordinateWidth() {
        return largeRetailCoordinates.getCoordinateWidth();
    }

    @Override
    public void reDraw() {
        invalidate();
    }

    /**
     * reDraw and every other invalidate call mark only mContentRect as dirty.
     */
    @Override
    public void invalidate() {
        invalidate(mContentRect);
    }

    /**
     * If release has set the handler to null, a new main-looper handler is made, so posting after
     * release works and starts a fresh queue.
     */
    @Override
    public boolean rePostDelayed(Runnable action, long delayMillis) {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler.postDelayed(action, delayMillis);
    }

    /**
     * Delayed redraws go through the view's own postInvalidateDelayed, not through mHandler, so
     * release does not cancel them.
     */
    @Override
    public void rePostInvalidateDelayed(long delayMilliseconds) {
        postInvalidateDelayed(delayMilliseconds);
    }

    /**
     * A null token makes removeCallbacksAndMessages cancel every pending callback and message
     * before the handler is dropped.
     */
    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }

}
