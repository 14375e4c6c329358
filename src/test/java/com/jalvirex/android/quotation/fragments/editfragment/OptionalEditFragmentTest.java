/*
 * Seeds the watchlist table with three stocks, opens the edit activity, and drives its list the
 * way a drag and a tap on "top" would. It then checks the service's in-memory order and its
 * sort-changed flag after each step. The drag is simulated by calling the list's private drop
 * listener. Submitting goes through the fragment's callback, and the test polls until success
 * before reading the stored order back from the database. The tall-screen qualifier gives the list
 * room to lay out all three rows as children.
 */
package com.jalvirex.android.quotation.fragments.editfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import aqf.bean.OptionalBean;
import aqf.db.manager.OptionalDBManager;
import aqf.interfaces.ICallBack;
import aqf.services.EditOptionalServiceImpl;

import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.caldalor.gcs.stubservers.StubServers;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.EditOptionalNewActivity;
import com.jalvirex.android.quotation.views.dragsortlist.DragSortListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/** The watchlist edit rules: a drag moves one stock, "top" pins a stock first, the new order is stored after the server takes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OptionalEditFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        // Stores this preference before each test, ahead of the activity reading it.
        PreferencesUtil.putString(RuntimeEnvironment.getApplication(), "KEY_ACTIVATE_SUID", "R3SORT");
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /**
     * Takes the declaring class explicitly, so it can read a field declared on a superclass of the
     * object's runtime type.
     */
    private static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Joins codes with spaces; `trim` drops the trailing one, and an empty list gives "".
     */
    private static String codes(List<OptionalBean> list) {
        StringBuilder out = new StringBuilder();
        for (OptionalBean bean : list) {
            out.append(bean.getCode()).append(' ');
        }
        return out.toString().trim();
    }

    /**
     * Polls until the list has `count` child rows or 10 seconds pass. A timeout does not fail
     * here; the assertions that follow will catch it.
     */
    private static void idleUntil(ListView list, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (list.getChildCount() != count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void dragAndPinReorderTheListAndSubmitStoresTheOrder() throws Exception {
        OptionalDBManager db = OptionalDBManager.getInstance(RuntimeEnvironment.getApplication());
        // Clearing the table first means the order comes only from these three inserts.
        db.deleteAll("t_optional");
        db.insert("浦发银行", "0", "SH", "600000", 0, "", "0");
        db.insert("招商银行", "0", "SH", "600036", 0, "", "0");
        db.insert("贵州茅台", "0", "SH", "600519", 0, "", "0");

        EditOptionalNewActivity activity = Robolectric.buildActivity(EditOptionalNewActivity.class).setup().get();
        OptionalEditFragment fragment = (OptionalEditFragment) field(activity, EditOptionalNewActivity.class, "optionalEditFragment");
        DragSortListView list = fragment.getDragSortListView();
        idleUntil(list, 3);
        EditOptionalServiceImpl service = fragment.getEditOptionalService();
        // newest first
        assertEquals("600519 600036 600000", codes(service.getNowOptionalList()));
        assertFalse(service.isChageSort());

        DragSortListView.DropListener drop = (DragSortListView.DropListener) field(list, DragSortListView.class, "mDropListener");
        // Dropping a row on its own position changes nothing, so the sort flag must stay false.
        drop.drop(1, 1);
        assertFalse(service.isChageSort());
        // Moving index 0 to index 2 turns [600519, 600036, 600000] into [600036, 600000, 600519].
        drop.drop(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("600036 600000 600519", codes(service.getNowOptionalList()));
        assertTrue(service.isChageSort());

        // pinning the second row (600000) puts it first
        list.getChildAt(1).findViewById(R.id.iv_set_top).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("600000 600036 600519", codes(service.getNowOptionalList()));
        assertTrue(service.isChageSort());

        // A one-element array lets the anonymous callback set a flag the test can read.
        final boolean[] done = new boolean[1];
        fragment.submitChange(new ICallBack() {
            public void successCallBack(Object o) {
                done[0] = true;
            }

            // On failure the flag stays false, so the wait loop runs out its 10 seconds and the
            // assertion after it fails.
            public void failCallBack(String code, String info) {
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done[0]);
        // The database must hold the pinned order only after the server has taken the submit.
        assertEquals("600000 600036 600519", codes(db.query()));
    }
}
