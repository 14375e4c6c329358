/*
 * Draws an animated bar chart where each RectChartPiem becomes a bar rising from or hanging below
 * a horizontal baseline, with a value label beside the baseline and a date along the bottom.
 * onMeasure turns the view size into the baseline, bar width and maximum bar height that onDraw
 * reads, so drawing depends on a measure pass having run first. setRectChartPiems hands in the
 * data and requests a redraw. The Animal methods start the shared ChartAnimator, and its phase Y
 * scales every bar height and value label while drawing.
 */
package info.views;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import aqf.utils.NumberUtils;

import com.android.jalvirex.framework.utils.ScreenUtil;

import java.util.List;

public class RectChartView extends View {

    /**
     * Holds the animation phases; onDraw reads only phase Y, so only the Y part of an animation
     * changes what is drawn.
     */
    private ChartAnimator mAnimator;
    private Path path = new Path();
    private Paint textPaint, rectPaint, linePaint;
    private float start = 0;
    private List<RectChartPiem> rectChartPiems;
    /**
     * Index 0 colors upward bars and their labels; index 1 colors downward bars and bars whose
     * direction is 0.
     */
    private int[] mPieColors = new int[]{Color.parseColor("#f45834"), Color.parseColor("#24a168")};
    private int screenW, screenH, baseLineY, baseLineStartX, baseLineEndX, bottomTextY;
    private Context context;
    private int mRectMaxHeigh;
    private int mRectWidth;

    public RectChartView(Context context) {
        super(context);
        init(context);
    }

