/*
 * Sends AppMessages through MessageManager's sendMessage and checks their native effects. 50108
 * with flag "0" hides the main activity's navigation tab bar and flag "1" shows it again, 50612
 * shows a toast with the given text, and 50114 finishes the topmost activity. Each effect comes
 * after the synchronous reply, so every step waits with idleUntil for its condition before
 * asserting. StubServers are started before each test and stopped after it.
 */
package com.caldalor.gcs.common.messagehandler;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.caldalor.gcs.R;
import com.caldalor.gcs.main.activities.MainActivity;
import com.caldalor.gcs.me.aboutus.AboutUsActivity;
import com.caldalor.gcs.stubservers.StubServers;

import com.caldalor.gcs.tools.MainLooper.Condition;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** H5 pages drive native UI (tab bar, toast, closing the top page) through AppMessages. */
@RunWith(RobolectricTestRunner.class)
public class NativeUiMessageTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /**
     * Wraps the content in an AppMessage with the given id and parses the string reply as JSON;
     * content that is not valid JSON makes the JSONObject constructor throw.
     */
    private JSONObject send(int msgId, String content) throws Exception {
        String reply = MessageManager.getInstance(RuntimeEnvironment.getApplication())
                .sendMessage(new AppMessage(msgId, new JSONObject(content)));
        return new JSONObject(reply);
    }

    @Test
    public void h5HidesTabBarShowsToastAndClosesTopPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_fragments_container)).setCurrentItem(2);
        final View tabBar = main.findViewById(R.id.navigation_tab_bar);

        // error_no "1" only acknowledges the message; the tab bar changes afterwards, hence the
        // wait on its visibility.
        assertEquals("1", send(50108, "{\"flag\":\"0\"}").getString("error_no"));
        idleUntil(new Condition() {
            public boolean holds() {
                return tabBar.getVisibility() == View.GONE;
            }
        });
        // The assert restates the awaited condition so the test fails here if it still does not
        // hold after the wait.
        assertEquals(View.GONE, tabBar.getVisibility());
        send(50108, "{\"flag\":\"1\"}");
        idleUntil(new Condition() {
            public boolean holds() {
                return tabBar.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, tabBar.getVisibility());

        // The toast text is read from the R.id.toast_message view inside the toast's own view.
        send(50612, "{\"params\":{\"text\":\"委托已提交\",\"isLengthLong\":0}}");
        idleUntil(new Condition() {
            public boolean holds() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message);
        assertEquals("委托已提交", toast.getText().toString());

        // AboutUsActivity is built last so it is the top page when 50114 arrives, and it is this
        // page, not the main activity, that must finish.
        final Activity page = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        send(50114, "{}");
        idleUntil(new Condition() {
            public boolean holds() {
                return page.isFinishing();
            }
        });
        assertTrue(page.isFinishing());
    }
}
