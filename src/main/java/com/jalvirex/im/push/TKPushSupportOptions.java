/*
 * Builds the push-support settings object, either from Android XML resources named through the
 * framework configuration or by setters. createByConfigFile asks ConfigManager which
 * support-options file to use, falling back to a built-in name when none is given. It parses that
 * file's supportOptionItems section with ValueConfigParser and copies each key into a field. It
 * then builds the connection settings the same way from a second file's pushOptionItems section.
 * Any exception during either parse is logged and rethrown as a RuntimeException naming the
 * resolved file. The client id is not stored here; it is read and written through the connection
 * options.
 */
package com.jalvirex.im.push;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.thinkive.framework.config.ConfigManager;
import com.jalvirex.im.push.code.data.NetworkRequestEngine;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.push.TKConnectionOptions;
import com.jalvirex.push.util.ValueConfigParser;

/**
 * Mutable holder with no explicit constructor, so a plain instance keeps the field initializers:
 * all notification flags true, page size 15, request type 0, and null for every string, the
 * connection options and the request engine.
 */
public class TKPushSupportOptions {

    private static final String TAG = "TKPushSupportOptions";

    /**
     * Used both as the field initializer and as the fallback passed to getIntConfigValue, so a
     * file without MESSAGE_PAGE_SIZE and a hand-built instance both end up with 15.
     */
    private static final int DEFAULT_MESSAGE_PAGE_SIZE = 15;

    /**
     * 是否需要显示通知栏提示: 默认为true
     */
    private static final String NOTIFICATION_ENABLE = "NOTIFICATION_ENABLE";
    /**
     * 收到消息后是否需要将通知栏提示显示出来: 默认为true
     * 如果收到消息时应用在后台的时候该项才有效
     */
    private static final String NOTIFICATION_IN_BACKGROUND = "NOTIFICATION_IN_BACKGROUND";
    /**
     * 收到消息后是否需要声音提示: 默认为true
     */
    private static final String NOTICED_BY_SOUND = "NOTICED_BY_SOUND";
    /**
     * 收到消息后是否需要振动提示: 默认为true
     */
    private static final String NOTICED_BY_VIBRATE = "NOTICED_BY_VIBRATE";
    /**
     * 收到消息后是否需要声音和振动同时提示: 默认为true
     */
    private static final String NOTICED_BY_SOUND_AND_VIBRATE = "NOTICED_BY_SOUND_AND_VIBRATE";
    /**
     * 自定义提示音的URI
     */
    private static final String NOTIFICATION_RING_URI = "NOTIFICATION_RING_URI";

    /**
     * 消息的分页大小
     */
    public static final String MESSAGE_PAGE_SIZE = "MESSAGE_PAGE_SIZE";

    /**
     * 是否自动订阅Topic
     */
    public static final String AUTO_SUBSCRIBE_TOPICS = "AUTO_SUBSCRIBE_TOPICS";

    /**
     * 服务端总线服务地址
     */
    private static final String BUS_SERVICE_URL = "BUS_SERVICE_URL";

    /**
     * 业务请求类型
     */
    private static final String BUS_SERVICE_REQUEST_TYPE = "BUS_SERVICE_REQUEST_TYPE";

    /**
     * 文件服务器地址
     */
    private static final String FILE_SERVICE_URL = "FILE_SERVICE_URL";

    /**
     * App认证Key
     */
    public static final String CONFIG_APPKEY = "APP_KEY";
    /**
     * App认证密码
     */
    public static final String CONFIG_APPSECRET = "APP_SECRET";
    /**
     * App设备类型
     */
    private static final String CONFIG_DEVICE_TYPE = "DEVICE_TYPE";

    /**
     * Thinkive系统配置文件
     */
    public static final String TK_CONFIG_FILE_NAME = "configuration";
    /**
     * Thinkive系统配置文件中push-support-config-xml值，对应的是当前push-support使用的推送配置文件
     */
    public static final String PUSH_SUPPORT_CONFIG_XML = "push-support-config-xml";
    /**
     * Thinkive系统配置文件中push-client-config-xml值，对应的是当前使用的连接配置文件
     */
    public static final String PUSH_SUPPORT_CONNECT_CONFIG_XML = "push-client-config-xml";

