/*
 * Draws a contrast chart by stacking three parts on one software-rendered view: a coordinate axis
 * object, a ChartContainer of child chart layers, and a cross line. Each shared setting is fanned
 * out to every current child and to the axes and cross line, so all parts map values the same way;
 * the settings are Y range, horizontal padding, show type, stock type, zoom and show counts.
 * onMeasure sizes every part from the measured view, and addChildren sizes a new child and
 * reapplies the cached Y range. Touch events reach the cross line through crossLineMove, and
 * RadarMap children ask for redraws through the RadarMapRedrawInterface methods.
 */
package chart.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import aqf.bean.ContrastChartBean;
import aqf.bean.TimeSharingBean;

import chart.contrastchart.ContrastCoordinates;
import chart.contrastchart.ContrastCrossLine;
import chart.interfaces.CrossLineCallBack;
import chart.interfaces.RadarMapRedrawInterface;
import chart.viewbeans.CandleLine;
import chart.viewbeans.ChartContainer;
import chart.viewbeans.ChartView;
import chart.viewbeans.RadarMap;
import chart.viewbeans.ViewContainer;

import com.android.jalvirex.framework.utils.ScreenUtil;

import java.util.Iterator;
import java.util.List;

public class ContrastQuotationChartView extends View implements ChartView, RadarMapRedrawInterface {

    /**
     * Holds a show type code for callers; setChartShowType passes on whatever int it receives, so
     * this value matters only when a caller passes it there.
     */
    public class ChartShowType {
        public static final int CONTRAST_VIEW = 22;
    }

    private Context context = null;

    private ChartContainer viewContainer = null;

    private ContrastCoordinates coordinates = null;

    private ContrastCrossLine crossLine = null;

    /**
     * The last Y range given to setYMax and setYMin is cached here and in YMin so addChildren can
     * push it onto each newly added child.
     */
    private float YMax = 0;

    private float YMin = 0;

    /**
     * Bounds of the whole view, set in onMeasure and used as the dirty area in invalidate(); the
     * rect stays 0,0,0,0 until the first measure.
     */
    private Rect mContentRect = new Rect();
    /**
     * Used in two ways: as a raw pixel count cut from a main view's chart height, and converted
     * from dp as the left padding in horizontal mode.
     */
    public static final int PADDING_LEFT_DB = 40;

    private boolean isSubView = false; // 是否為副圖

    public ContrastQuotationChartView(Context context) {
        super(context);
        this.context = context;
        initObject();
    }

