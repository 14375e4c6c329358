/*
 * Builds the message center's top list on the message database thread and draws it on the UI
 * thread. Three things call loadMsgTypeList: onResume, a ContactSyncEvent from RxBus and a message
 * push. initData registers the last two and starts a contact sync, and onDestroy removes them.
 * loadMsgTypeList moves itself onto the DB thread, and queryMsgTypeList turns each stored contact
 * into a MsgTypeDM row. The list then goes to sendMsg under MsgTypeListLoaded, the code updateUI
 * rebuilds the rows for, and each row's tag lets onClick open the matching list page.
 */
package com.caldalor.gcs.msgcenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.jalvirex.framework.utils.ScreenUtil;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.events.ContactSyncEvent;
import com.caldalor.gcs.common.events.MessagePushEvent;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshScrollView;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.gcsfoudation.view.defaultview.MatchParentDefaultView;
import com.caldalor.gcs.main.activities.MainActivity;
import com.caldalor.gcs.msgcenter.dao.MsgDbOperator;
import com.caldalor.gcs.msgcenter.model.MsgDM;
import com.caldalor.gcs.msgcenter.model.MsgTypeDM;
import com.caldalor.gcs.msgcenter.model.PublicContact;
import com.caldalor.gcs.msgcenter.model.SysMsgDM;
import com.caldalor.gcs.msgcenter.util.PublicContactManager;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Description:     消息中心一级页面：公众号（消息类别）列表，每类显示未读数和最新一条消息。
 * 类别来自本地的公众号联系人表（fn 680005 同步），公众号 account_id 即其消息的 msg_type：
 * 16 为行情预警（进入 MsgWarnListActivity），其余进入 MsgSysListActivity。
 */
public class MsgCenterActivity extends MsgCenterBaseActivity {

    /** 预警消息的类型，同 PushMessageBean 中 msg_type=0x10 */
    public static final int MSG_TYPE_EARLY_WARN = 0x10;

    /**
     * Message code for a finished list load; updateUI drops messages with any other code.
     */
    private static final int MsgTypeListLoaded = 1;

