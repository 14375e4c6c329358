/*
 * Draws a crosshair over a stock chart: a horizontal line with a value label, a vertical line with
 * a time label, and dots at the touched data point, plus an optional dashed marker line at a
 * position price. lineMove turns touch events into a clamped x in pointF and toggles isShow, and
 * draw then reads that state. chartShowType picks one of three layouts: line charts backed by
 * pointList and pointTimeList, a comparison chart backed by crossDataBean, or, for any other type,
 * a candle chart backed by candleList offset by drawIndex. The data setters must be called before
 * a visible draw. Each visible draw reports the chosen index through CrossLineCallBack, and a
 * hidden draw reports hiding while isShowHide is set.
 */
package chart.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import aqf.bean.ContrastChartBean;
import aqf.bean.ContrastLineBean;
import aqf.utils.DateUtils;
import aqf.utils.NumberUtils;

import chart.interfaces.CrossLineCallBack;

import com.android.jalvirex.framework.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 十字线坐标轴
 */
public class CrossLine extends ViewContainer {

    /**
     * linePaint strokes both crosshair lines; pointPaint fills the dots and is recolored during
     * draw, so its color after a frame is whatever the last branch set.
     */
    private Paint linePaint = null;
    private Paint pointPaint = null;
    private Paint rectPaint = null;
    private Paint textPaint = null;

    /**
     * The dash comes from a DashPathEffect set in initPaint.
     */
    private Paint positionPricePaint = null;//进货价格画笔，虚线
    /**
     * Fills the rounded box behind the position price text.
     */
    private Paint rectPaint2 = null;
    private Paint positionTextPaint = null;//进货价格文字画笔

    /**
     * Defaults used only while the base-class colors mCrossLineColor, mCrossBgColor and
     * mCrossTvColor are zero.
     */
    private int lineColor = Color.parseColor("#555555");
    private int rectColor = Color.parseColor("#bb87CEFA");
    private int textColor = Color.parseColor("#666666");
    /**
     * Set to 10dp in pixels by initPaint.
     */
    private float RECT_TEXT_SIZE;
    private int leftMargin;

    /**
     * x is measured from PADING_LEFT and clamped by lineMove to [0, coordinateWidth]; y keeps the
     * last in-range touch and is the fallback height.
     */
    private PointF pointF = new PointF();//点的位置也是十字线的位置
    /**
     * One value per slot of width pointTotalWidth for line charts; an empty array makes the line
     * branch of draw return early.
     */
    private double[] pointList = new double[0];

    /**
     * Labels for the line-chart slots, read at the same index as pointList.
     */
    private List<String> pointTimeList = new ArrayList<>();
    /**
     * The full candle list; on-screen slot i maps to entry drawIndex + i.
     */
    private List<CandleLine.CandleLineBean> candleList = new ArrayList<>();

    /**
     * Both radii are replaced with 3dp and 5dp in pixels by initPaint.
     */
    private int radius = 5;//十字线小圆半径
    private int radius_out = 10;//十字线大圆半径

    /**
     * Added to the on-screen slot for candleList lookups and for the candle callback index.
     */
    private int drawIndex;//K线数据的起始绘制下标

    private boolean isShowPoint = true;//十字线圆点是否显示

    private CrossLineCallBack mCrossLineCallBack;//十字线信息获取接口

    private boolean isShowLatitude = true;
    private boolean isShowLongitude = true;
    private boolean isShowLongituteRect = true;//是否显示时间区域

    /**
     * When true the candle time label comes from the minute time point through DateUtils instead
     * of the candle time string.
     */
    private boolean isShowMinute = false;

    /**
     * Set back to true each time the candle branch draws.
     */
    private boolean isShowHide = true;//十字线显示完毕后直接隐藏，不再重复隐藏

    /**
     * Read only by the chartShowType 22 branch, which needs it set before drawing.
     */
    private ContrastChartBean crossDataBean;//对比的时候，十字线传入数据进行处理

