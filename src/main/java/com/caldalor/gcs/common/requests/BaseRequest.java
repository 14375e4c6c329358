/*
 * Base class for callback-style requests: it holds a RequestBean, sends it through NetWorkService,
 * reads the server error code in two key spellings and maps transport exceptions to negative
 * codes. Results reach an IRequestAction through ActionHandler messages or direct calls.
 * Subclasses parse successful JSON in getJsonDataWithoutError and report through getDataSuccess or
 * getErrorData. When mCacheKey is set, fresh successes are saved with JalvirexTools, and on
 * failure the saved copy is replayed through the subclass marked with JSON_KEY_IS_CACHE. With a
 * presenter set, responses are dropped while its view is detached.
 */
package com.caldalor.gcs.common.requests;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.thinkive.framework.CoreApplication;
import com.android.jalvirex.framework.network.CacheType;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.RequestBean;
import com.android.jalvirex.framework.network.ResponseListener;
import com.caldalor.gcs.common.listeners.IRequestAction;
import com.caldalor.gcs.common.persenter.abstractimplementations.OldBasePresenter;
import com.caldalor.gcs.common.tools.JalvirexTools;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.apache.http.HttpException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {

    /**
     * Used as Message.what; REQUEST_SUCCESS also appears in arg1 after a cache replay.
     */
    public static final int REQUEST_SUCCESS = 11;
    public static final int REQUEST_FAILED = 22;
    /**
     * Two key spellings for the same fields: snake_case is checked first in onResponse, and each
     * failure bundle uses the spelling found in the response.
     */
    public static final String ERRORINFO = "errorInfo";
    public static final String ERRORNO = "errorNo";
    public static final String ERROR_NO = "error_no";
    public static final String ERROR_INFO = "error_info";
    public static final String ERROR_NET = "error_net";
    public static final String BUNDLE_KEY_IS_CACHE_SUCCESS = "isCacheSuccess";
    /**
     * Added to replayed cache JSON by getCacheData; getDataSuccess and getErrorData read it to
     * tell a replay from a fresh response.
     */
    public static final String JSON_KEY_IS_CACHE = "JonsisCache";
    /**
     * Key for the saved response text; null or empty turns off both saving and replay.
     */
    public String mCacheKey;
    /**
     * Static application context shared by all requests and passed to every action callback.
     */
    static Context mContext = CoreApplication.getInstance();
    private IRequestAction mAction;
    private OldBasePresenter mPresenter;
    private ActionHandler mActionHandler;
    private ResponseListener<JSONObject> mListener = new ResponseListener<JSONObject>() {

        @Override
        public void onResponse(JSONObject data) {
            // Without a presenter every response is handled; with one, it is handled only while
            // the view is attached and is otherwise silently dropped.
            if (mPresenter == null || mPresenter.isViewAttached()) {
                String info = "";
                Bundle bundle = new Bundle();
                // Example: {"error_no":0} goes to the subclass parser, while
                // {"error_no":5,"error_info":"x"} posts a failure bundle with error_no "5" and
                // error_info "x"; optInt returns 0 for a non-numeric value, so that case is parsed
                // as success.
                if (data.has(ERROR_NO)) {
                    int error_no = data.optInt(ERROR_NO);
                    if (error_no == 0) {
                        getJsonDataWithoutError(data);
                    } else {
                        if (data.has(ERROR_INFO)) {
                            info = data.optString(ERROR_INFO);
                        }
                        bundle.putString(ERROR_INFO, info);
                        bundle.putString(ERROR_NO, String.valueOf(error_no));
                        transferAction(REQUEST_FAILED, bundle);
                    }
                } else if (data.has(ERRORNO)) {
                    int error_no = data.optInt(ERRORNO);
                    if (error_no == 0) {
                        getJsonDataWithoutError(data);
                    } else {
                        if (data.has(ERRORINFO)) {
                            info = data.optString(ERRORINFO);
                        }
                        bundle.putString(ERRORINFO, info);
                        bundle.putString(ERRORNO, String.valueOf(error_no));
                        transferAction(REQUEST_FAILED, bundle);
                    }
                } else {
                    // Neither error-code key is present, so the failure is reported with code -120
                    // under the snake_case keys.
                    bundle.putString(ERROR_INFO, "服务器返回数据有误！");
                    bundle.putString(ERROR_NO, String.valueOf("-120"));
                    transferAction(REQUEST_FAILED, bundle);
                }
            }
        }

        @Override
        public void onError(Exception e) {
            if (mPresenter == null || mPresenter.isViewAttached()) {
                Bundle bundle = new Bundle();
                // ERROR_NET marks a transport failure, as opposed to a server-reported error; the
                // codes -110 to -119 depend on the exception type.
                bundle.putBoolean(ERROR_NET, true);
                if (e instanceof HttpException) { 
                    bundle.putString(ERROR_NO, "-110");
                    bundle.putString(ERROR_INFO, "请检查您的网络或连接被拒绝!");
                } else if (e instanceof SocketTimeoutException) { 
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
                transferAction(REQUEST_FAILED, bundle);
            }
        }
    };
    private RequestBean mRequestBean = new RequestBean();

    public BaseRequest(IRequestAction action) {
        // mAction must be set before ActionHandler is built, because its constructor copies
        // mAction from this request.
        mAction = action;
        // A no-argument Handler binds to the calling thread's looper, so requests must be built on
        // a thread that has one, such as the main thread.
        mActionHandler = new ActionHandler(this);
    }

    public BaseRequest(OldBasePresenter presenter, IRequestAction action, String key) {
        this(presenter, action);
        mCacheKey = key;
    }

    public BaseRequest(OldBasePresenter presenter, IRequestAction action) {
        this(action);
        mPresenter = presenter;
    }

    public void request() {
        // The listener's callbacks do the routing; request itself only logs and sends the bean.
        JalvirexTools.printLogForRequestUrl(mRequestBean);
        NetWorkService.getInstance().request(mRequestBean, mListener);
        mRequestBean.setShouldCache(true);//使用磁盘缓存||内存缓存
        mRequestBean.setCacheType(CacheType.DISK_HIT_UPDATE);//先使用缓存，如果没有则使用网络数据并且更新缓存
        mRequestBean.setCacheTimeout(1000 * 60 * 10);//设置缓存超时时间,毫秒单位
    }

    /**
     * Receives a response whose error code is 0, or a replayed cache copy carrying
     * JSON_KEY_IS_CACHE; getDataSuccess and getErrorData are the helpers for reporting its
     * outcome.
     */
    abstract void getJsonDataWithoutError(JSONObject data);

    /**
     * Getting a non-boolean JSON_KEY_IS_CACHE throws JSONException, which is only logged, so
     * nothing is reported for that response.
     */
    void getDataSuccess(Bundle bundle, JSONObject data) {
        try {
            boolean isCache = false;
            if (data.has(JSON_KEY_IS_CACHE)) {
                isCache = data.getBoolean(JSON_KEY_IS_CACHE);
            }
            // A replay, or a request with no cache key, calls onSuccess directly on the current
            // thread; a fresh response with a key is saved first, then posted through the handler.
            if (isCache || TextUtils.isEmpty(mCacheKey)) {
                mAction.onSuccess(mContext, bundle);
            } else {
                JalvirexTools.putDataByMsg(mContext, mCacheKey, data.toString());
                transferAction(REQUEST_SUCCESS, bundle);
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * For a failure with a cache key, the saved copy is replayed synchronously, so its onSuccess
     * runs before this message is handled. handleMessage switches only on what, so the action
     * still gets onFailed, with isCacheSuccess true in the bundle.
     */
    void transferAction(int action_no, Bundle bundle) {
        Message msg = mActionHandler.obtainMessage();
        if (!TextUtils.isEmpty(mCacheKey) && action_no == REQUEST_FAILED) {
            if (getCacheData(JalvirexTools.getDataByMsg(mContext, mCacheKey))) {
                msg.arg1 = REQUEST_SUCCESS;
                bundle.putBoolean(BUNDLE_KEY_IS_CACHE_SUCCESS, true);
            }
        }
        msg.setData(bundle);
        msg.what = action_no;
        msg.sendToTarget();
    }

    /**
     * Returns false for empty text or invalid JSON; otherwise it flags the object as cached and
     * returns true even if the subclass then rejects it, since getErrorData ignores cached data.
     */
    public boolean getCacheData(String cacheJsonDataStr) {
        boolean result = false;
        if (!TextUtils.isEmpty(cacheJsonDataStr)) {
            try {
                JSONObject returnObj = new JSONObject(cacheJsonDataStr);
                returnObj.put(JSON_KEY_IS_CACHE, true);
                getJsonDataWithoutError(returnObj);
                result = true;
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reports only for fresh data; without the isCache check a bad cached copy would fail, call
     * transferAction, replay itself and loop.
     */
    void getErrorData(JSONObject data) {
        try {
            boolean isCache = false;
            if (data.has(JSON_KEY_IS_CACHE)) {
                isCache = data.getBoolean(JSON_KEY_IS_CACHE);
            }
            if (!isCache) {
                Bundle b = new Bundle();
                b.putString(ERROR_INFO, "解析服务器数据出错！");
                transferAction(REQUEST_FAILED, b);
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * Same as the overload above, but with a caller-supplied error message.
     */
    void getErrorData(JSONObject data, String error_info) {
        try {
            boolean isCache = false;
            if (data.has(JSON_KEY_IS_CACHE)) {
                isCache = data.getBoolean(JSON_KEY_IS_CACHE);
            }
            if (!isCache) {
                Bundle b = new Bundle();
                b.putString(ERROR_INFO, error_info);
                transferAction(REQUEST_FAILED, b);
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    public void setParamHashMap(HashMap<String, String> params) {
        mRequestBean.setParam(params);
    }

    public RequestBean getRequestBean() {
        return mRequestBean;
    }

    public String getUrlName() {
        return mRequestBean.getUrlName();
    }

    public void setUrlName(String urlName) {
        mRequestBean.setUrlName(urlName);
    }

    /**
     * Static, so it holds no implicit reference to the outer request; the weak reference is read
     * only in the constructor, and mAction is kept as a strong copy.
     */
    static class ActionHandler extends Handler {
        WeakReference<BaseRequest> mBaseRequestWeakReference;
        private IRequestAction mAction;

        public ActionHandler(BaseRequest baseRequestWeakReference) {
            mBaseRequestWeakReference = new WeakReference<>(baseRequestWeakReference);
            mAction = mBaseRequestWeakReference.get().mAction;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    // The bundle is whatever transferAction attached, including any cache-replay
                    // flag.
                    mAction.onSuccess(mContext, msg.getData());
                    break;
                case REQUEST_FAILED:
                    mAction.onFailed(mContext, msg.getData());
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
