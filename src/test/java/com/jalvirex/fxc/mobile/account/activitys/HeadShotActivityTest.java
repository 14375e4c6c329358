/*
 * Tests the head-shot flow of the open-account page against the stub servers, with the camera
 * permission granted. The success path sends 60014 with the stub upload URL, builds the started
 * HeadShotActivity and answers its album request. It then waits for a 60050 callMessage that
 * carries a non-empty file path and a JPEG data URI. The failure path points the upload at a port
 * with no listener, feeds a JPEG straight into the camera callback, presses submit, and waits for
 * the take-photo control to show again.
 */
package com.jalvirex.fxc.mobile.account.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.android.thinkive.framework.view.MyWebView;
import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper;
import com.jalvirex.fxc.mobile.account.R;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The open-account page asks for a head shot from the album (60014) and gets the upload's result (60050). */
@RunWith(RobolectricTestRunner.class)
public class HeadShotActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    public void headShotIsUploaded() throws Exception {
        MyWebView web = IdentityPhotoActivityTest.loadedPage();
        // error_no 1 only means the request was accepted; the upload's outcome reaches the page
        // later as a separate message.
        assertEquals("1", new JSONObject(web.onH5Message("{\"funcNo\":\"60014\",\"userId\":\"u10001\",\"imgType\":\"3\","
                + "\"action\":\"phone\",\"url\":\"" + IdentityPhotoActivityTest.URL + "\",\"moduleName\":\"open\"}")).getString("error_no"));
        Activity activity = IdentityPhotoActivityTest.started();
        assertEquals(HeadShotActivity.class, activity.getClass());
        IdentityPhotoActivityTest.pickFromAlbum(activity);

        // Waits for a callMessage that contains filepath, which is the upload's answer.
        JSONObject result = IdentityPhotoActivityTest.pageMessage(web, "filepath");
        assertEquals("60050", result.getString("funcNo"));
        assertFalse(result.getString("filepath").isEmpty());
        // The image comes back inline, as a Base64 data URI of JPEG type.
        assertTrue(result.getString("base64").startsWith("data:image/jpg;base64,"));
    }

    @Test
    public void aFailedUploadGivesTheControlsBack() throws Exception {
        MyWebView web = IdentityPhotoActivityTest.loadedPage();
        // nothing listens on the page's upload address
        web.onH5Message("{\"funcNo\":\"60014\",\"userId\":\"u10001\",\"imgType\":\"3\","
                + "\"url\":\"http://127.0.0.1:9/servlet/json\",\"moduleName\":\"open\"}");
        // The cast holds because a 60014 message starts HeadShotActivity, as the first test
        // asserts.
        HeadShotActivity activity = (HeadShotActivity) IdentityPhotoActivityTest.started();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 640 by 480 bitmap is compressed to JPEG at quality 90 and handed to the same callback
        // the camera delivers frames to.
        Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        activity.onMyJpegCallback(jpeg.toByteArray(), null);
        // Lets the callback's UI updates land before submit is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.fxc_kh_face_verify_submit_photo).performClick();
        final View take = activity.findViewById(R.id.fxc_kh_face_verify_take_photo);
        // The failed upload is handled asynchronously, and handling it shows the take-photo
        // control again, which is what this waits for.
        MainLooper.idleUntil(() -> take.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, take.getVisibility());
    }
}
