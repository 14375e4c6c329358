/*
 * Shows a call screen for the witness step, with the connected agent seat and a scrolling tip,
 * both read from the shared transformer. The screen can only be left through a confirmation
 * dialog, reached from the hang-up button or Back. Confirming sends the queue-cancel request with
 * abnormal_exit 1, finishes the screen and posts videoFlag 1 with a reason to the web page. The
 * cancel request's reply is only logged, so leaving never waits on the network.
 */
package com.jalvirex.fxc.mobile.video.activities;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.network.ResponseListener;
import com.jalvirex.fxc.android.ui.OpenAcBaseActivity;
import com.jalvirex.fxc.android.widget.CommonAlertDialog;
import com.jalvirex.fxc.android.widget.MarqueeView;
import com.jalvirex.fxc.mobile.account.R;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;
import com.jalvirex.fxc.mobile.video.requests.CancelQueueRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the AnyChat two-way witness screen that ApplyWitnessActivity opens once the agent
 * is in the room. The AnyChat video SDK cannot be had here, so no video is shown: the screen
 * names the connected agent seat and offers hang-up, which cancels the witness queue (501302)
 * and reports videoFlag/rejectReason to the H5 page with message 60051, as the TChat witness
 * screen does.
 */
public class TwoWayVideoActivity extends OpenAcBaseActivity {

    private MarqueeView textMsg;
    private TextView holdDown;
    private TextView tvCustomId;

    @Override
    protected int getLayoutId() {
        return R.layout.fxc_kh_two_way_video;
    }

    @Override
    protected void findViews() {
        textMsg = (MarqueeView) findViewById(R.id.fxc_kh_two_way_tv_notice);
        holdDown = (TextView) findViewById(R.id.fxc_kh_two_way_hold_down);
        tvCustomId = (TextView) findViewById(R.id.fxc_kh_two_way_tv_custom_id);
    }

    @Override
    protected void initData() {
        super.initData();
        // Without the transformer there is nothing to show or report; initViews repeats the check
        // so it stays a no-op in that case.
        if (transformer == null) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        if (transformer == null) {
            return;
        }
        tvCustomId.setText("已接通坐席人员：" + transformer.getSeatId());
        // A null tip shows as empty text.
        textMsg.startWithText(transformer.getVideoTips() == null ? "" : transformer.getVideoTips());
    }

    @Override
    protected void setListeners() {
        holdDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLeaveNotice();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the screen can only be left through the confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showLeaveNotice();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showLeaveNotice() {
        // The listener is registered on CommonAlertDialog before showDialog; only the confirm
        // button acts here.
        CommonAlertDialog.setOnClickListener(new CommonAlertDialog.OnUserClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                if (which == CommonAlertDialog.BUTTON_CONFIRM) {
                    // The cancel request is started before finishing, and its outcome only reaches
                    // the log.
                    exitRoomRequest("1");
                    leave("1", "用户取消");
                }
                return true;
            }
        });
        CommonAlertDialog.showDialog(this, "您当前正在视频见证中，确定离开见证吗？", "确定", "取消");
    }

    private void exitRoomRequest(String abnormalExit) {
        HashMap<String, String> parameter = transformer.createParameterMap();
        parameter.put("user_id", transformer.getUserId());
        parameter.put("branch_id", transformer.getOrgId());
        parameter.put("biz_type", transformer.getBizType());
        // The only caller passes 1.
        parameter.put("abnormal_exit", abnormalExit);
        // Sent under the transformer's system id, with the user, branch and business type added to
        // the common parameters.
        startTask(new CancelQueueRequest(transformer.getSystemId(), parameter, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                MyLogger.d("cancel witness queue: " + jsonObject);
            }

            @Override
            public void onError(Exception e) {
                MyLogger.e("cancel witness queue failed: " + (e == null ? "" : e.getMessage()));
            }
        }));
    }

    private void leave(@NonNull final String flag, @NonNull final String msg) {
        // The screen finishes first; the message is posted to the framework's handler, so it is
        // sent after the current click handling returns.
        finish();
        ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("videoFlag", flag);
                    jsonObject.put("rejectReason", msg);
                } catch (JSONException ignored) {
                    // 键名固定
                }
                // System id TFZT routes the message to handheld_business_hall; any other id sends
                // it to the transformer's module name.
                String targetModule = "TFZT".equals(transformer.getSystemId()) ? "handheld_business_hall" : transformer.getModuleName();
                ModuleManager.getInstance().sendMessageByWebModule(new AppMessage(targetModule, 60051, jsonObject));
            }
        });
    }
}
