package aqf.utils;

import aqf.bean.OptionalBean;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * MD5 digest of a watchlist, used to tell whether two lists (the local one and the server's, or
 * the list before and after an edit) hold the same stocks in the same order.
 */
public class MD5Util {

    /**
     * Digests "market:code;" of each entry in list order.
     *
     * @return 32 lower-case hex digits; "" for a null list
     */
    public static String genMD5(List<OptionalBean> list) {
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (OptionalBean bean : list) {
            sb.append(bean.getMarket()).append(':').append(bean.getCode()).append(';');
        }
        return md5Hex(sb.toString());
    }

    /**
     * @return the MD5 of the UTF-8 bytes of text as 32 lower-case hex digits
     */
    public static String md5Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
