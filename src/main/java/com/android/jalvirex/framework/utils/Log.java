/*
 * Logging facade whose level methods take a message and an optional Throwable and, as shown, drop
 * them, while buildMessage prefixes a message with the calling class and method.
 */
package com.android.jalvirex.framework.utils;

public class Log {
  public static boolean isDebug = false;

  private static final String TAG = "jalvirex";

  public static void v(String s) {
  }

  protected static String buildMessage(String msg) {
    // Frame 0 is buildMessage, frame 1 is its caller and frame 2 is the one before that. So
    // Foo.bar() calling a wrapper that calls buildMessage("msg") gives "Foo.bar(): msg".
    final StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];
    final StringBuilder builder = new StringBuilder();
    return builder.append(caller.getClassName())
        .append(".")
        .append(caller.getMethodName())
        .append("(): ")
        .append(msg)
        .toString();
  }

  public static void v(String s, Throwable t) {
  }

  public static void d(String s) {
  }

  public static void d(String s, Throwable t) {
  }

  public static void i(String s) {
  }

  public static void i(String s, Throwable t) {
  }

  public static void e(String s) {
  }

  public static void w(String s) {
  }

  public static void w(String s, Throwable t) {
  }

  public static void w(Throwable t) {
  }

  public static void e(String s, Throwable t) {
  }
}
