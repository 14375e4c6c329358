/*
 * Shows early-warning notices in the message center list. It gives the base list fragment an
 * EarlyWarningNoticeAdapter, the notice-specific clear event, the empty-list text and the
 * show-clear-button event. Tapping a notice records a statistics event titled with the adapter's
 * formatted detail text, then sends a module message asking module "hq" to open that stock; taps
 * on date rows are ignored. Clearing records its own statistics event, and an OK result for
 * request code 0 reloads the list through loadItemsViaThread.
 */
package com.caldalor.gcs.msgcenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.adapters.AbsDateSortedAdapter;
import com.caldalor.gcs.common.entities.interfaces.IEarlyWarningNoticeBean;
import com.caldalor.gcs.common.events.AbsShowEvent;
import com.caldalor.gcs.common.events.ClearEarlyWarningNoticeEvent;
import com.caldalor.gcs.common.events.ShowClearEarlyWarningNoticesButtonEvent;
import com.jalvirex.analytics.TkStatisticAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取预警通知Fragment.<br/><br/>
 */
public class EarlyWarningNoticeFragment extends AbsMsgCenterListFragment<IEarlyWarningNoticeBean, ClearEarlyWarningNoticeEvent> {

    /**
     * Only results that carry this request code reach onStockDetailActivityResult.
     */
    private static final int REQUEST_CODE_STOCK_DETAIL_ACTIVITY = 0;

    /**
     * 创建预警通知Fragment.
     */
    @NonNull
    public static EarlyWarningNoticeFragment newInstance() {
        return new EarlyWarningNoticeFragment();
    }

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    protected void onDateViewClick(@NonNull String date) {
        // 日期条目点击不做处理
    }

    @Override
    protected void onItemViewClick(@NonNull IEarlyWarningNoticeBean earlyWarningNotice) {
        // The cast holds because createAdapter always builds an EarlyWarningNoticeAdapter; the
        // title is the formatted template string before HTML parsing, so it may contain markup.
        String title = ((EarlyWarningNoticeAdapter) mAdapter).getNoticeDetailText(earlyWarningNotice); // 格式化获取预警通知标题

        sendClickItemStatisticEvent(title);     // 点击预警通知项事件统计
        startStockDetailActivity(earlyWarningNotice);   // 启动股票详情Activity
    }

    @StringRes
    @Override
    protected int getEmptyViewTextResId() {
        return R.string.early_warning_notices_no_data;
    }

    @Override
    protected AbsDateSortedAdapter<IEarlyWarningNoticeBean> createAdapter(@Nullable List<IEarlyWarningNoticeBean> earlyWarningNotices) {
        // Passing false means the adapter does not sort notices in ascending date-time order.
        return new EarlyWarningNoticeAdapter(getContext(), earlyWarningNotices, false);
    }

    @Override
    protected Class<ClearEarlyWarningNoticeEvent> getClearItemsEventCls() {
        return ClearEarlyWarningNoticeEvent.class;
    }

    @Override
    protected void sendClearStatisticEvent(int lastNumberOfObjectId, @NonNull String type) {
        final HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("msgType", "预警通知");
        mapParams.put("msgNumber", String.valueOf(getItemsCount()));
        mapParams.put("i_type", type);
        // The event id is "10054" followed by lastNumberOfObjectId in decimal, so 3 gives
        // "100543"; Locale.ENGLISH keeps the digits ASCII whatever the device locale.
        TkStatisticAgent.onEvent(String.format(Locale.ENGLISH, "10054%1$d", lastNumberOfObjectId), "2", "10203", mapParams);
    }

    @Override
    protected AbsShowEvent createShowClearItemsButtonEvent(boolean shouldClearItemsButtonShown) {
        return new ShowClearEarlyWarningNoticesButtonEvent(shouldClearItemsButtonShown);
    }

    private void sendClickItemStatisticEvent(@Nullable String title) {
        final HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("msgType", "预警通知");
        mapParams.put("msgTitle", title);
        // Uses a fixed event id, unlike the clear event, whose id changes with
        // lastNumberOfObjectId; a null title is stored as a null map value.
        TkStatisticAgent.onEvent("100545", "2", "10207", mapParams);
    }

    private void startStockDetailActivity(@NonNull IEarlyWarningNoticeBean earlyWarningNoticeBean) {
        // 通过模块消息通知行情模块打开股票详情
        try {
            // All four stock fields go into one JSON object, which travels as the message's string
            // parameter.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("stocktype", earlyWarningNoticeBean.getStockType());
            jsonObject.put("stockcode", earlyWarningNoticeBean.getStockCode());
            jsonObject.put("stockname", earlyWarningNoticeBean.getStockName());
            jsonObject.put("market", earlyWarningNoticeBean.getStockMarket());

            ModuleMessage msg = new ModuleMessage();
            msg.setMsgNo("201");
            msg.setAction(0);
            msg.setFromModule("message");
            msg.setToModule("hq");
            msg.setParam(jsonObject.toString());
            // No Activity is started directly here; the message goes to the module manager, which
            // delivers it to the target module.
            ModuleManager.getInstance().sendModuleMessage(msg);// 发出Message
        } catch (JSONException e) {
            // If building the JSON fails, the stack trace is printed and no message is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored after the base class has handled the result.
        switch (requestCode) {
            case REQUEST_CODE_STOCK_DETAIL_ACTIVITY:
                onStockDetailActivityResult(resultCode, data);
                break;
        }
    }

    private void onStockDetailActivityResult(int resultCode, Intent data) {
        // Only RESULT_OK triggers a reload; any other result code leaves the list as it is.
        switch (resultCode) {
            case Activity.RESULT_OK:
                loadItemsViaThread();   // 重新加载预警通知列表
                break;
        }
    }
}
