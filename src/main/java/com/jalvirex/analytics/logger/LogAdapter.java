/*
 * Back-end contract that receives a tag and a ready message at a chosen log level.
 */
package com.jalvirex.analytics.logger;

public interface LogAdapter {

    void v(String tag, String msg);//声明一个LogAdapter的实现类需要实现的6个方法

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void wtf(String tag, String msg);

}
