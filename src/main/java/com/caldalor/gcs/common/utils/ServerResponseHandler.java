package com.caldalor.gcs.common.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.thinkive.framework.utils.GsonUtils;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理服务器返回数据的帮助类。
 */
public final class ServerResponseHandler {
    /**
     * 返回的对应的错误码码值。
     */
    public static final String KEY_ERROR_NO = "error_no";
    /**
     * 返回的对应的错误信息。
     */
    public static final String KEY_ERROR_INFO = "error_info";
    /**
     * 错误码。
     * <ul>
     * <li>0: 成功，不抛出异常。</li>
     * </ul>
     */
    public static final int ERROR_NO_SUCCESS = 0;
    /**
     * 错误码。
     * <ul>
     * <li>1: 服务器返回的信息解析失败，特征有：<p>缺少error_no或error_info字段；</p>
     * <p>缺少 {@link #KEY_DS_NAME} 对应规定的值，或者包括该值的修改结构；</p>
     * <p>数据结构Json化之后，未能转化成目标数据类型；</p>
     * </li>
     * </ul>
     */
    public static final int ERROR_NO_PARSE_FAILED = 1;

    /**
     * \"dsName\"对应的key。
     * <p>其值为{@code dsName}，对应一个由数据名称组成的数组。</p>
     */
    private static final String KEY_DS_NAME = "dsName";

    private ServerResponseHandler() {

    }

    /**
     * 解析给定的Json对象，根据其中{@code error_no}字段判断是否有错误，当错误码非0时，<br/>
     * 根据不同错误码，抛出{@link ErrorException} 异常。
     *
     * @param serverResponseJson 包含错误码、以及数据的Json对象。
     * @throws ErrorException 有错误时抛出此异常，错误码请参考本类ERROR_NO_开头的常量。
     */
    public static void handle(@Nullable JSONObject serverResponseJson) throws ErrorException {
        ErrorException errorException = getErrorException(serverResponseJson);
        if (errorException != null) {
            throw errorException;
        }
    }

    /**
     * 若{@code serverResponseJson} 中包含有效的错误码信息，即判断指定的字段及其字段的值有效，
     * 才能调用此方法，否则，此方法将会抛出{@link ErrorException} 类型的异常。
     * <p>主要应用场景是：在一组服务器返回的数据中（{@code ["SD_PRODUCT","SD_XYK_DETAIL"]}）,
     * 需要区分对应的数据属于哪一个具体的数据，然后获取其中的一部分，那么需要同时验证是否成功，<br/>
     * （即验证error_no等字段的值），以及数据（JSONObject）是否正确。</p>
     * <p>调用此方法可以保证，要么返回有效的数据，要么抛出 {@link ErrorException} 类型的错误。</p>
     * <p>如果服务器返回对应的错误码及错误信息，那么也可以使用此方法确保服务器返回的数据结构
     * 大体上是符合接口规范的。</p>
     *
     * @param serverResponseJson 服务器返回的数据（Json对象）。
     * @param targetItemIndex    在dsName中tag的索引。
     * @param targetItemTypeToken 需要预期解析成的目标类型。
     * @param <T>                通常该类型是一个Map<String, String>，而且该Map可能又包含Map，<br/>
     *                           或者List，key是每一个字段，value是对应字段的值。
     * @return 目标数据字段解析成特定的类型，比如 List<Map<String,String>> 或者
     * Map<String,String> ，返回指定的类型。
     * @throws ErrorException 错误码包括：<dl>
     *                        <ul>
     *                        <li>{@link #ERROR_NO_SUCCESS} ：表明请求数据成功，此种情况下不会抛出该异常</li>
     *                        <li>{@link #ERROR_NO_PARSE_FAILED} ：表明服务器返回数据的结构解析失败，
     *                        （可能是服务器修改接口内容造成的）</li>
     *                        <li>服务器返回的其他错误码</li>
     *                        </ul>
     *                        <dl>
     */
    @NonNull
    public static <T> T handle(@Nullable JSONObject serverResponseJson,
                               int targetItemIndex,
                               @NonNull Type targetItemTypeToken) throws ErrorException {
        // Stays null only on the return paths. Every other path assigns it before the final throw.
        ErrorException errorException;
        // 错误码为成功时继续解析dsName中的值，否则抛出对应的异常。
        if ((errorException = getErrorException(serverResponseJson)) == null) {
            try {
                // A response without a dsName array is a parse failure.
                JSONArray dsNames = serverResponseJson.getJSONArray(KEY_DS_NAME);
                String tempItemJsonStr;
                // targetItemIndex非法时，使用一个可以转成List或者Map的字符串作为空数据
                String emptyDataJson = "[]";
                // An index out of range parses "[]" instead of failing. This includes any index
                // when dsName is empty.
                if (targetItemIndex < 0 || targetItemIndex >= dsNames.length()) {
                    tempItemJsonStr = emptyDataJson;
                } else {
                    String dsName = dsNames.getString(targetItemIndex);
                    // A name listed in dsName but absent as a key throws JSONException and becomes
                    // a parse failure.
                    tempItemJsonStr = serverResponseJson.getString(dsName);
                }
                T targetItem = GsonUtils.fromJson(tempItemJsonStr, targetItemTypeToken);
                // A null result is a parse failure in this overload. The by-name overload falls
                // back to "[]" instead.
                if (targetItem == null) {
                    errorException = createParseFailedErrorException();
                } else {
                    return targetItem;
                }
            } catch (JSONException | JsonParseException e) {
                // 数据结构不符合规范或无法转换成目标类型时，视为解析失败
                errorException = createParseFailedErrorException();
            }
        }

        // 保证执行到这里时一定有异常
        throw errorException;
    }

