/*
 * Declares the view/presenter pair for the two-way video screen; the View receives chat text,
 * channel commands and disconnect events, while the Presenter exposes only start and stop.
 */
package com.jalvirex.fxc.mobile.video.tchat.video.witness;

import com.jalvirex.fxc.mobile.video.tchat.data.ChatBean;

/**
 * 双向视频见证页（TChatVideoWitnessActivity）与其 VideoPresenter 之间的约定
 */
public interface VideoContract {

    interface View {

        void setPresenter(Presenter presenter);

        /** 坐席发来的文字消息 */
        void updateTextlist(ChatBean bean);

        /** 坐席发来的透明通道指令 */
        void receiverTransbuff(String buf);

        /** 与视频服务器的连接断开 */
        void linkClose();
    }

    interface Presenter {

        void start();

        void stop();
    }
}
