package com.jalvirex.fxc.mobile.account.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.android.thinkive.framework.view.MyWebView;
import com.caldalor.gcs.stubservers.StubServers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J57: the open-account page asks for a head shot from the album (60014) and gets the upload's result (60050). */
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
        assertEquals("1", new JSONObject(web.onH5Message("{\"funcNo\":\"60014\",\"userId\":\"u10001\",\"imgType\":\"3\","
                + "\"action\":\"phone\",\"url\":\"" + IdentityPhotoActivityTest.URL + "\",\"moduleName\":\"open\"}")).getString("error_no"));
        Activity activity = IdentityPhotoActivityTest.started();
        assertEquals(HeadShotActivity.class, activity.getClass());
        IdentityPhotoActivityTest.pickFromAlbum(activity);

        JSONObject result = IdentityPhotoActivityTest.pageMessage(web, "filepath");
        assertEquals("60050", result.getString("funcNo"));
        assertFalse(result.getString("filepath").isEmpty());
        assertTrue(result.getString("base64").startsWith("data:image/jpg;base64,"));
    }
}
