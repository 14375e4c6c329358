/*
 * Plain data holder for one module-to-module message: number, sender, receiver, parameter text and
 * action code. Every field is set through setters after the empty constructor.
 */
package com.android.jalvirex.framework.module;

/**
 * 模块之间传递的消息：由 ModuleManager.sendModuleMessage 交给 toModule 名下注册的模块。
 */
public class ModuleMessage {

    /**
     * The string fields stay null until set.
     */
    private String msgNo;
    private String fromModule;
    private String toModule;
    private String param;
    /**
     * Defaults to 0 when never set.
     */
    private int action;

    public ModuleMessage() {
    }

    public String getMsgNo() {
        return msgNo;
    }

    public void setMsgNo(String msgNo) {
        this.msgNo = msgNo;
    }

    public String getFromModule() {
        return fromModule;
    }

    public void setFromModule(String fromModule) {
        this.fromModule = fromModule;
    }

    public String getToModule() {
        return toModule;
    }

    public void setToModule(String toModule) {
        this.toModule = toModule;
    }

    /**
     * The parameters, usually a JSON object in text form.
     */
    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        // Unset fields print as "null", for example msgNo=null when only the receiver was filled
        // in.
        return "ModuleMessage{msgNo=" + msgNo + ", from=" + fromModule + ", to=" + toModule
                + ", action=" + action + ", param=" + param + "}";
    }
}
