/*
 * Draws an animated ring chart in four layers: a grey disc, one coloured sector per item, and for
 * each sector a two-leg leader line with a percentage label and a type label. A white disc of
 * two-thirds radius then covers the centre, and midString is drawn on top of it. setPieItems
 * prepares the data. It drops non-positive values, lifts tiny shares to 0.1 %, may reorder three-
 * or four-item lists and move the start angle, and stores per-mille labels that add up to 1000.
 * onMeasure sizes the pie from the view's measured size. onDraw reads the ChartAnimator phases, so
 * the AnimalX/AnimalY/AnimalXY calls grow the sectors, the lines and the text.
 */
package info.views;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.android.jalvirex.framework.utils.Log;
import com.android.jalvirex.framework.utils.ScreenUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 饼状图
 */
public class PieChartView extends View {

    private Paint piePaint, textPaint, midPaint, linePaint; // 各种画笔

    /**
     * Drawn over the white inner disc; its x offset is the width of the first half of its
     * characters, which roughly centres it.
     */
    public String midString = "今日资金"; // 饼状图中间显示文字

    private float screenW, screenH; // 整个控件的宽高

    private float pieCenterX, pieCenterY; // 饼状图的中心坐标

    private boolean DEBUG = false;

    private float pieRadius; // 饼状图的半径

    /**
     * Length in dp of a leader leg that lies along an axis; diagonal legs use 25 across and 35 up
     * or down instead.
     */
    private float pieRadLine = 30;// 超出半径之外线的长度

    private List<PieItemBean> mPieItems; // 饼状图资源

    private Context context; // 上下文
    private ChartAnimator mAnimator;

    private float smallMargin; // 语言提示离饼图距离
    private Path path = new Path();
    /**
     * Mid-angle of the sector being drawn, reduced modulo 360; it decides which way the leader
     * line points.
     */
    private float lastMidDegree = 0; // 上一个扇形的一半角度
    private float lastDegree = 0;// 上一个扇形的角度
    private int addTimes = 0;
    /**
     * Canvas angle where the first sector begins. 0 is three o'clock and angles grow clockwise, so
     * the default 90 starts at six o'clock. setPieItems resets it to 90 and may move it.
     */
    private float startPic = 90f; // 开始角度位置
    /**
     * Sum of the positive values kept by setPieItems; every sweep and per-mille share is divided
     * by it.
     */
    private float totalValue;// 总值
    /**
     * Bounding square of the pie, filled in onMeasure and passed to drawArc.
     */
    private RectF pieOval; // 饼状图的大圆

