/*
 * Shows a paged list of stock-alert messages for one message account, read from a local message
 * database ten rows at a time and grouped by day under pinned date headers. initData resets the
 * offset and calls requestSysMsgList, which moves itself onto the database thread and passes each
 * page to onGetSysMsgList. That method drops items already listed and posts code 100, 98 or 99
 * through sendMsg, and updateUI handles the code by showing the empty view, stopping pull-up
 * loading, or giving new items to the adapter and moving start forward. sysMsgList is shared by
 * the database-thread and UI-thread paths, and isClickClean and resultForBack carry click state
 * into the clear, read-all and back paths.
 */
package com.caldalor.gcs.msgcenter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.jalvirex.framework.log.Log;
import com.android.jalvirex.framework.utils.DateUtils;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.widget.dialogs.MessageOkCancelDialog;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshBase;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshPinnedHeaderListView;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.gcsfoudation.view.pinnedheader.PinnedHeaderListView;
import com.caldalor.gcs.gcsfoudation.view.pinnedheader.SectionedBaseAdapter;
import com.caldalor.gcs.msgcenter.dao.MsgDbOperator;
import com.caldalor.gcs.msgcenter.model.MsgDM;
import com.caldalor.gcs.msgcenter.model.WarnMsgDM;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MsgWarnListActivity extends MsgCenterBaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    private TextView noDataTips;
    private LinearLayout tipsContainer;
    private ImageView noMsgIcon;
    private PullToRefreshPinnedHeaderListView dataListView;

    /**
     * Offset of the next database page, counted in rows already consumed; it starts at 0 in
     * initData, and only updateUI moves it forward.
     */
    private int start;
    /**
     * Message code for a page with new items; onGetFailed reposts a failure as this value minus
     * one, which is 99.
     */
    private static final int MsgGetSysMsgRequest = 100;
    private static final int PerpageNum = 10;
    /**
     * Message account whose alerts are listed; read from the launching intent, with 1 as the
     * default.
     */
    private int account_id;
    /**
     * Every item handed to the adapter so far. It is used for duplicate checks, to gate the clear
     * button, and to pick the account for clear and read-all. It is appended on the database
     * thread, so initData wraps it in a synchronized list.
     */
    private List<WarnMsgDM> sysMsgList;

    private MsgWarnPinnedAdapter mWarnPinnedAdapter;
    private PinnedHeaderListView mWarnPinnedHeaderListView;


    private boolean isClickClean = false;   //点击清除按钮后置为true，避免重复清除以及返回时再设置已读

    /**
     * Passed to setResult on leaving; it stays 0 unless an unread message was opened, which sets
     * it to -1.
     */
    private int resultForBack = 0;

    /**
     * Runs on the database thread through requestSysMsgList. A null or empty page posts 98, which
     * means no more data. Otherwise each non-null row becomes a WarnMsgDM, and rows sysMsgList
     * already contains are dropped. For example, ten rows with three already listed send the other
     * seven with code 100.
     */
    private void onGetSysMsgList(List<MsgDM> result) {
        try {
            if (result == null || result.size() == 0) {
                sendMsg(null, 98);
                return;
            }
            List<WarnMsgDM> dataList = new ArrayList<WarnMsgDM>(result.size());
            for (int i = 0; i < result.size(); i++) {
                MsgDM dataJS = result.get(i);
                if (dataJS != null) {
                    WarnMsgDM dm = new WarnMsgDM();
                    dm.initWithMsgDM(dataJS);

                    // Duplicate detection depends on how WarnMsgDM defines equality.
                    boolean isRepeat = sysMsgList.contains(dm);
                    if (!isRepeat) {
                        dataList.add(dm);
                    }
                }
            }
            if (dataList.size() > 0) {
                // New items join sysMsgList before the UI sees them, so the next page's duplicate
                // check already includes them.
                sysMsgList.addAll(dataList);
                sendMsg(dataList, MsgGetSysMsgRequest);
            } else {
                // Every row was null or already listed: the row count moves start past them.
                sendMsg(Integer.valueOf(result.size()), 99);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure posts 99 with no row count, so updateUI leaves start unchanged.
            sendMsg(null, 99);
        }
    }

    @Override
    public void onGetFailed(int which, Exception result) {
        super.onGetFailed(which, result);
        Log.e("tfzq", "请求错误:\n" + (result != null ? result.getMessage() : ""));
        switch (which) {
            case MsgGetSysMsgRequest:
                sendMsg(result, which - 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        if (obj instanceof WarnMsgDM) {
            WarnMsgDM dm = (WarnMsgDM) obj;
            long instance_id = dm.instance_id;

            // 先做消息已读操作
            if (!dm.getIf_read()) {
                resultForBack = -1;

                TextView summary = (TextView) v.findViewById(R.id.title);
                if (summary != null) {
                    summary.setTextColor(getResources().getColor(R.color.msg_center_time_text));
                }
            }

            // 后做页面跳转操作
            go2MsgDetailActivity(instance_id);
        }
    }

    private void go2MsgDetailActivity(long instance_id) {
        // Both ids are sent as strings; the same ids, with the account under a different key, go
        // into the analytics event.
        Intent intent = new Intent(this, MsgDetailActivity.class);
        intent.putExtra("instance_id", String.valueOf(instance_id));
        intent.putExtra("account_id", String.valueOf(account_id));
        startActivity(intent);
        HashMap<String, String> atts = new HashMap<>();
        atts.put("instance_id", String.valueOf(instance_id));
        atts.put("public_account", String.valueOf(account_id));
        TkStatisticAgent.onEvent("100545", "2", "10207", atts);
    }

    @Override
    public void onRightButtonClick() {
        if (sysMsgList.size() > 0 && !isClickClean) {
            long instance_id = sysMsgList.get(0).instance_id;
            showConfirmDialog();
            TkStatisticAgent.onEvent("100542", "2", "10203", null);
        }
    }

    private void showConfirmDialog() {
        // On OK, the empty view is shown first and the database clear is requested next. Setting
        // isClickClean then blocks a second clear and stops read-all on leaving, and the greyed
        // right-button text shows that the button no longer acts.
        MessageOkCancelDialog dialog = new MessageOkCancelDialog(this, new MessageOkCancelDialog.IOkListener() {
            @Override
            public void onClickOk() {
                // 显示空界面
                showEmptyDataView();
                // 做数据库移除消息操作
                requestCleanAllMsg();
                isClickClean = true;

                titleBar.changeRightTextColor(Color.GRAY);
                TkStatisticAgent.onEvent("100543", "2", "10203", null);
            }

            @Override
            public void onClickCancel() {
                TkStatisticAgent.onEvent("100544", "2", "10203", null);
            }
        });
        dialog.setMsgText("确认要清除所有消息");
        dialog.show();
    }

    private void requestCleanAllMsg() {
        // Returns early with nothing listed, because the account to clear is taken from the first
        // listed item.
        if (sysMsgList == null || sysMsgList.size() == 0) {
            return;
        }
        MsgDbOperator msgDbOperator = MsgDbOperator.getInstance();
        // Called off the database thread, this queues itself to run there; the queued call then
        // takes the else branch and does the delete.
        if (!msgDbOperator.isInDBThread()) {
            msgDbOperator.runOnDBThread(new Runnable() {
                @Override
                public void run() {
                    requestCleanAllMsg();
                }
            });
        }
        else {
            String suid = UserManager.getInstance().getLoggingInUserInfo().suid;
            msgDbOperator.clearMsgByType(suid, sysMsgList.get(0).account_id);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestSysMsgList();
        TkStatisticAgent.onEvent("100541", "2", "10202", null);
    }

    private void requestSysMsgList() {
        MsgDbOperator msgDbOperator = MsgDbOperator.getInstance();
        // Same thread hop as requestCleanAllMsg: the query always runs on the database thread.
        if (!msgDbOperator.isInDBThread()) {
            msgDbOperator.runOnDBThread(new Runnable() {
                @Override
                public void run() {
                    requestSysMsgList();
                }
            });
        }
        else {
            // isFinishing is checked before the query and again after it, so a screen that closes
            // mid-query skips both the query and the handling of its result.
            if (!isFinishing()) {
                String suid = UserManager.getInstance().getLoggingInUserInfo().suid;
                List<MsgDM> list = msgDbOperator.getMsgList(suid, account_id, PerpageNum, start);
                if (!isFinishing()) {
                    onGetSysMsgList(list);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        onLeftButtonClick();
    }

    @Override
    public void onLeftButtonClick() {
        // The result is set before finish so the caller receives it. Read-all is only queued here
        // and may run on the database thread after the screen closes.
        setResult(resultForBack);
        requestSetAllMsgRead();
        finish();
        TkStatisticAgent.onEvent("100540", "2", "10201", null);
    }

    private void requestSetAllMsgRead() {
        // Skipped when nothing is listed or after a confirmed clear, because the messages have
        // been removed.
        if (sysMsgList == null || sysMsgList.size() <= 0 || isClickClean) {
            return;
        }
        MsgDbOperator msgDbOperator = MsgDbOperator.getInstance();
        if (!msgDbOperator.isInDBThread()) {
            msgDbOperator.runOnDBThread(new Runnable() {
                @Override
                public void run() {
                    requestSetAllMsgRead();
                }
            });
        }
        else {
            String suid = UserManager.getInstance().getLoggingInUserInfo().suid;
            msgDbOperator.setMsgReadByType(suid, sysMsgList.get(0).account_id);
        }
    }

    private void requestSetMsgRead(final Long instance_id) {
        // Marks one message read on the database thread, using the same self-requeueing pattern as
        // the other requests.
        MsgDbOperator msgDbOperator = MsgDbOperator.getInstance();
        if (!msgDbOperator.isInDBThread()) {
            msgDbOperator.runOnDBThread(new Runnable() {
                @Override
                public void run() {
                    requestSetMsgRead(instance_id);
                }
            });
        }
        else {
            if (!isFinishing()) {
                String suid = UserManager.getInstance().getLoggingInUserInfo().suid;
                msgDbOperator.setMsgReadByInstance(suid, instance_id);
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_msg_warn_list;
    }

    @Override
    protected void initView() {
        noDataTips = (TextView) findViewById(R.id.msgcenter_empty_tips);
        noMsgIcon = (ImageView) findViewById(R.id.msgcenter_empty_icon);
        tipsContainer = (LinearLayout) findViewById(R.id.msgcenter_empty_tips_container);
        dataListView = (PullToRefreshPinnedHeaderListView) findViewById(R.id.msgcenter_sys_msg_list);

        dataListView.setOnRefreshListener(this);

        mWarnPinnedHeaderListView = (PinnedHeaderListView) dataListView.getRefreshableView();
        mWarnPinnedAdapter = new MsgWarnPinnedAdapter();

        mWarnPinnedHeaderListView.setAdapter(mWarnPinnedAdapter);
        mWarnPinnedHeaderListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                // section and position are indexes within the adapter's date groups, not flat list
                // positions.
                WarnMsgDM warn = mWarnPinnedAdapter.getItem(section, position);
                if (warn != null) {
                    Intent intent = new Intent(MsgWarnListActivity.this, StockDetailsFragmentActivity.class);
                    intent.putExtra("stockName", warn.getStockName());
                    intent.putExtra("stockCode", warn.getStockCode());
                    intent.putExtra("stockMarket", warn.getStockMarket());
                    intent.putExtra("stockType", "" + warn.getStockType());
                    intent.putExtra("srcPage", "行情预警");
                    startActivity(intent);

                    HashMap<String, String> atts = new HashMap<>();
                    atts.put("msgType",String.valueOf(account_id));
                    atts.put("stock_code",warn.getStockCode());
                    atts.put("stock_market",warn.getStockMarket());
                    atts.put("stock_type",String.valueOf(warn.getStockType()));
                    TkStatisticAgent.onEvent("100545", "2", "10207", atts);

                    // For an unread item the database row is marked read on its thread, and the
                    // in-memory flag is flipped at once. updateData then redraws the row in the
                    // read colours without waiting for a reload.
                    if (!warn.getIf_read()) {
                        resultForBack = -1;

                        requestSetMsgRead(warn.instance_id);
                        warn.setIf_read(true);
                        mWarnPinnedAdapter.updateData(warn);
                    }
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        TkStatisticAgent.visitPage("100504");
    }

    @Override
    protected void initData(Intent i) {
        account_id = i.getIntExtra("account_id", 1);
        sysMsgList = Collections.synchronizedList(new ArrayList<WarnMsgDM>());
        noDataTips.setText("正在加载系统消息...");
        noDataTips.setVisibility(View.VISIBLE);
        noDataTips.setOnClickListener(null);
        tipsContainer.setVisibility(View.VISIBLE);
        noMsgIcon.setVisibility(View.GONE);
        dataListView.setVisibility(View.GONE);
        start = 0;
        requestSysMsgList();
    }

    @Override
    protected void updateUI(Message msg) {
        switch (msg.what) {
            case 98: {
                // 没有更多数据
                if (start == 0) {
                    showEmptyDataView();
                }
                else {
                    dataListView.onPullUpRefreshComplete();
                    dataListView.setPullLoadEnabled(false);
                }
                break;
            }
            // Unlike 98, this keeps pull-up enabled, so a later pull can try again, past a page of
            // rows already listed.
            case 99: {
                if (start == 0) {
                    showEmptyDataView();
                }
                else {
                    if (msg.obj instanceof Integer) {
                        start += (Integer) msg.obj;
                    }
                    dataListView.onPullUpRefreshComplete();
                }
                break;
            }
            case MsgGetSysMsgRequest: {
                dataListView.onPullUpRefreshComplete();
                // Only the first page swaps the tip for the list, turns on pull-up loading and
                // turns off pull-down refresh.
                if (start == 0) {
                    tipsContainer.setVisibility(View.GONE);
                    dataListView.setVisibility(View.VISIBLE);
                    dataListView.setPullLoadEnabled(true);
                    dataListView.setPullRefreshEnabled(false);
                }
                // The payload is the list of new items built in onGetSysMsgList.
                List<WarnMsgDM> dmList = (List<WarnMsgDM>)msg.obj;
                mWarnPinnedAdapter.addDatas(dmList);
                // start grows by the number of items added, not by the number of rows the page
                // returned.
                start += dmList.size();
            }
            default:
                break;
        }
    }

    /**
     * Shared by the first load finding nothing and a confirmed clear; it hides the list and shows
     * the no-messages icon and text.
     */
    private void showEmptyDataView() {
        noDataTips.setText("暂无系统消息");
        noDataTips.setVisibility(View.VISIBLE);
        noDataTips.setOnClickListener(null);
        tipsContainer.setVisibility(View.VISIBLE);
        noMsgIcon.setVisibility(View.VISIBLE);
        dataListView.setVisibility(View.GONE);
    }

    /**
     * Groups alerts by the first ten characters of their time string. groupList holds these day
     * keys newest first, and childHashMap maps each key to its items, newest first. With the
     * yyyy-MM-dd HH:mm:ss format parsed in getItemView, plain string comparison matches time
     * order.
     */
    private static class MsgWarnPinnedAdapter extends SectionedBaseAdapter {

        private static class WarnItemViewHolder {
            public TextView txStockName;
            public TextView txStockCode;
            public TextView txWarnTime;
            public TextView txWarnContent;

            public View lineDivider;
            public View groupDivider;

            public WarnItemViewHolder(View rootView) {
                txStockName = (TextView) rootView.findViewById(R.id.tx_stock_name);
                txStockCode = (TextView) rootView.findViewById(R.id.tx_stock_code);
                txWarnTime = (TextView) rootView.findViewById(R.id.tx_warn_time);
                txWarnContent = (TextView) rootView.findViewById(R.id.tx_warn_content);

                lineDivider = rootView.findViewById(R.id.view_line_divider);
                groupDivider = rootView.findViewById(R.id.view_group_divider);
            }

            /**
             * Read items use the lighter colour for all three texts. Unread items use black for
             * the name and a mid grey for the code and content.
             */
            public void setReaded(boolean isReaded) {
                Resources resources = txStockName.getContext().getResources();
                if (isReaded) {
                    txStockName.setTextColor(resources.getColor(R.color.text_color_cccccc));
                    txWarnContent.setTextColor(resources.getColor(R.color.text_color_cccccc));
                    txStockCode.setTextColor(resources.getColor(R.color.text_color_cccccc));
                }
                else {
                    txStockName.setTextColor(Color.BLACK);
                    txWarnContent.setTextColor(resources.getColor(R.color.text_color_999999));
                    txStockCode.setTextColor(resources.getColor(R.color.text_color_999999));
                }
            }
        }

        private ArrayList<String> groupList;
        private HashMap<String, List<WarnMsgDM>> childHashMap;

        public MsgWarnPinnedAdapter() {
            groupList = new ArrayList<String>();
            childHashMap = new HashMap<String, List<WarnMsgDM>>();
        }

        /**
         * Each item goes into its day group, and the group is created in sorted position if it is
         * new. A time string shorter than ten characters would make substring throw. One
         * notifyDataSetChanged covers the whole batch.
         */
        public void addDatas(List<WarnMsgDM> newItems) {
            for (WarnMsgDM item: newItems) {
                String date = item.getTime().substring(0, 10);
                if (groupList.contains(date)) {
                    List<WarnMsgDM> childList = childHashMap.get(date);

                    insertWarnItem(childList, item);
                }
                else {
                    insertGroup(date);
                    List<WarnMsgDM> childList = new ArrayList<WarnMsgDM>();
                    childList.add(item);
                    childHashMap.put(date, childList);
                }
            }
            notifyDataSetChanged();
        }

        // 按时间倒序插入
        private void insertWarnItem(List<WarnMsgDM> childList, WarnMsgDM item) {
            if (childList == null) {
                childList = new ArrayList<WarnMsgDM>();
            }
            if (childList.size() == 0) {
                childList.add(item);
                return;
            }
            int pos = -1;
            for (int i = 0; i < childList.size(); i++) {
                WarnMsgDM tmp = childList.get(i);
                if (tmp.getTime().compareTo(item.getTime()) < 0) {
                    pos = i;
                    break;
                }
            }
            if (pos == -1) {
                childList.add(item);
                return;
            }
            childList.add(pos, item);
        }

        // 按日期倒序插入
        private void insertGroup(String date) {
            if (groupList == null) {
                groupList = new ArrayList<String>();
            }
            if (groupList.size() == 0) {
                groupList.add(date);
                return;
            }
            int pos = -1;
            for (int i = 0; i < groupList.size(); i++) {
                String tmpDate = groupList.get(i);
                if (tmpDate.compareTo(date) < 0) {
                    pos = i;
                    break;
                }
            }
            if (pos == -1) {
                groupList.add(date);
                return;
            }
            groupList.add(pos, date);
        }

        /**
         * Finds the item in its day group by equality, replaces it and redraws. Nothing happens if
         * the group or the item is not found.
         */
        public void updateData(WarnMsgDM item) {
            String date = item.getTime().substring(0, 10);
            if (groupList.contains(date)) {
                List<WarnMsgDM> childList = childHashMap.get(date);
                int index = childList.indexOf(item);
                if (index != -1) {
                    childList.set(index, item);
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public long getItemId(int section, int position) {
            return position;
        }

        @Override
        public int getSectionCount() {
            return groupList != null ? groupList.size() : 0;
        }

        @Override
        public int getCountForSection(int i) {

            if (childHashMap == null || groupList == null) {
                return 0;
            }

            List<WarnMsgDM> msgList = childHashMap.get(groupList.get(i));

            return msgList == null ? 0 : msgList.size();
        }

        @Override
        public View getItemView(int position, int section, int sectionPos, View convertView, ViewGroup parent) {
            WarnItemViewHolder viewHolder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.layout_warn_msg_item, null);
                viewHolder = new WarnItemViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            else {
                viewHolder = (WarnItemViewHolder)convertView.getTag();
            }

            WarnMsgDM item = getItem(section, sectionPos);
            viewHolder.txStockName.setText(item.getStockName());
            viewHolder.txStockCode.setText(item.getStockCode());
            viewHolder.txWarnContent.setText(item.getWarnSummery());

            String fullTimeStr = item.getTime();
            String timeS = "";
            try {
                // The full time is reformatted into separate date and time strings for getDate. On
                // a parse error, or an empty result, the raw time string is shown instead.
                String date = DateUtils.transform(fullTimeStr, "yyyy-MM-dd HH:mm:ss", "yyyyMMdd");
                String time = DateUtils.transform(fullTimeStr, "yyyy-MM-dd HH:mm:ss", "HHmmss");
                timeS = MsgCenterBaseActivity.getDate(date, time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(timeS)) {
                viewHolder.txWarnTime.setText(timeS);
            } else {
                viewHolder.txWarnTime.setText(fullTimeStr);
            }

            viewHolder.setReaded(item.if_read);
            boolean isNextPosHeader = isSectionHeader(position + 1);
            if (isNextPosHeader) {
                viewHolder.lineDivider.setVisibility(View.GONE);
                viewHolder.groupDivider.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.lineDivider.setVisibility(View.VISIBLE);
                viewHolder.groupDivider.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public WarnMsgDM getItem(int section, int position) {
            WarnMsgDM dm = null;

            if (childHashMap != null && groupList != null) {
                List<WarnMsgDM> msgList = childHashMap.get(groupList.get(section));
                dm = msgList.get(position);
            }

            return dm;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.layout_warn_msg_group, null);
            }
            TextView txDate = (TextView)convertView.findViewById(R.id.tx_warn_date);
            txDate.setText(groupList.get(section));

            return convertView;
        }
    }
}
