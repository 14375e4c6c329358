/*
 * Declares the socket requests for the customer-service knowledge base, each aimed at the endpoint
 * named COMMON_URL_SOA. Every method pairs a function number with one query field and a session
 * header, and returns an Observable of the raw JSON reply. Callers read the reply's "results"
 * array.
 */
package com.caldalor.gcs.me.customerservicecenter;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.MapHeader;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.URLNAME;

import org.json.JSONObject;

import rx.Observable;

public interface ICustomerServiceCenterModel {

    /**
     * 查询快捷问题(查询常见问题的时候，掉用的是这个方法)
     *
     * @param funcNo 功能号
     */
    @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "COMMON_URL_SOA")
    Observable<JSONObject> queryNormalQuestion(@Param("funcNo") String funcNo,
            @Param("i_more") String i_more, @MapHeader String serverSession);

    @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "COMMON_URL_SOA")
    Observable<JSONObject> queryQuestionCategory(@Param("funcNo") String funcNo,
            @Param("i_pid") String pid, @MapHeader String serverSession);

    /**
     * The sub-category fragment's category refresh goes through this request, with i_category_id
     * set to the fragment's category id.
     */
    @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "COMMON_URL_SOA")
    Observable<JSONObject> queryQuestionByCategory(@Param("funcNo") String funcNo,
            @Param("i_category_id") String category_id, @MapHeader String serverSession);

    @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "COMMON_URL_SOA")
    Observable<JSONObject> queryQuestionByString(@Param("funcNo") String funcNo,
            @Param("i_query_str") String query_str, @MapHeader String serverSession);


}
