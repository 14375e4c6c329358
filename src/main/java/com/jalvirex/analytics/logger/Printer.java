/*
 * Logging front end: level methods take a format message with arguments, json and xml print
 * structured text, and log takes a raw priority. init, getSettings and resetSettings manage the
 * Settings, and t sets a tag and method count.
 */
package com.jalvirex.analytics.logger;

public interface Printer {

    Settings init(String tag);

    Settings getSettings();

    Printer t(String tag, int methodCount);

    void d(String message, Object... args);

    void d(Object object);

    void e(String message, Object... args);

    void e(Throwable throwable, String message, Object... args);

    void w(String message, Object... args);

    void i(String message, Object... args);

    void v(String message, Object... args);

    void wtf(String message, Object... args);

    void json(String json);

    void xml(String xml);

    void resetSettings();

    void log(int priority, String tag, String message, Throwable throwable);

}
