/*
 * Shows a waiting screen while it keeps asking the server for the customer's place in a
 * video-witness queue, then hands over to the two-way video screen once an agent is matched.
 * Polling runs through mHandler: each MSG_POLLING message calls sendApplyRequest. Its reply is
 * parsed in onSendApplyResult, which either schedules the next poll through postQueueRequest or,
 * at position 0, sets hasMatched and starts the video connection. The video SDK then moves on
 * through callbacks in a fixed order: connect, login, enter room, then gotoWitness, with each
 * outcome reported through recordVideoStepRequest. hasMatched stops the polling, and
 * mEnteredWitness decides whether onDestroy shuts the SDK down.
 */
package com.jalvirex.fxc.mobile.video.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.widgets.TFCustomToast;
import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.jalvirex.fxc.android.common.Common;
import com.jalvirex.fxc.android.common.Constant;
import com.jalvirex.fxc.android.logger.Logger;
import com.jalvirex.fxc.android.ui.OpenAcBaseActivity;
import com.jalvirex.fxc.mobile.account.R;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;
import com.jalvirex.fxc.mobile.account.tools.OpenPhotoView;
import com.jalvirex.fxc.mobile.video.constants.AnyChatConfigEntity;
import com.jalvirex.fxc.mobile.video.constants.AnyChatConfigService;
import com.jalvirex.fxc.mobile.video.constants.AnyChatConstantSetting;
import com.jalvirex.fxc.mobile.video.requests.ApplyVideoRequest;
import com.jalvirex.fxc.mobile.video.requests.CancelQueueRequest;
import com.jalvirex.fxc.mobile.video.requests.RecordStepRequest;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起见证
 */
public class ApplyWitnessActivity extends OpenAcBaseActivity implements AnyChatBaseEvent {

    private TextView holdDown;//按钮：取消排队
    private TextView seatStateNotice;//提示:座席繁忙，请等候...
    private TextView noseatNotice;
    private FrameLayout apply_wait_noseatlayout;
    private OpenPhotoView photoView;//人像框
    private String customId;

    private PowerManager.WakeLock wakeLock = null;
    private AnyChatCoreSDK mVideoSDK;
    /**
     * Template for the queue position, where %s gets the number, so position 3 is shown as
     * "当前排在第3位".
     */
    private static String NOTICE_APPLY_POSITION = "进入队列准备见证，当前排在第%s位，请等待";
    /**
     * requestTimeStamp is set just before each queue request and responseTimeStamp when a
     * successful reply arrives; their difference sets the delay before the next poll.
     */
    long requestTimeStamp;
    long responseTimeStamp;
    /**
     * Target spacing of 4000 ms between the starts of two queue polls.
     */
    static final long Pooling_Period = 1000 * 4;

    static final int MSG_POLLING = 0x33;
    /**
     * Set only when the server returns position 0; after that any MSG_POLLING still queued does
     * nothing, so no further queue requests go out.
     */
    boolean hasMatched = false;//轮询是否已经排到

