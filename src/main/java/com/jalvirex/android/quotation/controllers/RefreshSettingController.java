package com.jalvirex.android.quotation.controllers;

import android.view.View;

import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.RefreshSettingActivity;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;

/**
 * Applies the user's choice of quote refresh interval on RefreshSettingActivity. Each option
 * stores an interval in milliseconds under a Wi-Fi or mobile-network key, stores a display label
 * under one shared key, then has the activity apply the interval and redraw. Views reach onClick
 * only if registered with key 7974913; the back button finishes the activity.
 */
public class RefreshSettingController extends BasicFragmentController implements View.OnClickListener {

    private static final String TAG = "zk_RefreshSettingController_";

    private RefreshSettingActivity activity ;

    public RefreshSettingController( RefreshSettingActivity activity ) {
        this.activity = activity ;
    }

    @Override
    public void register( int resId, IModule iModule ) {
    }

    @Override
    public void register( int resId, View view ) {
        switch (resId) {
            case 7974913:
                view.setOnClickListener(this);
                break;
        }
    }

    @Override
    public void onClick( View v ) {
        // Each option matches either its radio button id or its row id (the _ll id), so tapping
        // anywhere on the row acts like tapping the button.
        int id = v.getId();
        // Stored as 100 * 60 * 1000 = 6,000,000 ms.
        if (id == R.id.rb_wifi_no || id == R.id.rb_wifi_no_ll) { //100分钟, 相当于不自动刷新
            // The preference is written before changeRefTime() and refViews() run, so anything
            // they read from it sees the new value. Every option below keeps this order. The
            // option's label is kept for the system settings row (SystemManagerFragment).
            PreferencesUtil.putInt(activity, "KEY_WIFI_REF_TIME", 100 * 60 * 1000);
            // The label key is shared by Wi-Fi and network options, so it holds whichever option
            // was picked last, whatever its network type.
            PreferencesUtil.putString(activity, "current_hq_refresh_time", "不自动刷新");
            activity.changeRefTime();
            activity.refViews();
        } else if (id == R.id.rb_wifi_3s || id == R.id.rb_wifi_3s_ll) { //3秒
            // Intervals are in milliseconds: 3 * 1000 = 3000.
            PreferencesUtil.putInt(activity, "KEY_WIFI_REF_TIME", 3 * 1000);
            PreferencesUtil.putString(activity, "current_hq_refresh_time", "3秒");
            activity.changeRefTime();
            activity.refViews();
        } else if (id == R.id.rb_wifi_5s || id == R.id.rb_wifi_5s_ll) { //5秒
            PreferencesUtil.putInt(activity, "KEY_WIFI_REF_TIME", 5 * 1000);
            PreferencesUtil.putString(activity, "current_hq_refresh_time", "5秒");
            activity.changeRefTime();
            activity.refViews();
        } else if (id == R.id.rb_net_no || id == R.id.rb_net_no_ll) { //100分钟, 相当于不自动刷新
            // Network choices use their own key, so the Wi-Fi and network intervals are kept
            // apart; only the network side offers 15, 30 and 60 seconds.
            PreferencesUtil.putInt(activity, "KEY_NET_REF_TIME", 100 * 60 * 1000);
            PreferencesUtil.putString(activity, "current_hq_refresh_time", "不自动刷新");
            activity.changeRefTime();
            activity.refViews();
        } else if (id == R.id.rb_net_3s || id == R.id.rb_net_3s_ll) { //3秒
            PreferencesUtil.putInt(activity, "KEY_NET_REF_TIME", 3 * 1000);
            PreferencesUtil.putString(activity, "current_hq_refresh_time", "3秒");
            activity.changeRefTime();
            activity.refViews();
        } else if (id == R.id.rb_net_5s || id == R.id.rb_net_5s_ll) { //5秒
            PreferencesUtil.putInt(activity, "KEY_NET_REF_TIME", 5 * 1000);
            PreferencesUtil.putString(activity, "current_hq_refresh_time", "5秒");
            activity.changeRefTime();
            activity.refViews();
        } else if (id == R.id.rb_net_15s || id == R.id.rb_net_15s_ll) { //15秒
            // 15 * 1000 = 15000 ms; 30s and 60s below follow the same pattern.
            PreferencesUtil.putInt(activity, "KEY_NET_REF_TIME", 15 * 1000);
            PreferencesUtil.putString(activity, "current_hq_refresh_time", "15秒");
            activity.changeRefTime();
            activity.refViews();
        } else if (id == R.id.rb_net_30s || id == R.id.rb_net_30s_ll) { //30秒
            PreferencesUtil.putInt(activity, "KEY_NET_REF_TIME", 30 * 1000);
            PreferencesUtil.putString(activity, "current_hq_refresh_time", "30秒");
            activity.changeRefTime();
            activity.refViews();
        } else if (id == R.id.rb_net_60s || id == R.id.rb_net_60s_ll) { //60秒
            PreferencesUtil.putInt(activity, "KEY_NET_REF_TIME", 60 * 1000);
            PreferencesUtil.putString(activity, "current_hq_refresh_time", "60秒");
            activity.changeRefTime();
            activity.refViews();
        } else if (id == R.id.refactivity_btn_back) {
            activity.finish();
        }
    }

}
