/*
 * A base screen that runs a fixed setup order, sends socket requests and routes their results back
 * to the subclass. onCreate hides the title, sets the layout from getLayoutID, and creates the
 * shared handler, the anti-shake helper and the optional title bar. It then calls initView, and
 * after that initData with the launch Intent. sendRequest sends a request through NetWorkService,
 * and a Response listener passes the JSON or the error, tagged with the caller's which value, to
 * onGetSuccess or onGetFailed. sendMsg queues messages on the handler, which calls updateUI for
 * each one.
 */
package com.caldalor.gcs.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.android.jalvirex.framework.log.Log;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.google.gson.Gson;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.utils.AntiShake;
import com.caldalor.gcs.common.view.CommonTitleBar;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TFBaseActivity extends Activity implements CommonTitleBar.OnTitlebarClickListener, View.OnClickListener {


    protected AntiShake antiutil;
    protected UpdateHandler handler;
    protected CommonTitleBar titleBar;

    /**
     * 获取布局ID
     */
    protected abstract int getLayoutID();

    /**
     * 初始化View组件id
     */
    protected abstract void initView();

    /**
     * 初始化逻辑
     */
    protected abstract void initData(Intent intent);

    /**
     * 更新ui  供handler调用,减少匿名对象
     */
    protected abstract void updateUI(Message msg);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, because Android rejects it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        // init runs before initView, so subclasses can already use handler, antiutil and titleBar
        // there.
        init();
        initView();
        initData(getIntent());
    }

    private void init() {
        // The handler is created on the main thread in onCreate, so its messages are handled on
        // the UI thread.
        handler = new UpdateHandler(this);
        antiutil = new AntiShake();
        // The title bar is optional: a layout without common_title_bar leaves titleBar null, and
        // subclasses must check for that.
        titleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        if (titleBar != null) {
            titleBar.setListener(this);
        }
    }


    @Override
    protected void onDestroy() {
        // Dropping queued messages keeps updateUI from running after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back key and the title bar's left button share one path, so overriding
        // onLeftButtonClick changes both.
        onLeftButtonClick();
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    /**
     * @param param 参数map
     * @param which 识别访问数据的值
     */
    protected void sendRequest(HashMap<String, String> param, final int which) {
        SocketRequestBean socketRequestBean = new SocketRequestBean();
        socketRequestBean.setUrlName("COMMON_URL_SOA");
        HashMap<String, String> header = new HashMap<>();
        header.put("msgType", "3");
        header.put("companyId", "TFZQ");
        header.put("systemId", "TFZQ");
        socketRequestBean.setHeader(header);
        socketRequestBean.setProtocolType(ProtocolType.SOCKET);
        // A null param sends no parameters at all, not even the user fields; a non-null map is
        // changed in place by adding the logged-in user's suid, the user type and the app id.
        if (param != null) {
            param.put("i_user_id", UserManager.getInstance().getLoggingInUserInfo().suid);
            param.put("i_user_type", "1");
            param.put("i_app_id", "1");
            socketRequestBean.setParam(param);
        }
        // Each request gets its own Response that holds the which tag, so the callbacks can tell
        // concurrent requests apart.
        NetWorkService.getInstance().request(socketRequestBean, new Response(this, which));
    }

    protected void getDataFromLocal() {
    }

    /**
     * Holds the activity weakly, so a pending request does not keep a closed screen in memory; if
     * the activity has been collected, the result is dropped.
     */
    static class Response implements ResponseListener<JSONObject> {

        private WeakReference<TFBaseActivity> hostRef;
        private int which;

        public Response(TFBaseActivity host, int which) {
            hostRef = new WeakReference<>(host);
            this.which = which;
        }


        @Override
        public void onResponse(JSONObject jsonObject) {
            // A null body counts as a failure and goes through onError with the same which tag.
            if (jsonObject == null) {
                onError(new Exception("无返回结果"));
            } else {
                Log.d("tfzq", jsonObject.toString());
                TFBaseActivity host = hostRef.get();
                if (host != null) {
                    host.onGetSuccess(which, jsonObject);
                }
            }
        }

        @Override
        public void onError(Exception e) {
            Log.e("tfzq", "请求错误", e);
            TFBaseActivity host = hostRef.get();
            if (host != null) {
                host.onGetFailed(which, e);
            }
        }
    }

    /**
     * 获取request请求返回数据
     *
     * @param which        业务功能
     * @param jsonResponse 返回结果集
     */
    public abstract void onGetSuccess(int which, JSONObject jsonResponse);

    /**
     * 获取request请求返回错误异常
     *
     * @param which 业务功能
     * @param e     异常
     */
    public abstract void onGetFailed(int which, Exception e);

    public static class UpdateHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep the activity alive; once it is
         * collected, each message does nothing.
         */
        private WeakReference<TFBaseActivity> fragRef;

        public UpdateHandler(TFBaseActivity frag) {
            fragRef = new WeakReference<TFBaseActivity>(frag);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragRef.get() != null) {
                fragRef.get().updateUI(msg);
            }
        }
    }

    /**
     * 用Gson将JSON数组逐条转换为数据对象，转换失败的条目被跳过
     *
     * @param list 检测的数据集合
     * @param cls  检测的数据对象
     * @param <T>  泛型，数据对象
     * @return 最终执行结果
     */
    protected <T> List<T> handleData(JSONArray list, Class<T> cls) {
        // Each entry is parsed separately: a non-object entry, a null or a Gson failure is logged
        // and skipped, so the result can be shorter than the array, and an empty array gives an
        // empty list.
        List<T> lists = new ArrayList<T>();
        Gson gson = new Gson();
        for (int i = 0; i < list.length(); i++) {
            try {
                T data;
                JSONObject obj = list.getJSONObject(i);
                if (obj == null) {
                    throw new Exception("null value");
                } // 排除可能接收的null值
                data = gson.fromJson(obj.toString(), cls);
                lists.add(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lists;
    }

    public String getStr(int id) {
        return getResources().getString(id);
    }

    /**
     * 发送handler的消息
     *
     * @param obj  消息携带的对象，为null时发送空消息
     * @param mode handler的事件中心flag
     */

    public void sendMsg(final Object obj, final int mode) {
        if (obj == null) {
            handler.sendEmptyMessage(mode);
        } else {
            // obtainMessage returns a pooled Message already aimed at handler, so sendToTarget
            // queues it there with mode as its what.
            Message msg = handler.obtainMessage(mode);
            msg.obj = obj;
            msg.sendToTarget();
        }
    }

}
