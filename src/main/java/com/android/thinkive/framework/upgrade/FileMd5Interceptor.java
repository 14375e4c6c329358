/*
 * Verifies files against an encrypted table of expected MD5 hashes and writes that table back.
 * parseMd5File reads the table file, Base64-decodes it, AES-decrypts it with a fixed key and
 * parses the result as a JSON object of key to hash. It then rewrites the keys with forward
 * slashes. The three-argument intercept hashes a file on disk and checks the hash against the
 * table entry for its key. saveAsMd5File runs the same steps in reverse, and subclasses supply the
 * single-key intercept from IFileInterceptor.
 */
package com.android.thinkive.framework.upgrade;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.android.jalvirex.framework.log.Log;
import com.android.thinkive.framework.utils.AESUtil;
import com.android.thinkive.framework.utils.EncryptUtil;
import com.android.thinkive.framework.utils.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件Md5拦截器
 */
public abstract class FileMd5Interceptor implements IFileInterceptor {

    /**
     * Log tag shared by every message this class writes.
     */
    private static final String TAG = "文件Md5拦截器";
    /**
     * The same key bytes (String.getBytes with the platform charset) are used to encrypt and to
     * decrypt. If this value changes, files written before can no longer be decrypted and
     * parseMd5File returns an empty map.
     */
    private static final String AES_KEY = "Secret16BytesKeySecret16BytesKey";

    /**
     * 解析MD5文件
     *
     * @return 解析MD5文件返回的Map, 如果解析失败, 则返回一个空的Map
     */
    @NonNull
    protected Map<String, String> parseMd5File(@NonNull final String md5FilePath) {
        // Each caught failure happens before the copy loop, so a failed parse returns this map
        // still empty.
        Map<String, String> resultMap = new HashMap<>();

        // Declared outside the try so the finally block can close it whatever path is taken.
        BufferedReader bufferedReader = null;
        try {
            File file = new File(md5FilePath);
            if (!file.exists()) {
                Log.e(TAG, String.format("路径为%1$s的MD5文件不存在, 解析MD5文件失败", md5FilePath));
                // A missing file skips the read and returns an empty map without going through a
                // catch.
                return standardizingMd5Map(resultMap);
            }

            FileInputStream inputStream = new FileInputStream(file);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();

            String line;
            // readLine drops line terminators, so Base64 text wrapped over several lines is joined
            // back into one unbroken string.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }

            // 文件内容为Base64编码的AES密文, 需先Base64解码.
            byte[] bytes = Base64.decode(sb.toString(), Base64.DEFAULT);

            // 解密需要先进行Base64解密, 再进行AES解密.
            byte[] decryptMd5Data = AESUtil.decrypt(bytes, AES_KEY.getBytes());

            // Decrypted bytes are decoded with the platform default charset.
            String stringResult = new String(decryptMd5Data);
            JSONObject jsonObject = new JSONObject(stringResult);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // optString turns each value into text, so a number such as 5 is stored as "5".
                String value = jsonObject.optString(key);
                resultMap.put(key, value);
            }
        } catch (FileNotFoundException e) {
            // Reached if the file disappears between the exists check and opening the stream.
            Log.e(TAG, String.format("路径为%1$s的MD5文件不存在, 解析MD5文件失败", md5FilePath), e);
        } catch (JSONException e) {
            // Decryption worked but the plaintext is not a valid JSON object.
            Log.e(TAG, String.format("路径为%1$s的MD5文件JSON解析语法错误", md5FilePath), e);
        } catch (Exception e) {
            // Catches Base64 decoding errors and AES failures, for example a wrong key or corrupt
            // ciphertext.
            Log.e(TAG, String.format("路径为%1$s的MD5文件内容解密失败", md5FilePath), e);
        } finally {
            if (bufferedReader != null) {
                try {
                    // Closing the reader also closes the wrapped FileInputStream.
                    bufferedReader.close();
                } catch (IOException e) {
                    //ignore...
                }
            }
        }

