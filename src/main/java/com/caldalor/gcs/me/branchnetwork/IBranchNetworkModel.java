/*
 * Declares the request that fetches branches by province as an Rx Observable of JSON; the
 * annotations bind the function number, taxonomy id and header into the call.
 */
package com.caldalor.gcs.me.branchnetwork;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.MapHeader;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.URLNAME;

import org.json.JSONObject;

import rx.Observable;

public interface IBranchNetworkModel {

    @URLNAME(type = URLNAME.NETTYPE.SOCKET,value = "COMMON_URL_SOA")
    Observable<JSONObject> getBranchNetworkByProvince(@Param("funcNo") String funcNo, @Param("i_taxonomy_id") String i_taxonomy_id, @MapHeader String header);

}
