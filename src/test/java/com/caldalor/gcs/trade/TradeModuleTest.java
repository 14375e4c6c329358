/*
 * Tests how TradeModule handles module messages sent from "hq" to "trade". While logged out, a buy
 * request (101) starts the wrapped login screen. Once login data is stored and a
 * LoginFinishedEvent is posted on RxBus, the module starts CommonH5FragmentActivity on the stock
 * buy page, with the order fields as query parameters. That activity is then built from the
 * started intent to confirm its web view loads the page from the asset folder. A cancel request
 * (105) sent while still logged in opens its page at once, and the @After hook blanks both stored
 * login values so later tests start logged out.
 */
package com.caldalor.gcs.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.thinkive.framework.storage.StorageManager;
import com.android.thinkive.framework.view.MyWebView;
import com.caldalor.gcs.common.activities.CommonH5FragmentActivity;
import com.caldalor.gcs.common.events.LoginFinishedEvent;
import com.caldalor.gcs.login.WrappedLoginActivity;
import com.caldalor.gcs.me.aboutus.AboutUsActivity;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A "buy" module message asks for the trade login first, then opens the pre-filled H5 order page. */
@RunWith(RobolectricTestRunner.class)
public class TradeModuleTest {

    /**
     * msgNo selects the action and param carries the order as JSON; sender and receiver are fixed.
     */
    private static ModuleMessage message(String msgNo, String param) {
        ModuleMessage msg = new ModuleMessage();
        msg.setMsgNo(msgNo);
        msg.setFromModule("hq");
        msg.setToModule("trade");
        msg.setParam(param);
        return msg;
    }

    /**
     * Drains the whole started-activity queue instead of stopping at the match, so launches left
     * from one step cannot be taken for the next step's. Returns the first intent whose component
     * class matches, or null if there is none.
     */
    private static Intent nextStarted(Class<?> cls) {
        Intent found = null;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (found == null && intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        return found;
    }

    @After
    public void logOut() {
        StorageManager.getInstance().encrySaveToMemory("sso.user_info_1A", "");
        StorageManager.getInstance().encrySaveToDisk("login_PhoneNum", "");
    }

    @Test
    public void buyOpensLoginThenOrderPage() {
        // An activity is set up first, and what it started is cleared so that only the module's
        // launches remain queued.
        Robolectric.buildActivity(AboutUsActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        TradeModule module = new TradeModule();

        module.onModuleMessage(message("101", "{\"stock_code\":\"600000\",\"market\":\"SH\",\"price\":\"10.50\",\"type\":\"0\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = nextStarted(WrappedLoginActivity.class);
        assertTrue("login screen expected", login != null);

        // These are the same two keys the @After hook blanks, so the logged-in state lasts only
        // for this test.
        StorageManager.getInstance().encrySaveToDisk("login_PhoneNum", "13800000000");
        StorageManager.getInstance().encrySaveToMemory("sso.user_info_1A", "{\"fund_account\":\"10001\"}");
        RxBus.getDefault().post(new LoginFinishedEvent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = nextStarted(CommonH5FragmentActivity.class);
        assertEquals("trade", page.getStringExtra("module_name"));
        // Traced from the param: from=app, then market SH, stock_code 600000 and price 10.50, and
        // finally num, which is left empty because the message carried no quantity.
        assertEquals("www/m_tf/trade/views/stock/stockBuy.html?from=app&market=SH&stock_code=600000&price=10.50&num=",
                page.getStringExtra("url"));

        CommonH5FragmentActivity h5 = Robolectric.buildActivity(CommonH5FragmentActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The web view sits somewhere inside the decor view, so it is found by a tree search
        // rather than by id.
        MyWebView web = findWebView((ViewGroup) h5.getWindow().getDecorView());
        assertEquals("file:///android_asset/www/m_tf/trade/views/stock/stockBuy.html?from=app&market=SH&stock_code=600000&price=10.50&num=",
                shadowOf(web).getLastLoadedUrl());

        // logged in now: cancel (105, GGT) opens its page at once
        module.onModuleMessage(message("105", "{\"stock_code\":\"00700\",\"market\":\"HK\",\"type\":\"2\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike the buy URL, this one uses the ggt folder and carries neither price nor num.
        assertEquals("www/m_tf/trade/views/ggt/ggtCancel.html?from=app&market=HK&stock_code=00700",
                nextStarted(CommonH5FragmentActivity.class).getStringExtra("url"));
    }

    /**
     * Depth-first search in child order that descends into a nested group before moving on to its
     * next sibling. It returns the first MyWebView it meets, or null when the tree holds none.
     */
    public static MyWebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof MyWebView) {
                return (MyWebView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                MyWebView found = findWebView((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
