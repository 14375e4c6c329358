/*
 * Lists the system messages of one account from the local database, ten at a time, in a
 * pull-up-to-load ScrollView. loadSysMsgList queries on the DB thread from offset start.
 * onGetSysMsgList drops rows already listed and reports one of three codes. updateUI then builds
 * the item views and advances start. sysMsgList holds every item shown and is touched from both
 * threads. Tapping an item opens MsgDetailActivity, and the title bar's right button can clear all
 * messages. Leaving marks the account's messages read unless they were cleared.
 */
package com.caldalor.gcs.msgcenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.jalvirex.framework.log.Log;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.view.CommonTitleBar;
import com.caldalor.gcs.common.widget.dialogs.LoadingDialog;
import com.caldalor.gcs.common.widget.dialogs.MessageOkCancelDialog;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshBase;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshScrollView;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.gcsfoudation.view.defaultview.MatchParentDefaultView;
import com.caldalor.gcs.msgcenter.dao.MsgDbOperator;
import com.caldalor.gcs.msgcenter.model.MsgDM;
import com.caldalor.gcs.msgcenter.model.SysMsgDM;
import com.jalvirex.analytics.TkStatisticAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Description:     消息中心二级页面 消息系统消息列表Activity
 */
public class MsgSysListActivity extends MsgCenterBaseActivity
        implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    private CommonTitleBar titleBar;
    private PullToRefreshScrollView dataListView;
    private LoadingDialog mLoadingDialog;
    private LinearLayout container;
    /**
     * Every SysMsgDM shown so far. It is used to drop duplicates, and its first item's account_id
     * selects what is cleared or marked read. It is filled on the DB thread and read on the UI
     * thread, so initData wraps it in a synchronized list.
     */
    private List<SysMsgDM> sysMsgList;
    /**
     * Account whose messages are listed; it comes from the int extra account_id with default 1 and
     * is passed to the detail page as a string.
     */
    private int account_id;
    /**
     * Message codes: 100 for new rows in msg.obj, 99 for nothing new or an error, 98 for no rows
     * left.
     */
    private static final int MsgGetSysMsgRequest = 100;
    private MatchParentDefaultView mDefaultView;//无消息提醒框
    /**
     * Page size for the DB query. start is the offset, and it grows by the rows actually shown,
     * or by a whole page that held only rows already listed.
     */
    private static final int PerpageNum = 10;
    /**
     * Worked example: a first page of 10 new rows sets start to 10; if the query at offset 10 then
     * returns 10 rows that are all already listed, code 99 carries 10 and start becomes 20.
     */
    private int start;
    /**
     * Set once the clear is confirmed; it blocks a second clear and skips marking read on exit.
     */
    private boolean isClickClean = false;

    /**
     * This field belongs to the instance, so each screen starts with RESULT_CANCELED. After one
     * unread item is opened, this instance returns RESULT_OK.
     */
    private int resultForBack = RESULT_CANCELED;

    private void onGetSysMsgList(List<MsgDM> result) {
        /** UI根据订阅的类型，而去获取数据结构 **/
        try {
            // A null or empty result sends 98: the empty view on the first page, otherwise the end
            // of the list.
            if (result == null || result.size() == 0) {
                sendMsg(null, MsgGetSysMsgRequest - 2);
                return;
            }
            /** 数据转换 **/
            List<SysMsgDM> dataList = new ArrayList<>(result.size());
            for (int i = 0; i < result.size(); i++) {
                MsgDM dataJS = result.get(i);
                if (dataJS != null) {
                    SysMsgDM dm = new SysMsgDM();
                    dm.initWithMsgDM(dataJS);
                    // The duplicate check relies on SysMsgDM equality against everything already
                    // listed.
                    boolean isRepeat = sysMsgList.contains(dm);
                    if (!isRepeat) {
                        dataList.add(dm);
                    }
                }
            }
            if (dataList.size() > 0) {
                // Added to sysMsgList here on the DB thread before updateUI draws them, so a later
                // page can already detect them as duplicates.
                sysMsgList.addAll(dataList);
                sendMsg(dataList, MsgGetSysMsgRequest);
            } else {
                // Every row was null or a duplicate. The row count is passed on so that start
                // moves past them.
                sendMsg(Integer.valueOf(result.size()), MsgGetSysMsgRequest - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The error path sends 99 without a row count, so start does not move and the next
            // pull-up retries the same offset.
            sendMsg(null, MsgGetSysMsgRequest - 1);
        }
    }

    @Override
    public void onGetFailed(int which, Exception result) {
        super.onGetFailed(which, result);
        Log.e("tfzq", "请求错误:\n" + (result != null ? result.getMessage() : ""));
        // The Exception goes out as msg.obj with 99; since it is not an Integer, start stays put.
        if (MsgGetSysMsgRequest == which) {
            sendMsg(result, which - 1);
        }
    }

    //    消息中心二级页面 消息系统消息列表item点击事件
    @Override
    public void onClick(View view) {
        Object obj = view.getTag();
        if (obj instanceof SysMsgDM) {
            SysMsgDM dm = (SysMsgDM) obj;
            long instance_id = dm.instance_id;
            // Only an unread item changes the back result and grays its title at once; the detail
            // page marks it read in the database.
            if (!dm.getIf_read()) {
                resultForBack = RESULT_OK;
                TextView summary = (TextView) view.findViewById(R.id.title);
                if (summary != null) {
                    summary.setTextColor(getResources().getColor(R.color.msg_center_time_text));
                }
            }
            go2MsgDetailActivity(instance_id);
        }
    }

    private void go2MsgDetailActivity(long instance_id) {
        Intent intent = new Intent(MsgSysListActivity.this,
                MsgDetailActivity.class);
        // Both ids are sent as strings, which MsgDetailActivity needs to be non-empty before it
        // requests the detail.
        intent.putExtra("instance_id", String.valueOf(instance_id));
        intent.putExtra("account_id", String.valueOf(account_id));
        startActivity(intent);

        //统计消息推送点击进入详情页
        HashMap<String, String> atts = new HashMap<String, String>();
        atts.put("instance_id", String.valueOf(instance_id));
        atts.put("public_account", String.valueOf(account_id));
        TkStatisticAgent.onEvent("100535", "2", "10207", atts);
    }

    @Override
    public void onRightButtonClick() {
        // Ignored when nothing is listed or after a clear; clearing happens only after the
        // dialog's OK.
        if (sysMsgList.size() > 0 && !isClickClean) {
            long instance_id = sysMsgList.get(0).instance_id;
            showConfirmDialog();
            //统计消息提醒清空
            TkStatisticAgent.onEvent("100532", "2", "10203",null);
        }
    }

    private void showConfirmDialog() {
        MessageOkCancelDialog dialog = new MessageOkCancelDialog(MsgSysListActivity.this, new
                MessageOkCancelDialog.IOkListener() {
                    @Override
                    public void onClickOk() {
                        // The list is hidden before the database clear is queued; isClickClean
                        // then stops a repeat and the read-marking on exit.
                        showDefaultView();
                        requestCleanAllMsg();
                        isClickClean = true;
                        titleBar.changeRightTextColor(Color.GRAY);
                        TkStatisticAgent.onEvent("100533", "2", "10203", null);
                    }

                    @Override
                    public void onClickCancel() {
                        TkStatisticAgent.onEvent("100534", "2", "10203", null);
                    }
                });
        dialog.setMsgText("确认要清除所有消息");
        dialog.show();
    }

    /**
     * 清除系统消息
     */
    private void requestCleanAllMsg() {
        // Re-checked on each entry, including the re-post on the DB thread; the account to clear
        // comes from the first listed item.
        if (sysMsgList == null || sysMsgList.size() == 0) return;
        MsgDbOperator msgDbOperator = MsgDbOperator.getInstance();
        // Off the DB thread, the method re-posts itself there and returns.
        if (!msgDbOperator.isInDBThread()) {
            msgDbOperator.runOnDBThread(new Runnable() {
                @Override
                public void run() {
                    requestCleanAllMsg();
                }
            });
            return;
        }
        String suid = UserManager.getInstance().getLoggingInUserInfo().suid;
        msgDbOperator.clearMsgByType(suid , sysMsgList.get(0).account_id);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        /**
         * 消息系统消息列表不下拉刷新
         */
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        loadSysMsgList();
        //统计消息提示上拉刷新
        TkStatisticAgent.onEvent("100531", "2", "10202",null);
    }

    /**
     * 加载系统消息列表数据
     */
    private void loadSysMsgList() {
        MsgDbOperator msgDbOperator = MsgDbOperator.getInstance();
        if (!msgDbOperator.isInDBThread()) {
            msgDbOperator.runOnDBThread(new Runnable() {
                @Override
                public void run() {
                    loadSysMsgList();
                }
            });
            return;
        }
        // Checked both before and after the query, so a page that is closing gets no update.
        if (isFinishing()) return;
        String suid = UserManager.getInstance().getLoggingInUserInfo().suid;
        // Reads PerpageNum rows at offset start for the logged-in user and this account.
        List<MsgDM> list = msgDbOperator.getMsgList(suid, account_id, PerpageNum, start);
        if (isFinishing()) return;
        onGetSysMsgList(list);
    }

    /**
     * 点击返回按钮
     */
    @Override
    public void onBackPressed() {
        onLeftButtonClick();
    }

    /**
     * 点击返回按钮
     */
    @Override
    public void onLeftButtonClick() {
        // The result is set before finish so it reaches the caller: RESULT_OK only if an unread
        // item was opened.
        setResult(resultForBack);
        requestSetAllMsgRead();
        finish();
        //统计消息提示返回
        TkStatisticAgent.onEvent("100530", "2", "10201",null);
    }

    /**
     * 将所有消息标记为已读
     */
    private void requestSetAllMsgRead() {
        if (sysMsgList == null || sysMsgList.size() <= 0 || isClickClean) return;
        MsgDbOperator msgDbOperator = MsgDbOperator.getInstance();
        if (!msgDbOperator.isInDBThread()) {
            msgDbOperator.runOnDBThread(new Runnable() {
                @Override
                public void run() {
                    requestSetAllMsgRead();
                }
            });
            return;
        }
        String suid = UserManager.getInstance().getLoggingInUserInfo().suid;
        msgDbOperator.setMsgReadByType(suid , sysMsgList.get(0).account_id);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.msgcenter_system_msg_list_activity;
    }

    @Override
    protected void initView() {
        //统计消息提示
        TkStatisticAgent.visitPage("100504");

        titleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        dataListView = (PullToRefreshScrollView) findViewById(R.id.msgcenter_sys_msg_list);
        dataListView.setOnRefreshListener(this);
        mDefaultView = (MatchParentDefaultView) findViewById(R.id.default_view);
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initData(Intent i) {
        // start is reset and the loading dialog shown before the first load; updateUI dismisses
        // the dialog for every code.
        account_id = i.getIntExtra("account_id", 1);
        sysMsgList = Collections.synchronizedList(new ArrayList<SysMsgDM>());
        mLoadingDialog.show(R.string.msgcenter_loading_sucribe);
        dataListView.setVisibility(View.GONE);
        start = 0;
        loadSysMsgList();
    }

    @Override
    protected void updateUI(Message msg) {

        switch (msg.what) {
            case MsgGetSysMsgRequest:
                dataListView.onPullUpRefreshComplete();
                // The ScrollView receives the container once, on the first page; later pages
                // append to that same container.
                if (start == 0) {//第一页时，刷新数据
                    mDefaultView.setVisibility(View.GONE);
                    dataListView.setVisibility(View.VISIBLE);
                    // 向容器中添加消息列表 itemView
                    container = new LinearLayout(this);
                    container.setOrientation(LinearLayout.VERTICAL);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    dataListView.getRefreshableView().addView(container, params);
                    // 没有滚动条
                    ScrollView sv = dataListView.getRefreshableView();
                    sv.setVerticalScrollBarEnabled(false);
                    // 没有滚动渐变
                    sv.setHorizontalFadingEdgeEnabled(false);
                    // setOverScrollMode exists only from API level 9.
                    if (Build.VERSION.SDK_INT >= 9) {
                        sv.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    }
                    // 滑到底部没有渐变
                    sv.setFadingEdgeLength(0);
                    // Only pull-up loading is enabled; pull-down does nothing here.
                    dataListView.setPullLoadEnabled(true);
                    dataListView.setPullRefreshEnabled(false);
                }
                List<SysMsgDM> dmList = (List<SysMsgDM>) msg.obj;
                for (int i = 0; i < dmList.size(); i++) {
                    SysMsgDM data = dmList.get(i);
                    View view = getView(data);
                    if (view != null) {
                        container.addView(view);
                    }
                }

                // start moves by the rows drawn, for example to 10 after a full first page.
                start += dmList.size();
                container.postInvalidate();
                break;
            case MsgGetSysMsgRequest - 1:
                // With nothing shown yet, a failure or an all-duplicate page shows the empty view;
                // later on, the row count, when present, advances start.
                if (start == 0) {
                    showDefaultView();
                } else {
                    if (msg.obj instanceof Integer) {
                        start += (Integer) msg.obj;
                    }
                    dataListView.onPullUpRefreshComplete();
                }
                break;
            case MsgGetSysMsgRequest - 2:
                // No more rows: on the first page this shows the empty view, otherwise pull-up is
                // disabled and the end tip is appended.
                if (start == 0) {
                    showDefaultView();
                } else {
                    dataListView.onPullUpRefreshComplete();
                    dataListView.setPullLoadEnabled(false);
                    addLastPageTips();
                }
                break;
        }
        mLoadingDialog.dismiss();
    }

    private void showDefaultView() {
        mDefaultView.setVisibility(View.VISIBLE);
        dataListView.setVisibility(View.GONE);
        // Besides swapping the views, the right title text is recolored with the app's title
        // color.
        titleBar.changeRightTextColor(getResources().getColor(R.color.app_title_right_text_color));
    }

    /**
     * 系统消息加载到最后一页时，在列表底部添加“已到最后一页”
     */
    private void addLastPageTips() {
        // container exists only after a first page has been drawn.
        if (container != null) {
            TextView tips = new TextView(this);
            tips.setText("已到最后一页");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = ScreenUtil.dpToPx(this, 10);
            lp.bottomMargin = ScreenUtil.dpToPx(this, 10);
            tips.setGravity(Gravity.CENTER);
            tips.setLayoutParams(lp);
            tips.setBackgroundColor(getResources().getColor(R.color.msg_center_activity_bg));
            container.addView(tips);
        }
    }

    private View getView(SysMsgDM data) {
        View view = null;
        if (data != null) {
            view = LayoutInflater.from(this).inflate(
                    R.layout.msgcenter_system_msg_item, null);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView time = (TextView) view.findViewById(R.id.date_or_time);

            // Unread titles are black and read ones use the time text color; with an empty title
            // the summary is shown instead.
            if (title != null && !TextUtils.isEmpty(data.title)) {//显示：是否已读
                title.setText(data.title);
                if (!data.getIf_read()) {
                    title.setTextColor(Color.BLACK);
                } else {
                    title.setTextColor(getResources().getColor(R.color.msg_center_time_text));
                }
            } else {
                title.setText(data.summary);
            }

            String timeS = getDate(data.create_date, data.create_time);
            if (time != null && !TextUtils.isEmpty(timeS)) {
                time.setText(timeS);
            }
            // Each row is 90dp high and carries its SysMsgDM as its tag, which onClick reads back.
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtil.dpToPx(this, 90)));
            view.setTag(data);
            view.setOnClickListener(this);
        }

        return view;
    }

}
