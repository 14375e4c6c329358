/*
 * Draws a dot at the latest data point, with ripples that expand and fade out around it. The first
 * draw starts a loop: run adds a ripple at most once every mSpeed ms, and through
 * RadarMapRedrawInterface it reschedules itself. draw places the dot from the length of the float
 * array and its last value. It then paints each live ripple with a radius and alpha taken from the
 * ripple's age, and drops ripples older than mDuration. While any ripple remains, draw asks for
 * another redraw after 24 ms, and that keeps the animation moving.
 */
package chart.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.animation.Interpolator;

import chart.interfaces.RadarMapRedrawInterface;

import com.android.jalvirex.framework.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 类说明：K线图中雷达图的绘制
 */
public class RadarMap extends ViewContainer implements Runnable {

    public RadarMap(Context context) {
        super(context);
        initPaint();
    }
    /**
     * 小涟漪的画笔
     */
    private Paint mCirclePaint;
    /**
     * 中心圆点的画笔
     */
    private Paint mCirclePaint2;
    /**
     * 最大半径
     */
    private float mMaxRadius;
    /**
     * 每个小涟漪的持续时间
     */
    private long mDuration = 3000;
    /**
     * 初始半径
     */
    private float mInitialRadius;
    /**
     * 最大半径占控件宽度的百分比
     */
    private float mMaxRadiusRate;
    /**
     * 差值器,默认使用LinearOutSlowInInterpolator
     */
    private Interpolator mInterpolator;
    /**
     * 每次创建小涟漪的时间
     */
    private long mLastCreateTime;
    /**
     * 每次创建小涟漪的间隔时间
     */
    private int mSpeed = 1500;
    /**
     * 是否正在运行
     */
    private boolean mIsRunning = false;
    /**
     * 动画是否已启动过
     */
    private boolean mStarted = false;
    /**
     * 每个小涟漪
     */
    private List<Circle> mCircleList;
    private float[] dataList;

    private RadarMapRedrawInterface mRadarMapInterface;
    /**
     * 中心圆点的半径
     */
    private float radius = 4;


    private void initPaint() {
        // Ripples grow from radius 0 up to 10dp over mDuration, with the interpolator giving the
        // curve; both paints start red until setColor runs.
        mInitialRadius = 0;
        mMaxRadiusRate = 0.85f;
        mCircleList = new ArrayList<>();
        mInterpolator = new LinearOutSlowInInterpolator();
        mMaxRadius = ScreenUtil.dpToPx(mContext, 10);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(Color.RED);

        mCirclePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint2.setStyle(Paint.Style.FILL);
        mCirclePaint2.setColor(Color.RED);


    }

    /**
     * 停止动画
     */
    public void stop() {
        // Only the running flag is cleared: no new ripples are made, the ones already shown play
        // out, and the reposting in run carries on.
        mIsRunning = false;
    }

