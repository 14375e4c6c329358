/*
 * Hosts OnlineCustomerServiceFragment in the container under a visible header and title, passing
 * the launching intent's extras as its arguments. A page visit is logged on create. Header back
 * and system back both log the page finish and a back event before closing.
 */
package com.caldalor.gcs.me.customerservicecenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.BaseFragmentActiviy;
import com.jalvirex.analytics.TkStatisticAgent;

public class OnlineCustomerServiceActivity extends BaseFragmentActiviy {

    private Bundle bundle;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TkStatisticAgent.visitPage("108077");
    }

    @Override
    protected void initView() {}

    @Override
    protected void initData(Intent savedInstanceState) {
        setHeadVisible(View.VISIBLE);
        setTitleText(R.string.online_customer_servic);
        Fragment fragment = new OnlineCustomerServiceFragment();

        // The parameter is the launching intent. Its extras go to the fragment unchanged, or as
        // null when the intent has none.
        bundle = savedInstanceState.getExtras();

        fragment.setArguments(bundle);
        addFragment(R.id.fragment_container, fragment);
    }


    @Override
    protected void onBackEvent() {
        // Routing the header button through onBackPressed makes both exits send the same events.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        TkStatisticAgent.visitPageFinish();
        sendBackStatisticEvent();

        super.onBackPressed();
    }

    private void sendBackStatisticEvent() {
        TkStatisticAgent.onEvent("108078", "2", "13701", null);
    }
}