        //按标准化重新解析Map, 把路径中的反斜线替换为/
        return standardizingMd5Map(resultMap);
    }

    /**
     * 标准化MD5 Map中的key值
     * <p>
     * 换句话说，就是把key中的反斜线替换为斜线
     * <p>
     * 如 xxx \ yyy -> xxx / yyy
     *
     * @param md5Map 待标准化的MD5值
     * @return 已标准化的MD5值
     */
    private Map<String, String> standardizingMd5Map(@NonNull final Map<String, String> md5Map) {
        // Builds a new map and leaves the input untouched. If two keys become identical after
        // rewriting, the later one in HashMap iteration order wins.
        Map<String, String> resultMap = new HashMap<>();
        Set<Map.Entry<String, String>> entrySet = md5Map.entrySet();

        Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            // The regex matches one literal backslash, so js\app.js becomes js/app.js.
            key = key.replaceAll("\\\\", "/");
            resultMap.put(key, entry.getValue());
        }

        return resultMap;
    }

    /**
     * @return true表示需要拦截
     */
    protected boolean intercept(@NonNull final String filePath, @NonNull String key, @NonNull Map<String, String> md5Map) {
        File file = new File(filePath);
        if (file.exists()) {
            // Hashes the current file contents so they can be compared with the recorded value.
            String fileMd5 = EncryptUtil.encryptToMD5(file);
            // Null when the table has no entry for this key. That case falls through to
            // interception below.
            String valueMd5 = md5Map.get(key);

            Log.i(TAG, String.format("拦截 : filePath = %s", filePath));
            // The file passes only when both hashes are non-empty and exactly equal as strings. A
            // missing entry or an empty hash therefore blocks the file.
            if (!TextUtils.isEmpty(fileMd5) && !TextUtils.isEmpty(valueMd5) && fileMd5.equals(valueMd5)) {
                return false;
            }

            Log.e(TAG, String.format("拦截到路径为%1$s的文件不合法，可能已被篡改", filePath));
            return true;
        } else {
            // A file that does not exist is let through, with a warning only.
            Log.w(TAG, String.format("待拦截的路径为%1$s的文件不存在, 认为不需要拦截", filePath));
            return false;
        }
    }

    /**
     * 保存为MD5文件
     *
     * @param md5Map      md5Map
     * @param md5FilePath md5FilePath
     */
    protected void saveAsMd5File(@NonNull final Map<String, String> md5Map, @NonNull final String md5FilePath) {
        // Declared outside the try so the finally block can flush and close it.
        FileWriter fileWriter = null;
        try {
            //使用AES算法加密, 再使用Base64编码
            JSONObject jsonObject = new JSONObject(md5Map);
            // Mirrors parseMd5File: JSON text, trimmed, then encrypted with the same key.
            // Encryption runs before the old file is deleted, so an encryption failure leaves the
            // existing file intact.
            byte[] encryptMd5Data = AESUtil.encrypt(jsonObject.toString().trim().getBytes(), AES_KEY.getBytes());
            // DEFAULT flags wrap the output into lines, and parseMd5File joins them again when
            // reading.
            String base64EncodeMd5Data = Base64.encodeToString(encryptMd5Data, Base64.DEFAULT);

            FileUtil.deleteFile(new File(md5FilePath));
            fileWriter = new FileWriter(md5FilePath);
            fileWriter.write(base64EncodeMd5Data);
        } catch (IOException e) {
            // Raised by creating or writing through the FileWriter.
            Log.e(TAG, "写入Md5文件失败, 保存为MD5文件失败", e);
        } catch (Exception e) {
            Log.e(TAG, "对Md5内容进行加密失败, 保存为MD5文件失败", e);
        } finally {
            if (fileWriter != null) {
                try {
                    // Flushing before closing makes sure buffered text reaches the file. A failure
                    // at this point is ignored.
                    fileWriter.flush();
                    fileWriter.close();
                } catch (IOException e) {
                    //ignore...
                }
            }
        }
    }
}
