/*
 * Opens a trade-module CommonH5FragmentActivity on the stock buy page, finds its web view by
 * walking the window's view tree and sends it 50100, then drives native dialogs through web-view
 * messages. A 50800 message builds a dialog with a title, content and one bottom-container child
 * per button; tapping a button sends 50801 back with that button's id and text. A 50804 message
 * whose content is a JSON array string of orderKey/orderValue pairs gets one row per pair, and its
 * button answers with 50805. A 50806 message without params is still acknowledged with error_no
 * "1".
 */
package com.caldalor.gcs.gcsfoudation.common.messagehandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.thinkive.framework.view.MyWebView;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.CommonH5FragmentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** A trade page asks for native dialogs (50800 selection, 50804 order confirm); the tapped button goes back to it (50801/50805). */
@RunWith(RobolectricTestRunner.class)
public class Message50800Test {

    @Test
    public void selectionDialogAnswersThePage() throws Exception {
        MyWebView web = openTradePage();
        // error_no "1" in the direct reply only acknowledges the request; the dialog appears once
        // the looper is idled.
        JSONObject reply = new JSONObject(web.onH5Message("{\"funcNo\":\"50800\",\"params\":{\"title\":\"委托确认\","
                + "\"content\":\"买入 浦发银行 100股\",\"buttons\":[{\"id\":\"0\",\"text\":\"取消\"},{\"id\":\"1\",\"text\":\"确认买入\"}]}}"));
        assertEquals("1", reply.getString("error_no"));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("委托确认", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("买入 浦发银行 100股", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        ViewGroup buttons = (ViewGroup) dialog.findViewById(R.id.dialog_bottom_container);
        // Buttons are added in array order, so child 1 is the second button, the confirm one.
        assertEquals(2, buttons.getChildCount());
        assertEquals("确认买入", ((TextView) buttons.getChildAt(1)).getText().toString());
        // the buttons ignore a click within 500 ms after the last one, whichever test made it: click far ahead
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        buttons.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:callMessage("));
        // The JSON is the argument of javascript:callMessage(...): the prefix is skipped and the
        // trailing parenthesis dropped.
        JSONObject back = new JSONObject(js.substring("javascript:callMessage(".length(), js.length() - 1));
        assertEquals("50801", back.getString("funcNo"));
        assertEquals("1", back.getJSONObject("clickedButton").getString("id"));
        assertEquals("确认买入", back.getJSONObject("clickedButton").getString("text"));
    }

    @Test
    public void orderConfirmListsTheOrderFields() throws Exception {
        MyWebView web = openTradePage();
        // The content field is itself a JSON string, so its inner quotes are escaped twice, once
        // for the Java literal and once for the outer JSON.
        web.onH5Message("{\"funcNo\":\"50804\",\"params\":{\"title\":\"委托确认\",\"content\":"
                + "\"[{\\\"orderKey\\\":\\\"证券代码\\\",\\\"orderValue\\\":\\\"600000\\\"},{\\\"orderKey\\\":\\\"委托价格\\\",\\\"orderValue\\\":\\\"10.50\\\"}]\","
                + "\"buttons\":[{\"id\":\"1\",\"text\":\"确认\"}]}}");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.dialog_content_container);
        // The two array entries give two rows, each holding a tv_order_key and a tv_order_value
        // view; row 1 is the price entry.
        assertEquals(2, rows.getChildCount());
        assertEquals("委托价格", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_order_key)).getText().toString());
        assertEquals("10.50", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_order_value)).getText().toString());
        // The clock is moved ahead again so the button's 500 ms guard does not drop this click.
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        ((ViewGroup) dialog.findViewById(R.id.dialog_bottom_container)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastLoadedUrl();
        JSONObject back = new JSONObject(js.substring("javascript:callMessage(".length(), js.length() - 1));
        assertEquals("50805", back.getString("funcNo"));
        assertEquals("1", back.getJSONObject("clickedButton").getString("id"));
    }

    @Test
    public void bottomMenuWithoutParamsIsIgnored() throws Exception {
        MyWebView web = openTradePage();
        // Even without params the message is acknowledged; idling afterwards runs whatever it
        // queued, so an exception from that work surfaces within this test.
        JSONObject reply = new JSONObject(web.onH5Message("{\"funcNo\":\"50806\"}"));
        assertEquals("1", reply.getString("error_no"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the page, idles the looper so its views exist, finds the web view and sends it 50100
     * before returning it; each test here starts with this call.
     */
    private static MyWebView openTradePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonH5FragmentActivity.class);
        intent.putExtra("module_name", "trade");
        intent.putExtra("url", "www/m_tf/trade/views/stock/stockBuy.html?from=app");
        CommonH5FragmentActivity h5 = Robolectric.buildActivity(CommonH5FragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MyWebView web = findWebView((ViewGroup) h5.getWindow().getDecorView());
        web.onH5Message("{\"funcNo\":\"50100\"}");
        return web;
    }

    /**
     * Searches depth-first: a child that is a MyWebView is returned at once, otherwise each
     * ViewGroup child is searched in order. Returns null when the tree holds no MyWebView.
     */
    private static MyWebView findWebView(ViewGroup group) {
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
