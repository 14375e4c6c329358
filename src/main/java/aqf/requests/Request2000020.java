/*
 * Fetches new-share listings with function 200020 from the HQ_INFO_URL info service through
 * getInFoJsonData and converts them into bean lists for the caller. analysisData reads the reply
 * in two modes. A top-level results array becomes one list; otherwise the request's own flag
 * parameter selects one named list or, for flag 0, all five named lists gathered in a HashMap.
 * Lists go out with code 1, an unknown flag goes out as an error bundle with code 3, and a missing
 * chosen list or a transport failure goes through RequestUtil.doErrorResponse.
 */
package aqf.requests;

import android.os.Bundle;

import aqf.bean.BasicStockBean;
import aqf.utils.BeanUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.RequestUtil;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取ipo数据集合
 */
public class Request2000020 extends CIFRequest {
    public static final String BUNDLE_KEY = "Request200020";

    private Parameter param;
    private ResponseAction mAction;
    private Map mMapper = new HashMap();
    private Class mClazz = null;

    /**
     * Starts true, is set false as soon as results is missing, and goes back to true only when a
     * single chosen list is found; the flag 0 path leaves it false.
     */
    private boolean RESULT_TYPE = true;

    /**
     * These key names serve both as JSON keys in the reply and as keys of the flag 0 HashMap; they
     * are public and not final.
     */
    public static String REFUNDMENTLIST = "refundmentList";
    public static String LIST = "list";
    public static String NOLIST = "notList";
    public static String ISSUELIST = "issueList";
    public static String SUBNEWSTOCKLIST = "subNewStockList";

    public Request2000020(Parameter param, ResponseAction action, Map mapper, Class clazz) {
        // Only a config value of exactly "1" uses the lower-case funcno key; any other value, or a
        // null one, sends funcNo instead.
        if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
            param.addParameter("funcno", "200020");
        } else {
            param.addParameter("funcNo", "200020");
        }
        param.addParameter("urlName", "HQ_INFO_URL");
        this.param = param;
        this.mAction = action;
        this.mMapper = mapper;
        this.mClazz = clazz;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        getInFoJsonData(null, param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                analysisData(messageAction, obj);
            }

            @Override
            public void onError(Exception error) {
                RequestUtil.doErrorResponse(messageAction, error, mAction);
            }
        });


    }

    private void analysisData(MessageAction messageAction, JSONObject obj) {

        JSONArray array;
        // 代表结果的是results数组
        array = obj.optJSONArray("results");
        if (array != null) {//接受一个key为results的array
            RESULT_TYPE = true;
            ArrayList<BasicStockBean> dataList = BeanUtils.createBeanList(mMapper, mClazz, array);
            Bundle bundleOk = new Bundle();
            bundleOk.putParcelableArrayList(BUNDLE_KEY, dataList);
            messageAction.transferAction(1, bundleOk, mAction);

        } else {
            RESULT_TYPE = false;
            //如果未全量获取新股数据时，指定获取数据返回对应key值集合中
            int flag = Integer.parseInt((String) param.getObject("flag"));
            String results = null;
            // For example, flag 3 selects notList, so only that key of the reply is read; flag 0
            // and any value outside 1 to 5 leave results null.
            switch (flag) {
                case 1:
                    results = REFUNDMENTLIST;
                    break;
                case 2:
                    results = LIST;
                    break;
                case 3:
                    results = NOLIST;
                    break;
                case 4:
                    results = ISSUELIST;
                    break;
                case 5:
                    results = SUBNEWSTOCKLIST;
                    break;
                case 0:
                default:
                    break;
            }

            // Flag 0 with no chosen key means every list is read; a value such as 7 leaves results
            // null with a non-zero flag and falls to the error bundle.
            if (results != null || flag == 0) {
                if (results != null) {
                    array = obj.optJSONArray(results);
                    // If the chosen list is absent from the reply, the error path is called.
                    if (array != null) {
                        RESULT_TYPE = true;
                        ArrayList<BasicStockBean> dataList = BeanUtils.createBeanList(mMapper, mClazz, array);
                        Bundle bundleOk = new Bundle();
                        bundleOk.putParcelableArrayList(BUNDLE_KEY, dataList);
                        messageAction.transferAction(1, bundleOk, mAction);
                    } else {
                        RequestUtil.doErrorResponse(messageAction,
                                new Exception("Response has no results array"), mAction);
                    }
                } else {
                    //获取所有类型新股
                    HashMap<String, ArrayList> datas = new HashMap<String, ArrayList>();
                    // Each of the five lists is read on its own, so one absent key does not stop
                    // the others; for a missing key optJSONArray hands createBeanList null.
                    JSONArray refundmentListJA = obj.optJSONArray(REFUNDMENTLIST);
                    ArrayList<BasicStockBean> refinementList = BeanUtils.createBeanList(mMapper, mClazz, refundmentListJA);
                    datas.put(REFUNDMENTLIST, refinementList);

                    JSONArray listJA = obj.optJSONArray(LIST);
                    ArrayList<BasicStockBean> list = BeanUtils.createBeanList(mMapper, mClazz, listJA);
                    datas.put(LIST, list);

                    JSONArray notListJA = obj.optJSONArray(NOLIST);
                    ArrayList<BasicStockBean> notList = BeanUtils.createBeanList(mMapper, mClazz, notListJA);
                    datas.put(NOLIST, notList);

                    JSONArray issueListJA = obj.optJSONArray(ISSUELIST);
                    ArrayList<BasicStockBean> issueList = BeanUtils.createBeanList(mMapper, mClazz, issueListJA);
                    datas.put(ISSUELIST, issueList);

                    JSONArray subNewStockListJA = obj.optJSONArray(SUBNEWSTOCKLIST);
                    ArrayList<BasicStockBean> subNewStockList = BeanUtils.createBeanList(mMapper, mClazz, subNewStockListJA);
                    datas.put(SUBNEWSTOCKLIST, subNewStockList);

                    Bundle bundleOk = new Bundle();
                    // The whole HashMap goes in as one Serializable value under BUNDLE_KEY, so
                    // receivers look up each list by the same five key names.
                    bundleOk.putSerializable(BUNDLE_KEY, datas);
                    messageAction.transferAction(1, bundleOk, mAction);
                }
            } else {
                Bundle bundleEroor = new Bundle();
                bundleEroor.putString("errorInfo", "无法解析JSON数据");
                bundleEroor.putString("errorCode", "-999");
                // Code 3 with errorInfo and errorCode -999 is built here directly rather than
                // through RequestUtil.
                messageAction.transferAction(3, bundleEroor, mAction);
            }
        }

    }
}
