/*
 * Exercises the share menu under Robolectric in two ways. One test opens the sheet from a bare
 * activity, reads the four entry names from the laid-out list, and taps the first entry twice:
 * once without its client package installed, checking the toast, and once with it, checking that
 * no toast appears. The other test sends an H5 share request (message 50231) through HomeModule to
 * a page module registered for it. It checks the synchronous reply, the single 50232 message
 * pushed back to that page, and the error code when moduleName is absent. Posted work only runs
 * once the shadow main looper is idled, which is why each tap is followed by idle().
 */
package com.caldalor.gcs.gcsfoudation.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.module.IWebModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.caldalor.gcs.R;
import com.caldalor.gcs.main.HomeModule;
import com.mob.MobSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The share sheet offers WeChat, Moments, QZone and QQ; without the client app the user is told
 * to install it; with it, the share goes to ShareSDK, whose stand-in reports it cancelled (the H5
 * share then answers 50232 with flag 0).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    @Before
    public void setUp() {
        MobSDK.init(RuntimeEnvironment.getApplication()); // as the application's start does on its worker thread
    }

    /**
     * Registers the package name the first share target checks for with the shadow package
     * manager, so the install check finds it. The second test calls it first because it needs the
     * client present.
     */
    private static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /**
     * A RecyclerView has no children until it is measured and laid out, so this forces a
     * 480-pixel-wide, up to 800-pixel-tall pass before the caller reads getChildCount. Without it
     * the list reports zero children.
     */
    private static RecyclerView menu(Dialog dialog) {
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.list_bottom_menu);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void shareSheetAsksForTheClientThenHandsTheLinkToShareSdk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareManager.getInstance().showShareMenuActionBarWithUrl(activity, "http://127.0.0.1:9104/s/600000", "浦发银行", "", "行情分享");
        // getLatestDialog returns the most recently created dialog, so no other dialog may open
        // between the call above and this line.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("分享", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        RecyclerView list = menu(dialog);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_menu_name)).getText().toString());
        }
        List<String> expected = new ArrayList<>();
        for (String n : new String[]{"微信好友", "朋友圈", "QQ空间", "QQ好友"}) {
            expected.add(n);
        }
        // The list comparison is order-sensitive: it fails if the entries are reordered, not only
        // if one is missing or renamed.
        assertEquals(expected, names);

        list.getChildAt(0).findViewById(R.id.view_menu_container).performClick();
        // The tap's handling is posted to the main looper; idling runs it so the dismissal and the
        // toast can be asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The toast carries a custom view, so its text is read from the toast_message view inside
        // it.
        assertEquals("微信未安装,请先安装微信", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString());

        installWeChat();
        // Clears the first toast so the null check below sees only toasts raised by the second
        // tap.
        ShadowToast.reset();
        // A fresh sheet is opened because the first tap dismissed the previous one.
        ShareManager.getInstance().showShareMenuActionBarWithUrl(activity, "http://127.0.0.1:9104/s/600000", "浦发银行", "", "行情分享");
        menu(ShadowDialog.getLatestDialog()).getChildAt(0).findViewById(R.id.view_menu_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast()); // shared; the stand-in's "cancelled" is not shown
    }

    @Test
    public void h5ShareReportsTheStandInsCancelBackToThePage() throws Exception {
        installWeChat();
        final List<AppMessage> toPage = new ArrayList<>();
        IWebModule page = new IWebModule() {
            @Override
            public String onMessageReceive(AppMessage appMessage) {
                return null;
            }

            @Override
            public void onModuleMessage(com.android.jalvirex.framework.module.ModuleMessage moduleMessage) {
            }

            @Override
            public void sendMessageByWebModule(AppMessage appMessage) {
                toPage.add(appMessage);
            }
        };
        // The name must equal the request's moduleName so the outcome can be routed to this page.
        // ModuleManager is reached through getInstance, so the registration is undone at the end
        // of the test.
        ModuleManager.getInstance().registerModule(page, "share_page");
        JSONObject request = new JSONObject()
                .put("moduleName", "share_page").put("shareType", "22").put("title", "浦发银行").put("content", "行情分享")
                .put("link", "http://127.0.0.1:9104/s/600000");
        // The synchronous reply only acknowledges the request with error_no 1. The share outcome
        // arrives separately as message 50232 after the looper is idled.
        String reply = new HomeModule().onMessageReceive(new AppMessage(50231, request));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, new JSONObject(reply).optInt("error_no"));
        assertEquals(1, toPage.size());
        assertEquals(50232, toPage.get(0).getMsgId());
        // The numeric shareType sent above comes back as a platform name, and flag "0" is what the
        // page receives for the cancelled share.
        assertEquals("Wechat", toPage.get(0).getContent().optString("shareType"));
        assertEquals("0", toPage.get(0).getContent().optString("flag"));

        // Without moduleName the request is rejected in the synchronous reply itself with
        // -5023102.
        String missing = new HomeModule().onMessageReceive(new AppMessage(50231, new JSONObject().put("shareType", "22")));
        assertEquals(-5023102, new JSONObject(missing).optInt("error_no"));
        ModuleManager.getInstance().unRegisterModule("share_page", page);
    }
}
