/*
 * Shows one message-center message: title, source, month-day, hour:minute, and a body split into
 * one TextView per non-blank line. initData either takes a serialized SysMsgDetailDM from the
 * Intent and shows it at once, or, when none is passed, requests it with the instance and account
 * ids. The reply reaches onGetSuccess or onGetFailed and is passed on through sendMsg or the
 * handler with a what code that updateUI switches on. In both cases the message is then marked
 * read in the local database on its DB thread. Leaving reopens the list when the page came from a
 * push, and otherwise returns RESULT_OK.
 */
package com.caldalor.gcs.msgcenter;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.caldalor.gcs.R;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.gcsfoudation.utils.StringUtils;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;
import com.caldalor.gcs.msgcenter.dao.MsgDbOperator;
import com.caldalor.gcs.msgcenter.model.SysMsgDetailDM;
import com.jalvirex.analytics.TkStatisticAgent;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:     消息中心二级页面 消息详情Activity
 */
public class MsgDetailActivity extends MsgCenterBaseActivity {


    /**
     * Request id passed to sendRequest and also the Message.what for a parsed detail; 9 - 2 = 7 is
     * the what used when the results parse to nothing, which updateUI reports as a parse failure.
     */
    private static final int MsgDetailRequest = 9;

    private String instance_id;// 从消息列表和Push消息传递过来的消息id
    private String account_id;//公众号id
    private TextView mTitle;
    private TextView mSource;
    private TextView mDate;
    private TextView mTime;
    private LinearLayout mContentContainer;

    /**
     * Read from the IsFromPush extra; it decides in onLeftButtonClick whether back starts the list
     * page or just returns RESULT_OK.
     */
    private boolean isFromPush = false;

    /**
     * msg数据请求成功时的回调接口
     * 用于网络请求的子类重写这个方法
     *
     * @param which
     * @param result
     */
    @Override
    public void onGetSuccess(int which, JSONObject result) {
        super.onGetSuccess(which, result);
        // Only the detail request is handled here, and only the first parsed item is shown; any
        // further items are ignored.
        if (MsgDetailRequest == which) {
            JSONArray list = result.optJSONArray("results");
            if (list != null && list.length() != 0) {
                List<SysMsgDetailDM> dataList = handleData(list, SysMsgDetailDM.class);
                if (dataList.size() > 0) {
                    SysMsgDetailDM dm = dataList.get(0);
                    sendMsg(dm, MsgDetailRequest);
                } else {
                    // An empty parse sends which - 2, that is 9 - 2 = 7.
                    sendMsg(null, which - 2);
                }
            } else {
                // A missing or empty results array is treated as a failure, so it ends at code 8
                // and closes the page like a network error.
                onGetFailed(which, new Exception("无返回数据或者返回数据格式不对"));
            }
        }
    }

    @Override
    public void onGetFailed(int which, Exception result) {
        super.onGetFailed(which, result);
        if (MsgDetailRequest == which) {
            // Code 8 is handled in updateUI as a fetch failure that toasts and finishes.
            handler.sendEmptyMessage(8);
        }
    }

    @Override
    public void onClick(View view) {

    }

    //    消息中心二级页面 消息详情右上角无点击事件
    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onBackPressed() {
        onLeftButtonClick();
    }

    @Override
    public void onLeftButtonClick() {
        // From a push, the list activity is started and given the same flag; from the list,
        // RESULT_OK goes back to the caller instead.
        if(isFromPush){
            Intent intent = new Intent(MsgDetailActivity.this, MsgCenterActivity.class);
            intent.putExtra("IsFromPush",isFromPush);
            startActivity(intent);
        } else {
            setResult(RESULT_OK);
        }
        finish();
        //统计消息推送详情返回
        TkStatisticAgent.onEvent("100536", "2", "10201",null);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.msgcenter_detail_activity;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title);
        mSource = (TextView) findViewById(R.id.source);
        mDate = (TextView) findViewById(R.id.date);
        mTime = (TextView) findViewById(R.id.time);
        mContentContainer = (LinearLayout) findViewById(R.id.content_container);

