/*
 * Tests the single-way video recording screen. The first test sends 60006 from the open-account
 * page and checks that leaving out longestTime is refused. With the full request it checks that
 * SingleWayVideoActivity starts and shows the page's tips, a record label, and a progress bar
 * whose maximum is the longest time. The other two tests build the screen directly through
 * openRecordingScreen with a 5 to 30 s transformer. One drives the timer task 30 times in playback
 * mode, and the other presses record and reads the recorder's audio bit rate by reflection.
 */
package com.jalvirex.fxc.mobile.video.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.thinkive.framework.view.MyWebView;
import com.jalvirex.fxc.android.common.Constant;
import com.jalvirex.fxc.android.message.handler.Message60003Test;
import com.jalvirex.fxc.mobile.account.R;
import com.jalvirex.fxc.mobile.account.entity.IntentTransformer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The open-account page asks for a self-recorded video (60006); the recording screen shows the page's script and time limit. */
@RunWith(RobolectricTestRunner.class)
public class SingleWayVideoActivityTest {

    @Test
    public void pageOpensTheRecordingScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MyWebView web = Message60003Test.openAccountPage();
        shadowOf(app).clearNextStartedActivities();
        String request = "{\"funcNo\":\"60006\",\"userName\":\"张三\",\"userId\":\"u10001\",\"shortestTime\":\"5\","
                + "\"url\":\"http://127.0.0.1/servlet/json\",\"moduleName\":\"open\",\"videoTips\":\"请朗读：本人自愿开立证券账户\"";
        // Without longestTime the request is refused with -6000604, and adding 30 makes it valid.
        assertEquals("-6000604", new JSONObject(web.onH5Message(request + "}")).getString("error_no"));
        assertEquals("1", new JSONObject(web.onH5Message(request + ",\"longestTime\":\"30\"}")).getString("error_no"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleWayVideoActivity.class.getName(), intent.getComponent().getClassName());

        SingleWayVideoActivity activity = Robolectric.buildActivity(SingleWayVideoActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("请朗读：本人自愿开立证券账户", ((TextView) activity.findViewById(R.id.fxc_kh_single_video_notice_text)).getText().toString());
        assertEquals("录制", ((TextView) activity.findViewById(R.id.fxc_kh_single_video_record)).getText().toString());
        // The progress bar's maximum is longestTime in seconds, which is 30 here.
        assertEquals(30, ((ProgressBar) activity.findViewById(R.id.fxc_kh_single_video_progressBar)).getMax());
    }

    @Test
    public void playingBackAFullLengthVideoKeepsPlaying() {
        SingleWayVideoActivity activity = openRecordingScreen();
        View playLayout = activity.findViewById(R.id.fxc_kh_single_video_play_lay);
        // playback of a 30 s recording: playVideo hides the play button and reuses the recording timer
        playLayout.setVisibility(View.GONE);
        // The flag is set directly instead of starting real playback, so each timer tick counts
        // playback time.
        activity.playVideoFlag = 1;
        SingleWayVideoActivity.RecordTimerTask tick = activity.new RecordTimerTask();
        // Thirty ticks reach the 30 s longest time exactly. At that edge the time label must read
        // 00:30 while the play layout stays hidden.
        for (int i = 0; i < 30; i++) {
            tick.run();
        }
        // Drains anything the ticks posted to the main looper before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:30", ((TextView) activity.findViewById(R.id.fxc_kh_single_video__record_time)).getText().toString());
        assertEquals(View.GONE, playLayout.getVisibility());
    }

    @Test
    public void recordingEncodesAudioAtFortyEightKilobitsPerSecond() throws Exception {
        SingleWayVideoActivity activity = openRecordingScreen();
        // Pressing record sets up the MediaRecorder, and the screen must not finish along the way.
        activity.findViewById(R.id.fxc_kh_single_video_record).performClick();
        assertFalse(activity.isFinishing());
        // mMediaRecorder is private, so reflection reads it, and the Robolectric shadow reports
        // the bit rate the recorder was given.
        Field recorder = SingleWayVideoActivity.class.getDeclaredField("mMediaRecorder");
        recorder.setAccessible(true);
        // the recorder takes the rate in bits per second
        assertEquals(48000, shadowOf((MediaRecorder) recorder.get(activity)).getAudioEncodingBitRate());
    }

    /** The recording screen for a 5 to 30 s video, with camera and microphone granted. */
    private static SingleWayVideoActivity openRecordingScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        IntentTransformer transformer = new IntentTransformer();
        transformer.setShortestTime("5");
        transformer.setLongestTime("30");
        // Only the two time limits are set. The transformer travels as the
        // Constant.INTENT_TRANS_PARAMS extra, the same extra the witness test reads from a
        // handler-started intent.
        Intent intent = new Intent(app, SingleWayVideoActivity.class).putExtra(Constant.INTENT_TRANS_PARAMS, transformer);
        return Robolectric.buildActivity(SingleWayVideoActivity.class, intent).setup().get();
    }
}
