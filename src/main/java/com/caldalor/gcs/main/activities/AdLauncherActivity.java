/*
 * Hosts AdLauncherFragment in the fragment_container view and ignores the Back key while the
 * screen is shown.
 */
package com.caldalor.gcs.main.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.caldalor.gcs.R;
import com.caldalor.gcs.main.fragments.AdLauncherFragment;

public class AdLauncherActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_launcher);
        // replace swaps out any fragment already in the container, and disallowAddToBackStack
        // keeps this transaction off the back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, AdLauncherFragment.newInstance()).disallowAddToBackStack().commit();
    }

    /**
     * The empty body without a super call means Back does nothing here.
     */
    @Override
    public void onBackPressed() {

    }
}
