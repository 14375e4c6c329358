package com.caldalor.gcs.gcsfoudation.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.android.thinkive.framework.utils.FileUtil;
import com.caldalor.gcs.gcsfoudation.R;
import com.caldalor.gcs.gcsfoudation.db.databaseopenhelpers.StockDataBaseOpenHelper;
import com.caldalor.gcs.gcsfoudation.db.entities.Stock;
import com.caldalor.gcs.gcsfoudation.db.services.StockService;
import com.caldalor.gcs.stubservers.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The stock code table is copied from the assets, then brought up to date by fn 22003 (incremental update). */
@RunWith(RobolectricTestRunner.class)
public class StockManagerTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    public void bundledTableIsUpdatedWithTheServersNewCodes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the application's own start-up tasks (which also copy the table and renew the manager) finish first
        long started = System.currentTimeMillis() + 15000;
        while (NativeVersionUpgradeManager.getInstance(app).isNewNativeVersion() && System.currentTimeMillis() < started) {
            Thread.sleep(50);
        }
        // the bundled table, as the start-up copy task puts it (into this run's database folder: the
        // path helper keeps the first application it saw)
        FileUtil.copyAssetFile(app, app.getString(R.string.stocks_db_path_in_assets),
                app.getDatabasePath(StockDataBaseOpenHelper.DATABASE_NAME).getAbsolutePath());
        StockManager.release();
        // the bundled table stops at its own date and lacks the codes listed since then
        assertEquals(0, new StockService(app).queryStocksByStockKeyword("002415", "9", "SZ", 0, 10).size());
        String bundledDate = new StockService(app).getLatestLastRequestDate();
        assertNotNull(bundledDate);

        final Object[] result = new Object[1];
        StockManager.getInstance(app).tryUpdateStocks(new OnGetDataListener<List<Stock>>() {
            @Override
            public void onGetData(@Nullable List<Stock> stocks) {
                result[0] = stocks;
            }

            @Override
            public void onFailure(@NonNull String msg, @NonNull Throwable throwable) {
                result[0] = throwable;
            }

            @Override
            public void onCancel() {
            }
        });
        long end = System.currentTimeMillis() + 20000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(String.valueOf(result[0]), result[0] instanceof List);

        List<Stock> found = new StockService(app).queryStocksByStockKeyword("002415", "9", "SZ", 0, 10);
        assertEquals(1, found.size());
        assertEquals("海康威视", found.get(0).getName());
        String updatedDate = new StockService(app).getLatestLastRequestDate();
        assertNotNull(updatedDate);
        assertTrue(updatedDate + " after " + bundledDate, updatedDate.compareTo(bundledDate) > 0);
    }
}
