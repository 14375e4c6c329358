/*
 * Turns a Uri into a file system path, and builds redirect URLs with query parameters taken from a
 * JSONObject.
 */
package com.android.jalvirex.framework.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class UriUtils {

  private static final String SCHEME_FILE = "file";
  private static final String SCHEME_CONTENT = "content";

  private UriUtils() {
    /* hide default constructor */
  }

  /**
   * 在某些时候, 我们希望得到真正的文件路径. 可以用此方法将 Uri 转化为一个可以被用户识别的绝对路径.
   *
   * @param context 上下文.
   * @return 可识别文件存放的绝对路径.
   */
  @NonNull public static String getFileAbsolutePath(
      @NonNull Context context,
      @NonNull Uri uri) {
    String path;
    final String scheme = uri.getScheme();
    // A Uri without a scheme is treated as a plain path and a file Uri gives its path directly,
    // while any scheme other than content yields an empty string.
    if (scheme == null) {
      // 普通文件路径
      path = uri.getPath();
    } else {
      switch (scheme) {
        case SCHEME_FILE:
          path = uri.getPath();
          break;
        case SCHEME_CONTENT:
          path = "";
          // Asks the content provider for the _data column of the first row. The result stays
          // empty when there is no cursor, no row, no such column or a null value.
          Cursor cursor = context.getContentResolver()
              .query(uri, new String[] { "_data" }, null, null, null);
          if (cursor != null) {
            if (cursor.moveToFirst()) {
              int index = cursor.getColumnIndex("_data");
              if (index > -1 && cursor.getString(index) != null) {
                path = cursor.getString(index);
              }
            }
            cursor.close();
          }
          break;
        default:
          path = "";
      }
    }
    return path;
  }

  /**
   * 获得指定的动态的跳转地址.
   */
  @NonNull public static String getRedirectUrl(
      @NonNull String toPage,
      JSONObject params) {
    // With null params, toPage is returned unchanged.
    if (params != null) {
      StringBuilder builder = new StringBuilder(toPage);
      // Without a question mark, "?from=app" opens the query so each parameter can start with "&",
      // and with one the parameters join the existing query. Example: "page.html" with {"id":"a
      // b"} gives "page.html?from=app&id=a%20b".
      if (toPage.indexOf("?") == -1) {
        builder.append("?from=app");
      }

      Iterator<String> iterator = params.keys();

      while (iterator.hasNext()) {
        try {
          String key = iterator.next();
          // Keys are appended as they are and values URL-encoded, in the order JSONObject.keys()
          // returns them.
          String value = params.getString(key);
          builder.append("&")
              .append(key)
              .append("=")
              .append(Uri.encode(value));
        } catch (JSONException e) {
          // Prints and skips a key whose value can't be read, and the loop goes on to the next
          // key.
          e.printStackTrace();
        }
      }

      toPage = builder.toString();
    }

    return toPage;
  }
}
