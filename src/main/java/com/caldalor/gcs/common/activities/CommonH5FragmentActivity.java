/*
 * Hosts one web fragment, chosen by the module name and URL in the intent, with the navigation bar
 * hidden. It reports that module name to the framework as the module it contains.
 */
package com.caldalor.gcs.common.activities;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.jalvirex.framework.module.IModuleContainerActivity;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.fragments.factories.H5FragmentFactory;
import com.caldalor.gcs.trade.TradeFragment;

import java.util.ArrayList;
import java.util.List;

public class CommonH5FragmentActivity extends BaseFragmentActiviy implements IModuleContainerActivity {

    private Fragment mFragment;
    private String mModuleName;


    @Override
    protected void initView() {
        setHeadVisible(View.GONE);
    }

    @Override
    protected void initData(Intent intent) {
        mModuleName = intent.getStringExtra("module_name");
        String url = intent.getStringExtra("url");
        mFragment = H5FragmentFactory.createH5Fragment(mModuleName, url);
        // When the factory returns null, the activity finishes at once rather than showing an
        // empty container.
        if (mFragment != null) {
            addFragment(R.id.fragment_container, mFragment);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (mFragment instanceof TradeFragment) {
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @NonNull
    @Override
    public List<String> getModulesName() {
        // A single-entry list; if the module_name extra was missing, that entry is null.
        List<String> result = new ArrayList<>();
        result.add(mModuleName);
        return result;
    }
}
