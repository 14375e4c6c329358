/*
 * Draws a candlestick series onto a Canvas as one layer of a chart container. Each draw pass walks
 * dataList from the inherited drawIndex up to drawEnd and gives each bar a slot counted from zero.
 * drawCandle then maps the bar's prices linearly from the YMin..YMax range onto coordinateHeight
 * pixels. Paints are built once at construction, and the setters change colour and fill style on
 * those same Paint objects, so changes show on the next draw. CandleLineBean is the per-bar value
 * holder that the drawing code reads.
 */
package chart.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Geometry values such as YMin, YMax, coordinateHeight, pointTotalWidth, space, drawIndex and
 * drawEnd are inherited from ViewContainer and must be set before drawing.
 */
public class CandleLine extends ViewContainer {

    /**
     * Stroke width in pixels (1dp) for wicks and hollow body outlines; half of it is also the
     * inset applied to hollow bodies.
     */
    private float lineWidth;
    private Paint textPaint = null;
    private int mPriceOffset;
    private Paint qkPaint = null;
    /**
     * Shared paint for bars whose close is above the open, or equal to it with a non-negative zdf;
     * its colour follows setUpColor and its style follows setFill.
     */
    private Paint candlePaintUp = null;
    private Paint candlePaintDown = null;
    /**
     * Read per bar in drawCandle: true draws a solid body with a single full-height wick, false
     * draws a hollow body with the wick split around it.
     */
    private boolean isFillUp = true;
    private boolean isFillDown = true;
    private int upColor;
    private int downColor;
    private int evenColor;
    /**
     * Bars to draw, read by absolute position, so drawEnd must not exceed its size. setDataList
     * stores the caller's list itself, and cleanData sets it to null.
     */
    private List<CandleLineBean> dataList = new ArrayList<CandleLineBean>();
    private boolean isHadDrawHeightPrice = false;
    private boolean isHadDrawLowPrice = false;
    private int queKou = 3;

    /**
     * Fixes the price range for the vertical mapping; YMin and YMax must differ, or the division
     * in every y calculation yields non-finite values.
     */
    public CandleLine(float YMin, float YMax) {
        this.YMin = YMin;
        this.YMax = YMax;
        initPaint();
    }

    public CandleLine(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Converts the dp sizes to pixels through mContext and reads the up, down and even colours as
     * colour strings from QuotationConfigUtils, so those strings must parse or Color.parseColor
     * throws.
     */
    private void initPaint() {
        lineWidth = ScreenUtil.dpToPx(mContext, 1f);
        space = ScreenUtil.dpToPx(mContext, 1f);
        pointSolidWidth = ScreenUtil.dpToPx(mContext, 6f);
        upColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        evenColor = Color.parseColor(QuotationConfigUtils.sPriceNorColor);

        candlePaintUp = new Paint();
        candlePaintUp.setColor(upColor);
        candlePaintUp.setAntiAlias(true);
        candlePaintUp.setStrokeWidth(lineWidth);
        candlePaintDown = new Paint();
        candlePaintDown.setColor(downColor);
        candlePaintDown.setAntiAlias(true);
        candlePaintDown.setStyle(Paint.Style.FILL);
        candlePaintDown.setStrokeWidth(lineWidth);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1.5f);
        textPaint.setTextSize(ScreenUtil.dpToPx(mContext, 10f));
        textPaint.setColor(Color.parseColor("#dfa700"));
        mPriceOffset = ScreenUtil.dpToPx(mContext, 5f);

        qkPaint = new Paint();
        qkPaint.setAntiAlias(true);
        qkPaint.setStrokeWidth(1.5f);
        qkPaint.setColor(Color.parseColor("#dddddd"));
    }

