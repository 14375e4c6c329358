/*
 * Builds a two-stock watchlist and one price alert through the real managers and services, waiting
 * for each server reply in turn. It then logs in the activated user so that both the watchlist and
 * the alert are synced back. After that it drives the edit activity: the first page lists both
 * codes; checking one row and confirming the delete dialog removes it from both the list and
 * OptionalStockManager; the second page lists the remaining alert. The h2000dp qualifier gives a
 * screen tall enough that every row is laid out as a ListView child, which the texts() helper
 * needs.
 */
package com.jalvirex.android.quotation.activities;

import static com.caldalor.gcs.tools.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import aqf.bean.parameter.EarlyWarnParam;
import aqf.interfaces.ICallBack;
import aqf.services.SettingWarnServiceImpl;

import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.stubservers.StubServers;
import com.caldalor.gcs.tools.MainLooper.Condition;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.receivers.ActiveReceiver;
import com.jalvirex.android.quotation.util.OptionalStockManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The edit page lists the watchlist (delete selected stocks) and, on its second page, the alerts synced after login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EditOptionalNewActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        // This suid must equal the one given to the logging-in user below, so that the sync after
        // login covers the data added under it.
        PreferencesUtil.putString(RuntimeEnvironment.getApplication(), "KEY_ACTIVATE_SUID", "T6EDIT");
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /**
     * A callback that only records success. A failure leaves done false, so await() ends in a
     * failed assertTrue rather than continuing with missing data.
     */
    private static class Result implements ICallBack {
        /**
         * volatile so that a success flagged from another thread is visible to the condition
         * polled on the test thread.
         */
        volatile boolean done;

        public void successCallBack(Object o) {
            done = true;
        }

        public void failCallBack(String code, String info) {
        }
    }

    /**
     * Used after every server call so that each add and set finishes before the next request is
     * sent.
     */
    private static void await(final Result result) throws Exception {
        idleUntil(new Condition() {
            public boolean holds() {
                return result.done;
            }
        });
        assertTrue(result.done);
    }

    /**
     * Returns, in row order, the text of the view with the given id in each laid-out row, skipping
     * rows where that view is missing or not shown. ListView only has children for rows on screen,
     * so rows outside the window would be missed. For example, two rows give ["600000", "600519"].
     */
    private static List<String> texts(ViewGroup list, int id) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    @Test
    public void deletesSelectedStocksAndListsTheAlerts() throws Exception {
        OptionalStockManager manager = OptionalStockManager.getInstance();
        Result a = new Result();
        manager.addOptional("浦发银行", "0", "SH", "600000", 0, a);
        await(a);
        Result b = new Result();
        manager.addOptional("贵州茅台", "0", "SH", "600519", 0, b);
        await(b);
        EarlyWarnParam alert = new EarlyWarnParam();
        alert.setMarketCode("SH:600000");
        alert.setStockType("0");
        // The alert's warn info is passed as given; the second page later shows its price-up-to
        // value as "9.50".
        alert.setWarnInfo("1:9.5:1|");
        SettingWarnServiceImpl warnService = new SettingWarnServiceImpl(RuntimeEnvironment.getApplication());
        warnService.setDetailParam(alert);
        Result set = new Result();
        warnService.setWarn(set);
        await(set);
        // after the CIF login of this user (module msg 903) the watchlist and the alerts are synced from the server
        UserInfoBean user = new UserInfoBean();
        // Same suid as the one activated in setUp.
        user.suid = "T6EDIT";
        UserManager.getInstance().setLoggingInUserInfo(user, false);
        ActiveReceiver.onCIFLoginSuccess();
        // The activity is opened only after the sync has brought the manager to exactly two
        // stocks, so its list is built from the synced data.
        idleUntil(new Condition() {
            public boolean holds() {
                return OptionalStockManager.getInstance().getOptionalCount() == 2;
            }
        });

        final EditOptionalNewActivity activity = Robolectric.buildActivity(EditOptionalNewActivity.class).setup().get();
        final ListView stocks = (ListView) activity.findViewById(R.id.tf_editoptional_listview);
        // Polls until both rows are laid out, because the list's adapter fills after the activity
        // starts.
        idleUntil(new Condition() {
            public boolean holds() {
                return texts(stocks, R.id.tv_stock_code).size() == 2;
            }
        });
        List<String> codes = texts(stocks, R.id.tv_stock_code);
        assertTrue(codes.toString(), codes.contains("600000") && codes.contains("600519"));

        // The row is located by the position of its code, because the test does not assume a row
        // order. The index matches the child index only while both rows are shown, which the wait
        // above ensured.
        View maotai = stocks.getChildAt(codes.indexOf("600519"));
        // Checking the row selects it; the delete bar then opens a confirmation dialog, and
        // getLatestDialog returns that dialog.
        maotai.findViewById(R.id.rela_check).performClick();
        activity.findViewById(R.id.tf_editoptional_fragment_deletll).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.theme_circle_optional_dialog_confirm).performClick();
        idleUntil(new Condition() {
            public boolean holds() {
                return texts(stocks, R.id.tv_stock_code).size() == 1;
            }
        });
        assertEquals("[600000]", texts(stocks, R.id.tv_stock_code).toString());
        // Confirms that the deletion reached the manager as well as the list.
        assertFalse(OptionalStockManager.getInstance().isAddOptional("", "SH", "600519"));

        ((ViewPager) activity.findViewById(R.id.tf_edit_fragment_viewpager)).setCurrentItem(1);
        final ListView alerts = (ListView) activity.findViewById(R.id.tf_earymanager_listview);
        idleUntil(new Condition() {
            public boolean holds() {
                return alerts != null && texts(alerts, R.id.eraymanager_item_code).size() == 1;
            }
        });
        assertEquals("[600000]", texts(alerts, R.id.eraymanager_item_code).toString());
        // The alert's price is shown with two decimals.
        assertEquals("[9.50]", texts(alerts, R.id.eraymanager_item_priceupto).toString());
    }
}
