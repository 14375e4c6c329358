/*
 * Starts a one-tap share of a web page to WeChat friends, WeChat Moments, QQ or QZone through
 * ShareSDK, then reports the outcome as a separate 50232 message. handlerMessage checks the
 * request, replies at once and posts the share to the UI thread. The platform listener later calls
 * sendMessage50232, which reads the source module and context saved by the most recently handled
 * message.
 */
package com.caldalor.gcs.common.messagehandler;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.utils.ThreadUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键分享
 * <p>
 * <pre>
 * {
 *     "id":"50231",
 *     "module":"common",
 *     "param":{
 *        "shareType": "22",//分享平台类型，22--微信分享，23-朋友圈，24-qq，6-qq空间
 *        "title":"分享标题",
 *        "content": "分享内容",
 *        "link" : "http://www.baidu.com",//暂时下载app的链接，用于分享到qq
 *        "imgUrl" : "图片链接"
 *     }
 * }
 * </pre>
 */


public class Message50231 implements IMessageHandler {

    /**
     * Saved from the last message's "moduleName" so the later result message can be sent from that
     * module.
     */
    private String mSourceModule;
    /**
     * Context used to reach the MessageManager when the asynchronous share result arrives.
     */
    private Context mActivity;

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        // HomeModule hands in the application context; the reply only needs a context.
        mActivity = context;
        JSONObject msg = appMessage.getContent();

        mSourceModule = msg.optString("moduleName");
        // 分享平台类型
        final String shareType = msg.optString("shareType");
        // 分享标题
        final String title = msg.optString("title");
        // 分享内容
        final String content = msg.optString("content");
        // 分享详情链接
        final String link = msg.optString("link");
        // 分享图片
        final String imgUrl = msg.optString("imgUrl");

        // An empty platform is reported before empty content; title, link and image may all be
        // empty.
        if (shareType.isEmpty()) {
            return MessageManager.getInstance(context).buildMessageReturn(
                    -5023101, "分享平台不能为空", null);
        } else if (content.isEmpty()) {
            return MessageManager.getInstance(context).buildMessageReturn(
                    -5023102, "分享内容不能为空", null);
        }

        // The reply below is returned before this runs, so the caller learns only that the request
        // was accepted; success or failure comes later through 50232.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Platform plat = null;
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(title);
                sp.setText(content);
                sp.setUrl(link);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setImageUrl(imgUrl);
                // Codes map as 6 to QZone, 22 to WeChat, 23 to Moments and 24 to QQ; any other
                // code leaves plat null, so nothing is shared and no error reply is sent.
                if ("6".equals(shareType)) {//分享到qq空间
                    plat = ShareSDK.getPlatform(QZone.NAME);
                } else if ("22".equals(shareType)) {//微信好友
                    plat = ShareSDK.getPlatform(Wechat.NAME);
                } else if ("23".equals(shareType)) {//朋友圈
                    plat = ShareSDK.getPlatform(WechatMoments.NAME);
                } else if ("24".equals(shareType)) {//qq好友
                    plat = ShareSDK.getPlatform(QQ.NAME);
                }

                if (plat != null) {
                    plat.setPlatformActionListener(mPlatformListener);
                    plat.share(sp);
                }
            }
        });
        return MessageManager.getInstance(context)
                .buildMessageReturn(1, null, null);
    }

    /**
     * Result listener shared by every share started by this handler; each outcome sends 50232
     * carrying the platform's name, not the numeric shareType from the request.
     */
    private PlatformActionListener mPlatformListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Message50231.this.sendMessage50232(platform.getName(), "1", "");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // Errors and cancellations are reported the same way, with flag "0"; only completion
            // sends "1".
            Message50231.this.sendMessage50232(platform.getName(), "0", "");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Message50231.this.sendMessage50232(platform.getName(), "0", "");
        }
    };

    /**
     * Builds a 50232 message with shareType, flag and info, targets it at the common module, and
     * sends it as coming from the module saved in mSourceModule; the listener always passes an
     * empty info.
     */
    private void sendMessage50232(String shareType, String flag, String info) {
        JSONObject param = new JSONObject();
        try {
            param.put("shareType", shareType);
            param.put("flag", flag);
            param.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppMessage appMessage = new AppMessage(50232, param);
        appMessage.setTargetModule("common");
        appMessage.setSourceModule(mSourceModule);
        MessageManager.getInstance(mActivity).sendMessage(appMessage);
    }
}
