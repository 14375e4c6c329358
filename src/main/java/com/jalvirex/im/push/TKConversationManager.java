/*
 * Wraps the network request service with per-user conversation calls. Each public method reads the
 * current user ID from TKPush and forwards the request. Some methods adapt the service's callback
 * to the caller's. Message pages are parsed into MessageBean objects. Update and clean calls turn
 * the service's string result into a bare success signal on TKCallBack. The singleton takes its
 * service and page size from TKPush's push options when it is first created, so those options need
 * to be set before the first getInstance call.
 */
package com.jalvirex.im.push;

import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.data.model.TKConversationBean;
import com.jalvirex.im.push.code.data.model.TKMessageBean;
import com.jalvirex.im.push.code.data.service.NetworkRequestService;
import com.jalvirex.im.push.code.data.service.ServiceManager;
import com.jalvirex.im.push.message.MessageBean;
import com.jalvirex.push.TKCallBack;

import java.util.ArrayList;
import java.util.List;

public class TKConversationManager {
    private static final String TAG = "TKConversationManager";
    /**
     * Created on first getInstance; nothing in this class replaces it afterwards, so the service
     * and page size it captured stay in use.
     */
    private static TKConversationManager sInstance;

    private NetworkRequestService networkRequestService;
    private TKPush mPush;
    /**
     * Used for every message-list request; read once in the constructor, so later changes to the
     * push options do not reach it.
     */
    private int pageSize;

    private TKConversationManager() {
        mPush = TKPush.getInstance();

        networkRequestService = ServiceManager.getInstance().getNetworkRequestService(mPush.getPushOptions());
        pageSize = mPush.getPushOptions().getMessagePageSize();
    }

    public static TKConversationManager getInstance() {
        if (sInstance == null) {
            sInstance = new TKConversationManager();
        }
        return sInstance;
    }

    /**
     * 获取所有会话信息
     *
     * @param callback 回调
     */
    public void getAllConversations(final ValueCallback<List<TKConversationBean>> callback) {
        // The user ID is read at call time, so a call made after the user changes queries the new
        // user.
        networkRequestService.getConversationList(mPush.getUserId(), callback);
    }

    /**
     * 获取会话消息列表
     *
     * @param convId   会话ID
     * @param pageNo   页码
     * @param callback 回调
     */
    public void getConversationMessageList(String convId, int pageNo, final ValueCallback<List<MessageBean>> callback) {
        // The page number is passed through as given, paired with the page size fixed at
        // construction.
        networkRequestService.getMessageList(mPush.getUserId(), convId, pageNo, pageSize,
                new ValueCallback<List<TKMessageBean>>() {
                    @Override
                    public void onSuccess(List<TKMessageBean> result) {
                        // Stays null when the service reports a null result, so the caller then
                        // sees null rather than an empty list.
                        List<MessageBean> messageBeens = null;
                        if (result != null) {
                            messageBeens = new ArrayList<>();
                            for (int i = 0; i < result.size(); i++) {
                                MessageBean messageBean = null;
                                // A parse that throws is logged and skipped, as is a null parse
                                // result, so the list can be shorter than the page: 20 fetched
                                // with 2 failing gives 18.
                                try {
                                    messageBean = MessageEncoder.parseBusMsg(result.get(i));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (messageBean != null) {
                                    messageBeens.add(messageBean);
                                }
                            }
                        }

                        if (callback != null) {
                            callback.onSuccess(messageBeens);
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
     * 更新会话时间
     *
     * @param conversationId 会话ID
     * @param callBack       回调
     */
    public void updateConversationTime(String conversationId, final TKCallBack callBack) {
        networkRequestService.updateConversationTime(
                mPush.getUserId(), conversationId, new ValueCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (callBack != null) {
                            // Failures reach the caller as code -1 with the throwable's message;
                            // the string result on success is discarded.
                            callBack.onError(-1, error.getMessage());
                        }
                    }
                });
    }

    /**
     * 查询所有未读总数
     *
     * @param callBack 回调
     */
    public void getAllUnreadNum(ValueCallback<Integer> callBack) {
        networkRequestService.getAllUnreadNum(mPush.getUserId(), callBack);
    }



    /**
     * 清空会话下的消息
     *
     * @param conversationId 会话ID
     * @param callBack       回调
     */
    public void cleanConversationMessages(String conversationId, final TKCallBack callBack) {
        // Same adaptation as updateConversationTime: success drops the string, and any error
        // becomes code -1 with the error message.
        networkRequestService.cleanConversationMessages(mPush.getUserId(), conversationId, new ValueCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(Throwable error) {
                if (callBack != null) {
                    callBack.onError(-1, error.getMessage());
                }
            }
        });
    }
}
