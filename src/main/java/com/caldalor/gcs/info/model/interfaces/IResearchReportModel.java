/*
 * Declares a research-report request that returns an RxJava Observable of JSONObject over the
 * SOCKET net type and the COMMON_URL_SOA URL name; the Java argument names differ from their
 * @Param names, for example stockCode is sent as i_suid.
 */
package com.caldalor.gcs.info.model.interfaces;

import android.support.annotation.NonNull;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.MapHeader;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.URLNAME;

import org.json.JSONObject;

import rx.Observable;

public interface IResearchReportModel {

    @NonNull
    @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "COMMON_URL_SOA")
    Observable<JSONObject> requestResearchReport(
            @Param("funcNo") String requestType,
            @Param("i_suid") String stockCode,
            @Param("i_page") String currentPage,
            @Param("i_perpage") String perPageCount,
            @MapHeader String mapHeader);
}
