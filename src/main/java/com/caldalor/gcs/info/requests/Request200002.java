/*
 * Requests an info list with an optional banner list over the socket channel and parses both
 * arrays into InfoListBean lists. The raw reply is cached under a key built from the constructor's
 * append key, so different lists of the same kind keep separate cache entries.
 */
package com.caldalor.gcs.info.requests;

import android.os.Bundle;

import com.android.jalvirex.framework.network.ProtocolType;
import com.caldalor.gcs.common.utils.json.JsonParseUtils;
import com.caldalor.gcs.info.beans.InfoListBean;
import com.caldalor.gcs.info.interfaces.IRequestAction;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request200002 extends BaseRequest {

    public final static String BUNDLE_KEY = "Request200002";
    public final static String BUNDLE_KEY_data_banner = "Request200002_banner";

    public Request200002(String appendKey, HashMap<String, String> paramMap, IRequestAction action) {
        super(action);
        // Writes funcNo into the caller's map, replacing any value already there.
        paramMap.put("funcNo", "200051");
        setRequestType(ProtocolType.SOCKET);
        setParamHashMap(paramMap);
        HashMap<String, String> mapHead = new HashMap<>();
        mapHead.put("msgType", "1");
        mapHead.put("companyId", "TFZQ");
        mapHead.put("systemId", "TFZQ");
        setRequestHead(mapHead);
        setUrlName("COMMON_URL_SOA");
        // Example: appendKey "7" gives the cache key "Request2000027".
        mCacheKey = BUNDLE_KEY + appendKey; // 同一类型采用不同的附加key做区分
    }

    @Override
    void getJsonDataWithoutError(JSONObject jsonObject) {
        JSONArray jArray = null;
        JSONArray jArray_banner = null;
        try {
            // dataList is required: getJSONArray throws when it is missing or not an array, which
            // lands in the catch and reports a parse error.
            jArray = jsonObject.getJSONArray("dataList");

            // bannerList is optional; when it is absent, the bundle simply has no banner entry.
            if (jsonObject.has("bannerList")) {
                jArray_banner = jsonObject.getJSONArray("bannerList");
            }


            if (jArray != null) {
                ArrayList<InfoListBean> dataList = JsonParseUtils.createBeanList(InfoListBean.class, jArray);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList(BUNDLE_KEY, dataList);

                if (jArray_banner != null) {
                    ArrayList<InfoListBean> bannerlist = JsonParseUtils.createBeanList(InfoListBean.class, jArray_banner);
                    bundle.putParcelableArrayList(BUNDLE_KEY_data_banner, bannerlist);
                }
                // Queues the success and saves this reply under mCacheKey, unless the reply came
                // from the cache.
                getDataSuccess(bundle, jsonObject);

            } else {
                getErrorData(jsonObject);
            }

        } catch (JSONException je) {
            je.printStackTrace();
            getErrorData(jsonObject);
        }
    }
}
