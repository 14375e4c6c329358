/*
 * A one-method callback that hands back a message's result as a single string.
 */
package com.android.jalvirex.framework.message;

/**
 * 消息的异步回调：处理者在结果就绪后通过它把结果交回发送方。
 */
public interface ICallBack {

    void callback(String result);
}