    /**
     * Thinkive系统配置文件中的一节
     */
    public static final String TK_CONFIG_SYSTEM_TAG = "system";

    /**
     * 默认的软件配置文件
     */
    public static final String DEFAULT_CONFIG_FILE_NAME = "tk_pushsupport_options";

    /**
     * 默认的连接配置文件
     */
    public static final String DEFAULT_CONFIG_CONNECT_FILE_NAME = "tk_push_options";

    /**
     * 软件配置文件中的一节
     */
    public static final String CONFIG_PARENT_TAG = "supportOptionItems";

    /**
     * 连接服务器的相关配置项
     */
    private TKConnectionOptions connectionOptions;

    /**
     * These three have no initializer and start null; createByConfigFile fills them from the
     * APP_KEY, APP_SECRET and DEVICE_TYPE entries, with no fallback given.
     */
    private String appKey;
    private String appSecret;
    private String deviceType;

    /**
     * 声音提示
     */
    private boolean noticedBySound = true;
    /**
     * 振动提示
     */
    private boolean noticedByVibrate = true;
    /**
     * 声音和振动提示（默认）
     */
    private boolean noticedBySoundAndVibrate = true;
    /**
     * 自定义提示音的Uri
     */
    private String ringUri = null;
    /**
     * 是否通知栏提示：false-不通知，true-通知（默认）
     */
    private boolean notificationEnable = true;
    /**
     * 应用在后台时收到消息是否需要显示通知栏
     */
    private boolean showNotificationInBackground = true;

    /**
     * 消息的单次获取分页大小
     */
    private int messagePageSize = DEFAULT_MESSAGE_PAGE_SIZE;
    /**
     * 是否自动订阅Topic
     */
    private boolean autoSubscribeTopics = true;
    /**
     * 服务端总线服务地址
     */
    private String busServiceUrl;
    /**
     * 业务请求类型
     */
    private int busServiceRequestType;
    /**
     * 文件服务器地址
     */
    private String fileServiceUrl;
    /**
     * 自定义请求引擎
     */
    private NetworkRequestEngine customRequestEngine;

    /**
     * 从系统配置文件创建配置对象
     *
     * @param context Context
     */
    public static TKPushSupportOptions createByConfigFile(Context context) {
        // A fresh instance whose defaults are overwritten one field at a time below.
        TKPushSupportOptions options = new TKPushSupportOptions();

        // Declared outside the try so the catch block can put the file name in its message; if
        // resolving the name itself fails, the message shows null.
        String fileName = null;
        try {
            fileName = getPushConfigFile(context);
            ValueConfigParser valueParser = new ValueConfigParser(context);
            // Parsing must happen before any getConfigValue call, since every lookup below reads
            // from the section parsed here.
            valueParser.parseValueConfig(fileName, CONFIG_PARENT_TAG);

            options.appKey = valueParser.getConfigValue(CONFIG_APPKEY);
            options.appSecret = valueParser.getConfigValue(CONFIG_APPSECRET);
            options.deviceType = valueParser.getConfigValue(CONFIG_DEVICE_TYPE);

            // Each boolean is given true as its fallback, the same as its field initializer, so
            // loading from a file changes only the keys the file actually sets.
            options.notificationEnable = valueParser.getBooleanConfigValue(NOTIFICATION_ENABLE, true);
            options.showNotificationInBackground = valueParser.getBooleanConfigValue(NOTIFICATION_IN_BACKGROUND, true);
            options.noticedBySound = valueParser.getBooleanConfigValue(NOTICED_BY_SOUND, true);
            options.noticedByVibrate = valueParser.getBooleanConfigValue(NOTICED_BY_VIBRATE, true);
            options.noticedBySoundAndVibrate = valueParser.getBooleanConfigValue(NOTICED_BY_SOUND_AND_VIBRATE, true);
            options.ringUri = valueParser.getConfigValue(NOTIFICATION_RING_URI);
            // The fallback is DEFAULT_MESSAGE_PAGE_SIZE, 15.
            options.messagePageSize = valueParser.getIntConfigValue(MESSAGE_PAGE_SIZE, DEFAULT_MESSAGE_PAGE_SIZE);
            options.autoSubscribeTopics = valueParser.getBooleanConfigValue(AUTO_SUBSCRIBE_TOPICS, true);
            options.busServiceUrl = valueParser.getConfigValue(BUS_SERVICE_URL);
            // Request type falls back to 0, the same value the int field holds when never set.
            options.busServiceRequestType = valueParser.getIntConfigValue(BUS_SERVICE_REQUEST_TYPE, 0);
            options.fileServiceUrl = valueParser.getConfigValue(FILE_SERVICE_URL);

            // Connection settings come from a separate file. A failure there arrives as a
            // RuntimeException, which this catch (Exception) also takes, so the message is wrapped
            // again with this file's name in front.
            options.connectionOptions = createConnectByConfigFile(context);

        } catch (Exception e) {
            // Only the message of the original exception is kept, appended after a newline; the
            // exception itself is not passed on as a cause.
            String errorInfo = "解析认证信息配置出错! 请检查res/xml/" + fileName + "配置文件是否真确配置";
            LogUtils.e(TAG, errorInfo);
            throw new RuntimeException(errorInfo + "\n" + e.getMessage());
        }
        return options;
    }