    /**
     * 直接停止动画
     */
    public void stopImmediately() {
        // Clearing the ripple list and then asking for a redraw removes the ripples on the next
        // frame, not after they fade.
        mIsRunning = false;
        mCircleList.clear();
        if (mRadarMapInterface != null) {
            mRadarMapInterface.reDraw();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // mStarted stays true after stop, so only the first draw starts the animation; after that
        // it needs an explicit start().
        if (!mIsRunning && !mStarted) {
            start();
        }

        //数据已铺满或铺满一半时不绘制
        if(dataList!=null){
            // The dot is skipped when there is no data, or when the array is exactly showNumbers
            // or showNumbers/2 long. An odd showNumbers/2 is rounded down if showNumbers is an
            // int.
            if(dataList.length==0||dataList.length==showNumbers||dataList.length==(showNumbers/2)){
                return;
            }
        }else {
            return;
        }

        float x;
        float y;
        float perWidth = (coordinateWidth - PADING_LEFT )/ showNumbers;
       // x is 1px left of the right edge of the last data slot. Example: perWidth 10, PADING_LEFT
       // 30 and 12 values give 149.
       x = (dataList.length) * perWidth -1
               + PADING_LEFT;

        // The value is mapped into the middle 90% of the height. Example: height 200, YMin 0, YMax
        // 100 and last value 50 give 0.5 × 180 + 10 = 100.
        float temp1 = (float) ((1.0 - (dataList[dataList.length - 1] - YMin) / (YMax - YMin)) * coordinateHeight * 0.9f + coordinateHeight * 0.05f);
        y = temp1;

        // The dot and all ripples are drawn at x - 2 (half the dot radius of 4), so the ripples
        // stay centred on the dot.
        canvas.drawCircle(x - this.radius/2, y, this.radius, mCirclePaint2);
        Iterator<Circle> iterator = mCircleList.iterator();
        while (iterator.hasNext()) {
            Circle circle = iterator.next();
            float radius = circle.getCurrentRadius();
            // A ripple lives mDuration ms from its creation; removing it through the iterator
            // keeps the loop valid while the list shrinks.
            if (System.currentTimeMillis() - circle.mCreateTime < mDuration) {
                mCirclePaint.setAlpha(circle.getAlpha());
                canvas.drawCircle(x - this.radius/2, y, radius, mCirclePaint);
            } else {
                iterator.remove();
            }
        }
        // The 24 ms redraws go on only while ripples are alive; new ripples come from run's
        // reposting.
        if (mCircleList.size() > 0 && mRadarMapInterface != null) {
            mRadarMapInterface.rePostInvalidateDelayed(24);
        }
    }


    /**
     * 开始动画
     */
    public void start() {
        // Calling start again while running does nothing, so run is not scheduled twice this way.
        if (!mIsRunning) {
            mIsRunning = true;
            mStarted = true;
            run();
        }
    }

    @Override
    public void run() {

        // A ripple is made only while running and only when there is data, but the repost happens
        // either way once an interface is set.
        if (mIsRunning) {
            if (getDataSize() > 0) {
                newCircle();
            }
        }
        if (mRadarMapInterface != null) {
            mRadarMapInterface.rePostDelayed(this, mSpeed);
        }
    }

    @Override
    public int getDataSize() {
        return dataList == null ? 0 : dataList.length;
    }

    /**
     * 创建小涟漪
     */
    private void newCircle() {
        long time = System.currentTimeMillis();
        // Ripples are throttled to one per mSpeed ms, 1500 by default, even if run is called more
        // often.
        if (time - mLastCreateTime >= mSpeed) {
            Circle circle = new Circle();
            mCircleList.add(circle);
            if (mRadarMapInterface != null) {
                mRadarMapInterface.reDraw();
            }
            mLastCreateTime = time;
        }

    }


    /**
     * 功能：设置刷新界面接口
     */
    public void setRadarMapInterface(RadarMapRedrawInterface radarMapInterface) {
        mRadarMapInterface = radarMapInterface;
    }

    /**
     * 每个波纹对象
     */
    private class Circle {

        private long mCreateTime;

        Circle() {
            mCreateTime = System.currentTimeMillis();
        }

        /**
         * 获取透明值
         */
        int getAlpha() {
            // The radius fraction, which is already interpolated, goes through the interpolator
            // again, and that result fades alpha from 255 toward 0.
            float percent = (getCurrentRadius() - mInitialRadius) / (mMaxRadius - mInitialRadius);
            return (int) (255 - mInterpolator.getInterpolation(percent) * 255);
        }

        /**
         * 获取波纹半径当前半径
         */
        float getCurrentRadius() {
            // percent is the ripple's age divided by mDuration; at 1500 ms of 3000 it is 0.5
            // before interpolation.
            float percent = (System.currentTimeMillis() - mCreateTime) * 1.0f / mDuration;
            return mInitialRadius + mInterpolator.getInterpolation(percent)
                    * (mMaxRadius - mInitialRadius);
        }
    }

    /**
     * 功能：通过控制该值，控制是否显示该控件
     */
    public void setDataList(float[] dataList) {
        // A null or empty array hides the dot, and with getDataSize at 0, run makes no new
        // ripples.
        this.dataList = dataList;
    }

    public void setColor(int color) {
        if(mCirclePaint!=null){
            mCirclePaint.setColor(color);
        }
        if(mCirclePaint2!=null){
            mCirclePaint2.setColor(color);
        }
    }
}
