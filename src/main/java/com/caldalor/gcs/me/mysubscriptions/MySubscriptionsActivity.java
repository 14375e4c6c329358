/*
 * Sets up the subscriptions screen: a back button, a title and a blue navigation bar, with the
 * subscriptions fragment added to the container. The nav bar's back event goes to the normal back
 * handling.
 */
package com.caldalor.gcs.me.mysubscriptions;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.AbsNavBarActivity;

public class MySubscriptionsActivity extends AbsNavBarActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setBackBtnVisibility(View.VISIBLE);
        setTitleText(R.string.me_my_subscriptions);
        setNavigationBarBackgroundRes(R.color.jalvirex_standard_blue);
        // The fragment is added only on a fresh start. After the activity is recreated, the
        // fragment manager restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, MySubscriptionsFragment.newInstance());
            transaction.commit();
        }
    }

    @Override
    protected void onBackEvent() {
        onBackPressed();
    }
}
