/*
 * Background service that owns the push connection for the signed-in user. startPushService passes
 * a user id and a company id as extras. onCreate configures and initialises the push SDK and
 * forwards each received message, tagged with the current user id, to ReceiverService.
 * onStartCommand compares the incoming id with mSuid and then does one of three things: logs in,
 * switches user through logout followed by login, or only triggers a message fetch. mSuid holds
 * the user whose login last succeeded; it is empty before any login and after a logout.
 */
package com.caldalor.gcs.msgcenter.push.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.jalvirex.framework.log.Log;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.TKPushMessageListener;
import com.jalvirex.im.push.TKPushSupportOptions;
import com.jalvirex.push.IReceivedMessageListener;
import com.jalvirex.push.TKCallBack;
import com.jalvirex.push.TKConnectionOptions;
import com.jalvirex.push.TKPushConnection;
import com.jalvirex.push.TKPushMessage;

public class PushService extends Service {
    private final String TAG = PushService.class.getSimpleName();
    /**
     * Changed only inside SDK callbacks; onStartCommand uses its emptiness to choose between a
     * fresh login and a user switch.
     */
    private String mSuid="";

    /**
     * onStartCommand reads these extras back under the same keys; the company id becomes the stamp
     * id passed to login.
     */
    public static void startPushService(Context context, String userId, String companyId){
        Intent serviceIntent = new Intent(context, PushService.class);
        serviceIntent.putExtra("suid", userId);
        serviceIntent.putExtra("stampId", companyId);
        context.startService(serviceIntent);
    }

    @Override
    public void onCreate() {
        Log.i(TAG,"push service start");
        super.onCreate();
        // settings connected options
        String company_id = "-1";
        String user_id = "-1";
        TKPushSupportOptions pushSupportOptions = TKPushSupportOptions.createByConfigFile(this);
        TKConnectionOptions connectionOptions = pushSupportOptions.getConnectionOptions();
        if (connectionOptions != null) {
            // Both ids are fixed at -1 here, so the client id is always -1_-1.
            String clientId = user_id + "_" + company_id;
            connectionOptions.setClientId(clientId);
        }
        // The early-warning connection (aqf.utils.ConfigUtil) is usually made before the SDK below,
        // which hands on the messages of the connections made after it: hand its alerts on too, so
        // they reach EarlyWarnReceiver.
        TKPushConnection warnConnection = TKPushConnection.getDefault();
        //初始化推送 SDK
        TKPush.getInstance().init(this, pushSupportOptions);
        warnConnection.addReceivedMessageListener(new TKPushMessageListener(TKPush.getInstance()));
        // Each message's content is forwarded with the value mSuid holds when it arrives. Before
        // the first successful login that value is an empty string, which ReceiverService still
        // accepts because it only rejects a null user id.
        TKPush.getInstance().getConnection().addReceivedMessageListener(new IReceivedMessageListener() {
            @Override
            public void onMessageReceived(String topic, TKPushMessage message) {
                String content = message.getContent();
                Log.i(TAG,"@@@emqqt收到消息 suid:"+mSuid +" 消息内容:" + content);
                ReceiverService.startService(getApplicationContext(), mSuid, content);

            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, which leaves both ids null and skips all the
        // work below.
        String newSuid = intent !=null ? intent.getStringExtra("suid") :null;
        String newStampid = intent !=null ? intent.getStringExtra("stampId") : null;
        Log.i(TAG,"@@@onStartCommand newsuid:"+newSuid + " oldsuid:"+mSuid);
        if(!TextUtils.isEmpty(newSuid)){
            // Ids are compared ignoring case, so a change only in letter case counts as the same
            // user.
            if(!newSuid.equalsIgnoreCase(mSuid)) {
                try{
                    if (TextUtils.isEmpty(mSuid)) {
                        // Final copies let the anonymous callbacks see the new id; mSuid is set
                        // only after login succeeds.
                        final String suidCopy = newSuid;
                        TKPush.getInstance().login(newSuid, newStampid, new TKCallBack() {
                            @Override
                            public void onSuccess() {
                                mSuid = suidCopy;
                                ReceiverService.startService(getApplicationContext(), mSuid, null);
                                Log.i(TAG,"@@@emqqt" + mSuid + ":"+"连接成功");

                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                Log.e(TAG,"@@@emqqt连接失败"+errorMsg);
                            }
                        });
                    } else {
                        /**
                         * 退出上一个用户，并进行新用户登录
                         */
                        final String suidCopy = newSuid;
                        final String stampIdCopy = newStampid;
                        // Logout must finish before the new login starts, so the login runs inside
                        // the logout success callback. If logout fails, the old mSuid is kept and
                        // no login is attempted.
                        TKPush.getInstance().logout(new TKCallBack() {
                            @Override
                            public void onSuccess() {
                                Log.i(TAG, "@@@emqqt" + mSuid + ":" + "退出连接成功");
                                mSuid = "";
                                TKPush.getInstance().login(suidCopy, stampIdCopy, new TKCallBack() {

                                    @Override
                                    public void onSuccess() {
                                        mSuid = suidCopy;
                                        ReceiverService.startService(getApplicationContext(), mSuid, null);
                                        Log.i(TAG,"@@@emqqt" + mSuid + ":"+"连接成功");
                                    }

                                    @Override
                                    public void onError(int errorCode, String errorMsg) {
                                        Log.i(TAG,"@@@emqqt连接失败"+errorMsg);
                                    }
                                });
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                Log.i(TAG,"@@@emqqt连接失败"+errorMsg);
                            }
                        });
                    }
                }catch(Exception e){
                    Log.e(TAG,"@@@ startCommand 异常,异常信息为:" + e.getMessage());
                }
            } else {
                // Same user again: no login, only another fetch of pending messages, with no push
                // content.
                ReceiverService.startService(getApplicationContext(), mSuid, null);
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and then passes a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG,"push service destroy");

    }

    /**
     * Returns null, so the service cannot be bound; it is driven only through startService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG,"@@@pushonBind");

        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG,"@@@@@@@unbind");
        return super.onUnbind(intent);
    }

}
