/*
 * Base class for chart fragments. It holds shared load and display flags and the chart view, and
 * it casts the host activity when the fragment is attached. From onResume until onStop it listens
 * on the local broadcast bus for one action and clears the chart's cross line when that action
 * arrives. onResume runs the onFragmentResume hook before registering the receiver, and onStop
 * runs onFragmentPause before unregistering it. Subclasses must implement onRefresh and may
 * override the empty hooks for preloading, theming and reloading.
 */
package com.jalvirex.android.quotation.fragments.chartfragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import aqf.bean.parameter.BasicServiceParameter;

import com.android.thinkive.framework.compatible.TKFragment;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;

public abstract class BasicChartFragment extends TKFragment {

    /**
     * Set in onAttach, or earlier by a subclass's preGetData, which can run before the fragment is
     * attached.
     */
    protected TKFragmentActivity mActivity = null;

    protected SimpleChartView mSimpleChartView;

    /**
     * Subclasses set this true when a chart result arrives and false when a load fails.
     */
    protected boolean isHaveData = false;

    /**
     * True when the subclass requests data before its view exists and shows the cached result
     * later.
     */
    protected boolean shouldPreLoad = false;

    public boolean isHaveShow = false;

    /**
     * Subclasses set this once the view is built, so that late callbacks know whether they may
     * touch the views.
     */
    protected boolean isOnCreated = false;

    /**
     * Lets a subclass start its first load only once, however many times the fragment resumes.
     */
    protected boolean isResumed = false;

    public abstract void onRefresh();

    @Override
    protected void findViews() {
    }

    protected void findViews(View view) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a TKFragmentActivity, otherwise this cast throws ClassCastException.
        mActivity = (TKFragmentActivity) getActivity();
    }

    public void setHaveData(boolean data) {
        isHaveData = data;
    }

    public void setHaveShow(boolean show) {
        isHaveShow = show;
    }

    public boolean isOnCreated() {
        return isOnCreated;
    }

    public boolean isHaveData() {
        return isHaveData;
    }

    public boolean isHaveShow() {
        return isHaveShow;
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentResume();
        try {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action.pan.kou.dismiss.action");
            // Registration happens on every resume, and onStop removes it. A failure is printed
            // and does not stop the resume.
            localBroadcastManager.registerReceiver(mLocationReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        onFragmentPause();
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mLocationReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onFragmentResume() {
    }

    public void onFragmentPause() {

    }

    public void setTheme() {
    }

    public String getName() {
        return null;
    }

    protected void loadPreGetData() {

    }

    public void loadROR(BasicServiceParameter actionParam) {

    }

    public void changeColor(int color) {

    }

    public void preGetData(TKFragmentActivity activity) {

    }

    private BroadcastReceiver mLocationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            // The filter only passes this action, so the check repeats it. The view can be null
            // before it is created or after it is destroyed, hence the guard.
            if (action.equalsIgnoreCase("action.pan.kou.dismiss.action")) {
                if (BasicChartFragment.this.mSimpleChartView != null) {
                    BasicChartFragment.this.mSimpleChartView.dismissCrossLine();
                }
            }
        }
    };

}
