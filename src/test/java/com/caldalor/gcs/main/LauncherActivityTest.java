/*
 * Robolectric tests of LauncherActivity's forwarding. launch builds the activity with a given
 * intent and returns the next activity it started. The tests check the choice between the guide,
 * MainActivity and a destination named in the intent.
 */
package com.caldalor.gcs.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.caldalor.gcs.common.utils.AppUtils;
import com.caldalor.gcs.main.activities.GuidePagerActivity;
import com.caldalor.gcs.main.activities.LauncherActivity;
import com.caldalor.gcs.main.activities.MainActivity;
import com.caldalor.gcs.me.aboutus.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher forwards to the guide on a first run, later to MainActivity or the named destination. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * Running setup is enough for the launcher to start the next screen.
     */
    private Intent launch(Intent intent) {
        Robolectric.buildActivity(LauncherActivity.class, intent).setup();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensTheGuideAndLaterRunsTheMainScreen() {
        // With nothing stored, the run counts as a first run and goes to the guide.
        assertEquals(GuidePagerActivity.class.getName(), launch(new Intent()).getComponent().getClassName());

        // Clearing the first-run flag under the guide's key makes the next start a later run.
        AppUtils.setIsFirstLaunch(RuntimeEnvironment.getApplication(), "v2_guide_page", false);
        assertEquals(MainActivity.class.getName(), launch(new Intent()).getComponent().getClassName());
    }

    @Test
    public void destinationExtraOpensThatActivityWithItsData() {
        // The flag is cleared first, so this start is not a first run.
        AppUtils.setIsFirstLaunch(RuntimeEnvironment.getApplication(), "v2_guide_page", false);
        Intent next = launch(new Intent()
                .putExtra(IntentDispatch.DestinationActivityKey, AboutUsActivity.class.getName())
                .putExtra(IntentDispatch.DataToDestinationKey, "{\"from\":\"push\"}"));
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
        // The destination receives the data string unchanged, under the same key.
        assertEquals("{\"from\":\"push\"}", next.getStringExtra(IntentDispatch.DataToDestinationKey));

        // A class name that does not exist falls back to MainActivity.
        Intent unknown = launch(new Intent().putExtra(IntentDispatch.DestinationActivityKey, "no.such.Activity"));
        assertEquals(MainActivity.class.getName(), unknown.getComponent().getClassName());
    }
}
