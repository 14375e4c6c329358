/*
 * Hosts a DisclaimerFragment under a back button and a disclaimer title.
 */
package com.caldalor.gcs.me.aboutus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.BaseFragmentActiviy;

/**
 * <li>文件描述：免责声明外层Activity</li>
 */

public class DisclaimerActivity extends BaseFragmentActiviy {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackBtnVisibility(View.VISIBLE);
        setTitleText(R.string.disclaimer_page_title);
        // Adds a new DisclaimerFragment to fragment_container each time onCreate runs.
        addFragment(R.id.fragment_container,new DisclaimerFragment());
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Intent intent) {

    }
}
