/*
 * Declares a second info-list request that returns an Observable of JSONObject over SOCKET and
 * COMMON_URL_SOA; unlike IInfoModel, it pages with i_page and i_perpage and identifies the item by
 * i_suid, rather than using curpage, rowofpage and catalogid.
 */
package com.caldalor.gcs.info.model.interfaces;

import android.support.annotation.NonNull;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.MapHeader;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.URLNAME;

import org.json.JSONObject;

import rx.Observable;

public interface IWindWalkerInfoModel {


    @NonNull
    @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "COMMON_URL_SOA")
    Observable<JSONObject> requestInfoList(@Param("funcNo") String funcNo,
                                           @Param("i_suid") String suid,
                                           @Param("i_page") String page,
                                           @Param("i_perpage") String perpage,
                                           @MapHeader String mapHeader);
}
