/*
 * Declares the floor page request for the rx network library. The URLNAME annotation selects
 * socket transport and the address name COMMON_URL_SOA, each Param annotation names the request
 * field its argument fills, and the result arrives as an Observable emitting a JSONObject.
 */
package com.caldalor.gcs.common.mvp.models;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.MapHeader;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.URLNAME;

import org.json.JSONObject;

import rx.Observable;

public interface IFloorPageModel {
    /**
     * prosArg is the only argument marked MapHeader rather than Param.
     */
    @URLNAME(type = URLNAME.NETTYPE.SOCKET, value = "COMMON_URL_SOA")
    Observable<JSONObject> requestFloorPage(@Param("funcNo") String funcNo,
                                            @Param("s_ip") String s_ip, @Param("s_mac") String s_mac,
                                            @Param("i_suid") String i_suid, @Param("i_app_id") String i_app_id,
                                            @Param("i_tpl_name") String i_tpl_name, @Param("i_device_type") String i_device_type,
                                            @Param("i_version") String i_version, @MapHeader String prosArg);
}
