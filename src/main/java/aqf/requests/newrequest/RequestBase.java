package aqf.requests.newrequest;

import com.android.jalvirex.framework.compatible.CallBack;
import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.RequestBean;
import com.android.jalvirex.framework.network.ResponseListener;

import org.json.JSONObject;

/**
 * Base for requests run by the framework scheduler. handler() passes the stored param to
 * getJsonData, which must set requestBean and then call doResponse. The reply goes to
 * doDataAnalysis, and a failure goes to doErrorResponse.
 */
abstract class RequestBase implements CallBack.SchedulerCallBack {

    public static final String C_ACCESS_TYPE = "C_ACCESS_TYPE" ;


    protected RequestBean requestBean ; // 请求体

    protected Parameter param  = null;//网络请求 参数信息
    protected ResponseAction mAction  = null ;//消息反馈


    /**
     * 请求参数 param  中 应该 指定去调用URL 中哪一个   会有一个 key : urlName
     *
     * @param messageAction
     */
    @Override
    public void handler(MessageAction messageAction) {
        // This reads the param field, not an argument, so param must be set before the scheduler
        // calls handler().
        getJsonData(param, messageAction);
    }

    //完成网络请求
    synchronized void doResponse(MessageAction messageAction) {
        // requestBean must be built before this call. A null bean or action throws here and
        // nothing is sent.
        if (requestBean == null ||messageAction == null ) {
            throw new NullPointerException(" 请求参数不能为空 ") ;
        }
        NetWorkService.getInstance().request(requestBean, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                doDataAnalysis(messageAction, object);
            }

            @Override
            public void onError(Exception e) {
                // Errors also receive mAction, while successful replies get only messageAction, so
                // doDataAnalysis must read mAction itself.
                doErrorResponse(e, messageAction, mAction);
            }
        });
    }

    /**
     * 错误处理
     * @param e
     * @param messageAction
     * @param responseAction
     */
    public abstract void doErrorResponse(Exception e, MessageAction messageAction,
                                         ResponseAction responseAction) ;

    /**
     * 数据 处理
     * @param messageAction
     * @param object
     */
    public abstract void doDataAnalysis(MessageAction messageAction,
                                        JSONObject object) ;

    /**
     * 请求网络数据
     * 请求参数 param  中 应该 指定去调用URL 中哪一个   会有一个 key : urlName
     * @param params
     * @param messageAction
     */
    public abstract void getJsonData(Parameter params,
                                     MessageAction messageAction) ;


}
