/*
 * Lists the two HTTP request methods, POST and GET.
 */
package com.jalvirex.analytics.request;

public enum Method {
    POST,
    GET
}
