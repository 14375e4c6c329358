/*
 * Sends JSON requests and routes the answers back. request first looks in the cache, then send
 * picks the socket or the HTTP path by protocol type. Both paths end in deliverResponse or
 * deliverError, which post to the main thread, stamp the bean's end time and call the static
 * RequestListener before the caller's listener. HTTP responses are cached under a key built from
 * the address and the sorted parameters. The cache is created lazily in the app's cache directory,
 * and one instance is shared through getInstance.
 */
package com.android.jalvirex.framework.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.cache.Cache;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.http.HttpService;
import com.android.thinkive.framework.network.listeners.RequestListener;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketException;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketResponseListener;
import com.android.thinkive.framework.network.socket.SocketType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 网络请求入口：按 {@link RequestBean#getProtocolType()} 经 HTTP（{@link HttpService}）或 socket
 * （{@link ConnectManager}）发送请求，按 {@link CacheType} 读写缓存，结果在主线程回调
 * {@link ResponseListener}，并通知全局的 {@link RequestListener}。
 */
public class NetWorkService {

    /**
     * Subfolder of Context.getCacheDir() that getCache hands to Cache.
     */
    private static final String CACHE_DIRECTORY = "tk_network_cache";

    private static NetWorkService sInstance;

    /**
     * volatile so a listener set on any thread is seen by the posted runnables. Each runnable
     * copies it into a local first, so a change to null between the check and the call cannot
     * throw.
     */
    private static volatile RequestListener sRequestListener;

    /**
     * Counter behind nextSequence; it is shared by all socket sends of this instance.
     */
    private final AtomicInteger mSequence = new AtomicInteger(0);

    /**
     * Every delivery is posted here, even from the main thread. A cache hit therefore reaches the
     * listener only after request has returned.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Cache mCache;

    private NetWorkService() {
    }

    /**
     * Lazy singleton; synchronized so two threads calling at once get the same instance.
     */
    public static synchronized NetWorkService getInstance() {
        if (sInstance == null) {
            sInstance = new NetWorkService();
        }
        return sInstance;
    }

    /**
     * 设置全局请求监听，每个请求结束（成功或失败）时回调一次
     */
    public static void setRequestListener(RequestListener requestListener) {
        sRequestListener = requestListener;
    }

    /**
     * 发送请求。命中未过期的缓存时直接回调缓存数据；*_HIT_UPDATE 类型随后在后台请求网络并更新缓存（不再回调）。
     */
    public void request(final RequestBean bean, final ResponseListener<JSONObject> listener) {
        // Resetting the end time to 0 keeps a reused bean from showing the previous run's end time
        // until the new delivery stamps it.
        bean.setStartTime(System.currentTimeMillis());
        bean.setEndTime(0);
        // The cache is read only when the bean opts in and names a cache type; otherwise every
        // call goes to the network.
        if (bean.shouldCache() && bean.getCacheType() != null) {
            Cache.Entry entry = getCache().get(buildCacheKey(getCacheUrl(bean), bean.getParam()), bean.getCacheType());
            // Expired entries and bytes that do not parse as JSON both count as misses and fall
            // through to a network send.
            JSONObject cached = entry == null || entry.isExpired() ? null : parse(entry.data);
            if (cached != null) {
                deliverResponse(bean, listener, cached);
                // The refresh send uses a null listener, so the deliver methods return at once. On
                // the HTTP path this only rewrites the cache entry; the caller and the global
                // listener are not called again.
                if (bean.getCacheType() == CacheType.MEMORY_HIT_UPDATE || bean.getCacheType() == CacheType.DISK_HIT_UPDATE) {
                    send(bean, null);
                }
                // Other cache types stop here, so a fresh hit makes no network call.
                return;
            }
        }
        send(bean, listener);
    }

    private void send(final RequestBean bean, final ResponseListener<JSONObject> listener) {
        // Any protocol type other than SOCKET, including null, takes the HTTP path.
        if (bean.getProtocolType() == ProtocolType.SOCKET) {
            sendSocket(bean, listener);
        } else {
            sendHttp(bean, listener);
        }
    }

    private void sendHttp(final RequestBean bean, final ResponseListener<JSONObject> listener) {
        final String url = getAddress(bean);
        // Without an address the error is reported through the normal delivery path and no request
        // is made.
        if (TextUtils.isEmpty(url)) {
            deliverError(bean, listener, new SocketException(NetworkConstants.ERROR_MSG_URL_ADDRESS_CANNOT_BE_EMPTY,
                    NetworkConstants.ERROR_CODE_NOT_SPECIFIED));
            return;
        }
        HttpService.getInstance().jsonRequest(url, bean.getParam(), bean.getHeader(), bean.getTimeout(), 0,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The cache entry is written before delivery. ttl is stored as an absolute
                        // time: with a cache timeout of 60000 ms, a response at time T gets T +
                        // 60000.
                        if (bean.shouldCache() && bean.getCacheType() != null) {
                            Cache.Entry entry = new Cache.Entry();
                            // Encoded with the default charset; parse decodes with new
                            // String(data), which uses the same default, so the text round-trips.
                            entry.data = response.toString().getBytes();
                            entry.ttl = System.currentTimeMillis() + bean.getCacheTimeout();
                            putCache(buildCacheKey(getCacheUrl(bean), bean.getParam()), entry, bean.getCacheType());
                        }
                        deliverResponse(bean, listener, response);
                    }

                    @Override
                    public void onError(Exception exception) {
                        deliverError(bean, listener, exception);
                    }
                });
    }

    private void sendSocket(final RequestBean bean, final ResponseListener<JSONObject> listener) {
        // A SocketRequestBean's own type takes priority; only when it is missing is the type
        // derived from the address name.
        SocketType socketType = bean instanceof SocketRequestBean ? ((SocketRequestBean) bean).getSocketType() : null;
        if (socketType == null) {
            socketType = getSocketType(bean.getUrlName());
        }
        final String address = getAddress(bean);
        if (TextUtils.isEmpty(address)) {
            deliverError(bean, listener, new SocketException(NetworkConstants.ERROR_MSG_URL_ADDRESS_CANNOT_BE_EMPTY,
                    NetworkConstants.ERROR_CODE_NOT_SPECIFIED));
            return;
        }
        HashMap<String, String> param = bean.getParam();
        // The function number is read as "funcNo" and then as "funcno", and it must be all digits:
        // "20000" passes, while "" or "20a" are rejected. isEmpty runs before isDigitsOnly, so a
        // null never reaches the digit check.
        String funcNo = param == null ? null : param.get("funcNo");
        if (TextUtils.isEmpty(funcNo) && param != null) {
            funcNo = param.get("funcno");
        }
        if (TextUtils.isEmpty(funcNo) || !TextUtils.isDigitsOnly(funcNo)) {
            deliverError(bean, listener, new SocketException(NetworkConstants.ERROR_MSG_FUNCTION_NO_CANNOT_BE_EMPTY,
                    NetworkConstants.ERROR_CODE_FUNCTION_NO_CANNOT_BE_EMPTY));
            return;
        }

        // A copy per send keeps the listener and flow number of concurrent sends of one bean apart.
        SocketRequestBean socketRequestBean = new SocketRequestBean(bean);
        // The copy gets the original tag, the resolved socket type and address, and its own
        // sequence number, while deliveries still use the original bean and listener.
        socketRequestBean.setTag(bean.getTag());
        socketRequestBean.setSocketType(socketType);
        socketRequestBean.setUrlAddress(address);
        socketRequestBean.setSequence(nextSequence());
        // At most one of onResponse and onErrorResponse reaches the caller, even if the connection
        // reports twice or reports both.
        final AtomicBoolean done = new AtomicBoolean(false);
        socketRequestBean.setListener(new SocketResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                if (done.compareAndSet(false, true)) {
                    deliverResponse(bean, listener, response);
                }
            }

            @Override
            public void onErrorResponse(Exception exception) {
                if (done.compareAndSet(false, true)) {
                    deliverError(bean, listener, exception);
                }
            }
        });
        // Queued on the ConnectManager obtained for this address and socket type; the answer comes
        // back through the listener set above.
        ConnectManager.getInstance(address, socketType).addRequest(socketRequestBean);
    }

    private int nextSequence() {
        int sequence;
        do {
            // Masking with Integer.MAX_VALUE clears the sign bit after overflow, and the loop
            // skips 0. After 2147483647 the counter wraps to Integer.MIN_VALUE, which masks to 0
            // and is skipped, so the next number is 1.
            sequence = mSequence.incrementAndGet() & Integer.MAX_VALUE;
        } while (sequence == 0);
        return sequence;
    }

    /**
     * 地址名到 socket 类型：行情 A/HK/BF 与资讯各有其类型，其余地址名取系统配置 socketType（默认 TK_SOCKET）
     */
    private static SocketType getSocketType(String urlName) {
        // The four fixed address names are matched before the config is consulted.
        if ("HQ_URL_SOCKET".equals(urlName)) {
            return SocketType.A;
        } else if ("HQ_HK_URL_SOCKET".equals(urlName)) {
            return SocketType.HK;
        } else if ("HQ_BOND_FUTURES_SOCKET".equals(urlName)) {
            return SocketType.BF;
        } else if ("HQ_INFO_URL".equals(urlName)) {
            return SocketType.INFO;
        }
        // Any other name uses the system setting "socketType". If create gives null for it,
        // TK_SOCKET is used.
        SocketType socketType = SocketType.create(ConfigManager.getInstance().getSystemConfigValue("socketType"));
        return socketType == null ? SocketType.TK_SOCKET : socketType;
    }

    /**
     * 请求地址：显式设置的地址优先，否则按地址名从地址配置中取
     */
    private static String getAddress(RequestBean bean) {
        // An explicitly set address wins over the name lookup. An empty name with no explicit
        // address gives null, which the send paths report as an error.
        if (!TextUtils.isEmpty(bean.getUrlAddress())) {
            return bean.getUrlAddress();
        }
        return TextUtils.isEmpty(bean.getUrlName()) ? null : ConfigManager.getInstance().getAddressConfigValue(bean.getUrlName());
    }

    /**
     * 缓存键中的地址，与 socket 应答写缓存时所用的一致（按地址名取配置的地址）
     */
    private static String getCacheUrl(RequestBean bean) {
        // The order is the reverse of getAddress: a bean carrying both a name and an explicit
        // address is sent to the explicit address but cached under the configured one.
        return TextUtils.isEmpty(bean.getUrlName()) ? bean.getUrlAddress() : ConfigManager.getInstance().getAddressConfigValue(bean.getUrlName());
    }

    private void deliverResponse(final RequestBean bean, final ResponseListener<JSONObject> listener, final JSONObject response) {
        // With a null listener nothing is posted: the end time stays 0 and the global listener is
        // not told either.
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Stamped on the main thread, so the measured time includes the wait in the main
                // queue.
                bean.setEndTime(System.currentTimeMillis());
                RequestListener requestListener = sRequestListener;
                if (requestListener != null) {
                    requestListener.onResponse(bean, response);
                }
                listener.onResponse(response);
            }
        });
    }

    private void deliverError(final RequestBean bean, final ResponseListener<JSONObject> listener, final Exception exception) {
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                bean.setEndTime(System.currentTimeMillis());
                RequestListener requestListener = sRequestListener;
                if (requestListener != null) {
                    requestListener.onFailure(bean, exception);
                }
                listener.onError(exception);
            }
        });
    }

    private static JSONObject parse(byte[] data) {
        try {
            // Null data and malformed JSON both give null, which request treats as a cache miss.
            return data == null ? null : new JSONObject(new String(data));
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- 缓存

    /**
     * 缓存键：地址 + "?" + 按参数名排序的 key=value，以 & 连接
     */
    public String buildCacheKey(String url, HashMap<String, String> param) {
        // A null url becomes the text "null". For url U with params {b=2, a=1} the key is
        // "U?a=1&b=2"; null or empty params give "U?".
        StringBuilder sb = new StringBuilder(String.valueOf(url)).append('?');
        if (param != null) {
            // Sorting keeps the key independent of HashMap iteration order. Entries with a null
            // key are dropped, and null values appear as "null".
            TreeMap<String, String> sorted = new TreeMap<>();
            for (Map.Entry<String, String> entry : param.entrySet()) {
                if (entry.getKey() != null) {
                    sorted.put(entry.getKey(), entry.getValue());
                }
            }
            boolean first = true;
            for (Map.Entry<String, String> entry : sorted.entrySet()) {
                if (!first) {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=').append(entry.getValue());
                first = false;
            }
        }
        return sb.toString();
    }

    /**
     * Public so that code outside this class can write to the same cache and key scheme.
     */
    public void putCache(String cacheKey, Cache.Entry entry, CacheType cacheType) {
        getCache().put(cacheKey, entry, cacheType);
    }

    /**
     * synchronized so only one Cache is built. If the initializer has no context yet, the Cache
     * gets a null directory and is not rebuilt later.
     */
    private synchronized Cache getCache() {
        if (mCache == null) {
            Context context = ThinkiveInitializer.getInstance().getContext();
            mCache = new Cache(context == null ? null : new File(context.getCacheDir(), CACHE_DIRECTORY));
        }
        return mCache;
    }
}
