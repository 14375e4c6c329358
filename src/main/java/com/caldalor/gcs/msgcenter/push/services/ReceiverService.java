/*
 * Pulls a user's pending messages from the server into local SQLite, then decides how to show an
 * optional pushed message. startService queues an intent with the user id and the push content,
 * and IntentService calls onHandleIntent on its worker thread. distributeMessage passes a listener
 * to recurGetMsgId. recurGetMsgId requests the messages after the highest stored id, inserts them
 * on the database thread, advances the saved id and repeats while pages come back full. The
 * listener then parses the push content, shows a dialog, a notification or nothing, and always
 * posts a MessagePushEvent.
 */
package com.caldalor.gcs.msgcenter.push.services;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.android.jalvirex.framework.log.Log;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.android.jalvirex.framework.utils.RunningActivitiesStack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldalor.gcs.app.TfgcsApplication;
import com.caldalor.gcs.common.events.MessagePushEvent;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;
import com.caldalor.gcs.msgcenter.dao.MsgDbOperator;
import com.caldalor.gcs.msgcenter.model.MsgDM;
import com.caldalor.gcs.msgcenter.model.PushMessageBean;
import com.caldalor.gcs.msgcenter.model.PushMsgEarlyWarn;
import com.caldalor.gcs.msgcenter.util.PushMsgDlg;
import com.caldalor.gcs.msgcenter.util.PushMsgNotifyHelper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Description : 拉取用户线上消息入库，并分发推送提醒
 */

public class ReceiverService extends IntentService {

    private static final String TAG = ReceiverService.class.getSimpleName();
    /**
     * A page with exactly this many rows triggers a request for the next page; a shorter page ends
     * the loop.
     */
    private static final int QRY_MSG_PER_PAGE = 50;

    public ReceiverService() {
        super("ReceiverService");
    }

    /**
     * pushTextMessage may be null when only a sync of stored messages is wanted; a null suid makes
     * onHandleIntent drop the intent.
     */
    public static void startService(Context context, String suid, String pushTextMessage) {
        Intent intent = new Intent(context, ReceiverService.class);
        intent.putExtra("content", pushTextMessage);//推送内容
        intent.putExtra("suid", suid);
        context.startService(intent);
    }


