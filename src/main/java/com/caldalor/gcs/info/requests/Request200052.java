/*
 * Requests one info detail record over the socket channel and parses it into an InfoDetailBean.
 * The function number defaults to 200052 but can be chosen by the caller. No cache key is set, so
 * failures never fall back to stored data, and results are delivered straight through
 * transferAction without being saved.
 */
package com.caldalor.gcs.info.requests;

import android.os.Bundle;

import com.android.jalvirex.framework.network.ProtocolType;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.utils.json.JsonParseUtils;
import com.caldalor.gcs.info.beans.InfoDetailBean;
import com.caldalor.gcs.info.interfaces.IRequestAction;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request200052 extends BaseRequest {

    public final static String BUNDLE_KEY = "Request200052";

    public Request200052(HashMap<String, String> paramMap, IRequestAction action) {
        this(paramMap, action, "200052");
    }

    public Request200052(HashMap<String, String> paramMap, IRequestAction action, String funcNo) {
        super(action);
        paramMap.put("funcNo", funcNo);
        setRequestType(ProtocolType.SOCKET);
        setParamHashMap(paramMap);
        HashMap<String, String> mapHead = new HashMap<>();
        mapHead.put("msgType", "1");
        mapHead.put("companyId", "TFZQ");
        mapHead.put("systemId", "TFZQ");
        setRequestHead(mapHead);
        setUrlName("COMMON_URL_SOA");
    }

    @Override
    void getJsonDataWithoutError(JSONObject jsonObject) {

        Bundle bundle = new Bundle();
        try {
            // The reply names its result array indirectly: for dsName ["results"], the record is
            // read from the first object of the reply's "results" array.
            String resultTarget = jsonObject.getJSONArray("dsName").get(0).toString();

            JSONArray resultJsonArray = jsonObject.getJSONArray(resultTarget);
            // An empty array is reported as no data, which differs from a null bean, reported as a
            // data error.
            if (resultJsonArray != null && resultJsonArray.length() != 0) {

                InfoDetailBean infoDetailBean = JsonParseUtils.createBean(InfoDetailBean.class, resultJsonArray.getJSONObject(0));
                if (infoDetailBean != null) {
                    bundle.putSerializable(BUNDLE_KEY, infoDetailBean);
                    // Sent directly rather than through getDataSuccess, so nothing is written to
                    // the cache.
                    transferAction(REQUEST_SUCCESS, bundle);
                } else {
                    bundle.putString(ERROR_INFO, mContext.getString(R.string.info_server_data_error));
                    transferAction(REQUEST_FAILED, bundle);
                }
            } else {

                bundle.putString(ERROR_INFO, mContext.getString(R.string.info_server_no_data));
                transferAction(REQUEST_FAILED, bundle);
            }

        } catch (JSONException je) {
            je.printStackTrace();
            // Failure bundles here carry only error_info, with no error number.
            bundle.putString(ERROR_INFO, mContext.getString(R.string.info_server_data_error));
            transferAction(REQUEST_FAILED, bundle);
        }
    }


}
