/*
 * Tests the ID card photo flow and holds the helpers that the other open-account photo tests
 * share. loadedPage opens the page and marks it loaded, and started builds the activity a message
 * launched. pickFromAlbum feeds that activity a JPEG as a gallery result, and pageMessage waits
 * for the page's last callMessage and parses it. The test checks that 60013 without userId is
 * refused and that with userId the photo screen starts with the front-side notice. It then checks
 * that picking and confirming an album picture uploads it with a 60050 reply, and that 60221 with
 * the returned secret gives back a decodable JPEG.
 */
package com.jalvirex.fxc.mobile.account.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.android.thinkive.framework.view.MyWebView;
import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper;
import com.jalvirex.fxc.android.message.handler.Message60003Test;
import com.jalvirex.fxc.mobile.account.R;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The open-account page asks for the ID card's picture (60013), gets the upload's result (60050) and reads the stored photo back (60221). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: no photo stored gives no bitmap
public class IdentityPhotoActivityTest {

    /**
     * The stub servlet address used as the upload URL here and by HeadShotActivityTest; port 9104
     * is also where the face verify stub is reached.
     */
    static final String URL = "http://127.0.0.1:9104/servlet/json";

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /** The open-account page, reported loaded (50100) so that messages reach it. */
    static MyWebView loadedPage() {
        MyWebView web = Message60003Test.openAccountPage();
        web.onH5Message("{\"funcNo\":\"50100\"}");
        // Clears whatever opening the page launched, so the next getNextStartedActivity returns
        // the activity started by the test's own message.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return web;
    }

    /** Builds the activity the page's message started. */
    static Activity started() throws Exception {
        // Idles first, so that a start the message handler posted to the main looper has already
        // happened.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class is looked up from the intent's component name, and the activity is built with
        // that same intent, so its extras reach onCreate.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    /** Answers the activity's album request with a picture file, as the gallery does. */
    static void pickFromAlbum(Activity activity) throws Exception {
        Bitmap picture = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 120, 60));
        // The file goes in the activity's cache directory and is handed back as a file URI in the
        // result's data, which is where a gallery result carries it.
        File file = new File(activity.getCacheDir(), "album.jpg");
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Replies with RESULT_OK to the last startActivityForResult. The activity must already
        // have asked for a result; otherwise the next started request is null and this line fails.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
    }

    /** The page's last callMessage, once it holds the given text. */
    static JSONObject pageMessage(final MyWebView web, final String part) throws Exception {
        // Replies reach the page by loading a javascript: URL, so this keeps the main looper
        // running until the last loaded URL contains part.
        MainLooper.idleUntil(() -> shadowOf(web).getLastLoadedUrl().contains(part));
        String js = shadowOf(web).getLastLoadedUrl();
        // Strips the javascript:callMessage( prefix and the final parenthesis; for example
        // javascript:callMessage({"a":1}) gives {"a":1}.
        return new JSONObject(js.substring("javascript:callMessage(".length(), js.length() - 1));
    }

    @Test
    public void idCardPictureIsUploadedAndReadBack() throws Exception {
        MyWebView web = loadedPage();
        String request = "{\"funcNo\":\"60013\",\"imgType\":\"4\",\"isAlbum\":\"true\",\"url\":\"" + URL + "\",\"moduleName\":\"open\"";
        // The same request without userId is refused with -6001301, and with userId added it is
        // accepted with 1.
        assertEquals("-6001301", new JSONObject(web.onH5Message(request + "}")).getString("error_no"));
        assertEquals("1", new JSONObject(web.onH5Message(request + ",\"userId\":\"u10001\"}")).getString("error_no"));
        Activity activity = started();
        assertEquals("拍摄身份证头像面照片", ((TextView) activity.findViewById(R.id.fxc_kh_takephoto_tv_notice1)).getText().toString());
        // Pressing select-photo makes the activity ask for a picture for result, and pickFromAlbum
        // then answers that request.
        activity.findViewById(R.id.fxc_kh_takephoto_btn_selectphoto).performClick();
        pickFromAlbum(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing this button after the pick starts the upload whose result the page then
        // receives.
        activity.findViewById(R.id.fxc_kh_takephoto_btn_takephoto).performClick();

        JSONObject result = pageMessage(web, "60050");
        // This reply reports its status as errorNo rather than error_no, with 0 for success.
        assertEquals("0", result.getString("errorNo"));
        assertFalse(result.getString("frontFilePath").isEmpty());
        // the page asks for the photo kept under the upload's secret
        web.onH5Message("{\"funcNo\":\"60221\",\"idfrontimg_key\":\"" + result.getString("frontSecret") + "\"}");
        byte[] jpeg = Base64.decode(pageMessage(web, "front_base64").getString("front_base64"), Base64.DEFAULT);
        // decodeByteArray returns null for bytes that are not an image, so a non-null bitmap shows
        // that a real stored photo came back.
        assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
    }
}
