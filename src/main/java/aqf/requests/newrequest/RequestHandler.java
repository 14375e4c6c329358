/*
 * Builds one network request from a Parameter and turns its JSON reply into a Bundle for the
 * caller. The Parameter's "urlName" picks socket or HTTP transport in getJsonData, which then
 * applies signing, encryption, pass-through headers, caching and an optional fixed header before
 * handing the bean to the base class's doResponse. The reply comes back to doDataAnalysis, which
 * fills the Bundle under BUNDLE_KEY according to analysisType, or routes missing or unparsable
 * data to RequestUtil.doNoDataRespose. Network failures go to doErrorResponse. All fields are
 * filled by RequestHandlerBuilder before handler() starts the request.
 */
package aqf.requests.newrequest;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import aqf.utils.BeanUtils;
import aqf.utils.GsonHelper;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.RequestUtil;
import aqf.utils.VerifyUtils;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.CacheType;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.RequestBean;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestHandler extends RequestBase {

    static final int SOCKET_REQUEST = 1;//socket 请求
    static final int HTTP_REQUEST = 1;//原生的HTTP 请求

    /**
     * Values for analysisType that pick the branch in doDataAnalysis; any other value matches no
     * case, and an empty Bundle is still delivered.
     */
    static final int ANALYSIS_STRING = 1;//字符串解析
    static final int ANALYSIS_OBJECT = 2;//单体对象解析
    static final int ANALYSIS_LIST = 3;//列表解析
    static final int ANALYSIS_GSON = 4;//使用GSON解析

    public static final String PARAM_KAY = "param";
    public static final String BUNDLE_KEY = "RequestHandler";//返回信息的key

    /**
     * When true, getJsonData merges the fixed msgType, companyId and systemId entries into the
     * request header.
     */
    boolean isNeedHead = false;//请求头的设置
    int analysisType = ANALYSIS_STRING;//默认为字符串
    int requestType = SOCKET_REQUEST;//默认为socket 请求
    /**
     * Only applied to the request when isHaveCache is true.
     */
    CacheType cacheType = CacheType.DISK_HIT_UPDATE;//网络请求时 的默认缓存方式
    boolean isHaveCache = true;//默认请求带有缓存
    /**
     * mMap and mClass are handed to BeanUtils in the ANALYSIS_LIST and ANALYSIS_OBJECT branches.
     */
    Map<Object, Object> mMap = null;//反射时的 map
    Class mClass = null;//反射时的 MClass
    boolean isHaveLife = true;
    boolean shouldSign = false;//请求是否需要签名
    boolean shouldEncrypt = false;//请求是否需要加密

    /**
     * Required for ANALYSIS_GSON; a null token makes doDataAnalysis throw instead of reporting no
     * data.
     */
    TypeToken			typeToken 		= null ;//解析json 时使用gson 的token
    TypeAdapter				typeAdapter 	= null ;//data 数据返回时的适配器

    private static final Boolean DEBUG = false;

    /**
     * Shared by every request this handler builds; its entries are put again on each call with
     * isNeedHead set.
     */
    private HashMap<String  , String > mHaed = new HashMap<>();

	/**
     * 子类实现
     *
     * @param e
     * @param messageAction
     * @param responseAction
     */
    @Override
    public void doErrorResponse(Exception e, MessageAction messageAction, ResponseAction responseAction) {
        // If either callback is missing, the error is dropped without any notification.
        if (messageAction == null || responseAction == null) return;
        RequestUtil.doErrorResponse(messageAction, e, responseAction);//异常处理
    }

    /**
     * 解析数据
     *
     * @param messageAction
     * @param object
     */
    @Override
    public void doDataAnalysis(MessageAction messageAction, JSONObject object) {

        // Logs the function number, reading "funcNo" when "funcno" is absent.
        if (DEBUG) {
            Log.i("---", RequestHandler.class.getSimpleName() + (param.getString("funcno") == null ?
                    param.getString("funcNo") : param.getString("funcno")) + " -- @@@ -- " + object.toString());
        }

        Bundle bundleOk = new Bundle();
        switch (analysisType) {
            case ANALYSIS_STRING:
                bundleOk.putString(BUNDLE_KEY, object.toString());
                break;
            case ANALYSIS_LIST:
                JSONArray array2 = null;
                try {
                    // "dataList" wins when both keys exist; if neither key exists, or the value is
                    // not an array, array2 stays null and the no-data path runs.
                    if (object.has("dataList")) {//如果后台在 字段为 dataList 的话
                        array2 = object.optJSONArray("dataList");
                    } else if (object.has("results")) {//如果后台在 字段为 results 的话
                        array2 = object.optJSONArray("results");
                    }
                    if (array2 != null) {
                        ArrayList objectList = BeanUtils.createBeanList(mMap, mClass, array2);
                        bundleOk.putParcelableArrayList(BUNDLE_KEY, objectList);
                    } else {
                        RequestUtil.doNoDataRespose(messageAction, mAction);
                        return;
                    }
                } catch (Exception e) {
                    RequestUtil.doNoDataRespose(messageAction, mAction);
                    return;
                }

                break;
            case ANALYSIS_OBJECT:
                // Only the first row of "results" is mapped, and that row must itself be an array:
                // for results [[a,b],[c,d]] only [a,b] becomes the bean.
                JSONArray array = object.optJSONArray("results");
                if (array != null) {
                    Object bean = null;
                    try {
                        // getJSONArray(0) throws JSONException when "results" is empty or its
                        // first element is not an array, which leads to the no-data response.
                        bean = BeanUtils.createBean(mMap, mClass, array.getJSONArray(0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        RequestUtil.doNoDataRespose(messageAction, mAction);
                        return;
                    }
                    // The created bean must implement Parcelable, or this cast throws
                    // ClassCastException.
                    bundleOk.putParcelable(BUNDLE_KEY, (Parcelable) bean);
                } else {
                    RequestUtil.doNoDataRespose(messageAction, mAction);
                    return;
                }
                break;
            case ANALYSIS_GSON:

                long allStart = System.currentTimeMillis();

                if (typeToken == null) {
                    throw new NullPointerException(" typeToken 为 null 无法完成 json的解析 ");
                }

                Object bean = null;
                try {
                    // A configured adapter takes priority over plain Gson parsing of typeToken's
                    // type.
                    if (typeAdapter != null) {
                        bean = GsonHelper.getInstance().fromJsonObjectByAdapter(object, typeAdapter,
                                typeToken.getType());
                    } else {
                        bean = GsonHelper.getInstance().fromJsonObject(object,
                                typeToken.getType());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    RequestUtil.doNoDataRespose(messageAction, mAction);
                    return;
                }

                long allEnd = System.currentTimeMillis();
                if (DEBUG) {
                    Log.d("###", "RequestHandler  使用GSON进行反序列化 耗时 : " + (allEnd - allStart));
                }

                // As in the object branch, the parsed result must be Parcelable to be stored.
                bundleOk.putParcelable(BUNDLE_KEY, (Parcelable) bean);
                break;
        }

        // Reached only on success; every no-data path returns before this, so the caller gets
        // exactly one of the two responses.
        messageAction.transferAction(1, bundleOk, mAction);
    }

    /**
     * 请求类型判断和反馈
     *
     * @param param
     * @param messageAction
     */
    @Override
    public void getJsonData(Parameter param, MessageAction messageAction) {

        // A missing Parameter or urlName ends the call without sending anything or invoking any
        // callback.
        if (param == null) {
            return;
        }
        String urlName = param.getString("urlName");

        if (VerifyUtils.isEmptyStr(urlName)) {
            return;
        }

        // The three quotation socket names always use socket transport; HQ_INFO_URL uses socket
        // only when the config value ZX_INTERFACE_COMMUNICATION_PROTOCOL is "1"; every other name
        // uses HTTP.
        switch (urlName) {

            case "HQ_URL_SOCKET"://socket请求 股票行情信息 等
            {
                requestBean = new SocketRequestBean();
                requestBean.setProtocolType(ProtocolType.SOCKET);
            }
            break;
            case "HQ_BOND_FUTURES_SOCKET"://socket请求  债券
            {
                requestBean = new SocketRequestBean();
                requestBean.setProtocolType(ProtocolType.SOCKET);
            }
            break;
            case "HQ_HK_URL_SOCKET"://socket 请求 港股
            {
                requestBean = new SocketRequestBean();
                requestBean.setProtocolType(ProtocolType.SOCKET);
            }
            break;
            case "HQ_INFO_URL": //行情资讯的请求
            {
                if ("1".equals(QuotationConfigUtils
                        .getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
                    requestBean = new SocketRequestBean();
                    requestBean.setProtocolType(ProtocolType.SOCKET);
                } else {
                    requestBean = new RequestBean();
                    requestBean.setProtocolType(ProtocolType.HTTP);
                }
            }
            break;
            default://普通的HTTP请求
            {
                requestBean = new RequestBean();
                requestBean.setProtocolType(ProtocolType.HTTP);
            }
            break;
        }

        requestBean.setShouldSign(shouldSign);//请求是否需要签名
        requestBean.setShouldEncrypt(shouldEncrypt);//请求是否需要加密

        // The pass-through value is cast to HashMap<String, String>; a value of any other type
        // throws ClassCastException here.
        if (param.isExistKey(RequestBase.C_ACCESS_TYPE)) {//获取透传的参数信息
            HashMap<String, String> header = (HashMap<String, String>) param.getObject(RequestBase.C_ACCESS_TYPE);
            if (header != null) {//请求头的封装

                // putAll overwrites header entries that have the same keys as the pass-through
                // ones.
                if (requestBean.getHeader() != null) {//如果自己产生了头 那么就在自己的基础上进行添加
                    requestBean.getHeader().putAll(header);
                } else {
                    requestBean.setHeader(header);
                }
            }
        }

        if (isHaveCache) {//当前的接口是否需要数据进行缓存  默认情况下都是需要缓存的
            requestBean.setCacheType(cacheType);//默认都采用数据缓存策略
            requestBean.setShouldCache(true);//请求肯定会进行缓存
            // 86400000 ms = 24 h × 3600 s × 1000 ms, one day.
            requestBean.setCacheTimeout(86400000L);//缓存的时间默认都是 一天
        }

        // Runs after the pass-through headers are merged, so these fixed keys overwrite any same
        // keys from C_ACCESS_TYPE.
        if (isNeedHead) {
            mHaed.put("msgType", "2");
            mHaed.put("companyId", "DEMOCO");
            mHaed.put("systemId", "DEMOCO");
            if (requestBean.getHeader() != null) {
                requestBean.getHeader().putAll(mHaed);
            } else {
                requestBean.setHeader(mHaed);
            }
        }

        // Parameters and urlName are set last, just before sending.
        requestBean.setParam(param.getParams());//装填参数
        requestBean.setUrlName(urlName);//装填URL

        // doResponse throws NullPointerException when messageAction is null; it sends the request
        // with requestBean built above.
        doResponse(messageAction);
    }
}
