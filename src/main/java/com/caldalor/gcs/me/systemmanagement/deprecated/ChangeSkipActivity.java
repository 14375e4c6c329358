/*
 * Sets up a navigation bar with a back button, a title and a blue background, then places a
 * ChangeSkipFragment in fragment_container on first creation.
 */
package com.caldalor.gcs.me.systemmanagement.deprecated;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.AbsNavBarActivity;

public class ChangeSkipActivity extends AbsNavBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackBtnVisibility(View.VISIBLE);
        setTitleText(R.string.me_change_skin);
        setNavigationBarBackgroundRes(R.color.jalvirex_standard_blue);

        // Only when not restoring state; after recreation the fragment manager restores the
        // fragment itself, so adding it again would duplicate it.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ChangeSkipFragment changeSkipFragment = new ChangeSkipFragment();
            fragmentTransaction.add(R.id.fragment_container, changeSkipFragment);
            fragmentTransaction.commit();
        }
    }
}
