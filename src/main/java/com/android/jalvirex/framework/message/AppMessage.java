package com.android.jalvirex.framework.message;

import com.android.thinkive.framework.view.MyWebView;

import org.json.JSONObject;

/**
 * 应用消息
 *
 */
public class AppMessage {

    /**
     * Null unless the four-argument constructor or setSourceModule sets it.
     */
    private String sourceModule;
    private int msgId;
    private JSONObject content;
    private String targetModule;
    /**
     * webView and callBack are never set by a constructor, only through their setters, so they
     * stay null until then.
     */
    private MyWebView webView;
    private long flowNo;
    private ICallBack callBack;

    /**
     * 使用生产者（源模块）、消费者（目标模块）、消息标识、内容创建应用消息对象
     *
     * @param sourceModule 生产者（源模块）
     * @param targetModule 消费者（目标模块）
     * @param msgId        消息标识
     * @param content      消息内容
     *
     */
    public AppMessage(String sourceModule, String targetModule, int msgId, JSONObject content) {
        // The constructors chain down to the two-argument one, so every message gets msgId,
        // content and a flowNo.
        this(targetModule, msgId, content);
        this.sourceModule = sourceModule;
    }

    /**
     * 使用消费者（目标模块）、消息标识、内容创建应用消息对象
     *
     * @param targetModule 消费者（目标模块）
     * @param msgId        消息标识
     * @param content      消息内容
     *
     */
    public AppMessage(String targetModule, int msgId, JSONObject content) {
        this(msgId, content);
        this.targetModule = targetModule;
    }

    /**
     * 使用消息标识、内容创建应用消息对象
     *
     * @param msgId   消息标识
     * @param content 消息内容
     *
     */
    public AppMessage(int msgId, JSONObject content) {
        this.msgId = msgId;
        this.content = content;
        // flowNo defaults to the creation time in milliseconds. Two messages made in the same
        // millisecond share a flowNo unless setFlowNo changes it.
        this.flowNo = System.currentTimeMillis();
    }

    /**
     * 获取源模块
     *
     * @return 返回源模块
     *
     */
    public String getSourceModule() {
        return sourceModule;
    }

    /**
     * 设置源模块
     *
     * @param sourceModule 源模块
     *
     */
    public void setSourceModule(String sourceModule) {
        this.sourceModule = sourceModule;
    }

    /**
     * 获取消息标识
     *
     * @return 返回消息标识
     *
     */
    public int getMsgId() {
        return msgId;
    }

    /**
     * 设置消息标识
     *
     * @param msgId 消息标识
     *
     */
    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    /**
     * 获取消息内容
     *
     * @return 返回消息内容
     *
     */
    public JSONObject getContent() {
        // Returns the stored object itself, so changes made by callers show up in this message.
        return content;
    }

    /**
     * 设置消息内容
     *
     * @param content 消息内容
     *
     */
    public void setContent(JSONObject content) {
        this.content = content;
    }

    /**
     * 获取目标模块
     *
     * @return 返回目标模块
     *
     */
    public String getTargetModule() {
        return targetModule;
    }

    /**
     * 设置目标模块
     *
     * @param targetModule 目标模块
     *
     */
    public void setTargetModule(String targetModule) {
        this.targetModule = targetModule;
    }

    /**
     * 获取 WebView
     *
     * @return 返回 WebView
     *
     */
    public MyWebView getWebView() {
        return webView;
    }

    /**
     * 设置 WebView
     *
     * @param webView WebView
     *
     */
    public void setWebView(MyWebView webView) {
        this.webView = webView;
    }

    /**
     * 获取流水号
     *
     * @return 返回流水号
     *
     */
    public long getFlowNo() {
        return flowNo;
    }

    /**
     * 设置流水号
     *
     * @param flowNo 流水号
     *
     */
    public void setFlowNo(long flowNo) {
        this.flowNo = flowNo;
    }

    /**
     * 获取回调
     *
     * @return 返回回调
     *
     */
    public ICallBack getCallBack() {
        return callBack;
    }

    /**
     * 设置回调
     *
     * @param callBack 回调
     *
     */
    public void setCallBack(ICallBack callBack) {
        this.callBack = callBack;
    }
}
