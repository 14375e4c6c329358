/*
 * Registers recording modules under names on the shared ModuleManager and checks where
 * sendModuleMessage and sendMessageByWebModule deliver. Module messages go by their toModule name,
 * and "*" reaches every registered module. Registering one module twice under a name still
 * delivers once. Web messages reach only IWebModule instances registered under the target. Each
 * recorder keeps what it received, so counts show the number of deliveries. tearDown removes every
 * pairing a test may have made because the manager outlives the test.
 */
package com.android.thinkive.framework.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.support.annotation.NonNull;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.module.IModule;
import com.android.jalvirex.framework.module.IWebModule;
import com.android.jalvirex.framework.module.ModuleMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Delivery rules of ModuleManager: by name, once per module, "*" to all, web messages to web modules only. */
@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {

    /**
     * The process-wide instance, shared with the other tests.
     */
    private final ModuleManager mManager = ModuleManager.getInstance();
    private final RecordingModule mFirst = new RecordingModule();
    private final RecordingModule mSecond = new RecordingModule();
    private final RecordingWebModule mWeb = new RecordingWebModule();

    @After
    public void tearDown() {
        mManager.unRegisterModule("r1_a", mFirst);
        mManager.unRegisterModule("r1_a", mSecond);
        mManager.unRegisterModule("r1_a", mWeb);
        mManager.unRegisterModule("r1_b", mWeb);
    }

    /**
     * The number, sender and JSON parameter are fixed; only the target varies between sends.
     */
    private static ModuleMessage message(String toModule) {
        ModuleMessage msg = new ModuleMessage();
        msg.setMsgNo("999999");
        msg.setFromModule("r1_test");
        msg.setToModule(toModule);
        msg.setParam("{\"k\":\"v\"}");
        return msg;
    }

    @Test
    public void moduleMessageReachesEachModuleOfItsNameOnce() {
        mManager.registerModule(mFirst, "r1_a");
        // A repeat of the same pairing, expected to count once on delivery.
        mManager.registerModule(mFirst, "r1_a");
        mManager.registerModule(mSecond, "r1_a");
        // mWeb sits under another name, so messages for r1_a skip it.
        mManager.registerModule(mWeb, "r1_b");

        ModuleMessage msg = message("r1_a");
        mManager.sendModuleMessage(msg);
        assertEquals(1, mFirst.mReceived.size());
        assertSame(msg, mFirst.mReceived.get(0));
        assertEquals(1, mSecond.mReceived.size());
        assertEquals(0, mWeb.mReceived.size());

        // a name nobody registered reaches nobody; "*" reaches every registered module
        mManager.sendModuleMessage(message("r1_nosuch"));
        mManager.sendModuleMessage(message("*"));
        // Trace for mFirst: 1 from r1_a, 0 from the unknown name, 1 from "*", giving 2. mWeb gets
        // only the "*" one.
        assertEquals(2, mFirst.mReceived.size());
        assertEquals(1, mWeb.mReceived.size());

        // After removal mFirst stays at 2, while mSecond gets its third message: r1_a, "*", then
        // r1_a again.
        mManager.unRegisterModule("r1_a", mFirst);
        mManager.sendModuleMessage(message("r1_a"));
        assertEquals(2, mFirst.mReceived.size());
        assertEquals(3, mSecond.mReceived.size());
    }

    @Test
    public void webMessageGoesOnlyToTheWebModulesOfItsTarget() throws Exception {
        mManager.registerModule(mFirst, "r1_a");
        // Both sit under r1_a, but the web message goes through sendMessageByWebModule only, so
        // mFirst's module-message list stays empty.
        mManager.registerModule(mWeb, "r1_a");

        AppMessage msg = new AppMessage("r1_a", 60099, new JSONObject());
        mManager.sendMessageByWebModule(msg);
        assertSame(msg, mWeb.mWebMessage);
        assertEquals(0, mFirst.mReceived.size());

        // Reset so the next check shows whether a delivery happened.
        mWeb.mWebMessage = null;
        mManager.sendMessageByWebModule(new AppMessage("r1_nosuch", 60099, new JSONObject()));
        assertNull(mWeb.mWebMessage);
    }

    /**
     * Records module messages and answers app messages with null, so it never wins a message
     * dispatch.
     */
    private static class RecordingModule implements IModule {
        final List<ModuleMessage> mReceived = new ArrayList<ModuleMessage>();

        @Override
        public void onModuleMessage(@NonNull ModuleMessage moduleMessage) {
            mReceived.add(moduleMessage);
        }

        @Override
        public String onMessageReceive(@NonNull AppMessage message) {
            return null;
        }
    }

    /**
     * Inherits the module-message record and keeps the last web message separately.
     */
    private static class RecordingWebModule extends RecordingModule implements IWebModule {
        AppMessage mWebMessage;

        @Override
        public void sendMessageByWebModule(@NonNull AppMessage appMessage) {
            mWebMessage = appMessage;
        }
    }
}
