/*
 * Checks the shake-to-draw screen against stub servers that are started before each test and
 * stopped after it. A fake accelerometer is registered with the shadow SensorManager, and one
 * strong reading is pushed to its listeners. The card opens asynchronously, so each test polls,
 * sleeping and idling the main looper, until NewsShareDetailActivity is started. One test checks
 * the shake still works after a pause and resume. The other checks the card's extras and that the
 * detail screen built from that intent shows them, along with the first new share in its view
 * pager.
 */
package com.caldalor.gcs.trade.newstockdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.info.ui.activities.NewsShareDetailActivity;
import com.caldalor.gcs.stubservers.StubServers;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shaking the phone draws today's new-share card (fn 677124) and opens it; the card shows the
 * date, the suitable / unsuitable lists and today's new shares (fn 301535 on the trade server).
 */
@RunWith(RobolectricTestRunner.class)
public class NewStockDrawActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws if the id is missing or the view is not a TextView, which fails the test at that
     * point.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void shakeStillDrawsAfterThePageIsPausedAndResumed() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Added before the activity is built, so that getDefaultSensor below finds an
        // accelerometer.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The pause and resume are the point of this test: the shake is sent only after the
        // activity has gone through both.
        Robolectric.buildActivity(NewStockDrawActivity.class).setup().pause().resume();
        idle();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{2f, 25f, 9.8f}).build());
        Intent card = null;
        // Up to 100 tries at 100 ms, about ten seconds, idling the looper each time so posted work
        // runs; if nothing starts, card stays null and the assertion fails.
        for (int i = 0; i < 100 && card == null; i++) {
            Thread.sleep(100);
            idle();
            card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(card);
        assertEquals(NewsShareDetailActivity.class.getName(), card.getComponent().getClassName());
    }

    @Test
    public void shakeDrawsTodaysCardWithItsNewShares() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        NewStockDrawActivity draw = Robolectric.buildActivity(NewStockDrawActivity.class).setup().get();
        idle();
        assertEquals("摇一摇，抽新股签", text(draw, R.id.tv_news_shares_hint));

        SensorEvent shake = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                new float[]{2f, 25f, 9.8f}).build();
        shadowOf(sensors).sendSensorEventToListeners(shake);
        Intent card = null;
        for (int i = 0; i < 100 && card == null; i++) {
            Thread.sleep(100);
            idle();
            card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(NewsShareDetailActivity.class.getName(), card.getComponent().getClassName());
        // The draw screen is expected to finish itself once it has opened the card.
        assertTrue(draw.isFinishing());
        // Locale.US keeps the digits ASCII, so in yyyy-MM-dd the year is at 0–4, the month at 5–7
        // and the day from 8, as the substrings below assume.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertEquals(today, card.getStringExtra("gregorian_calendar"));
        JSONArray suitable = new JSONArray(card.getStringExtra("suitable"));
        JSONArray unsuitable = new JSONArray(card.getStringExtra("not_suitable"));

        NewsShareDetailActivity detail = Robolectric.buildActivity(NewsShareDetailActivity.class, card).setup().get();
        assertEquals(today.substring(8), text(detail, R.id.date_day));
        assertEquals(today.substring(0, 4) + "年" + today.substring(5, 7) + "月", text(detail, R.id.date_include_year_month));
        // The view whose id is gregorian_calendar is expected to show the lunar_calendar extra.
        assertEquals(card.getStringExtra("lunar_calendar"), text(detail, R.id.gregorian_calendar));
        assertEquals(suitable.getString(0), text(detail, R.id.suitable_text1));
        assertEquals(unsuitable.getString(0), text(detail, R.id.un_suitable_text1));
        assertEquals("新股签", text(detail, R.id.tv_title_info_detail));

        ViewPager stocks = (ViewPager) detail.findViewById(R.id.stockViewPager);
        // The pager's adapter is set only after the trade server answers, so it is polled the same
        // way as the card.
        for (int i = 0; i < 100 && stocks.getAdapter() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertNotNull(stocks.getAdapter());
        // Read from the pager's first child, which holds the first share in the stub's answer.
        assertEquals("示例科技", ((TextView) stocks.getChildAt(0).findViewById(R.id.new_stock_name1)).getText().toString());
    }
}
