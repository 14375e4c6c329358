package com.android.thinkive.framework.keyboard;

/**
 * 键盘按键事件：正数是字符码，负数是功能码（-3 确认，-4 隐藏，-5 删除，-7 字母，-19 全键盘，
 * -26 小数点，-28..-32 股票代码前缀 400、420、430、83、87）。
 */
public interface KeyboardEventListener {

    void onKeyEvent(int keyCode);
}
