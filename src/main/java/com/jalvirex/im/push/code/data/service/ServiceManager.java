/*
 * Singleton that caches one NetworkRequestService per options object. getNetworkRequestService
 * rebuilds only when none exists yet or a different options instance is passed, compared by
 * reference. Each rebuild initialises the chosen engine and HttpRequestEngine with the
 * credentials, installs the engine there, and wraps a new OkHttpRequestService.
 */
package com.jalvirex.im.push.code.data.service;

import com.jalvirex.im.push.TKPushSupportOptions;
import com.jalvirex.im.push.code.data.HttpRequestEngine;
import com.jalvirex.im.push.code.data.NetworkRequestEngine;
import com.jalvirex.im.push.code.data.OKHttpRequestEngine;
import com.jalvirex.im.push.code.data.TKHttpNetworkRequestEngine;
import com.jalvirex.im.push.code.data.TKSocketNetworkRequestEngine;
import com.jalvirex.im.push.code.data.service.impl.OkHttpRequestService;

/**
 * 按推送配置创建 bus 服务，请求发往 BUS_SERVICE_URL。
 * <p>
 * 发送请求的引擎：应用设置了 customRequestEngine 时用它；否则按 BUS_SERVICE_REQUEST_TYPE，
 * 1 为框架的 HTTP 服务（TKHttpNetworkRequestEngine），2 为框架的 socket 服务（TKSocketNetworkRequestEngine），
 * 其余（默认 0）为 OkHttp（OKHttpRequestEngine）。引擎用 APP_KEY / APP_SECRET 初始化。
 */
public class ServiceManager {

    public static final int REQUEST_TYPE_OKHTTP = 0;
    public static final int REQUEST_TYPE_TK_HTTP = 1;
    public static final int REQUEST_TYPE_TK_SOCKET = 2;

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final ServiceManager sInstance = new ServiceManager();

    private NetworkRequestService mNetworkRequestService;
    /**
     * Identity of the options last used: an equal but different instance still triggers a rebuild,
     * while changing fields of the same instance does not.
     */
    private TKPushSupportOptions mOptions;

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return sInstance;
    }

    /**
     * 同一份配置只创建一次服务
     */
    public synchronized NetworkRequestService getNetworkRequestService(TKPushSupportOptions options) {
        // options must be non-null, as its getters are read when building; synchronized keeps two
        // threads from building at once.
        if (mNetworkRequestService == null || mOptions != options) {
            // A custom engine takes precedence, and the request-type switch is skipped entirely.
            NetworkRequestEngine engine = options.getCustomRequestEngine();
            if (engine == null) {
                switch (options.getBusServiceRequestType()) {
                    case REQUEST_TYPE_TK_HTTP:
                        engine = TKHttpNetworkRequestEngine.getInstance();
                        break;
                    case REQUEST_TYPE_TK_SOCKET:
                        engine = TKSocketNetworkRequestEngine.getInstance();
                        break;
                    default:
                        engine = OKHttpRequestEngine.getInstance();
                        break;
                }
            }
            // A custom engine is initialised here too, with the same credentials as
            // HttpRequestEngine.
            engine.init(options.getAppKey(), options.getAppSecret());
            HttpRequestEngine httpRequestEngine = HttpRequestEngine.getInstance();
            httpRequestEngine.init(options.getAppKey(), options.getAppSecret());
            httpRequestEngine.setRequestEngine(engine);
            // The service gets only the URL; the engine chosen above reaches requests through
            // HttpRequestEngine, not as an argument.
            mNetworkRequestService = new NetworkRequestService(new OkHttpRequestService(options.getBusServiceUrl()));
            // Stored last, so an exception during building leaves the previous service and options
            // in place.
            mOptions = options;
        }
        return mNetworkRequestService;
    }
}
