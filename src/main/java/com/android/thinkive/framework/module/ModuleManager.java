package com.android.thinkive.framework.module;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.jalvirex.framework.log.Log;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.module.IModule;
import com.android.jalvirex.framework.module.IWebModule;
import com.android.jalvirex.framework.module.ModuleMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 模块管理：按名称注册模块（一个名称下可有多个模块对象），投递模块消息与给 H5 页面的消息。
 */
public class ModuleManager {

    private static final String TAG = "ModuleManager";

    private static ModuleManager sInstance;

    /**
     * Module name to the modules registered under it, in registration order.
     */
    private final Map<String, ArrayList<IModule>> mModules = new LinkedHashMap<String, ArrayList<IModule>>();

    private ModuleManager() {
    }

    public static synchronized ModuleManager getInstance() {
        if (sInstance == null) {
            sInstance = new ModuleManager();
        }
        return sInstance;
    }

    /**
     * Registers the module under the name; the same module object is kept once per name.
     */
    public synchronized void registerModule(@NonNull IModule module, @NonNull String moduleName) {
        ArrayList<IModule> modules = mModules.get(moduleName);
        if (modules == null) {
            modules = new ArrayList<IModule>();
            mModules.put(moduleName, modules);
        }
        if (!modules.contains(module)) {
            modules.add(module);
        }
    }

    public synchronized void unRegisterModule(@NonNull String moduleName, @NonNull IModule module) {
        ArrayList<IModule> modules = mModules.get(moduleName);
        if (modules != null) {
            modules.remove(module);
            if (modules.isEmpty()) {
                mModules.remove(moduleName);
            }
        }
    }

    /**
     * A copy of the modules registered under the name, or null when there are none.
     */
    public synchronized ArrayList<IModule> getModule(String moduleName) {
        ArrayList<IModule> modules = moduleName == null ? null : mModules.get(moduleName);
        return modules == null ? null : new ArrayList<IModule>(modules);
    }

    /**
     * A copy of every registered module name, in registration order.
     */
    public synchronized List<String> getModuleNames() {
        return new ArrayList<String>(mModules.keySet());
    }

    /**
     * Hands the message to every module registered under its toModule; "*" (the login and logout
     * broadcasts) reaches every registered module.
     */
    public void sendModuleMessage(@NonNull ModuleMessage moduleMessage) {
        ArrayList<IModule> modules = getModule(moduleMessage.getToModule());
        if ("*".equals(moduleMessage.getToModule())) {
            modules = new ArrayList<IModule>();
            for (String name : getModuleNames()) {
                ArrayList<IModule> named = getModule(name);
                if (named != null) {
                    modules.addAll(named);
                }
            }
        }
        if (modules == null) {
            Log.w(TAG, "no module registered as " + moduleMessage.getToModule() + " for " + moduleMessage);
            return;
        }
        for (IModule module : modules) {
            module.onModuleMessage(moduleMessage);
        }
    }

    /**
     * Hands the message to the web modules registered under its target module.
     */
    public void sendMessageByWebModule(@NonNull AppMessage appMessage) {
        sendMessageByWebModule(appMessage.getTargetModule(), appMessage);
    }

    /**
     * Hands the message to the web modules registered under the name; modules without H5 pages
     * are skipped.
     */
    public void sendMessageByWebModule(String moduleName, @NonNull AppMessage appMessage) {
        if (TextUtils.isEmpty(moduleName)) {
            Log.w(TAG, "no module name for web message " + appMessage.getMsgId());
            return;
        }
        ArrayList<IModule> modules = getModule(moduleName);
        if (modules == null) {
            Log.w(TAG, "no module registered as " + moduleName + " for web message " + appMessage.getMsgId());
            return;
        }
        for (IModule module : modules) {
            if (module instanceof IWebModule) {
                ((IWebModule) module).sendMessageByWebModule(appMessage);
            }
        }
    }
}
