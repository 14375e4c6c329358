/*
 * Drives the note editor for one stock against servers that StubServers starts before each test
 * and stops after it. The test writes an activated user id and waits until the live price field
 * matches the last tick taken from StockDetailsFragmentActivityTest's data. It then types a note,
 * submits, and checks three things: the activity finishes, the local watchlist database holds the
 * note, and a newly built editor for the same stock loads it back.
 */
package com.jalvirex.android.quotation.activities;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper.Condition;
import com.jalvirex.android.quotation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import aqf.db.manager.OptionalDBManager;

/** A note written for a stock outside the watchlist adds it on the server and keeps the note with it. */
@RunWith(RobolectricTestRunner.class)
public class EditNoteActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /**
     * Puts the stock's name, code, market and type into the intent and runs the activity through
     * setup() (create, start, resume). Each call returns a new activity instance, which the second
     * half of the test relies on to prove the note is reloaded and not just still on screen.
     */
    private static EditNoteActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditNoteActivity.class)
                .putExtra("stockName", "宁德时代").putExtra("stockCode", "300750")
                .putExtra("stockMarket", "SZ").putExtra("type", "18");
        return Robolectric.buildActivity(EditNoteActivity.class, intent).setup().get();
    }

    @Test
    public void savedNoteIsStoredAndShownAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Written before the editor is built, so the id is already in preferences while the
        // activity is created and while it saves.
        PreferencesUtil.putString(context, "KEY_ACTIVATE_SUID", "880001");
        final EditNoteActivity a = open();
        final TextView price = a.findViewById(R.id.tv_now_price);
        // The expected text is the last tick price of SZ 300750 formatted to two decimals, so a
        // last tick of 12.3 must show as "12.30".
        final String now = String.format("%.2f", StockDetailsFragmentActivityTest.lastTickPrice(
                StockDetailsFragmentActivityTest.stock("SZ", "300750")));
        // Runs the main looper until the price has arrived. The assertEquals after it repeats the
        // check so that a mismatch is reported with both values.
        idleUntil(new Condition() {
            public boolean holds() {
                return price.getText().toString().equals(now);
            }
        });
        assertEquals(now, price.getText().toString());
        ((EditText) a.findViewById(R.id.activity_edit_note_et)).setText("逢低关注");
        a.findViewById(R.id.tv_submit).performClick();
        // Submission completes asynchronously, so the test waits for the activity to finish before
        // it looks at storage.
        idleUntil(new Condition() {
            public boolean holds() {
                return a.isFinishing();
            }
        });
        assertTrue(a.isFinishing());
        // Reads the note straight from the database by market and code, so the check does not
        // depend on any UI.
        assertEquals("逢低关注", OptionalDBManager.getInstance(context).queryNote(null, "SZ", "300750", ""));

        // A second editor for the same stock must prefill the saved note. Waiting for non-empty
        // text avoids asserting before that load completes.
        final EditText again = open().findViewById(R.id.activity_edit_note_et);
        idleUntil(new Condition() {
            public boolean holds() {
                return again.getText().length() > 0;
            }
        });
        assertEquals("逢低关注", again.getText().toString());
    }
}
