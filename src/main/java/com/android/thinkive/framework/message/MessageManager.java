/*
 * Routes an AppMessage to a reply string. A handler registered for the message number wins
 * outright. Otherwise a registered target module gets the message alone; without one, the common
 * module and then every other module, in registration order, are tried until one returns non-null.
 * Handlers live in a concurrent map, modules come from the ModuleManager singleton, and replies
 * are built with buildMessageReturn.
 */
package com.android.thinkive.framework.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.jalvirex.framework.log.Log;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息总线：把 AppMessage 交给为其消息号注册的处理者，或交给目标模块；未指定目标模块时依次交给
 * 公共模块（{@link #COMMON_MODULE_NAME}）与其余已注册的模块，直到有模块给出结果。
 * 结果是 {@link #buildMessageReturn} 生成的 JSON 文本，由 H5 桥接原样交回页面。
 */
public class MessageManager {

    private static final String TAG = "MessageManager";

    /**
     * Name under which ThinkiveInitializer registers the framework's CommonModule.
     */
    public static final String COMMON_MODULE_NAME = "common";

    public static final String KEY_ERROR_NO = "error_no";
    public static final String KEY_ERROR_INFO = "error_info";
    public static final String KEY_RESULTS = "results";

    private static MessageManager sInstance;

    private final Context mContext;
    /**
     * Keyed by message number; a concurrent map, so registration and lookup can happen on
     * different threads without extra locking.
     */
    private final Map<Integer, IMessageHandler> mHandlers = new ConcurrentHashMap<Integer, IMessageHandler>();

    private MessageManager(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold on to
        // the caller's activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MessageManager getInstance(@NonNull Context context) {
        // Only the first caller's context is used; later context arguments are ignored.
        if (sInstance == null) {
            sInstance = new MessageManager(context);
        }
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Registers a handler for one message number; it takes precedence over the modules.
     */
    public void registerMessageHandler(int msgId, @NonNull IMessageHandler handler) {
        mHandlers.put(msgId, handler);
    }

    public void unRegisterMessageHandler(int msgId) {
        mHandlers.remove(msgId);
    }

    /**
     * Delivers the message and returns the receiver's reply (null when nobody handled it).
     */
    @Nullable
    public String sendMessage(@NonNull AppMessage appMessage) {
        IMessageHandler handler = mHandlers.get(appMessage.getMsgId());
        if (handler != null) {
            // A handler's reply is returned even when it is null; modules are not consulted in
            // that case.
            return handler.handlerMessage(mContext, appMessage);
        }
        ModuleManager moduleManager = ModuleManager.getInstance();
        String target = appMessage.getTargetModule();
        if (!TextUtils.isEmpty(target)) {
            ArrayList<IModule> modules = moduleManager.getModule(target);
            if (modules != null) {
                // A registered target gets the message alone: if all its modules return null,
                // sendMessage returns null without trying the common or other modules.
                return deliver(modules, appMessage);
            }
            Log.w(TAG, "module " + target + " is not registered, message " + appMessage.getMsgId()
                    + " goes to the other modules");
        }
        // An empty or unregistered target ends up here; deliver accepts a null list when no common
        // module is registered.
        String result = deliver(moduleManager.getModule(COMMON_MODULE_NAME), appMessage);
        if (result != null) {
            return result;
        }
        for (String name : moduleManager.getModuleNames()) {
            // The common module was already tried above.
            if (COMMON_MODULE_NAME.equals(name) || name.equals(target)) {
                continue;
            }
            result = deliver(moduleManager.getModule(name), appMessage);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * Offers the message to each module in turn and returns the first non-null reply.
     */
    @Nullable
    private String deliver(@Nullable ArrayList<IModule> modules, @NonNull AppMessage appMessage) {
        if (modules == null) {
            return null;
        }
        for (IModule module : modules) {
            String result = module.onMessageReceive(appMessage);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * The reply text: {"error_no": errorNo, "error_info": errorInfo, "results": results}, where a
     * null errorInfo becomes "" and null results an empty array.
     */
    public String buildMessageReturn(int errorNo, @Nullable String errorInfo, @Nullable JSONArray results) {
        JSONObject reply = new JSONObject();
        try {
            // error_no is stored as text, so 0 appears as "0" in the reply.
            reply.put(KEY_ERROR_NO, String.valueOf(errorNo));
            reply.put(KEY_ERROR_INFO, errorInfo == null ? "" : errorInfo);
            reply.put(KEY_RESULTS, results == null ? new JSONArray() : results);
        } catch (JSONException e) {
            // If a put fails, the fields put so far are still returned.
            Log.e(TAG, "buildMessageReturn", e);
        }
        return reply.toString();
    }
}
