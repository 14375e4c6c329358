/*
 * Resets the download singleton and starts the stub servers, then builds MainActivity, whose
 * start-up version check is answered by the stub. The test waits with idleUntil for a
 * NewVersionDialog and checks its version and content texts. It then clicks upgrade and waits
 * until the activity starts something for a result. That intent must view a non-empty downloaded
 * file as an Android package archive, with request code 257.
 */
package com.caldalor.gcs.app.upgrade;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.android.thinkive.framework.download.DownloadManager;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.widget.dialogs.NewVersionDialog;
import com.caldalor.gcs.main.activities.MainActivity;
import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper.Condition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

/** MainActivity checks for a new version (fn 783900), shows the dialog, downloads and installs the APK. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

    @Before
    public void setUp() throws Exception {
        // The download singleton keeps the Application (and files folder) of an earlier test in this JVM.
        Field instance = DownloadManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // The field is static, so the target is null. The next DownloadManager lookup then builds
        // an instance with this test's Application.
        instance.set(null, null);
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    public void newVersionDialogDownloadsAndStartsTheInstaller() throws Exception {
        // Granted before the activity is built, so any check for storage write permission during
        // the upgrade already passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version check answers asynchronously, so the condition is checked again while the
        // main looper is idled until the dialog is the latest one.
        idleUntil(new Condition() {
            public boolean holds() {
                return ShadowDialog.getLatestDialog() instanceof NewVersionDialog;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This repeats the wait's condition, so if the wait gave up, the test fails here with the
        // dialog's description instead of a cast error below.
        assertTrue(String.valueOf(dialog), dialog instanceof NewVersionDialog);
        // The expected text is formatted from the string resources, so the check does not depend
        // on the wording and only the inserted values come from the stub reply.
        assertEquals(main.getString(R.string.new_version_latest_version, "1.0.0"),
                ((TextView) dialog.findViewById(R.id.latest_version)).getText().toString());
        assertEquals(main.getString(R.string.new_version_upgrade_content, "本地测试版本"),
                ((TextView) dialog.findViewById(R.id.upgrade_content)).getText().toString());

        dialog.findViewById(R.id.upgrade_right_now).performClick();
        final ShadowActivity shadowMain = shadowOf(main);
        // The download runs asynchronously after the click, so the test waits until an activity
        // has been started for a result; peek leaves that entry in place for the get below.
        idleUntil(new Condition() {
            public boolean holds() {
                return shadowMain.peekNextStartedActivityForResult() != null;
            }
        });
        ShadowActivity.IntentForResult install = shadowMain.getNextStartedActivityForResult();
        assertNotNull(install);
        assertEquals(257, install.requestCode);
        assertEquals(Intent.ACTION_VIEW, install.intent.getAction());
        assertEquals("application/vnd.android.package-archive", install.intent.getType());
        // The intent's data is a file URI pointing at the downloaded APK, and a length above zero
        // shows the download wrote data.
        assertTrue(new File(install.intent.getData().getPath()).length() > 0);
    }
}
