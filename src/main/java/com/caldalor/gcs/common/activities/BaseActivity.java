/*
 * Navigation-bar activity that applies a subclass theme on every resume. It also shows the
 * framework version in a toast after a quick run of taps on the content view.
 */
package com.caldalor.gcs.common.activities;

import android.os.Bundle;
import android.view.View;

import com.android.jalvirex.framework.utils.CommonUtil;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;

public abstract class BaseActivity extends AbsNavBarActivity {

    private static final int INTERVAL_TIME = 1000;//单位 ms
    private static final int SHOW_VERSION_TIMES = 3;
    View parentView;

    private int mClickTimes = 0;

    private long mFirstClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = getWindow().getDecorView().findViewById(android.R.id.content);
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are counted while each one comes within 1000 ms of the previous one,
                // because mFirstClickTime is overwritten on every counted tap. With taps at 0,
                // 300, 600 and 900 ms, the first three raise the count to 3, and the fourth shows
                // the toast and resets. A gap of 1000 ms or more resets the count without counting
                // that tap.
                if (mClickTimes >= SHOW_VERSION_TIMES
                        && (System.currentTimeMillis() - mFirstClickTime) < INTERVAL_TIME) {
                    ToastUtils.toastCustom(BaseActivity.this, "当前framework版本号：" + CommonUtil.getJalvirexFrameworkVersionName());
                    resetClickRecord();
                } else {
                    long secondClickTime = System.currentTimeMillis();
                    if ((secondClickTime - mFirstClickTime) >= INTERVAL_TIME && mClickTimes != 0) {
                        resetClickRecord();
                    } else {
                        mFirstClickTime = secondClickTime;
                        mClickTimes ++;
                    }
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so setTheme is applied again each time the
        // activity comes back to the foreground.
        setTheme();
    }

    private void resetClickRecord() {
        mClickTimes = 0;
        mFirstClickTime = 0;
    }

    public abstract void setTheme();
}
