/*
 * Wraps the framework scheduler so a caller can start a request with one static call and get the
 * outcome through an ICallBack. Each method fills a fresh RequestHandlerBuilder with the cache
 * flag, cache type, parameter, optional sign and encrypt flags and a serialization mode. It then
 * attaches a ResponseAction and passes the builder to the scheduler from ThinkiveInitializer via
 * start. Most overloads post that work to the shared EXECUTOR, while the isNeedHead=true path and
 * both Gson methods call start on the caller's own thread. Every ResponseAction reads its result
 * from the bundle key "RequestHandler": a value goes to successCallBack, a missing one becomes
 * failCallBack("-999","-999"), and the three error hooks forward the bundle's errorCode and
 * errorInfo strings.
 */
package aqf.requests.newrequest;

import android.content.Context;
import android.os.Bundle;

import aqf.interfaces.ICallBack;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.CacheType;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 对请求的再次封装
 */
public class RequestHelper {
    /**
     * Shared by every overload that hands its work off. A fixed pool keeps at most eight threads,
     * and tasks submitted beyond that wait in the pool's unbounded queue rather than being
     * rejected. Nothing here ever shuts the pool down, and its threads are not daemon threads, so
     * it lives as long as the process.
     */
    private static final Executor EXECUTOR = Executors.newFixedThreadPool(8);

