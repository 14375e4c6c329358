/*
 * Follows an ID-card photo request from an H5 page through the native screens. A trade-module
 * CommonH5FragmentActivity is built on a business-hall URL, and its web view gets 50100 and then
 * 50606, which is acknowledged at once and starts OpenImageActivity. That activity starts
 * IdCardCaptureActivity for Side.AVATAR. A RESULT_OK result with a saved file path is then fed
 * back, and the test checks that the page receives 50607 naming that file and the request's
 * target, and that OpenImageActivity finishes.
 */
package com.caldalor.gcs.common.messagehandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.thinkive.framework.view.MyWebView;
import com.caldalor.gcs.common.activities.CommonH5FragmentActivity;
import com.caldalor.gcs.common.activities.OpenImageActivity;
import com.caldalor.gcs.handheldbusinesshall.idcardcapture.IdCardCaptureActivity;
import com.caldalor.gcs.handheldbusinesshall.idcardcapture.Side;
import com.caldalor.gcs.trade.TradeModuleTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A business-hall page asks for an ID-card photo (50606); the framed capture's file goes back to the page as 50607. */
@RunWith(RobolectricTestRunner.class)
public class Message50606Test {

    @Test
    public void idCardCaptureAnswersThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Camera and storage permissions are granted up front so the capture path does not stop at
        // a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent pageIntent = new Intent(app, CommonH5FragmentActivity.class);
        pageIntent.putExtra("module_name", "trade");
        pageIntent.putExtra("url", "www/m_tf/trade/views/biz/index.html?from=app");
        CommonH5FragmentActivity page = Robolectric.buildActivity(CommonH5FragmentActivity.class, pageIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MyWebView web = TradeModuleTest.findWebView((ViewGroup) page.getWindow().getDecorView());
        web.onH5Message("{\"funcNo\":\"50100\"}");
        // Clears the activities started while the page opened, so the next started activity read
        // below is the one 50606 launches.
        shadowOf(app).clearNextStartedActivities();

        // With mode 2, type 1 and target "idFront" the capture is started for Side.AVATAR, and the
        // target comes back unchanged in the 50607 message.
        JSONObject reply = new JSONObject(web.onH5Message(
                "{\"funcNo\":\"50606\",\"params\":{\"mode\":2,\"type\":1,\"target\":\"idFront\",\"param\":\"p1\"}}"));
        // The synchronous reply only acknowledges the request; the photo reaches the page later as
        // a separate message.
        assertEquals("1", reply.getString("error_no"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(OpenImageActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<OpenImageActivity> controller = Robolectric.buildActivity(OpenImageActivity.class, open).setup();
        // Setting up OpenImageActivity with the intent from 50606 makes it start the capture
        // activity straight away.
        Intent capture = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(IdCardCaptureActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals(Side.AVATAR, capture.getSerializableExtra("side"));
        Activity camera = Robolectric.buildActivity(IdCardCaptureActivity.class, capture).setup().get();
        // After setup the capture activity is still open, so it did not finish itself on start.
        assertTrue(!camera.isFinishing());

        // The result is delivered to OpenImageActivity directly instead of running the camera;
        // saved_file_path is the extra carrying the photo's path.
        shadowOf(controller.get()).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("saved_file_path", "/sdcard/h5/idFront.jpg"));
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:callMessage("));
        JSONObject back = new JSONObject(js.substring("javascript:callMessage(".length(), js.length() - 1));
        assertEquals("50607", back.getString("funcNo"));
        assertEquals("/sdcard/h5/idFront.jpg", back.getString("url"));
        assertEquals("idFront", back.getString("target"));
        assertTrue(controller.get().isFinishing());
    }
}
