/*
 * Draws a touch-driven crosshair over a chart canvas and reports which data slot it points at.
 * lineMove turns touch events into show/hide and stores the touch x as an offset from PADING_LEFT.
 * draw then snaps that x to a data slot according to chartShowType. It draws a horizontal line
 * with a value box, a vertical line with a time box, and dots, then passes the chosen index to the
 * CrossLineCallBack. Data comes in through setters: pointList and pointTimeList for line types 1,
 * 11, 19 and 20, crossDataBean for type 22, and candleList plus drawIndex for every other type.
 */
package chart.largeretail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import aqf.bean.ContrastChartBean;
import aqf.bean.ContrastLineBean;
import aqf.utils.NumberUtils;

import chart.interfaces.CrossLineCallBack;
import chart.viewbeans.CandleLine;
import chart.viewbeans.ViewContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 十字光标
 */

public class LargeRetailCrossLine extends ViewContainer {
    /**
     * Created once in initPaint; restBaseColor later recolors whichever of them exist.
     */
    private Paint linePaint = null;
    private Paint pointPaint = null;
    private Paint rectPaint = null;
    private Paint textPaint = null;
    /**
     * Defaults; restBaseColor replaces the line, box and text colors only when the matching
     * base-class value is nonzero, and pointColor is read only in initPaint.
     */
    private int lineColor = Color.parseColor("#555555");
    private int pointColor = Color.parseColor("#999999");
    private int rectColor = Color.parseColor("#99000000");

    private int textColor = Color.parseColor("#ffffff");
    /**
     * Touch position, with x measured from PADING_LEFT; lineMove mutates this object in place, so
     * a PointF handed to setPointF is mutated too.
     */
    private PointF pointF = new PointF();
    /**
     * One value per horizontal slot for the line chart types; draw indexes it with the slot
     * computed from pointF.x.
     */
    private float[] pointList = new float[] {};
    private List<String> pointTimeList = new ArrayList<>();
    /**
     * Whole candle series; draw reads candleList.get(drawIndex + index), so drawIndex is the
     * offset of the first visible candle.
     */
    private List<CandleLine.CandleLineBean> candleList = new ArrayList<>();
    /**
     * Read only when chartShowType is 22.
     */
    private ContrastChartBean crossDataBean;

    private int radius = 5;
    private boolean isShowPoint = true;
    private boolean isShowLatitude = true;
    private boolean isShowLongitude = true;
    /**
     * When true, a time box is drawn below the chart and the vertical line is lengthened by 40 px
     * to reach it.
     */
    private boolean isShowLongituteRect = false;
    /**
     * The candle branch of draw sets this back to true on every frame; while hidden, the hide
     * callback fires only when it is true.
     */
    private boolean isShowHide = true;//是否隐藏十字线时重置表格

    private CrossLineCallBack mCrossLineCallBack;

    private int drawIndex;

    /**
     * YMin..YMax is the value range mapped onto the chart height, and itemCounts is the number of
     * horizontal slots; the crosshair starts hidden.
     */
    public LargeRetailCrossLine(float minY, float maxY, int itemCounts) {
        super();
        this.YMin = minY;
        this.YMax = maxY;
        this.showNumbers = itemCounts;
        isShow = false;
        initPaint();
    }

    public LargeRetailCrossLine(Context context) {
        super(context);
        isShow = false;
        initPaint();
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

    /**
     * Text size is 24 px; the 30 px value box and the +8 baseline offset in drawLatitudeRect are
     * sized around it.
     */
    private void initPaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(0.6f);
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
        float textSize = 24;
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }


