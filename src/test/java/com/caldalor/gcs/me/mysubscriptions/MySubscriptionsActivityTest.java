package com.caldalor.gcs.me.mysubscriptions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each subscription row opens its H5 page. */
@RunWith(RobolectricTestRunner.class)
public class MySubscriptionsActivityTest {

    private static String open(Activity activity, int id) {
        SystemClock.sleep(1000); // taps closer together are ignored
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent h5 = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        return h5.getStringExtra("url");
    }

    @Test
    public void rowsOpenTheirSubscriptionPages() {
        Activity activity = Robolectric.buildActivity(MySubscriptionsActivity.class).setup().get();
        assertEquals("www/m_tf/togo/views/znxg/groupSubscription.html?from=app", open(activity, R.id.intellegent_combination));
        assertEquals("www/m_tf/togo/views/stockRank/officeSubscription.html?from=app", open(activity, R.id.subscribed_sales_departments));
        assertEquals("www/m_tf/togo/views/stockRank/stockSubscription.html?from=app", open(activity, R.id.individual_stock_charts));
    }
}