    private static void distributeMessage(final String mSuid, final String content) {
        Log.d(TAG, "distributeMessage ");
        recurGetMsgId(mSuid, new ResponseListener<JSONObject>() {
            @Override
            public void onError(Exception error) {
                Log.i(TAG, "@@@emqqt查询消息并插入数据库失败" + error.getMessage());
                // A failed fetch still runs onResponse with null, so the pushed content is shown
                // and the event is posted; onResponse ignores its argument and parses content
                // instead.
                onResponse(null);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                PushMessageBean messageBean = null;
                try {
                    // Null content, as sent after login, leaves messageBean null and no alert is
                    // shown; a parse error is logged and treated the same way.
                    if (content != null) {
                        JSONObject messageObj = new JSONObject(content);
                        messageBean = PushMessageBean.parseToBean(messageObj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG,"@@@@@@@推送消息格式错误:"+ content);
                }
                if(checkNotifyState(messageBean)){
                    // A dialog is used only for type 16 messages while the app is in the
                    // foreground with a current activity; every other case posts a system
                    // notification.
                    if (RunningActivitiesStack.getInstance().isApplicationInForeground()) {
                        Activity activity = RunningActivitiesStack.getInstance().getCurrentRunningActivity();
                        if (activity != null) {
                            Log.i(TAG,"@@@@@APP在前台,弹出对话框提醒栏");
                            if (messageBean.getMsg_type() == 16) {
                                PushMsgDlg finalPushMsgDlg = PushMsgDlg.getPushMsgDlg(messageBean);
                                // The cast to FragmentActivity sits outside the try block, so the
                                // foreground activity is expected to be a FragmentActivity.
                                FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
                                if (finalPushMsgDlg != null && transaction != null) {
                                    try {
                                        String dialogFragmentTag = "PushMsgDlg";
                                        // Any earlier dialog with the same tag is removed in the
                                        // same transaction, so a new alert replaces the previous
                                        // one instead of stacking on it.
                                        Fragment lastFragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(dialogFragmentTag);
                                        if (lastFragment != null) {
                                            transaction.remove(lastFragment);
                                        }
                                        transaction.add(finalPushMsgDlg, dialogFragmentTag);
                                        // commitAllowingStateLoss lets the commit go through even
                                        // after the activity has saved its instance state; the
                                        // change is lost if that state is later restored.
                                        transaction.commitAllowingStateLoss();
                                        transaction.show(finalPushMsgDlg);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                PushMsgNotifyHelper.sendNotification(TfgcsApplication.getInstance(), messageBean);
                            }
                        } else {
                            Log.i(TAG,"@@@@@APP不在前台,弹出通知提醒栏");
                            PushMsgNotifyHelper.sendNotification(TfgcsApplication.getInstance(), messageBean);
                        }
                    }else {
                        Log.i(TAG,"@@@@@APP不在前台,弹出通知提醒栏");
                        PushMsgNotifyHelper.sendNotification(TfgcsApplication.getInstance(), messageBean);
                    }
                }
                // Posted whether or not an alert was shown, so listeners refresh after every
                // fetch.
                MessagePushEvent.sendMessagePushEvent(new MessagePushEvent());
            }
        });
    }

    /**
     * 检查消息是否需要弹出提醒
     * @param messageBean
     * @return  true 弹出提醒 false 不弹出提醒
     */
    private static boolean checkNotifyState(PushMessageBean messageBean){
        boolean ifNotifyState = false;
        // A null bean, or one with if_notice false, never alerts. Type 16 payloads are parsed as
        // PushMsgEarlyWarn and alert only if their time is less than 60 seconds old. Every other
        // type alerts unconditionally.
        if(messageBean != null && messageBean.if_notice()){
            if (messageBean.getMsg_type() == 16) {
                PushMsgEarlyWarn earlyWarnMsg = (PushMsgEarlyWarn) messageBean.parseDataBean();
                /**
                 * 判断预警是否为实时 - 如果时延超过60s则不提醒
                 */
                if(!earlyWarnMsg.isExpired()) {
                    ifNotifyState = true;
                }
            } else {
                ifNotifyState = true;
            }
        }
        return ifNotifyState;
    }

    /**
     * 查询用户线上消息，然后将消息插入本地sqlite
     *
     * @param suid
     * @param responseListener
     */
    private static void recurGetMsgId(final String suid, final ResponseListener<JSONObject> responseListener) {
        Log.d(TAG, "recurGetMsgId " + suid);
        SocketRequestBean socketRequest = new SocketRequestBean();
        socketRequest.setUrlName("COMMON_URL_SOA");
        HashMap<String, String> headerParam = new HashMap<>();
        headerParam.put("msgType", "3");
        headerParam.put("companyId", "TFZQ");
        headerParam.put("systemId", "TFZQ");
        socketRequest.setHeader(headerParam);
        socketRequest.setProtocolType(ProtocolType.SOCKET);
        HashMap<String, String> param = new HashMap<>();
        param.put("funcNo", "680009");
        param.put("i_user_id", suid);
        param.put("i_user_type", "1");
        param.put("i_app_id", "1");
        // The highest instance id saved for this user under suid_max_msg_id is sent as
        // i_max_instanceid; a negative value is clamped to 0.
        long maxId = PreferencesUtil.getLong(TfgcsApplication.getInstance(), suid + "_max_msg_id");
        if (maxId < 0){
            maxId = 0;
        }
        param.put("i_max_instanceid", String.valueOf(maxId));
        param.put("i_perpage", String.valueOf(QRY_MSG_PER_PAGE));
        socketRequest.setParam(param);
        NetWorkService.getInstance().request(socketRequest, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonResult) {
                // Success means error_no is present and equal to 0; anything else, including a
                // null result, goes to onError.
                if (jsonResult != null && jsonResult.has("error_no") &&
                        jsonResult.optInt("error_no", -1) == 0) {
                    String resultStr = jsonResult.optString("results");
                    if (!StringUtils.isNullOrEmpty(resultStr)) {
                        Gson gson = new Gson();
                        List<MsgDM> list = gson.fromJson(resultStr, new TypeToken<List<MsgDM>>() {
                        }.getType());
                        int msgCount = (list == null) ? 0 : list.size();
                        if (msgCount > 0) {
                            for (int i = 0; i < msgCount; i++) {
                                MsgDM msgDM = list.get(i);
                                // Each row is stamped with the user, marked unread and given the
                                // key suid_instanceid; for example user 42 with instance 1001 gets
                                // 42_1001.
                                msgDM.setSuid(suid);
                                msgDM.setIf_read(false);
                                msgDM.setIds(suid + "_" + msgDM.getInstance_id());
                            }
                            // Insert, max-id update and the next request run in this order on the
                            // database thread, so the follow-up request reads the new max id and
                            // gets the next page.
                            MsgDbOperator.getInstance().runOnDBThread(new Runnable() {
                                @Override
                                public void run() {
                                    int count = MsgDbOperator.getInstance().insertMsgList(list);
                                    long maxMsgId = MsgDbOperator.getInstance().getMsgMaxId(suid);
                                    // A zero or negative result leaves the saved max id unchanged.
                                    if (maxMsgId > 0) {
                                        PreferencesUtil.putLong(TfgcsApplication.getInstance(), suid + "_max_msg_id", maxMsgId);
                                    }
                                    Log.i(TAG,"@@@emqqt:"+suid+":"+"查询消息并插入数据库成功 count:"+count);
                                    // Recursion continues only on full pages. Example: 120 new
                                    // messages arrive as pages of 50, 50 and 20; the first two
                                    // trigger further requests, and only the 20-row page calls the
                                    // listener.
                                    if (msgCount >= QRY_MSG_PER_PAGE) {
                                        recurGetMsgId(suid, responseListener);
                                    }
                                }
                            });
                        }
                        // A short page, including an empty list, finishes the loop here; this call
                        // does not wait for the insert queued above on the database thread.
                        if (msgCount < QRY_MSG_PER_PAGE){
                            if (responseListener != null) {
                                responseListener.onResponse(jsonResult);
                            }
                        }
                    }else {
                        // An empty results string means nothing new and completes the loop at
                        // once.
                        if (responseListener != null) {
                            responseListener.onResponse(jsonResult);
                        }
                    }
                } else {
                    // Invalid results go through this listener's own onError, so the caller sees
                    // them as a failure.
                    onError(new RuntimeException("result invalid"));
                }
            }

            @Override
            public void onError(Exception error) {
                if (responseListener != null) {
                    responseListener.onError(error);
                }
            }
        });
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        android.util.Log.i(TAG, "收到消息 intent:" + (intent == null ? "null" : "full"));
        if (intent != null) {
            String suid = intent.getStringExtra("suid");
            String pushTextMessage = intent.getStringExtra("content");
            if (suid != null) {
                distributeMessage(suid, pushTextMessage);
            }
        }
    }
}