    /**
     * @param haveCache 是否需要缓存
     * @param cacheType 缓存类型
     * @param parameter 请求参数
     * @param isNeedHead 是否需要解析 Head
     * @Return 返回 String
     */
    public static final void requestString(final boolean haveCache, final CacheType cacheType, final Parameter parameter, boolean isNeedHead, final ICallBack callBack) {
        // Only the true branch sets setIsNeedHead(true). With false, the call goes to the
        // four-argument overload, which runs on EXECUTOR and leaves the head flag at whatever the
        // builder holds by default.
        if (!isNeedHead) {
            requestString(haveCache,cacheType,parameter,callBack);
            // Without this return, a second request carrying the head flag would also be built and
            // started below.
            return;
        }
        // Built and started on the caller's thread, unlike the four-argument overload. Request
        // type 1 and serialization mode 1 pair with the String read in onOK.
        ThinkiveInitializer.getInstance().getScheduler().start(new RequestHandlerBuilder().builer().setCacheType(cacheType).setIsNeedHead(true).setParameter(parameter).isHaveCache(haveCache).setRequestType(1).setSerialization(1).setResponseAction(new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                try {
                    // getString yields null both when the key is absent and when it maps to a
                    // value that is not a String, and both cases end in the fixed "-999" failure.
                    String payload = bundle.getString("RequestHandler");
                    if (payload==null){
                        // The same "-999" string fills both the code and the info argument here,
                        // while the error hooks below pass the bundle's own values.
                        callBack.failCallBack("-999","-999");
                    }else {
                        callBack.successCallBack(payload);
                    }
                } catch (Exception e) {
                    // An exception thrown by successCallBack or failCallBack is only printed here.
                    // So a success handler that throws never falls through to failCallBack, and
                    // the caller gets no further notice.
                    e.printStackTrace();
                }
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                // Both strings are read from the bundle; if either key is missing, the callback
                // receives null in its place.
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                // Network errors reach the callback in the same shape as server errors, so a
                // caller can tell them apart only by the errorCode and errorInfo values.
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                // Internal errors use the same failCallBack shape as the two hooks above.
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }
        }));
    }


    /**
     * @param haveCache 是否需要缓存
     * @param cacheType 缓存类型
     * @param parameter 请求参数
     * @Return 返回 String
     */
    public static void requestString(final boolean haveCache, final CacheType cacheType, final Parameter parameter, final ICallBack callBack) {
        // The builder is created inside the task, so the request is assembled and started on a
        // pool thread, and this method returns before start is called.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Same chain as the head variant minus setIsNeedHead, with request type 1 and
                // serialization mode 1 for the String read below.
                ThinkiveInitializer.getInstance().getScheduler().start(new RequestHandlerBuilder().builer().setCacheType(cacheType).setParameter(parameter).isHaveCache(haveCache).setRequestType(1).setSerialization(1).setResponseAction(new ResponseAction() {
                    @Override
                    protected void onOK(Context context, Bundle bundle) {
                        try {
                            String payload = bundle.getString("RequestHandler");
                            if (payload==null){
                                callBack.failCallBack("-999","-999");
                            }else {
                                callBack.successCallBack(payload);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onServerError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onNetError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onInternalError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
                    }
                }));
            }
        });
    }


    /**
     * @param haveCache 是否需要缓存
     * @param sign 是否需要加签
     * @param encrypt 是否需要加密
     * @param cacheType 缓存类型
     * @param parameter 请求参数
     * @Return 返回 String
     */
    public static void requestString(final boolean haveCache, final boolean sign,final boolean encrypt,final CacheType cacheType, final Parameter parameter, final ICallBack callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Adds setShouldSign and setShouldEncrypt to the chain used by the four-argument
                // overload; the onOK handling of the String result is unchanged.
                ThinkiveInitializer.getInstance().getScheduler().start(new RequestHandlerBuilder().builer().setCacheType(cacheType).setParameter(parameter).setShouldSign(sign).setShouldEncrypt(encrypt).isHaveCache(haveCache).setRequestType(1).setSerialization(1).setResponseAction(new ResponseAction() {
                    @Override
                    protected void onOK(Context context, Bundle bundle) {
                        try {
                            String payload = bundle.getString("RequestHandler");
                            if (payload==null){
                                callBack.failCallBack("-999","-999");
                            }else {
                                callBack.successCallBack(payload);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onServerError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onNetError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onInternalError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
                    }
                }));
            }
        });

    }

    /**
     * @param haveCache 是否需要缓存
     * @param cacheType 缓存类型
     * @param parameter 请求参数
     * @param mMap 键值解析
     * @param mClass 对应键值的解析
     * @Return 返回 List <T>
     */
    public static void requestList(final boolean haveCache,final CacheType cacheType,final Parameter parameter,final Map mMap,final  Class mClass, final ICallBack callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Serialization mode 3 receives the raw key map and target class, and onOK then
                // expects the parsed rows as a parcelable ArrayList in the bundle.
                ThinkiveInitializer.getInstance().getScheduler().start(new RequestHandlerBuilder().builer().setCacheType(cacheType).setParameter(parameter).isHaveCache(haveCache).setRequestType(1).setSerialization(mMap,mClass,3).setResponseAction(new ResponseAction() {
                    @Override
                    protected void onOK(Context context, Bundle bundle) {
                        try {
                            // getParcelableArrayList returns null when the key is missing or holds
                            // something that is not such a list, which leads to the -999 failure.
                            // An empty list is not null, so a result with zero rows still goes to
                            // successCallBack.
                            List<?> payload = bundle.getParcelableArrayList("RequestHandler");
                            if (payload==null){
                                callBack.failCallBack("-999","-999");
                            }else {
                                callBack.successCallBack(payload);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onServerError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onNetError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onInternalError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
                    }
                }));
            }
        });
    }

    /**
     * @param haveCache 是否需要缓存
     * @param sign 是否需要加签
     * @param encrypt 是否需要加密
     * @param cacheType 缓存类型
     * @param parameter 请求参数
     * @param mMap 键值解析
     * @param mClass 对应键值的解析
     * @Return 返回 List <T>
     */
    public static void requestList(final boolean haveCache,final boolean sign,final boolean encrypt,final CacheType cacheType,final Parameter parameter,final Map mMap,final  Class mClass, final ICallBack callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Same list request as the six-argument requestList, with the sign and encrypt
                // flags added to the builder.
                ThinkiveInitializer.getInstance().getScheduler().start(new RequestHandlerBuilder().builer().setCacheType(cacheType).setParameter(parameter).isHaveCache(haveCache).setShouldSign(sign).setShouldEncrypt(encrypt).setRequestType(1).setSerialization(mMap,mClass,3).setResponseAction(new ResponseAction() {
                    @Override
                    protected void onOK(Context context, Bundle bundle) {
                        try {
                            List<?> payload = bundle.getParcelableArrayList("RequestHandler");
                            if (payload==null){
                                callBack.failCallBack("-999","-999");
                            }else {
                                callBack.successCallBack(payload);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onServerError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onNetError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onInternalError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
                    }
                }));
            }
        });
    }

    /**
     * @param haveCache 是否需要缓存
     * @param cacheType 缓存类型
     * @param parameter 请求参数
     * @param mMap 键值解析
     * @param mClass 对应键值的解析
     * @Return 返回 P
     */
    public static  void requestObject(final boolean haveCache,final CacheType cacheType,final Parameter parameter,final Map mMap,final  Class mClass, final ICallBack callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Mode 2 with the key map and class pairs with the untyped bundle.get in onOK, so
                // the callback receives whatever object the handler stored and must cast it
                // itself.
                ThinkiveInitializer.getInstance().getScheduler().start(new RequestHandlerBuilder().builer().setCacheType(cacheType).setParameter(parameter).isHaveCache(haveCache).setRequestType(1).setSerialization(mMap,mClass,2).setResponseAction(new ResponseAction() {
                    @Override
                    protected void onOK(Context context, Bundle bundle) {
                        try {
                            // bundle.get accepts any stored type, so only a missing key or a
                            // stored null reaches the -999 branch.
                            Object payload = bundle.get("RequestHandler");
                            if (payload==null){
                                callBack.failCallBack("-999","-999");
                            }else {
                                callBack.successCallBack(payload);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onServerError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onNetError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onInternalError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
                    }
                }));
            }
        });
    }

    /**
     * @param haveCache 是否需要缓存
     * @param sign 是否需要加签
     * @param encrypt 是否需要加密
     * @param cacheType 缓存类型
     * @param parameter 请求参数
     * @param mMap 键值解析
     * @param mClass 对应键值的解析
     * @Return 返回 P
     */
    public static  void requestObject(final boolean haveCache,final boolean sign,final boolean encrypt,final CacheType cacheType,final Parameter parameter,final Map mMap,final  Class mClass, final ICallBack callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Object request with the sign and encrypt flags set; apart from that it mirrors
                // the six-argument requestObject, including mode 2.
                ThinkiveInitializer.getInstance().getScheduler().start(new RequestHandlerBuilder().builer().setCacheType(cacheType).setParameter(parameter).isHaveCache(haveCache).setShouldEncrypt(encrypt).setShouldSign(sign).setRequestType(1).setSerialization(mMap,mClass,2).setResponseAction(new ResponseAction() {
                    @Override
                    protected void onOK(Context context, Bundle bundle) {
                        try {
                            Object payload = bundle.get("RequestHandler");
                            if (payload==null){
                                callBack.failCallBack("-999","-999");
                            }else {
                                callBack.successCallBack(payload);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onServerError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onNetError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onInternalError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
                    }
                }));
            }
        });
    }

    /**
     * @param haveCache 是否需要缓存
     * @param cacheType 缓存类型
     * @param parameter 请求参数
     * @param sign 是否需要加签
     * @param encrypt 是否需要加密
     * @param mTypeToken 构建 TypeToken对象
     * @Return 返回 P
     */
    public static void  requestObjectDeserializationByGson(final boolean haveCache,final CacheType cacheType,final boolean sign,final boolean encrypt,final Parameter parameter,final TypeToken mTypeToken,final ICallBack callBack) {
        // Unlike the other request methods, this chain never calls setRequestType and runs on the
        // caller's thread. Mode 4 receives only the TypeToken. Note also that cacheType comes
        // before sign and encrypt in this parameter list, unlike the other overloads.
        ThinkiveInitializer.getInstance().getScheduler().start(new RequestHandlerBuilder().builer().isHaveCache(haveCache).setCacheType(cacheType).setShouldSign(sign).setShouldEncrypt(encrypt).setParameter(parameter).setSerialization(mTypeToken,4).setResponseAction(new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                try {
                    // As in requestObject, the callback gets the stored object untyped; any cast
                    // to the TypeToken's type is left to the caller.
                    Object payload = bundle.get("RequestHandler");
                    if (payload==null){
                        callBack.failCallBack("-999","-999");
                    }else {
                        callBack.successCallBack(payload);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }
        }));
    }

    /**
     * @param haveCache 是否需要缓存
     * @param cacheType 缓存类型
     * @param parameter 请求参数
     * @param sign 是否需要加签
     * @param encrypt 是否需要加密
     * @param mTypeToken 构建 TypeToken对象
     * @param mTypeAdapter 构建 TypeAdapter对象
     * @Return 返回 P
     */
    public static void requestObjectDeserializationByGson(final boolean haveCache,final CacheType cacheType,final boolean sign,final boolean encrypt,final Parameter parameter,final TypeAdapter mTypeAdapter,final TypeToken mTypeToken, final ICallBack callBack) {
        // The TypeAdapter comes before the TypeToken in the parameter list, but setSerialization
        // takes the token first. Because the two types differ, passing them in the wrong order
        // fails to compile rather than mixing them up at run time.
        ThinkiveInitializer.getInstance().getScheduler().start(new RequestHandlerBuilder().builer().isHaveCache(haveCache).setCacheType(cacheType).setShouldSign(sign).setShouldEncrypt(encrypt).setParameter(parameter).setSerialization(mTypeToken,mTypeAdapter,4).setResponseAction(new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                try {
                    Object payload = bundle.get("RequestHandler");
                    if (payload==null){
                        callBack.failCallBack("-999","-999");
                    }else {
                        callBack.successCallBack(payload);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.failCallBack(bundle.getString("errorCode"),bundle.getString("errorInfo"));
            }
        }));
    }
}
