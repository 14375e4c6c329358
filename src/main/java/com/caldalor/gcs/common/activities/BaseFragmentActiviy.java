/*
 * Navigation-bar activity that, after the base setup, runs initView, initData with the launching
 * intent, initEvent and setListeners in that fixed order. It posts each touch-down on the RxBus
 * before normal dispatch.
 */
package com.caldalor.gcs.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.caldalor.gcs.common.events.ActivityTouchDownEvent;
import com.jalvirex.android.rxandmvplib.event.RxBus;

public abstract class BaseFragmentActiviy extends AbsNavBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // This is a separate overload that takes the intent; the no-argument initData inherited
        // from the base class stays empty.
        initData(getIntent());
        initEvent();
        setListeners();
    }

    protected abstract void initView();

    protected abstract void initData(Intent intent);

    protected void initEvent(){

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            RxBus.getDefault().post(new ActivityTouchDownEvent(ev));
        }
        return super.dispatchTouchEvent(ev);
    }
}
