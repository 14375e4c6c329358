/*
 * Turns request failures into error results for the callers' listeners. The MessageAction variants
 * pack an errorInfo and errorCode pair into a Bundle and pass it on through transferAction with
 * action code 3, the ICallBack variant calls failCallBack, and the doERROR helpers build message
 * strings from the constants. Both doErrorResponse methods drop socket errors whose error code is
 * 100.
 */
package aqf.utils;

import android.os.Bundle;

import aqf.interfaces.ICallBack;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.http.VolleyErrorHelper;
import com.android.thinkive.framework.network.socket.SocketException;
import com.android.jalvirex.framework.utils.Log;

/**
 * 网络请求相关统一处理
 */
public class RequestUtil {


    public static final String ERROR1 = "-1";
    public static final String ERROR2010 = "-2010";
    public static final String ERROR997 = "-997";
    public static final String ERROR998 = "-998";
    public static final String ERROR999 = "-999";
    public static final String ERROR995 = "-995";
    public static final String ERROR100 = "-100";

    public static final String ERRORCODE = "errorCode";
    public static final String ERRORINFO = "errorInfo";

    public static final String ERROR999INFO = " 服务器无数据返回";
    public static final String ERROR998INFO = " 计算出现错误，错误信息:";
    public static final String ERROR997INFO = " 解析JSON数据出现错误，错误信息:";


    /**
     * Reports an empty server reply as code ERROR999 with ERROR999INFO, through the same action
     * code 3 the error paths use.
     */
    public static void doNoDataRespose(MessageAction messageAction, ResponseAction mAction) {
        Bundle bundleError;
        bundleError = new Bundle();
        bundleError.putString(ERRORINFO, ERROR999INFO);
        bundleError.putString(ERRORCODE, ERROR999);
        messageAction.transferAction(
                3, bundleError,
                mAction);
    }

    /**
     * A socket error keeps its own numeric code as a string, for example -5 becomes "-5"; any
     * other exception gets its text from VolleyErrorHelper and an empty code.
     */
    public static void doErrorResponse(MessageAction messageAction, Exception e, ResponseAction mAction) {
        Bundle bundleEroor;
        bundleEroor = new Bundle();
        if(e instanceof SocketException){
            int resposneCode = ((SocketException) e).getErrorCode();
            // Code 100 returns without calling transferAction, so the listener hears nothing in
            // that case.
            if(resposneCode==100) return;
            bundleEroor.putString(ERRORINFO, e.getMessage());
            bundleEroor.putString(ERRORCODE, resposneCode + "");
            messageAction.transferAction(3, bundleEroor, mAction);
        }else{
            Log.d("----errorInfo----" + e.toString());
            bundleEroor.putString(ERRORINFO, VolleyErrorHelper.getMessage(e, null));
            bundleEroor.putString(ERRORCODE, "");
            messageAction.transferAction(3, bundleEroor, mAction);
        }
    }

    /**
     * Unlike the Bundle variant, every reported failure carries ERROR999 as its code, whatever the
     * socket code was; code 100 is still dropped.
     */
    public static void doErrorResponse(Exception e,ICallBack callBack) {
        if(e instanceof SocketException){
            if(((SocketException) e).getErrorCode()==100) return;
            callBack.failCallBack(ERROR999, e.getMessage());
        }else{
            Log.d("----errorInfo----" + e.toString());
            callBack.failCallBack(ERROR999, VolleyErrorHelper.getMessage(e, null));
        }
    }

    /**
     * Each of these three builders appends its constant text and then the exception message to
     * info; a null message is appended as the text null.
     */
    public static String doERROR998(String info, Exception e) {
        return info + ERROR998INFO + e.getMessage();
    }
    public static String doERROR999(String info, Exception e) {
        return info + ERROR999INFO + e.getMessage();
    }
    public static String doERROR997(String info, Exception e) {
        return info + ERROR997INFO + e.getMessage();
    }
}
