package com.jalvirex.fxc.android.logger;

/**
 * Printer 的输出设置：标签与是否输出
 */
public final class Settings {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public Settings setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
