/*
 * Pure forwarding wrapper over one HttpRequestService. Every method passes its arguments unchanged
 * to the delegate, adding no validation, retries, caching or thread switching, so callbacks arrive
 * on whatever thread the delegate uses and with whatever values it produces. Because the delegate
 * is fixed at construction, ServiceManager creates a new wrapper whenever it needs a different
 * configuration.
 */
package com.jalvirex.im.push.code.data.service;

import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.data.model.TKConversationBean;
import com.jalvirex.im.push.code.data.model.TKLoginUser;
import com.jalvirex.im.push.code.data.model.TKMessageBean;
import com.jalvirex.im.push.code.data.model.TKTopicBean;
import com.jalvirex.push.TKCallBack;

import java.util.List;
import java.util.Map;

/**
 * 推送模块使用的 bus 服务入口，把每个请求交给 ServiceManager 选定的 HttpRequestService 实现。
 */
public class NetworkRequestService implements HttpRequestService {

    private final HttpRequestService mService;

    /**
     * service must be non-null; it is kept for the object's lifetime and receives every call.
     */
    public NetworkRequestService(HttpRequestService service) {
        mService = service;
    }

    /**
     * Login with no credentials: only device id and type plus extra params reach the delegate.
     */
    @Override
    public void visitorLogin(String deviceId, String deviceType, Map<String, String> params, ValueCallback<TKLoginUser> callback) {
        mService.visitorLogin(deviceId, deviceType, params, callback);
    }

    /**
     * The delegate alone decides how user and password are sent.
     */
    @Override
    public void userLogin(String user, String password, String deviceId, String deviceType, Map<String, String> params,
                          ValueCallback<TKLoginUser> callback) {
        mService.userLogin(user, password, deviceId, deviceType, params, callback);
    }

    @Override
    public void getSubscribedTopicList(String user, ValueCallback<List<TKTopicBean>> callback) {
        mService.getSubscribedTopicList(user, callback);
    }

    @Override
    public void getTopicList(String user, ValueCallback<List<TKTopicBean>> callback) {
        mService.getTopicList(user, callback);
    }

    /**
     * Takes no user argument at all, unlike the two user-scoped topic lists above.
     */
    @Override
    public void getTopicListWithoutLogin(ValueCallback<List<TKTopicBean>> callback) {
        mService.getTopicListWithoutLogin(callback);
    }

    /**
     * Paging values pass through untouched; whether pageNo counts from 0 or 1 is settled by the
     * delegate.
     */
    @Override
    public void getMessageList(String user, String topicId, int pageNo, int pageSize, ValueCallback<List<TKMessageBean>> callback) {
        mService.getMessageList(user, topicId, pageNo, pageSize, callback);
    }

    /**
     * The caller's array itself reaches the delegate; ValueCallback<Void> means success carries no
     * value.
     */
    @Override
    public void subscribeTopic(String user, int subsType, int subsState, String[] topicIdArray, ValueCallback<Void> callback) {
        mService.subscribeTopic(user, subsType, subsState, topicIdArray, callback);
    }

    @Override
    public void getConversationList(String user, ValueCallback<List<TKConversationBean>> callback) {
        mService.getConversationList(user, callback);
    }

    @Override
    public void updateConversationTime(String user, String topicId, ValueCallback<String> callback) {
        mService.updateConversationTime(user, topicId, callback);
    }

    /**
     * The only method that takes a TKCallBack, so results come back as onSuccess() or
     * onError(code, message) instead of a value or a Throwable.
     */
    @Override
    public void uploadDeviceInfo(String user, String deviceInfo, TKCallBack callback) {
        mService.uploadDeviceInfo(user, deviceInfo, callback);
    }

    @Override
    public void getAllUnreadNum(String user, ValueCallback<Integer> callback) {
        mService.getAllUnreadNum(user, callback);
    }

    @Override
    public void cleanConversationMessages(String user, String topicId, ValueCallback<String> callback) {
        mService.cleanConversationMessages(user, topicId, callback);
    }
}
