package com.caldalor.gcs.main.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.FloorPage;
import com.caldalor.gcs.common.managers.FloorPageManager;
import com.caldalor.gcs.main.fragments.AdLauncherFragment;
import com.caldalor.gcs.stubservers.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Once MainActivity has fetched and downloaded the launcher ad (fn 740100), the next start shows
 * it full screen with a 3-second skip countdown, then MainActivity; a tap runs the ad's instruction.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the ad is decoded from its downloaded file
public class AdLauncherActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        // "shown once per process" flags: other tests in this JVM may have set them
        for (Class<?> c : new Class<?>[]{GuidePagerActivity.class, AdLauncherFragment.class}) {
            Field f = c.getDeclaredField("sShowed");
            f.setAccessible(true);
            f.setBoolean(null, false);
        }
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest started activity intent not yet taken, skipping the permission requests MainActivity makes. */
    private static Intent nextStarted() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** The launcher ad, once the first start of MainActivity has downloaded it. */
    private static FloorPage downloadedAd() throws Exception {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        FloorPage ad = null;
        for (int i = 0; i < 100 && ad == null; i++) {
            idle();
            Thread.sleep(100);
            ad = FloorPageManager.getInstance().loadToDisplayAdLauncher(first, false);
        }
        assertNotNull(ad);
        return ad;
    }

    @Test
    public void downloadedAdShowsWithCountdownThenTheMainScreen() throws Exception {
        FloorPage ad = downloadedAd();
        assertTrue(new File(ad.url).isFile());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Robolectric.buildActivity(MainActivity.class).setup();
        Intent adIntent = nextStarted();
        assertEquals(AdLauncherActivity.class.getName(), adIntent.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        AdLauncherActivity launcher = Robolectric.buildActivity(AdLauncherActivity.class, adIntent).setup().get();
        assertNotNull(((ImageView) launcher.findViewById(R.id.ad)).getDrawable());
        TextView skip = (TextView) launcher.findViewById(R.id.skip_button);
        for (int i = 0; i < 30 && skip.getText().length() == 0; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals("跳过 3", skip.getText().toString());
        Intent main = null;
        for (int i = 0; i < 60 && main == null; i++) {
            idle();
            Thread.sleep(100);
            main = nextStarted();
        }
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        AdLauncherActivity tapped = Robolectric.buildActivity(AdLauncherActivity.class).setup().get();
        SystemClock.sleep(1000); // taps that follow each other too fast are ignored
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tapped.findViewById(R.id.ad).performClick();
        idle();
        Intent back = nextStarted(); // the launcher hands over to MainActivity ...
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(-1, back.getIntExtra("index", -1));
        Intent tab = nextStarted(); // ... after running the ad's instruction: module message 601 to "home", quotation tab
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(1, tab.getIntExtra("index", -1));
        assertEquals(2, tab.getIntExtra("new_intent_purpose", 0));
        assertTrue(tapped.isFinishing());
    }

    @Test
    public void turningTheScreenDuringTheCountdownStillEndsOnTheMainScreen() throws Exception {
        downloadedAd();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        ActivityController<AdLauncherActivity> launcher = Robolectric.buildActivity(AdLauncherActivity.class).setup();
        idle();
        launcher.recreate(); // the splash of the turned screen counts down again; the first one's countdown must end
        Intent main = null;
        for (int i = 0; i < 60 && main == null; i++) {
            idle();
            Thread.sleep(100);
            main = nextStarted();
        }
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());
    }
}
