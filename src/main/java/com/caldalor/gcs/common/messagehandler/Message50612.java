/*
 * Shows a toast requested by an H5 page, taking the text and a length flag from params. Parsing
 * and the toast call run on a background thread, and the reply 1 is returned at once. The caller
 * is therefore never told when the input was invalid; that case is only logged as a warning.
 */
package com.caldalor.gcs.common.messagehandler;

import android.content.Context;
import android.widget.Toast;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.thinkive.framework.CoreApplication;
import com.android.jalvirex.framework.log.Log;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.utils.GsonUtils;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.google.gson.JsonSyntaxException;
import com.caldalor.gcs.common.entities.implementations.Message50612InputParams;
import com.caldalor.gcs.common.messagehandler.arguments.AppMessageInputOutputHolder;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;

import java.lang.reflect.Type;

/**
 * 弹出Toast提示消息号
 */
public class Message50612 implements IMessageHandler {
    /**
     * 日志标签
     */
    private static final String TAG = "弹出Toast提示消息号";

    @Override
    @Nullable
    public String handlerMessage(@NonNull final Context context, @NonNull final AppMessage appMessage) {
        ThreadUtils.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppMessageInputOutputHolder<Message50612InputParams> inputParams =
                            GsonUtils.fromJson(
                                    appMessage.getContent().toString(),
                                    AppMessageInputOutputHolder.class,
                                    new Type[]{Message50612InputParams.class});
                    // Uses the application context, not the passed one. An isLengthLong of 1 gives
                    // a long toast, and any other value, such as 0, gives a short one.
                    ToastUtils.toastCustom(CoreApplication.getInstance().getApplicationContext(), inputParams.params.text,
                            inputParams.params.isLengthLong == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                } catch (NullPointerException | JsonSyntaxException e) {
                    // A null content or params object arrives here as NullPointerException, and
                    // malformed JSON arrives as JsonSyntaxException.
                    Log.w(TAG, "入参不合法, 没有进行显示", e);
                }
            }
        });
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