    @Override
    public void draw(Canvas canvas) {
        try {
            if (isShow) {
                checkParameter();

                if (chartShowType == 1 || chartShowType == 11 || chartShowType == 19 || chartShowType == 20) {
                    // Slot width, e.g. coordinateWidth 1000, PADING_LEFT 40, showNumbers 240 gives
                    // 4 px, so pointF.x 402 gives index 100.
                    float coordinateXPerUnit = (coordinateWidth - PADING_LEFT)
                            / showNumbers;
                    int index = (int) (pointF.x / coordinateXPerUnit);
                    int len = pointList.length;
                    if (len != 0) {
                        if (isShowLatitude) {
                            float y;
                            try {
                                // A touch past the last data point snaps to the last point.
                                if (pointF.x >= len * coordinateXPerUnit) {
                                    index = len - 1;
                                    // Normalizes the value to 0..1 over YMin..YMax, flips it so
                                    // larger values sit higher, and uses the middle 90% of the
                                    // height; YMin 10, YMax 20, value 15 and height 200 give
                                    // 0.5*180+10 = 100.
                                    y = (float) ((1.0 - (pointList[index] - YMin)
                                            / (YMax - YMin))
                                            * coordinateHeight
                                            * 0.9F + coordinateHeight
                                            * 0.05F);
                                } else {
                                    y = (float) ((1.0 - (pointList[index] - YMin)
                                            / (YMax - YMin))
                                            * coordinateHeight * 0.9F
                                            + coordinateHeight * 0.05F);
                                }
                            } catch (NumberFormatException error) {
                                // If the value math throws NumberFormatException, the raw touch y
                                // is used instead.
                                y = pointF.y;
                            }

                            // 划横线
                            drawLatitude(canvas, y);
                            // 划横线左侧或者右侧的长方形
                            if (index > showNumbers / 2) {
                                drawLatitudeRect(canvas, y, NumberUtils.format(pointList[index], stockType), false);
                            } else {
                                drawLatitudeRect(canvas, y, NumberUtils.format(pointList[index], stockType), true);
                            }
                        }

                        float x;
                        if (isShowLongitude) {
                            // 划竖线
                            if (pointF.x >= len * coordinateXPerUnit) {
                                index = len - 1;
                                // Vertical line at the slot centre; index 100 with 4 px slots
                                // gives 402, and drawLongitude then adds PADING_LEFT.
                                x = index * coordinateXPerUnit
                                        + coordinateXPerUnit / 2;
                            } else {
                                x = index * coordinateXPerUnit
                                        + coordinateXPerUnit / 2;
                            }

                            drawLongitude(canvas, x);

                        }

                        if (isShowPoint) {
                            float y;
                            // Repeats the clamp so the dot, time label and callback use the same
                            // index even when the vertical line is turned off.
                            if (pointF.x >= len * coordinateXPerUnit) {
                                index = len - 1;
                                x = (len - 1) * coordinateXPerUnit
                                        + coordinateXPerUnit / 2;
                            } else {
                                x = index * coordinateXPerUnit
                                        + coordinateXPerUnit / 2;
                            }
                            try {
                                // 超出数据范围时取最后一条数据
                                if (x >= len * coordinateXPerUnit) {
                                    y = (float) ((1.0 - (pointList[len - 1] - YMin)
                                            / (YMax - YMin))
                                            * coordinateHeight
                                            * 0.9F + coordinateHeight
                                            * 0.05F);
                                } else {
                                    y = (float) ((1.0 - (pointList[index] - YMin)
                                            / (YMax - YMin))
                                            * coordinateHeight * 0.9F
                                            + coordinateHeight * 0.05F);
                                }
                            } catch (NumberFormatException error) {
                                y = pointF.y;
                            }

                            drawCircle(canvas, x, y);

                            // pointTimeList needs an entry at every pointList index; an
                            // out-of-range get is caught by the outer handler and ends the frame.
                            if (isShowLongituteRect && pointTimeList != null) {
                                drawLongitudeRect(canvas, pointTimeList.get(index), x);
                            }
                            if (mCrossLineCallBack != null) {
                                mCrossLineCallBack.crossLineShowCallBack(index);
                            }

                        }
                    }

                } else if (chartShowType == 22) {
                    // Type 22 places points on slot boundaries rather than centres, so showNumbers
                    // points span showNumbers - 1 gaps.
                    ContrastChartBean mCrossDataBean = crossDataBean;
                    int length = mCrossDataBean.getDates().size();
                    float coordinateXPerUnit = (coordinateWidth - PADING_LEFT) / (showNumbers - 1);
                    // Floor of the slot; the rounding below moves it to the nearest point.
                    int index = (int) (pointF.x / coordinateXPerUnit);
                    float x = pointF.x;
                    if (isShowLongitude) {
                        // 划竖线
                        if (x >= (length - 1) * coordinateXPerUnit) {
                            index = length - 1;
                            x = index * coordinateXPerUnit;
                        } else {
                            // Rounds to the nearer point: with 4 px gaps, x 10 stays at index 2
                            // (remainder 2 is not above 2) and x 11 moves to index 3, drawn at 12.
                            if (pointF.x - index * coordinateXPerUnit > coordinateXPerUnit / 2) {
                                index = index + 1;
                            }
                            x = index * coordinateXPerUnit;
                        }
                        drawLongitude(canvas, x);
                    }

                    if (isShowPoint) {
                        // The rounding and clamping were done only inside the vertical-line block,
                        // so they are repeated here when that block was skipped.
                        if (!isShowLongitude) {
                            if (pointF.x - index * coordinateXPerUnit > coordinateXPerUnit / 2) {
                                index = index + 1;
                            }
                            if (index > length - 1) {
                                index = length - 1;
                            }
                            x = index * coordinateXPerUnit;
                        }
                        // All lines share the bean's one y range, so their dots are directly
                        // comparable.
                        float min = (float) mCrossDataBean.getYMinPrice();
                        float max = (float) mCrossDataBean.getYMaxPrice();
                        HashMap<String, ContrastLineBean> map = mCrossDataBean.getLines();
                        Set<String> keys = map.keySet();
                        for (String key : keys) {
                            ContrastLineBean contrastLineBean = map.get(key);
                            if (contrastLineBean.isNeedShow()) {
                                // Same 5% margin and 90% span mapping as the line types, applied
                                // to this line's getZdf value at the shared index.
                                float y = (float) (coordinateHeight * 0.05F + (1.0 - (contrastLineBean.getZdf()[index] - min) / (max - min)) * coordinateHeight * 0.9F);
                                // Each dot takes its line's color; pointPaint keeps the color of
                                // the last line drawn.
                                pointPaint.setColor(contrastLineBean.getLineColor());
                                drawCircle(canvas, x, y);
                            }
                        }
                        if (isShowLongituteRect && mCrossDataBean.getDates() != null && mCrossDataBean.getDates().size() > 0) {
                            drawLongitudeRect(canvas, mCrossDataBean.getDates().get(index), x);
                        }
                    }
                    // The callback fires even when dots are turned off.
                    if (mCrossLineCallBack != null) {
                        mCrossLineCallBack.crossLineShowCallBack(index);
                    }

                } else {
                    // Candle charts: the horizontal line follows the candle rather than the
                    // finger.
                    isShowHide = true;
                    int len = candleList.size();
                    float coordinateXPerUnit = (coordinateWidth - PADING_LEFT)
                            / showNumbers;
                    int index = (int) (pointF.x / coordinateXPerUnit);
                    // Clamps index to 0..min(len, showNumbers)-1; len 50, showNumbers 100 and raw
                    // index 70 give 49.
                    if (index < 0) {
                        index = 0;
                    } else if (len >= showNumbers && index > showNumbers - 1) {
                        index = showNumbers - 1;
                    } else if (len < showNumbers && index > len - 1) {
                        index = len - 1;
                    }

                    CandleLine.CandleLineBean candle = null;
                    double price = 0.0;
                    if (isShowLatitude) {
                        float y;
                        try {
                            if (pointF.x >= len * coordinateXPerUnit) {
                                // Absolute position in the full series: the visible offset plus
                                // the slot.
                                candle = candleList.get(drawIndex + index);

                                double max;
                                // max and min are the top and bottom of the candle body.
                                if (candle.getClosePrice() >= candle
                                        .getOpenPrice()) {
                                    max = candle.getClosePrice();
                                } else {
                                    max = candle.getOpenPrice();
                                }
                                double min;
                                if (candle.getClosePrice() <= candle
                                        .getOpenPrice()) {
                                    min = candle.getClosePrice();
                                } else {
                                    min = candle.getOpenPrice();
                                }

                                // When open > close the chosen min is the close, and otherwise max
                                // is the close, so in every branch price equals the close price; y
                                // uses the full height with no 5% margin.
                                if (candle.getOpenPrice() > candle
                                        .getClosePrice()) {
                                    y = (float) ((1.0 - (min - YMin)
                                            / (YMax - YMin))
                                            * (coordinateHeight));
                                    price = min;

                                } else if (candle.getOpenPrice() > candle
                                        .getClosePrice()) {
                                    y = (float) ((1.0 - (max - YMin)
                                            / (YMax - YMin))
                                            * (coordinateHeight));
                                    price = max;

                                } else {
                                    y = (float) ((1.0 - (max - YMin)
                                            / (YMax - YMin))
                                            * (coordinateHeight));
                                    price = max;
                                }

                            } else {
                                // Same computation as the branch above, for a touch inside the
                                // data.
                                candle = candleList.get(drawIndex + index);
                                double max;
                                if (candle.getClosePrice() >= candle
                                        .getOpenPrice()) {
                                    max = candle.getClosePrice();
                                } else {
                                    max = candle.getOpenPrice();
                                }
                                double min;
                                if (candle.getClosePrice() <= candle
                                        .getOpenPrice()) {
                                    min = candle.getClosePrice();
                                } else {
                                    min = candle.getOpenPrice();
                                }

                                if (candle.getOpenPrice() > candle
                                        .getClosePrice()) {
                                    y = (float) ((1.0 - (min - YMin)
                                            / (YMax - YMin))
                                            * (coordinateHeight));
                                    price = min;
                                } else if (candle.getOpenPrice() > candle
                                        .getClosePrice()) {
                                    y = (float) ((1.0 - (max - YMin)
                                            / (YMax - YMin))
                                            * (coordinateHeight));
                                    price = max;
                                } else {
                                    y = (float) ((1.0 - (max - YMin)
                                            / (YMax - YMin))
                                            * (coordinateHeight));
                                    price = max;
                                }

                            }
                        } catch (NumberFormatException error) {
                            y = pointF.y;
                        }

                        drawLatitude(canvas, y);

                        // Same side rule as the line types: the price box is placed opposite the
                        // cursor.
                        if (index > showNumbers / 2) {
                            drawLatitudeRect(canvas, y, NumberUtils.format(price, stockType), false);
                        } else {
                            drawLatitudeRect(canvas, y, NumberUtils.format(price, stockType), true);
                        }
                    }

                    if (isShowLongitude) {
                        float x;

                        // 划竖线

                        if (pointF.x >= len * coordinateXPerUnit) {
                            // Past the data, the line sits at the centre of the last slot: len 50
                            // and 4 px slots give 198.
                            index = len - 1;
                            x = len * coordinateXPerUnit - coordinateXPerUnit
                                    / 2;
                        } else if (index == 0) {
                            x = coordinateXPerUnit / 2;
                        } else {
                            x = index * coordinateXPerUnit + coordinateXPerUnit
                                    / 2;
                        }
                        drawLongitude(canvas, x);

                        // candle is assigned only inside the horizontal-line block, so the candle
                        // time box appears only when isShowLatitude is also true.
                        if (isShowLongituteRect && candle != null) {
                            drawLongitudeRect(canvas, candle.getCandleTime(), x);
                        }
                    }

                    if (isShowPoint) {

                    }

                    // Reports the absolute index into candleList, not the visible slot.
                    if (mCrossLineCallBack != null) {
                        mCrossLineCallBack.crossLineShowCallBack(
                                drawIndex + index);
                    }
                }


            } else {
                // Lets listeners reset their display when the crosshair hides.
                if (isShowHide && mCrossLineCallBack != null) mCrossLineCallBack.crossLineHideCallBack();
            }
        } catch (Exception e) {
            // Any exception, including an out-of-range index, stops the frame after whatever was
            // already drawn.
            e.printStackTrace();
        }
    }

