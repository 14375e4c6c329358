/*
 * Runs a customer's wait in a video queue and then the move into the video room. start() schedules
 * a timer task that posts MSG_POLLING to a Handler every four seconds. On each message the
 * presenter builds a queue request from the IntentTransformer, sends it, and passes the reply back
 * to the view on the UI thread. stop() cancels the timer and unregisters from EventBus. Connect,
 * login and room entry are forwarded to the TChatSdk. The results come back as NotifyEvent posts,
 * which are handled on the main thread and turned into view callbacks.
 */
package com.jalvirex.fxc.mobile.video.tchat.video.queue;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.network.ResponseListener;
import com.jalvirex.fxc.mobile.account.entity.IntentTransformer;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;
import com.jalvirex.fxc.mobile.video.requests.ApplyVideoRequest;
import com.jalvirex.fxc.mobile.video.requests.CancelQueueRequest;
import com.jalvirex.fxc.mobile.video.tchat.data.UserBean;
import com.jalvirex.fxc.mobile.video.tchat.video.utils.TKVideoUtils;
import com.jalvirex.tchat.TChatSdk;
import com.jalvirex.tchat.event.NotifyEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class QueuePresenter implements QueueContract.Presenter {

    /**
     * This is the only message value mHandler reacts to; other values are ignored.
     */
    public static final int MSG_POLLING = 0x33;

    /**
     * Period in milliseconds: 4 * 1000 = 4000, so after the first run a request goes out about
     * every four seconds.
     */
    public static final long Pooling_Period = 4 * 1000;

    private QueueContract.View queueView;

    private Activity mContext;

    private IntentTransformer transformer;

    /**
     * Passing true makes this a daemon timer, so its thread does not keep the process alive;
     * startQueue and stopQueue share it.
     */
    private Timer mTimer = new Timer(true);

    /**
     * Created once in the constructor. Under java.util.Timer rules a task can be scheduled only
     * once.
     */
    private TimerTask mPoolingTask;

    private TChatSdk mTChatSdk;

    /**
     * The Handler is built without a looper argument, so it binds to the looper of the thread that
     * constructs the presenter. sendQueueRequest then runs on that thread and not on the timer
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_POLLING: {
                    // 轮询提交
                    sendQueueRequest();
                }
                break;
            }
        }
    };

    /**
     * Hands itself to the view first, then prepares the polling task; nothing is scheduled until
     * start() or startQueue() is called.
     */
    public QueuePresenter(Activity context, QueueContract.View view, IntentTransformer t, TChatSdk sdk) {
        this.queueView = view;
        this.transformer = t;
        this.mTChatSdk = sdk;
        this.mContext = context;
        queueView.setPresenter(this);

        // The timer thread only logs and posts a message; building and sending the request happens
        // in mHandler.
        mPoolingTask = new TimerTask() {
            @Override
            public void run() {
                MyLogger.d("申请见证501531");
                mHandler.sendEmptyMessage(MSG_POLLING);
            }
        };
    }

    @Override
    public void start() {
        // Polling is scheduled before the presenter registers for SDK notifications.
        startQueue();
        EventBus.getDefault().register(this);
    }

    @Override
    public void startQueue() {
        // First run after 100 ms, then every Pooling_Period. Because the task and timer can each
        // be scheduled only once, this may be called once per presenter.
        mTimer.schedule(mPoolingTask, 100, Pooling_Period);
    }

    @Override
    public void stop() {
        // Errors from stopQueue are caught here so that the EventBus unregistration below still
        // runs.
        try {
            stopQueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void stopQueue() {
        // Cancels the task and then the timer. A cancelled Timer accepts no new schedules, so
        // queueing cannot be restarted on this instance.
        if (mTimer != null) {
            try {
                mPoolingTask.cancel();
                mTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The map depends on the system id. For "TFZT", the org id goes into orgId and branch_id, the
     * user name into user_name and userName, and getAcptId into user_id and acptId, with level "1"
     * and origin "2". For "OPEN", user_id comes from getUserId, with level "0" and origin "1". Any
     * other or empty id sends only the base map from createParameterMap.
     */
    private void sendQueueRequest() {
        MyLogger.e("asos", "发送见证请求");
        HashMap<String, String> parameter = transformer.createParameterMap();
        String systemId = transformer.getSystemId();
        if (!TextUtils.isEmpty(systemId)) {
            switch (systemId) {
                case "TFZT": {
                    parameter.put("orgId", transformer.getOrgId());
                    parameter.put("user_name", transformer.getUserName());
                    parameter.put("biz_type", transformer.getBizType());
                    parameter.put("level", "1");
                    parameter.put("userId", transformer.getUserId());
                    parameter.put("origin", "2");
                    parameter.put("userName", transformer.getUserName());
                    parameter.put("user_id", transformer.getAcptId());
                    parameter.put("acptId", transformer.getAcptId());
                    parameter.put("branch_id", transformer.getOrgId());
                }
                break;
                case "OPEN": {
                    parameter.put("user_id", transformer.getUserId());
                    parameter.put("user_name", transformer.getUserName());
                    parameter.put("branch_id", transformer.getOrgId());
                    parameter.put("level", "0");
                    parameter.put("origin", "1");
                    parameter.put("biz_type", transformer.getBizType());
                }
                break;
            }
        }
        // Sent through the framework scheduler; both listener callbacks switch to the UI thread
        // because they touch the view.
        ThinkiveInitializer.getInstance().getScheduler()
                .start(new ApplyVideoRequest(transformer.getSystemId(), parameter,
                        new ResponseListener<JSONObject>() {

                            @Override
                            public void onResponse(final JSONObject jsonObject) {
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A missing error_no reads as -1 and counts as a failure.
                                        // 0 refreshes the queue view, -999 opens the logout
                                        // dialog, and any other value toasts error_info or the
                                        // default text.
                                        int error_no = jsonObject.optInt("error_no", -1);
                                        String error_info = jsonObject.optString("error_info",
                                                "funcNo_501301:服务器异常了，请稍后重试！");
                                        if (error_no == 0) {
                                            queueView.refreshQueueView(jsonObject);
                                        } else if (error_no == -999) {
                                            queueView.showLogoutDialog();
                                        } else {
                                            queueView.toastErrorMsg(error_info, true);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(Exception e) {
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Polling keeps running after a network error, so this
                                        // toast can repeat every four seconds.
                                        queueView.toastErrorMsg("网络异常了，请检查网络后重试！", true);
                                    }
                                });
                            }
                        }));
    }

    @Override
    public void cancelRequest() {
        MyLogger.e("取消排队");
        HashMap<String, String> parameter = transformer.createParameterMap();
        parameter.put("user_id", transformer.getUserId());
        parameter.put("branch_id", transformer.getOrgId());
        parameter.put("biz_type", transformer.getBizType());
        ThinkiveInitializer.getInstance().getScheduler()
                .start(new CancelQueueRequest(transformer.getSystemId(), parameter, new ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject jsonObject) {

                        // Failures are only logged; this listener stays on the callback thread
                        // because it never touches the view.
                        int error_no = jsonObject.optInt("error_no", -1);
                        String error_info = jsonObject.optString("error_info", "funcNo_501302:服务器异常了！");
                        if (error_no != 0) {
                            MyLogger.e(error_info);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }
                }));
    }

    @Override
    public void connect(String ip, int port) {
        // connect, login and enterRoom only forward to the SDK; their outcomes reach the view
        // later through onEventMainThread.
        mTChatSdk.Connect(ip, port);
    }

    @Override
    public void login(String name, String pwd) {
        mTChatSdk.Login(name, pwd);
    }

    @Override
    public void enterRoom(int roomId, String roomPwd) {
        mTChatSdk.EnterRoom(roomId, roomPwd);
    }

    /**
     * Received only while registered, from start() until stop(). Delivery on the main thread lets
     * it call the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotifyEvent event) {
        MyLogger.e("asos", "login " + event.toString());
        switch (event.getNotifyMsg()) {
            // For code 1225, wparam 1 leads to connectSuccess and any other value leads to
            // loginFailure.
            case 1225: {
                if (event.getWparam() == 1) {
                    queueView.connectSuccess();
                } else {
                    queueView.loginFailure();
                }
            }
            break;
            case 1226: {
                // lparam 0 counts as success; any nonzero lparam is treated as a failure.
                if (event.getLparam() == 0) {
                    //登录成功
                    queueView.loginSuccess();
                } else {
                    //登录失败
                    queueView.loginFailure();
                }
            }
            break;
            case 1227: {
                // On success nothing is sent to the view here; the agent reaches the view only
                // through codes 1228 or 1229.
                if (event.getLparam() == 0) {
                    MyLogger.e("asos", "BASE_ENTERROOM 成功================");
                    writerLog("BASE_ENTERROOM 成功================" + formatDate(new Date(System.currentTimeMillis())));
                    //进入房间成功
                } else {
                    //进入房间失败
                    queueView.enterRoomFailure();
                }
            }
            break;

            // 房间在线用户：少于两人时坐席尚未进入房间
            case 1228: {
                writerLog("客户进入房间,BASE_ROOMONLINEUSER================" + formatDate(new Date(System.currentTimeMillis())));
                MyLogger.e("asos", "客户进入房间,BASE_ROOMONLINEUSER================");
                // Queries the SDK singleton directly rather than mTChatSdk.
                int[] onLineUsers = TChatSdk.getInstance().GetRoomOnlineUser();
                if (onLineUsers.length < 2) {
                    MyLogger.e("asos", "客户比坐席先进入房间==========");
                    writerLog("客户比坐席先进入房间==========" + formatDate(new Date(System.currentTimeMillis())));
                } else {
                    MyLogger.e("asos", "客户进入房间时坐席已在房间内");
                    writerLog("客户进入房间时坐席已在房间内==========" + formatDate(new Date(System.currentTimeMillis())));
                    // Every online id except the customer's own (TKVideoUtils.getUserId) is
                    // reported. For example, ids [101, 205] with own id 101 give one
                    // enterRoomSuccess for user 205.
                    for (int i = 0; i < onLineUsers.length; i++) {
                        writerLog("userId================" + formatDate(new Date(System.currentTimeMillis())));
                        MyLogger.e("asos", "userId================" + onLineUsers[i]);
                        if (onLineUsers[i] == TKVideoUtils.getUserId()) {
                            //说明是客户自己的ID
                            continue;
                        }
                        MyLogger.e("asos", "坐席id为" + onLineUsers[i]);
                        writerLog("坐席id为" + onLineUsers[i] + "=========" + formatDate(new Date(System.currentTimeMillis())));
                        UserBean user = new UserBean();
                        user.setUserId(onLineUsers[i]);
                        // The display name is read from the SDK user state string with selector 4.
                        String name = TChatSdk.getInstance().GetUserStateString(user.getUserId(), 4);
                        user.setName(name);
                        queueView.enterRoomSuccess(user);
                    }
                }
            }
            break;

            // 坐席后进入房间，WParam 为坐席 ID
            case 1229: {
                writerLog("坐席后进入房间==========" + formatDate(new Date(System.currentTimeMillis())));
                MyLogger.e("asos", "坐席后进入房间");
                UserBean userBean = new UserBean();
                // The agent is reported only when lparam is nonzero; the reported id and name come
                // from wparam.
                if (event.getLparam() != 0) {
                    writerLog("坐席id为" + event.getWparam() + "=========" + formatDate(new Date(System.currentTimeMillis())));
                    MyLogger.e("asos", "坐席id为" + event.getWparam());
                    userBean.setUserId(event.getWparam());
                    String name = TChatSdk.getInstance().GetUserStateString(event.getWparam(), 4);
                    userBean.setName(name);
                    queueView.enterRoomSuccess(userBean);
                }
            }
            break;
        }
    }

    /**
     * Returns the time as "yyyy-MM-dd HH:mm:ss" in the default time zone, building a new formatter
     * on each call.
     */
    private String formatDate(Date date) {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    // 日志写入已停用
    private void writerLog(String data) {
    }
}