    /**
     * 从系统配置文件创建连接配置对象
     *
     * @param context Context
     */
    public static TKConnectionOptions createConnectByConfigFile(Context context) {
            // Public so the connection settings can be loaded without the support options.
            TKConnectionOptions options = new TKConnectionOptions();

            String fileName = null;
            try {
                fileName = getPushConfigConnectFile(context);
                ValueConfigParser configParser = new ValueConfigParser(context);
                // Unlike the support file, the section name here is a literal rather than a
                // constant.
                configParser.parseValueConfig(fileName, "pushOptionItems");

                // String entries call their setter only when getConfigValue returns non-null;
                // otherwise TKConnectionOptions keeps whatever value it starts with.
                String host_name = configParser.getConfigValue("HOST_NAME");
                if (host_name != null) {
                    options.setServerHostName(host_name);
                }
                // Numeric and boolean entries always call their setter, using the fallbacks
                // written here: port 1883, clean session true, timeout 30, keep alive 60,
                // reconnection false.
                options.setServerPort(configParser.getIntConfigValue("PORT", 1883));
                options.setCleanSession(configParser.getBooleanConfigValue("CLEAN_SESSION", true));
                String tls_server = configParser.getConfigValue("TLS_SERVER_KEY");
                if (tls_server != null) {
                    options.setTlsServerKey(tls_server);
                }
                String tls_client = configParser.getConfigValue("TLS_CLIENT_KEY");
                if (tls_client != null) {
                    options.setTlsClientKey(tls_client);
                }
                options.setTimeout(configParser.getIntConfigValue("TIMEOUT", 30));
                options.setKeepAlive(configParser.getIntConfigValue("KEEP_ALIVE", 60));
                options.setReconnectionAllowed(configParser.getBooleanConfigValue("RECONNECTION_ALLOWED", false));
                // Last-will topic and message follow the same non-null rule as the host name and
                // TLS keys.
                String topic = configParser.getConfigValue("LWT_TOPIC");
                if (topic != null) {
                    options.setLwtTopic(topic);
                }
                String msg = configParser.getConfigValue("LWT_MESSAGE");
                if (msg != null) {
                    options.setLwtMessage(msg);
                }
                // Last-will QoS falls back to 0 and retain to false, and both are always set.
                options.setLwtQos(configParser.getIntConfigValue("LWT_QOS", 0));
                options.setLwtRetain(configParser.getBooleanConfigValue("LWT_RETAIN", false));
            } catch (Exception e) {
                String errorInfo = "解析认证信息配置出错! 请检查res/xml/" + fileName + "配置文件是否真确配置";
                // Logs through the push.util LogUtils with the tag "TKConnectionOptions", not
                // through this class's TAG.
                com.jalvirex.push.util.LogUtils.e("TKConnectionOptions", errorInfo);
                throw new RuntimeException(errorInfo + "\n" + e.getMessage());
            }
        return options;
    }

