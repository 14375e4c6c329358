/*
 * Shows a single branch on a map. It reads the branch from the "branchBean" extra, puts its name
 * in the nav bar title and hosts BranchNetworkMapViewFragment, which receives the same extras as
 * its arguments. A page visit is reported on create and closed on back press.
 */
package com.caldalor.gcs.me.branchnetwork;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.AbsNavBarActivity;
import com.caldalor.gcs.common.entities.implementations.BranchNetwork;
import com.jalvirex.analytics.TkStatisticAgent;

public class BranchNetworkMapActivity extends AbsNavBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        BranchNetwork bean = (BranchNetwork) bundle.getSerializable("branchBean");
        setTitleText(bean.getPost_title());
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second map.
        if (savedInstanceState == null) {
            FragmentManager manager = getSupportFragmentManager();
            //开启事务
            FragmentTransaction transaction = manager.beginTransaction();
            //添加fragment
            BranchNetworkMapViewFragment fragment = new BranchNetworkMapViewFragment();
            if (null != bundle) {
                fragment.setArguments(bundle);
            }
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
        //埋点
        TkStatisticAgent.visitPage("108060");
    }

    @Override
    protected void onBackEvent() {
        // Sends the nav bar back button through onBackPressed so the page-finish and back events
        // are logged there too.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        TkStatisticAgent.visitPageFinish();
        sendBackStatisticEvent();
        super.onBackPressed();
    }

    /**
     * 自定义大图点击返回区域
     */
    private void sendBackStatisticEvent() {
        TkStatisticAgent.onEvent("108061", "2", "13701", null);
    }

}
