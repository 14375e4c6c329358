/*
 * Fills in one RequestHandler through chained calls and hands it over from setResponseAction.
 * builer() must come first, because it creates the handler and every setter writes straight into
 * that handler's package-level fields; a setter called before it throws NullPointerException.
 * Calling builer() again keeps the same handler, so later settings replace earlier ones.
 */
package aqf.requests.newrequest;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.CacheType;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class RequestHandlerBuilder {

    private RequestHandler requestHandler;

    /**
     * Creates the handler only once; repeated calls return the same builder and handler.
     */
    RequestHandlerBuilder builer() {
        if (requestHandler == null) {
            requestHandler = new RequestHandler();
        }
        return this;
    }

    /**
     * @param type HTTP  or  SOCKET
     * @return
     */
    RequestHandlerBuilder setRequestType(int type) {
        requestHandler.requestType = type;
        return this;
    }

    /**
     * 是否缓存数据
     *
     * @param isHave
     * @return
     */
    RequestHandlerBuilder isHaveCache(boolean isHave) {
        requestHandler.isHaveCache = isHave;
        return this;
    }

    //设置有没有请求头
    RequestHandlerBuilder setIsNeedHead(boolean isNeedHead) {
        requestHandler.isNeedHead = isNeedHead;
        return this;
    }

    /**
     * 采用的缓存方式
     *
     * @param cacheType
     * @return
     */
    RequestHandlerBuilder setCacheType(CacheType cacheType) {
        requestHandler.cacheType = cacheType;
        return this;
    }

    /**
     * 参数
     *
     * @param param
     * @return
     */
    RequestHandlerBuilder setParameter(Parameter param) {
        requestHandler.param = param;
        return this;
    }

    /**
     * Sets the map and class that BeanUtils uses for the list and single-object parsing modes
     * together with the mode.
     */
    RequestHandlerBuilder setSerialization(Map map, Class mClass, int aType) {
        requestHandler.mMap = map;
        requestHandler.mClass = mClass;
        requestHandler.analysisType = aType;
        return this;
    }

    /**
     * 设置序列化的类型 , 字符 ,单体 ,列表
     *
     * @param aType
     * @return
     */
    RequestHandlerBuilder setSerialization(int aType) {
        requestHandler.analysisType = aType;
        return this;
    }

    /**
     * 序列化 求数据 类型已经class
     *
     * @param mClass
     * @return
     */
    RequestHandlerBuilder setSerialization(Class mClass, int aType) {
        requestHandler.analysisType = aType;
        requestHandler.mClass = mClass;
        return this;
    }

    /**
     * 使用GSON 进行数据解析
     *
     * @return
     */
    RequestHandlerBuilder setSerialization(TypeToken typeToken, int aType) {
        // The token must be non-null when aType is ANALYSIS_GSON, or parsing the reply throws.
        requestHandler.analysisType = aType;
        requestHandler.typeToken = typeToken;
        return this;
    }

    /**
     * 使用GSON 进行数据解析
     *
     * @return
     */
    RequestHandlerBuilder setSerialization(TypeToken typeToken, TypeAdapter tAdapter, int aType) {
        // A non-null adapter is used in place of plain Gson parsing for the token's type.
        requestHandler.analysisType = aType;
        requestHandler.typeToken = typeToken;
        requestHandler.typeAdapter = tAdapter;
        return this;
    }

    RequestHandlerBuilder setShouldSign(boolean should) {
        requestHandler.shouldSign = should;
        return this;
    }

    RequestHandlerBuilder setShouldEncrypt(boolean should) {
        requestHandler.shouldEncrypt = should;
        return this;
    }

    /**
     * 设置反馈的回调
     *
     * @param mAction
     * @return
     */
    RequestHandler setResponseAction(ResponseAction mAction) {
        // Ends the chain by returning the handler, not the builder; mAction receives the success,
        // no-data and error responses.
        requestHandler.mAction = mAction;
        return requestHandler;
    }
}
