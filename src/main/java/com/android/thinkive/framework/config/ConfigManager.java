/*
 * Loads the framework's settings from XML resources into one shared instance. parseConfigFile
 * reads the system items first and uses two of them to pick the address and function file names.
 * It then fills the address map and the per-socket-type function, field and k-line field maps.
 * Every getter first calls ensureParsed, which runs the parse once a context is known, and then
 * reads the maps while holding the instance lock that parseConfigFile also holds. A reparse keeps
 * the address in use for each name wherever it is still configured.
 */
package com.android.thinkive.framework.config;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.jalvirex.framework.log.Log;
import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.utils.ResourceUtil;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 框架配置：读取 res/xml 下的三个文件。
 * <ul>
 * <li>系统配置 {@value #SYSTEM_CONFIG_FILE_NAME}.xml：&lt;system&gt; 下的 &lt;item name value/&gt;；</li>
 * <li>地址配置（系统项 {@value #KEY_ADDRESS_CONFIG_XML}，缺省 {@value #DEFAULT_ADDRESS_CONFIG_FILE_NAME}）：
 * &lt;item name value routerStrategy domain domainName places description/&gt;，value 中多个地址以 "|" 分隔；</li>
 * <li>行情功能配置（系统项 {@value #KEY_FUNCTION_CONFIG_XML}，缺省 {@value #DEFAULT_FUNCTION_CONFIG_FILE_NAME}）：
 * 每个 &lt;socket type&gt; 下的 &lt;field&gt;、&lt;kfield&gt;（serNo type length）与 &lt;function funcNo byteFuncNo
 * mode isStockIndex&gt;，其中依次是 &lt;input jsonName type length defaultValue&gt;、&lt;outset name type length&gt;、
 * &lt;output jsonName type length unsign&gt;。</li>
 * </ul>
 */
public class ConfigManager {

    private static final String TAG = "ConfigManager";

    public static final String SYSTEM_CONFIG_FILE_NAME = "configuration";
    public static final String KEY_ADDRESS_CONFIG_XML = "address-config-xml";
    public static final String KEY_FUNCTION_CONFIG_XML = "function-config-xml";
    public static final String DEFAULT_ADDRESS_CONFIG_FILE_NAME = "address_config";
    public static final String DEFAULT_FUNCTION_CONFIG_FILE_NAME = "function_config";

    /**
     * Preference key suffix under which the chosen address of each name is kept.
     */
    public static final String PRIORITY_VALUE_SUFFIX = "_PriorityValue";

    /**
     * Created lazily by the synchronized getInstance; there is one instance for the process.
     */
    private static ConfigManager sInstance;

    private Context mContext;
    /**
     * Volatile because ensureParsed reads it without the lock; it is set only at the end of a
     * parse.
     */
    private volatile boolean mParsed;
    private final Map<String, String> mSystemConfig = new HashMap<String, String>();
    /**
     * Keyed by item name; insertion order keeps file order for getAddressConfig.
     */
    private final Map<String, AddressConfig> mAddressConfig = new LinkedHashMap<String, AddressConfig>();
    /**
     * The outer key is the socket type value and the inner key is funcNo; mFields and mKFields
     * below use serNo as the inner key.
     */
    private final Map<String, Map<String, FunctionBean>> mFunctions = new HashMap<String, Map<String, FunctionBean>>();
    private final Map<String, Map<String, FieldBean>> mFields = new HashMap<String, Map<String, FieldBean>>();
    private final Map<String, Map<String, KFieldBean>> mKFields = new HashMap<String, Map<String, KFieldBean>>();

    private ConfigManager() {
    }

    public static synchronized ConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigManager();
        }
        return sInstance;
    }

    public static ConfigManager getInstance(Context context) {
        ConfigManager manager = getInstance();
        // Only the first non-null context is kept here; later calls with another context do not
        // replace it, though parseConfigFile does.
        if (manager.mContext == null && context != null) {
            // The application context is preferred, so the singleton holds no shorter-lived
            // context.
            manager.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return manager;
    }

    /**
     * (Re)reads the three files. The address chosen for a name is kept when it is still one of
     * the configured values; otherwise the one saved in preferences, else the first value.
     */
    public synchronized void parseConfigFile(@NonNull Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Items go into a local map, which then replaces mSystemConfig whole. A missing file or a
        // parse error leaves that map empty or partial, and it still replaces the old items.
        Map<String, String> system = new HashMap<String, String>();
        parseItems(SYSTEM_CONFIG_FILE_NAME, "system", system, null);
        mSystemConfig.clear();
        mSystemConfig.putAll(system);

        List<AddressConfig> addresses = new ArrayList<AddressConfig>();
        // A missing or empty address-config-xml item falls back to the default file name.
        parseItems(nameOr(system.get(KEY_ADDRESS_CONFIG_XML), DEFAULT_ADDRESS_CONFIG_FILE_NAME), null, null, addresses);
        Map<String, AddressConfig> newAddressConfig = new LinkedHashMap<String, AddressConfig>();
        for (AddressConfig config : addresses) {
            // mAddressConfig still holds the previous parse here, because it is cleared only after
            // this loop, so the old choice can be carried over.
            AddressConfig old = mAddressConfig.get(config.getName());
            String priority = old == null ? null : old.getPriorityValue();
            // The choice falls from the old priority to the saved preference to the first value.
            // For example, with values [a, b] an old choice b is kept. An old choice c falls to
            // the preference, and with none saved the result is a. An empty value list gives null.
            if (priority == null || !config.getValue().contains(priority)) {
                priority = PreferencesUtil.getString(mContext, config.getName() + PRIORITY_VALUE_SUFFIX);
            }
            if (priority == null || !config.getValue().contains(priority)) {
                priority = config.getValue().isEmpty() ? null : config.getValue().get(0);
            }
            config.setPriorityValue(priority);
            // With a duplicate name the later item wins, while the map keeps the position of the
            // first.
            newAddressConfig.put(config.getName(), config);
        }
        mAddressConfig.clear();
        mAddressConfig.putAll(newAddressConfig);

        // The function maps are cleared and refilled in place, so a parse error leaves only the
        // entries read before it.
        mFunctions.clear();
        mFields.clear();
        mKFields.clear();
        parseFunctionConfig(nameOr(system.get(KEY_FUNCTION_CONFIG_XML), DEFAULT_FUNCTION_CONFIG_FILE_NAME));
        // Set even when files were missing, so ensureParsed does not retry; calling
        // parseConfigFile again reloads.
        mParsed = true;
    }

    /**
     * The flag is checked without the lock, so two threads can both start a parse; parseConfigFile
     * is synchronized, so the two parses run one after the other. With no context yet nothing is
     * parsed, and the getters return null or an empty list.
     */
    private void ensureParsed() {
        if (!mParsed) {
            Context context = mContext != null ? mContext : ThinkiveInitializer.getInstance().getContext();
            if (context != null) {
                parseConfigFile(context);
            }
        }
    }

    @Nullable
    public String getSystemConfigValue(String name) {
        ensureParsed();
        // The lock keeps a read from seeing maps that parseConfigFile is rebuilding.
        synchronized (this) {
            return mSystemConfig.get(name);
        }
    }

    /**
     * Every address configuration, in file order.
     */
    @NonNull
    public List<AddressConfig> getAddressConfig() {
        ensureParsed();
        synchronized (this) {
            // Each call gives a fresh list, but the AddressConfig objects in it are the ones held
            // here. Setting a priority on one of them therefore changes what getAddressConfigValue
            // returns.
            return new ArrayList<AddressConfig>(mAddressConfig.values());
        }
    }

    @Nullable
    public AddressConfig getAddressConfigBean(String name) {
        ensureParsed();
        synchronized (this) {
            return mAddressConfig.get(name);
        }
    }

    /**
     * The address now in use for the name, or null when the name is not configured.
     */
    @Nullable
    public String getAddressConfigValue(String name) {
        AddressConfig config = getAddressConfigBean(name);
        return config == null ? null : config.getPriorityValue();
    }

    @Nullable
    public FunctionBean getFunctionBean(String funcNo, SocketType socketType) {
        ensureParsed();
        synchronized (this) {
            Map<String, FunctionBean> functions = mFunctions.get(typeKey(socketType));
            return functions == null ? null : functions.get(funcNo);
        }
    }

    @Nullable
    public FieldBean getFieldBean(String serNo, SocketType socketType) {
        ensureParsed();
        synchronized (this) {
            Map<String, FieldBean> fields = mFields.get(typeKey(socketType));
            return fields == null ? null : fields.get(serNo);
        }
    }

    @Nullable
    public KFieldBean getKFieldBean(String serNo, SocketType socketType) {
        ensureParsed();
        synchronized (this) {
            Map<String, KFieldBean> fields = mKFields.get(typeKey(socketType));
            return fields == null ? null : fields.get(serNo);
        }
    }

    private static String typeKey(SocketType socketType) {
        // Null means type A, the same default the parser uses before any socket tag.
        return socketType == null ? SocketType.A.getValue() : socketType.getValue();
    }

    private static String nameOr(String name, String defaultName) {
        return TextUtils.isEmpty(name) ? defaultName : name;
    }

    @Nullable
    private XmlResourceParser openXml(String fileName) {
        // An id of 0 is treated as no such resource, and callers then skip the file.
        int id = ResourceUtil.getResourceID(mContext, "xml", fileName);
        if (id == 0) {
            Log.w(TAG, "res/xml/" + fileName + ".xml not found");
            return null;
        }
        return mContext.getResources().getXml(id);
    }

    /**
     * Reads the &lt;item&gt; elements of a file: into items (name to value) when section is null or
     * the item is inside that section, and as address entries when addresses is not null.
     */
    private void parseItems(String fileName, @Nullable String section,
                            @Nullable Map<String, String> items, @Nullable List<AddressConfig> addresses) {
        XmlResourceParser parser = openXml(fileName);
        if (parser == null) {
            return;
        }
        try {
            // With no section every item counts; otherwise only items between the section's start
            // and end tags count.
            boolean inSection = section == null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if (section != null && section.equals(tag)) {
                        inSection = true;
                    } else if ("item".equals(tag) && inSection) {
                        String name = parser.getAttributeValue(null, "name");
                        String value = parser.getAttributeValue(null, "value");
                        // Items without a name are skipped, and a missing value is stored as an
                        // empty string.
                        if (items != null && name != null) {
                            items.put(name, value == null ? "" : value);
                        }
                        if (addresses != null && name != null) {
                            // Reads the remaining attributes while the parser still stands on this
                            // item tag.
                            addresses.add(createAddressConfig(parser, name, value));
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && section != null && section.equals(parser.getName())) {
                    inSection = false;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.e(TAG, "解析配置文件 " + fileName + " 出错", e);
        } finally {
            // Closing in finally releases the resource parser on every path.
            parser.close();
        }
    }

    private AddressConfig createAddressConfig(XmlResourceParser parser, String name, String value) {
        AddressConfig config = new AddressConfig();
        config.setName(name);
        // A null or empty value gives an empty list, so the address gets no priority value.
        config.setValue(splitList(value));
        config.setRouterStrategy(parser.getAttributeValue(null, "routerStrategy"));
        config.setDomain(parser.getAttributeValue(null, "domain"));
        config.setDomainName(parser.getAttributeValue(null, "domainName"));
        config.setPlaces(splitList(parser.getAttributeValue(null, "places")));
        config.setDescription(parser.getAttributeValue(null, "description"));
        return config;
    }

    /**
     * "a|b|c" as a list of the non-empty trimmed parts.
     */
    private static List<String> splitList(String value) {
        List<String> result = new ArrayList<String>();
        if (!TextUtils.isEmpty(value)) {
            // split takes a regular expression, so the bar is escaped. For example, ' a | |b'
            // gives [a, b].
            for (String part : Arrays.asList(value.split("\\|"))) {
                if (part.trim().length() > 0) {
                    result.add(part.trim());
                }
            }
        }
        return result;
    }

    private void parseFunctionConfig(String fileName) {
        XmlResourceParser parser = openXml(fileName);
        if (parser == null) {
            return;
        }
        try {
            // Entries before any socket tag belong to type A. A socket tag sets the type for
            // everything after it until the next socket tag.
            String type = SocketType.A.getValue();
            FunctionBean function = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("socket".equals(tag)) {
                        type = nameOr(parser.getAttributeValue(null, "type"), SocketType.A.getValue());
                    } else if ("field".equals(tag)) {
                        FieldBean field = new FieldBean();
                        field.setSerNo(parser.getAttributeValue(null, "serNo"));
                        field.setName(parser.getAttributeValue(null, "name"));
                        field.setType(parser.getAttributeValue(null, "type"));
                        field.setLength(intAttr(parser, "length", 0));
                        // Keyed by serNo, so a repeated serNo within the same type replaces the
                        // earlier field.
                        mapFor(mFields, type).put(field.getSerNo(), field);
                    } else if ("kfield".equals(tag)) {
                        KFieldBean field = new KFieldBean();
                        field.setSerNo(parser.getAttributeValue(null, "serNo"));
                        field.setName(parser.getAttributeValue(null, "name"));
                        field.setType(parser.getAttributeValue(null, "type"));
                        field.setLength(intAttr(parser, "length", 0));
                        mapFor(mKFields, type).put(field.getSerNo(), field);
                    } else if ("function".equals(tag)) {
                        // Becomes the current function; the input, outset and output tags that
                        // follow attach to it in file order until its end tag.
                        function = new FunctionBean();
                        function.setFuncNo(parser.getAttributeValue(null, "funcNo"));
                        function.setByteFuncNo(parser.getAttributeValue(null, "byteFuncNo"));
                        function.setMode(intAttr(parser, "mode", 0));
                        // parseBoolean gives true only for 'true' in any letter case; a missing
                        // attribute gives false.
                        function.setStockIndex(Boolean.parseBoolean(parser.getAttributeValue(null, "isStockIndex")));
                        // Stored before its children are read; the children are added to this same
                        // object, so the map entry sees them.
                        mapFor(mFunctions, type).put(function.getFuncNo(), function);
                    } else if (function != null && "input".equals(tag)) {
                        FunctionBean.InputBean input = new FunctionBean.InputBean();
                        input.setJsonName(parser.getAttributeValue(null, "jsonName"));
                        input.setType(parser.getAttributeValue(null, "type"));
                        input.setLength(intAttr(parser, "length", 0));
                        input.setDefaultValue(parser.getAttributeValue(null, "defaultValue"));
                        function.getInputs().add(input);
                    } else if (function != null && "outset".equals(tag)) {
                        FunctionBean.OutSetBean outSet = new FunctionBean.OutSetBean();
                        outSet.setName(parser.getAttributeValue(null, "name"));
                        outSet.setType(parser.getAttributeValue(null, "type"));
                        outSet.setLength(intAttr(parser, "length", 0));
                        function.getOutsets().add(outSet);
                    } else if (function != null && "output".equals(tag)) {
                        FunctionBean.OutPutBean output = new FunctionBean.OutPutBean();
                        output.setJsonName(parser.getAttributeValue(null, "jsonName"));
                        output.setType(parser.getAttributeValue(null, "type"));
                        output.setLength(intAttr(parser, "length", 0));
                        output.setUnsign(Boolean.parseBoolean(parser.getAttributeValue(null, "unsign")));
                        function.getOutPuts().add(output);
                    }
                } else if (event == XmlPullParser.END_TAG && "function".equals(parser.getName())) {
                    function = null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.e(TAG, "解析功能配置 " + fileName + " 出错", e);
        } finally {
            parser.close();
        }
    }

    /**
     * Returns the inner map for the type, creating and storing an empty one on first use.
     */
    private static <T> Map<String, T> mapFor(Map<String, Map<String, T>> maps, String type) {
        Map<String, T> map = maps.get(type);
        if (map == null) {
            map = new HashMap<String, T>();
            maps.put(type, map);
        }
        return map;
    }

    /**
     * A missing, empty or non-numeric attribute gives the default, and surrounding spaces are
     * trimmed. For example, ' 8 ' gives 8 and '8px' gives the default.
     */
    private static int intAttr(XmlResourceParser parser, String name, int defaultValue) {
        String value = parser.getAttributeValue(null, name);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
