/*
 * Holds the event queue shared by every reporting policy and the three things done with it: batch
 * upload, saving to a file, and reloading saved files. batchUploadRecord turns the whole queue
 * into one JSON request, empties the queue, and puts the same events back if the request fails.
 * saveAllEvent writes unsent events to a timestamped file, and startIteratorFileDir turns such
 * files back into queued events and deletes them. Every access to the queue locks on the list
 * itself.
 */
package com.jalvirex.analytics.policy;

import android.support.annotation.NonNull;

import com.jalvirex.analytics.TkConfiguration;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.analytics.event.BaseEvent;
import com.jalvirex.analytics.event.CloseEvent;
import com.jalvirex.analytics.event.CrashEvent;
import com.jalvirex.analytics.event.CustomEvent;
import com.jalvirex.analytics.event.LauncherEvent;
import com.jalvirex.analytics.event.NetWorkErrorEvent;
import com.jalvirex.analytics.event.PageEvent;
import com.jalvirex.analytics.logger.Logger;
import com.jalvirex.analytics.request.NetWorkService;
import com.jalvirex.analytics.request.RequestBean;
import com.jalvirex.analytics.request.ResponseListener;
import com.jalvirex.analytics.utils.DataHandler;
import com.jalvirex.analytics.utils.NetWorkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseReportPolicy implements IReportPolicy {

    /**
     * Static, so all policy instances share the same queue, including one that setCurrentPolicy
     * replaces.
     */
    protected static final List<BaseEvent> eventSynchornziedList = Collections.synchronizedList(new ArrayList<BaseEvent>());
    /**
     * Set just before a request is sent and cleared in either callback, so batchUploadRecord skips
     * while a request is pending.
     */
    public static AtomicBoolean isRequest = new AtomicBoolean(false);
    /**
     * 批量上传
     */
    protected void batchUploadRecord() {

        // Checked before taking the lock, so a call made during a pending request returns without
        // waiting.
        if (isRequest.get()) {
            Logger.w("batchUploadRecord() hasRequest");
            return;
        }
        // Holding the lock keeps addEvent, saveAllEvent and file reloading from changing the queue
        // between building the payload and clearing it.
        synchronized (eventSynchornziedList) {
            if (!ReportPolicyManager.isOpen) {
                Logger.w("!ReportPolicyManager.isOpen");
                return;
            }
            if (ReportPolicyManager.onlyWifiEnabled) {
                boolean isWifi = NetWorkUtil.isWifi(TkStatisticAgent.sApplication);
                if (!isWifi) {
                    Logger.w("当前不是wifi 网络!!!");
                    return;
                }

            }
            if (eventSynchornziedList == null || eventSynchornziedList.size() == 0) {
                Logger.w("events list 为空！");
                return;
            }
            // May rewrite placeholder ids on the queued events. If any event still lacks ids, the
            // whole queue waits for a later call.
            boolean canUpload = checkCanUpload(eventSynchornziedList);
            if (!canUpload) {
                Logger.w("event stampId = -1 can't upload !!!");
                return;
            }
            Logger.d("canUpload  = " + canUpload);
            RequestBean requestBean = new RequestBean();
            requestBean.setUrlAddress(TkConfiguration.serverAddress);
            JSONArray jsonArray = new JSONArray();
            // Events whose params are null or empty add nothing to the payload, but they are still
            // cleared below with the rest.
            for (BaseEvent event : eventSynchornziedList) {
                HashMap<String, String> params = event.getParam();
                if (params != null && params.size() > 0) {
                    // 统计数据
                    JSONObject customParamJson = event.returnRequestJson(params);
                    jsonArray.put(customParamJson);
                }
            }

            HashMap<String, String> param = new HashMap<>();
            param.put("data", jsonArray.toString());
            Logger.json(jsonArray.toString());
            // One funcNo covers the whole batch and is taken from the oldest queued event. The
            // empty check above guarantees that index 0 exists.
            param.put("funcNo", eventSynchornziedList.get(0).returnFuncNo());
            param.put("token", "");
            requestBean.setParam(param);

            // The copy keeps the sent events so the error callback can put them back after the
            // shared list is cleared.
            final ArrayList<BaseEvent> tempList = new ArrayList<>();
            tempList.addAll(eventSynchornziedList);
            clearEvent();
            isRequest.getAndSet(true);
            NetWorkService.getInstance().request(requestBean, new ResponseListener() {
                @Override
                public void onResponse(String content) {
                    BaseReportPolicy.isRequest.getAndSet(false);
                    Logger.d("埋点数据上传成功，服务响应 ：" + content);
                }

                @Override
                public void onError(Exception error) {
                    // Failed events go back through addEvent, so an event equal to one already
                    // queued is not added twice. The next upload retries them.
                    BaseReportPolicy.isRequest.getAndSet(false);
                    error.printStackTrace();
                    for (BaseEvent baseEvent : tempList) {
                        addEvent(baseEvent);
                    }
                }
            });
        }
    }

    /**
     * 判断这一堆数据在一起上传有没有问题
     *
     * @param events events
     * @return event
     */
    private boolean checkCanUpload(@NonNull List<BaseEvent> events) {
        // Example: an event with suid "-1", while user info holds stampId "A" and suid "B", gets A
        // and B. If user info itself holds a "-1", the scan stops there and returns false, and
        // earlier events stay updated.
        boolean canUpload = true;
        for (BaseEvent event : events) {
            if ("-1".equals(event.getStampId()) || "-1".equals(event.getSuid())) {
                if (!("-1".equals(TkConfiguration.mUserInfo.getStampId()) || "-1".equals(TkConfiguration.mUserInfo.getSuid()))) {
                    event.setStampId(TkConfiguration.mUserInfo.getStampId());
                    event.setSuid(TkConfiguration.mUserInfo.getSuid());
                } else {
                    canUpload = false;
                    break;
                }
            }
        }
        return canUpload;
    }

    /**
     * 清空events
     */
    private void clearEvent() {
        synchronized (eventSynchornziedList) {
            eventSynchornziedList.clear();
        }
    }


    /**
     * 添加事件
     *
     * @param event event
     */
    protected void addEvent(@NonNull BaseEvent event) {
        JSONObject obj = new JSONObject(event.getParam());
        Logger.json(obj.toString());
        synchronized (eventSynchornziedList) {
            // Duplicates are decided by the events' equals, so a re-queued or reloaded event equal
            // to a queued one is dropped.
            if (!eventSynchornziedList.contains(event)) {
                eventSynchornziedList.add(event);
            }
        }
    }

    /**
     * Does nothing here; the timer-based policies override it to stop their timer.
     */
    @Override
    public void cancelTask() {

    }

    /**
     * 保存所有数据
     */
    @Override
    public void saveAllEvent() {
        synchronized (eventSynchornziedList) {
            Logger.d("saveAllEvent eventSynchornziedList.size() = " + eventSynchornziedList.size());
            if (eventSynchornziedList.size() == 0) {
                return;
            }
            // Keeps only the newest sMaxCacheNum events. With 2005 queued and a cap of 2000, count
            // is 5 and the five oldest are removed from the front.
            if (eventSynchornziedList.size() > ReportPolicyManager.sMaxCacheNum) {
                int count = eventSynchornziedList.size() - ReportPolicyManager.sMaxCacheNum;
                for (int i = 0; i < count; i++) {
                    eventSynchornziedList.remove(0);
                }
            }
            // Each save makes one file, named by the current time in milliseconds, under the
            // statistics directory.
            String filePath = TkConfiguration.EVENT_STATISTIC_SAVE_PATH + File.separator + System.currentTimeMillis();
            ArrayList<JSONObject> jsonList = new ArrayList<>();
            for (int i = 0; i < eventSynchornziedList.size(); i++) {
                BaseEvent event = eventSynchornziedList.get(i);
                HashMap<String, String> params = event.getParam();
                if (event != null && params != null && params.size() > 0) {
                    // 统计数据
                    JSONObject jsonObject = event.returnRequestJson(params);
                    jsonList.add(jsonObject);
                }
            }
            // A file is written only if some event had params; the queue is cleared either way.
            if (jsonList.size() > 0) {
                DataHandler.getInstance().batchWriteData(jsonList, filePath);
            }
            eventSynchornziedList.clear();
        }
    }

    @Override
    public void onBackground() {
        startIteratorFileDir();
    }

    /**
     * 开始处理剩余数据
     */
    protected void startIteratorFileDir() {
        synchronized (eventSynchornziedList) {
            File dirFile = new File(TkConfiguration.EVENT_STATISTIC_SAVE_PATH);
            // listFiles gives null when the directory does not exist, which leads to the else
            // branch.
            File[] subFiles = dirFile.listFiles();
            if (subFiles != null && subFiles.length > 0) {
                for (File file : subFiles) {
                    String filePath = file.getPath();
                    // Each stored string is one JSON object, and every value is read back as a
                    // string with optString.
                    ArrayList<String> contentList = DataHandler.getInstance().readData(filePath);
                    for (String content : contentList) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            Iterator<String> it = jsonObject.keys();
                            HashMap<String, String> param = new HashMap<>();
                            while (it.hasNext()) {
                                String key = it.next();
                                String value = jsonObject.optString(key);
                                param.put(key, value);
                            }
                            // The stored eventType picks the event class; a missing or unknown
                            // type drops that entry.
                            String eventType = param.get("eventType");
                            BaseEvent event = null;
                            if ("1".equals(eventType)) {   //CloseEvent
                                event = new CloseEvent();
                            } else if ("2".equals(eventType)) {   //CrashEvent
                                event = new CrashEvent();
                            } else if ("3".equals(eventType)) {   //CustomEvent
                                event = new CustomEvent();
                            } else if ("4".equals(eventType)) {   //LauncherEvent
                                event = new LauncherEvent();
                            } else if ("5".equals(eventType)) {   //PageEvent
                                event = new PageEvent();
                            } else if ("6".equals(eventType)) {   //NetWorkErrorEvent
                                event = new NetWorkErrorEvent();
                            }

                            if (event != null) {
                                event.setParam(param);
                                event.setEventType(eventType);
                                addEvent(event);
                            }
                        } catch (JSONException e) {
                            // A line that is not valid JSON is skipped, and the rest of the file
                            // still loads.
                            e.printStackTrace();
                        }
                    }
                    // The file is deleted after its lines are queued, so its events live only in
                    // memory until the next save or upload.
                    file.delete();
                    Logger.w("file.delete() startIteratorFileDir end eventListSize =  " + eventSynchornziedList.size());
                }
            } else {
                // 数据文件夹下已经没有数据
                Logger.w("subFiles == null !");
            }

        }
    }

}