    /**
     * 若{@code serverResponseJson} 中包含有效的错误码信息，即判断指定的字段及其字段的值
     * 有效时，能调用此方法，否则，此方法将会抛出{@link ErrorException} 类型的异常。
     * <p>如果服务器返回对应的错误码及错误信息，那么也可以使用此方法确保服务器返回的数据结构
     * 大体上是符合接口规范的。</p>
     * <p>此为{@link #handle(JSONObject, int, Type)}的额外方法，按dsName而不是索引获取数据。</p>
     *
     * @param serverResponseJson 服务器返回的数据（Json对象）。
     * @param targetDsName       目标数据在serverResponseJson中对应的dsName。<br/>
     *                           未匹配到该dsName，或者对应的数据解析为null时，按空数组"[]"解析。
     * @param targetItemTypeToken 需要预期解析成的目标类型。
     * @param <T>                通常该类型是一个Map<String, String>，而且该Map可能又包含Map，<br/>
     *                           或者List，key是每一个字段，value是对应字段的值。
     * @return 服务器返回的、且与指定的{@code targetDsName}匹配的内容块，按{@code targetItemTypeToken}指定的类型返回。
     * @throws ErrorException 错误码包括：<dl>
     *                        <ul>
     *                        <li>{@link #ERROR_NO_SUCCESS} ：表明请求数据成功，此种情况下不会抛出该异常</li>
     *                        <li>{@link #ERROR_NO_PARSE_FAILED}
     *                        ：表明服务器返回数据的结构解析失败，
     *                        （可能是服务器修改接口内容造成的）</li>
     *                        <li>服务器返回的其他错误码</li>
     *                        </ul>
     *                        <dl>
     */
    @NonNull
    public static <T> T handle(@Nullable JSONObject serverResponseJson,
                               @NonNull String targetDsName,
                               @NonNull Type targetItemTypeToken) throws ErrorException {
        ErrorException errorException;
        // 错误码为成功时继续解析dsName中的值，否则抛出对应的异常。
        if ((errorException = getErrorException(serverResponseJson)) == null) {
            try {
                JSONArray dsNames = serverResponseJson.getJSONArray(KEY_DS_NAME);
                T targetItem = null;
                String dsName;
                // Only the first matching name is used. Later duplicates are ignored.
                for (int idx = 0; idx < dsNames.length(); idx++) {
                    dsName = dsNames.getString(idx);
                    if (targetDsName.equals(dsName)) {
                        // getString throws when the name is listed but its key is missing.
                        targetItem = GsonUtils.fromJson(serverResponseJson.getString(dsName),
                                targetItemTypeToken);
                        break;
                    }
                }
                // Covers both a name that is not listed and a listed value that parses to null.
                if (targetItem == null) {
                    targetItem = GsonUtils.fromJson("[]", targetItemTypeToken);
                }
                return targetItem;
            } catch (JSONException | JsonParseException e) {
                // 数据结构不符合规范或无法转换成目标类型时，视为解析失败
                errorException = createParseFailedErrorException();
            }
        }

        // 保证执行到这里时一定有异常
        throw errorException;
    }

