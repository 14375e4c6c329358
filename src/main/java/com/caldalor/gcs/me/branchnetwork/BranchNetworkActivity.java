/*
 * Hosts BranchNetworkFragment with the usual header hidden and reports the page visit, the page
 * exit and back taps to the analytics agent.
 */
package com.caldalor.gcs.me.branchnetwork;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.AbsNavBarActivity;
import com.jalvirex.analytics.TkStatisticAgent;

public class BranchNetworkActivity extends AbsNavBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeadVisible(View.GONE);
		// On recreation the FragmentManager restores the existing fragment, so adding one only on
		// first launch avoids a second copy.
		if (savedInstanceState == null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.fragment_container, new BranchNetworkFragment());
			transaction.commit();
		}

		TkStatisticAgent.visitPage("108051");
	}

	@Override
	protected void onBackEvent() {
		// Routing the bar's back action through onBackPressed makes both back paths send the same
		// events.
		this.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		TkStatisticAgent.visitPageFinish();
		sendBackStatisticEvent();
		super.onBackPressed();
	}

	private void sendBackStatisticEvent() {
		TkStatisticAgent.onEvent("108052",
				"2",
				"13701",
				null);
	}
}
