package com.jalvirex.im.push.code.data.service.impl;

import android.text.TextUtils;

import com.jalvirex.im.push.code.callback.ModelCallback;
import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.data.HttpRequestEngine;
import com.jalvirex.im.push.code.data.model.TKConversationBean;
import com.jalvirex.im.push.code.data.model.TKLoginUser;
import com.jalvirex.im.push.code.data.model.TKMessageBean;
import com.jalvirex.im.push.code.data.model.TKTopicBean;
import com.jalvirex.im.push.code.data.service.HttpRequestService;
import com.jalvirex.im.push.code.exception.HttpBusException;
import com.jalvirex.im.push.code.utils.FormatUtils;
import com.jalvirex.push.TKCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * http请求
 */
public class OkHttpRequestService implements HttpRequestService {

    /**
     * Every request in this class goes to this one bus URL; the "funcNo" parameter alone selects
     * which server function runs.
     */
    private String mBusUrl;
    private HttpRequestEngine httpRequestEngine;

    /**
     * The engine is the shared singleton, so every instance sends through the same
     * HttpRequestEngine.
     */
    public OkHttpRequestService(String busUrl) {
        mBusUrl = busUrl;
        httpRequestEngine = HttpRequestEngine.getInstance();
    }

    /**
     * Logs in with credentials under function 1003630; only the first user in the returned list
     * reaches the callback.
     */
    @Override
    public void userLogin(final String username, String password, final String deviceToken, String deviceType, Map<String, String> extParams, final ValueCallback<TKLoginUser> callback) {
//        1003630
        Map<String,String> params = new TreeMap<>();
        // Parameters sit in a TreeMap, so they are ordered by key rather than by insertion.
        params.put("funcNo","1003630");
        params.put("username",username);
        params.put("password",password);
        params.put("device_type",deviceType);
        params.put("device_id",deviceToken);
        // Extra parameters are added last, so an entry with the same key, even "funcNo", replaces
        // the fixed value set above.
        if(extParams != null){
            params.putAll(extParams);
        }
        httpRequestEngine.requestJsonData(mBusUrl,params,new ModelCallback<List<TKLoginUser>>(){
            @Override
            public void onOk(List<TKLoginUser> model) {
                if(callback != null){
                    callback.onSuccess(model.get(0));
                }
            }

            @Override
            public void onError(Throwable error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Visitor login under function 1003631, built like userLogin without username or password;
     * again only the first list entry reaches the callback.
     */
    @Override
    public void visitorLogin(String deviceToken, String deviceType, Map<String, String> extParams, final ValueCallback<TKLoginUser> callback) {
//        1003631
        Map<String,String> params = new TreeMap<>();
        params.put("funcNo","1003631");
        params.put("device_type",deviceType);
        params.put("device_id",deviceToken);
        // As in userLogin, extra parameters override fixed keys of the same name.
        if(extParams != null){
            params.putAll(extParams);
        }
        httpRequestEngine.requestJsonData(mBusUrl,params,new ModelCallback<List<TKLoginUser>>(){
            @Override
            public void onOk(List<TKLoginUser> model) {
                if(callback != null){
                    callback.onSuccess(model.get(0));
                }
            }

            @Override
            public void onError(Throwable error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });

    }

    /**
     * Topic list for a user, function 1003633; the list is passed on as the engine delivers it.
     */
    @Override
    public void getTopicList(String userId, final ValueCallback<List<TKTopicBean>> callback) {
        checkUserId(userId);
//        1003633
        Map<String,String> params = new TreeMap<>();
        params.put("funcNo","1003633");
        params.put("user_id",userId);

        httpRequestEngine.requestJsonData(mBusUrl,params,new ModelCallback<List<TKTopicBean>>(){
            @Override
            public void onOk(List<TKTopicBean> model) {
                if(callback != null){
                    callback.onSuccess(model);
                }
            }

            @Override
            public void onError(Throwable error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });

    }

    /**
     * Rejects only null, and throws on the calling thread before any request is sent, so the
     * callback is never invoked; an empty string passes.
     */
    private void checkUserId(String userId) {
        if(userId == null){
            throw new IllegalArgumentException("userId not null!!");
        }
    }

    /**
     * Same as getTopicList but uses function 1003644 and sends no user_id.
     */
    @Override
    public void getTopicListWithoutLogin(final ValueCallback<List<TKTopicBean>> callback) {
//        1003644
        Map<String,String> params = new TreeMap<>();
        params.put("funcNo","1003644");

        httpRequestEngine.requestJsonData(mBusUrl,params,new ModelCallback<List<TKTopicBean>>(){
            @Override
            public void onOk(List<TKTopicBean> model) {
                if(callback != null){
                    callback.onSuccess(model);
                }
            }

            @Override
            public void onError(Throwable error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });

    }

    /**
     * Sets subscription state for the given topics, function 1003634; subsType and subsState are
     * sent as decimal strings without range checks.
     */
    @Override
    public void subscribeTopic(String userId, int subsType, int subsState, String[] topIds, final ValueCallback<Void> callback) {
        checkUserId(userId);
//        1003634
        Map<String, String> params = new TreeMap<>();
        params.put("funcNo", "1003634");
        params.put("user_id", userId);
        params.put("set_type", String.valueOf(subsType));
        params.put("state", String.valueOf(subsState));
        // Ids are joined with ";" and no trailing separator, e.g. {"7","12","30"} becomes
        // "7;12;30".
        String typeIdStr = "";
        if (topIds != null) {
            for (int i = 0; i < topIds.length; i++) {
                typeIdStr += topIds[i];
                if (i != topIds.length - 1) {
                    typeIdStr += ";";
                }
            }
            // A null or empty array, or one holding only empty ids, leaves msg_type_id out of the
            // request entirely.
            if (!TextUtils.isEmpty(typeIdStr)) {
                params.put("msg_type_id", typeIdStr);
            }
        }

        httpRequestEngine.requestJsonData(mBusUrl, params, new ModelCallback<Void>() {
            @Override
            public void onOk(Void model) {
                if (callback != null) {
                    callback.onSuccess(model);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Subscribed topics use function 750002.
     */
    @Override
    public void getSubscribedTopicList(String userId, final ValueCallback<List<TKTopicBean>> callback) {
        checkUserId(userId);
//        750002
        Map<String,String> params = new TreeMap<>();
        params.put("funcNo","750002");
        params.put("user_id",userId);

        httpRequestEngine.requestJsonData(mBusUrl,params,new ModelCallback<List<TKTopicBean>>(){
            @Override
            public void onOk(List<TKTopicBean> model) {
                if(callback != null){
                    callback.onSuccess(model);
                }
            }

            @Override
            public void onError(Throwable error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Conversation list, function 1003638; this response is parsed here from the raw string rather
     * than through a ModelCallback.
     */
    @Override
    public void getConversationList(String userId, final ValueCallback<List<TKConversationBean>> callback) {
        checkUserId(userId);

//        1003638
        Map<String,String> params = new TreeMap<>();
        params.put("funcNo","1003638");
        params.put("user_id",userId);

        httpRequestEngine.requestJsonData(mBusUrl,params,new ValueCallback<String>(){
            @Override
            public void onSuccess(String busResult) {
                try {
                    JSONObject jsonObject = new JSONObject(busResult);
                    String error_no = jsonObject.optString("error_no");
                    String error_info = jsonObject.optString("error_info");
                    String dsName = jsonObject.optString("dsName");
                    JSONArray results = null;
                    // When dsName contains "dataList" the rows come from that array; otherwise, or
                    // if that array is absent, "results" is used.
                    if(dsName != null && dsName.contains("dataList")){
                        results = jsonObject.optJSONArray("dataList");
                    }
                    if(results == null){
                        results = jsonObject.optJSONArray("results");
                    }

                    // error_no must be exactly the string "0"; a missing error_no reads as "" and
                    // is reported as a HttpBusException with an empty code.
                    if(!"0".equals(error_no)){
                        throw new HttpBusException(error_no,error_info);
                    }

                    // A missing or empty row array yields a null list, not an empty one.
                    if(results != null && results.length() >=1){
                        List<TKConversationBean> conversationBeans = new ArrayList<>();
                        for(int i=0;i<results.length();i++){
                            JSONObject jsonConv = results.optJSONObject(i);
                            // Entries that are not JSON objects are skipped without error.
                            if(jsonConv == null){
                                continue;
                            }
                            TKConversationBean conversationBean = new TKConversationBean();
                            conversationBean.setName(jsonConv.optString("name"));
                            conversationBean.setMsg_type_id(jsonConv.optString("msg_type_id"));
                            conversationBean.setUser_id(jsonConv.optString("user_id"));
                            conversationBean.setLast_msg_title(jsonConv.optString("last_msg_title"));
                            // optInt gives 0 when no_read_number is absent or not numeric.
                            conversationBean.setNo_read_number(jsonConv.optInt("no_read_number"));
                            conversationBean.setLast_msg_date(FormatUtils.formatConversationTime(jsonConv.optString("last_msg_date")));
                            conversationBean.setLast_read_date(FormatUtils.formatConversationTime(jsonConv.optString("last_read_date")));
                            conversationBean.setIcon(jsonConv.optString("icon"));
                            conversationBeans.add(conversationBean);
                        }
                        // onOk runs inside the try, so an exception thrown by the caller's
                        // onSuccess is caught below and also delivered to the caller's onError.
                        onOk(conversationBeans);
                    }else{
                        onOk(null);
                    }
                } catch (Exception e) {
                    onError(e);
                }
            }

            public void onOk(List<TKConversationBean> model) {
                if(callback != null){
                    callback.onSuccess(model);
                }
            }

            @Override
            public void onError(Throwable error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Updates the conversation time for one topic, function 1003639.
     */
    @Override
    public void updateConversationTime(String userId, String topId, final ValueCallback<String> callback) {
        checkUserId(userId);

//        1003639
        Map<String,String> params = new TreeMap<>();
        params.put("funcNo","1003639");
        params.put("user_id",userId);
        params.put("msg_type_id",topId);

        httpRequestEngine.requestJsonData(mBusUrl,params,new ModelCallback<String>(){
            @Override
            public void onOk(String model) {
                if(callback != null){
                    callback.onSuccess(model);
                }
            }

            @Override
            public void onError(Throwable error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });

    }

    /**
     * Paged messages, function 1003636; pageNo and pageSize are forwarded as strings with no range
     * check here.
     */
    @Override
    public void getMessageList(String userId, String topId, int pageNo, int pageSize, final ValueCallback<List<TKMessageBean>> valueCallback) {
        checkUserId(userId);

//        1003636
        Map<String,String> params = new TreeMap<>();
        params.put("funcNo","1003636");
        params.put("user_id",userId);
        params.put("msg_type_id",topId);
        params.put("page_no",String.valueOf(pageNo));
        params.put("page_size",String.valueOf(pageSize));

        httpRequestEngine.requestJsonData(mBusUrl,params,new ModelCallback<List<TKMessageBean>>(){
            @Override
            public void onOk(List<TKMessageBean> model) {
                if(valueCallback != null){
                    valueCallback.onSuccess(model);
                }
            }

            @Override
            public void onError(Throwable error) {
                if(valueCallback != null){
                    valueCallback.onError(error);
                }
            }
        });
    }

    /**
     * Uploads the device token, function 1003640, and reports through TKCallBack, which takes an
     * int code and text rather than a Throwable.
     */
    @Override
    public void uploadDeviceInfo(String userId, String clientId, final TKCallBack callBack) {
        checkUserId(userId);

        // 1003640
        Map<String, String> params = new TreeMap<>();
        params.put("funcNo", "1003640");
        params.put("user_id", userId);
        params.put("device_token", clientId);

        httpRequestEngine.requestJsonData(mBusUrl, params, new ValueCallback<String>() {
            @Override
            public void onSuccess(String busResult) {
                try {
                    JSONObject jsonObject = new JSONObject(busResult);
                    String error_no = jsonObject.optString("error_no");
                    String error_info = jsonObject.optString("error_info");
                    if (!"0".equals(error_no)) {
                        throw new HttpBusException(error_no, error_info);
                    }
                    // An exception thrown by this onSuccess is caught below and reported again
                    // through onError.
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                } catch (Exception e) {
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (callBack != null) {

                    int errorCode;
                    String errorInfo;
                    // Bus errors pass their error_no parsed as an int; any other failure maps to
                    // -1 with the exception's message, which may be null.
                    if(error instanceof HttpBusException){
                        errorCode = Integer.parseInt(((HttpBusException) error).getError_no());
                        errorInfo = ((HttpBusException) error).getError_info();

                    }else{
                        errorCode = -1;
                        errorInfo = error.getMessage();
                    }
                    callBack.onError(errorCode,errorInfo);
                }
            }
        });
    }

    /**
     * Total unread count, function 1003642.
     */
    @Override
    public void getAllUnreadNum(String userId, final ValueCallback<Integer> callBack) {
        checkUserId(userId);
//        1003642
        Map<String, String> params = new TreeMap<>();
        params.put("funcNo", "1003642");
        params.put("user_id", userId);

        httpRequestEngine.requestJsonData(mBusUrl, params, new ValueCallback<String>() {
            @Override
            public void onSuccess(String busResult) {
                try {
                    JSONObject jsonObject = new JSONObject(busResult);
                    String error_no = jsonObject.optString("error_no");
                    String error_info = jsonObject.optString("error_info");
                    if (!"0".equals(error_no)) {
                        throw new HttpBusException(error_no, error_info);
                    }

                    // The count defaults to 0 when results is missing or empty, or when the first
                    // row has no numeric "num"; only the first row is read.
                    int num = 0;
                    JSONArray results = jsonObject.optJSONArray("results");
                    if(results != null && results.length() > 0){
                        num = results.getJSONObject(0).optInt("num");
                    }
                    if (callBack != null) {
                        callBack.onSuccess(num);
                    }
                } catch (Exception e) {
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (callBack != null) {
                    callBack.onError(error);
                }
            }
        });
    }

    /**
     * Clears a conversation's messages, function 1003643.
     */
    @Override
    public void cleanConversationMessages(String userId, String topId, final ValueCallback<String> callBack) {
        checkUserId(userId);
        // 1003643
        Map<String,String> params = new TreeMap<>();
        params.put("funcNo","1003643");
        params.put("user_id",userId);
        params.put("msg_type_id",topId);

        httpRequestEngine.requestJsonData(mBusUrl, params, new ModelCallback<String>() {
            @Override
            public void onOk(String model) {
                if (callBack != null) {
                    callBack.onSuccess(model);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (callBack != null) {
                    callBack.onError(error);
                }
            }
        });
    }
}
