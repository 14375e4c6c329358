/*
 * Runtime method annotation that NetWorkBuilder reads for a request's url name and transport.
 */
package com.jalvirex.android.rxandmvplib.rxnetwork.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface URLNAME {
    enum NETTYPE {
        HTTP,
        SOCKET
    }

    /**
     * The url name set on the request.
     */
    String value();

    /**
     * SOCKET makes NetWorkBuilder build a SocketRequestBean; the default yields a plain
     * RequestBean.
     */
    NETTYPE type() default NETTYPE.HTTP;

}