    public RectChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public RectChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Only from API 11 does the animator get a listener that calls postInvalidate on each
        // update, which may be called off the UI thread. Below that, nothing here requests a
        // redraw while animating.
        if (Build.VERSION.SDK_INT < 11) {
            mAnimator = new ChartAnimator();
        } else {
            mAnimator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    postInvalidate();
                }
            });
        }
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // The 10 dp size set here is only the starting value: onDraw and restTextPlantSzie
        // overwrite it, and onMeasure reads whatever size is current.
        textPaint.setTextSize(ScreenUtil.dpToPx(context, 10));
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#e5e5e5"));
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        screenW = getMeasuredWidth();
        screenH = getMeasuredHeight();
        // Example with a 1000x400 px view and a 30 px text size: bottomTextY = 370, baseLineY =
        // 185, the baseline runs from x 100 to 900, bar width is 800 / 11 = 72 and maximum bar
        // height is 185 - 20 - 30 = 135. The text size comes from textPaint, so after any draw it
        // is the 12 dp date size rather than the initial 10 dp.
        bottomTextY = (int) (screenH - textPaint.getTextSize());
        baseLineY = bottomTextY / 2;
        baseLineStartX = screenW / 10;
        baseLineEndX = screenW - baseLineStartX;
        // The baseline is split into 11 bar-width slots and bars take the odd slots, leaving a
        // one-bar gap before each, so five bars fit inside the baseline.
        mRectWidth = (baseLineEndX - baseLineStartX) / 11;
        mRectMaxHeigh = (int) (baseLineY - 20 - textPaint.getTextSize());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no list set nothing is drawn, not even the baseline.
        if (rectChartPiems != null) {
            path.reset();
            String date = null;


            canvas.drawLine(baseLineStartX, baseLineY, baseLineEndX, baseLineY, linePaint);
            for (int i = 0; i < rectChartPiems.size(); i++) {
                float rectSX, rectSY, rectEX, rectEY, textX, textY, nums;
                String num = null;
                // (i + 1 + i) is the odd slot 2i + 1; with a 72 px width, bar 0 spans x 172 to 244
                // and bar 1 starts at 316.
                rectSX = (i + 1 + i) * mRectWidth + baseLineStartX;
                rectEX = rectSX + mRectWidth;


                if (rectChartPiems.get(i).getDirection() > 0) {
                    rectPaint.setColor(mPieColors[0]);
                    // Percentage is a fraction of mRectMaxHeigh scaled by phase Y: 0.5 of 135 px
                    // at phase 1 puts the bar top 67.5 px above the baseline.
                    rectSY = baseLineY - rectChartPiems.get(i).getPercentage() * (mRectMaxHeigh * mAnimator.getPhaseY());
                    rectEY = (float) baseLineY;
                    canvas.drawRect(rectSX, rectSY, rectEX, rectEY, rectPaint);

                    // The value is formatted, parsed back to a float and multiplied by phase Y, so
                    // the label scales with the bar; parseFloat throws NumberFormatException if
                    // the formatted text is not a plain number.
                    num = NumberUtils.format(rectChartPiems.get(i).getNum(), 1, false);
                    nums = Float.parseFloat(num);
                    textX = rectSX;
                    // An upward bar puts its label just under the baseline, clear of the bar.
                    textY = (float) (baseLineY + ScreenUtil.dpToPx(context, 10));
                    // Shrinks textPaint from 12 dp until this label fits; the final size stays on
                    // the paint for the drawText below, and the returned value is not used.
                    restTextPlantSzie(textPaint, 12, num);
                    textPaint.setColor(mPieColors[0]);
                    canvas.drawText(NumberUtils.format((double) nums * mAnimator.getPhaseY(), 1, false), textX, textY, textPaint);


                } else if (rectChartPiems.get(i).getDirection() < 0) {
                    rectPaint.setColor(mPieColors[1]);
                    rectSY = (float) baseLineY;
                    // A downward bar grows from the baseline toward the bottom by the same scaled
                    // height.
                    rectEY = baseLineY + rectChartPiems.get(i).getPercentage() * (mRectMaxHeigh * mAnimator.getPhaseY());

                    canvas.drawRect(rectSX, rectSY, rectEX, rectEY, rectPaint);
                    num = NumberUtils.format(rectChartPiems.get(i).getNum(), 1, false);
                    nums = Float.parseFloat(num);
                    textX = rectSX;
                    textY = (float) (baseLineY - ScreenUtil.dpToPx(context, 5));
                    // The minus sign is added before sizing so the measured width includes it; the
                    // label sits 5 dp above the baseline, over the bar.
                    num = "-" + num;
                    restTextPlantSzie(textPaint, 12, num);
                    textPaint.setColor(mPieColors[1]);
                    canvas.drawText("-" + NumberUtils.format((double) nums * mAnimator.getPhaseY(), 1, false), textX, textY, textPaint);

                } else {


                    // Direction 0 draws like an upward bar, but in the second color, and its label
                    // is not negated.
                    rectPaint.setColor(mPieColors[1]);


                    rectSY = baseLineY - rectChartPiems.get(i).getPercentage() * (mRectMaxHeigh * mAnimator.getPhaseY());
                    rectEY = (float) baseLineY;
                    canvas.drawRect(rectSX, rectSY, rectEX, rectEY, rectPaint);

                    num = NumberUtils.format(rectChartPiems.get(i).getNum(), 1, false);
                    nums = Float.parseFloat(num);
                    textX = rectSX;
                    textY = (float) (baseLineY + ScreenUtil.dpToPx(context, 10));
                    restTextPlantSzie(textPaint, 12, num);
                    textPaint.setColor(mPieColors[1]);
                    canvas.drawText(NumberUtils.format((double) nums * mAnimator.getPhaseY(), 1, false), textX, textY, textPaint);

                }
                //预留下日期

                date = rectChartPiems.get(i).getDate();
                textX = rectSX;
                textY = bottomTextY;
                // Dates use a fixed 12 dp size with no shrinking and are drawn 10 px left of the
                // bar start.
                textPaint.setTextSize(ScreenUtil.dpToPx(context, 12));
                textPaint.setColor(Color.parseColor("#666666"));
                canvas.drawText(date, textX - 10, textY, textPaint);
                start += mRectWidth * 2;
            }
        }

    }

    /**
     * 逐步缩小字体，直到文字宽度小于柱宽的 7/4   return 传入的字体大小
     */
    private int restTextPlantSzie(Paint textPaint, int textSize, String num) {
        float numsize = 0;
        textPaint.setTextSize(ScreenUtil.dpToPx(context, textSize));
        numsize = textPaint.measureText(num);
        // The limit is 1.75 bar widths in int arithmetic: a 72 px bar gives 72 + 216 / 4 = 126 px.
        // Each recursive call lowers the size by 1 dp and measures again, so the paint ends at the
        // first size whose width is under the limit.
        if (numsize >= mRectWidth + mRectWidth * 3 / 4) {

            restTextPlantSzie(textPaint, textSize - 1, num);
        }
        return textSize;
    }


    /**
     * Starts the phase Y animation that bar heights and value labels are scaled by.
     */
    public void AnimalY(int durationMillis, TimeInterpolator interpolator) {
        mAnimator.animateY(durationMillis, interpolator);
    }

    public void AnimalX(int durationMillis, TimeInterpolator interpolator) {
        mAnimator.animateX(durationMillis, interpolator);
    }

    public void AnimalXY(int durationMillisX, int durationMillisY, TimeInterpolator interpolator) {
        mAnimator.animateXY(durationMillisX, durationMillisY, interpolator);
    }

    public List<RectChartPiem> getRectChartPiems() {
        return rectChartPiems;
    }


    /**
     * Keeps the caller's list itself, not a copy, and requests a redraw; invalidate must run on
     * the UI thread, and passing null clears the chart.
     */
    public void setRectChartPiems(List<RectChartPiem> rectChartPiems) {
        this.rectChartPiems = rectChartPiems;
        invalidate();

    }

    /**
     * One bar's data: date is the bottom label, num the value label, and percentage the bar height
     * as a fraction of the maximum bar height.
     */
    public static class RectChartPiem {
        private String date;
        private float num;
        private float percentage;
        private int direction;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public float getNum() {
            return num;
        }

        public void setNum(float num) {
            this.num = num;
        }

        public float getPercentage() {
            return percentage;
        }

        public void setPercentage(float percentage) {
            this.percentage = percentage;
        }

        public int getDirection() {
            return direction;
        }

        /**
         * 表示图方向   大于0表示向上  小于0表示向下  等于0向上并使用另一种颜色
         */
        public void setDirection(int direction) {
            this.direction = direction;
        }
    }
}