    @Override
    public void checkParameter() {
        // Rejects bad geometry before any division by the slot width or use of the chart height.
        if (showNumbers < 0) {
            throw new IllegalArgumentException(
                    "showNumbers must be larger than 0");
        }
        if (coordinateHeight <= 0) {
            throw new IllegalArgumentException(
                    "coordinateHeight can't be zero or smaller than zero");
        }
        if (coordinateWidth <= 0) {
            throw new IllegalArgumentException(
                    "coordinateWidth can't be zero or smaller than zero");
        }
        // Throws only when both coordinates are negative.
        if (pointF.x < 0 && pointF.y < 0) {
            throw new IllegalArgumentException(
                    "pointF.x pointF.y,must bigger than -1");
        }
    }

    private void drawLatitude(Canvas canvas, float y) {
        // Spans from the left padding to the right edge at the given y.
        canvas.drawLine(PADING_LEFT, y, coordinateWidth, y, linePaint);
    }

    /**
     * 横线旁的数值方框
     *
     * @param canvas
     * @param y
     * @param values
     * @param isRight
     */
    private void drawLatitudeRect(Canvas canvas, float y, String values,
                                  boolean isRight) {
        // The box is 30 px tall centred on y and as wide as the text plus 60 px, with the text
        // inset 30 px; when y is within 15 px of the top, the box is pinned to the top edge.
        float valuesLen = textPaint.measureText(values);

        if (isRight) {//方框靠右
            if ((y - 15) <= 0) {
                float sy = 0;
                canvas.drawRect(coordinateWidth - valuesLen - 60, sy,
                        coordinateWidth, sy + 30,
                        rectPaint);
                canvas.drawText(values, coordinateWidth - valuesLen - 30, sy + 8
                        + 15, textPaint);
            } else {
                canvas.drawRect(coordinateWidth - valuesLen - 60,
                        y - 15, coordinateWidth,
                        y + 15, rectPaint);
                canvas.drawText(values, coordinateWidth - valuesLen - 30, y + 8, textPaint);
            }
        } else {//方框靠左
            if ((y - 15) <= 0) {
                float sy = 0;
                canvas.drawRect(PADING_LEFT, sy,
                        valuesLen + 60 + PADING_LEFT, sy + 30,
                        rectPaint);
                canvas.drawText(values, PADING_LEFT + 30, sy + 8
                        + 15, textPaint);
            } else {
                canvas.drawRect(PADING_LEFT,
                        y - 15, PADING_LEFT + (valuesLen + 60),
                        y + 15, rectPaint);
                canvas.drawText(values, PADING_LEFT + 30, y + 8, textPaint);
            }
        }
    }