    /**
     * Calls parseConfigFile on the singleton on every call, before the lookup. TextUtils.isEmpty
     * treats null and "" alike. For example, a configuration with no push-support-config-xml entry
     * yields "tk_pushsupport_options".
     */
    private static String getPushConfigFile(Context context){
        ConfigManager mManager = ConfigManager.getInstance();
        mManager.parseConfigFile(context);
        String fileName = mManager.getSystemConfigValue(PUSH_SUPPORT_CONFIG_XML);
        if (TextUtils.isEmpty(fileName)){
            fileName = DEFAULT_CONFIG_FILE_NAME;
        }
        return fileName;
    }

    /**
     * Same lookup as getPushConfigFile, but for push-client-config-xml, with "tk_push_options" as
     * the fallback name.
     */
    private static String getPushConfigConnectFile(Context context){
        ConfigManager mManager = ConfigManager.getInstance();
        mManager.parseConfigFile(context);
        String fileName = mManager.getSystemConfigValue(PUSH_SUPPORT_CONNECT_CONFIG_XML);
        if (TextUtils.isEmpty(fileName)){
            fileName = DEFAULT_CONFIG_CONNECT_FILE_NAME;
        }
        return fileName;
    }

    /**
     * Returns the same field as isNoticedBySound. getNotifyBySoundAndVibrate and
     * getNoticedByVibrate below likewise read the fields behind isNoticedBySoundAndVibrate and
     * isNoticedByVibrate.
     */
    public boolean getNoticedBySound() {return noticedBySound; }
    /**
     * Parses the stored string on each call; the null check returns null instead of handing null
     * to Uri.parse. getRingUri returns the raw string.
     */
    public Uri getNotifyRingUri() { return (ringUri != null ? Uri.parse(ringUri) : null);}
    public boolean getNotificationEnable() { return notificationEnable; }
    public boolean getNotifyBySoundAndVibrate() { return noticedBySoundAndVibrate; }
    public boolean getNoticedByVibrate() { return noticedByVibrate; }
    /**
     * 获取应用在后台时收到消息是否需要显示通知栏
     */
    public boolean isShowNotificationInBackground() {
        return showNotificationInBackground;
    }
    /**
     * 设置应用在后台时收到消息是否需要显示通知栏
     */
    public void setShowNotificationInBackground(boolean showNotificationInBackground) {
        this.showNotificationInBackground = showNotificationInBackground;
    }
    /**
     * 获取连接配置
     */
    public TKConnectionOptions getConnectionOptions() {
        return connectionOptions;
    }
    /**
     * 设置连接配置
     */
    public void setConnectionOptions(TKConnectionOptions connectionOptions) {
        this.connectionOptions = connectionOptions;
    }
    /**
     * 获取app应用的认证key
     */
    public String getAppKey() {
        return appKey;
    }
    /**
     * 设置app应用的认证key
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
    /**
     * 获取app应用的认证密码
     */
    public String getAppSecret() {
        return appSecret;
    }
    /**
     * 设置app应用的认证密码
     */
    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }
    /**
     * 获取设备类型
     */
    public String getDeviceType() {
        return deviceType;
    }
    /**
     * 设置设备类型
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
    /**
     * 获取设备ID（未设置连接配置时为null）
     */
    public String getClientId(){
        // Delegates to the connection options and returns null until they are set, either by
        // createByConfigFile or by setConnectionOptions.
        return connectionOptions != null ? connectionOptions.getClientId() : null;
    }
    /**
     * 设置设备ID（仅在已有连接配置时生效）
     */
    public void setClientId(String clientId) {
        // The call does nothing when no connection options exist yet, so set or load them first or
        // the client id is lost. A later setConnectionOptions replaces the object, and the id set
        // here goes with it.
        if (connectionOptions != null){
            connectionOptions.setClientId(clientId);
        }
    }
    /**
     * 声音提示
     */
    public boolean isNoticedBySound() {
        return noticedBySound;
    }
    /**
     * 设置声音提示
     */
    public void setNoticedBySound(boolean noticedBySound) {
        this.noticedBySound = noticedBySound;
    }
    /**
     * 震动提示
     */
    public boolean isNoticedByVibrate() {
        return noticedByVibrate;
    }
    /**
     * 设置震动提示
     */
    public void setNoticedByVibrate(boolean noticedByVibrate) {
        this.noticedByVibrate = noticedByVibrate;
    }
    /**
     * 声音和振动提示（默认）
     */
    public boolean isNoticedBySoundAndVibrate() {
        return noticedBySoundAndVibrate;
    }
    /**
     * 设置声音和振动提示（默认）
     */
    public void setNoticedBySoundAndVibrate(boolean noticedBySoundAndVibrate) {
        this.noticedBySoundAndVibrate = noticedBySoundAndVibrate;
    }
    /**
     * 自定义提示音的Uri
     */
    public String getRingUri() {
        return ringUri;
    }
    /**
     * 设置自定义提示音的Uri
     */
    public void setRingUri(String ringUri) {
        this.ringUri = ringUri;
    }
    /**
     * 是否显示通知
     */
    public boolean isNotificationEnable() {
        return notificationEnable;
    }
    /**
     * 是否显示通知
     */
    public void setNotificationEnable(boolean notificationEnable) {
        this.notificationEnable = notificationEnable;
    }
    /**
     * 是否自动订阅Topics
     */
    public boolean isAutoSubscribeTopics() {
        return autoSubscribeTopics;
    }
    /**
     * 是否自动订阅Topics
     */
    public void setAutoSubscribeTopics(boolean autoSubscribeTopics) {
        this.autoSubscribeTopics = autoSubscribeTopics;
    }
    /**
     * 获取每页消息的分页大小
     */
    public int getMessagePageSize() {
        return messagePageSize;
    }
    /**
     * 设置每页消息的分页大小
     */
    public void setMessagePageSize(int messagePageSize) {
        // Stored as given, with no range check on zero or negative sizes.
        this.messagePageSize = messagePageSize;
    }
    /**
     * 获取业务服务地址
     */
    public String getBusServiceUrl() {
        return busServiceUrl;
    }
    /**
     * 设置业务服务地址
     */
    public void setBusServiceUrl(String busServiceUrl) {
        this.busServiceUrl = busServiceUrl;
    }
    /**
     * 获取文件服务器地址
     */
    public String getFileServiceUrl() {
        return fileServiceUrl;
    }
    /**
     * 设置文件服务器地址
     */
    public void setFileServiceUrl(String fileServiceUrl) {
        this.fileServiceUrl = fileServiceUrl;
    }
    /**
     * 获取文件上传地址
     */
    public String getUploadFileServiceUrl() {
        // Built on every call by appending "/UploadFile?" to the file service address. For
        // example, "abc" gives "abc/UploadFile?". If the address is null, string concatenation
        // produces "null/UploadFile?".
        return fileServiceUrl + "/UploadFile?";
    }
    /**
     * 获取业务请求类型
     */
    public int getBusServiceRequestType() {
        // Holds the BUS_SERVICE_REQUEST_TYPE entry, or 0 when the file has none.
        return busServiceRequestType;
    }
    /**
     * 设置业务请求类型
     */
    public void setBusServiceRequestType(int busServiceRequestType) {
        this.busServiceRequestType = busServiceRequestType;
    }

    /**
     * Never filled by createByConfigFile; stays null unless setCustomRequestEngine is called.
     */
    public NetworkRequestEngine getCustomRequestEngine() {
        return customRequestEngine;
    }

    public void setCustomRequestEngine(NetworkRequestEngine customRequestEngine) {
        this.customRequestEngine = customRequestEngine;
    }
}
