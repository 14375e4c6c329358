/*
 * Draws bars that grow from the horizontal middle line, up for a positive isUp and down otherwise.
 * Colors come from the sign of isUp: up, down or even. draw splits the width left of PADING_LEFT
 * into showNumbers slots and derives a gap from spaceProportion. rectFSet then places each bar in
 * its slot and scales turnover against YMax so that a turnover of YMax reaches one sixth of the
 * height from the middle. The list, colors and fill style are set from outside, and draw reads
 * them on each pass.
 */
package chart.viewbeans;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：实现走势图中间的那种柱状图
 * 最底部为0维 在图顶部看来中轴为0维
 */

public class MidHistogram extends ViewContainer {

    /**
     * 画笔-填充
     */
    private Paint          fillPaint   = null;
    /**
     * 画笔-描边
     */
    private Paint          strokePaint = null;
    /**
     * 文本画笔
     */
    private Paint          textPaint   = null;
    /**
     * 空心与实心
     */
    private boolean        isFill      = true;
    /**
     * 柱状图数据集合
     */
    private List<Histogram.HistogramBean> dataList    = new ArrayList<>();
    /**
     * 上涨颜色
     */
    private int        upColor     = Color.parseColor("#ff322e");
    /**
     * 下落颜色
     */
    private int        downColor   = Color.parseColor("#2eff2e");
    /**
     * 平盘颜色
     */
    private int        evenColor   = Color.parseColor("#656565");
    /**
     * 文本颜色
     */
    private int        textColor   = Color.parseColor("#666666");
    /**
     * K柱左右的空隙
     */
    private float      space       = 0;

    {
        // Field initializers and this block run in the order they are written, so the block must
        // stay after the paint and color fields. If it moved above them, their initializers would
        // reset the new paints to null.
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        /** 画笔-填充 */
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(1);
        fillPaint.setColor(Color.GRAY);
        fillPaint.setStyle(Paint.Style.FILL);

        /** 画笔-描边 */
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(0.3f);
        strokePaint.setColor(Color.GRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
        /** 文字画笔 */
        textPaint = new Paint();
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(26f);

        textPaint.setColor(textColor);

    }

    /**
     * YMax is the divisor for every bar length, so it must not be zero.
     */
    public MidHistogram(float YMax,float YMin) {
        super();
        this.YMax = YMax;
        this.YMin = YMin;
    }

    public MidHistogram() {
        super();
    }

    @Override
    public void draw(Canvas canvas) {

        try {
            super.draw(canvas);

            // Example: width 430, PADING_LEFT 30 and showNumbers 40 give perWidth 10; with a
            // spaceProportion of 5, space is 2.
            float perWidth = (coordinateWidth - PADING_LEFT) / showNumbers;
            space = perWidth / spaceProportion;

            //变量用来控制 点的DrawX
            int pointNumbers = 0;
            // There is no null or size bound, so drawEnd must not exceed the list size. Any
            // exception is printed, and the rest of the pass is skipped.
            for (int i = drawIndex; i < drawEnd; i++) {
                Histogram.HistogramBean histogramBean = dataList.get(i);
                // isUp above 0 takes upColor, below 0 downColor, exactly 0 evenColor.
                if (histogramBean.getIsUp() > 0) {
                    fillPaint.setColor(upColor);
                } else if (histogramBean.getIsUp() < 0) {
                    fillPaint.setColor(downColor);
                } else {
                    fillPaint.setColor(evenColor);
                }

                canvas.drawRect(rectFSet(pointNumbers, perWidth, histogramBean.getIsUp(), histogramBean), fillPaint);
                pointNumbers++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 功能：矩形位置设定
     *
     * @param drawX K线图位置
     */
    private RectF rectFSet(int drawX, float perWidth, double isUp, Histogram.HistogramBean histogramBean) {
        RectF rect = new RectF();
        //保证数组内有内容
        if (dataList.size() - 1 >= drawX) {
            //k线图绘图区域的lef
            float left;
            // The first bar starts right at PADING_LEFT with no left gap, so it is wider than the
            // others by space.
            if (drawX==0) {
                left = PADING_LEFT;
            } else {
                left = drawX * perWidth + space + PADING_LEFT;
            }
            // Example: perWidth 10, space 2 and PADING_LEFT 30 give 30 to 38 for drawX 0, and 42
            // to 48 for drawX 1.
            float right = (drawX + 1) * perWidth - space + PADING_LEFT;
            //k线图绘图区域的top
            float top;
            //k线图绘图区域的bot
            float bot;

            // This test is > 0, so an isUp of exactly 0 extends below the axis while draw colors
            // it with evenColor.
            if (isUp > 0) {
                // Example: height 300, YMax 500 and turnover 250 give 0.5 × 50 = 25, so the bar
                // runs from 125 up to the middle at 150.
                top = (float) (coordinateHeight / 2 - histogramBean.getTurnover() / YMax * (coordinateHeight / 6));
                bot = coordinateHeight / 2;
            } else {
                top = coordinateHeight / 2;
                bot = (float) (coordinateHeight / 2 + histogramBean.getTurnover() / YMax * (coordinateHeight / 6));
            }
            rect.set(left, top, right, bot);
        }
        return rect;
    }

    @Override
    public void checkParameter() {
        if (coordinateHeight <= 0) {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        }
        if (coordinateWidth <= 0) {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
    }

    @Override
    public int getDataSize() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void cleanData() {
        dataList = null;
    }

    /**
     * 设置K线图 阴线阳线等颜色
     *
     * @param color int = 16进制颜色值
     */
    public void setColor(int color, int doji, int negative) {
        // The arguments map in this order: the first to upColor, the second to evenColor and the
        // third to downColor.
        this.upColor = color;
        this.downColor = negative;
        this.evenColor = doji;
    }

    public void setUpColor(int color) {
        this.upColor = color;
    }

    public void setEvenColor(int color) {
        this.evenColor = color;
    }

    public void setDownColor(int color) {
        this.downColor = color;
    }

    public List<Histogram.HistogramBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<Histogram.HistogramBean> dataList) {
        this.dataList = dataList;
    }

    public boolean isFill() {
        return isFill;
    }

    public void setFill(boolean fill) {
        // Only fillPaint's style changes, so the bars switch between solid and outlined.
        isFill = fill;
        if (isFill) {
            fillPaint.setStyle(Paint.Style.FILL);
        } else {
            fillPaint.setStyle(Paint.Style.STROKE);
        }
    }

    public boolean isCalculateDataExtremum() {
        return isCalculateDataExtremumber;
    }

    @Override
    public void setCalculateDataExtremumber(boolean calculateDataExtremumber) {
        isCalculateDataExtremumber = calculateDataExtremumber;
    }
}