    private void drawLongitude(Canvas canvas, float x) {
        // x is relative to the plot, so the left padding is added here.
        canvas.drawLine(x + PADING_LEFT, 0, x + PADING_LEFT, coordinateHeight + (isShowLongituteRect ? 40 : 0), linePaint);
    }

    /**
     * 竖线底部的时间方框
     *
     * @param canvas
     * @param values
     * @param x
     */
    private void drawLongitudeRect(Canvas canvas, String values, float x) {
        // Skips empty labels so no blank box is drawn.
        if (values == null || values.equals("")) return;

        float valuesLen = textPaint.measureText(values);
        // Box is the text width plus 20 px on each side, centred on x; PADING_LEFT 40, text 100
        // and x 10 give ax -20, which is clamped to 40 with bx 180.
        float ax = x - valuesLen / 2 + PADING_LEFT - 20;
        float ay = (float) getHeightPaint(textPaint);
        float bx = valuesLen / 2 + x + PADING_LEFT + 20;
        if (ax < PADING_LEFT) {
            ax = PADING_LEFT;
            bx = PADING_LEFT + valuesLen + 20 + 20;
        } else if (bx > coordinateWidth) {
            ax = coordinateWidth - valuesLen - 20 - 20;
            bx = coordinateWidth;
        }

        // 40 px box under the plot; the baseline sits one text height plus 2 px below the plot
        // bottom.
        canvas.drawRect(ax, coordinateHeight, bx, 40 + coordinateHeight, rectPaint);
        canvas.drawText(values, ax + 20, coordinateHeight + ay + 2, textPaint);
    }

