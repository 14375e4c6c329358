/*
 * Wraps one network request. Subclasses fill the RequestBean through the setters, request() sends
 * it through NetWorkService, and mListener turns the JSON reply or exception into a success or
 * failure Bundle. Replies with a zero error number go to the subclass parser
 * getJsonDataWithoutError, which reports back through getDataSuccess or getErrorData. All outcomes
 * go through transferAction, which posts a message to ActionHandler so the IRequestAction runs on
 * the handler's thread. When a cache key is set, successful replies are saved, and a failure first
 * replays the saved JSON through the same parser before the failure is delivered.
 */
package com.caldalor.gcs.info.requests;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.thinkive.framework.CoreApplication;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.RequestBean;
import com.android.jalvirex.framework.network.ResponseListener;
import com.caldalor.gcs.info.interfaces.IRequestAction;
import com.caldalor.gcs.info.tools.InfoTools;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {

    /**
     * The reply may use either camel-case errorNo/errorInfo or snake-case error_no/error_info; a
     * failure bundle is filled in the same style the reply used, so onFailed readers may need to
     * check both pairs.
     */
    public static final String ERRORNO = "errorNo";
    public static final String ERRORINFO = "errorInfo";

    public static final String ERROR_INFO = "error_info";
    public static final String ERROR_NO = "error_no";

    /**
     * Set true in a failure bundle when cached data was found and already sent through onSuccess
     * before this failure.
     */
    public static final String BUNDLE_KEY_IS_CACHE_SUCCESS = "isCacheSuccess";

    /**
     * Used as Message.what values; ActionHandler maps 11 to onSuccess and 22 to onFailed.
     */
    public static final int REQUEST_SUCCESS = 11;
    public static final int REQUEST_FAILED = 22;
    /**
     * Taken from the application singleton when the class loads, and shared by all requests for
     * cache access and as the context handed to callbacks.
     */
    static Context mContext = CoreApplication.getInstance();
    /**
     * Marker added to JSON read back from the cache, so the parsing path can tell replayed data
     * from a fresh reply.
     */
    public static final String JSON_KEY_IS_CACHE = "JonsisCache";
    /**
     * Built with Handler's no-argument constructor, so it binds to the Looper of the thread that
     * creates the request; that thread must have a Looper, and callbacks run on it.
     */
    private ActionHandler          mActionHandler = new ActionHandler(this);
    private ResponseListener<JSONObject> mListener      = new ResponseListener<JSONObject>() {
        @Override
        public void onResponse(JSONObject jsonObject) {
            Bundle bundle = new Bundle();
            // A present error_no takes priority over errorNo; a code of 0, or a non-numeric value
            // that optInt turns into 0, counts as success.
            if (jsonObject.has(ERROR_NO)) {
                int errorCode = jsonObject.optInt(ERROR_NO);

                if (errorCode == 0) {
                    getJsonDataWithoutError(jsonObject);
                } else {
                    String errorInfo = "";
                    if (jsonObject.has(ERROR_INFO)) {
                        errorInfo = jsonObject.optString(ERROR_INFO);
                    }
                    bundle.putString(ERROR_INFO, errorInfo);
                    bundle.putString(ERROR_NO, String.valueOf(errorCode));
                    transferAction(REQUEST_FAILED, bundle);
                }
            } else if (jsonObject.has(ERRORNO)) {
                int errorCode = jsonObject.optInt(ERRORNO);
                if (errorCode == 0) {
                    getJsonDataWithoutError(jsonObject);
                } else {
                    String errorInfo = "";
                    if (jsonObject.has(ERRORINFO)) {
                        errorInfo = jsonObject.optString(ERRORINFO);
                    }
                    bundle.putString(ERRORINFO, errorInfo);
                    bundle.putString(ERRORNO, String.valueOf(errorCode));
                    transferAction(REQUEST_FAILED, bundle);
                }
            } else {
                // A reply with neither error key is treated as malformed and reported with code
                // -120 and a fixed message.
                String errorCode = String.valueOf(-120);
                bundle.putString(ERROR_INFO, "服务器返回数据有误！");
                bundle.putString(ERROR_NO, errorCode);
                transferAction(REQUEST_FAILED, bundle);
            }
        }

        @Override
        public void onError(Exception e) {
            Bundle bundle = new Bundle();
            // Exception types map to fixed codes: -111 for a socket timeout, -112 for a connect
            // timeout, -113 for an encoding failure, and -119 for everything else.
            if (e instanceof SocketTimeoutException) {
                bundle.putString(ERROR_NO, "-111");
                bundle.putString(ERROR_INFO, "服务器响应超时!!");
            } else if (e instanceof ConnectTimeoutException) {
                bundle.putString(ERROR_NO, "-112");
                bundle.putString(ERROR_INFO, "服务器请求超时!");
            } else if (e instanceof UnsupportedEncodingException) {
                bundle.putString(ERROR_NO, "-113");
                bundle.putString(ERROR_INFO, "服务器认证身份失败!");
            } else {
                bundle.putString(ERROR_NO, "-119");
                bundle.putString(ERROR_INFO, "请检查您的网络!");
            }
            // Transport errors also pass through transferAction, so they too can fall back to
            // cached data.
            transferAction(REQUEST_FAILED, bundle);
        }
    };

    //用于缓存的key
    public String mCacheKey;

    /**
     * Public and filled by the setters below; it must be complete before request() is called.
     */
    public RequestBean mRequestBean = new RequestBean();

    /**
     * The action must be non-null, since ActionHandler calls it without a check.
     */
    public BaseRequest(IRequestAction requestAction) {
        mActionHandler.setAction(requestAction);
    }

    public BaseRequest(IRequestAction requestAction, String cacheKey) {
        this(requestAction);
        this.mCacheKey = cacheKey;
    }

    /**
     * Logs the target, then hands the bean and mListener to the NetWorkService singleton; the
     * reply arrives later in mListener.
     */
    public void request() {

        InfoTools.printLogForRequestUrl(mRequestBean);
        NetWorkService.getInstance().request(mRequestBean, mListener);

    }

    /**
     * 解析服务器返回数据逻辑
     *
     * @param jsonObject json串对象
     */
    abstract void getJsonDataWithoutError(JSONObject jsonObject);

    /**
     * 成功返回数据（缓存和网络数据同时解析）
     *
     * @param bundle
     * @param jsonObject 连接服务器返回的json串
     */
    void getDataSuccess(Bundle bundle, JSONObject jsonObject) {
        // The success message is queued before the cache write; JSON carrying the cache marker is
        // not written back, so replayed data never replaces the stored copy.
        transferAction(REQUEST_SUCCESS, bundle);
        boolean isCache = false;
        try {
            //当前返回如果是缓存数据则不再做保存
            if (jsonObject.has(JSON_KEY_IS_CACHE) && jsonObject.getBoolean(JSON_KEY_IS_CACHE)) {
                isCache = true;
            }
            if (!isCache) {
                InfoTools.putDataByMsg(mContext, mCacheKey, jsonObject.toString());
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * A static nested class, so it holds no implicit reference to the request.
     */
    static class ActionHandler extends Handler {

        private IRequestAction mAction;

        WeakReference<BaseRequest> mBaseRequestWeakReference;

        public ActionHandler(BaseRequest baseRequestWeakReference) {
            mBaseRequestWeakReference = new WeakReference<BaseRequest>(baseRequestWeakReference);
        }

        @Override
        public void handleMessage(Message msg) {

            // Only what decides the callback; other values fall through to the default handling.
            switch (msg.what) {
                case REQUEST_SUCCESS: {
                    mAction.onSuccess(mContext, msg.getData());
                    break;
                }
                case REQUEST_FAILED: {
                    mAction.onFailed(mContext, msg.getData());
                    break;
                }
            }

            super.handleMessage(msg);
        }

        public void setAction(IRequestAction action) {
            mAction = action;
        }
    }

    void transferAction(int what, Bundle bundle) {
        Message msg = mActionHandler.obtainMessage();

        // Example: with cache key Request2000021 and a failed reply, getCacheData replays the
        // stored JSON through the subclass parser, which queues a success with the cached lists.
        // This failure message is queued after it and flagged isCacheSuccess, so the action sees
        // onSuccess followed by onFailed.
        if (!TextUtils.isEmpty(mCacheKey) && what == REQUEST_FAILED && getCacheData(InfoTools.getDataByMsg(mContext, mCacheKey))) {
            msg.arg1 = REQUEST_SUCCESS; // 缓存成功
            bundle.putBoolean(BUNDLE_KEY_IS_CACHE_SUCCESS, true);

        }
        // what stays REQUEST_FAILED even after a cache hit, so onFailed still runs.
        msg.setData(bundle);
        msg.what = what;
        msg.sendToTarget();
    }

    /**
     * Returns true whenever the stored string is non-empty and parses as JSON, even if the
     * subclass then rejects its content; an empty or missing entry returns false.
     */
    public boolean getCacheData(String cacheJsonDataStr) {
        boolean isSuccess = false;
        try {
            if (!TextUtils.isEmpty(cacheJsonDataStr)) {

                JSONObject jsonObject = null;

                jsonObject = new JSONObject(cacheJsonDataStr);


                // Marks the JSON so getDataSuccess skips re-saving it and getErrorData stays
                // silent.
                jsonObject.put(JSON_KEY_IS_CACHE, true);
                getJsonDataWithoutError(jsonObject);
                isSuccess = true;
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 系统异常处理
     *
     * @param jsonObject
     */
    void getErrorData(JSONObject jsonObject) {
        try {
            boolean isCache = false;
            // Errors in cached data are not reported, because re-entering transferAction from a
            // cache replay would replay the cache again and loop.
            if (jsonObject.has(JSON_KEY_IS_CACHE) && jsonObject.getBoolean(JSON_KEY_IS_CACHE)) {
                isCache = true;
            }
            Bundle bundle;
            if (!isCache) {
                bundle = new Bundle();
                bundle.putString(ERROR_INFO, "解析服务器数据出错！");
                transferAction(REQUEST_FAILED, bundle);
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * 系统异常处理
     *
     * @param jsonObject
     * @param error_info 提示信息
     */
    void getErrorData(JSONObject jsonObject, String error_info) {
        try {
            // Same cache check as above, with the caller's message instead of the fixed one.
            boolean isCache = false;
            if (jsonObject.has(JSON_KEY_IS_CACHE) && jsonObject.getBoolean(JSON_KEY_IS_CACHE)) {
                isCache = true;
            }
            Bundle bundle;
            if (!isCache) {
                bundle = new Bundle();
                bundle.putString(ERROR_INFO, error_info);
                transferAction(REQUEST_FAILED, bundle);
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * These setters only forward to mRequestBean and must run before request().
     */
    public void setParamHashMap(HashMap<String, String> paramHashMap) {
        mRequestBean.setParam(paramHashMap);
    }

    public void setUrlName(String urlName) {
        mRequestBean.setUrlName(urlName);
    }

    public void setRequestType(ProtocolType requestType) {
        mRequestBean.setProtocolType(requestType);
    }

    public void setRequestHead(HashMap<String, String> requestHead) {
        mRequestBean.setHeader(requestHead);
    }


}
