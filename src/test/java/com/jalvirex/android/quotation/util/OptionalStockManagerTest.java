/*
 * Tests the OptionalStockManager singleton against StubServers, with a fixed activation id stored
 * in preferences before each test. The first test adds two stocks, deletes one, clears the local
 * list, queries the server again and expects only the remaining stock back. The second sends
 * module message 204 from trade to hq with one holding. It waits until the holdings list contains
 * that stock with a positive price. ICallBackResult plus await turn the manager's asynchronous
 * callbacks into a blocking boolean result.
 */
package com.jalvirex.android.quotation.util;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import aqf.bean.OptionalBean;
import aqf.interfaces.ICallBack;

import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.android.thinkive.framework.module.ModuleManager;
import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper.Condition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Watchlist add/remove go through the cloud list (740000/740002/740004); trade holdings (msg 204) get quotes. */
@RunWith(RobolectricTestRunner.class)
public class OptionalStockManagerTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        // Each test starts with KEY_ACTIVATE_SUID already set, so the manager's calls do not wait
        // on startup to store it.
        PreferencesUtil.putString(RuntimeEnvironment.getApplication(), "KEY_ACTIVATE_SUID", "T6SYNC");
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /**
     * Blocks through idleUntil until either callback has run. It returns true only when success
     * was reported, and false after a failure callback.
     */
    private static boolean await(final ICallBackResult result) throws Exception {
        idleUntil(new Condition() {
            public boolean holds() {
                return result.done;
            }
        });
        return result.ok;
    }

    /**
     * The fields are volatile so that writes from whichever thread runs the callback are visible
     * to the polling thread.
     */
    private static class ICallBackResult implements ICallBack {
        volatile boolean done;
        volatile boolean ok;

        public void successCallBack(Object o) {
            // ok is written before done. Once the poller sees done set, it also sees the final
            // value of ok.
            ok = true;
            done = true;
        }

        public void failCallBack(String code, String info) {
            done = true;
        }
    }

    @Test
    public void addedStocksComeBackFromTheCloudAndDeletedOnesStayGone() throws Exception {
        final OptionalStockManager manager = OptionalStockManager.getInstance();
        ICallBackResult first = new ICallBackResult();
        manager.addOptional("浦发银行", "0", "SH", "600000", 0, first);
        assertTrue(await(first));
        ICallBackResult second = new ICallBackResult();
        manager.addOptional("贵州茅台", "0", "SH", "600519", 0, second);
        assertTrue(await(second));
        // The first argument is passed as an empty string. Only market and code identify the stock
        // in these checks.
        assertTrue(manager.isAddOptional("", "SH", "600519"));

        ICallBackResult removed = new ICallBackResult();
        manager.deleteOptional("贵州茅台", "SH", "600519", removed);
        assertTrue(await(removed));
        assertFalse(manager.isAddOptional("", "SH", "600519"));

        // a new device (empty local list) gets the cloud list of the user back
        manager.cleanLocationOptional();
        assertEquals(0, manager.getOptionalCount());
        manager.queryServerOptional(true, true);
        // Waits for at least one stock to arrive. The asserts then require exactly one, proving
        // the deleted stock did not come back from the server.
        idleUntil(new Condition() {
            public boolean holds() {
                return manager.getOptionalCount() > 0;
            }
        });
        ArrayList<OptionalBean> list = manager.getOptionalDBList();
        assertEquals(1, list.size());
        assertEquals("SH", list.get(0).getMarket());
        assertEquals("600000", list.get(0).getCode());
    }

    @Test
    public void tradeHoldingsMessageFillsTheHoldingsWithQuotes() throws Exception {
        ModuleMessage message = new ModuleMessage();
        message.setFromModule("trade");
        message.setToModule("hq");
        message.setMsgNo("204");
        // The param is JSON text whose param array lists the holdings, here one stock with code,
        // market, name and type.
        message.setParam("{\"param\":[{\"stock_code\":\"600519\",\"market\":\"SH\",\"stock_name\":\"贵州茅台\",\"stock_type\":\"0\"}]}");
        ModuleManager.getInstance().sendModuleMessage(message);
        final OptionalStockManager manager = OptionalStockManager.getInstance();
        idleUntil(new Condition() {
            public boolean holds() {
                ArrayList<OptionalBean> cc = manager.getChiCangDBList();
                // Both conditions are required: the row must exist and its now price must be
                // positive, not merely present.
                return cc.size() == 1 && cc.get(0).getNow() > 0;
            }
        });
        ArrayList<OptionalBean> cc = manager.getChiCangDBList();
        assertEquals(1, cc.size());
        assertEquals("贵州茅台", cc.get(0).getName());
        // The price is compared with a tolerance of 0.001.
        assertEquals(1514.456, cc.get(0).getNow(), 0.001);
    }
}