    /**
     * Any value not above zero turns the marker off.
     */
    private float positionPrice = -1;//进货价格标注线


    /**
     * Stores the value range and slot count and starts hidden, so nothing but the position marker
     * is drawn until a touch calls lineMove.
     */
    public CrossLine(float YMin, float YMax, int showNums) {
        this.YMin = YMin;
        this.YMax = YMax;
        this.showNumbers = showNums;

        isShow = false;

        initPaint();
    }

    /**
     * Starts hidden, like the other constructor, and builds the paints.
     */
    public CrossLine(Context context) {
        super(context);

        isShow = false;

        initPaint();
    }


    /**
     * Sizes are converted from dp and sp to pixels with ScreenUtil; each color takes the
     * base-class value when it is non-zero, otherwise the current field value.
     */
    private void initPaint() {
        RECT_TEXT_SIZE = ScreenUtil.dpToPx(mContext, 10);
        radius = ScreenUtil.dpToPx(mContext, 3);
        radius_out = ScreenUtil.dpToPx(mContext, 5);

        lineColor = mCrossLineColor == 0 ? lineColor : mCrossLineColor;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ScreenUtil.dpToPx(mContext, (float) 0.5));
        linePaint.setColor(lineColor);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(lineColor);

        rectColor = mCrossBgColor == 0 ? rectColor : mCrossBgColor;
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setColor(rectColor);

