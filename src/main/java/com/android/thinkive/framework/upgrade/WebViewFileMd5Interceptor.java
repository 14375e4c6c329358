/*
 * Decides whether a URL for a web page resource may be loaded, by checking the matching file's MD5
 * against the table in www/H5MD5.json. Only URLs containing www with an .html, .htm, .js or .css
 * extension are checked. The key is the URL text between www and the end of the extension. The
 * file checked is that key appended to filesDir/www, and the table is loaded when the singleton is
 * built and replaced by reloadMd5File after each H5 install.
 */
package com.android.thinkive.framework.upgrade;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.ThinkiveInitializer;

import java.io.File;
import java.util.Map;

/**
 * WebView文件Md5拦截器
 */
public class WebViewFileMd5Interceptor extends FileMd5Interceptor {

    /**
     * Order matters in getMd5Key, where the first extension found wins. For a.html, .html matches
     * before .htm, so the key keeps the final l.
     */
    @NonNull
    private static final String[] SHOULD_INTERCEPT_FILE_EXTENSIONS = {".html", ".htm", ".js", ".css"};
    /**
     * Created when the class loads. The field initializers below then need the initializer's
     * context to be available already.
     */
    private static final WebViewFileMd5Interceptor sSingleton = new WebViewFileMd5Interceptor();
    private String mFilesDir = ThinkiveInitializer.getInstance().getContext().getFilesDir().getAbsolutePath();
    private String mMd5FilePath = mFilesDir + "/www/H5MD5.json";
    /**
     * Parsed once at construction, and empty if the file is missing or cannot be decrypted.
     */
    private Map<String, String> mMd5Map = parseMd5File(mMd5FilePath);

    @NonNull
    public static WebViewFileMd5Interceptor getInstance() {
        return sSingleton;
    }

    /**
     * 把增量的新MD5文件和原始MD5文件合并
     */
    @Deprecated
    void mergeAndSaveAsMd5File() {
        // Entries read from the file overwrite in-memory entries with the same key. The merged map
        // is then written back encrypted.
        Map<String, String> incrementMd5Map = parseMd5File(mMd5FilePath);
        mMd5Map.putAll(incrementMd5Map);
        saveAsMd5File(mMd5Map, mMd5FilePath);
    }

    /**
     * 重新加载Md5文件
     */
    void reloadMd5File() {
        // Replaces the whole map reference instead of editing the old map.
        mMd5Map = parseMd5File(mMd5FilePath);
    }

    /**
     * 根据URL拦截
     *
     * @param url URL
     * @return true表示需要拦截, false表示不需要拦截
     */
    public boolean interceptViaUrl(@NonNull final String url) {
        // URLs outside the www extension filter are allowed (false) without any hashing.
        boolean shouldIntercept = shouldIntercept(url);
        if (shouldIntercept) {
            try {
                String key = getMd5Key(url);
                return intercept(key);
            } catch (StringIndexOutOfBoundsException e) {
                // 无法解析出Md5Key时按需要拦截处理
                return true;
            }
        } else {
            return shouldIntercept;
        }
    }

    /**
     * 是否应该拦截
     *
     * @param url url
     * @return true表示应该拦截, false表示应该过滤
     */
    private boolean shouldIntercept(@NonNull String url) {
        // The www check is case-sensitive, but the extension check lowercases the URL, so
        // .../www/index.HTML passes.
        boolean result = url.contains("www");
        if (result) {
            result = false;
            for (String shouldInterceptFileExtension : SHOULD_INTERCEPT_FILE_EXTENSIONS) {
                if (url.toLowerCase().contains(shouldInterceptFileExtension)) {
                    return true;
                }
            }

            return result;
        } else {
            return result;
        }
    }

    /**
     * 获取Md5Key
     *
     * @param url url
     * @return Md5Key
     * @throws StringIndexOutOfBoundsException 无法从url中截取出Md5Key
     */
    @NonNull
    private String getMd5Key(@NonNull String url) throws StringIndexOutOfBoundsException {
        int begin = url.indexOf("www") + 3;
        int end = -1;
        for (String shouldInterceptFileExtension : SHOULD_INTERCEPT_FILE_EXTENSIONS) {
            // This check is case-sensitive. If no extension matches in its exact case, end stays
            // -1, substring throws, and interceptViaUrl turns that into true.
            if (url.contains(shouldInterceptFileExtension)) {
                end = url.indexOf(shouldInterceptFileExtension) + shouldInterceptFileExtension.length();
                break;
            }
        }

        return url.substring(begin, end);
    }

    @Override
    public boolean intercept(@NonNull String key) {
        // Rebuilds the file path under the files directory, so the key /js/app.js points to
        // filesDir/www/js/app.js.
        String targetFilePath = mFilesDir + File.separator + "www" + key;
        return intercept(targetFilePath, key, mMd5Map);
    }
}
