/*
 * Implements IModule with empty handlers: module messages are ignored, and onMessageReceive always
 * returns null.
 */
package aqf.utils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.module.IModule;
import com.android.jalvirex.framework.module.ModuleMessage;

public class HQModuleAgent implements IModule {
    @Override
    public void onModuleMessage(ModuleMessage moduleMessage) {

    }

    @Override
    public String onMessageReceive(AppMessage appMessage) {
        return null;
    }
}
