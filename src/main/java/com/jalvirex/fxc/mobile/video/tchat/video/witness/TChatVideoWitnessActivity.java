/*
 * Runs the customer side of a two-way video witness session over the TChat SDK. It shows the local
 * camera and the agent's video on two surfaces, scrolls chat text in a marquee, and closes when
 * the user confirms leaving, when the link drops, or when the agent sends a result buffer.
 * findViews, initData, initViews and setListeners set up the views, the VideoPresenter and the
 * listeners, and the presenter feeds SDK events back through the VideoContract.View methods. The
 * exit paths here end in the private onBackPressed(flag, msg), which closes the screen and posts
 * message 60051 with the flag and reason to a web module. onDestroy turns the media off, logs out
 * of the SDK and unregisters the presenter.
 */
package com.jalvirex.fxc.mobile.video.tchat.video.witness;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.network.ResponseListener;
import com.jalvirex.fxc.android.common.Common;
import com.jalvirex.fxc.android.ui.OpenAcBaseActivity;
import com.jalvirex.fxc.android.widget.CommonAlertDialog;
import com.jalvirex.fxc.android.widget.MarqueeView;
import com.jalvirex.fxc.mobile.account.R;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;
import com.jalvirex.fxc.mobile.video.requests.CancelQueueRequest;
import com.jalvirex.fxc.mobile.video.tchat.data.ChatBean;
import com.jalvirex.fxc.mobile.video.tchat.data.UserBean;
import com.jalvirex.tchat.TChatSdk;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TChatVideoWitnessActivity extends OpenAcBaseActivity implements VideoContract.View {
    private SurfaceView myView;
    private SurfaceView customView;
    private Surface mSurface;
    private Surface customSurface;
    private int mTimeCount;

    // 定义WakeLock对象
    private PowerManager.WakeLock wakeLock;

    /**
     * Created in initData and started in onCreate; setPresenter ignores its argument, so this
     * field is the only reference the activity keeps.
     */
    private VideoContract.Presenter mPresenter;

    String notice ="排队和视频见证过程中请勿切换程序或挂断，否则需要重新排队见证";
    /**
     * The agent, read from the intent in findViews; when it is null, each remote audio, remote
     * video and agent-buffer step is skipped.
     */
    private UserBean customUser =null;
    private MarqueeView textMsg;
    private TextView holdDown;
    private TextView tv_customId;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter is assigned only in initData, so that must have run during super.onCreate for
        // this call to work; starting registers the presenter for SDK events.
        mPresenter.start();
        initSdkMedia();
    }
    /**
     * User id -1 is the local user in these SDK calls, the same id the local surface callbacks
     * use; the agent's audio and video are opened only when an agent was passed in.
     */
    private void initSdkMedia() {
        TChatSdk.getInstance().UserAudioControl(-1, true);// 打开本地音频
        TChatSdk.getInstance().UserVideoControl(-1, true);// 打开本地视频
        TChatSdk.getInstance().EnableSpeaker(true);// 打开扬声器
        if(customUser!=null){
            tv_customId.setText("已接通坐席人员："+customUser.getName());
            TChatSdk.getInstance().UserAudioControl(customUser.getUserId(),true);
            TChatSdk.getInstance().UserVideoControl(customUser.getUserId(),true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fxc_kh_two_way_video;
    }

    @Override
    protected void findViews() {
        // The agent extra may be absent; the name is logged only when it is present.
        customUser =getIntent().getParcelableExtra("customUser");
        if(customUser!=null){
            MyLogger.d(customUser.getName());
        }
        textMsg = (MarqueeView) findViewById(R.id.fxc_kh_two_way_tv_notice);
        holdDown = (TextView) findViewById(R.id.fxc_kh_two_way_hold_down);
        tv_customId = (TextView) findViewById(R.id.fxc_kh_two_way_tv_custom_id);

        myView = (SurfaceView) findViewById(R.id.fxc_kh_two_way_sv_local);
        customView = (SurfaceView) findViewById(R.id.fxc_kh_two_way_sv_remote);

        // Makes the agent surface transparent and places it above the window, so the agent's video
        // draws over the local preview.
        customView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        customView.setZOrderOnTop(true);

        SurfaceHolder holder = customView.getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) {
                MyLogger.d("customView surfaceCreated");
                if(customUser!=null){
                    MyLogger.e("cUserID == " + customUser.getUserId());
                    // customSurface is read when the callback fires; the field is assigned from
                    // this same holder right after the callback is added.
                    TChatSdk.getInstance().ShowUserVideo(
                            customUser.getUserId(), customSurface, false);
                }
            }

            public void surfaceChanged(SurfaceHolder holder, int format,
                                       int width, int height) {
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
                if(customUser!=null) {
                    // Stops the agent's video whenever its surface goes away, so the SDK does not
                    // keep drawing to a dead surface.
                    TChatSdk.getInstance().StopUserVideo(
                            customUser.getUserId());
                }
            }
        });

        customSurface = holder.getSurface();
        holder.setKeepScreenOn(true);

        myView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        myView.getHolder().addCallback(new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) {
                // Shows the local camera preview (id -1) on mSurface; the trailing flag is true
                // only for this local view.
                TChatSdk.getInstance().ShowUserVideo(-1, mSurface, true);
            }

            public void surfaceChanged(SurfaceHolder holder, int format,
                                       int width, int height) {
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
                TChatSdk.getInstance().StopUserVideo(-1);
            }
        });

        mSurface = myView.getHolder().getSurface();

        textMsg.startWithText(notice);
    }

    @Override
    protected void initData() {
        super.initData();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright while held, and ON_AFTER_RELEASE
        // keeps it on briefly after onPause releases it.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                "TwoWayVideoActivity");
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPresenter = new VideoPresenter(this, transformer);
    }

    @Override
    protected void initViews() {
        switchCam();
    }

    /**
     * Selects the first entry of device list 0 whose name differs from the current device, but
     * only when the current name has no Front; e.g. with devices Front, Back and Back current,
     * Front is selected at i=0 and the loop stops, while a Front current leaves the device
     * unchanged.
     */
    private void switchCam() {
        String strVideo;
        int count = TChatSdk.getInstance().GetDeviceNum(0);
        for(int i=0;i<count;i++){
            strVideo = TChatSdk.getInstance().GetDeviceName(0, i);
            String temp = TChatSdk.getInstance().GetCurDevice(0);
            if(!temp.contains("Front")){
                if(!temp.equals(strVideo)){
                    TChatSdk.getInstance().SelectDevice(0, strVideo);
                    break;
                }
            }
        }
    }

    @Override
    protected void setListeners() {
        holdDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLeaveNotice();
            }
        });
    }

    private void showLeaveNotice() {
        CommonAlertDialog.setOnClickListener(new CommonAlertDialog.OnUserClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 24: // 确定
                        if(customUser!=null){
                            // Tells the agent the user is leaving before the exit request; the
                            // text is ASCII, so its char count equals the byte count passed as the
                            // length.
                            TChatSdk.getInstance().TransBuffer(customUser.getUserId(), "SYS:10002".getBytes(), "SYS:10002".length());
                        }
                        // Flag 1 marks the leave as a cancellation, both in the exit request and
                        // in the 60051 callback.
                        exitRoomRequest("1");
                        onBackPressed("1", "用户取消");
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        CommonAlertDialog.showDialog(this, "您当前正在视频见证中，确定离开见证吗？", "确定", "取消");
    }
    //退出发出的请求
    public void exitRoomRequest(final String abnormal_exit) {
        // Reports the exit to the server with abnormal_exit as given; the reply is handled on the
        // UI thread because it may show dialogs or close the screen.
        HashMap<String, String> parameter = transformer.createParameterMap();
        parameter.put("user_id", transformer.getUserId()); // 用户ID
        parameter.put("branch_id", transformer.getOrgId()); // 营业部ID
        parameter.put("biz_type", transformer.getBizType()); // 业务类型
        parameter.put("abnormal_exit", abnormal_exit);// 取消标识
        startTask(new CancelQueueRequest(transformer.getSystemId(), parameter, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject jsonObject) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply without error_no counts as -1 and takes the last branch, which
                        // shows error_info (or the default text) and leaves with flag 1; error 0
                        // keeps the current state.
                        int errorNo = jsonObject.optInt("error_no", -1);
                        String errorInfo = jsonObject.optString("error_info", "funcNo_501302:服务器异常了！");
                        if (0 == errorNo) {
                            // 退出成功，无需处理
                        } else if (-999 == errorNo) {
                            // -999 and -10001 show the logout notice dialog instead of closing the
                            // screen here.
                            showLogoutNoticeDialog(-999, errorInfo);
                        } else if (-10001 == errorNo) {
                            showLogoutNoticeDialog(-10001, errorInfo);
                        } else {
                            Common.tips(TChatVideoWitnessActivity.this, errorInfo);
                            onBackPressed("1", errorInfo);
                        }
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                // Network failures are only printed; the screen stays open and no 60051 callback
                // is sent.
                if (null != e) {
                    e.printStackTrace();
                }
            }
        }));

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the release in onPause, so the lock is held while the screen is in the
        // foreground.
        wakeLock.acquire();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume of channel 2 moves by one per key press and is clamped to 0..100; e.g. 100
        // with volume up stays 100, and 0 with volume down stays 0.
        int curVolume = TChatSdk.getInstance().AudioGetVolume(2);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (curVolume + 1 <= 100)
                    TChatSdk.getInstance().AudioSetVolume(
                            2, curVolume + 1);
                else
                    TChatSdk.getInstance().AudioSetVolume(
                            2, 100);
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (curVolume - 1 >= 0)
                    TChatSdk.getInstance().AudioSetVolume(
                            2, curVolume - 1);
                else
                    TChatSdk.getInstance().AudioSetVolume(
                            2, 0);
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back does not close the screen directly; it asks for confirmation through the
                // same dialog as the hold-down button.
                showLeaveNotice();
                break;
        }
        // Returns false for every key, including those handled above, so none is reported as
        // consumed.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        textMsg.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        textMsg.stopFlipping();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shuts the agent's streams first, then the local ones and the speaker, before logging out
        // of the SDK.
        if(customUser!=null ) {
            TChatSdk.getInstance().UserVideoControl(
                    customUser.getUserId(), false);
            TChatSdk.getInstance().UserAudioControl(
                    customUser.getUserId(), false);
        }
        TChatSdk.getInstance().UserAudioControl(-1, false);
        TChatSdk.getInstance().UserVideoControl(-1, false);

        TChatSdk.getInstance().EnableSpeaker(false);
        TChatSdk.getInstance().Logout();
        // Unregisters the presenter from EventBus so no further SDK events reach this destroyed
        // screen.
        mPresenter.stop();
    }

    @Override
    public void updateTextlist(ChatBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getContent())) {
            // Removes each USR:0: marker. If the stripped text has 20 or more characters, the
            // marquee's queued notices are cleared first. If stripping leaves nothing, e.g.
            // content exactly USR:0:, the raw content is shown instead.
            String strContent=bean.getContent().replaceAll("USR:0:","");
            if(strContent.length()>=20){
                textMsg.getNotices().clear();
            }
            if(strContent.length()>0 && !TextUtils.isEmpty(strContent)){
                textMsg.startWithText(strContent);
            }else{
                textMsg.startWithText(""+bean.getContent());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    /**
     * Left empty: the presenter calls this from its constructor, and initData already keeps that
     * same presenter in mPresenter.
     */
    @Override
    public void setPresenter(VideoContract.Presenter presenter) {

    }

    @Override
    public void linkClose() {
        // Offers only a confirm button, since the second label is null; unlike showLeaveNotice,
        // nothing is sent to the agent first.
        CommonAlertDialog.setOnClickListener(new CommonAlertDialog.OnUserClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 24: // 确定
                        exitRoomRequest("1");
                        onBackPressed("1", "用户取消");
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        CommonAlertDialog.showDialog(this, "网络连接异常,请退出重试!", "确定", null);
    }

    @Override
    public void receiverTransbuff(String buf) {
        // Reads the agent's buffer by system id: OPEN passes the text on unchanged as the result
        // flag, TFZT maps it to success or cancel through isSuccess, and any other or empty id
        // leaves with flag 1 and a reason.
        if (!TextUtils.isEmpty(transformer.getSystemId())) {
            switch (transformer.getSystemId()) {
                case "OPEN":
                    onBackPressed(buf, "");
                    break;
                case "TFZT":
                    if (isSuccess(buf)) {
                        onBackPressed(buf, "");
                    } else {
                        onBackPressed("1", "用户取消");
                    }
                    break;
                default:
                    onBackPressed("1", "SystemId不正确");
                    break;
            }
        } else {
            onBackPressed("1", "SystemId不能为空");
        }

    }

    /**
     * Closes the screen through the inherited back handling, then reports the flag and message as
     * the result in the 60051 callback.
     */
    private void onBackPressed(@NonNull String flag, @NonNull String msg) {
        super.onBackPressed();
        callback60051(flag, msg);
    }
    /**
     * True for exactly 0, or when the second colon-separated part is 10000, e.g. SYS:10000 or
     * SYS:10000:x; null is false, and a buffer with no colon fails at index 1 and is caught as
     * false.
     */
    private boolean isSuccess(@Nullable String buf) {
        if (buf == null) {
            return false;
        }
        try {
            if ("0".equals(buf)) {
                return true;
            } else if ("10000".equals(buf.split(":")[1])) {
                return true;
            }
            return false;
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
    }

    /**
     * 回调60051
     */
    private void callback60051(@NonNull final String flag, @NonNull final String msg) {
        // Posted to the framework handler, so the message is built and sent after this method
        // returns; TFZT results go to handheld_business_hall, and every other system goes to the
        // transformer's module name.
        ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                final JSONObject jsonObject = new JSONObject();
                final String targetModule;
                if ("TFZT".equals(transformer.getSystemId())) {
                    targetModule = "handheld_business_hall";
                } else {
                    targetModule = transformer.getModuleName();
                }
                final AppMessage h5Msg = new AppMessage(targetModule, 60051, jsonObject);
                try {
                    // The body is filled after it is wrapped in the AppMessage but before the
                    // send, so the message carries both fields; a JSON error skips the send
                    // without notice.
                    jsonObject.put("videoFlag", flag);
                    jsonObject.put("rejectReason", msg);
                    ModuleManager.getInstance().sendMessageByWebModule(h5Msg);
                } catch (JSONException e) {
                }
            }
        });
    }
}
