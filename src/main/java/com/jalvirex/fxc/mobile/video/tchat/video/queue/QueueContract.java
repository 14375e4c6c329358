/*
 * Declares the two sides of the queue screen's view/presenter pair: the Presenter exposes
 * connection, login, room-entry and queue actions, and the View receives their outcomes, queue
 * updates and error messages.
 */
package com.jalvirex.fxc.mobile.video.tchat.video.queue;

import com.jalvirex.fxc.mobile.video.tchat.data.UserBean;

import org.json.JSONObject;

/**
 * 视频见证排队页（TChatQueueWitnessActivity）与其 QueuePresenter 之间的约定
 */
public interface QueueContract {

    interface View {

        void setPresenter(Presenter presenter);

        /** 排队信息（501301 应答）刷新 */
        void refreshQueueView(JSONObject result);

        void connectSuccess();

        void loginSuccess();

        void loginFailure();

        /** 坐席进入房间 */
        void enterRoomSuccess(UserBean bean);

        void enterRoomFailure();

        /** 登录失效 */
        void showLogoutDialog();

        void toastErrorMsg(String errorMsg, boolean ifFinish);
    }

    interface Presenter {

        void start();

        void stop();

        /** 开始轮询排队位置 */
        void startQueue();

        void stopQueue();

        /** 取消排队（501302） */
        void cancelRequest();

        /** 连接视频服务器 */
        void connect(String ip, int port);

        void login(String name, String pwd);

        void enterRoom(int roomId, String roomPwd);
    }
}
