/*
 * Gives message-center pages default behaviour: request callbacks only log the request code under
 * tag tfzq, the right title-bar button does nothing, and getDate formats a message's stored date
 * and time for list rows.
 */
package com.caldalor.gcs.msgcenter;

import android.text.TextUtils;
import android.util.Log;
import com.caldalor.gcs.common.activities.TFBaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Description:     消息中心页面基类：布局、标题栏、请求（COMMON_URL_SOA）和 handler 消息都来自 TFBaseActivity，
 * 这里补上默认的请求回调和消息时间的显示格式
 */
public abstract class MsgCenterBaseActivity extends TFBaseActivity {

    /**
     * msg数据请求成功时的回调接口，用于网络请求的子类重写这个方法
     */
    @Override
    public void onGetSuccess(int which, JSONObject result) {
        Log.d("tfzq", "msg center request " + which + " succeeded");
    }

    /**
     * msg数据请求失败时的回调接口
     */
    @Override
    public void onGetFailed(int which, Exception e) {
        Log.w("tfzq", "msg center request " + which + " failed", e);
    }

    @Override
    public void onRightButtonClick() {
    }

    /**
     * 消息时间的显示：当天的消息显示时间 HH:mm，其他日期显示 yyyy-MM-dd
     *
     * @param date yyyyMMdd
     * @param time HHmmss（5位时补前导0）
     * @return 显示文字，日期不合法时返回空串
     */
    public static String getDate(String date, String time) {
        // Anything other than exactly eight digits yields an empty string instead of a garbled
        // date.
        if (TextUtils.isEmpty(date) || date.length() != 8 || !TextUtils.isDigitsOnly(date)) {
            return "";
        }
        // Today's date is worked out again on every call, in the device's default time zone.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Calendar.getInstance().getTime());
        if (today.equals(date)) {
            if (!TextUtils.isEmpty(time) && time.length() == 5) {
                time = "0" + time;
            }
            // A missing or wrong-length time on today's message falls through to the date form.
            if (!TextUtils.isEmpty(time) && time.length() == 6) {
                return time.substring(0, 2) + ":" + time.substring(2, 4);
            }
        }
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
    }
}
