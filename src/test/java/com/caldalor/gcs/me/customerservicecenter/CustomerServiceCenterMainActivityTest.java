package com.caldalor.gcs.me.customerservicecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.thinkive.framework.module.ModuleManager;
import com.caldalor.gcs.R;
import com.caldalor.gcs.stubservers.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The customer service centre lists the common questions (720021); a question opens its answer; msg 501 opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceCenterMainActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    public void commonQuestionsShowTheirAnswerWhenTapped() throws Exception {
        Activity activity = Robolectric.buildActivity(CustomerServiceCenterMainActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.ll_fragment_usercenter_customer_center);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && rows.getChildCount() < 2) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, rows.getChildCount()); // the questions marked hot
        View first = rows.getChildAt(0);
        TextView question = (TextView) first.findViewById(R.id.tv_item_fragment_new_usercenter_customer_center_listview_title);
        TextView answer = (TextView) first.findViewById(R.id.tv_item_fragment_new_usercenter_customer_center_listview_content);
        assertEquals("如何修改交易密码？", question.getText().toString());
        assertEquals("如何开通创业板？", ((TextView) rows.getChildAt(1).findViewById(
                R.id.tv_item_fragment_new_usercenter_customer_center_listview_title)).getText().toString());

        question.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("登录交易后在“密码修改”中操作。", answer.getText().toString());
        question.performClick();
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void moduleMessage501OpensTheOnlineChat() {
        ModuleMessage msg = new ModuleMessage();
        msg.setToModule("me");
        msg.setMsgNo("501");
        ModuleManager.getInstance().sendModuleMessage(msg);
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OnlineCustomerServiceActivity.class.getName(), chat.getComponent().getClassName());
    }
}
