/*
 * Base for screens that show exactly one fragment below the navigation bar. onCreate first lets
 * the subclass read its intent extras, then asks it for the bar settings and the fragment. It puts
 * the fragment into the container and reports a page visit. A back press from the system or from
 * the bar's back button ends the page visit, and may also send a back event, using the statistic
 * ids the subclass returns.
 */
package com.caldalor.gcs.common.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.events.ActivityTouchDownEvent;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.android.rxandmvplib.event.RxBus;

/**
 * 充当单个Fragment容器的抽象Activity，由子类提供该Fragment
 *
 */

public abstract class AbsSingleFragmentActivity extends AbsNavBarActivity {

    private Fragment mSingleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        // Must come before the calls below, because subclasses such as H5Activity answer those
        // calls with the values read here.
        retrieveExtraArguments();
        setHeadVisible(hasActionBar() ? View.VISIBLE : View.GONE);
        setBackBtnVisibility(View.VISIBLE);
        setTitleText(getTitleText());
        setNavigationBarBackgroundRes(R.color.jalvirex_standard_blue);

        // This runs on every onCreate, so after re-creation a fresh fragment replaces whatever the
        // manager restored into the container.
        mSingleFragment = getSingleFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        fragmentTransaction.replace(R.id.fragment_container, mSingleFragment);
        fragmentTransaction.commit();

        sendVisitPageStatisticEvent();
    }

    /**
     * 由子类读取并维护自己的extra
     */
    @SuppressWarnings("JavaDoc")
    protected abstract void retrieveExtraArguments();

    protected abstract boolean hasActionBar();

    @Nullable
    protected abstract String getTitleText();

    @NonNull
    protected abstract Fragment getSingleFragment();

    @Nullable
    protected abstract String getPageIdForStatistic();

    @Nullable
    protected abstract String getBackEventObjectIdForStatistic();

    @Nullable
    protected abstract String getBackEventActionIdForStatistic();

    private void sendVisitPageStatisticEvent() {
        // Skipped when the subclass returns null, so a page without an id sends no visit event.
        if (getPageIdForStatistic() != null) {
            TkStatisticAgent.visitPage(getPageIdForStatistic());
        }
    }

    @Override
    protected void onBackEvent() {
        // Routes the bar's back button through onBackPressed, so it gets the same statistics as
        // the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        TkStatisticAgent.visitPageFinish();

        sendBackStatisticEvent();

        super.onBackPressed();
    }

    private void sendBackStatisticEvent() {
        // Both ids are needed; if either is null no back event is sent, while visitPageFinish
        // above still runs.
        if (getBackEventObjectIdForStatistic() != null && getBackEventActionIdForStatistic() != null) {
            TkStatisticAgent.onEvent(getBackEventObjectIdForStatistic(), "2", getBackEventActionIdForStatistic(), null);
        }
    }

    @Nullable
    protected final Fragment getFragment() {
        return mSingleFragment;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch-down is posted on the RxBus before normal dispatch, whether or not a view
        // consumes it. The return value still comes from the superclass.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            RxBus.getDefault().post(new ActivityTouchDownEvent(ev));
        }
        return super.dispatchTouchEvent(ev);
    }

}
