/*
 * Declares the network request for one feedback submission, named COMMON_URL_SOA with socket
 * transport in @URLNAME. Each argument is sent under the name in its @Param annotation, the last
 * argument is marked @MapHeader instead, and the reply arrives as an RxJava Observable of
 * JSONObject.
 */
package com.caldalor.gcs.me.systemmanagement.deprecated;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.MapHeader;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.URLNAME;

import org.json.JSONObject;

import rx.Observable;

public interface IUserCenterFeedBackModel {
    @URLNAME(value = "COMMON_URL_SOA", type = URLNAME.NETTYPE.SOCKET)
    Observable<JSONObject> sendUserCenterFeedBack(@Param("funcNo") String funcNo
            , @Param("i_suid") String i_suid
            , @Param("i_stamp_id") String i_stamp_id
            , @Param("i_user_type") String i_user_type
            , @Param("i_mobile") String i_mobile
            , @Param("i_feedback_content") String i_feedback_content
            , @Param("i_feedback_pic_url") String i_feedback_pic_url
            , @Param("i_feedback_device_type") String i_feedback_device_type
            , @Param("i_feedback_app_ver") String i_feedback_app_ver
            , @Param("i_feedback_device_ver") String i_feedback_device_ver
            , @Param("i_feedback_ip") String i_feedback_ip
            , @Param("i_feedback_time") String i_feedback_time
            , @MapHeader String _device_id
    );
}
