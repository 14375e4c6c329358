/*
 * Shows a DiagnoseFragment inside this screen's container and passes it the launching intent's
 * extras as its arguments, while the back image simply finishes the activity. onCreate must set
 * the layout first, then find views, add the fragment and attach the listener, because
 * setListeners uses the mBackIV found in findViews.
 */
package com.jalvirex.android.quotation.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.fragments.DiagnoseFragment;

/**
 * @describe 自选诊断页
 **/
public class DiagnoseActivity extends BasicQuotationActivity {

    private ImageView mBackIV = null;
    private DiagnoseFragment diagnoseFragment = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnose_optional);
        findViews();
        initData();
        setListeners();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void findViews() {
        mBackIV = (ImageView) findViewById(R.id.rl_title_optionaldiagnose_back);
    }

    @Override
    protected void initData() {
        diagnoseFragment = new DiagnoseFragment();
        // getExtras returns null when the intent carries no extras, and the fragment then receives
        // null arguments.
        diagnoseFragment.setArguments(getIntent().getExtras());
        // replace removes any fragment already in the container before adding this one, so the
        // container holds only this fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_title_optionaldiagnose_web, diagnoseFragment).commit();
    }

    @Override
    protected void setListeners() {
        mBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
