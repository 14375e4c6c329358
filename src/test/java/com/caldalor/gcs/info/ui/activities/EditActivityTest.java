/*
 * Drives the info tab's column editor end to end against the stub servers. It opens the main
 * screen, selects the info tab and drains already queued screen starts. It then taps the edit
 * button and builds the editor from the captured intent. In the editor it unticks the first
 * optional column and taps finish. It checks that the column's record in titles.db is stored
 * unselected and that the info tab's tab titles no longer include it.
 */
package com.caldalor.gcs.info.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.info.tools.InfoConfigManager;
import com.caldalor.gcs.info.edit.bean.InfoBean;
import com.caldalor.gcs.info.edit.db.TitleSQLiteOperate;
import com.caldalor.gcs.info.ui.fragments.InfoMainFragment;
import com.caldalor.gcs.info.ui.fragments.InfoMainFragmentTest;
import com.caldalor.gcs.main.activities.MainActivity;
import com.caldalor.gcs.stubservers.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The "+" button opens the column editor; unticking an optional column is stored in titles.db and the info tabs rebuild without it. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
        // as on app exit: the next start reads the columns again
        InfoConfigManager.release();
    }

    /**
     * Inflates a fresh row for the given position, passing no view to recycle, and returns the
     * text of its title view, so each call reads the adapter's current data.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.item_edit_option_title))
                .getText().toString();
    }

    @Test
    public void untickedColumnIsStoredAndItsTabRemoved() {
        // setup() runs the activity through create, start and resume, so the fragments and views
        // exist when the info tab is opened.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InfoMainFragment info = InfoMainFragmentTest.openInfoTab(main);
        // getNextStartedActivity pops one captured start at a time; emptying the queue here
        // ensures the next pop returns the intent fired by the edit tap and not one queued during
        // launch.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops what the start opened
        }
        info.getView().findViewById(R.id.info_edit).performClick();
        // Robolectric records the start instead of launching it, so the test checks the target
        // class and then builds the editor itself from this intent, extras included.
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());

        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        ListView fixed = (ListView) editor.findViewById(R.id.activity_info_edit_fix);
        ListView options = (ListView) editor.findViewById(R.id.activity_info_edit_option);
        // Three rows in the fixed list and two in the optional list; the first optional title is
        // the one later unticked and expected gone from the tabs.
        assertEquals(3, fixed.getAdapter().getCount());
        ListAdapter optionAdapter = options.getAdapter();
        assertEquals(2, optionAdapter.getCount());
        assertEquals("美股", title(options, 0));

        // The tap goes through a newly inflated row for position 0, not a row attached to the
        // list.
        optionAdapter.getView(0, null, options).findViewById(R.id.item_edit_option_content).performClick();
        editor.findViewById(R.id.activity_info_edit_finish).performClick();
        // Runs the main-thread work posted by finish, so the save and the tab rebuild complete
        // before anything is read back.
        shadowOf(Looper.getMainLooper()).idle();

        // Reads titles.db through its own operate object and closes it before asserting, so a
        // failed assert leaves no handle open.
        TitleSQLiteOperate db = new TitleSQLiteOperate(RuntimeEnvironment.getApplication());
        List<InfoBean> stored = db.getOption();
        db.close();
        assertEquals("美股", stored.get(0).getName());
        assertEquals(false, stored.get(0).isSelected());
        // Same list as the full tab set checked in InfoMainFragmentTest minus the unticked column;
        // the trailing empty title is present in both.
        assertEquals(Arrays.asList("要闻", "沪深", "港股", "快讯", ""), InfoMainFragmentTest.tabTitles(info));
    }
}
