/*
 * Java side of the native "tchatsdk" library. The static block loads the library when the class
 * initializes, and callers reach the native methods through the shared instance. The library calls
 * back into the four On... methods, which wrap their arguments in event objects and post them on
 * the default EventBus. Online-user and link-close notifications are posted sticky, so a
 * subscriber that registers later still receives the latest one; every other event reaches only
 * the subscribers registered at the time.
 */
package com.jalvirex.tchat;

import android.content.Context;
import android.view.Surface;

import com.jalvirex.tchat.event.CallEvent;
import com.jalvirex.tchat.event.NotifyEvent;
import com.jalvirex.tchat.event.TextEvent;
import com.jalvirex.tchat.event.TransBufferEvent;

import org.greenrobot.eventbus.EventBus;

public class TChatSdk {
    /**
     * Notification codes that arrive as iNotifyMsg in OnNotifyMessage. They are consecutive
     * values, one per kind of notification, and only BASE_ROOMONLINEUSER and BASE_LINKCLOSE are
     * handled differently here.
     */
    public static final int BASE_MSG = 0x4c8;
    public static final int BASE_CONNECT = 0x4c9;
    public static final int BASE_LOGIN = 0x4ca;
    public static final int BASE_ENTERROOM = 0x4cb;
    public static final int BASE_ROOMONLINEUSER = 0x4cc;
    public static final int BASE_USERENTERROOM = 0x4cd;
    public static final int BASE_LEAVEROOM = 0x4ce;
    public static final int BASE_LINKCLOSE = 0x4cf;
    public static final int BASE_USERAUDIOCTL = 0x4d0;
    public static final int BASE_USERVIDEOCTL = 0x4d1;

    static {
        // Runs once, on first use of the class, before any native method can be called. If the
        // library cannot be found, this throws UnsatisfiedLinkError and the class fails to
        // initialize.
        System.loadLibrary("tchatsdk");
    }

    private static TChatSdk instance;

    /**
     * Creates the object on the first call and returns that same object on every later call. The
     * check and the assignment are not synchronized.
     */
    public static TChatSdk getInstance() {
        if (instance == null) {
            instance = new TChatSdk();
        }
        return instance;
    }

    public native int InitSDK(Context context, int iPlacesAppID);

    public native int Release();

    //server info
    public native int Connect(String serverAddr, int nPort);

    public native int SetServerAuthPass(String pass);

    //用户登录
    public native int Login(String userId, String name);

    //进入答疑室
    public native int EnterRoom(int roomId, String strPass);
    public native int EnterRoomEx(String strRoomName, String strPass);

    //离开答疑室
    public native int LeaveRoom();

    //用户登出
    public native int Logout();

    //获取房间的在线用户
    public native int[] GetRoomOnlineUser();

    //获取房间名
    public native String GetRoomName();

    //取用户状态
    public native int GetUserStateInt(int dwUserId, int infoType);

    //取用户状态
    public native String GetUserStateString(int dwUserId, int infoType);

    //命令控制
    public native int CallControl(int dwUserId, int wCmd, int wParam, int lParam, int wParam2, String lpStrParam);

    //设置系统参数
    public native int SetSDKOptionInt(int optionName, int optionValue);

    //取系统参数
    public native int GetSDKOptionInt(int optionName);

    //取系统参数
    public native String GetSDKOptionString(int optionName);

    //音频设置
    public native int AudioSetVolume(int volumeType, int nVolume);

    public native int AudioGetVolume(int volumeType);

    //扬声器启动、禁止
    public native int EnableSpeaker(boolean btrue);

    //停止指定用户视频
    public native int StopUserVideo(int dwUserId);

    //用户视频控制
    public native int UserVideoControl(int dwUserId, boolean bOpen);

    //用户语音控制
    public native int UserAudioControl(int dwUserId, boolean bOpen);

    public native int TransBuffer(int dwUserId, byte[] lpData, int Length);

    public native int SetSDKOptionString(int optionName, String optionValue);

    public native int SendTextMessage(int dwToUserId, boolean bsecret, String lpMessage);

    public native int ActiveCallLog(boolean bActive);

    public native int ShowUserVideo(int dwUserId, Surface surface, boolean bShow);

    public native int GetDeviceNum(int deviceType);

    public native String GetDeviceName(int deviceType, int index);

    public native int SelectDevice(int deviceType, String DeviceName);

    public native String GetCurDevice(int deviceType);
//-----------------------------------

    public void OnNotifyMessage(int iNotifyMsg, int wParam, int lParam) {
        // These two codes are posted sticky so that a subscriber registering after they arrive
        // still gets them. EventBus keeps only the last sticky event of each event class, so a
        // sticky NotifyEvent with either code replaces the previous one, whichever code it had.
        if(iNotifyMsg == BASE_ROOMONLINEUSER || iNotifyMsg == BASE_LINKCLOSE)
            EventBus.getDefault().postSticky(new NotifyEvent(iNotifyMsg, wParam, lParam));
        else
            EventBus.getDefault().post(new NotifyEvent(iNotifyMsg, wParam, lParam));
    }

    /**
     * Passes all six callback arguments unchanged into one CallEvent. The thread each subscriber
     * runs on is decided by that subscriber's thread mode, not here.
     */
    public void OnCallEventCallBack(int wCallType, int id, int wEvent, int wResult, int wFrom, String userlable) {
        EventBus.getDefault().post(new CallEvent(wCallType, id, wEvent, wResult, wFrom, userlable));

    }

    /**
     * Posted non-sticky, so a text message that arrives while nothing is subscribed to TextEvent
     * is not delivered later.
     */
    public void OnTextMessageCallBack(int fromID, int toID, boolean bSecret, String pContent) {
        EventBus.getDefault().post(new TextEvent(fromID, toID, bSecret, pContent));

    }

    /**
     * Posts the sender id, the received bytes and the length together as one TransBufferEvent on
     * the default bus.
     */
    public void OnTransBufferCallBack(int dwUserId, byte[] lpData, int length) {
        EventBus.getDefault().post(new TransBufferEvent(dwUserId, lpData, length));
    }

}
