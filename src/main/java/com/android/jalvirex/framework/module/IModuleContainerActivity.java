/*
 * Shared constants for intent extras and new-intent purposes used by module container activities.
 * getModulesName is what the helper checks to find the activity that hosts a module.
 */
package com.android.jalvirex.framework.module;

import android.support.annotation.NonNull;

import java.util.List;

public interface IModuleContainerActivity {

    // 不指定意图
    int NEW_INTENT_PURPOSE_NO_PURPOSE = 0;
    // 重用旧的模块对象，不创建新的
    int NEW_INTENT_PURPOSE_REUSE_OLD_MODULE = 1;
    // 切换Module, 需指定模块的Index
    int NEW_INTENT_PURPOSE_SWITCH_MODULE_WITH_INDEX = 2;

    /**
     * Keys for intent extras.
     */
    String EXTRA_KEY_URL = "url";
    String EXTRA_KEY_MODULE_NAME = "module_name";
    // key 该Intent完成的目的，比如重用模块Module等
    String EXTRA_KEY_NEW_INTENT_PRUPOSE = "new_intent_purpose";

    /**
     * 方法描述: 获得当前Activity所拥有的Module的名称列表，也就是App的各个功能模块的名称
     *
     * @return 当前Activity所拥有的Module的名称列表
     */
    @NonNull
    List<String> getModulesName();
}
