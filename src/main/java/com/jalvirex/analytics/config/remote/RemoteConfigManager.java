/*
 * Keeps the SDK's remote report policy in step with the server and passes subscribed-event config
 * to SubscribedEventManger. initData must run first: it restores or creates propertyList, applies
 * a cached policy through setPolicy or requests one with getPolicyConfig, and then starts
 * getVersionConfig. The version check compares each server file version with one stored in
 * preferences and refetches the event file or the policy when the server's version is higher. A
 * policy response is parsed from its XML into propertyList, applied to ReportPolicyManager,
 * cached, and has its version stored. isRequesting makes policy calls return early while a request
 * is in flight.
 */
package com.jalvirex.analytics.config.remote;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Xml;

import com.jalvirex.analytics.TkConfiguration;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.analytics.config.local.AnalyticConfigManager;
import com.jalvirex.analytics.logger.Logger;
import com.jalvirex.analytics.policy.ReportPolicyManager;
import com.jalvirex.analytics.request.NetWorkService;
import com.jalvirex.analytics.request.RequestBean;
import com.jalvirex.analytics.request.ResponseListener;
import com.jalvirex.analytics.utils.CacheUtils;
import com.jalvirex.analytics.utils.PreferenceUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RemoteConfigManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile RemoteConfigManager sInstance = null;
    /**
     * Holds policy entries from the cache or from the last server response. It is null until
     * initData runs, and each policy response clears and refills it.
     */
    private ArrayList<SubscribeEventBean.Property> propertyList;

    /**
     * Set while a policy request is in flight and cleared in both callbacks.
     */
    private AtomicBoolean isRequesting = new AtomicBoolean(false);

    private RemoteConfigManager() {
    }

    public static RemoteConfigManager getInstance() {

        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (sInstance == null) {
            synchronized (RemoteConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new RemoteConfigManager();
                }
            }
        }

        return sInstance;
    }

    public void initData() {

        propertyList = (ArrayList<SubscribeEventBean.Property>) CacheUtils.getInstance().getSerializable("policy_config");

        // An empty cached list counts as no cache. A fresh list is created here because the policy
        // response handler clears and fills it.
        if (propertyList == null || propertyList.size() == 0) {
            propertyList = new ArrayList<>();
            //如果本地读取不到，则从网络中读取配置信息
            getPolicyConfig();
        } else {
            setPolicy();
        }

        // Subscribed-event config has its own cache key. When it is missing, SubscribedEventManger
        // requests it rather than this class.
        ArrayList<SubscribeEventBean> subscribeEventBeanArrayList = (ArrayList<SubscribeEventBean>) CacheUtils.getInstance().getSerializable("subscribe_event_config_xml");

        if (subscribeEventBeanArrayList == null || subscribeEventBeanArrayList.size() == 0) {
            //如果本地读取不到，则从网络中读取配置信息
            SubscribedEventManger.getInstance().getSubscribedEvent();
        } else {
            SubscribedEventManger.getInstance().setSubscribeEventBeanArrayList(subscribeEventBeanArrayList);
        }

        // The version check always runs, even right after a fetch above. If that policy request is
        // still in flight, a second getPolicyConfig from the comparison returns at once.
        getVersionConfig();

    }

    /**
     * Copies each known property into ReportPolicyManager. Unknown names are ignored, and an empty
     * value leaves the current setting unchanged. For the two on/off keys, any non-empty value
     * other than "1" turns the flag off.
     */
    private void setPolicy() {

        if (propertyList.size() > 0) {

            for (SubscribeEventBean.Property property : propertyList) {

                String name = property.getName();
                String value = property.getValue();

                if (name.equals("is_send_only_wifi")) {

                    if (!TextUtils.isEmpty(value)) {
                        if ("1".equals(value)) {
                            ReportPolicyManager.getInstance().onlyWifiEnabled = true;
                        } else {
                            ReportPolicyManager.getInstance().onlyWifiEnabled = false;
                        }
                    }

                } else if (name.equals("is_open")) {

                    if (!TextUtils.isEmpty(value)) {
                        if ("1".equals(value)) {
                            ReportPolicyManager.getInstance().isOpen = true;
                        } else {
                            ReportPolicyManager.getInstance().isOpen = false;
                        }
                    }

                } else if (name.equals("policy")) {

                    if (!TextUtils.isEmpty(value)) {
                        // A non-numeric value throws NumberFormatException. When called from the
                        // policy response, that exception is caught there, and later entries in
                        // the list are not applied.
                        int policy = Integer.parseInt(value);
                        ReportPolicyManager.getInstance().setCurrentPolicy(policy);
                    }

                } else if (name.equals("send_interval")) {

                    // Example: a value of "30" becomes 30 * 1000 = 30000.
                    if (!TextUtils.isEmpty(value)) {
                        //转化单位为毫秒
                        ReportPolicyManager.getInstance().setReportIntervalTime(Integer.parseInt(value) * 1000);
                    }

                } else if (name.equals("send_num")) {
                    if (!TextUtils.isEmpty(value)) {
                        // The count is passed as given, with no unit conversion.
                        ReportPolicyManager.getInstance().setThresholdCount(Integer.parseInt(value));
                    }
                } else if (name.equals("cache_max_num")) {
                    if (!TextUtils.isEmpty(value)) {
                        ReportPolicyManager.getInstance().setMaxCacheNum(Integer.parseInt(value));
                    }
                }

            }
        }
    }

    /**
     * Asks the server for the current version of each config file of this program and compares
     * those versions with the stored ones on success. The request sends one JSON object in a
     * one-element array under data, and funcNo is repeated at the top level.
     */
    public void getVersionConfig() {

        RequestBean requestBean = new RequestBean();

        HashMap<String, String> stringHashMap = new HashMap<>();
        // Reads suid from TkConfiguration.mUserInfo, so the user info must be set before this
        // runs.
        stringHashMap.put("suid", TkConfiguration.mUserInfo.getSuid());
        stringHashMap.put("program_type", "1");
        // program_id is taken from the local analytic_config item of that name.
        String programId = AnalyticConfigManager.getInstance().getItemValue("program_id");
        stringHashMap.put("program_id", programId);

        stringHashMap.put("funcNo", "1107023");

        JSONObject jsonObject = new JSONObject(stringHashMap);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);

        HashMap<String, String> param = new HashMap<>();
        param.put("funcNo", "1107023");
        param.put("data", jsonArray.toString());

        requestBean.setParam(param);
        requestBean.setUrlAddress(TkConfiguration.serverAddress);

        NetWorkService.getInstance().request(requestBean, new ResponseListener() {
            @Override
            public void onResponse(String response) {
                // parseVersionConfig returns an empty list for malformed JSON. In that case the
                // logged size is 0 and the comparison does nothing.
                ArrayList<VersionBean> versionBeanList = parseVersionConfig(response);
                Logger.w("getVersionConfig version content = " + response + " size = " + versionBeanList.size());
                // Catches a non-numeric conf_version thrown from compareVersionInfo. Entries after
                // the bad one are then not checked.
                try {
                    compareVersionInfo(versionBeanList);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 解析json字符串，获取当前版本信息
     */
    private ArrayList<VersionBean> parseVersionConfig(@NonNull String versionContent) {

        // Only parsing the root text can throw here, so malformed text gives an empty list.
        // Missing fields become empty strings through optString.
        ArrayList<VersionBean> versionBeanArrayList = new ArrayList<>();

        try {
            JSONObject rootObject = new JSONObject(versionContent);
            JSONArray resultArray = rootObject.optJSONArray("results");

            // A missing results array makes the loop run zero times.
            for (int i = 0; resultArray != null && i < resultArray.length(); i++) {

                JSONObject temp = resultArray.optJSONObject(i);

                VersionBean versionBean = new VersionBean();
                versionBean.setConfFileName(temp.optString("conf_file_name"));
                versionBean.setConfVersion(temp.optString("conf_version")); //表示该文件的当前版本
                versionBean.setProgramType(temp.optString("program_type"));
                versionBean.setConfFileType(temp.optString("conf_file_type"));
                versionBean.setProgramId(temp.optString("program_id"));

                versionBeanArrayList.add(versionBean);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return versionBeanArrayList;

    }

    /**
     * 将解析云端配置文件获得的信息与本地保存的版本信息进行比对，
     * 如果云端版本较新，到云端获取配置信息
     */
    private void compareVersionInfo(@NonNull ArrayList<VersionBean> versionBeanList) {

        int localVersion, remoteVersion;

        // Only the two file names below are acted on; any other entry is skipped. A stored version
        // defaults to -1 when none has been saved, so for example remote 3 > local -1 triggers a
        // fetch.
        for (VersionBean versionBean : versionBeanList) {

            if (versionBean.getConfFileName().equals("app_object.xml")) {
                // Integer.parseInt throws on an empty or non-numeric conf_version, which stops the
                // loop at the caller's catch.
                remoteVersion = Integer.parseInt(versionBean.getConfVersion());
                localVersion = PreferenceUtils.getInt(TkStatisticAgent.sApplication, "event_config_version", -1);

                Logger.w("event config localVersion = " + localVersion + " remoteVersion = " + remoteVersion);

                if (remoteVersion > localVersion) {
                    //获取云端配置事件文件
                    SubscribedEventManger.getInstance().getSubscribedEvent();
                }


            } else if (versionBean.getConfFileName().equals("app_uploading.xml")) {
                remoteVersion = Integer.parseInt(versionBean.getConfVersion());
                localVersion = PreferenceUtils.getInt(TkStatisticAgent.sApplication, "policy_config_version", -1);

                Logger.w("policy config localVersion = " + localVersion + " remoteVersion = " + remoteVersion);

                if (remoteVersion > localVersion) {
                    //获取策略信息
                    getPolicyConfig();
                }
            }

        }

    }

    /**
     * 获取上报策略相关的配置信息，不需要管版本是否存在变化
     */
    public void getPolicyConfig() {

        // Returns without a request while an earlier policy request has not yet answered.
        if (isRequesting.get()) {
            return;
        }

        // The flag is set before the request is sent. Both onResponse and onError clear it, so a
        // failure does not block later calls.
        isRequesting.getAndSet(true);

        RequestBean requestBean = new RequestBean();

        HashMap<String, String> stringHashMap = new HashMap<>();

        stringHashMap.put("funcNo", "1107021");
        // Unlike the version request, this one sends no suid or program_type.
        stringHashMap.put("conf_file_type", "2");
        String programId = AnalyticConfigManager.getInstance().getItemValue("program_id");
        stringHashMap.put("program_id", programId);

        JSONObject jsonObject = new JSONObject(stringHashMap);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);

        HashMap<String, String> param = new HashMap<>();
        param.put("funcNo", "1107021");
        param.put("data", jsonArray.toString());

        requestBean.setParam(param);
        requestBean.setUrlAddress(TkConfiguration.serverAddress);

        NetWorkService.getInstance().request(requestBean, new ResponseListener() {
            @Override
            public void onResponse(String response) {

                Logger.w("policy response content = " + response);

                // Cleared first, so that every exit below, including the early return and the
                // caught parse errors, leaves a new request possible.
                isRequesting.getAndSet(false);

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    JSONArray results = jsonObject.optJSONArray("results");

                    // Only the first result is used. With no results, the current policy list and
                    // settings stay as they are.
                    JSONObject temp = results == null ? null : results.optJSONObject(0);
                    if (temp == null) {
                        return;
                    }

                    String content = temp.optString("conf_xml");

                    // Clearing replaces the list rather than merging it. Properties absent from
                    // the new XML leave the list, but ReportPolicyManager keeps whatever values
                    // they set before.
                    propertyList.clear();
                    parseContent(content);
                    setPolicy();
                    // A new policy starts with its tasks stopped: in the foreground they start again.
                    if (TkStatisticAgent.getActivity() != null) {
                        ReportPolicyManager.getInstance().startTask();
                    }

                    // The list is cached before the version is stored. If conf_version is not a
                    // number, the new policy is still applied and cached, but the stored version
                    // stays old, so the next version check fetches it again.
                    CacheUtils.getInstance().put("policy_config", propertyList);

                    //保存策略配置信息的版本号
                    String confVersion = temp.optString("conf_version");
                    PreferenceUtils.putInt(TkStatisticAgent.sApplication, "policy_config_version",
                            Integer.parseInt(confVersion));

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                // Only the flag is reset; the policy already in memory stays as it was.
                isRequesting.getAndSet(false);
                e.printStackTrace();
            }
        });

    }

    /**
     * 解析XML文本，并将其中的配置项加入本地策略列表
     */
    private void parseContent(@NonNull String content) {

        XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
        InputStream inputStream = new ByteArrayInputStream(content.getBytes());

        try {

            SubscribeEventBean.Property property = null;

            int eventType = parser.getEventType();

            parser.setInput(inputStream, "utf-8");

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {

                    case XmlPullParser.START_TAG:
                        String nodeName = parser.getName();
                        // Attribute lookups are case-sensitive: Name is capitalized, while value
                        // and desc are not.
                        if ("Property".equals(nodeName)) {
                            property = new SubscribeEventBean.Property();
                            //设置属性
                            String name = parser.getAttributeValue(null, "Name");
                            property.setName(name);
                            String value = parser.getAttributeValue(null, "value");
                            property.setValue(value);
                            String desc = parser.getAttributeValue(null, "desc");
                            property.setDesc(desc);

                        }

                        break;

                    case XmlPullParser.END_TAG:
                        String endTag = parser.getName();
                        if ("Property".equals(endTag)) {
                            // Adding on the end tag still adds a self-closing <Property .../>
                            // once, because the pull parser reports both a start tag and an end
                            // tag for it.
                            propertyList.add(property);
                        }
                        break;

                    default:
                        break;
                }

                eventType = parser.next();

            }


        } catch (XmlPullParserException e) {
            // A parse error keeps the properties read so far in the list, and the caller still
            // applies and caches them.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
