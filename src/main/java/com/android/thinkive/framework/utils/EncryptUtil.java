/*
 * Computes MD5 digests of strings, byte arrays and files, each written as lowercase hex, and
 * derives a login token by nesting two digests. Every call gets its own MessageDigest from md5(),
 * so no digest state is shared between calls or threads.
 */
package com.android.thinkive.framework.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具：MD5 结果为 32 位小写十六进制字符串
 */
public final class EncryptUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private EncryptUtil() {
    }

    public static String encryptToMD5(String text) {
        // Fixing UTF-8 makes the same text hash to the same value whatever the platform's default
        // charset is.
        return encryptToMD5(text.getBytes(UTF_8));
    }

    public static String encryptToMD5(byte[] data) {
        return toHex(md5().digest(data));
    }

    /**
     * 文件内容的 MD5，读取失败时返回 null
     */
    public static String encryptToMD5(File file) {
        MessageDigest digest = md5();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int length;
            // The file is fed to the digest in 8 KB chunks, so large files are not loaded whole
            // into memory.
            while ((length = in.read(buffer)) != -1) {
                digest.update(buffer, 0, length);
            }
            return toHex(digest.digest());
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * 会话认证口令：MD5(用户名 + MD5(密码) + 服务端随机串)
     *
     * @param randomNumber 服务端下发的随机串
     * @param userName     用户名
     * @param password     明文密码
     */
    public static String encryptPwd(String randomNumber, String userName, String password) {
        // For user "u", password "p" and random string "r", the hashed text is "u" + hex MD5 of
        // "p" + "r".
        return encryptToMD5(userName + encryptToMD5(password) + randomNumber);
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // High nibble first, then low; the & 0x0F drops sign extension, so byte -1 gives "ff".
            sb.append(Character.forDigit((b >> 4) & 0x0F, 16)).append(Character.forDigit(b & 0x0F, 16));
        }
        return sb.toString();
    }
}
