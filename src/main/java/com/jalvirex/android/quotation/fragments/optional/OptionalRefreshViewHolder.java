/*
 * Supplies the pull-to-refresh header view for a BGA refresh layout. The header is inflated once,
 * on demand; after that the base class's state callbacks update its tip text and last-refresh
 * time, and start or stop the arrow's frame animation. A tip is picked at random from a string
 * array at construction and picked again after each refresh ends, so the next pull may show a
 * different one. The time string is stored separately, so it can be set before the header exists
 * and is copied into the view on later state changes.
 */
package com.jalvirex.android.quotation.fragments.optional;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.jalvirex.android.quotation.R;

import java.util.Random;

public class OptionalRefreshViewHolder extends BGARefreshViewHolder
{

    private Context mContext;

    /**
     * 刷新控件 最后刷新时间文本控件
     */
    private  TextView mHeaderTimeTv;
    private String mLastRefreshTime;

    /**
     * 刷新控件 下拉提示状态文本控件
     */
    private TextView mHeaderStatusTv;
    /**
     * 刷新控件 下拉提示箭头
     */
    private ImageView mHeaderArrowIv;


    /**
     * 随机提示
     */
    private String[] mTipsArray;
    private Random mTipRandom;
    private int mTipsSize = 1;
    /**
     * Index into mTipsArray of the tip shown now, drawn from 0 up to mTipsSize minus one by
     * initTips and again by onEndRefreshing.
     */
    private int mTipIndex = 0;
    /**
     *
     *  下拉刷新动画
     */
    private AnimationDrawable mHeaderChrysanthemumAd;



    public OptionalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
        mContext = context;
        initTips();
    }

    private void initTips() {
        try {
            // Any failure loading the resource array falls back to a one-entry array, so
            // mTipsArray is never left null.
            mTipsArray = mContext.getResources().getStringArray(R.array.hq_ref_tip_strings);
        } catch (Exception e) {
            mTipsArray = new String[]{"下拉刷新"};
        }
        mTipsSize = mTipsArray.length;
        mTipRandom = new Random();
        mTipIndex = mTipRandom.nextInt(mTipsSize);
    }


    /**
     * Can only make the time view visible, never hide it, and does nothing until
     * getRefreshHeaderView has inflated the header.
     */
    public void setNeedTime(boolean isNeedTime){
        if(isNeedTime){
            if (mHeaderTimeTv != null){
                mHeaderTimeTv.setVisibility(View.VISIBLE);
            }
        }
    }
    //设置最后刷新时间
    public void setLastRefreshTime(String refreshTime) {
        // Stored even when the header is not inflated yet; the pull-down, release, refreshing and
        // end callbacks copy it into the view again.
        mLastRefreshTime = refreshTime;
        if (mHeaderTimeTv != null){
            mHeaderTimeTv.setText(mLastRefreshTime);
        }
    }

    @Override
    public View getRefreshHeaderView() {
        // Inflated only on the first call; later calls return the same view with its tip already
        // set.
        if (mRefreshHeaderView == null) {

            mRefreshHeaderView = View.inflate(mContext, R.layout.view_refresh_header_hq_def, null);
            mRefreshHeaderView.setBackgroundColor(Color.TRANSPARENT);
            if (mRefreshViewBackgroundColorRes != -1) {
                mRefreshHeaderView.setBackgroundResource(mRefreshViewBackgroundColorRes);
            }
            // Checked after the colour resource, so a drawable resource, when set, replaces the
            // colour; -1 means unset for both.
            if (mRefreshViewBackgroundDrawableRes != -1) {
                mRefreshHeaderView.setBackgroundResource(mRefreshViewBackgroundDrawableRes);
            }

            mHeaderTimeTv = (TextView) mRefreshHeaderView.findViewById(R.id.tv_normal_refresh_header_time);
            mHeaderStatusTv = (TextView) mRefreshHeaderView.findViewById(R.id.tv_normal_refresh_header_status);
            mHeaderArrowIv = (ImageView) mRefreshHeaderView.findViewById(R.id.iv_normal_refresh_header_arrow);
            // This cast needs the arrow's drawable to be a frame animation; handleScale starts it
            // and changeToIdle stops it.
            mHeaderChrysanthemumAd = (AnimationDrawable) mHeaderArrowIv.getDrawable();
            mHeaderStatusTv.setText(mTipsArray[mTipIndex]);
        }
        return mRefreshHeaderView;
    }


    /**
     * Called while the header is pulled; scale and distance are ignored, and it only starts the
     * animation and shows the current tip.
     */
    @Override
    public void handleScale(float scale, int moveYDistance) {
        if (mHeaderChrysanthemumAd != null ){
            mHeaderChrysanthemumAd.start();
        }
        mHeaderStatusTv.setText(mTipsArray[mTipIndex]);
    }

    @Override
    public void changeToIdle() {
        if (mHeaderChrysanthemumAd != null ){
            mHeaderChrysanthemumAd.stop();
        }
    }

    @Override
    public void changeToPullDown() {
        mHeaderStatusTv.setText(mTipsArray[mTipIndex]);
        mHeaderTimeTv.setText(mLastRefreshTime);
    }

    @Override
    public void changeToReleaseRefresh() {
        mHeaderTimeTv.setText(mLastRefreshTime);
    }

    @Override
    public void changeToRefreshing() {
        mHeaderTimeTv.setText(mLastRefreshTime);
        // clearAnimation removes only a view-level Animation, so the frame animation on the
        // drawable keeps running until changeToIdle stops it.
        mHeaderArrowIv.clearAnimation();
    }

    @Override
    public void onEndRefreshing() {
        mHeaderTimeTv.setText(mLastRefreshTime);
        // The next tip is drawn here so the following pull-down shows it; the same index can come
        // up again.
        mTipIndex = mTipRandom.nextInt(mTipsSize);
    }


}
