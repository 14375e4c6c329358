/*
 * Draws each visible data point as a vertical line through the middle of its slot, after letting
 * Histogram.draw run first. It declares its own private paints, list, colors and line width.
 * Histogram's private methods and fields stay separate, so the overrides here act only on this
 * class's copies. Its rectFSet repeats Histogram's geometry, but without the 5% inset at the top.
 * The color, fill and line-width setters change this class's two paints, and the next draw uses
 * them.
 */
package chart.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.android.jalvirex.framework.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：作为量线和量柱图的实现
 */
public class HistogramLine extends Histogram {

  /**
   * 画笔-画阴线
   */
  private Paint       downPaint   = null;
  /**
   * 画笔-画阳线
   */
  private Paint       upPaint     = null;
  /**
   * 画笔宽度
   */
  private float       lineWidth   = 2;
  /**
   * 文本画笔
   */
  private Paint       textPaint   = null;
  /**
   * K线数据集合
   */
  private List<HistogramBean> dataList    = new ArrayList<HistogramBean>();
  /**
   * 上涨颜色
   */
  private int         upColor     = Color.parseColor("#ff322e");
  /**
   * 下落颜色
   */
  private int         downColor   = Color.parseColor("#2eff2e");
  /**
   * 平盘颜色
   */
  private int         evenColor   = Color.parseColor("#656565");
  /**
   * 文本颜色
   */
  private int         textColor   = Color.parseColor("#666666");
  /**
   * Histogram上下翻转
   */
  private boolean     isFlipOver  = false;

  /**
   * super(mContext) already builds Histogram's paints; initPaint here then builds this class's own
   * set.
   */
  public HistogramLine(Context mContext) {
    super(mContext);
    this.mContext = mContext;
    initPaint();
  }

  /**
   * 初始化画笔
   */
  private void initPaint() {
    lineWidth = ScreenUtil.dpToPx(mContext, 1);
    /** 画笔-画阴线 */
    downPaint = new Paint();
    downPaint.setAntiAlias(true);
    // downPaint ends as FILL and upPaint as STROKE. Canvas.drawLine ignores the paint style, so
    // the stroke width sets the line thickness.
    downPaint.setStyle(Paint.Style.STROKE);
    downPaint.setStrokeWidth(lineWidth);
    downPaint.setColor(Color.GRAY);
    downPaint.setStyle(Paint.Style.FILL);

    /** 画笔-画阳线 */
    upPaint = new Paint();
    upPaint.setAntiAlias(true);
    upPaint.setStyle(Paint.Style.STROKE);
    upPaint.setStrokeWidth(lineWidth);
    upPaint.setColor(Color.GRAY);
    upPaint.setStyle(Paint.Style.STROKE);
    /** 文字画笔 */
    textPaint = new Paint();
    textPaint.setStrokeWidth(2);
    textPaint.setTextSize(26f);

    textPaint.setColor(textColor);
  }

  @Override
  public void draw(Canvas canvas) {
    try {
      // Histogram.draw runs first, with Histogram's own list and paints, not the ones set through
      // this class.
      super.draw(canvas);
      //变量用来控制 点的DrawX
      int pointNumbers = 0;
      // There is no null or size bound here, so drawEnd must not exceed the list size. After
      // cleanData, get throws and the empty catch ends the pass.
      for (int i = drawIndex; i < drawEnd; i++) {
        HistogramBean histogramBean = dataList.get(i);
        Paint setpaint;
        if (histogramBean.getIsUp() >= 0) {
          setpaint = upPaint;
        } else {
          setpaint = downPaint;
        }
        // Only the rectangle's centre x and its vertical extent are used; its width plays no part
        // in the line.
        RectF rectF;
        if (isFlipOver) {
          rectF = rectFSetByOver(pointNumbers, histogramBean.getIsUp(), histogramBean);
        } else {
          rectF = rectFSet(pointNumbers, histogramBean.getIsUp(), histogramBean);
        }

        //得到矩形的中心点X
        float cX = rectF.centerX();
        //画线的时候顶部位置为线的上端 底部位置为下面的
        canvas.drawLine(cX, rectF.top, cX, rectF.bottom, setpaint);
        pointNumbers++;
      }
    } catch (Exception e) { }
  }

