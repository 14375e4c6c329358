/*
 * Declares an info-list request that returns an RxJava Observable of JSONObject, tagged with the
 * SOCKET net type and the COMMON_URL_SOA URL name that the request classes also use; each argument
 * carries its parameter name through @Param, and the header goes through @MapHeader.
 */
package com.caldalor.gcs.info.model.interfaces;

import android.support.annotation.NonNull;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.MapHeader;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.URLNAME;

import org.json.JSONObject;

import rx.Observable;

public interface IInfoModel {


    @NonNull
    @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "COMMON_URL_SOA")
    Observable<JSONObject> requestInfoList(@Param("funcNo") String funcNo,
                                           @Param("curpage") String curPage,
                                           @Param("rowofpage") String rowOfPage,
                                           @Param("catalogid") String catalogId,
                                           @MapHeader String mapHeader);
}
