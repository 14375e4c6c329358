/*
 * Runs the waiting screen of a video witness queue: it shows the customer's queue position,
 * connects and logs in to a video server once a seat is found, then hands over to the witness
 * screen. A presenter built in initData drives the network work and reports back through the
 * QueueContract.View callbacks. The chain is refreshQueueView, connectServer, connectSuccess,
 * login, loginSuccess, enterRoom, enterRoomSuccess and then gotoWitness. Each failure or cancel
 * leaves through onBackPressed(flag, msg), which closes the screen and posts message 60051 to the
 * parent module.
 */
package com.jalvirex.fxc.mobile.video.tchat.video.queue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.module.ModuleManager;
import com.jalvirex.fxc.android.common.Common;
import com.jalvirex.fxc.android.common.Constant;
import com.jalvirex.fxc.android.ui.OpenAcBaseActivity;
import com.jalvirex.fxc.mobile.account.R;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;
import com.jalvirex.fxc.mobile.account.tools.OpenPhotoView;
import com.jalvirex.fxc.mobile.video.tchat.data.UserBean;
import com.jalvirex.fxc.mobile.video.tchat.video.witness.TChatVideoWitnessActivity;
import com.jalvirex.tchat.TChatSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter is created here with this activity as its view, and setPresenter can also replace
 * it.
 */
public class TChatQueueWitnessActivity extends OpenAcBaseActivity implements QueueContract.View{

    /**
     * Text passed in under the seat_online_time_hint extra; initViews shows it unchanged.
     */
    private String mSeatOnlineTimeHint;

    private TextView mSeatOnlineTimeHintView;

    private TChatSdk mTChatSdk;

    private OpenPhotoView mSurfaceView;

    private FrameLayout apply_wait_noseatlayout;

    private TextView noseatNotice;

    private TextView holdDown;
    private LinearLayout apply_wait_noseatNumlayout;
    private TextView tv_alert;
    private TextView tv_count;
    private TextView seatStateNotice;
    /**
     * Keeps the screen bright while waiting; it is acquired in onStart and released in onStop.
     */
    private PowerManager.WakeLock wakeLock;
    private QueueContract.Presenter mPresenter;

