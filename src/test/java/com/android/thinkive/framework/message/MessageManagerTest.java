/*
 * Drives MessageManager.sendMessage and MyWebView.onH5Message together with ModuleManager.
 * AnsweringModule instances reply with a fixed string and remember what they got. A handler
 * registered for the number answers before any module. Otherwise a message naming a registered
 * module goes to that module. With an unknown target, the common module answers numbers it knows
 * and the other registered modules answer the rest, the first non-null answer winning. When
 * nothing answers, sendMessage gives null and the page turns that into an error reply. Both
 * managers are process-wide, so tearDown removes the handler and both modules after every test.
 */
package com.android.thinkive.framework.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.module.IModule;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.view.MyWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dispatch rules of MessageManager: registered handler, target module, fallback modules, and the error reply. */
@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {

    /** A number that neither CommonModule nor the app's modules handle. */
    private static final int FREE_NUMBER = 59991;

    /**
     * The shared instance is fetched with the application context.
     */
    private final MessageManager mManager = MessageManager.getInstance(RuntimeEnvironment.getApplication());
    /**
     * The answers "target" and "other" are the strings the tests compare sendMessage results with.
     */
    private final AnsweringModule mTarget = new AnsweringModule("target");
    private final AnsweringModule mOther = new AnsweringModule("other");

    @After
    public void tearDown() {
        // Runs after every test whatever it registered, so a leftover registration cannot change
        // the next test's dispatch.
        mManager.unRegisterMessageHandler(FREE_NUMBER);
        ModuleManager.getInstance().unRegisterModule("r1_target", mTarget);
        ModuleManager.getInstance().unRegisterModule("r1_other", mOther);
    }

    private static JSONObject content() throws Exception {
        // The content holds only funcNo, as a string. It serves both as AppMessage content and as
        // the page's raw text.
        return new JSONObject("{\"funcNo\":\"" + FREE_NUMBER + "\"}");
    }

    @Test
    public void registeredHandlerAnswersBeforeTheModulesAndTheAnswerReachesThePage() throws Exception {
        ModuleManager.getInstance().registerModule(mOther, "r1_other");
        final AppMessage[] received = new AppMessage[1];
        // The handler echoes funcNo as the sole result with code 1 and null info, which the reply
        // shows as an empty string.
        mManager.registerMessageHandler(FREE_NUMBER, new IMessageHandler() {
            @Override
            public String handlerMessage(@NonNull Context context, @NonNull AppMessage appMessage) {
                received[0] = appMessage;
                return MessageManager.getInstance(context).buildMessageReturn(1, null,
                        new JSONArray().put(appMessage.getContent().optString("funcNo")));
            }
        });
        // onH5Message builds the AppMessage itself and attaches this page, which the assertSame
        // below checks.
        MyWebView page = new MyWebView(RuntimeEnvironment.getApplication());

        JSONObject reply = new JSONObject(page.onH5Message(content().toString()));
        assertEquals("1", reply.getString("error_no"));
        assertEquals("", reply.getString("error_info"));
        assertEquals(String.valueOf(FREE_NUMBER), reply.getJSONArray("results").getString(0));
        assertSame(page, received[0].getWebView());
        // mOther is registered yet got nothing, because the handler took the message first.
        assertNull(mOther.mReceived);

        // once unregistered, the number goes to the modules again
        mManager.unRegisterMessageHandler(FREE_NUMBER);
        // With no target and no handler, the number reaches the registered module.
        assertEquals("other", mManager.sendMessage(new AppMessage(FREE_NUMBER, content())));
    }

    @Test
    public void targetModuleGetsItsMessageAndAnUnknownTargetFallsBack() throws Exception {
        ModuleManager.getInstance().registerModule(mTarget, "r1_target");
        ModuleManager.getInstance().registerModule(mOther, "r1_other");

        // Naming r1_target sends the message to mTarget alone.
        assertEquals("target", mManager.sendMessage(new AppMessage("r1_target", FREE_NUMBER, content())));
        assertEquals(FREE_NUMBER, mTarget.mReceived.getMsgId());
        assertNull(mOther.mReceived);

        // an unregistered target: the common module answers a number it knows ...
        JSONObject common = new JSONObject(mManager.sendMessage(
                new AppMessage("r1_nosuch", 50011, new JSONObject())));
        assertEquals("1", common.getString("error_no"));
        // ... and the other modules one it does not know, the first non-null answer winning
        assertEquals("target", mManager.sendMessage(new AppMessage("r1_nosuch", FREE_NUMBER, content())));
    }

    @Test
    public void unknownNumberAndBadMessagesGetTheErrorReply() throws Exception {
        // With no handler and no module registered, sendMessage returns null.
        assertNull(mManager.sendMessage(new AppMessage(FREE_NUMBER, content())));

        MyWebView page = new MyWebView(RuntimeEnvironment.getApplication());
        // The page replaces the null with code -1 and an info naming the number. JSON without
        // funcNo and text that is not JSON get their own info texts.
        assertError("没有处理消息" + FREE_NUMBER + "的模块", page.onH5Message(content().toString()));
        assertError("funcNo不能为空", page.onH5Message("{\"title\":\"x\"}"));
        assertError("消息格式错误", page.onH5Message("funcNo=50011"));
    }

    /**
     * Checks the error shape: "-1" as a string, the exact info text and an empty results array.
     */
    private static void assertError(String info, String replyText) throws Exception {
        JSONObject reply = new JSONObject(replyText);
        assertEquals("-1", reply.getString("error_no"));
        assertEquals(info, reply.getString("error_info"));
        assertEquals(0, reply.getJSONArray("results").length());
    }

    /** Answers every AppMessage with its name and remembers the last one. */
    private static class AnsweringModule implements IModule {
        private final String mAnswer;
        /**
         * Package-visible so tests can read the last message this module answered.
         */
        AppMessage mReceived;

        AnsweringModule(String answer) {
            mAnswer = answer;
        }

        @Override
        public void onModuleMessage(@NonNull ModuleMessage moduleMessage) {
        }

        @Override
        public String onMessageReceive(@NonNull AppMessage message) {
            mReceived = message;
            return mAnswer;
        }
    }
}
