/*
 * Shows the refresh-interval choice for mobile network and for wifi as two radio groups, and
 * reflects the stored values. Click handling is delegated: setListeners registers the back button,
 * the radio buttons and the row layouts around them with RefreshSettingController under one event
 * type. refViews reads KEY_NET_REF_TIME and KEY_WIFI_REF_TIME, clears each group and checks the
 * button whose interval matches. changeRefTime hands the activity to ConfigUtil.settingRefTime.
 * onCreate's order matters: the views and button lists must exist before they are registered, and
 * the controller must exist before setListeners uses it.
 */
package com.jalvirex.android.quotation.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import aqf.utils.ConfigUtil;

import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.controllers.RefreshSettingController;

import java.util.ArrayList;

/**
 * 全局的刷新时间设置，分别设置移动网络和wifi下的刷新间隔。
 */
public class RefreshSettingActivity extends BasicQuotationActivity {
	private static final String TAG = "zk_RefreshSettingActivity_";

	private RefreshSettingController controlle;
	private ImageView backImg;
	private RadioGroup netRg;
	private RadioButton netNoRb;
	private RadioButton net5sRb;
	private RadioButton net15sRb;
	private RadioButton net30sRb;
	private RadioButton net60sRb;

	/**
	 * The network group's buttons, iterated by unCheckNetAllRb so refViews can clear the whole
	 * group before checking one.
	 */
	private ArrayList<RadioButton> netButtons = new ArrayList<RadioButton>();

	private RadioGroup wifiRg;
	private RadioButton wifiNoRb;
	private RadioButton wifi5sRb;

	private ArrayList<RadioButton> wifiButtons = new ArrayList<RadioButton>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refresh_setting_layout);
		findViews();
		initObj();
		setListeners();
		initViews();
	}

	@Override
	protected void findViews() {
		backImg = (ImageView) findViewById(R.id.refactivity_btn_back);
		// ---------net--------
		netRg = (RadioGroup) findViewById(R.id.netsetting_refresh_rg);
		netNoRb = (RadioButton) findViewById(R.id.rb_net_no);
		net5sRb = (RadioButton) findViewById(R.id.rb_net_5s);
		net15sRb = (RadioButton) findViewById(R.id.rb_net_15s);
		net30sRb = (RadioButton) findViewById(R.id.rb_net_30s);
		net60sRb = (RadioButton) findViewById(R.id.rb_net_60s);
		netButtons.add(netNoRb);
		netButtons.add(net5sRb);
		netButtons.add(net15sRb);
		netButtons.add(net30sRb);
		netButtons.add(net60sRb);
		// ---------wifi--------
		wifiRg = (RadioGroup) findViewById(R.id.wifisetting_refresh_rg);
		wifiNoRb = (RadioButton) findViewById(R.id.rb_wifi_no);
		wifi5sRb = (RadioButton) findViewById(R.id.rb_wifi_5s);
		wifiButtons.add(wifiNoRb);
		wifiButtons.add(wifi5sRb);
	}

	/**
	 * 初始化帮助的类。
	 */
	private void initObj() {
		controlle = new RefreshSettingController(this);
	}

	@Override
	protected void setListeners() {
		// 7974913: 点击事件类型
		controlle.register(7974913, backImg);
		// -------------------
		controlle.register(7974913, netNoRb);
		controlle.register(7974913,
				(View) findViewById(R.id.rb_net_no_ll));
		controlle.register(7974913, net5sRb);
		controlle.register(7974913,
				(View) findViewById(R.id.rb_net_5s_ll));
		controlle.register(7974913, net15sRb);
		controlle.register(7974913,
				(View) findViewById(R.id.rb_net_15s_ll));
		controlle.register(7974913, net30sRb);
		controlle.register(7974913,
				(View) findViewById(R.id.rb_net_30s_ll));
		controlle.register(7974913, net60sRb);
		controlle.register(7974913,
				(View) findViewById(R.id.rb_net_60s_ll));
		// -------------------
		controlle.register(7974913, wifiNoRb);
		controlle.register(7974913,
				(View) findViewById(R.id.rb_wifi_no_ll));
		controlle.register(7974913,
				(View) findViewById(R.id.rb_wifi_3s_ll));
		controlle.register(7974913, wifi5sRb);
		controlle.register(7974913,
				(View) findViewById(R.id.rb_wifi_5s_ll));
	}

	@Override
	protected void initViews() {
		refViews();
	}

	public void refViews() {
		// ---------net------------
		int netTime = PreferencesUtil.getInt(this, "KEY_NET_REF_TIME");
		unCheckNetAllRb();
		switch (netTime) {
		case -1:
			net5sRb.setChecked(true);
			break;
		case 5000:
			net5sRb.setChecked(true);
			break;
		case 15000:
			net15sRb.setChecked(true);
			break;
		case 30000:
			net30sRb.setChecked(true);
			break;
		case 60000:
			net60sRb.setChecked(true);
			break;
		case 6000000:
			netNoRb.setChecked(true);
			break;
		}
		// ==========wifi===========
		int wifiTime = PreferencesUtil.getInt(this,
				"KEY_WIFI_REF_TIME");
		// Wifi offers only two choices: -1 or 5000 checks the 5 s button, 6000000 checks the
		// no-refresh button, and any other value leaves both unchecked.
		unCheckWifiAllRb();
		switch (wifiTime) {
		case -1:
			wifi5sRb.setChecked(true);
			break;
		case 5000:
			wifi5sRb.setChecked(true);
			break;
		case 6000000:
			wifiNoRb.setChecked(true);
			break;
		}
	}

	public void unCheckNetAllRb() {
		for (RadioButton rb : netButtons) {
			rb.setChecked(false);
		}
	}

	public void unCheckWifiAllRb() {
		for (RadioButton rb : wifiButtons) {
			rb.setChecked(false);
		}
	}

	/**
	 * 应用刷新时间的设置。
	 */
	public void changeRefTime() {
		// The interval is applied entirely by ConfigUtil, which receives this activity; this
		// method changes no view or preference itself.
		ConfigUtil.settingRefTime(this);
	}

	@Override
	protected void initData() {
		
	}
}
