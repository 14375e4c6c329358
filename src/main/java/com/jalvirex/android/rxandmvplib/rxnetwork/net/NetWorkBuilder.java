/*
 * Turns calls on an annotated service interface into network Observables. create returns a dynamic
 * proxy; on each call the handler checks the return type, builds a RequestBean from the URLNAME
 * method annotation, adds Param, Header, MapParam and MapHeader arguments as parameters or
 * headers, and wraps the bean in a MethodHandler whose invoke hands it to RxNetWorkService. A
 * missing url name or a malformed key=value string throws IllegalArgumentException when the method
 * is called, not when the proxy is created.
 */
package com.jalvirex.android.rxandmvplib.rxnetwork.net;

import android.text.TextUtils;

import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.RequestBean;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.utils.Log;
import com.jalvirex.android.rxandmvplib.Utils;
import com.jalvirex.android.rxandmvplib.rxnetwork.RxNetWorkService;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Header;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.MapHeader;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.MapParam;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.URLNAME;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Single;

/**
 * Builds proxy implementations of annotated service interfaces. Each call turns the method's
 * annotations and arguments into a RequestBean and returns an Observable, or a Single when the
 * method declares rx.Single.
 */
public final class NetWorkBuilder {

    /**
     * Formats the message with String.format and appends the declaring class and method, e.g. "msg
     * (parameter #1)\n    for method ApiService.login"; arguments without matching format
     * specifiers are ignored.
     */
    static RuntimeException methodError(Throwable cause, Method method,
                                        String message, Object[] args) {
        message = String.format(message, args);
        return new IllegalArgumentException(message
                + "\n    for method "
                + method.getDeclaringClass().getSimpleName()
                + "."
                + method.getName(), cause);
    }

    private final Map<Method, MethodHandler> methodHandlerCache = new LinkedHashMap<>();



