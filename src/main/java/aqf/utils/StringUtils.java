package aqf.utils;

/**
 * 字符串处理
 */
public class StringUtils {

    /**判断字符串是否为空*/
    public static boolean isEmptyAsString(String rawStr){
        return !isNotEmptyAsString(rawStr);
    }

    /**判断字符串是否不为空*/
    public static boolean isNotEmptyAsString(String rawStr){
        // Null, "null" in any case and blank text count as empty. With "(?s)" the "." also matches
        // line breaks, so text with an inner line break counts as not empty.
        String str=(rawStr==null?"":(rawStr.equalsIgnoreCase("null")?"":rawStr.trim()));
        return str.matches("(?s).{1,}");
    }

    /**以:为分隔符拆分字符串*/
    public static String[] getStingsBySemicolon(String s){
        // Empty input gives an array of three nulls, not a zero-length array.
        return isEmptyAsString(s)? new String[3] :(s.split(":"));
    }

}
