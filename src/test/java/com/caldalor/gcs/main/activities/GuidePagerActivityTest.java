/*
 * Robolectric test that pages through the first-run guide to its last page and taps "enter". It
 * checks the page count, which views show on the last page, the activity that is started, and the
 * first-run flag stored under "v2_guide_page".
 */
package com.caldalor.gcs.main.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Four guide pages; "enter" shows on the last one, ends the first run and opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class GuidePagerActivityTest {

    @Test
    public void enterOnTheLastPageEndsTheFirstRun() throws Exception {
        GuidePagerActivity guide = Robolectric.buildActivity(GuidePagerActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view_pager);
        TextView enter = (TextView) guide.findViewById(R.id.guide_enter);
        View indicator = guide.findViewById(R.id.guide_circle_indicator);
        // Four pages, with "enter" hidden on the first page.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());

        // Index 3 is the last page. Idling lets the page-change handling swap the indicator for
        // the button.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertEquals(View.GONE, indicator.getVisibility());
        assertEquals("立即体验", enter.getText().toString());
        // Reaching the guide sets the static "shown" flag that AdLauncherActivityTest resets
        // before each of its tests.
        assertTrue(GuidePagerActivity.showed());

        SystemClock.sleep(1000); // the button ignores a click that follows another too fast
        enter.performClick();
        // The started intent is read from the activity's own shadow.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The tap stores the run as no longer the first under "v2_guide_page", the same key
        // LauncherActivityTest sets.
        assertFalse(AppUtils.isFirstLaunch(RuntimeEnvironment.getApplication(), "v2_guide_page"));
    }
}