        //统计消息推送
        TkStatisticAgent.visitPage("100505");
    }

    @Override
    protected void initData(Intent i) {
        // The serialized detail is read inside try, so a failing cast or deserialization leaves dm
        // null and falls back to the network request.
        isFromPush = i.getBooleanExtra("IsFromPush",false);
        instance_id = i.getStringExtra("instance_id");
        account_id = i.getStringExtra("account_id");
        SysMsgDetailDM dm = null;
        try {
            if (i.hasExtra("SysMsgDetailDM")) {
                dm = (SysMsgDetailDM) i.getSerializableExtra("SysMsgDetailDM");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dm != null) {//当对象不为空时，界面直接显示值，并标为已读
            if (TextUtils.isEmpty(dm.title) || TextUtils.isEmpty(dm.content)) {//数据为空时，弹框，并finish
                ToastUtils.toastCustomLong(MsgDetailActivity.this, "标题或者详情为空");
                finish();
                return;
            }
            setViewsValue(dm);
        } else {//否则，请求网络
            if (TextUtils.isEmpty(instance_id) || TextUtils.isEmpty(account_id)) {//两个标识缺一不可
                ToastUtils.toastCustomLong(MsgDetailActivity.this, "传参错误");
                finish();
                return;
            }
            requestMsgDetail(instance_id, account_id);
        }
        // Reached on both the direct-display and the network path, before any reply arrives; the
        // early finish branches return first, so nothing is marked read for them.
        requestSetMsgRead();
    }

    /**
     * msg数据 获取msg 消息详情
     *
     * @param instance_id
     * @param public_account
     */
    private void requestMsgDetail(String instance_id, String public_account) {
        // funcNo selects the server function; the two ids go out as i_instance_id and
        // i_public_account, and the reply is matched back by MsgDetailRequest.
        HashMap<String, String> param = new HashMap<>();
        param.put("funcNo", "680002");
        param.put("i_instance_id", instance_id);
        param.put("i_public_account", public_account);
        sendRequest(param, MsgDetailRequest);
    }

    @Override
    protected void updateUI(Message msg) {

        // Codes: 7 for an empty parse, 8 for missing data or a failed request, 9 for a
        // SysMsgDetailDM in msg.obj.
        switch (msg.what) {
            case 7:
                ToastUtils.toastCustomLong(MsgDetailActivity.this, "数据解析失败");
                finish();
                return;
            case 8:
                ToastUtils.toastCustomLong(MsgDetailActivity.this, "获取数据失败");
                finish();
                return;
            case MsgDetailRequest:
                SysMsgDetailDM dm = (SysMsgDetailDM) msg.obj;
                // addContentViews splits content, so a null content closes the page with a toast
                // here instead of being drawn.
                if (dm.content == null) {
                    ToastUtils.toastCustomLong(MsgDetailActivity.this, "标题或者详情为空");
                    finish();
                    return;
                }
                setViewsValue(dm);
                break;
        }

    }

    /**
     * msg数据 给View设置值
     *
     * @param messageDetailData
     */
    private void setViewsValue(@NonNull SysMsgDetailDM messageDetailData) {
        mTitle.setText(messageDetailData.title);
        mSource.setText(messageDetailData.author);
        setDateValue(messageDetailData.create_date);
        setTimeValue(messageDetailData.create_time);
        addContentViews(messageDetailData.content);
    }

    /**
     * msg数据 给View设置值
     *
     * @param date
     */
    private void setDateValue(@NonNull String date) {
        // Only an 8-character yyyyMMdd string is used: characters 4 and 5 become the month and 6
        // onward the day, joined by '-'; any other length clears the view.
        if (!TextUtils.isEmpty(date) && date.length() == 8) {
            String s = date.substring(4, 6) + "-" + date.substring(6);//  yyyyMMdd中提取 MM-dd
            mDate.setText(s);
        } else {
            mDate.setText("");
        }
    }

    /**
     * msg数据 给View设置值
     *
     * @param time
     */
    private void setTimeValue(@NonNull String time) {
        // A 5-digit time such as 93005 becomes 093005 and then 09:30; seconds are dropped, and any
        // other length clears the view.
        if (!TextUtils.isEmpty(time) && time.length() == 5) {//数据不够，补0，时间规定为24小时时间
            time = "0" + time;
        }
        if (!TextUtils.isEmpty(time) && time.length() == 6) {
            time = time.substring(0, 2) + ":" + time.substring(2, 4);//  hhmmss中提取 hh:mm
            mTime.setText(time);
        } else {
            mTime.setText("");
        }
    }

    /**
     * msg数据 给View设置值
     */
    private void addContentViews(@NonNull String content) {
        // Each line of content becomes its own paragraph view; lines that are null or only
        // whitespace are skipped, so a line, a blank line and another line give two paragraphs.
        LayoutInflater inflater = LayoutInflater.from(BMapManager.getContext());
        String[] paragraphs = content.split("\n");
        for (String paragraphContent : paragraphs) {
            if (StringUtils.isNullOrWhiteSpacesOnly(paragraphContent)) {
                continue;
            }
            addContentView(inflater, paragraphContent);
        }
    }

    /**
     * msg数据 给View设置值
     *
     * @param inflater
     * @param paragraphContent
     */
    private void addContentView(@NonNull LayoutInflater inflater, @NonNull String paragraphContent) {
        // Inflated with the container as parent but not attached, so the item's layout params are
        // built for the LinearLayout, then added explicitly.
        TextView paragraph = (TextView) inflater.inflate(R.layout.item_message_detail_paragraph, mContentContainer, false);
        paragraph.setText(paragraphContent);
        mContentContainer.addView(paragraph);
    }

    /**
     * 将消息标记为已读
     */
    private void requestSetMsgRead() {
        MsgDbOperator msgDbOperator = MsgDbOperator.getInstance();
        // When called from another thread, the method re-posts itself onto the DB thread and
        // returns; the real work runs only on that thread.
        if (!msgDbOperator.isInDBThread()) {
            msgDbOperator.runOnDBThread(new Runnable() {
                @Override
                public void run() {
                    requestSetMsgRead();
                }
            });
            return;
        }
        // Skipped if the page has already started finishing by the time the DB thread runs it.
        if (isFinishing()) return;
        Long instance_id_l = null;
        if (!TextUtils.isEmpty(instance_id)) {
            try {
                // A non-numeric instance_id is logged and leaves the value null, so no row is
                // marked read.
                instance_id_l = Long.parseLong(instance_id);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (instance_id_l != null) {
            // Marks the message read for the logged-in user's suid.
            String suid = UserManager.getInstance().getLoggingInUserInfo().suid;
            msgDbOperator.setMsgReadByInstance(suid, instance_id_l);
        }
    }
}
