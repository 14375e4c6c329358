package com.jalvirex.android.quotation.views.quotationchartviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 行情图表容器的基础类：保存横竖屏、十字线和蜡烛宽度的状态，子类负责各个图表的刷新。
 */
public abstract class BaseChartView extends LinearLayout {

    /** 是否横屏 */
    protected boolean isHorizontal = false;

    /** 是否正在显示长按十字线 */
    protected boolean isShowCrossLine = false;

    /** 图表是否已经测量过宽度 */
    protected boolean isMeasured = false;

    /**
     * 是否按固定蜡烛宽度计算K线根数；为 false 时按图表类型的默认点数显示。
     * The K-line fragments give the view its width (setViewWidth) and size their data by
     * getCustomCandlePoint(), which counts candles only in this mode.
     */
    protected boolean isFixedCandleWidth = true;

    /** 固定蜡烛宽度（像素），isFixedCandleWidth 为 true 时使用 */
    protected float candleCustomWidth = 6f;

    public BaseChartView(Context context) {
        super(context);
    }

    public BaseChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 刷新全部图表
     */
    public abstract void invalidateAllView();

    /**
     * 隐藏十字线
     */
    public void dismissCrossLine() {
        isShowCrossLine = false;
        invalidateAllView();
    }

    public boolean isShowCrossLine() {
        return isShowCrossLine;
    }
}
