/*
 * Records a failed network request and reports it with a classified error state. getErrorState
 * returns "0" for a timeout, "1" for a slow request and "2" for anything else, and as a side
 * effect can stamp endTime and replace errorInfo. buildRequestParam calls it before formatting
 * resp_time and computing time_consuming, so those values use the end time it stamps.
 */
package com.jalvirex.analytics.event;

import com.android.thinkive.framework.network.socket.SocketException;
import com.android.volley.TimeoutError;
import com.jalvirex.analytics.config.local.AnalyticConfigManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 请求网络异常 需要发生请求的地址，错误信息，返回状态
 */
public class NetWorkErrorEvent extends BaseEvent {
    private String reqUrl;
    private String funcNo;
    /**
     * Defaults sent when the caller never sets an error number or reason.
     */
    private String errorNo = "-1";//错误号
    private String errorInfo = "网络异常了";//错误原因
    private Exception exception;
    private long beginTime;
    private long endTime;
    private long timeConsuming;
    private String errorState;

    public String getReqUrl() {
        return reqUrl;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getTimeConsuming() {
        return timeConsuming;
    }

    public void setTimeConsuming(long timeConsuming) {
        this.timeConsuming = timeConsuming;
    }

    public String getFuncNo() {
        return funcNo;
    }

    public void setFuncNo(String funcNo) {
        this.funcNo = funcNo;
    }

    public String getErrorNo() {
        return errorNo;
    }

    public void setErrorNo(String errorNo) {
        this.errorNo = errorNo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getErrorState() {
        // The threshold comes from config and is parsed as a long; a value that is not a whole
        // number makes parseLong throw out of this method and out of buildRequestParam.
        long network_time_consuming = Long.parseLong(AnalyticConfigManager.getInstance().getItemValue("network_time_consuming"));
        if (exception != null) {
            //如果没有满足超时的要求 那么就判断是否超过 exception的类型来判断是超时还是其他
            setEndTime(System.currentTimeMillis());
            if (exception instanceof TimeoutError) {
                //超时异常
                setErrorInfo(exception.getMessage());
                return (exception instanceof TimeoutError) ? "0" : "2";
            } else if (exception instanceof SocketException) {
                //判断socket异常
                setErrorInfo(exception.getMessage());
                // A socket exception counts as a timeout only if its message contains the timeout
                // phrase; any other message, or none, gives "2".
                return exception.getMessage() != null && exception.getMessage().contains("网络连接超时") ? "0" : "2";
            }
        }
        // Reached with no exception or one of another type. With beginTime 1000, endTime 4500 and
        // a threshold of 3000, elapsed 3500 exceeds it and gives "1"; with a threshold of 4000 the
        // result is "2".
        if (endTime - beginTime > network_time_consuming) {
            return "1";
        } else {
            return "2";
        }
    }

    public void setErrorState(String errorState) {
        this.errorState = errorState;
    }

    /**
     * Formats with milliseconds; if formatting throws, the raw millisecond count is returned as a
     * string instead.
     */
    private String formatDate(long timeMinis) {
        String result;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss.SSS");
            java.util.Date date = new Date(timeMinis);
            result = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            result = String.valueOf(timeMinis);
        }
        return result;
    }

    @Override
    public void buildRequestParam() {
        super.buildRequestParam();
        String actionId = AnalyticConfigManager.getInstance().getItemValue( "netWorkExceptionAction");
        param.put("action_id", actionId);
        param.put("function_no", funcNo);
        // Must come before resp_time and time_consuming, because getErrorState may reset endTime
        // and errorInfo, which those lines and error_info read.
        param.put("error_state", getErrorState());
        param.put("req_time", formatDate(beginTime));
        param.put("resp_time", formatDate(endTime));
        param.put("req_url", reqUrl);
        param.put("error_no", errorNo);
        param.put("error_info", errorInfo);
        // Worked out from beginTime and endTime, not from the timeConsuming field.
        param.put("time_consuming", String.valueOf(endTime - beginTime));
        eventType = EVENT_TYPE_NETWORK;
    }

    @Override
    public String returnFuncNo() {
        return "1107000";
    }
}