        textColor = mCrossTvColor == 0 ? textColor : mCrossTvColor;
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(RECT_TEXT_SIZE);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);

        positionPricePaint = new Paint();
        positionPricePaint.setStrokeWidth(2f);
        positionPricePaint.setStyle(Paint.Style.STROKE);
        positionPricePaint.setColor(Color.parseColor("#ff8c1b"));
        positionPricePaint.setAntiAlias(true);
        // Three pixels drawn, three skipped, starting at phase 1.
        PathEffect effects = new DashPathEffect(new float[]{3, 3}, 1);
        positionPricePaint.setPathEffect(effects);//设置画笔的路径效果

        rectPaint2 = new Paint();
        rectPaint2.setAntiAlias(true);
        rectPaint2.setStyle(Paint.Style.FILL);
        rectPaint2.setColor(Color.parseColor("#ff8c1b"));

        positionTextPaint = new Paint();
        positionTextPaint.setTextSize(ScreenUtil.spToPx(mContext, 8));
        positionTextPaint.setColor(Color.parseColor("#ffffff"));
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    @Override
    public void restBaseColor() {
        super.restBaseColor();
        lineColor = mCrossLineColor == 0 ? lineColor : mCrossLineColor;
        rectColor = mCrossBgColor == 0 ? rectColor : mCrossBgColor;
        textColor = mCrossTvColor == 0 ? textColor : mCrossTvColor;

        if (linePaint != null) {
            linePaint.setColor(lineColor);
        }

        if (pointPaint != null) {
            pointPaint.setColor(lineColor);
        }


        if (rectPaint != null) {
            rectPaint.setColor(rectColor);
        }

        if (textPaint != null) {
            textPaint.setColor(textColor);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Any exception thrown while drawing is caught and printed, so a frame that fails keeps
        // only what was drawn before the failure.
        try {
            super.draw(canvas);

            //进货价格标记
            drawPositionPrice(canvas, false);


            if (isShow) {
                // checkParameter throws on bad geometry; the outer catch then stops the rest of
                // this frame.
                checkParameter();

                drawPositionPrice(canvas, true);

                // Chart types 1, 11, 19 and 20 are line charts driven by pointList and
                // pointTimeList.
                if (chartShowType == 1 || chartShowType == 11 || chartShowType == 19 || chartShowType == 20) {

                    // Slot index is the floor of x over the slot width, e.g. pointTotalWidth 10
                    // and x 37 give slot 3.
                    int indexx = (int) (pointF.x / pointTotalWidth);

                    int length = pointList.length;

                    if (length == 0) {
                        return;
                    }

                    float x = pointF.x;
                    float y;

                    if (isShowLatitude) {
                        try {
                            // A touch past the last point clamps to the last index; the value maps
                            // into the middle 90% of the height, e.g. YMin 10, YMax 20, value 15,
                            // coordinateHeight 200 gives (1 - 0.5) * 180 + 10 = 100.
                            if (x >= length * pointTotalWidth) {
                                indexx = length - 1;
                                y = (float) ((1 - (pointList[indexx] - YMin) / (YMax - YMin)) * coordinateHeight * 0.9f + coordinateHeight * 0.05f);
                            } else {
                                y = (float) ((1 - (pointList[indexx] - YMin) / (YMax - YMin)) * coordinateHeight * 0.9f + coordinateHeight * 0.05f);
                            }

                        } catch (NumberFormatException e) {
                            y = pointF.y;
                        }

                        drawLatitude(canvas, y);
                        // The label goes on the right while the index is in the left half of the
                        // slots, e.g. showNumbers 60 puts indices 0 to 30 on the right, keeping
                        // the box away from the finger side.
                        drawLatitudeRect(canvas, y, NumberUtils.format(pointList[indexx], stockType), (indexx <= showNumbers / 2));
                    }

                    if (isShowLongitude) {
                        x = pointF.x;
                        // The vertical line snaps to the slot center, index * width + width / 2.
                        if (x >= length * pointTotalWidth) {
                            indexx = length - 1;
                            x = (indexx) * pointTotalWidth + pointTotalWidth / 2;
                        } else {
                            x = (indexx) * pointTotalWidth + pointTotalWidth / 2;
                        }

                        drawLongitude(canvas, x);

                        if (isShowLongituteRect && pointTimeList != null) {
                            // pointTimeList must have at least as many entries as pointList for
                            // this lookup.
                            drawLongitudeRect(canvas, pointTimeList.get(indexx), x);
                        }
                    }

                    if (isShowPoint) {
                        // x is taken again from the touch because the vertical-line block may be
                        // switched off and so may not have snapped it.
                        x = pointF.x;
                        try {
                            if (x >= length * pointTotalWidth) {
                                x = (length - 1) * pointTotalWidth + pointTotalWidth / 2;
                            } else {
                                x = (indexx ) * pointTotalWidth + pointTotalWidth / 2;
                            }

                            if (x >= length * pointTotalWidth) {
                                y = (float) ((1 - (pointList[length - 1] - YMin) / (YMax - YMin)) * coordinateHeight * 0.9f + coordinateHeight * 0.05f);
                            } else {
                                y = (float) ((1 - (pointList[indexx] - YMin) / (YMax - YMin)) * coordinateHeight * 0.9f + coordinateHeight * 0.05f);
                            }

                        } catch (NumberFormatException e) {
                            y = pointF.y;
                        }

                        // The larger halo is painted first and the inner dot over it; pointPaint
                        // is left with the inner dot color.
                        pointPaint.setColor(Color.parseColor("#99FFFFFF"));
                        canvas.drawCircle(x + PADING_LEFT, y, radius_out, pointPaint);
                        pointPaint.setColor(Color.parseColor("#4FA6E6"));

                        drawCircle(canvas, x, y);
                    }

                    if (mCrossLineCallBack != null) {
                        // Line charts report the on-screen slot index.
                        mCrossLineCallBack.crossLineShowCallBack(indexx);
                    }
                } else if (chartShowType == 22) {
                    ContrastChartBean bean = crossDataBean;
                    int dateSize = bean.getDates().size();
                    float gapWidth = (coordinateWidth - PADING_LEFT) / (float) (showNumbers - 1);
                    int indexx = (int) (pointF.x / gapWidth);
                    float x = pointF.x;

                    if (isShowLongitude) {
                        // Past the last date, x and index clamp to the last date; otherwise the
                        // index rounds to the nearest point, e.g. gap 10 and x 37 give index 3,
                        // remainder 7 is over 5, so index 4 at x 40.
                        if (x >= (dateSize - 1) * gapWidth) {
                            x = (float) (dateSize - 1) * gapWidth;
                            indexx = dateSize - 1;
                        } else {
                            x = (indexx) * gapWidth;

                            if (pointF.x - indexx * gapWidth > gapWidth / 2) {
                                indexx++;
                                x = (indexx) * gapWidth;
                            }
                        }

                        drawLongitude(canvas, x);

                        if (isShowLongituteRect && bean.getDates() != null && bean.getDates().size() > 0) {

                            drawLongitudeRect(canvas, bean.getDates().get(indexx), x);
                        }
                    }

                    if (isShowPoint) {
                        // With the vertical line off, the same rounding to the nearest point is
                        // done here so the dots still snap.
                        if(!isShowLongitude){
                            if (pointF.x - indexx * gapWidth > gapWidth / 2) {
                                indexx++;
                            }

                            x = (indexx ) * gapWidth;
                        }

                        // Dots are scaled by the comparison bean's own min and max, not YMin and
                        // YMax, with the same 5% top and bottom margins.
                        float yMinValue = (float) bean.getYMinPrice();//最低点
                        float yMaxValue = (float) bean.getYMaxPrice();//最大点
                        HashMap<String, ContrastLineBean> map = bean.getLines();
                        Set<String> set = map.keySet();
                        // Each visible line gets a dot in its own color at its getZdf value for
                        // the index; HashMap key order is unspecified, so overlapping dots may
                        // stack in any order.
                        for (String key : set) {
                            ContrastLineBean contrastLineBean = map.get(key);
                            if (contrastLineBean.isNeedShow()) {

                                float y = (float) ((1 - (contrastLineBean.getZdf()[indexx] - yMinValue) / (yMaxValue - yMinValue)) * coordinateHeight * 0.9f + coordinateHeight * 0.05f);

                                pointPaint.setColor(contrastLineBean.getLineColor());

                                drawCircle(canvas, x, y);
                            }
                        }
                    }

                    // The comparison chart reports the snapped point index.
                    if (mCrossLineCallBack != null) {
                        mCrossLineCallBack.crossLineShowCallBack(indexx);
                    }
                } else {

                    // Candle branch, used for every chart type not matched above.
                    isShowHide = true;//只要绘制了十字线就需要之后隐藏

                    int listSize = candleList.size();

                    int indexx = (int) (pointF.x / pointTotalWidth);

                    // The slot is clamped into [0, min(listSize, showNumbers) - 1], e.g. 30
                    // candles, 60 slots and slot 45 give 29.
                    if (indexx < 0) {
                        indexx = 0;
                    } else if (listSize >= showNumbers && indexx > showNumbers - 1) {
                        indexx = showNumbers - 1;
                    } else if (listSize < showNumbers && indexx > listSize - 1) {
                        indexx = listSize - 1;
                    }

                    // Both stay 0 when drawIndex + indexx is past the list, so the line and label
                    // then sit at height 0 with value 0.
                    double y_D = 0;//十字线y轴数位数值
                    float y = 0;
                    CandleLine.CandleLineBean candleLineBean;
                    if (isShowLatitude) {
                        try {
                            if (pointF.x >= listSize * pointTotalWidth) {
                                if (drawIndex + indexx < candleList.size()) {
                                    candleLineBean = candleList.get(drawIndex + indexx);

                                    // The line snaps to a candle body edge: the close (lower edge)
                                    // for a falling candle, otherwise the higher of open and
                                    // close, mapped over the full height with no margins, e.g.
                                    // YMin 10, YMax 20, height 200, open 14, close 12 give (1 -
                                    // 0.2) * 200 = 160.
                                    double yy_max = (candleLineBean.getClosePrice() >= candleLineBean.getOpenPrice() ? candleLineBean.getClosePrice() : candleLineBean.getOpenPrice());
                                    double yy_min = (candleLineBean.getClosePrice() <= candleLineBean.getOpenPrice() ? candleLineBean.getClosePrice() : candleLineBean.getOpenPrice());
                                    if (candleLineBean.getOpenPrice() > candleLineBean.getClosePrice()) {
                                        y_D = yy_min;
                                        y = (float) ((1 - (yy_min - YMin) / (YMax - YMin)) * coordinateHeight);
                                    } else if (candleLineBean.getOpenPrice() > candleLineBean.getClosePrice()) {
                                        y_D = yy_max;
                                        y = (float) ((1 - (yy_max - YMin) / (YMax - YMin)) * coordinateHeight);
                                    } else {
                                        y_D = yy_max;
                                        y = (float) ((1 - (yy_max - YMin) / (YMax - YMin)) * coordinateHeight);
                                    }
                                }


                            } else {
                                if (drawIndex + indexx < candleList.size()) {
                                    candleLineBean = candleList.get(drawIndex + indexx);
                                    double yy_max = (candleLineBean.getClosePrice() >= candleLineBean.getOpenPrice() ? candleLineBean.getClosePrice() : candleLineBean.getOpenPrice());
                                    double yy_min = (candleLineBean.getClosePrice() <= candleLineBean.getOpenPrice() ? candleLineBean.getClosePrice() : candleLineBean.getOpenPrice());


                                    if (candleLineBean.getOpenPrice() > candleLineBean.getClosePrice()) {
                                        y_D = yy_min;
                                        y = (float) ((1 - (yy_min - YMin) / (YMax - YMin)) * coordinateHeight);
                                    } else if (candleLineBean.getOpenPrice() > candleLineBean.getClosePrice()) {
                                        y_D = yy_max;
                                        y = (float) ((1 - (yy_max - YMin) / (YMax - YMin)) * coordinateHeight);
                                    } else {
                                        y_D = yy_max;
                                        y = (float) ((1 - (yy_max - YMin) / (YMax - YMin)) * coordinateHeight);
                                    }
                                }
                            }

                        } catch (NumberFormatException e) {
                            y = pointF.y;
                        }

                        drawLatitude(canvas, y);
                        // Same left-half rule as the line chart for choosing the label side.
                        drawLatitudeRect(canvas, y, NumberUtils.format(y_D, stockType), (indexx <= showNumbers / 2));
                    }

                    float x = pointF.x;
                    if (isShowLongitude) {
                        // Past the last candle, x snaps to the center of the last slot, since
                        // width * listSize - width / 2 equals (listSize - 1) * width + width / 2.
                        if (x >= listSize * pointTotalWidth) {
                            indexx = listSize - 1;
                            x = pointTotalWidth * listSize - pointTotalWidth / 2;
                        } else {
                            if (indexx == 0) {
                                x = pointTotalWidth / 2;
                            } else {
                                x = indexx * pointTotalWidth + pointTotalWidth / 2;
                            }
                        }
                        // Shifted right by half of the base-class space value before the line is
                        // drawn.
                        x += space * 0.5f;

                        drawLongitude(canvas, x);

                        if (isShowLongituteRect) {
                            // The time label reads the candle at drawIndex + indexx, using the
                            // minute formatter when isShowMinute is set.
                            candleLineBean = candleList.get(drawIndex + indexx);
                            if (candleLineBean != null) {
                                if (isShowMinute) {
                                    String hourMiNute = DateUtils.getTimeByMinute(candleLineBean.getMinKTimePoint());
                                    drawLongitudeRect(canvas, hourMiNute, x);
                                } else {

                                    drawLongitudeRect(canvas, candleLineBean.getCandleTime(), x);
                                }
                            }
                        }

                    }

                    if (isShowPoint) {
                        pointPaint.setColor(Color.parseColor("#4FA6E6"));
                        pointPaint.setColor(Color.parseColor("#99FFFFFF"));
                        // Halo first, then the inner dot, at the snapped x and the candle body
                        // height.
                        canvas.drawCircle(x + PADING_LEFT, y, radius_out, pointPaint);
                        pointPaint.setColor(Color.parseColor("#4FA6E6"));
                        drawCircle(canvas, x, y);
                    }

                    if (mCrossLineCallBack != null) {

                        // Unlike the other branches, the candle callback gets the absolute list
                        // index drawIndex + indexx.
                        mCrossLineCallBack.crossLineShowCallBack(drawIndex + indexx);
                    }
                }

            } else {//十字线隐藏
                // Fires on every hidden redraw while the flag is true; nothing in this class
                // clears it, only setShowHide(false) stops the repeats.
                if (isShowHide && mCrossLineCallBack != null) {//为了避免重复调用，重新绘制，重复调用，故此处添加标记是否需要执行
                    mCrossLineCallBack.crossLineHideCallBack();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter isShow hides the field of the same name and controls only the price label; the
     * line itself is skipped when the price is not positive or not strictly between YMin and YMax.
     */
    private void drawPositionPrice(Canvas canvas, boolean isShow) {
        if (positionPrice <= 0) {//进货价不大于0，不显示
            return;
        }

        if (positionPrice <= YMin || positionPrice >= YMax) {//进货价格不在y轴顶端和底部之间则不画线
            return;
        }

        double y_D = positionPrice;//十字线y轴数位数值
        Paint.FontMetrics fm = positionTextPaint.getFontMetrics();
        // Text height is the ascent magnitude; the baseline at y1 + height / 2 - 1 roughly centers
        // the text on the line.
        float height = Math.abs(fm.ascent);

        float x1 = PADING_LEFT;
        // Maps over the full height, e.g. YMin 10, YMax 20, height 200 and price 15 give y 100;
        // the line runs from PADING_LEFT to coordinateWidth.
        float y1 = (float) (coordinateHeight - ((y_D - YMin) / (YMax - YMin) * coordinateHeight));
        float x2 = coordinateWidth;
        float y2 = (float) (coordinateHeight - ((y_D - YMin) / (YMax - YMin) * coordinateHeight));
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);

        //绘制直线
        canvas.drawPath(path, positionPricePaint);

        if (isShow) {
            // The label is the float's default string, e.g. 15 becomes "15.0".
            String values = positionPrice + "";

            float textwidth = positionTextPaint.measureText(values);

            //绘制矩形
            RectF rectF = new RectF(PADING_LEFT, y1 - height / 2 - 5, PADING_LEFT + textwidth + 10, y1 + height / 2 + 5);
            canvas.drawRoundRect(rectF, 5, 5, rectPaint2);

            //绘制文字
            canvas.drawText(values, PADING_LEFT + 5, y1 + height / 2 - 1, positionTextPaint);
        }
    }

    /**
     * 检查参数
     */
    @Override
    public void checkParameter() {
        if (showNumbers < 0) {
            throw new IllegalArgumentException("showNumbers must be larger than 0");
        }
        if (coordinateHeight <= 0) {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        }
        if (coordinateWidth <= 0) {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
        if (pointF.x < 0 && pointF.y < 0) {
            throw new IllegalArgumentException("pointF.x pointF.y,must bigger than -1");
        }
    }

    /**
     * Spans from PADING_LEFT to coordinateWidth at the given y.
     */
    private void drawLatitude(Canvas canvas, float y) {
        canvas.drawLine(PADING_LEFT, y, coordinateWidth, y, linePaint);
    }

    /**
     * The box is the text width plus 10 and ceil(bottom - ascent) tall; it is pinned to the top
     * edge when half its height would cross 0, pinned to coordinateHeight when it would cross the
     * bottom, otherwise centered on y, e.g. height 14 and y 5 pin it to 0 to 14.
     */
    private void drawLatitudeRect(Canvas canvas, float y, String values, boolean drawInRight) {
        //绘制十字线Y轴的显示的轴线和提示框
        Paint.FontMetrics fm = textPaint.getFontMetrics();//文本要求位置,基线为0
        float textwidth = textPaint.measureText(values);
        float height = (float) Math.ceil(fm.bottom - fm.ascent);
        if ((y - height / 2) < 0) {
            if (drawInRight) {
                //绘制矩形
                canvas.drawRect(coordinateWidth - textwidth - 10, 0, coordinateWidth, height, rectPaint);
                //绘制文字
                canvas.drawText(values, coordinateWidth - textwidth - 5, height - fm.descent, textPaint);//descent是相对基准线的底部位置
            } else {
                //绘制矩形
                canvas.drawRect(PADING_LEFT, 0, PADING_LEFT + textwidth + 10, height, rectPaint);
                //绘制文字
                canvas.drawText(values, PADING_LEFT + 5, height - fm.descent, textPaint);//descent是相对基准线的底部位置
            }
        } else if ((height / 2 + y) > coordinateHeight) {
            if (drawInRight) {
                canvas.drawRect(coordinateWidth - textwidth - 10, coordinateHeight - height, coordinateWidth, coordinateHeight, rectPaint);
                //画字符串
                canvas.drawText(values, (coordinateWidth - textwidth - 5), coordinateHeight - fm.descent, textPaint);
            } else {
                canvas.drawRect(PADING_LEFT, coordinateHeight - height, 10 + textwidth + PADING_LEFT, coordinateHeight, rectPaint);
                //画字符串
                canvas.drawText(values, PADING_LEFT + 5, coordinateHeight - fm.descent, textPaint);
            }
        } else {

            // Right-side boxes end at coordinateWidth; left-side boxes start at PADING_LEFT with
            // the text inset 5.
            if (drawInRight) {
                canvas.drawRect(coordinateWidth - textwidth - 10, y - height / 2, coordinateWidth, y + height / 2, rectPaint);
                canvas.drawText(values, (coordinateWidth - textwidth - 5), y + fm.bottom, textPaint);
            } else {
                canvas.drawRect(PADING_LEFT, y - height / 2, 10 + textwidth + PADING_LEFT, y + height / 2, rectPaint);
                //画字符串
                canvas.drawText(values, PADING_LEFT + 5, y + fm.bottom, textPaint);
            }
        }
    }

    /**
     * x is relative to the plot, so PADING_LEFT is added back; half the stroke width is also
     * added, and the line runs 40 pixels below coordinateHeight.
     */
    private void drawLongitude(Canvas canvas, float x) {
        float linePaintStrokeWith = linePaint.getStrokeWidth() / 2;
        float realX = x + linePaintStrokeWith;
        canvas.drawLine(realX + PADING_LEFT, 0, realX + PADING_LEFT, coordinateHeight + 40, linePaint);
    }

    /**
     * Null or empty text draws nothing; text with a space keeps only its second space-separated
     * token, e.g. "A B" shows "B".
     */
    private void drawLongitudeRect(Canvas canvas, String longText, float x) {
        //绘制十字线X轴的显示的轴线和提示框
        if (longText == null || longText.equals("")) {
            return;
        }

        // 如果日期中有空格，只显示空格后的时间部分
        if(longText.contains(" ")){
            longText = longText.split(" ")[1];
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();//文本要求位置,基线为0
        float textwidth = textPaint.measureText(longText);
        // The box is centered on x + PADING_LEFT with 20 pixels of padding each side.
        float realLeftx = x - textwidth / 2 + PADING_LEFT - 20;
        float height = (float) Math.ceil(fm.descent - fm.ascent);
        float realRightX = x + textwidth / 2 + PADING_LEFT + 20;

        //防止显示越界
        if(realLeftx<PADING_LEFT){
            realLeftx = PADING_LEFT;
            realRightX = PADING_LEFT + textwidth + 20 + 20;
        } else if (realRightX> coordinateWidth){
            realLeftx = coordinateWidth - textwidth - 20 - 20;
            realRightX = coordinateWidth;
        }

        // The box sits on the bottom edge of the plot, text inset 20 from its left.
        canvas.drawRect(realLeftx, coordinateHeight - height, realRightX, coordinateHeight, rectPaint);
        canvas.drawText(longText, realLeftx + 20, coordinateHeight - fm.descent, textPaint);//descent是相对基准线的底部位置
    }

    /**
     * Draws the inner dot in pointPaint's current color, adding PADING_LEFT to the relative x.
     */
    private void drawCircle(Canvas canvas, float x, float y) {
        canvas.drawCircle(x + PADING_LEFT, y, radius, pointPaint);
    }

    /**
     * Returns 42 minus the paint's descent.
     */
    private double getHeightPaint(Paint paint) {
        Paint.FontMetrics fm;
        fm = paint.getFontMetrics();//文本要求位置,基线为0
        return 40 - fm.descent + 2;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * Replaces the dp-based radius that initPaint set.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Nothing here requests a redraw, so the visibility and position changes show up on the next
     * draw.
     */
    public void lineMove(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setShow(true);
                // x is stored relative to PADING_LEFT and clamped to [0, coordinateWidth]; y is
                // updated only for an in-range x, so at either edge the previous y stays.
                pointF.x = event.getX() - PADING_LEFT;

                if (pointF.x <= 0) {
                    pointF.x = 0;
                } else if (pointF.x >= coordinateWidth) {
                    pointF.x = coordinateWidth;
                } else {
                    pointF.y = event.getY();
                }
                break;
            // Same clamping as the down event, without changing visibility.
            case MotionEvent.ACTION_MOVE:

                pointF.x = event.getX() - PADING_LEFT;
                if (pointF.x <= 0) {
                    pointF.x = 0;
                } else if (pointF.x >= coordinateWidth) {
                    pointF.x = coordinateWidth;
                } else {
                    pointF.y = event.getY();
                }
                break;
            // Up and cancel both hide the crosshair; the next draw then takes the hide path.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
               setShow(false);
                break;
            default:
                break;
        }
    }

    /**
     * The given object becomes the touch state itself, so later lineMove calls write into it.
     */
    public void setPointF(PointF pointF) {
        this.pointF = pointF;
    }

    /**
     * Only stores the value; the paints pick it up when restBaseColor runs while mCrossLineColor
     * is zero.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    /**
     * Its length bounds the line-chart index, and pointTimeList is read at the same indices.
     */
    public void setPointList(double[] data) {
        this.pointList = data;
    }

    public void setShowPoint(boolean showPoint) {
        this.isShowPoint = showPoint;
    }

    public void setShowLatitude(boolean showLatitude) {
        this.isShowLatitude = showLatitude;
    }

    public void setShowLongitude(boolean showLongitude) {
        this.isShowLongitude = showLongitude;
    }

    public void setCandleList(List<CandleLine.CandleLineBean> candleList) {
        this.candleList = candleList;
    }

    public void setCrossLineCallBack(CrossLineCallBack mCrossLineCallBack) {
        this.mCrossLineCallBack = mCrossLineCallBack;
    }

    @Override
    public void setDrawIndex(int index) {
        this.drawIndex = index;
    }

    public void setPointTimeList(List<String> pointTimeList) {
        this.pointTimeList = pointTimeList;
    }

    @Override
    public boolean isShowHide() {
        return isShowHide;
    }

    @Override
    public void setShowHide(boolean showHide) {
        isShowHide = showHide;
    }

    /**
     * Needed before a visible draw with chartShowType 22.
     */
    public void setCrossDataBean(ContrastChartBean crossDataBean) {
        this.crossDataBean = crossDataBean;
    }

    /**
     * A value not above zero, or outside (YMin, YMax), hides the marker.
     */
    public void setPositionPrice(float positionPrice) {
        this.positionPrice = positionPrice;
    }

    public void setShowLongituteRect(boolean showLongituteRect) {
        this.isShowLongituteRect = showLongituteRect;
    }

    /**
     * Switches the candle time label to the minute time point.
     */
    public void setShowMinute(boolean showMinute) {
        this.isShowMinute = showMinute;
    }
}
