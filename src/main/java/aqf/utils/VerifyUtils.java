package aqf.utils;

/**
 * Argument checks used before database and service calls.
 */
public class VerifyUtils {

    /**
     * @return true for null or a string of length 0
     */
    public static boolean isEmptyStr(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * @return true when obj is null
     */
    public static boolean isNull(Object obj) {
        return obj == null;
    }
}
