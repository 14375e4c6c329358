/*
 * Starts TfFmActivity against StubServers and checks the programme list and playback through
 * Robolectric's ShadowMediaPlayer. setUp registers media info for the first programme's URL, which
 * the shadow player needs before it can prepare that data source. The tests read the private
 * mediaPlayer field by reflection. One checks that the player is playing that URL; the other
 * raises an error on the player and checks that a different player is playing.
 */
package com.caldalor.gcs.info.tffm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.stubservers.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The FM screen lists the fn 677114 programmes, newest first, and plays the first one's encoded URL. */
@RunWith(RobolectricTestRunner.class)
public class TfFmActivityTest {

    /**
     * Kept percent-encoded: the player's data source must equal this exact string, not a decoded
     * form.
     */
    private static final String FIRST_URL = "http://127.0.0.1:9104/fm/%E6%94%B6%E8%AF%84.mp3";

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        // Declares a 420000 ms duration and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FIRST_URL), new ShadowMediaPlayer.MediaInfo(420000, 0));
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    public void programmesListedNewestFirstAndFirstOnePlays() throws Exception {
        TfFmActivity activity = Robolectric.buildActivity(TfFmActivity.class).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.tffm_radio_title);
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s, polling every 50 ms, for the header title to be filled from the list.
        while (title.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("收评：银行领涨", title.getText().toString());
        assertEquals("主播乙", ((TextView) activity.findViewById(R.id.tffm_radio_second_title)).getText().toString());
        // The loading indicator is INVISIBLE once the list has loaded.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tffm_loading_state).getVisibility());

        ListView list = (ListView) activity.findViewById(R.id.tffm_list_fmlist);
        assertEquals(2, list.getAdapter().getCount());
        // Reads the second programme by building its row view with a null convertView.
        assertEquals("早盘策略", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.tffm_adapter_title)).getText().toString());

        // One more idle lets the posted preparation and start run before the player is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        assertEquals(DataSource.toDataSource(FIRST_URL), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }

    @Test
    public void afterOnePlaybackErrorTheRetriedProgrammePlays() throws Exception {
        TfFmActivity activity = Robolectric.buildActivity(TfFmActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        MediaPlayer first = null;
        // The field stays null until the activity creates its player, so this waits for it up to
        // the same 10-second deadline.
        while (first == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            first = ReflectionHelpers.getField(activity, "mediaPlayer");
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Raises MEDIA_ERROR_UNKNOWN on the first player as though playback had failed.
        shadowOf(first).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        shadowOf(Looper.getMainLooper()).idle();

        MediaPlayer retried = ReflectionHelpers.getField(activity, "mediaPlayer");
        // The field must now hold a new player, not the one that failed.
        assertNotSame(first, retried);
        assertTrue(retried.isPlaying());
    }
}