    public <T> T create(final Class<T> service) {
        Utils.validateServiceInterface(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Object methods such as toString, equals and hashCode run on the handler
                        // object itself instead of becoming requests.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        // A new MethodHandler is built on every call, so annotations and arguments
                        // are read afresh each time.
                        Observable<?> result = loadMethodHandler(method, args).invoke();
                        // The Observable paths emit one value then complete, which is what
                        // toSingle needs to produce a Single.
                        return method.getReturnType() == Single.class ? result.toSingle() : result;
                    }
                });
    }

    MethodHandler loadMethodHandler(Method method, Object[] args) {
        // The lock on the map lets concurrent proxy calls build handlers one at a time; the return
        // type is checked before arguments are parsed, so a bad signature fails first.
        synchronized (methodHandlerCache) {
            Class<?> returnType = getReturnType(method);
            return new MethodHandler(returnType, getRequestBean(method, args));
        }
    }

    /**
     * Order matters: the method annotation decides the bean class (HTTP or socket), and parameters
     * are then written into that same bean.
     */
    private RequestBean getRequestBean(Method method, Object[] args) {
        RequestBean bean = parseMethodAnnotations(method);

        bean = parseParameters(method, args, bean);
        Log.d("@@@@@方法解析完毕");
        return bean;
    }

    /**
     * Collects parameters and headers from annotated arguments; arguments without one of the four
     * annotations are ignored, and a later duplicate key overwrites an earlier one.
     */
    private RequestBean parseParameters(Method method, Object[] args, RequestBean bean) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> header = new HashMap<>();
        Type[] parameterTypes = method.getGenericParameterTypes();
        Annotation[][] parameterAnnotationsArray = method.getParameterAnnotations();
        int count = parameterAnnotationsArray.length;
        for (int i = 0; i < count; i++) {
            Type parameterType = parameterTypes[i];
            // Every parameter, annotated or not, must pass the primitive-or-String check, else an
            // error naming its 1-based position is thrown.
            if (!Utils.isPrimitiveParam(parameterType)) {
                throw parameterError(method, i, "网络访问入参只能为基本数据类型或者String",
                        parameterType);
            }
            Annotation[] parameterAnnotations = parameterAnnotationsArray[i];
            if (parameterAnnotations != null) {
                for (Annotation parameterAnnotation : parameterAnnotations) {
                    // 先判断 简单类参数
                    if (parameterAnnotation instanceof Param) {
                        boolean encode = ((Param) parameterAnnotation).encoded();
                        String name = ((Param) parameterAnnotation).value();
                        // String.valueOf turns a null argument into the text "null" rather than
                        // failing.
                        String value = String.valueOf(args[i]);
                        if (encode) {
                            try {
                                // UTF-8 is always supported by Java, so the catch below does not
                                // fire in practice; URLEncoder also encodes a space as "+".
                                value = URLEncoder.encode(value, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        params.put(name, value);
                    }
                    // 如果是简单请求头
                    else if (parameterAnnotation instanceof Header) {
                        boolean encode = ((Header) parameterAnnotation).encoded();
                        String name = ((Header) parameterAnnotation).value();
                        String value = String.valueOf(args[i]);
                        if (encode) {
                            try {
                                value = URLEncoder.encode(value, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        header.put(name, value);
                    } else if (parameterAnnotation instanceof MapParam) {
                        boolean encode = ((MapParam) parameterAnnotation).encoded();
                        // Splits before encoding, so raw values cannot contain "&" or "=". E.g.
                        // "a=1&b=x y" with encoded true gives a→"1", b→"x+y"; "a=b=c", "a=" or an
                        // empty string yield a part without exactly two pieces and throw.
                        String[] mapparams = String.valueOf(args[i]).split("&");
                        for (String mapparam1 : mapparams) {
                            String[] mapparam = mapparam1.split("=");
                            if (mapparam.length == 2 && mapparam[1] != null) {
                                if (encode) {
                                    try {
                                        mapparam[1] = URLEncoder.encode(mapparam[1], "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                params.put(mapparam[0], mapparam[1]);
                            } else {
                                throw parameterError(method, i, "多个参数拼接错误",
                                        parameterType);
                            }
                        }
                    } else if (parameterAnnotation instanceof MapHeader) {
                        boolean encode = ((MapHeader) parameterAnnotation).encoded();
                        // Same key=value parsing as MapParam, but entries go into the header map.
                        String[] mapheaders = String.valueOf(args[i]).split("&");
                        for (String mapheader1 : mapheaders) {
                            String[] mapheader = mapheader1.split("=");
                            if (mapheader.length == 2 && mapheader[1] != null) {
                                if (encode) {
                                    try {
                                        mapheader[1] = URLEncoder.encode(mapheader[1], "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                header.put(mapheader[0], mapheader[1]);
                            } else {
                                throw parameterError(method, i, "多参数请求头拼接错误",
                                        parameterType);
                            }
                        }
                    }
                }
            }
        }
        // Empty maps are not set, so a method with no annotated arguments leaves the bean's params
        // and headers as created.
        if (params != null && params.size() > 0) {
            bean.setParam(params);
        }
        if (header != null && header.size() > 0) {
            bean.setHeader(header);
        }
        return bean;
    }

    /**
     * Reads URLNAME from the method; without it, or with an empty value, the call throws before
     * any request is made.
     */
    private RequestBean parseMethodAnnotations(Method method) {
        String urlname = "";
        URLNAME.NETTYPE type = URLNAME.NETTYPE.HTTP;
        RequestBean bean;
        Annotation[] methodAnnotations = method.getAnnotations();
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof URLNAME) {
                urlname = ((URLNAME) annotation).value();
                type = ((URLNAME) annotation).type();
            }
        }
        if (TextUtils.isEmpty(urlname)) {
            throw methodError(method, "需要注解URLNAME来指定访问地址");
        }
        if (type == URLNAME.NETTYPE.SOCKET) {
            // Socket requests need a SocketRequestBean with the SOCKET protocol; every other type
            // uses a plain RequestBean.
            bean = new SocketRequestBean();
            bean.setProtocolType(ProtocolType.SOCKET);
        } else {
            bean = new RequestBean();
        }
        bean.setUrlName(urlname);
        return bean;
    }

    /**
     * Rejects unresolvable and void return types, then for Observable or rx.Single returns the
     * first type argument, e.g. Observable<LoginBean> yields LoginBean.class; other return types
     * yield null.
     */
    private Class<?> getReturnType(Method method) {
        Type returnType = method.getGenericReturnType();
        if (Utils.hasUnresolvableType(returnType)) {
            throw methodError(method,
                    "Method return type must not include a type variable or wildcard: %s", returnType);
        }
        if (returnType == void.class) {
            throw methodError(method, "Service methods cannot return void.");
        }
        Class<?> rawtype = Types.getRawType(returnType);
        boolean isObservable = "rx.Single".equals(rawtype.getCanonicalName());
        Class<?> type = null;
        if (rawtype == Observable.class || isObservable) {
            // A raw Observable or Single carries no element type to parse into, so it is refused.
            if (!(returnType instanceof ParameterizedType)) {
                String name = isObservable ? "Single" : "Observable";
                throw new IllegalStateException(name
                        + " return type must be parameterized as "
                        + name + "<Foo> or " + name + "<? extends Foo>");
            }
            // The type argument must be a plain class for this cast, not a parameterized type.
            type = (Class) ((ParameterizedType) returnType).getActualTypeArguments()[0];
        }
        return type;
    }

    /**
     * Converts the zero-based index to the 1-based number shown in the message.
     */
    private RuntimeException parameterError(Method method, int p, String message, Object... args) {
        return methodError(method, message + " (parameter #" + (p + 1) + ")", args);
    }

    private RuntimeException methodError(Method method, String message, Object... args) {
        return methodError(null, method, message, args);
    }

    /**
     * Pairs the element type with the built bean; invoke picks the raw JSONObject path when the
     * element type is JSONObject, skipping parsing and the error_no check, and otherwise asks
     * RxNetWorkService to parse into that type.
     */
    public class MethodHandler {

        private Type type;
        private RequestBean bean;

        MethodHandler(Type type, RequestBean bean) {
            this.type = type;
            this.bean = bean;
        }

        public Observable<?> invoke() {
            return type == JSONObject.class ? RxNetWorkService.getInstance().requestJsonObject(bean) : RxNetWorkService.getInstance().request(bean, (Class<?>) type);
        }
    }

}
