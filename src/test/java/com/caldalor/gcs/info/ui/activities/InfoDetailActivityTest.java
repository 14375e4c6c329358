/*
 * Exercises the article screen with stub server responses: each test builds it from an intent
 * carrying id, name and browse count extras and then polls until a chosen view becomes visible.
 * Successful loads fill title, body, source and a browse count. Ticking the font box scales the
 * body text, and the choice carries over to the next article opened. An id the server does not
 * know shows the retry holder and hides the body. A final test recreates the screen and checks
 * that back still finishes it.
 */
package com.caldalor.gcs.info.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.stubservers.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The article screen loads fn 200052 for its id, keeps the font-size choice; an unknown id shows the retry view. */
@RunWith(RobolectricTestRunner.class)
public class InfoDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /**
     * Polls for up to 10 seconds: each pass runs pending main-thread work, stops once the view
     * with id waitFor exists and is VISIBLE, and otherwise sleeps 50 ms. On timeout it still
     * returns the activity, so the asserts report what was on screen.
     */
    private static InfoDetailActivity open(String id, final int waitFor) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoDetailActivity.class)
                .putExtra("id", id).putExtra("name", "沪深").putExtra("browsenum", "137");
        InfoDetailActivity activity = Robolectric.buildActivity(InfoDetailActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10000;
        do {
            // Server responses are handled off the main thread and post their UI updates back;
            // idling runs those posted updates.
            shadowOf(Looper.getMainLooper()).idle();
            View v = activity.findViewById(waitFor);
            if (v != null && v.getVisibility() == View.VISIBLE) {
                break;
            }
            // Real sleep, giving the background request thread time to deliver before the next
            // idle.
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return activity;
    }

    private static String text(InfoDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void articleTextTitleAndSourceComeFromTheServer() throws Exception {
        InfoDetailActivity activity = open("10004", R.id.tv_article_content);
        assertEquals("沪深资讯", text(activity, R.id.tv_title_info_detail));
        assertEquals("海康威视获机构调研", text(activity, R.id.tv_article_title));
        assertEquals("海康威视近日接待多家机构调研，交流内容集中在智能物联业务。", text(activity, R.id.tv_article_content));
        // Builds the expected text with the same format resource the screen uses, so only the
        // inserted source name is under test.
        assertEquals(activity.getString(R.string.info_detail_source, "本地资讯"), text(activity, R.id.tv_article_media));
        // the server counts 211 reads of 10004; this visit adds one
        assertEquals(activity.getString(R.string.info_detail_browse_times, 212), text(activity, R.id.tv_article_browsenum));
    }

    @Test
    public void largeFontChoiceIsKeptForTheNextArticle() throws Exception {
        InfoDetailActivity first = open("10004", R.id.tv_article_content);
        TextView content = (TextView) first.findViewById(R.id.tv_article_content);
        // Size before the tap is the small setting; the tap is expected to raise it by the ratio
        // 20/17, e.g. 17 px becomes 20 px.
        float small = content.getTextSize();
        ((CheckBox) first.findViewById(R.id.cb_text_size_control)).performClick();
        assertEquals(small * 20 / 17, content.getTextSize(), 0.01f);

        // A new screen for another id must start with the box ticked and the large size, so the
        // choice outlives the first screen.
        InfoDetailActivity next = open("10003", R.id.tv_article_content);
        assertTrue(((CheckBox) next.findViewById(R.id.cb_text_size_control)).isChecked());
        assertEquals(small * 20 / 17, ((TextView) next.findViewById(R.id.tv_article_content)).getTextSize(), 0.01f);
    }

    @Test
    public void unknownArticleShowsTheRetryView() throws Exception {
        // Waits on the retry holder instead of the body, since the body is expected to stay hidden
        // for this id.
        InfoDetailActivity activity = open("99999", R.id.invalid_network_holder);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.invalid_network_holder).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_article_content).getVisibility());
    }

    @Test
    public void backAfterTheScreenIsRecreatedClosesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoDetailActivity.class)
                .putExtra("id", "10004").putExtra("name", "沪深").putExtra("browsenum", "137");
        // Built without the polling helper; explicit idles around recreate let queued work from
        // the first instance run before and after it is replaced.
        ActivityController<InfoDetailActivity> controller = Robolectric.buildActivity(InfoDetailActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        InfoDetailActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Back is pressed on the recreated instance returned by recreate(), not on the one built
        // first.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