    /**
     * All polling passes through this handler, so queue requests are sent from the looper of the
     * thread that built the activity.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_POLLING:
                    if (!hasMatched) // 没排到，继续排队
                        sendApplyRequest();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * After gotoWitness this holds the last id that GetOnlineUser returned, or stays 0 if that
     * array is empty.
     */
    private int mSeatId = 0;//当前连接的座席id
    /**
     * Set just before handing over, so onDestroy leaves the connected, logged-in SDK running for
     * the next screen.
     */
    private boolean mEnteredWitness = false;//是否已进入同屏见证

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasMatched = false;
        // The first poll fires 200 ms after creation; every later one is scheduled from the reply
        // to the one before.
        startPooling();
    }


    /**
     * 开始轮询排队
     */
    private void startPooling() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_POLLING);
            }
        }, 200);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fxc_kh_activity_apply_witness_video;
    }

    @Override
    protected void findViews() {
        holdDown = (TextView) findViewById(R.id.fxc_kh_two_way_hold_down);
        seatStateNotice = (TextView) findViewById(R.id.fxc_kh_two_way_video_notice);
        noseatNotice = (TextView) findViewById(R.id.fxc_kh_apply_video_notice);
        apply_wait_noseatlayout = (FrameLayout) findViewById(R.id.fxc_kh_apply_wait_layout_noseat);
        photoView = (OpenPhotoView) findViewById(R.id.fxc_kh_apply_surface);
    }

    @Override
    protected void setListeners() {
        // The button's label switches between "我知道了" and "取消排队" with the agent state, but a click
        // always sends the cancel request and closes the screen.
        holdDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel request runs asynchronously; finish() does not wait for its reply.
                cancelQueueRequest();             // 发起取消排队请求
                finish();
            }
        });
    }

    /**
     * 取消排队
     */
    public void cancelQueueRequest() {
        MyLogger.e("取消排队");
        HashMap<String, String> parameter = transformer.createParameterMap();
        parameter.put("user_id", transformer.getUserId());
        parameter.put("branch_id", transformer.getOrgId());
        parameter.put("biz_type", transformer.getBizType());

        CancelQueueRequest request = new CancelQueueRequest(transformer.getSystemId(), parameter, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // A failed cancel is only logged, since the screen is already closing and nothing
                // retries it.
                int errorCode = jsonObject.optInt("error_no", -1);
                String errorMessage = jsonObject.optString("error_info", "501302:服务器异常了！");
                if (errorCode == 0) {
                } else {
                    MyLogger.e(errorMessage);
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
        startTask(request);
    }

    @Override
    protected void initData() {
        super.initData();
        // 防休眠
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock keeps the screen bright while waiting; it is acquired in onStart and released
        // in onStop.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                "SingleWayVideoActivity");
        initSDK();
    }

    /**
     * 初始化Anychat
     */
    private void initSDK() {
        mVideoSDK = AnyChatCoreSDK.getInstance(this);
        // Registering this activity as the base event receiver is what routes the OnAnyChat*
        // callbacks below to it.
        mVideoSDK.SetBaseEvent(this);//设置视频结果回调对象
        mVideoSDK.mSensorHelper.InitSensor(this); // 初始化传感器

        final AnyChatConfigEntity config = AnyChatConfigService.initConfig();

        // The ARMv6 option is applied before InitSDK; the option codes are passed through as
        // given.
        if (config.useARMv6Lib != 0) {
            AnyChatCoreSDK.SetSDKOptionInt(17, 1);
        }
        mVideoSDK.InitSDK(Build.VERSION.SDK_INT, 0);//初始化sdk
        AnyChatCoreSDK.SetSDKOptionInt(1, 0);
        // The app id option is set only when the transformer holds a non-empty app id.
        if (!TextUtils.isEmpty(transformer.getAppId())) {
            AnyChatCoreSDK.SetSDKOptionString(300, transformer.getAppId());
        }
        AnyChatConstantSetting.SDKOptionConfig();
    }

    @Override
    protected void initViews() {
        // The screen starts in the no-agent layout until the first queue reply says otherwise.
        photoView.setCamera_Orientation(OpenPhotoView.FRONT_CAMERA);
        seatStateNotice.setVisibility(View.GONE);
        apply_wait_noseatlayout.setVisibility(View.VISIBLE);
        holdDown.setText("我知道了");
        if (!TextUtils.isEmpty(transformer.getCustomTitleName())) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        wakeLock.acquire();
    }

    @Override
    protected void onStop() {
        super.onStop();
        photoView.close();
        if (wakeLock != null)
            wakeLock.release(); // 释放锁
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The camera preview is restarted here because onStop closed it.
        photoView.startPreView();
    }


    /**
     * 发送轮询排队请求
     */
    public void sendApplyRequest() {
        MyLogger.e("asos", "发送见证请求");
        HashMap<String, String> parameter = transformer.createParameterMap();
        parameter.put("user_id", transformer.getUserId());
        parameter.put("user_name", transformer.getUserName());
        parameter.put("branch_id", transformer.getOrgId());
        parameter.put("level", "0");
        parameter.put("origin", "1");
        parameter.put("biz_type", transformer.getBizType());
        // The timestamp is taken before the request is built, so the measured time covers the
        // whole round trip.
        requestTimeStamp = System.currentTimeMillis();

        ApplyVideoRequest request = new ApplyVideoRequest(transformer.getSystemId(), parameter, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                int errorCode = jsonObject.optInt("error_no", -1);
                String errorMessage = jsonObject.optString("error_info", "501301:服务器异常了，请稍后重试！");

                if (errorCode == 0) {
                    // 发送排队请求成功
                    onSendApplyResult(jsonObject);
                } else if (errorCode == -999) {
                    // Error code -999 opens a re-login dialog instead of closing the screen; any
                    // other non-zero code shows the server message and closes.
                    showLogoutNoticeDialog(-999, "因为客户端长时间没有操作，您需要重新登录!");
                } else {
                    Common.tips(ApplyWitnessActivity.this, errorMessage);
                    finish();
                }
            }

            @Override
            public void onError(Exception e) {
                Common.tips(ApplyWitnessActivity.this, "网络异常了，请检查网络后重试！");
                finish();
            }
        });

        startTask(request);
    }

    /**
     * 处理排队返回结果
     *
     * @param jsonObject Json对象
     */
    private void onSendApplyResult(JSONObject jsonObject) {
        Logger.json(jsonObject.toString());
        responseTimeStamp = System.currentTimeMillis();
        // Elapsed milliseconds for this request, passed on to postQueueRequest to shorten the next
        // wait.
        long stickStamp = responseTimeStamp - requestTimeStamp;
        MyLogger.e("asos", "当次请求耗时 ：" + stickStamp + "ms");

        try {
            // Only the first element of results is read; a missing or empty array throws
            // JSONException, which the catch below turns into a tip and finish.
            JSONArray jsonArray = jsonObject.getJSONArray("results");
            JSONObject targetObj = jsonArray.getJSONObject(0);
            String staff_exist = targetObj.optString("staff_exist", "false");


            // staff_exist is compared as the string "true"; any other value, including a missing
            // field, takes the no-agent branch, which still keeps polling.
            if (staff_exist.equals("true")) {
                seatStateNotice.setVisibility(View.VISIBLE);
                apply_wait_noseatlayout.setVisibility(View.GONE);
                holdDown.setText("取消排队");
                String queueLocationStr = targetObj.optString("queue_location");
                if (!TextUtils.isEmpty(queueLocationStr)) {
                    // Per the texts shown, -1 means waiting for agent confirmation and -999 means
                    // agents are busy; 0 means matched, and any other value is shown as the
                    // position. Every case except 0 schedules another poll.
                    int queue_location = Integer.parseInt(queueLocationStr);
                    if (queue_location == -1) {
                        seatStateNotice.setText("正在等待坐席确认,请稍后...");
                        // 继续排队
                        postQueueRequest(stickStamp);
                    } else if (queue_location == -999) {
                        seatStateNotice.setText("坐席繁忙,请稍后...");
                        // 继续排队
                        postQueueRequest(stickStamp);
                    } else if (queue_location == 0) {
                        // 排到了
                        hasMatched = true;
                        String serverRoomNo = targetObj.optString("server_roomNo", "0");
                        // Expects "host:port:room"; for example "host:8906:1234" gives port 8906
                        // and room 1234. The default "0" yields one part and takes the error path,
                        // and parts after the third are ignored.
                        String[] configs = serverRoomNo.split(":");

                        if (configs.length < 3) {
                            recordVideoStepRequest("房间号解析异常!");
                            Common.tips(this, "房间号解析异常,请重新发起见证!");
                            finish();
                            return;
                        }
                        recordVideoStepRequest("1");
                        seatStateNotice.setText("正在进入视频房间，请稍候~.~");
                        String ip = configs[0];
                        int port = Integer.valueOf(configs[1]);
                        int roomId = Integer.valueOf(configs[2]);
                        // The room id is stored in the transformer so the login callback can read
                        // it back later.
                        transformer.setmRoomId(roomId);
                        // The connect result arrives later, asynchronously, in
                        // OnAnyChatConnectMessage.
                        connectServer(ip, port);

                        MyLogger.e("ip : " + ip + "port : " + port + "roomName : " + roomId);
                    } else {
                        seatStateNotice.setText(String.format(NOTICE_APPLY_POSITION, String.valueOf(queue_location)));
                        // 继续排队
                        postQueueRequest(stickStamp);
                    }
                } else {
                    Common.tips(this, "排队数据异常，请重新发起见证！");
                    finish();
                }
            } else {
                noseatNotice.setText("目前没有坐席在线");
                seatStateNotice.setVisibility(View.GONE);
                apply_wait_noseatlayout.setVisibility(View.VISIBLE);
                holdDown.setText("我知道了");
                postQueueRequest(stickStamp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Common.tips(this, "排队出现异常，请重新发起见证！");
            finish();
        }
    }

    /**
     * 发送轮询排队请求
     *
     * @param timeMills 当次请求耗时
     */
    private void postQueueRequest(final long timeMills) {
        // For example, a request that took 1500 ms schedules the next poll after 4000 - 1500 =
        // 2500 ms, so polls start about every 4 s.
        if (timeMills < Pooling_Period && timeMills >= 0) {
            final long calculateTimeMills = Pooling_Period - timeMills;
            MyLogger.e("asos", "计算出当次排队时间间隔为：" + calculateTimeMills);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(MSG_POLLING);
                }
            }, calculateTimeMills);
        } else {
            MyLogger.e("asos", "无需间隔直接排队timeMills == " + timeMills);
            // Reached when the request took 4000 ms or more, or when the elapsed time is negative
            // because the clock moved back; the next poll is sent at once.
            mHandler.sendEmptyMessage(MSG_POLLING);
        }
    }

    /**
     * 记录见证步骤
     *
     * @param step_desc 步骤描述
     */
    public void recordVideoStepRequest(String step_desc) {
        // Unlike the other requests, this map starts as a new HashMap rather than from
        // transformer.createParameterMap(), so it carries only these five keys.
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("user_id", transformer.getUserId());
        parameter.put("branch_id", transformer.getOrgId());
        parameter.put("biz_type", transformer.getBizType());
        parameter.put("url", transformer.getUrl());
        parameter.put("step_desc", step_desc);

        // Replies and errors are ignored; step records are sent without waiting for the result and
        // never retried.
        RecordStepRequest request = new RecordStepRequest(transformer.getSystemId(), parameter, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
            }

            @Override
            public void onError(Exception e) {

            }
        });
        startTask(request);
    }

    /**
     * 连接Anychat 视频服务器
     *
     * @param ip   服务器地址
     * @param port 服务器端口
     */
    private void connectServer(String ip, int port) {
        mVideoSDK.Connect(ip, port);
    }

    @Override
    public void OnAnyChatConnectMessage(boolean bSuccess) {
        Log.e("asos", "OnAnyChatConnectMessage --- bSuccess == " + String.valueOf(bSuccess));
        if (bSuccess) {
            // Logs in as "user" followed by the user id, with the password taken from the
            // VIDEO_LOGIN_PASSWORD system config value; the result arrives in
            // OnAnyChatLoginMessage.
            mVideoSDK.Login("user" + transformer.getUserId(), ConfigManager.getInstance().getSystemConfigValue("VIDEO_LOGIN_PASSWORD"));
            recordVideoStepRequest("4");
        } else {
            Common.tips(this, "连接视频服务器失败,请稍后重试!");
            recordVideoStepRequest("3");
            finish();
        }
    }

    @Override
    public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
        Log.e("asos", "OnAnyChatLoginMessage --- dwUserId == " + dwUserId + " dwErrorCode == " + dwErrorCode);
        if (dwErrorCode == 0) {
            // Uses the room id stored when the queue reply was parsed.
            enterRoom(transformer.getmRoomId());
            recordVideoStepRequest("6");
        } else {
            Common.tips(this, "登录视频服务器失败,请稍后重试! dwErrorCode = " + dwErrorCode);
            recordVideoStepRequest("5");
            finish();
        }
    }

    /**
     * 进入视频房间
     *
     * @param roomId 房间号
     */
    private void enterRoom(int roomId) {
        // A room id of 0 is treated as missing: only a toast is shown, and the screen stays open
        // with no further step taken.
        if (roomId == 0) {
            TFCustomToast.makeText(this, "房间号为空", Toast.LENGTH_SHORT).show();
        } else {
            customId = String.valueOf(roomId);
            mVideoSDK.EnterRoom(roomId, "0");
        }
    }

    @Override
    public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
        Log.e("asos", "OnAnyChatEnterRoomMessage --- dwRoomId == " + dwRoomId + " dwErrorCode == " + dwErrorCode);
        if (dwErrorCode == 0) {
            gotoWitness();
            recordVideoStepRequest("8");
        } else {
            recordVideoStepRequest("7");
            TFCustomToast.makeText(this, "进入视频房间失败,请稍后重试! dwErrorCode = " + dwErrorCode, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 进入同屏见证环节
     */
    private void gotoWitness() {
        int[] nOnLIneUsers = mVideoSDK.GetOnlineUser();
        // Each pass overwrites mSeatId, so only the last online user in the array is kept as the
        // seat.
        for (int i = 0; i < nOnLIneUsers.length; i++) {
            int uid = nOnLIneUsers[i];
            mSeatId = uid;
        }
        Intent intent = new Intent(this, TwoWayVideoActivity.class);

        transformer.setSeatId(mSeatId);
        transformer.setCustomId(customId);

        // The transformer, now carrying the seat id and custom id, is the only state passed to the
        // two-way video screen.
        intent.putExtra(Constant.INTENT_TRANS_PARAMS, transformer);
        mEnteredWitness = true;
        startActivity(intent);
        photoView.close();
        finish();
    }


    @Override
    public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {
        Log.e("asos", "OnAnyChatOnlineUserMessage --- dwUserNum == " + dwUserNum + " dwRoomId == " + dwRoomId);
    }

    @Override
    public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {
        Log.e("asos", "OnAnyChatUserAtRoomMessage --- dwUserId == " + dwUserId + " bEnter == " + bEnter);
        // Any user leaving the room closes this screen; an entering user is only logged.
        if (!bEnter) {
            TFCustomToast.makeText(this, "网络连接断开，请您重新发起视频见证", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
        // A dropped link at any stage after connecting closes the screen with the same message.
        TFCustomToast.makeText(this, "网络连接断开，请您重新发起视频见证", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLogger.e(ApplyWitnessActivity.class.getSimpleName() + "  onDestroy()");
        mHandler.removeMessages(MSG_POLLING);
        // Passing null removes every pending message and runnable, including delayed polls posted
        // by postQueueRequest, so no queue request fires after destroy.
        mHandler.removeCallbacksAndMessages(null);//释放Handler引用
        // The sensor, login and SDK are torn down only when the handover to the witness screen
        // never happened.
        if (!mEnteredWitness && mVideoSDK != null) {
            mVideoSDK.mSensorHelper.DestroySensor();
            mVideoSDK.Logout();
            mVideoSDK.Release();
        }
    }

    /**
     * 按键监听，返回键取消排队并退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: it sends the cancel request and closes the screen instead of the
        // default back handling; all other keys go to the superclass.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                cancelQueueRequest();
                finish();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

}