    public ContrastQuotationChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initObject();
    }

    public ContrastQuotationChartView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initObject();
    }

    /**
     * Every constructor runs this. The view draws into a software layer, and the cross line starts
     * hidden until crossLineMove shows it.
     */
    private void initObject() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        viewContainer = new ChartContainer();
        coordinates = new ContrastCoordinates(context);
        crossLine = new ContrastCrossLine(context);
        crossLine.setShow(false);
    }

    /**
     * RadarMap children get this view as their redraw target and are started at once. The child is
     * sized with the current measured size, which is 0 by 0 before the first layout; onMeasure
     * resizes it later. The add must come before setYMax and setYMin so their loops include the
     * new child.
     */
    public void addChildren(ViewContainer vc) {
        if (vc instanceof RadarMap){
            ((RadarMap)vc).setRadarMapInterface(this);
            ((RadarMap)vc).start();
        }
        viewContainer.addChildren(vc);
        setCoordinateHeightAndWidth(vc, getMeasuredWidth(), getMeasuredHeight());
        setYMax(YMax);
        setYMin(YMin);
    }

    /**
     * A main view leaves PADDING_LEFT_DB pixels below the drawing height, while a sub view uses
     * the full height. For example, a view measured 500 wide and 300 high gives a main chart of
     * 500 by 260.
     */
    private void setCoordinateHeightAndWidth(ViewContainer vc, int width, int height) {
        if (!isSubView) {
            vc.setCoordinateHeight(height - PADDING_LEFT_DB);
        } else {
            vc.setCoordinateHeight(height);
        }
        vc.setCoordinateWidth(width);
    }

    /**
     * Stores the bound, then pushes it to every current child, the axes and the cross line so all
     * of them scale against the same top value.
     */
    public void setYMax(float YMax) {
        this.YMax = YMax;
        List<ViewContainer> childrenList = viewContainer.getChildrenList();
        for (ViewContainer viewContainer1 : childrenList) {
            viewContainer1.setYMax(this.YMax);
        }
        coordinates.setYMax(this.YMax);
        crossLine.setYMax(this.YMax);
    }

    public void setYMin(float YMin) {
        this.YMin = YMin;
        List<ViewContainer> childrenList = viewContainer.getChildrenList();
        for (ViewContainer viewContainer1 : childrenList) {
            viewContainer1.setYMin(this.YMin);
        }
        coordinates.setYMin(this.YMin);
        crossLine.setYMin(this.YMin);
    }

    /**
     * The axes and cross line are drawn directly in onDraw, so this skips them even if a caller
     * put them into the child list.
     */
    public void removeChildren(ViewContainer vc) {
        if (!vc.equals(coordinates) && !vc.equals(crossLine)) {
            viewContainer.removeChildren(vc);
        }
    }

    /**
     * Iterator.remove is used because removing inside a for-each loop over a standard list throws
     * ConcurrentModificationException.
     */
    public void removeAllChildren() {
        for (Iterator<ViewContainer> it = viewContainer.getChildrenList().iterator(); it.hasNext();) {
            ViewContainer vc = it.next();
            if (!vc.equals(coordinates) && !vc.equals(crossLine)) {
                it.remove();
            }
        }
    }

    public void setBaseColor(int coorLineColor, int crossLineColor, int crossBgColor, int crossTvColor) {
        coordinates.setCoordinatesLineColor(coorLineColor);
        coordinates.restBaseColor();
        crossLine.setCrossLineColor(crossLineColor);
        crossLine.setCrossBgColor(crossBgColor);
        crossLine.setCrossTvColor(crossTvColor);
        crossLine.restBaseColor();

    }

    public void setBottomScaleTextArray(String[] bottomScaleTextArray, Float[] bottomScaleTextindexArray) {
        coordinates.setBottomScaleTextArray(bottomScaleTextArray);
        coordinates.setBottomScaleTextindexArray(bottomScaleTextindexArray);
    }

    /**
     * The left padding is PADDING_LEFT_DB dp converted to pixels when horizontal, and 0 otherwise.
     * Only current children receive it, because addChildren reapplies size and Y range but not
     * orientation, so call this after adding children.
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
        coordinates.setIsHorizontal(isHorizontal);
        coordinates.setPADING_LEFT(PADDING_LEFT);
        crossLine.setIsHorizontal(isHorizontal);
        crossLine.setPADING_LEFT(PADDING_LEFT);
    }

    public void setLeftScaleTextArray(String[] leftScaleTextArray) {
        coordinates.setLeftScaleTextArray(leftScaleTextArray);
    }

    public void setRightScaleTextArray(String[] rightScaleTextArray) {
        coordinates.setRightScaleTextArray(rightScaleTextArray);
    }

    /**
     * On each layout pass the children, cross line and axes all get the measured size through the
     * main or sub view height rule. The content rect is then reset to the full view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        setCoordinateHeightAndWidth(width, height);

        setCoordinateHeightAndWidth(crossLine, width, height);
        setCoordinateHeightAndWidth(coordinates, width, height);

        mContentRect.set(0, 0, width, height);
    }

    private void setCoordinateHeightAndWidth(int width, int height) {
        for (int i = 0; i < viewContainer.getChildrenList().size(); i++) {
            setCoordinateHeightAndWidth(viewContainer.getChildrenList().get(i), width, height);
        }
    }

    /**
     * The axes are drawn first with the child layers over them. The canvas state is restored
     * before the cross line draws. Any exception is printed rather than thrown, so one failing
     * layer does not crash drawing.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        try {
            int clipRestoreCount = canvas.save();
            coordinates.draw(canvas);
            viewContainer.drawContainers(canvas);
            canvas.clipRect(mContentRect);
            canvas.restoreToCount(clipRestoreCount);
            // 十字線絕不能裁切
            crossLine.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cross line starts hidden after initObject, so it is made visible before the touch event
     * is forwarded.
     */
    public void crossLineMove(MotionEvent event) {
        crossLine.setShow(true);
        crossLine.lineMove(event);
    }

    /**
     * The bean's prices and dates are passed to the cross line as two separate lists.
     */
    public void setCrossLinePointData(TimeSharingBean timeSharingBean) {
        crossLine.setPointList(timeSharingBean.getPrices());
        crossLine.setPointTimeList(timeSharingBean.getDates());
    }

    public void setCrossLinePointData(ContrastChartBean chartBean) {
        crossLine.setCrossDataBean(chartBean);
    }

    public void setCrossLineCandleData(List<CandleLine.CandleLineBean> kList) {
        crossLine.setCandleList(kList);
    }

    /**
     * Gives the cross line and the axes the same show count so they stay in step.
     */
    public void setCrossLineShowNums(int showNums) {
        crossLine.setShowNumbers(showNums);
        coordinates.setShowNumbers(showNums);
    }

    public void setDefaultShowNumbers(int defaultShowNumbers) {
        crossLine.setDefaultShowNumbers(defaultShowNumbers);
        coordinates.setDefaultShowNumbers(defaultShowNumbers);
    }

    public void setCrossLineStyle(boolean needLongitude, boolean needLatitude, boolean needPoint, boolean needRect) {
        crossLine.setShowLongitude(needLongitude);
        crossLine.setShowLatitude(needLatitude);
        crossLine.setShowPoint(needPoint);
        crossLine.setShowLongituteRect(needRect);
    }

    public void setChartShowType(int chartShowType) {
        List<ViewContainer> childrenList = viewContainer.getChildrenList();
        for (ViewContainer vc : childrenList) {
            vc.setChartShowType(chartShowType);
        }
        coordinates.setChartShowType(chartShowType);
        crossLine.setChartShowType(chartShowType);
    }

    /**
     * Zooms the axes first, then every current child; the cross line is not zoomed here.
     */
    public void zoomIn() {
        if (coordinates != null) {
            coordinates.zoomIn();
        }
        List<ViewContainer>  childrenList = viewContainer.getChildrenList();
        for (ViewContainer viewContainer : childrenList) {
            viewContainer.zoomIn();
        }
    }

    public void zoomOut() {
        if (coordinates != null) {
            coordinates.zoomOut();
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
        coordinates.setStockType(stockType);
        crossLine.setStockType(stockType);
    }

    /**
     * Only the children and axes are told about page loading; the cross line is not.
     */
    public void setPageLoading(boolean isPageLoading) {
        List<ViewContainer> childrenList = viewContainer.getChildrenList();
        for (ViewContainer vc : childrenList) {
            vc.setPageLoading(isPageLoading);
        }
        coordinates.setPageLoading(isPageLoading);
    }

    /**
     * Unlike setYMax, this flow bound is neither cached nor given to the axes; only current
     * children and the cross line get it.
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

    public ContrastCoordinates getCoordinates() {
        return coordinates;
    }

    public float getCoordinateWidth() {
        return coordinates.getCoordinateWidth();
    }

    @Override
    public void reDraw() {
        invalidate();
    }

    /**
     * Every redraw request, reDraw included, marks only mContentRect as dirty.
     */
    @Override
    public void invalidate() {
        invalidate(mContentRect);
    }

    /**
     * RadarMap children use this and rePostInvalidateDelayed to schedule work and delayed redraws
     * on this view's message queue.
     */
    @Override
    public boolean rePostDelayed(Runnable action, long delayMillis) {
        return postDelayed(action, delayMillis);
    }

    @Override
    public void rePostInvalidateDelayed(long delayMilliseconds) {
        postInvalidateDelayed(delayMilliseconds);
    }
}
