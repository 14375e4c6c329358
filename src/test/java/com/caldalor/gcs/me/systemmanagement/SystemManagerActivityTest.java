package com.caldalor.gcs.me.systemmanagement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.me.aboutus.AboutUsActivity;
import com.caldalor.gcs.me.systemmanagement.changedefaulthomepage.ChangeDefaultHomePageActivity;
import com.caldalor.gcs.me.systemmanagement.switchsite.SwitchSiteActivity;
import com.jalvirex.android.quotation.activities.RefreshSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** System management lists the settings; the default start tab and the refresh interval chosen on their sub-pages are stored and shown. */
@RunWith(RobolectricTestRunner.class)
public class SystemManagerActivityTest {

    private static Intent tap(Activity activity, int id) {
        SystemClock.sleep(1000); // taps closer together are ignored
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void defaultStartTabIsChosenOnItsPageAndShownOnReturn() throws Exception {
        ActivityController<SystemManagerActivity> controller = Robolectric.buildActivity(SystemManagerActivity.class).setup();
        Activity settings = controller.get();
        TextView current = (TextView) settings.findViewById(R.id.tv_current_default_home_page);
        assertEquals(settings.getString(R.string.item0), current.getText().toString());
        assertEquals(AboutUsActivity.class.getName(), tap(settings, R.id.ll_about_us).getComponent().getClassName());
        assertEquals(SwitchSiteActivity.class.getName(), tap(settings, R.id.switch_server_holder).getComponent().getClassName());

        Intent change = tap(settings, R.id.ll_change_default_home_page);
        assertEquals(ChangeDefaultHomePageActivity.class.getName(), change.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ChangeDefaultHomePageActivity.class, change).setup().get();
        ((RadioButton) page.findViewById(R.id.rb_hq)).performClick();
        page.finish();

        controller.pause().resume();
        assertEquals(settings.getString(R.string.item1), current.getText().toString());
    }

    @Test
    public void refreshIntervalIsChosenOnItsPageAndShownOnReturn() throws Exception {
        ActivityController<SystemManagerActivity> controller = Robolectric.buildActivity(SystemManagerActivity.class).setup();
        Activity settings = controller.get();
        TextView current = (TextView) settings.findViewById(R.id.tv_current_hq_refresh_time);
        assertEquals("3秒", current.getText().toString());

        Intent change = tap(settings, R.id.ll_hq_refresh_time);
        assertEquals(RefreshSettingActivity.class.getName(), change.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(RefreshSettingActivity.class, change).setup().get();
        page.findViewById(R.id.rb_net_15s).performClick();
        page.finish();

        controller.pause().resume();
        assertEquals("15秒", current.getText().toString());
    }
}
