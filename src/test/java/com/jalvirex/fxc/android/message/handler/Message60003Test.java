/*
 * Tests the 60003 bridge message of the open-account H5 page. openAccountPage starts the H5
 * activity on the open module, drains the main looper and returns the page's web view, and the
 * other open-account tests reuse it as their entry point. The test makes a fresh RSA key pair and
 * sends the public half as Base64 along with the random. The reply must echo the random in r and
 * carry it RSA-encrypted in code, which only the private half can decrypt. A request whose key is
 * the plain text k1 and that has no userId gets -6000303.
 */
package com.jalvirex.fxc.android.message.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;

import com.android.thinkive.framework.view.MyWebView;
import com.caldalor.gcs.common.activities.CommonH5FragmentActivity;
import com.caldalor.gcs.trade.TradeModuleTest;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The open-account page asks the native side for a certificate request (60003) with its random RSA-encrypted for the server. */
@RunWith(RobolectricTestRunner.class)
public class Message60003Test {

    public static MyWebView openAccountPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonH5FragmentActivity.class);
        intent.putExtra("module_name", "open");
        intent.putExtra("url", "www/m/index.html?channel=2");
        CommonH5FragmentActivity h5 = Robolectric.buildActivity(CommonH5FragmentActivity.class, intent).setup().get();
        // Runs the tasks that setup posted to the main looper, so the activity's view tree is
        // complete before it is searched for the web view.
        shadowOf(Looper.getMainLooper()).idle();
        return TradeModuleTest.findWebView((ViewGroup) h5.getWindow().getDecorView());
    }

    @Test
    public void pageGetsItsRandomEncryptedWithTheServerKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // With a 1024-bit key, PKCS#1 padding allows up to 128 - 11 = 117 bytes of plaintext, far
        // more than the eight-character random.
        generator.initialize(1024);
        KeyPair serverKey = generator.generateKeyPair();
        MyWebView web = openAccountPage();
        // getEncoded gives the public key as X.509 bytes, and Base64 without line breaks keeps it
        // inside one JSON string value.
        JSONObject reply = new JSONObject(web.onH5Message("{\"funcNo\":\"60003\",\"rodam\":\"83920175\",\"key\":\""
                + Base64.encodeToString(serverKey.getPublic().getEncoded(), Base64.NO_WRAP) + "\",\"userId\":\"u10001\"}"));
        // The bridge reports success with error_no "1", and results is an array whose first object
        // holds the answer.
        assertEquals("1", reply.getString("error_no"));
        JSONObject result = reply.getJSONArray("results").getJSONObject(0);
        assertEquals("83920175", result.getString("r"));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, serverKey.getPrivate());
        // Decrypting code with the private key under the same padding and reading it as UTF-8 must
        // give back the random, which proves it was encrypted with the public key that was sent.
        assertEquals("83920175", new String(cipher.doFinal(Base64.decode(result.getString("code"), Base64.DEFAULT)), "UTF-8"));
        // the certificate component needs a LICENSE in the system config, which is not shipped: no P10 request
        assertFalse(result.has("pkcs10"));

        reply = new JSONObject(web.onH5Message("{\"funcNo\":\"60003\",\"rodam\":\"1\",\"key\":\"k1\"}"));
        assertEquals("-6000303", reply.getString("error_no"));
    }
}
