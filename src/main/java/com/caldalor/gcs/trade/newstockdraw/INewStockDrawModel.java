/*
 * Describes the single draw request as an annotated interface, from which the presenter obtains an
 * implementation through NetWorkBuilder.create and calls it once per request.
 */
package com.caldalor.gcs.trade.newstockdraw;

import android.support.annotation.NonNull;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.MapHeader;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.URLNAME;

import org.json.JSONObject;

import rx.Observable;

public interface INewStockDrawModel {

    @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "COMMON_URL_SOA")
    @NonNull
    Observable<JSONObject> requestNewsShareSign(@Param("funcNo") String funcNo, @Param("i_suid") String suid, @Param("i_page") String i_page, @Param("i_perpage") String i_perpage, @MapHeader String header);


}
