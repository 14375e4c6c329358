package chart.viewbeans;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The price bars drawn inside the BOLL band: for each candle a vertical line from low to high,
 * with the open marked to the left and the close to the right, coloured by rise or fall. It uses
 * the same slots and price axis as the band lines drawn with it.
 */
public class Boll extends ViewContainer {

    private List<CandleLine.CandleLineBean> dataList = new ArrayList<CandleLine.CandleLineBean>();
    private final Paint upPaint = new Paint();
    private final Paint downPaint = new Paint();
    private boolean isFill = false;

    public Boll() {
        initPaint();
    }

    private void initPaint() {
        upPaint.setAntiAlias(true);
        downPaint.setAntiAlias(true);
        upPaint.setColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
        downPaint.setColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
        setStrokeWidth();
    }

    private void setStrokeWidth() {
        float width = mContext == null ? 1f : ScreenUtil.dpToPx(mContext, 1f);
        upPaint.setStrokeWidth(width);
        downPaint.setStrokeWidth(width);
    }

    @Override
    public void setContext(android.content.Context context) {
        super.setContext(context);
        setStrokeWidth();
    }

    /** With true the open and close ticks are drawn with the full bar width. */
    public void setFill(boolean isFill) {
        this.isFill = isFill;
    }

    public void setDataList(List<CandleLine.CandleLineBean> dataList) {
        this.dataList = dataList;
    }

    public List<CandleLine.CandleLineBean> getDataList() {
        return dataList;
    }

    @Override
    public int getDataSize() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void cleanData() {
        dataList = null;
    }

    @Override
    public void checkParameter() {
        if (coordinateHeight <= 0) {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        } else if (coordinateWidth <= 0) {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
            if (!isShow || YMax == YMin) {
                return;
            }
            int slot = 0;
            for (int index = drawIndex; index < drawEnd; index++) {
                drawBar(dataList.get(index), slot, canvas);
                slot++;
            }
        } catch (Exception e) {
            // a data window outside the list draws nothing
        }
    }

    private float toY(double price) {
        return (float) ((1 - (price - YMin) / (YMax - YMin)) * coordinateHeight);
    }

    private void drawBar(CandleLine.CandleLineBean bean, int slot, Canvas canvas) {
        boolean up;
        if (bean.getClosePrice() == bean.getOpenPrice()) {
            up = bean.getZdf() >= 0;
        } else {
            up = bean.getClosePrice() > bean.getOpenPrice();
        }
        Paint paint = up ? upPaint : downPaint;
        float left = pointTotalWidth * slot + space + PADING_LEFT;
        float right = pointTotalWidth * slot + pointTotalWidth;
        float middle = (left + right) / 2f;
        float tick = isFill ? (right - left) / 2f : (right - left) / 4f;
        canvas.drawLine(middle, toY(bean.getHeightPrice()), middle, toY(bean.getLowPrice()), paint);
        float openY = toY(bean.getOpenPrice());
        float closeY = toY(bean.getClosePrice());
        canvas.drawLine(middle - tick, openY, middle, openY, paint);
        canvas.drawLine(middle, closeY, middle + tick, closeY, paint);
    }
}