    public PieChartView(Context context) {
        super(context);
        init(context);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @SuppressLint("ObsoleteSdkInt")
    private void init(Context context) {
        mPieItems = new ArrayList<PieItemBean>();
        this.context = context;
        // ValueAnimator exists only from API 11, so older systems get the no-argument
        // ChartAnimator. Newer ones repaint on every animation frame through postInvalidate.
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

        smallMargin = ScreenUtil.dpToPx(context, 5);

        pieOval = new RectF();

        textPaint = new Paint();
        textPaint.setAntiAlias(true); // 抗锯齿
        textPaint.setTextSize(ScreenUtil.dpToPx(context, 18));// 设置字体大小

        piePaint = new Paint();
        piePaint.setAntiAlias(true);
        piePaint.setStyle(Paint.Style.FILL); // 实心样式

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE); // 空心样式
        linePaint.setStrokeWidth(ScreenUtil.dpToPx(context, 0.5f));

        midPaint = new Paint();
        midPaint.setColor(Color.parseColor("#333333"));
        midPaint.setAntiAlias(true); // 抗锯齿
        midPaint.setTextSize(ScreenUtil.dpToPx(context, 16));// 设置字体大小

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        screenW = getMeasuredWidth(); // 整个控件的宽高
        screenH = getMeasuredHeight();

        pieCenterX = screenW / 2f; // 饼状图的中心坐标
        pieCenterY = screenH / 2f;

        // A quarter of the shorter side leaves room outside the pie for leader lines and labels; a
        // 600×400 px view gives centre (300, 200) and radius 100.
        pieRadius = (screenH > screenW ? screenW : screenH) / 4f; // 饼状图的半径

        pieOval.left = pieCenterX - pieRadius;
        pieOval.top = pieCenterY - pieRadius;
        pieOval.right = pieCenterX + pieRadius;
        pieOval.bottom = pieCenterY + pieRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The grey disc is painted first, so it shows wherever no sector covers it: with an empty
        // list or while the sweeps are still growing.
        piePaint.setColor(Color.parseColor("#DCDBDB"));
        canvas.drawCircle(pieCenterX, pieCenterY, pieRadius, piePaint); // 绘制外圆

        float start = getStartPic();
        if (mPieItems != null && mPieItems.size() > 0) {
            for (int i = 0; i < mPieItems.size(); i += 1) {
                piePaint.setColor(mPieItems.get(i).getColor()); // 按各项颜色上色
                textPaint.setColor(mPieItems.get(i).getColor());
                linePaint.setColor(mPieItems.get(i).getColor());
                textPaint.setAlpha((int) (255 * mAnimator.getPhaseX()));
                // Share turned into degrees: a value of 25 out of a total of 100 gives a 90°
                // sweep.
                float sweep = (mPieItems.get(i).getItemValue() / totalValue) * 360f; // 占比转换为角度

                // With sliceSpace 0, the arc below starts at start×phaseX and sweeps sweep×phaseY.
                // At phase 0 every sector collapses onto angle 0, and the sectors fan out to their
                // places as both phases reach 1.
                float sliceSpace;
                sliceSpace = 0f;

                // 依次绘制扇形
                canvas.drawArc(pieOval, (sliceSpace / 2f + start)
                                * mAnimator.getPhaseX(), (sweep - sliceSpace / 2f)
                                * mAnimator.getPhaseY(), true, piePaint);
                // Mid-angle of the sector in radians. Because canvas y grows downward, cos and sin
                // of it put lineStart on the rim at the middle of the sector. Start 90 with sweep
                // 90 gives 135°, a point to the lower left of the centre.
                float degree = (float) (((sweep / 2f + start)
                        / 180f * Math.PI)); // 计算扇形弧长的中点的角度（弧度）

                float lineStartX = pieCenterX + pieRadius
                        * (float) Math.cos(degree);
                float lineStartY = pieCenterY + pieRadius
                        * (float) Math.sin(degree);

                float lineStopX = 0f, lineStopY = 0f;

                // Set for legs that point right (0°, and the quadrants 0–90 and 270–360); it
                // selects right alignment of the two labels below.
                boolean isRight = false;
                // The modulo maps angles past a full turn back into range, e.g. 450 to 90, so the
                // branches below still match.
                lastMidDegree = (sweep / 2f + start) % 360f; // 记录当前角度，并保证角度在0-360度之间

                float ratio = 1 - Math.abs((lineStartY - pieCenterY)
                        / pieRadius);

                if (DEBUG) {
                    Log.d(" 扇形 占比 角度位置 " + lastMidDegree);
                }

                // Within 0.01° of an axis, the leg runs pieRadLine straight along that axis;
                // otherwise the quadrant gives a diagonal leg 25 across and 35 vertically. Since y
                // grows downward, 0–90 is the lower right: a mid-angle of 45 moves the stop point
                // 25 right and 35 down and sets isRight.
                if (Math.abs(lastMidDegree - 90) < 0.01f) {
                    lineStopX = lineStartX;
                    lineStopY = lineStartY + ScreenUtil.dpToPx(context, pieRadLine); // 需要设置的长度
                    isRight = false;
                } else if (Math.abs(lastMidDegree - 0) < 0.01f
                        || Math.abs(lastMidDegree - 360) < 0.01f) {
                    lineStopX = lineStartX + ScreenUtil.dpToPx(context, pieRadLine);
                    lineStopY = lineStartY;
                    isRight = true;
                } else if (Math.abs(lastMidDegree - 270) < 0.01f) {
                    lineStopX = lineStartX;
                    lineStopY = lineStartY - ScreenUtil.dpToPx(context, pieRadLine);
                    isRight = false;
                } else if (Math.abs(lastMidDegree - 180) < 0.01f) {
                    lineStopX = lineStartX - ScreenUtil.dpToPx(context, pieRadLine);
                    lineStopY = lineStartY;
                    isRight = false;
                } else if (0 < lastMidDegree && lastMidDegree < 90) {
                    lineStopX = lineStartX
                            + (ScreenUtil.dpToPx(context, pieRadLine - 5));
                    lineStopY = lineStartY
                            + (ScreenUtil.dpToPx(context, pieRadLine + 5));
                    isRight = true;
                } else if (90 < lastMidDegree && lastMidDegree < 180) {
                    lineStopX = lineStartX
                            - (ScreenUtil.dpToPx(context, pieRadLine - 5));
                    lineStopY = lineStartY
                            + (ScreenUtil.dpToPx(context, pieRadLine + 5));
                    isRight = false;
                } else if (180 < lastMidDegree && lastMidDegree < 270) {
                    lineStopX = lineStartX
                            - (ScreenUtil.dpToPx(context, pieRadLine - 5));
                    lineStopY = lineStartY
                            - (ScreenUtil.dpToPx(context, pieRadLine + 5));
                    isRight = false;
                } else if (270 < lastMidDegree && lastMidDegree < 360) {
                    lineStopX = lineStartX
                            + (ScreenUtil.dpToPx(context, pieRadLine - 5));
                    lineStopY = lineStartY
                            - (ScreenUtil.dpToPx(context, pieRadLine + 5));
                    isRight = true;
                }

                // The stored share is per mille, so dividing by 10 gives a percent with one
                // decimal: 347 becomes "34.7%".
                String itemTypeText = (mPieItems.get(i).getItemType());
                String itemPercentText = formatFloat(mPieItems.get(i)
                        .getItemPercentage() / 10f) + "%";

                textPaint.setTextSize(ScreenUtil.dpToPx(context, 18));
                // itemTypeTextLen holds the width of the percentage string at size 18, and
                // itemPercentTextLen holds the width of the type string at size 11. lineTextWidth,
                // the wider of the two, sets the length of the horizontal leg.
                float itemTypeTextLen = textPaint.measureText(itemPercentText);
                textPaint.setTextSize(ScreenUtil.dpToPx(context, 11));
                float itemPercentTextLen = textPaint.measureText(itemTypeText);

                float lineTextWidth = Math.max(itemTypeTextLen,
                        itemPercentTextLen);

                float textStartX = lineStartX, textStartY = lineStartY;
                float percentStartX = lineStartX, percentStartY = lineStartY;
                // The percentage label sits smallMargin above the stop point. The type label,
                // drawn at percentStartX/Y, sits one text height below it, and the paint size is
                // 11 at this point.
                textStartX = lineStopX;
                textStartY = lineStopY - smallMargin;
                percentStartX = lineStopX;
                percentStartY = lineStopY + textPaint.getTextSize();

                // Right of centre with isRight, the narrower label is shifted by the width
                // difference so both labels end at the same x; widths 60 and 40 shift the shorter
                // one 20 further. Right of centre without isRight, both start smallMargin past the
                // stop point. Left of centre without isRight, both move left by smallMargin plus
                // the wider width, so they finish before the stop point.
                if (lineStartX > pieCenterX) {
                    if (isRight) {
                        float textLenDiff = Math.abs(itemTypeTextLen
                                - itemPercentTextLen);
                        if (itemPercentTextLen < itemTypeTextLen) {
                            percentStartX += smallMargin + textLenDiff;
                            textStartX += smallMargin;
                        } else {
                            percentStartX += smallMargin;
                            textStartX += smallMargin + textLenDiff;
                        }
                    } else {
                        textStartX += smallMargin;
                        percentStartX += smallMargin;
                    }
                } else {

                    if (isRight) {
                        float textLenDiff = Math.abs(itemTypeTextLen
                                - itemPercentTextLen);
                        if (itemPercentTextLen < itemTypeTextLen) {
                            percentStartX += smallMargin + textLenDiff;
                            textStartX += smallMargin;
                        } else {
                            percentStartX += smallMargin;
                            textStartX += smallMargin + textLenDiff;
                        }
                    } else {
                        textStartX -= (smallMargin + lineTextWidth);
                        percentStartX -= (smallMargin + lineTextWidth);
                    }
                }

                textPaint.setAlpha((int) (255 * mAnimator.getPhaseX()));
                textPaint.setTextSize(ScreenUtil.dpToPx(context, 18));
                canvas.drawText(itemPercentText, textStartX, textStartY,
                        textPaint);

                textPaint.setTextSize(ScreenUtil.dpToPx(context, 11));
                // setColor also replaces the alpha, so the fade is applied again after switching
                // to grey.
                textPaint.setColor(Color.parseColor("#666666"));
                textPaint.setAlpha((int) (255 * mAnimator.getPhaseX()));
                canvas.drawText(itemTypeText, percentStartX, percentStartY,
                        textPaint); // 绘制

                // The horizontal leg extends away from the pie by smallMargin plus the wider label
                // width, running under the labels.
                float textLineStopX = lineStopX;
                if (lineStartX > pieCenterX) {
                    textLineStopX = lineStopX + (smallMargin + lineTextWidth);
                } else {
                    textLineStopX = lineStopX - (smallMargin + lineTextWidth);
                }

                // While phaseY is at most 0.5, the path draws the slanted leg growing by 2×phaseY,
                // reaching full length at 0.5. Once phaseX passes 0.5, the slanted leg is drawn
                // whole and the path becomes the horizontal leg, grown in proportion to phaseX. If
                // phaseY is above 0.5 and phaseX is at most 0.5, the path holds only a moveTo and
                // no leg shows.
                path.reset();
                path.moveTo(lineStartX, lineStartY);
                if (mAnimator.getPhaseY() <= 0.5) {
                    path.lineTo(lineStartX + (lineStopX - lineStartX)
                            * mAnimator.getPhaseY() * 2, lineStartY
                            + (lineStopY - lineStartY) * mAnimator.getPhaseY() * 2);
                }
                if (mAnimator.getPhaseX() > 0.5 && mAnimator.getPhaseX() <= 1) {
                    canvas.drawLine(lineStartX, lineStartY, lineStopX, lineStopY, linePaint);
                    path.reset();
                    path.moveTo(lineStopX, lineStopY);
                    path.lineTo(lineStopX + (textLineStopX - lineStopX)
                            * mAnimator.getPhaseX(), lineStopY);
                }
                canvas.drawPath(path, linePaint);
                lastDegree = sweep / 2f + start;
                // Each sector begins where the previous one ended.
                start = start + sweep; // 初始角度的累加
            }
        }

        piePaint.setColor(Color.parseColor("#ffffff"));
        // Drawn after all sectors, this disc hides their inner part so they show as a ring; radius
        // 90 leaves a 30 px band.
        canvas.drawCircle(pieCenterX, pieCenterY, pieRadius / 3f * 2f, piePaint); // 绘制内圆
        // Moves left by the width of the first half of the characters (two of the four in the
        // default text) and 10 px below the centre line.
        canvas.drawText(midString,
                pieCenterX - this.midPaint.measureText(midString.substring(0, midString.length() / 2)),
                pieCenterY + 10f, this.midPaint);

    }