    /**
     * 若{@code serverResponseJson} 中包含有效的错误码信息，即判断指定的字段及其字段的值有效，
     * 才能调用此方法，否则，此方法将会抛出{@link ErrorException} 类型的异常。
     * <p>主要应用场景是：没有上述方法中那么复杂的需求，只要获得服务器提供的一组数据，完成基本
     * 的错误码、解析数据完整性等验证后，得到{@link #KEY_DS_NAME}中第一个名称对应的数据</p>
     * <p>调用此方法可以保证，要么返回有效的数据，要么抛出 {@link ErrorException} 类型的错误。</p>
     * <p>如果服务器返回对应的错误码及错误信息，那么也可以使用此方法确保服务器返回的数据结构
     * 大体上是符合接口规范的。</p>
     *
     * @param serverResponseJson 服务器返回的数据（Json对象）。
     * @param targetItemTypeToken 需要预期解析成的目标类型。
     * @param <T>                通常该类型是一个Map<String, String>，而且该Map可能又包含Map，<br/>
     *                           或者List，key是每一个字段，value是对应字段的值。
     * @return 服务器返回的数据，按{@code targetItemTypeToken}指定的类型返回。
     * @throws ErrorException 错误码包括：<dl>
     *                        <ul>
     *                        <li>{@link #ERROR_NO_SUCCESS} ：表明请求数据成功，此种情况下不会抛出该异常</li>
     *                        <li>{@link #ERROR_NO_PARSE_FAILED} ：表明服务器返回数据的结构解析失败，
     *                        （可能是服务器修改接口内容造成的）</li>
     *                        <li>服务器返回的其他错误码</li>
     *                        </ul>
     *                        <dl>
     */
    @NonNull
    public static <T> T handle(@Nullable JSONObject serverResponseJson,
                               @NonNull Type targetItemTypeToken) throws ErrorException {
        // Uses index 0, so an empty dsName array parses "[]".
        return handle(serverResponseJson, 0, targetItemTypeToken);
    }

    /**
     * 从给定的JSONObject中获取{@code error_no}、{@code error_info}对应的字段值
     * 返回。
     * <p>解析出现异常时，会返回错误码{@link #ERROR_NO_PARSE_FAILED}及解析失败信息。</p>
     *
     * @param serverResponseJson a JSONObject that includes error_no and error_info
     *                           and other data.
     * @return null if no Exception is returned, otherwise return the corresponding
     * Exception object.
     */
    @Nullable
    private static ErrorException getErrorException(@Nullable JSONObject serverResponseJson) {
        ErrorException errorException;
        try {
            // getInt also accepts numeric strings, so "0" counts as success.
            int errorNo = serverResponseJson.getInt(KEY_ERROR_NO);
            if (errorNo == ERROR_NO_SUCCESS) {
                errorException = null;
            } else {
                // A non-zero code without error_info becomes a parse failure, and the server's own
                // code is lost.
                String errorInfo = serverResponseJson.getString(KEY_ERROR_INFO);
                errorException = new ErrorException(errorNo, errorInfo);
            }
        } catch (JSONException | JsonParseException | NullPointerException e) {
            // 缺少关键字段，或者serverResponseJson为null时，视为解析失败
            errorException = createParseFailedErrorException();
        }
        return errorException;
    }

    /**
     * 创建一个解析失败的错误信息。
     *
     * @return 解析失败的{@link ErrorException}对象。
     */
    @NonNull
    private static ErrorException createParseFailedErrorException() {
        // The server's code 1 and a local parse failure produce the same error number.
        return new ErrorException(ERROR_NO_PARSE_FAILED, "服务器返回的信息解析失败");
    }

    /**
     * No message is passed to Exception, so getMessage() returns null. Read getErrorInfo()
     * instead.
     */
    public static final class ErrorException extends Exception {
        private int errorNo;
        @NonNull
        private String errorInfo;

        private ErrorException(int errorNo, @NonNull String errorInfo) {
            this.errorNo = errorNo;
            this.errorInfo = errorInfo;
        }

        public int getErrorNo() {
            return errorNo;
        }

        @NonNull
        public String getErrorInfo() {
            return errorInfo;
        }
    }
}
