/*
 * Tests face verification from the open-account page, with the stub servers running and the camera
 * permission granted before each test. A 60008 request that names the stub verify address starts
 * FaceVerifyActivity, and its take-photo control must be visible with its label. Answering the
 * activity's album request with a picture sends the picture on, and the page then gets a
 * callMessage with error_no 0 and face_result 1 in its first result. The helpers are shared from
 * IdentityPhotoActivityTest.
 */
package com.jalvirex.fxc.mobile.account.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.android.thinkive.framework.view.MyWebView;
import com.caldalor.gcs.stubservers.StubServers;
import com.jalvirex.fxc.mobile.account.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The open-account page asks for face verification (60008); the picture goes through FaceVerifyRequest and the verdict back to the page (60050). */
@RunWith(RobolectricTestRunner.class)
public class FaceVerifyActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        // Granted beforehand, so that the face screen is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // Each test starts the stub servers anew, so they are stopped after each one.
        StubServers.stop();
    }

    @Test
    public void pictureIsVerified() throws Exception {
        MyWebView web = IdentityPhotoActivityTest.loadedPage();
        assertEquals("1", new JSONObject(web.onH5Message("{\"funcNo\":\"60008\",\"requestParam\":\"user_id=u10001\","
                + "\"requestParamFace\":\"user_id=u10001&op_type=face\",\"requestParamVideo\":\"user_id=u10001\","
                + "\"requestParamSingle\":\"user_id=u10001\",\"action\":\"phone\",\"url\":\"http://127.0.0.1:9104/face/verify\","
                + "\"moduleName\":\"open\"}")).getString("error_no"));
        // started idles the looper and builds whichever activity the 60008 message launched, with
        // that message's intent.
        Activity activity = IdentityPhotoActivityTest.started();
        assertEquals(FaceVerifyActivity.class, activity.getClass());
        TextView take = (TextView) activity.findViewById(R.id.fxc_kh_face_verify_take_photo);
        assertEquals(View.VISIBLE, take.getVisibility());
        assertEquals("拍照", take.getText().toString());
        IdentityPhotoActivityTest.pickFromAlbum(activity);

        // The verdict arrives asynchronously after the upload, so this waits until the page's last
        // loaded URL mentions face_result.
        JSONObject verdict = IdentityPhotoActivityTest.pageMessage(web, "face_result");
        assertEquals("0", verdict.getString("error_no"));
        assertEquals("1", verdict.getJSONArray("results").getJSONObject(0).getString("face_result"));
    }
}
