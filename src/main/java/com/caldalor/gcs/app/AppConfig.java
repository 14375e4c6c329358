package com.caldalor.gcs.app;

/**
 * 应用编译时配置。
 */
public final class AppConfig {
    /**
     * 控制 {@link android.webkit.WebViewClient#shouldInterceptRequest(WebView, String)} 方法中
     * 自定义 安全 的 {@link android.webkit.WebViewClient} 拦截器 的启用与禁用。
     */
    public static final boolean SECURE_WEB_VIEW_CLIENT_INTERCEPTOR_ENABLED = false;

    /**
     * Holds only compile-time constants, so the private constructor keeps it from being
     * instantiated.
     */
    private AppConfig() {
    }

    /**
     * 开户地址。
     */
    public static final String OPEN_ACCOUNT_ADDRESS = "www/m/index.html?channel=2";

}