    private PullToRefreshScrollView dataListView;
    private MatchParentDefaultView mDefaultView;
    private LinearLayout container;
    /**
     * Read from the IsFromPush extra, defaulting to false; onLeftButtonClick checks it.
     */
    private boolean isFromPush = false;
    /**
     * Kept so onDestroy can end the RxBus contact-sync subscription.
     */
    private Subscription mContactSyncSubscription;
    /**
     * A single field instance, so the same object that was registered can be unregistered in
     * onDestroy.
     */
    private final PushReceiveListener mPushReceiveListener = new PushReceiveListener() {
        @Override
        public void call(MessagePushEvent messagePushEvent) {
            loadMsgTypeList();
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.msgcenter_system_msg_list_activity;
    }

    @Override
    protected void initView() {
        if (titleBar != null) {
            titleBar.setTitle("消息中心");
            titleBar.hideRightText();
        }
        dataListView = (PullToRefreshScrollView) findViewById(R.id.msgcenter_sys_msg_list);
        dataListView.setPullLoadEnabled(false);
        // With both pull gestures off, the view acts only as a scroll container.
        dataListView.setPullRefreshEnabled(false);
        mDefaultView = (MatchParentDefaultView) findViewById(R.id.default_view);
        // A ScrollView takes one direct child, so every row goes into this vertical LinearLayout
        // instead.
        container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        dataListView.getRefreshableView().addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ScrollView sv = dataListView.getRefreshableView();
        sv.setVerticalScrollBarEnabled(false);
        sv.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected void initData(Intent i) {
        isFromPush = i.getBooleanExtra("IsFromPush", false);
        // 公众号同步完成后刷新类别列表
        mContactSyncSubscription = RxBus.getDefault()
                .toObserverable(ContactSyncEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ContactSyncEvent>() {
                    @Override
                    public void call(ContactSyncEvent contactSyncEvent) {
                        loadMsgTypeList();
                    }
                });
        // 收到新消息后刷新未读数
        MessagePushEvent.registerPushMsgListener(mPushReceiveListener);
        PublicContactManager.syncContact(getSuid());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts change when a list or detail page marks messages read.
        loadMsgTypeList();
    }

    @Override
    protected void onDestroy() {
        // Both listeners are anonymous classes that reference this activity, so they are removed
        // before it is destroyed.
        MessagePushEvent.unRegisterPushMsgListener(mPushReceiveListener);
        if (mContactSyncSubscription != null && !mContactSyncSubscription.isUnsubscribed()) {
            mContactSyncSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private static String getSuid() {
        // Reads the logged-in user's suid on every call and dereferences the user info without a
        // null check.
        return UserManager.getInstance().getLoggingInUserInfo().suid;
    }

    /**
     * 在消息库线程上读取类别列表：公众号、未读数、最新一条消息
     */
    private void loadMsgTypeList() {
        final MsgDbOperator msgDbOperator = MsgDbOperator.getInstance();
        // Called from the UI thread, the method reposts itself to the DB thread and returns; the
        // reposted call passes this check and does the query.
        if (!msgDbOperator.isInDBThread()) {
            msgDbOperator.runOnDBThread(new Runnable() {
                @Override
                public void run() {
                    loadMsgTypeList();
                }
            });
            return;
        }
        // The reposted run can come after finish(), so a closing page skips the query and the UI
        // message.
        if (isFinishing()) return;
        sendMsg(queryMsgTypeList(msgDbOperator, getSuid()), MsgTypeListLoaded);
    }

    /**
     * 每个公众号一行：未读数、最新消息的标题（无消息时为公众号描述）和时间。须在消息库线程上调用。
     */
    static List<MsgTypeDM> queryMsgTypeList(MsgDbOperator msgDbOperator, String suid) {
        // No contacts gives an empty list rather than null, which updateUI shows as the default
        // view.
        List<MsgTypeDM> typeList = new ArrayList<>();
        List<PublicContact> contacts = msgDbOperator.queryContactList(suid);
        if (contacts == null) {
            return typeList;
        }
        for (PublicContact contact : contacts) {
            MsgTypeDM type = new MsgTypeDM();
            type.copy(contact);
            type.cnt = (int) msgDbOperator.getUnReadMsgNumByType(suid, contact.getAccount_id());
            MsgDM latest = msgDbOperator.getLatestMsg(suid, contact.getAccount_id());
            if (latest != null) {
                SysMsgDM dm = new SysMsgDM();
                dm.initWithMsgDM(latest);
                // A message with an empty title shows its summary instead.
                type.title = !TextUtils.isEmpty(dm.title) ? dm.title : dm.summary;
                // An invalid stored date makes getDate return an empty string, so the row shows no
                // time.
                type.create_date = getDate(latest.getCreate_date(), latest.getCreate_time());
            } else {
                // With no stored message the row shows the account description, or nothing if that
                // is null, and no time.
                type.title = contact.getAccount_desc() == null ? "" : contact.getAccount_desc();
                type.create_date = "";
            }
            typeList.add(type);
        }
        return typeList;
    }

    @Override
    protected void updateUI(Message msg) {
        if (msg.what != MsgTypeListLoaded) {
            return;
        }
        @SuppressWarnings("unchecked")
        List<MsgTypeDM> typeList = (List<MsgTypeDM>) msg.obj;
        // Old rows are removed first, so each reload replaces the rows rather than appending to
        // them.
        container.removeAllViews();
        // A null or empty list hides the scroll view and shows the placeholder.
        if (typeList == null || typeList.isEmpty()) {
            mDefaultView.setVisibility(View.VISIBLE);
            dataListView.setVisibility(View.GONE);
            return;
        }
        mDefaultView.setVisibility(View.GONE);
        dataListView.setVisibility(View.VISIBLE);
        for (MsgTypeDM type : typeList) {
            container.addView(getView(type));
        }
    }

    private View getView(MsgTypeDM type) {
        // Inflated without a parent, so the layout params are set explicitly below.
        View view = LayoutInflater.from(this).inflate(R.layout.msgcenter_system_msg_item, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView time = (TextView) view.findViewById(R.id.date_or_time);
        StringBuilder text = new StringBuilder();
        text.append(type.getAccount_name() == null ? "" : type.getAccount_name());
        // The unread count is added only when positive, e.g. name System with cnt 3 gives System
        // (3).
        if (type.cnt > 0) {
            text.append(" (").append(type.cnt).append(")");
        }
        if (!TextUtils.isEmpty(type.title)) {
            // The latest message title goes on a second line of the same TextView.
            text.append("\n").append(type.title);
        }
        title.setText(text.toString());
        // Rows with unread messages are black; the rest use the msg_center_time_text color.
        title.setTextColor(type.cnt > 0 ? Color.BLACK : getResources().getColor(R.color.msg_center_time_text));
        time.setText(type.create_date);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(this, 90)));
        // The row keeps its MsgTypeDM as the tag, so onClick can tell which account was tapped.
        view.setTag(type);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        Object obj = view.getTag();
        if (obj instanceof MsgTypeDM) {
            MsgTypeDM type = (MsgTypeDM) obj;
            Intent intent = new Intent(this, type.getAccount_id() == MSG_TYPE_EARLY_WARN
                    ? MsgWarnListActivity.class : MsgSysListActivity.class);
            // The opened list page receives the account as the account_id extra.
            intent.putExtra("account_id", type.getAccount_id());
            startActivity(intent);
        }
    }

    @Override
    public void onLeftButtonClick() {
        // Opened from a push notification, the app may have no other page: go back to the main shell.
        if (isFromPush) {
            startActivity(new Intent(this, MainActivity.class));
        }
        // This page is closed in both cases, after MainActivity is started when the page came from
        // a push.
        finish();
    }
}
