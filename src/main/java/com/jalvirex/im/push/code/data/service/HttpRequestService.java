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
 * 数据请求服务接口
 */
public interface HttpRequestService {
    /**
     * 访客登录
     * @param companyId
     * @param systemId
     * @param params
     * @param callback
     */
    void visitorLogin(String companyId, String systemId, Map<String, String> params,
                      final ValueCallback<TKLoginUser> callback);

    /**
     * 用户登录
     * @param user
     * @param password
     * @param companyId
     * @param systemId
     * @param params
     * @param callback
     */
    void userLogin(String user, String password, String companyId,
                      String systemId, Map<String, String> params ,
                      final ValueCallback<TKLoginUser> callback);

    /**
     * 获取用户所订阅的主题
     * @param user
     * @param callback
     */
    void getSubscribedTopicList(String user, final ValueCallback<List<TKTopicBean>> callback);

    /**
     * 获取主题列表
     * @param user
     * @param callback
     */
    void getTopicList(String user, final ValueCallback<List<TKTopicBean>> callback);

    /**
     * 获取主题列表 不需要token
     * @param callback
     */
    void getTopicListWithoutLogin(final ValueCallback<List<TKTopicBean>> callback);

    /**
     * 获取消息列表
     * @param token
     * @param callback
     */
    void getMessageList(String token, String msgRoot, int if_next,
                        int msg_count, final ValueCallback<List<TKMessageBean>> callback);

    /**
     * 订阅主题
     * @param token
     * @param destType
     * @param msgType
     * @param topicIdArray
     * @param callback
     */
    void subscribeTopic(String token, int destType, int msgType, String[] topicIdArray,
                        final ValueCallback<Void> callback);

    /**
     * 获取会话列表
     * @param token
     * @param callback
     */
    void getConversationList(String token, final ValueCallback<List<TKConversationBean>> callback);

    /**
     * 更新会话时间
     * @param token
     * @param emitterId
     * @param callback
     */
    void updateConversationTime(String token, String emitterId, final ValueCallback<String> callback);

    /**
     * 上报设备信息
     * @param token
     * @param deviceInfo
     * @param callback
     */
    void uploadDeviceInfo(String token, String deviceInfo,
                               final TKCallBack callback);

    /**
     * 获取所有会话的消息未读数
     * @param token
     * @param callback
     */
    void getAllUnreadNum(String token, final ValueCallback<Integer> callback);

    /**
     * 清除会话消息
     * @param token
     * @param emitterId
     * @param callback
     */
    void cleanConversationMessages(String token, String emitterId, final ValueCallback<String> callback);

}
