/*
 * Hosts the draw screen: it records a page visit, passes its intent extras to a new
 * NewStockDrawFragment and shows it, and sends a statistics event whenever the user leaves through
 * either back path.
 */
package com.caldalor.gcs.trade.newstockdraw;

import android.os.Bundle;

import com.caldalor.gcs.R;
import com.caldalor.gcs.info.ui.activities.AbsNavBarActivity;
import com.jalvirex.analytics.TkStatisticAgent;

/**
 * 新股抽签窗口类
 *
 */
public class NewStockDrawActivity extends AbsNavBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_fragment_info);
        // 统计点 进入 新股抽签 窗口
       TkStatisticAgent.visitPage("tf.gcs.111100");
        // Skipped when restoring state, so the fragment is added only on first creation and not
        // again on each recreation.
        if (savedInstanceState == null) {
            initViews();
        }
    }


    @Override
    protected void initViews() {
        NewStockDrawFragment fragment = new NewStockDrawFragment();
        Bundle extra = getIntent().getExtras();
        fragment.setArguments(extra);
        start(fragment);
    }

    @Override
    protected void onBackEvent() {
        // Routes the nav-bar back button through onBackPressed so both back paths send the same
        // statistics event.
        onBackPressed();
    }

    /**
     * 点击返回按钮(x)
     */
    @Override
    public void onBackPressed() {
        // 统计点 点击 返回按钮
        sendBackStatisticEvent();
        // The event is sent before super, since super may finish the activity.
        super.onBackPressed();
    }

    /**
     * 点击返回键(系统|顶部)
     */
    private void sendBackStatisticEvent() {
        TkStatisticAgent.onEvent("tf.gcs.111102", "2", "tf.gcs.16102", null);
    }
}
