/*
 * Passes TChat SDK events from EventBus to the video view, each on the main thread. start
 * registers and stop unregisters the presenter, so events are forwarded only between those calls.
 * The constructor hands the presenter to the view through setPresenter.
 */
package com.jalvirex.fxc.mobile.video.tchat.video.witness;

import com.jalvirex.fxc.mobile.account.entity.IntentTransformer;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;
import com.jalvirex.fxc.mobile.video.tchat.data.ChatBean;
import com.jalvirex.tchat.event.NotifyEvent;
import com.jalvirex.tchat.event.TextEvent;
import com.jalvirex.tchat.event.TransBufferEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPresenter implements VideoContract.Presenter {
    private VideoContract.View videoView;
    private IntentTransformer transformer;
    public VideoPresenter(VideoContract.View view, IntentTransformer transformer) {
        this.videoView = view;
        this.transformer = transformer;
        videoView.setPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransBufferEvent(TransBufferEvent e) {
        MyLogger.e("asos", "onTransBufferEvent " + e.toString());
        // Decodes the bytes with the platform default charset and passes the whole text on as the
        // agent's result.
        String str = new String(e.getBuf());
        MyLogger.e("asos", "msg == " + str);
        videoView.receiverTransbuff(str);
    }

    /**
     * Sticky, so the last text event posted before start is also delivered when the presenter
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTextEvent(TextEvent e) {
        videoView.updateTextlist(new ChatBean(e.getFrom_userid(),e.getTo_userid(),e.isSecret(),e.getMessage()));
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(NotifyEvent e) {
        MyLogger.e("Video "+e.toString());
        // Only a user going offline (lparam 0) or a dropped link closes the session; other
        // notifications are only logged.
        switch (e.getNotifyMsg()) {
        case 1229: // 用户状态变化
            if (e.getLparam() == 0) { // 用户离线
                MyLogger.e("用户id为" + e.getWparam() + " 离开房间");
                videoView.linkClose();
            }

            break;
        case 1231: // 连接断开
            MyLogger.e("BASE_LINKCLOSE");
            videoView.linkClose();
            break;
        default:
            break;
        }

    }

    @Override
    public void start() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

}
