/*
 * Builds network-error analytics events and hands them to the current report policy for recording.
 * The two collect methods differ only in where their fields come from: a raw request bean, its
 * exception and its JSON reply, or a prepared error-info object. Both add the stamp id and suid
 * from the shared user info and call buildRequestParam last. The third method decides from a
 * configured threshold whether a request took too long.
 */
package com.jalvirex.analytics.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.jalvirex.framework.network.RequestBean;
import com.jalvirex.analytics.TkConfiguration;
import com.jalvirex.analytics.config.local.AnalyticConfigManager;
import com.jalvirex.analytics.entity.NetWorkErrorInfo;
import com.jalvirex.analytics.event.NetWorkErrorEvent;
import com.jalvirex.analytics.logger.Logger;
import com.jalvirex.analytics.policy.ReportPolicyManager;

import java.util.HashMap;

import org.json.JSONObject;

/*
**网络异常事件采集
 */
public class NetworkExceptionEventCollector {

    /*
    ** 网络异常事件采集
     */
    public static void collectNetworkExceptionEvent(String requestUrl , RequestBean requestBean , Exception exception , JSONObject jsonObject){
        if(requestBean == null){
            Logger.w("collectNetworkExceptionEvent requestBean is null !!!");
        }
        // Any exception thrown while reading the request or building and recording the event is
        // swallowed here, so a collection failure never reaches the caller's network code and
        // simply produces no event.
        try{
            NetWorkErrorEvent netWorkErrorEvent = new NetWorkErrorEvent();
            HashMap<String , String> param = requestBean.getParam();
            if(param != null){
                // Both the camel-case and the all-lowercase key are accepted; the lowercase one is
                // read only when the first is missing or empty.
                String funcno = param.get("funcNo");
                if(TextUtils.isEmpty(funcno)){
                    funcno = param.get("funcno");
                }
                netWorkErrorEvent.setFuncNo(funcno);
            }
            if(jsonObject != null){
                // optString yields an empty string for an absent key, so a reply without these
                // fields still records empty error values.
                netWorkErrorEvent.setErrorNo(jsonObject.optString("error_no"));
                netWorkErrorEvent.setErrorInfo(jsonObject.optString("error_info"));
            }
            netWorkErrorEvent.setReqUrl(requestUrl);
            netWorkErrorEvent.setBeginTime(requestBean.getStartTime());
            netWorkErrorEvent.setEndTime(requestBean.getEndTime());
            netWorkErrorEvent.setException(exception);
            netWorkErrorEvent.setStampId(TkConfiguration.mUserInfo.getStampId());
            netWorkErrorEvent.setSuid(TkConfiguration.mUserInfo.getSuid());
            // Called after every setter so the event is complete before it is handed to the report
            // policy.
            netWorkErrorEvent.buildRequestParam();
            ReportPolicyManager.getInstance().getReportPolicy().recordEvent(netWorkErrorEvent);
        }catch (Exception ignored){

        }
    }


    /*
    **网络异常事件采集
     */
    public static void collectNetworkExceptionEvent(@NonNull NetWorkErrorInfo netWorkErrorInfo){
        // The annotation is only a lint hint, so a null argument is still checked at runtime and
        // produces a warning and no event.
        if(netWorkErrorInfo == null){
            Logger.w("collectNetworkExceptionEvent errorInfo is null !!!");
            return;
        }
        NetWorkErrorEvent netWorkErrorEvent = new NetWorkErrorEvent();
        netWorkErrorEvent.setFuncNo(netWorkErrorInfo.getFuncNo());
        netWorkErrorEvent.setErrorNo(netWorkErrorInfo.getErrorNo());
        netWorkErrorEvent.setErrorInfo(netWorkErrorInfo.getErrorInfo());
        netWorkErrorEvent.setReqUrl(netWorkErrorInfo.getRequestUrl());
        netWorkErrorEvent.setBeginTime(netWorkErrorInfo.getBeginTime());
        netWorkErrorEvent.setEndTime(netWorkErrorInfo.getEndTime());
        netWorkErrorEvent.setException(netWorkErrorInfo.getException());
        netWorkErrorEvent.setStampId(TkConfiguration.mUserInfo.getStampId());
        netWorkErrorEvent.setSuid(TkConfiguration.mUserInfo.getSuid());
        netWorkErrorEvent.buildRequestParam();
        ReportPolicyManager.getInstance().getReportPolicy().recordEvent(netWorkErrorEvent);
    }

    /*
    ** 根据接口耗时配置判定接口是否请求超时（耗时过长）
     */
    public static boolean judgeBusinessNetworkError(long requestStartTime , long requestEndTime){
        // An empty or absent setting means no threshold is configured, and the method then returns
        // false.
        String timeStr1000 = AnalyticConfigManager.getInstance().getItemValue("network_time_consuming");
        if(!TextUtils.isEmpty(timeStr1000)) {
            // A value that is not a plain integer makes parseLong throw NumberFormatException to
            // the caller.
            long timeConsuming = Long.parseLong(timeStr1000);
            // The test is strictly greater: with a threshold of 3000, a start of 1000 and an end
            // of 4500 the duration is 3500 and the result is true, while a duration of exactly
            // 3000 gives false.
            return requestEndTime - requestStartTime > timeConsuming;
        }
        return false;
    }
}