    /**
     * 文字高度
     *
     * @param paint
     * @return
     */
    private double getHeightPaint(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so descent - ascent is the full line height, rounded up.
        return Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * 圆点
     *
     * @param canvas
     * @param x
     * @param y
     */
    private void drawCircle(Canvas canvas, float x, float y) {
        // x is plot-relative and y is already absolute.
        canvas.drawCircle(PADING_LEFT + x, y, radius, pointPaint);
    }


    public void lineMove(MotionEvent event) {
        // Down shows and up or cancel hides; only move updates the position, so the crosshair
        // draws at the previous position until the first move.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setShow(true);
                break;
            case MotionEvent.ACTION_UP:
                setShow(false);
                break;
            case MotionEvent.ACTION_MOVE:
                pointF.x = event.getX() - PADING_LEFT;

                // 滑出范围外的处理
                if (pointF.x <= 0) {
                    pointF.x = 0;
                } else if (pointF.x >= coordinateWidth) {
                    pointF.x = coordinateWidth;
                } else {
                    pointF.y = event.getY();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setShow(false);
                break;
        }
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Replaces the tracked point; later lineMove calls write into the new object.
     */
    public void setPointF(PointF pointF) {
        this.pointF = pointF;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    /**
     * Stores the caller's array as-is; it is indexed by slot on every draw.
     */
    public void setPointList(float[] data) {
        pointList = data;
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }

    public void setShowPoint(boolean isshow) {
        this.isShowPoint = isshow;
    }

    public void setShowLatitude(boolean isshow) {
        this.isShowLatitude = isshow;
    }

    public void setShowLongitude(boolean isshow) {
        this.isShowLongitude = isshow;
    }

    public void setCandleList(List<CandleLine.CandleLineBean> candleList) {
        this.candleList = candleList;
    }

    public void setCrossLineCallBack(CrossLineCallBack crossLineCallBack) {
        mCrossLineCallBack = crossLineCallBack;
    }

    @Override
    public void setDrawIndex(int drawIndex) {
        this.drawIndex = drawIndex;
    }

    public void setPointTimeList(List<String> list) {
        this.pointTimeList = list;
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
     * Needed before a type 22 draw, which reads its dates, lines and y range.
     */
    public void setCrossDataBean(ContrastChartBean crossDataBean) {
        this.crossDataBean = crossDataBean;
    }


}
