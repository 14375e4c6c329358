/*
 * Runs EarlyWarnActivity against the stub servers for stock 600000 on market SH, with an
 * activation suid stored in preferences before each test. open() builds the form from an intent
 * carrying name, code, market and type. It then idles until the current price reads 8.80 and the
 * progress dialog has closed, so each opening reflects what the server holds. The test sets a rise
 * alert, reopens the form to find it filled in and switched on, switches it off and submits, then
 * reopens to find it empty.
 */
package com.jalvirex.android.quotation.activities;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper.Condition;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.util.OptionalStockManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A price alert set on the form is kept by the server (740090/740006), shown again, and cleared. */
@RunWith(RobolectricTestRunner.class)
public class EarlyWarnActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        // The suid is stored before any activity is built, so every request in the test can see
        // it.
        PreferencesUtil.putString(RuntimeEnvironment.getApplication(), "KEY_ACTIVATE_SUID", "T6WARN");
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /** The "querying" / "submitting" progress dialog closes when the alert request answers. */
    private static void awaitDialogGone() throws Exception {
        // Only the latest dialog is checked, so this waits for the progress dialog just when it is
        // the most recent one opened.
        idleUntil(new Condition() {
            public boolean holds() {
                return ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    private static EarlyWarnActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EarlyWarnActivity.class)
                .putExtra("stockName", "浦发银行").putExtra("stockCode", "600000")
                .putExtra("stockMarket", "SH").putExtra("type", "0");
        final EarlyWarnActivity activity = Robolectric.buildActivity(EarlyWarnActivity.class, intent).setup().get();
        // 8.80 is the price the stub serves for this stock; seeing it shows the quote request has
        // answered.
        idleUntil(new Condition() {
            public boolean holds() {
                return "8.80".equals(((TextView) activity.findViewById(R.id.tv_now_price)).getText().toString());
            }
        });
        awaitDialogGone();
        return activity;
    }

    @Test
    public void priceAlertIsSetShownAgainAndCleared() throws Exception {
        EarlyWarnActivity form = open();
        assertEquals("8.80", ((TextView) form.findViewById(R.id.tv_now_price)).getText().toString());
        assertEquals("", ((EditText) form.findViewById(R.id.et_price_rise)).getText().toString());
        ((EditText) form.findViewById(R.id.et_price_rise)).setText("9.5");
        ((CompoundButton) form.findViewById(R.id.tog_price_rise)).setChecked(true);
        form.findViewById(R.id.tv_submit).performClick();
        // The submit is awaited through the watchlist, which the alert request also updates.
        idleUntil(new Condition() {
            public boolean holds() {
                return OptionalStockManager.getInstance().isAddOptional("", "SH", "600000");
            }
        });
        // a set alert also puts the stock on the watchlist
        assertTrue(OptionalStockManager.getInstance().isAddOptional("", "SH", "600000"));

        EarlyWarnActivity again = open();
        // The entered "9.5" comes back with two decimals, as "9.50".
        assertEquals("9.50", ((EditText) again.findViewById(R.id.et_price_rise)).getText().toString());
        assertTrue(((CompoundButton) again.findViewById(R.id.tog_price_rise)).isChecked());

        ((CompoundButton) again.findViewById(R.id.tog_price_rise)).setChecked(false);
        again.findViewById(R.id.tv_submit).performClick();
        // Waiting for the dialog to close makes sure the clearing submit has answered before the
        // form is reopened.
        awaitDialogGone();
        EarlyWarnActivity cleared = open();
        assertEquals("", ((EditText) cleared.findViewById(R.id.et_price_rise)).getText().toString());
    }
}
