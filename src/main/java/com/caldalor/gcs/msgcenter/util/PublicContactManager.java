/*
 * Synchronizes a user's public contact list from a socket service into the local message database
 * and reports the outcome on RxBus as a ContactSyncEvent. syncContact throttles requests with a
 * static timestamp of the last successful response, sends the request and passes the JSON reply to
 * onContactListResponse. onContactListResponse moves itself onto the database thread, converts the
 * results array with handleData, tags each row with the user and inserts the list.
 * resetLastSyncTime clears the timestamp, so the next syncContact call always issues a request.
 */
package com.caldalor.gcs.msgcenter.util;

import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.google.gson.Gson;
import com.caldalor.gcs.common.events.ContactSyncEvent;
import com.caldalor.gcs.msgcenter.dao.MsgDbOperator;
import com.caldalor.gcs.msgcenter.model.PublicContact;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublicContactManager {

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private final static long MIN_SYCN_CONTACT_INTERVAL = 5*60*1000;
    /**
     * Static and shared by all callers. It is set when a response arrives, not after the rows are
     * stored, so a reply with no usable results still starts the throttle window.
     */
    private static long lastSyncContactSuccessTime = 0;

    public static void syncContact(final String suid){
        // Inside the window, for example 120000 ms after the last success, no request is made and
        // a success event is posted at once, so listeners get the same event as after a real sync.
        if(System.currentTimeMillis() - lastSyncContactSuccessTime < MIN_SYCN_CONTACT_INTERVAL){
            RxBus.getDefault().post(new ContactSyncEvent(true));
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("funcNo", "680005");
        param.put("i_user_id", suid);
        param.put("i_user_type", "1");
        param.put("i_app_id", "1");

        SocketRequestBean socketRequestBean = new SocketRequestBean();
        socketRequestBean.setUrlName("COMMON_URL_SOA");
        HashMap<String, String> header = new HashMap<>();
        header.put("msgType", "3");
        header.put("companyId", "TFZQ");
        header.put("systemId", "TFZQ");
        socketRequestBean.setHeader(header);
        socketRequestBean.setProtocolType(ProtocolType.SOCKET);
        socketRequestBean.setParam(param);

        NetWorkService.getInstance().request(socketRequestBean, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                // Runs on whichever thread the network service calls back on;
                // onContactListResponse handles the switch to the database thread.
                lastSyncContactSuccessTime = System.currentTimeMillis();
                onContactListResponse(suid,result);
            }

            @Override
            public void onError(Exception error) {
                // A failure leaves the timestamp untouched, so the next call sends a new request
                // right away.
                RxBus.getDefault().post(new ContactSyncEvent(false));
            }
        });
    }

    private static void onContactListResponse(final String suid, final  JSONObject result){
        // When called off the database thread it re-posts itself through runOnDBThread, so parsing
        // and insertion happen only on the database thread.
        if(MsgDbOperator.getInstance().isInDBThread()){
            JSONArray results = result.optJSONArray("results");
            // A missing results array and an empty parse both skip the insert but still post a
            // success event.
            List<PublicContact> list = results == null ? null : handleData(results,PublicContact.class);
            if(list!=null && !list.isEmpty()){
                for(int i=0;i<list.size();i++){
                    PublicContact msgDM = list.get(i);
                    msgDM.setSuid(suid);
                    // The key joins user and account, so suid "u1" with account_id "7" gives
                    // "u1_7" and the same account under two users gets two different keys.
                    msgDM.setIds(suid+"_"+msgDM.getAccount_id());
                }
                MsgDbOperator.getInstance().insertContactList(list);
            }
            RxBus.getDefault().post(new ContactSyncEvent(true));
        }else {
            MsgDbOperator.getInstance().runOnDBThread(new Runnable() {
                @Override
                public void run() {
                    onContactListResponse(suid,result);
                }
            });
        }
    }

    /**
     * Uses one Gson instance for every element. An element that is not an object or fails to map
     * is logged and skipped, so the returned list can be shorter than the array but is never null.
     */
    public static<T> List<T> handleData(JSONArray list, Class<T> tClass){
        List<T> dataList = new ArrayList<>();
        Gson gson = new Gson();
        for(int i=0;i<list.length();i++){
            try {
                JSONObject obj = list.getJSONObject(i);
                if(obj == null)throw new  Exception("null value");
                T data = gson.fromJson(obj.toString(),tClass);
                dataList.add(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataList;
    }

    public static void resetLastSyncTime(){
        lastSyncContactSuccessTime = 0;
    }

}
