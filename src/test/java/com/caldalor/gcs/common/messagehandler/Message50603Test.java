/*
 * Drives the risk-evaluation flow under Robolectric. The first test switches the main activity's
 * view pager and sends the trade fragment's web view a 50100 message, then a 50603 message
 * carrying a title, HTML content, one agreement and two buttons. It checks the dialog's texts,
 * checks that the first button stays disabled until the agreement checkbox is clicked, and checks
 * that clicking it loads a javascript:callMessage(...) reply with funcNo 50604 and closes the
 * dialog. The second test checks that a dialog whose window was removed without dismiss() does not
 * stop a new dialog on a later activity from showing.
 */
package com.caldalor.gcs.common.messagehandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.thinkive.framework.view.MyWebView;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.widget.dialogs.RiskEvaluationDialog;
import com.caldalor.gcs.main.activities.MainActivity;
import com.caldalor.gcs.me.aboutus.AboutUsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A trade page shows a risk evaluation (50603); the agreement must be ticked before the first button answers the page (50604) and closes the dialog. */
@RunWith(RobolectricTestRunner.class)
public class Message50603Test {

    @Test
    public void riskDialogAnswersThePageOnceAgreed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_fragments_container)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        MyWebView web = (MyWebView) ((ViewGroup) main.getTradeFragment().getView()).getChildAt(0);
        // A 50100 message is sent before the message under test, as the other page tests in these
        // files also do.
        web.onH5Message("{\"funcNo\":\"50100\"}");

        web.onH5Message("{\"funcNo\":\"50603\",\"params\":{\"title\":\"风险测评结果\",\"content\":\"您的风险等级为<b>稳健型</b>\","
                + "\"agreements\":[{\"title\":\"风险揭示书\",\"type\":0,\"url\":\"/sdcard/risk.pdf\"}],"
                + "\"buttons\":[{\"id\":\"ok\",\"text\":\"确认\"},{\"id\":\"retest\",\"text\":\"重新测评\"}]}}");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof RiskEvaluationDialog && dialog.isShowing());
        assertEquals("风险测评结果", text(dialog, R.id.risk_evaluation_dialog_title));
        // The content's <b> tag is rendered as markup, so the visible text carries no tags and
        // only the plain words are compared.
        assertEquals("您的风险等级为稳健型", text(dialog, R.id.risk_evaluation_dialog_content));
        assertEquals("重新测评", text(dialog, R.id.risk_evaluation_dialog_negative_button));
        View positive = dialog.findViewById(R.id.risk_evaluation_dialog_positive_button);
        assertEquals("确认", ((TextView) positive).getText().toString());
        // The positive button starts out disabled; clicking the agreement checkbox below is what
        // enables it.
        assertFalse(positive.isEnabled());

        dialog.findViewById(R.id.risk_evaluation_dialog_checkbox).performClick();
        assertTrue(positive.isEnabled());
        positive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:callMessage("));
        // The reply is the JSON argument of javascript:callMessage(...): the prefix is cut off and
        // the last character, the closing parenthesis, is dropped before parsing.
        JSONObject answer = new JSONObject(js.substring("javascript:callMessage(".length(), js.length() - 1));
        assertEquals("50604", answer.getString("funcNo"));
        assertEquals("ok", answer.getJSONObject("clickedButton").getString("id"));
        // agreeWithAgreement is true because the checkbox was ticked before the click, and
        // sourceModule names the trade module the page sits in.
        assertTrue(answer.getBoolean("agreeWithAgreement"));
        assertEquals("trade", answer.getString("sourceModule"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void riskDialogShowsAgainAfterTheScreenUnderItWasClosed() throws Exception {
        ActivityController<AboutUsActivity> first = Robolectric.buildActivity(AboutUsActivity.class).setup();
        RiskEvaluationDialog left = new RiskEvaluationDialog.Builder(first.get(), "您的风险等级为稳健型").create();
        left.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(left.isShowing());
        // The first activity is taken through pause, stop and destroy while its dialog is still
        // showing and was never dismissed.
        first.pause().stop().destroy();
        // the platform then drops the window the dialog left open, without calling dismiss()
        first.get().getWindowManager().removeViewImmediate(left.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();

        // A fresh activity must still be able to show a new dialog after the earlier one was left
        // undismissed; the final dismiss keeps this one from outliving the test.
        AboutUsActivity second = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        RiskEvaluationDialog dialog = new RiskEvaluationDialog.Builder(second, "您的风险等级为稳健型").create();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
    }

    /**
     * Returns a dialog text view's text only after asserting that the view is visible, so a hidden
     * view holding the right text still fails.
     */
    private static String text(Dialog dialog, int id) {
        TextView view = (TextView) dialog.findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        return view.getText().toString();
    }
}