  /**
   * 功能：矩形位置设定
   *
   * @param drawX K线图位置
   */
  private RectF rectFSet(int drawX, double isUp, HistogramBean histogramBean) {
    RectF rect = new RectF();
    //保证数组内有内容
    if (dataList.size() - 1 >= drawX) {
      // Example: pointTotalWidth 10, space 2 and drawX 0 give left 2 and right 10, so the line is
      // drawn at x 6.
      float left = pointTotalWidth * drawX + space;
      float right = left + (pointTotalWidth - space);
      //k线图绘图区域的高
      float sumHeight = coordinateHeight;
      // top 成交量对应的像素值
      float top = (float) (sumHeight * (1.0 - (histogramBean.getTurnover() - YMin) / (YMax - YMin)));
      // bottom 成交量为0时的像素值
      //若是分时五日图 则bottom的值为0.5 *sumHeight
      //若是走势图 K线图等则bottom为整个绘图区域的高
      float bottom = sumHeight;
      // Example: height 200, YMin 0, YMax 1000 and turnover 250 give top 150. In chart type 5 the
      // baseline moves to 100, the middle of the area.
      if (chartShowType == 5) {
        bottom = sumHeight / 2;
      }
      //若是分时五日图且为下跌 则线画在中轴线下方
      if (chartShowType == 5) {
        if (isUp < 0) {
          // Swapping puts a falling point's line below the middle line, running from 100 to 150 in
          // the example above.
          float temp = top;
          top = bottom;
          bottom = temp;
        }
      }
      //有成交量时线至少保留4个像素的长度
      if (chartShowType != 5) {
        // Example: turnover 2 gives top 199.6 against bottom 200, so top is set to 196 and the
        // line is 4px long.
        if (histogramBean.getTurnover() > 0 && (bottom - top) < 4) {
          top = bottom - 4;
        }
      }
      // With lineWidth 2 the line ends at 199, so the stroke stays inside the area.
      rect.set(left, top, right, bottom - lineWidth * 0.5f);
    }
    return rect;
  }

  /**
   * 功能：上下翻转时的矩形位置设定
   *
   * @param drawX K线图位置
   */
  private RectF rectFSetByOver(int drawX, double isUp, HistogramBean histogramBean) {
    RectF rect = new RectF();
    //保证数组内有内容
    if (dataList.size() - 1 >= drawX) {
      float left = pointTotalWidth * drawX + space;
      float right = left + (pointTotalWidth - space);
      float top = 0;
      float bottom = (float) ((histogramBean.getTurnover() - YMax) / (YMax - YMin) * coordinateHeight);
      if (histogramBean.getTurnover() > 0 && (bottom - top) < 4) {
        bottom = 4;
      }
      rect.set(left, top, right, bottom);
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
    // A null list, as left by cleanData, counts as size 0.
    return dataList == null ? 0 : dataList.size();
  }

  @Override
  public void cleanData() {
    dataList = null;
  }

  @Override
  public void setColor(int upColor, int evenColor, int downColor) {
    this.upColor = upColor;
    this.downColor = downColor;
    this.evenColor = evenColor;
    upPaint.setColor(upColor);
    downPaint.setColor(downColor);
  }

  @Override
  public void setUpColor(int upColor) {
    this.upColor = upColor;
    upPaint.setColor(upColor);
  }

  @Override
  public void setEvenColor(int evenColor) {
    this.evenColor = evenColor;
  }

  @Override
  public void setDownColor(int downColor) {
    this.downColor = downColor;
    downPaint.setColor(downColor);
  }

  /**
   * 设置线的宽度
   *
   * @param lineWidth 线的宽度
   */
  public void setLineWidth(float lineWidth) {
    // This sets the stroke on both of this class's paints and the half-stroke inset used by
    // rectFSet here; Histogram's lineWidth and paints stay as they were.
    this.lineWidth = lineWidth;
    upPaint.setStrokeWidth(lineWidth);
    downPaint.setStrokeWidth(lineWidth);
  }

  @Override
  public List<HistogramBean> getDataList() {
    return dataList;
  }

  @Override
  public void setDataList(List<HistogramBean> dataList) {
    this.dataList = dataList;
  }

  @Override
  public void setFill(boolean isFillUp, boolean isFillDown) {
    if (isFillUp) {
      upPaint.setStyle(Paint.Style.FILL);
    } else {
      upPaint.setStyle(Paint.Style.STROKE);
    }
    if (isFillDown) {
      downPaint.setStyle(Paint.Style.FILL);
    } else {
      downPaint.setStyle(Paint.Style.STROKE);
    }
  }

  @Override
  public boolean isCalculateDataExtremum() {
    return isCalculateDataExtremumber;
  }

  @Override
  public void setCalculateDataExtremumber(boolean isCalculateDataExtremumber) {
    this.isCalculateDataExtremumber = isCalculateDataExtremumber;
  }
}