    /**
     * The room user from the first enterRoomSuccess. While it is non-null, later room callbacks
     * are ignored, and onDestroy clears it so a pending launch in gotoWitness is skipped.
     */
    private UserBean customUser;
    /**
     * Smallest queue position shown so far; starting at Integer.MAX_VALUE lets the first real
     * position through.
     */
    int tempPosition =  Integer.MAX_VALUE ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Queue work starts only after the base class setup in super.onCreate has finished.
        mPresenter.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fxc_kh_activity_apply_witness_video;
    }

    @Override
    protected void findViews() {
        mSurfaceView =   (OpenPhotoView) findViewById(R.id.fxc_kh_apply_surface);
        holdDown = (TextView) findViewById(R.id.fxc_kh_two_way_hold_down);
        seatStateNotice = (TextView) findViewById(R.id.fxc_kh_two_way_video_notice);
        noseatNotice = (TextView) findViewById(R.id.fxc_kh_apply_video_notice);
        tv_alert = (TextView) findViewById(R.id.tv_alert);
        tv_count = (TextView) findViewById(R.id.tv_count);

        apply_wait_noseatlayout = (FrameLayout) findViewById(R.id.fxc_kh_apply_wait_layout_noseat);
        apply_wait_noseatNumlayout = (LinearLayout) findViewById(R.id.ll_queue_hint);
        mSeatOnlineTimeHintView = (TextView) findViewById(R.id.fxc_kh_seat_online_time_hint);
    }

    @Override
    protected void setListeners() {
        holdDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter request is cancelled before the screen closes, so no queue reply
                // lands on a finished activity.
                mPresenter.cancelRequest();
                onBackPressed("1", "用户取消");
            }
        });
    }
    /**
     * Closes the screen through the framework back handling, then reports the outcome to the
     * parent module. Every exit path here uses flag "1".
     */
    private void onBackPressed(@NonNull String flag, @NonNull String msg) {
        super.onBackPressed();
        callback60051(flag, msg);
    }
    private static String NOTICE_APPLY_POSITION = "进入队列准备见证，当前排在第%s位，请等待";
    /*
	 * 60051  跳转回调到父工程
	 */
    private void callback60051(@NonNull String videoFlag,@NonNull String rejectReason){
        // The report is posted to the framework handler instead of being sent inline.
        ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                String targetModule;
                // For system TFZT the message goes to a fixed module; otherwise it goes to the
                // module named by transformer.
                if("TFZT".equals(transformer.getSystemId())){
                    targetModule = "handheld_business_hall";
                }else {
                    targetModule = transformer.getModuleName();
                }
                // The message holds a reference to jsonObject, so the fields put into it below are
                // still included when it is sent.
                AppMessage h5Msg = new AppMessage(targetModule, 60051,jsonObject);

                try {
                    jsonObject.put("videoFlag", videoFlag);
                    jsonObject.put("rejectReason", rejectReason);
                    ModuleManager.getInstance().sendMessageByWebModule(h5Msg);
                } catch (JSONException e) {
                }
            }
        });
    }
    @Override
    protected void initData() {
        super.initData();
        // A missing extra gives null, which initViews then sets as the hint text.
        mSeatOnlineTimeHint = getIntent().getStringExtra("seat_online_time_hint");
        hasMatch = false;
        // SCREEN_BRIGHT with ON_AFTER_RELEASE keeps the display lit while queuing and briefly
        // after release.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                "SingleWayVideoActivity");
        // The SDK is set up and configured before the presenter is built, so QueuePresenter
        // receives a ready mTChatSdk.
        initSDK();
        applyVideoConfig();
        mPresenter = new QueuePresenter(this,this,transformer,mTChatSdk);
    }
    /** SDK初始化 */
    private void initSDK(){
        mTChatSdk = TChatSdk.getInstance();
        mTChatSdk.InitSDK(this.getApplicationContext(), 0);
        mTChatSdk.ActiveCallLog(true);
        mTChatSdk.SetServerAuthPass("<server-auth-pass>");
        // The value read with option 2 is only logged.
        int sdkVersion = mTChatSdk.GetSDKOptionInt(2);
        MyLogger.e("sdkVersion == " + sdkVersion);
    }
    private void applyVideoConfig() {
        String app_path = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        // Sets SDK string option 6 to the external storage root path.
        TChatSdk.getInstance().SetSDKOptionString(6, app_path);
    }
    @Override
    protected void initViews() {
        // Starts in the no-seat layout; refreshQueueView swaps to the queue layout once
        // staff_exist is "true".
        apply_wait_noseatNumlayout.setVisibility(View.GONE);
        apply_wait_noseatlayout.setVisibility(View.VISIBLE);
        holdDown.setText("我知道了");
        mSurfaceView.setCamera_Orientation(OpenPhotoView.FRONT_CAMERA);
        if(!TextUtils.isEmpty(transformer.getCustomTitleName())) {
        }

        mSeatOnlineTimeHintView.setText(mSeatOnlineTimeHint);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the release in onStop, so the lock is held only while the activity is
        // visible.
        wakeLock.acquire();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts the camera preview when returning from the stopped state.
        mSurfaceView.startPreView();
    }

    @Override
    protected void onStop() {
        super.onStop();
    	mSurfaceView.close();
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    protected void onPause() {
        MyLogger.e("camera activity onPause");
    	// The camera is released on every pause and reopened in onResume.
    	mSurfaceView.close();
        super.onPause();
    }

    @Override
    protected void onResume() {
    	MyLogger.e("camera activity onResume");
    	// The camera opens 88 ms later, not during onResume itself.
    	mSurfaceView.postDelayed(new Runnable() {
    		@Override
    		public void run() {
    			mSurfaceView.open(OpenPhotoView.BEHIND_CAMERA);
    		}
    	}, 88);
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back is treated like the cancel button: the request is cancelled, a user-cancel outcome
        // is reported, and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPresenter.cancelRequest();
            onBackPressed("1", "用户取消");
            handled = true;
        } else
            handled = super.onKeyDown(keyCode, event);
        return handled;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter and resets the match state, so a delayed gotoWitness runnable finds
        // customUser null and does nothing.
        mPresenter.stop();
        customUser = null;
        hasMatch = false;
    }
    /**
     * Set once a valid room number arrives, after which further queue updates are ignored.
     */
    boolean hasMatch;
    @Override
    public synchronized void refreshQueueView(JSONObject result) {
        MyLogger.e(result.toString());
        if (hasMatch) {
            return;
        }
        try {
            // Only the first entry of the results array is read.
            JSONObject targetObj = result.getJSONArray("results").getJSONObject(0);
            if (targetObj.optString("staff_exist", "false").equals("true")) {
                apply_wait_noseatNumlayout.setVisibility(View.VISIBLE);
                apply_wait_noseatlayout.setVisibility(View.GONE);
                holdDown.setText("取消排队");
                String queueLocationStr = targetObj.optString("queue_location");
                MyLogger.e("asos", queueLocationStr);
                // -999 marks "no position": it stays -999 when queue_location is empty and is also
                // accepted as a busy reply.
                int queue_location = -999;

                if (!TextUtils.isEmpty(queueLocationStr))
                {
                    queue_location = Integer.parseInt(queueLocationStr);
                    // -1 means queued but waiting for a seat to confirm, so the position counter
                    // is hidden.
                    if (queue_location == -1) {
                        tv_alert.setVisibility(View.INVISIBLE);
                        tv_count.setVisibility(View.INVISIBLE);
                        seatStateNotice.setText("正在等待坐席确认,请稍后...");
                        return;
                    } else
                    if (queue_location == -999) {
                        tv_alert.setVisibility(View.INVISIBLE);
                        tv_count.setVisibility(View.INVISIBLE);
                        seatStateNotice.setText("坐席繁忙,请稍后...");
                        return;
                    }
                }

                // Position 0 means a seat is free and server_roomNo carries host:port:room.
                if (queue_location == 0) {
                    // For example "a:8906:123" splits into ip "a", port 8906 and roomId 123, while
                    // the default "0" gives one part and takes the error branch.
                    String[] configs = targetObj.optString("server_roomNo", "0")
                            .split(":");
                    if (configs.length < 3) {
                        Common.tips(this, "获取房间号异常,请重试!");
                        onBackPressed("1", "获取房间号异常,请重试!");
                    } else {
                        // Set before connecting so that later polling replies cannot start a
                        // second connection.
                        hasMatch = true;
                        tv_alert.setVisibility(View.INVISIBLE);
                        tv_count.setVisibility(View.INVISIBLE);
                        seatStateNotice.setText("正在进入视频房间，请稍候~.~");
                        String ip = configs[0];
                        int port = Integer.valueOf(configs[1]);
                        int roomId = Integer.valueOf(configs[2]);
                        // Polling stops before the connect, and the room id is saved on
                        // transformer for loginSuccess to use.
                        mPresenter.stopQueue();
                        transformer.setmRoomId(roomId);
                        connectServer(ip, port);
                        MyLogger.e("ip : " + ip + "port : " + port + "roomName : "
                                + roomId);
                    }

                } else {
                    // The position shown only ever goes down. With replies 5, 6 and 3 the screen
                    // shows 5, keeps 5, then shows 3.
                    if(queue_location != -999 && queue_location < tempPosition){
                        seatStateNotice.setText("进入队列准备见证，当前排在第 ");

                        tv_alert.setVisibility(View.VISIBLE);
                        tv_count.setVisibility(View.VISIBLE);
                        tv_count.setText(queue_location + "");
                        tempPosition = queue_location;
                    }
                }
            } else {
                // No staff online: the no-seat layout is restored and the button reverts to plain
                // acknowledgement.
                noseatNotice.setText("目前没有坐席在线");
                apply_wait_noseatNumlayout.setVisibility(View.GONE);
                apply_wait_noseatlayout.setVisibility(View.VISIBLE);
                holdDown.setText("我知道了");
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void connectServer(String ip, int port) {
        MyLogger.e( "连接视频服务器 ip = " + ip + " port = " + port);
        mPresenter.connect(ip, port);
    }
    @Override
    public void showLogoutDialog() {
        showLogoutNoticeDialog(-999, "你还未登录！");
    }

    @Override
    public void toastErrorMsg(String errorMsg, boolean ifFinish) {
        Common.tips(this, errorMsg);
        // Only errors flagged as fatal close the screen and report to the parent.
        if(ifFinish) onBackPressed("1", errorMsg);
    }

    @Override
    public void loginSuccess() {
        MyLogger.e("asos", "登录成功,准备进入房间");
        // Uses the room id that refreshQueueView stored on transformer.
        mPresenter.enterRoom(transformer.getmRoomId(),"");
    }

    @Override
    public void loginFailure() {
        MyLogger.e("asos", "登录失败");
        Common.tips(this, "登录视频服务器失败,请重新发起视频见证");
        onBackPressed("1", "登录视频服务器失败,请重新发起视频见证");
    }

    @Override
    public void connectSuccess() {
        MyLogger.e("asos", "连接视频服务成功,去登录" + " userId = " + transformer.getUserId());
        if(!TextUtils.isEmpty(transformer.getSystemId())){
            // The login name is "user" followed by the user id for OPEN or the acptId for TFZT.
            // Any other or empty system id closes the screen.
            switch (transformer.getSystemId()){
                case "OPEN":
                    mPresenter.login("user"+transformer.getUserId(), "<login-password>");
                    break;
                case "TFZT":
                    mPresenter.login("user"+transformer.getAcptId(), "<login-password>");
                    break;
                default:
                    onBackPressed("1", "SystemId不正确");
                    break;
            }
        }else{
            onBackPressed("1", "SystemId不能为空");
        }
    }

    @Override
    public void enterRoomSuccess(UserBean bean) {

        // Only the first successful room entry triggers the hand-over; repeats are ignored.
        if (customUser == null) {
            customUser = bean;
            gotoWitness();
        }
    }
    private void gotoWitness() {
        // The camera is closed before the witness screen is launched.
        mSurfaceView.close();
        // Launches after 333 ms on the framework handler.
        ThinkiveInitializer.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the launch if onDestroy has already cleared customUser during the delay.
                if (customUser == null) {
                    return;
                }
                Intent intent = new Intent(TChatQueueWitnessActivity.this,TChatVideoWitnessActivity.class);
                // The witness screen receives the same transformer and the matched room user.
                intent.putExtra(Constant.INTENT_TRANS_PARAMS,transformer);
                MyLogger.d(customUser.getUserId()+"sdsd");
                intent.putExtra("customUser",customUser);
                startActivity(intent);
                // This screen finishes without calling onBackPressed, so no 60051 report is sent
                // on success.
                TChatQueueWitnessActivity.this.finish();
            }
        },333);

    }
    @Override
    public void enterRoomFailure() {
        Common.tips(this, "进入房间失败,请重新发起视频见证");
        onBackPressed("1", "进入房间失败,请重新发起视频见证");
    }

    @Override
    public void setPresenter(QueueContract.Presenter presenter) {
        // Replaces the presenter that initData built.
        mPresenter = presenter;
    }
}
