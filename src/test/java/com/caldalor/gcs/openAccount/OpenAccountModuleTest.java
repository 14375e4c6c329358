/*
 * Checks two module messages addressed to the open module. Message 505 starts
 * CommonH5FragmentActivity on the open-account page and records channel info. Message 507 then
 * adds a version label to that page. Started activities are only recorded, so the test reads the
 * intent, builds the H5 activity itself and inspects its fragment and WebView.
 */
package com.caldalor.gcs.openAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.android.jalvirex.framework.module.ModuleMessage;
import com.caldalor.gcs.common.activities.CommonH5FragmentActivity;
import com.caldalor.gcs.me.aboutus.AboutUsActivity;
import com.caldalor.gcs.trade.TradeModuleTest;
import com.android.thinkive.framework.storage.DatabaseStorage;
import com.android.thinkive.framework.module.ModuleManager;
import com.caldalor.gcs.common.fragments.OpenAccountFragment;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Module message 505 stores the channel and opens the open-account H5; 507 shows the H5 version label. */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountModuleTest {

    @Test
    public void moduleMessageOpensTheH5Page() throws Exception {
        // An activity is set up first, then the started-activity queue is cleared so that only the
        // intent from message 505 is read.
        Robolectric.buildActivity(AboutUsActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        ModuleMessage msg = new ModuleMessage();
        msg.setMsgNo("505");
        msg.setFromModule("me");
        msg.setToModule("open");
        // Message 505 goes straight to a new OpenAccountModule instance, while 507 below goes
        // through ModuleManager.
        new OpenAccountModule().onModuleMessage(msg);
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(CommonH5FragmentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("www/m/index.html?channel=2", page.getStringExtra("url"));

        CommonH5FragmentActivity h5 = Robolectric.buildActivity(CommonH5FragmentActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = h5.getSupportFragmentManager().getFragments().get(0);
        assertEquals(OpenAccountFragment.class, fragment.getClass());
        assertEquals("file:///android_asset/www/m/index.html?channel=2",
                shadowOf(TradeModuleTest.findWebView((ViewGroup) fragment.getView())).getLastLoadedUrl());
        // ChannelInfo is read back from DatabaseStorage, and the test checks only that it holds
        // the quoted value 3.
        assertTrue(new DatabaseStorage(RuntimeEnvironment.getApplication()).loadData("ChannelInfo").contains("\"3\""));
        ModuleMessage label = new ModuleMessage();
        label.setMsgNo("507");
        label.setToModule("open");
        label.setParam("{\"key\":\"h5_version\",\"value\":\"15\"}");
        // The label becomes the last child of the fragment's root view. Its text must end in
        // .15.3, where 15 is the value sent.
        ModuleManager.getInstance().sendModuleMessage(label);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = (ViewGroup) fragment.getView();
        View last = root.getChildAt(root.getChildCount() - 1);
        assertTrue(last instanceof TextView);
        assertTrue(((TextView) last).getText().toString().endsWith(".15.3"));
    }
}