    // 获取开始角度的数值
    public float getStartPic() {
        return startPic;
    }

    public String formatFloat(double f) {
        // Pattern "0.0" gives one decimal and at least one integer digit: 5 becomes "5.0" and 34.7
        // stays "34.7".
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(f);
    }

    // 修改开始角度位置
    public void setStartPic(float startPic) {
        this.startPic = startPic;
    }

    // 获取饼状图资源
    public List<PieItemBean> getPieItems() {
        return mPieItems;
    }

    // 添加饼状图资源
    public void setPieItems(List<PieItemBean> pieItems) {
        // The start time is used only for the DEBUG timing log.
        long start = System.currentTimeMillis();

        // A null list leaves the current items, start angle and total unchanged.
        if (pieItems != null) {
            setStartPic(90f);
            totalValue = 0f;

            // Only positive values are kept, in their given order. The kept beans are the caller's
            // own objects, so the value and percentage changes below appear in them too.
            List<PieItemBean> TEMP = new ArrayList<PieItemBean>();
            for (int i = 0; i < pieItems.size(); i++) {
                if (pieItems.get(i).getItemValue() > 0) {
                    totalValue = totalValue + pieItems.get(i).getItemValue();
                    TEMP.add(pieItems.get(i));
                }
            }
            mPieItems.clear();
            mPieItems.addAll(TEMP);


            int mPieItemSize = mPieItems.size();
            float temp = 0f, otherValue = 0f, percentage[] = new float[mPieItemSize];

            // With an empty list these arrays are empty and every later loop is skipped, so the
            // division never meets a zero total.
            for (int i = 0; i < mPieItemSize; i++) {
                percentage[i] = mPieItems.get(i).getItemValue() / totalValue;
            }

            // Shares below 0.1 % are raised to exactly 0.1 % of the total so that every sector
            // stays visible. temp sums the raised values and otherValue sums the rest.
            for (int i = 0; i < mPieItemSize; i++) {
                if (percentage[i] > 0 && percentage[i] < 0.001f) {
                    mPieItems.get(i).setItemValue(totalValue * 0.001f);
                    temp = temp + mPieItems.get(i).getItemValue();
                } else {
                    otherValue = otherValue + mPieItems.get(i).getItemValue();
                }
            }

            // Items with a share above 0.001 are scaled to fill what the raised ones left. For 1,
            // 999 and 9000 (total 10000), the 1 becomes 10, and the others are multiplied by
            // 9990/9999 to about 998.1 and 8991.9, which adds back to 10000.
            for (int i = 0; i < mPieItemSize; i++) {
                if (percentage[i] > 0.001f) {
                    float tempValue = (totalValue - temp)
                            * (mPieItems.get(i).getItemValue() / otherValue);
                    mPieItems.get(i).setItemValue(tempValue);
                }
            }

            // isReload asks for a reorder; isUpto chooses the rotation for a large sector over the
            // move used for a small pair; reloadItem is the index that triggered it.
            boolean isReload = false, isUpto = false;

            int reloadItem = -1;

            // With four items, a share above 60 % wins. Otherwise the pairs (1,2) and then (2,3),
            // counted from 0, are tested for a combined share below 25 %, and the first pair that
            // passes ends the search.
            if (mPieItemSize == 4) { // 4个
                // 判断是否含有大于60% 的 饼
                for (int i = 0; i < mPieItemSize; i++) {
                    temp = mPieItems.get(i).getItemValue();
                    float tempValue = temp / totalValue;
                    if (tempValue > 0.6) {
                        isReload = true;
                        isUpto = true;
                        reloadItem = i;
                        break;
                    }
                }
                // 无大于60%的饼 就判断(2,3)、(3,4)两饼之和是否小于25%
                if (!isReload) {
                    for (int i = 0; i < mPieItemSize; i++) {
                        if (i == 1) {
                            // The start angle becomes 180 minus half this item's sweep, so once
                            // the item is moved to the front its sector is centred at nine
                            // o'clock; a 10 % share gives a 36° sweep and a start of 162.
                            temp = mPieItems.get(i).getItemValue() + mPieItems.get(i + 1).getItemValue();
                            if (temp / totalValue < 0.25) {
                                reloadItem = i;
                                isUpto = false;
                                isReload = true;
                            }
                            if (isReload) {
                                float totalValueTopic = mPieItems.get(i)
                                        .getItemValue()
                                        / totalValue
                                        * 360f;
                                this.setStartPic(180f - totalValueTopic / 2f);
                                break;
                            }
                        } else if (i == 2) {
                            temp = mPieItems.get(i).getItemValue() + mPieItems.get(i + 1).getItemValue();
                            if (temp / totalValue < 0.25) {
                                reloadItem = i;
                                isUpto = false;
                                isReload = true;
                            }
                            if (isReload) {
                                float totalValueTopic = mPieItems.get(i)
                                        .getItemValue()
                                        / totalValue
                                        * 360f;
                                this.setStartPic(180f - totalValueTopic / 2f);
                                break;
                            }
                        }
                    }
                }
            } else if (mPieItemSize == 3) { // 3个
                // With three items, the pairs (0,1) and then (1,2) are tested the same way; no
                // check for a large share is made here, so isUpto stays false.
                for (int i = 0; i < mPieItemSize; i++) {
                    if (i == 0) {
                        temp = mPieItems.get(i).getItemValue() + mPieItems.get(i + 1).getItemValue();
                        if (temp / totalValue < 0.25) {
                            reloadItem = i;
                            isUpto = false;
                            isReload = true;
                        }
                        if (isReload) {
                            float totalValueTopic = mPieItems.get(i).getItemValue() / totalValue * 360f;
                            this.setStartPic(180f - totalValueTopic / 2f);
                            break;
                        }
                    } else if (i == 1) {
                        temp = mPieItems.get(i).getItemValue() + mPieItems.get(i + 1).getItemValue();
                        if (temp / totalValue < 0.25) {
                            reloadItem = i;
                            isUpto = false;
                            isReload = true;
                        }
                        if (isReload) {
                            float totalValueTopic = mPieItems.get(i).getItemValue() / totalValue * 360f;
                            this.setStartPic(180f - totalValueTopic / 2f);
                            break;
                        }
                    }
                }
            }

            if (isReload) {
                List<PieItemBean> TEMP_2 = null;
                PieItemBean mPieItemBeanTemp;
                // The items after the large one come first and the large one goes last, so
                // [a,B,c,d] becomes [c,d,a,B]. The start angle then puts the midpoint of the new
                // second item at 180°: values 10, 10, 10, 70 out of 100 give temp 15, which is
                // 54°, so the start is 126.
                if (isUpto) {
                    TEMP_2 = new ArrayList<PieItemBean>();
                    for (int i = reloadItem + 1; i < mPieItemSize; i++) {
                        mPieItemBeanTemp = mPieItems.get(i);
                        TEMP_2.add(mPieItemBeanTemp);
                    }
                    for (int i = 0; i <= reloadItem; i++) {
                        mPieItemBeanTemp = mPieItems.get(i);
                        TEMP_2.add(mPieItemBeanTemp);
                    }

                    mPieItems.clear();
                    mPieItems.addAll(TEMP_2);
                    temp = mPieItems.get(0).getItemValue() + mPieItems.get(1).getItemValue() / 2f;
                    float totalValueTopic = temp / totalValue * 360f;
                    this.setStartPic(180f - totalValueTopic);

                } else {
                    // Each item before reloadItem moves to the end, highest index first:
                    // reloadItem 1 turns [a,b,c,d] into [b,c,d,a], and 2 turns it into [c,d,b,a].
                    // With 0 the list stays as it is. In every case the tested item ends up first
                    // and starts at the angle set above.
                    for (int i = reloadItem - 1; i >= 0; i--) {
                        mPieItemBeanTemp = mPieItems.get(i);
                        mPieItems.remove(i);
                        mPieItems.add(mPieItemBeanTemp);
                    }
                }
            }

            // Per-mille shares are rounded, so 347.4 becomes 347.
            int percentageInt[] = new int[mPieItemSize];
            for (int i = 0; i < mPieItemSize; i++) {
                percentageInt[i] = Math.round(mPieItems.get(i).getItemValue()
                        / totalValue * 1000);
            }

            // The <= comparison hands ties to the last index, and starting from 0 means topItem is
            // always assigned when the list is non-empty.
            int topItemValue = 0;
            int topItem = 0;
            for (int i = 0; i < mPieItemSize; i++) {
                if (topItemValue <= percentageInt[i]) {
                    topItemValue = percentageInt[i];
                    topItem = i;
                }
            }

            int totalValueMin = 0;
            for (int i = 0; i < mPieItemSize; i++) {
                if (i != topItem) {
                    totalValueMin = totalValueMin + percentageInt[i];
                }
                mPieItems.get(i).setItemPercentage(percentageInt[i]);
            }
            // 最大项取余数，保证合计为100%
            if (mPieItemSize > 0) {
                // The largest item takes the rounding remainder. Three equal items round to 333
                // each, and the last gets 1000 − 666 = 334, so the labels read 33.3, 33.3 and 33.4
                // %.
                mPieItems.get(topItem).setItemPercentage(1000 - totalValueMin);
            }

            long end = System.currentTimeMillis();

            if (DEBUG) {
                Log.d(" @@@  扇形图 设置数据 花费时间消耗   :" + (end - start));
            }

            // Schedules a redraw so onDraw runs on the newly prepared list.
            invalidate();
        }
    }

