/*
 * Sends numbered AppMessages with no target through MessageManager and reads the JSON replies its
 * built-in handlers give. The queries cover version, app name, device model, phone operator, a
 * station string and the address in use. send only parses the reply, while first also requires
 * code "1" and returns the first result object. The operator is set on the shadow of the
 * TelephonyManager from MessageManager's own context before any query.
 */
package com.android.thinkive.framework.message.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An H5 page asks for device and app facts through MessageManager and gets JSON answers. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoMessageTest {

    private JSONObject send(int msgId, String content) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String reply = MessageManager.getInstance(app).sendMessage(new AppMessage(msgId, new JSONObject(content)));
        return new JSONObject(reply);
    }

    private JSONObject first(int msgId, String content) throws Exception {
        JSONObject reply = send(msgId, content);
        assertEquals("1", reply.getString("error_no"));
        return reply.getJSONArray("results").getJSONObject(0);
    }

    @Test
    public void h5PageReadsDeviceAndAppInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the handlers read the context MessageManager was made with (the first Application of this JVM)
        Context context = MessageManager.getInstance(app).getContext();
        // The phone operator asserted for 50031 depends on this value, so it must be set before
        // that query.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");

        // 50010 answers version and versionSn in one result object.
        JSONObject version = first(50010, "{}");
        assertEquals("1.0.0", version.getString("version"));
        assertEquals("1", version.getString("versionSn"));
        assertEquals("GCS", first(50011, "{}").getString("appName"));
        assertEquals(Build.MODEL, first(50020, "{}").getString("deviceType"));
        assertEquals("中国联通", first(50031, "{}").getString("phoneOperator"));
        // Only a middle fragment and the ending of the station string are fixed by the test.
        String station = first(50027, "{}").getString("value");
        assertTrue(station, station.contains("-1.0.0-hddinfo-") && station.endsWith("-udid-8-android"));

        // 60203 takes a urlname and answers with a plain string in results rather than an object,
        // so it goes through send instead of first.
        JSONObject address = send(60203, "{\"urlname\":\"HQ_URL_SOCKET\"}");
        // the address in use: the first configured one, or the next once the start-up routing has run
        String url = address.getJSONArray("results").getString(0);
        assertTrue(url, url.equals("127.0.0.1:9101") || url.equals("localhost:9101"));
    }
}
