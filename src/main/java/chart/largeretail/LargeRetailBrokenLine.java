/*
 * Draws one series of values as a polyline over the inherited plot area, optionally filling the
 * area beneath it with a vertical gradient. On each frame draw sets the slot width, and drawByPath
 * walks the visible index range. That walk skips missing values, and zeros for some chart types,
 * and maps the rest to pixels through getCoordinatePoint. Fill colours reach the shader only when
 * setCoordinateHeight runs, so the colour setters must be called before it.
 */
package chart.largeretail;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;

import chart.viewbeans.ViewContainer;

import java.util.List;

public class LargeRetailBrokenLine extends ViewContainer {
    private Paint linePaint = null;//绘制对象
    private Paint backgroundPaint = null;//绘制对象
    private List<float[]> brokenLineData;//线条数据集
    /**
     * Values drawn by this layer; Float.MIN_VALUE marks a gap.
     */
    private float[] dataList;

    private float xPointWidth;//每个点的宽度

    private boolean isFill = false; //是否填充
    private int startColor = Color.WHITE; //填充或者渐变的起始颜色
    private int endColor = Color.BLACK; //渐变的终止颜色
    private int[] colors;  //线条颜色配置
    private int backgroundPathIndex = -1; //渐变颜色的路径段

    /**
     * When false, chart types 1, 11, 19 and 22 treat a value of 0 as missing.
     */
    private boolean mNeedDrawZeroPoint = false; //是否绘制零点

    public LargeRetailBrokenLine() {
        initPaint();
    }

