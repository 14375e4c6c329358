/*
 * Fetches the topic list through the TKPush singleton and subscribes to every usable topic id in
 * one call. Data flows from the list callback into an id list, then into a String array for
 * subscription, and the caller's callback is passed along rather than wrapped. Fetch failures and
 * exceptions thrown by subscription are logged and reported with code -1, and an empty id list is
 * reported as success.
 */
package com.jalvirex.im.push;

import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.data.model.TKTopicBean;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.push.TKCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录推送后自动订阅（AUTO_SUBSCRIBE_TOPICS 为 true 时）：取当前用户可订阅的主题列表，全部订阅。
 */
public class AutoSubscribeHelper {

    private static final String TAG = "AutoSubscribeHelper";

    /**
     * @param callBack 订阅完成或失败的回调，可为 null
     */
    public void start(final TKCallBack callBack) {
        TKPush.getInstance().getTopicList(new ValueCallback<List<TKTopicBean>>() {
            @Override
            public void onSuccess(List<TKTopicBean> topics) {
                List<String> topicIds = new ArrayList<>();
                if (topics != null) {
                    for (TKTopicBean topic : topics) {
                        // Null beans and null or empty ids are dropped, so a list holding ids a,
                        // null and an empty one subscribes only a.
                        if (topic != null && topic.getTopic_id() != null && topic.getTopic_id().length() > 0) {
                            topicIds.add(topic.getTopic_id());
                        }
                    }
                }
                // Nothing to subscribe still notifies the caller, so a start call never ends
                // silently on this path.
                if (topicIds.isEmpty()) {
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                    return;
                }
                try {
                    // From here subscription owns the callback and reports its result; this method
                    // calls it again only if subscription throws.
                    TKPush.getInstance().subscription(topicIds.toArray(new String[topicIds.size()]), callBack);
                } catch (Exception e) {
                    LogUtils.e(TAG, "auto subscribe failed: " + e.getMessage());
                    if (callBack != null) {
                        callBack.onError(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                LogUtils.e(TAG, "get topic list failed: " + error.getMessage());
                if (callBack != null) {
                    callBack.onError(-1, error.getMessage());
                }
            }
        });
    }
}
