/*
 * Draws one vertical bar per visible data point, for a volume-style histogram. draw walks the list
 * from drawIndex and counts visible slots from zero. For each point it picks a paint by the sign
 * of isUp and asks rectFSet for the bar's rectangle. rectFSet turns turnover into a height on the
 * YMin..YMax scale, and turns the slot number into a horizontal position, using geometry fields
 * inherited from ViewContainer. The color and fill setters change the two shared paints, and the
 * next draw pass uses them.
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
public class Histogram extends ViewContainer {

  /**
   * 画笔宽度
   */
  private float     lineWidth   = 2;
  /**
   * 画笔-画阴线
   */
  private Paint     downPaint   = null;
  /**
   * 画笔-画阳线
   */
  private Paint     upPaint     = null;
  /**
   * 文本画笔
   */
  private Paint     textPaint   = null;
  /**
   * K线数据集合
   */
  private List<HistogramBean> dataList    = new ArrayList<>();
  /**
   * 上涨颜色
   */
  private int       upColor     = Color.parseColor("#ff322e");
  /**
   * 下落颜色
   */
  private int       downColor   = Color.parseColor("#2eff2e");
  /**
   * 平盘颜色
   */
  private int       evenColor   = Color.parseColor("#656565");
  /**
   * 文本颜色
   */
  private int       textColor   = Color.parseColor("#666666");

  /**
   * mContext must be assigned before initPaint, because initPaint converts 1dp to pixels with it.
   */
  public Histogram(Context mContext) {
    this.mContext = mContext;
    initPaint();
  }

  /**
   * 初始化画笔
   */
  private void initPaint() {
    // The stroke width is 1dp in pixels, and rectFSet raises each bar's bottom by half of it.
    lineWidth = ScreenUtil.dpToPx(mContext, 1);
    /** 画笔-画阴线 */
    downPaint = new Paint();
    // By default down bars are filled and up bars are outlined, and both are gray until setColor,
    // setUpColor or setDownColor runs; setFill can change either style.
    downPaint.setAntiAlias(true);
    downPaint.setStyle(Paint.Style.FILL);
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
    // Any exception thrown while drawing is swallowed by the empty catch, so the rest of the bars
    // for that pass are not drawn.
    try {
      super.draw(canvas);
      //变量用来控制 点的DrawX
      int pointNumbers = 0;
      // The loop stops at drawEnd or at the end of the list, and it draws nothing when the list is
      // null after cleanData. pointNumbers restarts at 0 for drawIndex, so bar positions are
      // relative to the visible window.
      for (int i = drawIndex; dataList != null && i < drawEnd && i < dataList.size(); i++) {
        HistogramBean histogramBean = dataList.get(i);
        Paint setpaint;
        // An isUp of exactly 0 takes upPaint along with the rising points.
        if (histogramBean.getIsUp() >= 0) {
          setpaint = upPaint;
        } else {
          setpaint = downPaint;
        }
        canvas.drawRect(rectFSet(pointNumbers, histogramBean.getIsUp(), histogramBean), setpaint);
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
    // When drawX is past the last list index, a zero-size RectF is returned.
    RectF rect = new RectF();
    //保证数组内有内容
    if (dataList.size() - 1 >= drawX) {
      // Example: pointTotalWidth 10, space 2 and drawX 3 give left 32 and right 40.
      float left = pointTotalWidth * drawX + space;
      float right = left + (pointTotalWidth - space);
      //k线图绘图区域的高
      float sumHeight = coordinateHeight;
      //内部边距
      float dis = coordinateHeight * 0.05f;
      //top 交易量对应的像素值
      float top = (float) (sumHeight * (1.0 - (histogramBean.getTurnover() - YMin) / (YMax - YMin)));
      // bottom 交易量为0时的像素值
      float bottom = sumHeight;
      //若是分时五日图 则bottom的值为0.5 *sumHeight
      //若是走势图 K线图等则bottom为整个绘图区域的高
      if (chartShowType == 5) {
        // Example: height 200, YMin 0, YMax 1000 and turnover 250 give top 150. In chart type 5
        // the baseline moves to 100, the middle of the area.
        bottom = sumHeight / 2;
      }
      //若是分时五日图且为下跌 则柱子画在中轴线下方
      if (chartShowType == 5) {
        if (isUp < 0) {
          // With that example the swap gives top 100 and bottom 150, so a falling bar hangs below
          // the middle line.
          float temp = top;
          top = bottom;
          bottom = temp;
        }
      }
      // The top is pushed down by dis, 5% of the height (10px for a height of 200), but never past
      // the bottom.
      top = Math.min(top + dis, bottom);
      //有交易量时柱子至少保留4个像素的高度
      if (chartShowType != 5) {
        // Example: turnover 2 on the scale above gives top 199.6, which the inset clamps to 200.
        // That is a height of 0, so top becomes 196. This floor does not apply in chart type 5.
        if (histogramBean.getTurnover() > 0 && (bottom - top) < 4) {
          top = bottom - 4;
        }
      }
      // The bottom is raised by half a stroke so the outline stays inside the area.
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
    // Zero or negative drawing sizes are rejected with IllegalArgumentException.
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
    // After this, draw skips the loop until setDataList supplies a list again.
    dataList = null;
  }

  /**
   * 设置K线图 阴线阳线等颜色
   */
  public void setColor(int upColor, int evenColor, int downColor) {
    // This recolors upPaint and downPaint, as setUpColor and setDownColor below do.
    this.upColor = upColor;
    this.downColor = downColor;
    this.evenColor = evenColor;
    upPaint.setColor(upColor);
    downPaint.setColor(downColor);
  }

  /**
   * 设置上涨的颜色
   */
  public void setUpColor(int upColor) {
    this.upColor = upColor;
    upPaint.setColor(upColor);
  }

  public void setEvenColor(int evenColor) {
    this.evenColor = evenColor;
  }

  public void setDownColor(int downColor) {
    this.downColor = downColor;
    downPaint.setColor(downColor);
  }

  public List<HistogramBean> getDataList() {
    // The field itself is returned, so changes the caller makes to the list appear on the next
    // draw.
    return dataList;
  }

  public void setDataList(List<HistogramBean> dataList) {
    this.dataList = dataList;
  }

  /***
   * 设置柱状图中阳线和阴线是否填充
   */
  public void setFill(boolean isFillUp, boolean isFillDown) {
    // The two flags are independent: each one picks FILL or STROKE for its own paint.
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

  public boolean isCalculateDataExtremum() {
    return isCalculateDataExtremumber;
  }

  @Override
  public void setCalculateDataExtremumber(boolean isCalculateDataExtremumber) {
    this.isCalculateDataExtremumber = isCalculateDataExtremumber;
  }

  /**
   * The sign of isUp picks the paint, and in chart type 5 it also picks the side of the middle
   * line. turnover is scaled between YMin and YMax to get the bar height.
   */
  public static class HistogramBean {

    /**
     * 用于判断是上中下
     */
    public double isUp = 0;
    /**
     * 成交量
     */
    public double turnover = 0;

    public double getIsUp() {
      return isUp;
    }

    public void setIsUp(double isUp) {
      this.isUp = isUp;
    }

    public double getTurnover() {
      return turnover;
    }

    public void setTurnover(double turnover) {
      this.turnover = turnover;
    }

    public HistogramBean(double isUp, double turnover) {
      this.isUp = isUp;
      this.turnover = turnover;
    }

    public HistogramBean() {
    }
  }
}