    public LargeRetailBrokenLine(float YMax, float YMin) {
        this.YMax = YMax;
        this.YMin = YMin;
        initPaint();
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1f);
        linePaint.setColor(Color.BLACK);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
            if (chartShowType == 22) {
                // Type 22 spreads the points over showNumbers-1 gaps so the first and last land on
                // the edges: width 400, PADING_LEFT 40 and 10 points give 360/9 = 40 px instead of
                // 36.
                xPointWidth = (coordinateWidth - PADING_LEFT) / (showNumbers - 1);
            } else {
                xPointWidth = (coordinateWidth - PADING_LEFT) / showNumbers;
            }
            drawByPath(canvas, drawEnd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawByPath(Canvas canvas, int drawEnd) {
        boolean isFirstDraw = true;
        PointF point = null;
        Path backgroundPath = new Path();
        Path linePath = new Path();
        if (isFill) {
            // The fill polygon starts at the plot's bottom-left corner and then follows the line.
            backgroundPath.moveTo(PADING_LEFT, coordinateHeight);
        }
        // j is the slot offset from drawIndex and also advances on skipped values, so a gap does
        // not pull later points left.
        for (int i = drawIndex, j = 0; i < drawEnd; i++) {
            try {
                if (chartShowType == 1 || chartShowType == 11
                        || chartShowType == 22
                        || chartShowType == 19) { // 这些类型下，不需绘制零点时跳过值为0的点
                    if (dataList[i] == Float.MIN_VALUE ||
                            (dataList[i] == 0.0f && !mNeedDrawZeroPoint)) {
                        j++;
                        continue;
                    }
                } else {
                    if (dataList[i] == Float.MIN_VALUE) {
                        j++;
                        continue;
                    }
                }
                point = getCoordinatePoint(i, j, drawEnd);
            } catch (Exception e) {
                e.printStackTrace();
                // A point whose coordinates cannot be computed is left out of both paths.
                continue;
            }
            if (isFirstDraw) {
                linePath.moveTo(point.x, point.y);
                isFirstDraw = false;
            } else {
                linePath.lineTo(point.x, point.y);
            }
            if (isFill) {
                //填充算法
                backgroundPath.lineTo(point.x, point.y);
            }
            j++;
        }
        if (isFill) {
            if (point != null) {
                // Drops to the bottom edge; close() then returns to the start corner, enclosing
                // the area under the line.
                backgroundPath.lineTo(point.x, coordinateHeight);//封闭范围
            }
            backgroundPath.close();//先封闭，然后再填充
            // The fill is painted before the line, so the stroke stays on top.
            canvas.drawPath(backgroundPath, backgroundPaint);
        }
        canvas.drawPath(linePath, linePaint);
    }

    @Override
    public int getDataSize() {
        return dataList == null ? 0 : dataList.length;
    }

    @Override
    public void cleanData() {
        dataList = null;
    }

    /**
     * Higher values get a smaller y and so sit higher on screen.
     */
    private PointF getCoordinatePoint(int pathIndex, int calaIndex, int end) {
        PointF pointF = new PointF();
        float x, y;
        float pointData = dataList[pathIndex];
        if (chartShowType == 1 || chartShowType == 11
                || chartShowType == 19) {
            // Centres the point in its slot: slot 2, width 36, PADING_LEFT 40 gives 72 + 18 + 40 =
            // 130.
            x = calaIndex * xPointWidth + xPointWidth / 2 + PADING_LEFT;
            // Uses 90% of the height with a 5% margin top and bottom: YMin 0, YMax 100, height
            // 200, value 75 gives 0.25*180 + 10 = 55.
            y = (float) ((1.0 - ((pointData - YMin) / (YMax - YMin))) * coordinateHeight * 0.9f + (coordinateHeight * 0.05f));
            // If YMax equals YMin and the value equals both, 0/0 is NaN, so the point is pinned
            // near the top.
            if (Float.isNaN(y)) { //防止yMax = yMin, 导致坐标为NaN的问题
                y = 2;
            }
        } else {
            if (chartShowType == 22) {
                // Places points on slot edges, matching the showNumbers-1 width set in draw.
                x = calaIndex * xPointWidth + PADING_LEFT;
                y = (float) ((1.0 - ((pointData - YMin) / (YMax - YMin))) * coordinateHeight * 0.9f + (coordinateHeight * 0.05f));
                if (Float.isNaN(y)) { //防止yMax = yMin, 导致坐标为NaN的问题
                    y = 2;
                }
            } else {
                //x无像素间隔，依次增长一个xPointWidth
                x = calaIndex * xPointWidth + xPointWidth / 2 + PADING_LEFT;
                // Uses the full height, so YMax maps to 0 and YMin to coordinateHeight.
                y = (float) ((1.0 - ((pointData - YMin) / (YMax - YMin))) * coordinateHeight);
                if (Float.isNaN(y)) { //防止yMax = yMin, 导致坐标为NaN的问题
                    y = 2;
                }
            }
        }
        pointF.set(x, y);
        return pointF;
    }

    public void setLineColor(int lineColor) {
        linePaint.setColor(lineColor);
    }

    public void setLineColors(int[] lineColors) {
        colors = lineColors;
    }

    /**
     * Does not switch filling on; alpha applies at once, but the colours only at the next
     * setCoordinateHeight.
     */
    public void setBackgroundPaintDetails(int backgroundPathIndex, int startColor, int endColor, int alpAha) {
        this.backgroundPathIndex = backgroundPathIndex;
        this.startColor = startColor;
        this.endColor = endColor;
        backgroundPaint.setAlpha(alpAha);
    }

    /**
     * Also switches filling on.
     */
    public void setLineFillColor(int startColor, int endColor, int alpha) {
        isFill = true;
        this.startColor = startColor;
        this.endColor = endColor;
        backgroundPaint.setAlpha(alpha);
    }

    public void setLineFillColor(int singleColor, int alpha) {
        setLineFillColor(singleColor, singleColor, alpha);
    }

    @Override
    public void checkParameter() {
        super.checkParameter();
        if (coordinateHeight <= 0) {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        }
        if (coordinateWidth <= 0) {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
    }

    @Override
    public void setCoordinateHeight(float coordinateHeight) {
        super.setCoordinateHeight(coordinateHeight);
        // Vertical gradient from startColor at the top to endColor at the bottom; it replaces the
        // paint's plain white.
        Shader mShader = new LinearGradient(0, 0, 0, coordinateHeight, startColor, endColor, Shader.TileMode.MIRROR);
        // 设置渐变
        backgroundPaint.setShader(mShader);
    }

    public List<float[]> getBrokenLineData() {
        return brokenLineData;
    }

    public void setBrokenLineData(List<float[]> brokenLineData) {
        this.brokenLineData = brokenLineData;
    }

    public float[] getDataList() {
        return dataList;
    }

    /**
     * The array is stored by reference and read on every draw.
     */
    public void setDataList(float[] dataList) {
        this.dataList = dataList;
    }

    /**
     * 设置是否填充
     * @param fill
     */
    public void setFill(boolean fill) {
        // Only toggles the fill, leaving its colours unchanged.
        isFill = fill;
    }

    /**
     * 判断是否是填充
     * @return
     */
    public boolean isFill() {
        return isFill;
    }

    /**
     * 设置是否绘制零点
     * */
    public void isNeedDrawZeroPoint(boolean isNeedDrawZeroPoint) {
        this.mNeedDrawZeroPoint = isNeedDrawZeroPoint;
    }
}
