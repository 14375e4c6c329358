package com.android.jalvirex.framework.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 消息处理者
 *
 */
public interface IMessageHandler {

    /**
     * 处理消息
     *
     * @param context    上下文
     * @param appMessage 应用消息
     *
     * @return 返回消息内容，可为null
     *
     */
    @Nullable
    String handlerMessage(@NonNull Context context, @NonNull AppMessage appMessage);
}