    public void setQueKouColor(int color) {
        qkPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // The base draw runs first, so anything it paints lies beneath the candles.
            super.draw(canvas);
            if (isHadDrawHeightPrice) {
                isHadDrawHeightPrice = false;
            }
            if (isHadDrawLowPrice) {
                isHadDrawLowPrice = false;
            }
            // i is the on-screen slot counted from zero, while index is the position in dataList;
            // with drawIndex 40, the bar at index 42 lands in slot 2.
            int i = 0;
            for (int index = drawIndex; index < drawEnd; index++) {
                CandleLineBean candleLineBean = dataList.get(index);
                drawCandle(candleLineBean, i, canvas);
                i++;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Paints one bar in slot i, with the body from the open/close pair and the wick from low to
     * high, all mapped by y = (1 - (price - YMin) / (YMax - YMin)) * coordinateHeight.
     */
    private void drawCandle(CandleLineBean candleLineBean, int i, Canvas canvas) {
        double topPrice = 0;
        double bottomPrice = 0;
        // topPrice ends as the larger of open and close and bottomPrice as the smaller; when they
        // are equal, both take the close.
        if (candleLineBean.getClosePrice() >= candleLineBean.getOpenPrice()) {
            topPrice = candleLineBean.getClosePrice();
        } else {
            topPrice = candleLineBean.getOpenPrice();
        }
        if (candleLineBean.getClosePrice() <= candleLineBean.getOpenPrice()) {
            bottomPrice = candleLineBean.getClosePrice();
        } else {
            bottomPrice = candleLineBean.getOpenPrice();
        }
        // Clamping the body floor at YMin keeps its lower edge inside the chart; the wick low is
        // not clamped.
        if (bottomPrice <= YMin) {
            bottomPrice = YMin;
        }

        // Example: with YMin 10, YMax 20 and coordinateHeight 200, price 20 maps to y 0, 15 to 100
        // and 10 to 200, so higher prices get smaller y.
        float top = (float) (((1 - (candleLineBean.getHeightPrice() - YMin) / (YMax - YMin))) * coordinateHeight);
        float topPricey = (float) (((1 - (topPrice - YMin) / (YMax - YMin))) * coordinateHeight);
        float bottomPricey = (float) (((1 - (bottomPrice - YMin) / (YMax - YMin))) * coordinateHeight);
        float bottom = (float) (((1 - (candleLineBean.getLowPrice() - YMin) / (YMax - YMin))) * coordinateHeight);

        RectF rect = new RectF();
        boolean isRed;
        // A flat bar, where close equals open, takes its colour from zdf: zero or above counts as
        // up, below zero as down.
        if (candleLineBean.getClosePrice() == candleLineBean.getOpenPrice()) {
            if (candleLineBean.getZdf() >= 0) {
                isRed = true;
            } else {
                isRed = false;
            }
        } else if (candleLineBean.getClosePrice() > candleLineBean.getOpenPrice()) {
            isRed = true;
        } else {
            isRed = false;
        }
        // Each slot is pointTotalWidth wide with space pixels of gap on its left; with
        // pointTotalWidth 10, space 1 and slot 2, the body runs from x 21 to 30 before PADING_LEFT
        // is added to the left edge.
        float left = pointTotalWidth * i + space;
        float right = left + (pointTotalWidth - space);
        // A body under one pixel tall would vanish, so it is forced to 2 pixels, growing downward
        // from the top edge.
        if (Math.abs(topPricey - bottomPricey) < 1f) {
            bottomPricey = topPricey + 2f;
        }

        rect.set(left + PADING_LEFT, topPricey, right, bottomPricey);
        Paint paint;
        boolean isFill;
        if (isRed) {
            paint = candlePaintUp;
            isFill = isFillUp;
        } else {
            paint = candlePaintDown;
            isFill = isFillDown;
        }

        float middle = rect.centerX();
        // A filled body covers the wick, so one line from high to low is enough.
        if (isFill) {
            canvas.drawLine(middle, top, middle, bottom, paint);
        } else {
            // A hollow body is inset by half the stroke width so its outline stays within the
            // slot, and its wick is drawn as two pieces, above and below the body, so it never
            // crosses the empty interior.
            float half = lineWidth * 0.5f;
            rect.left = rect.left + half;
            rect.right = rect.right - half;
            middle = rect.centerX();
            canvas.drawLine(middle, top, middle, topPricey, paint);
            canvas.drawLine(middle, bottomPricey, middle, bottom, paint);
        }
        // The body is drawn last so it sits over the wick; the paint's style, set by setFill,
        // decides between a solid and an outlined rectangle.
        canvas.drawRect(rect, paint);
    }

    /**
     * 计算缺口
     * @param drawIndex
     * @param drawEnd
     * @param canvas
     */
    private void CalculationQK(int drawIndex, int drawEnd, Canvas canvas) {
        if (dataList.size() > 1) {
            int sum = 0;
            for (int i = drawEnd - 1; i >= drawIndex; i--) {
                if (i - 1 >= 0) {
                    CandleLineBean candleLineBeanLast = dataList.get(i - 1);
                    CandleLineBean candleLineBean = dataList.get(i);
                    if (sum >= queKou) {
                        return;
                    }
                    if (candleLineBeanLast.lowPrice > candleLineBean.heightPrice) {
                        double max = candleLineBean.heightPrice;
                        boolean isQK = true;
                        for (int j = i; j < drawEnd; j++) {
                            CandleLineBean candle = dataList.get(j);
                            if (!(max > candle.heightPrice)) {
                                max = candle.heightPrice;
                            }
                            if (candleLineBeanLast.lowPrice <= candle.heightPrice) {
                                isQK = false;
                                break;
                            }
                        }
                        if (isQK) {
                            RectF rect = new RectF();
                            int index = i - drawIndex;
                            float left = index * pointTotalWidth + space + PADING_LEFT;
                            float right = coordinateWidth;
                            float top = (float) (((1 - (candleLineBeanLast.lowPrice - YMin) / (YMax - YMin))) * coordinateHeight);
                            float bottom = (float) (((1 - (max - YMin) / (YMax - YMin))) * coordinateHeight);
                            rect.set(left, top, right, bottom);
                            canvas.drawRect(rect, qkPaint);
                            sum++;
                        }
                    } else if (candleLineBeanLast.heightPrice < candleLineBean.lowPrice) {
                        double min = candleLineBean.lowPrice;
                        boolean isQK = true;
                        for (int j = i; j < drawEnd; j++) {
                            CandleLineBean candle = dataList.get(j);
                            if (!(min < candle.lowPrice)) {
                                min = candle.lowPrice;
                            }
                            if (candleLineBeanLast.heightPrice >= candle.lowPrice) {
                                isQK = false;
                                break;
                            }
                        }
                        if (isQK) {
                            int index = i - drawIndex;
                            RectF rect = new RectF();
                            float left = index * pointTotalWidth + space + PADING_LEFT;
                            float right = coordinateWidth;
                            float top = (float) (((1 - (candleLineBeanLast.heightPrice - YMin) / (YMax - YMin))) * coordinateHeight);
                            float bottom = (float) (((1 - (min - YMin) / (YMax - YMin))) * coordinateHeight);
                            rect.set(left, bottom, right, top);
                            canvas.drawRect(rect, qkPaint);
                            sum++;
                        }
                    }
                }
            }
        }
    }

    private void drawMaxRect(Canvas canvas, int i, double price, float left, float top) {
        Paint.FontMetrics fm = new Paint.FontMetrics();
        textPaint.getFontMetrics(fm);
        float textWidth = textPaint.measureText("" + price);
        if (showNumbers / 2 >= i) {

            float lineEndX = left + mPriceOffset;
            float lineEndY = top - mPriceOffset;
            canvas.drawLine(left, top, lineEndX, lineEndY, textPaint);
            canvas.drawText(NumberUtils.format(price, stockType), lineEndX,
                    lineEndY, textPaint);
        } else {

            float lineEndX = left - mPriceOffset;
            float lineEndY = top - mPriceOffset;
            canvas.drawLine(left, top, lineEndX, lineEndY, textPaint);
            canvas.drawText(NumberUtils.format(price, stockType),
                    lineEndX - textWidth, lineEndY, textPaint);
        }
    }

    private void drawMinRect(Canvas canvas, int i, double price, float left, float top) {
        float textHeight;
        Paint.FontMetrics fm = new Paint.FontMetrics();
        textPaint.getFontMetrics(fm);
        float textWidth = textPaint.measureText("" + price);
        textHeight = Math.abs(fm.ascent);
        if (showNumbers / 2 >= i) {

            float lineEndX = left + mPriceOffset;
            float lineEndY = top + mPriceOffset;
            canvas.drawLine(left, top, lineEndX, lineEndY, textPaint);
            canvas.drawText(NumberUtils.format(price, stockType), lineEndX,
                    lineEndY + textHeight, textPaint);
        } else {

            float lineEndX = left - mPriceOffset;
            float lineEndY = top + mPriceOffset;
            canvas.drawLine(left, top, lineEndX, lineEndY, textPaint);
            canvas.drawText(NumberUtils.format(price, stockType),
                    lineEndX - textWidth, lineEndY + textHeight, textPaint);
        }
    }

    @Override
    public void checkParameter() {
        if (coordinateHeight <= 0) {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        } else if (coordinateWidth <= 0) {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }

    }


    /**
     * Stores both flags and sets each paint's style to FILL or STROKE to match, so the branch in
     * drawCandle and the paint style agree.
     */
    public void setFill(boolean isFillUp, boolean isFillDown) {
        this.isFillUp = isFillUp;
        this.isFillDown = isFillDown;

        if (this.isFillUp) {
            candlePaintUp.setStyle(Paint.Style.FILL);
        } else {
            candlePaintUp.setStyle(Paint.Style.STROKE);
        }

        if (isFillUp) {
            candlePaintUp.setStyle(Paint.Style.FILL);
        } else {
            candlePaintUp.setStyle(Paint.Style.STROKE);
        }

        if (isFillDown) {
            candlePaintDown.setStyle(Paint.Style.FILL);
        } else {
            candlePaintDown.setStyle(Paint.Style.STROKE);
        }
    }

    public void setColor(int upColor, int evenColor, int downColor) {
        this.upColor = upColor;
        this.downColor = downColor;
        this.evenColor = evenColor;
    }

    @Override
    public int getDataSize() {
        // Reports 0 rather than failing once cleanData has set the list to null.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void cleanData() {
        dataList = null;
    }

    /**
     * Updates the paint as well as the field, so bars drawn on the next pass use the new colour.
     */
    public void setUpColor(int upColor) {
        this.upColor = upColor;
        candlePaintUp.setColor(upColor);
    }

    public void setEvenColor(int evenColor) {
        this.evenColor = evenColor;
    }

    public void setDownColor(int downColor) {
        this.downColor = downColor;
        candlePaintDown.setColor(downColor);
    }

    public List<CandleLineBean> getDataList() {
        return dataList;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show up on the next
     * draw.
     */
    public void setDataList(List<CandleLineBean> dataList) {
        this.dataList = dataList;
    }

    public int getQueKou() {
        return queKou;
    }

    public void setQueKou(int queKou) {
        this.queKou = queKou;
    }

    /**
     * Full width of one bar slot, body plus its space gap, as used to place bars in drawCandle.
     */
    public float getpointTotalWidth() {
        return this.pointTotalWidth;
    }

    @Override
    public void setCalculateDataExtremumber(boolean isCalculateDataExtremum) {
        isCalculateDataExtremumber = isCalculateDataExtremum;
    }

    /**
     * Per-bar record; drawing reads high, low, open, close and zdf, and the other fields travel
     * with the bar.
     */
    public static class CandleLineBean implements Cloneable {
        /**
         * 最高价
         */
        private double heightPrice = 0;
        /**
         * 最低价
         */
        private double lowPrice = 0;
        /**
         * 开盘价
         */
        private double openPrice = 0;
        /**
         * 收盘价
         */
        private double closePrice = 0;
        /**
         * 成交量
         */
        private float turnover = 0;
        /**
         * 涨跌幅
         */
        private double zdf = 0;
        /**
         * Stays -1 until set by the constructor or setIndex.
         */
        private int index = -1;
        private double flux = 0;
        /**
         * 涨跌
         */
        private double zd = 0;
        /**
         * 换手率
         */
        private float hsl = 0;
        /**
         * 上次收盘价
         */
        private double lastClose = Double.NaN;
        /**
         * 成交额
         */
        private double amount = 0;
        private int minKTimePoint;
        private String candleTime;

        public CandleLineBean() {
        }

        /**
         * Widens the float prices to double and converts the long turnover to float, which can
         * lose precision for large volumes.
         */
        public CandleLineBean(int index, float heightPrice, float lowPrice, float openPrice, float closePrice,
                              long turnover) {
            this.index = index;
            this.heightPrice = heightPrice;
            this.lowPrice = lowPrice;
            this.openPrice = openPrice;
            this.closePrice = closePrice;
            this.turnover = turnover;

        }

        public int getMinKTimePoint() {
            return minKTimePoint;
        }

        public void setMinKTimePoint(int minKTimePoint) {
            this.minKTimePoint = minKTimePoint;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            super.clone();
            CandleLineBean cc = new CandleLineBean();
            cc.setLowPrice(getLowPrice());
            cc.setClosePrice(getClosePrice());
            cc.setHeightPrice(getHeightPrice());
            cc.setOpenPrice(getOpenPrice());
            cc.setIndex(getIndex());
            cc.setTurnover(getTurnover());
            cc.setCandleTime(getCandleTime());
            cc.setAmount(getAmount());
            cc.setFlux(getFlux());
            cc.setZd(getZd());
            cc.setZdf(getZdf());
            cc.setLastClose(getLastClose());
            cc.setHsl(getHsl());
            cc.setMinKTimePoint(getMinKTimePoint());

            return cc;

        }

        public double getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(double lowPrice) {
            this.lowPrice = lowPrice;
        }

        public double getClosePrice() {
            return closePrice;
        }

        public double getHeightPrice() {
            return heightPrice;
        }

        public void setHeightPrice(double heightPrice) {
            this.heightPrice = heightPrice;
        }

        public double getOpenPrice() {
            return openPrice;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public float getTurnover() {
            return turnover;
        }

        public String getCandleTime() {
            return candleTime;
        }

        public void setCandleTime(String candleTime) {
            this.candleTime = candleTime;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getFlux() {
            return flux;
        }

        public void setFlux(double flux) {
            this.flux = flux;
        }

        public double getZd() {
            return zd;
        }


        public double getZdf() {
            return zdf;
        }

        public void setZdf(double zdf) {
            this.zdf = zdf;
        }

        public double getLastClose() {
            return lastClose;
        }

        public void setLastClose(double lastClose) {
            this.lastClose = lastClose;
        }

        public float getHsl() {
            return hsl;
        }

        public void setHsl(float hsl) {
            this.hsl = hsl;
        }

        public void setZd(double zd) {
            this.zd = zd;
        }

        public void setTurnover(float turnover) {
            this.turnover = turnover;
        }

        public void setOpenPrice(double openPrice) {
            this.openPrice = openPrice;
        }

        public void setClosePrice(double closePrice) {
            this.closePrice = closePrice;
        }
    }
}