    /**
     * Forwards to ChartAnimator. In onDraw, phaseY scales the sweeps and the slanted leader legs,
     * and phaseX scales the start angles, the label alpha and the horizontal legs.
     */
    public void AnimalY(int durationMillis, TimeInterpolator easing) {
        mAnimator.animateY(durationMillis, easing);
    }

    public void AnimalX(int durationMillis, TimeInterpolator easing) {
        mAnimator.animateX(durationMillis, easing);
    }

    public void AnimalXY(int durationMillisX, int durationMillisY,
                         TimeInterpolator easing) {
        mAnimator.animateXY(durationMillisX, durationMillisY, easing);

    }

    // 饼状图的 itemBean
    public static class PieItemBean {
        private String itemType;
        /**
         * Overwritten by setPieItems with the adjusted value, so after the call it no longer holds
         * what the caller passed in.
         */
        private float itemValue;
        private int color;
        /**
         * Share in per mille (0–1000), written by setPieItems and shown divided by 10.
         */
        private int itemPercentage;

        public PieItemBean(String itemType, float itemValue, int color) {
            this.itemType = itemType;
            this.itemValue = itemValue;
            this.color = color;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getItemPercentage() {
            return this.itemPercentage;
        }

        public void setItemPercentage(int itemPercentage) {
            this.itemPercentage = itemPercentage;
        }

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public float getItemValue() {
            return itemValue;
        }

        public void setItemValue(float itemValue) {
            this.itemValue = itemValue;
        }

    }
}
