package com.android.jalvirex.framework.compatible;

/**
 * 支持切换主题（皮肤）的界面：主题变化后调用 setTheme() 重新着色。
 */
public interface ITheme {

    void setTheme();
}
