/*
 * Declares the socket requests behind the personal-center screen; PersonalCenterPresenter gets an
 * implementation from NetWorkBuilder.create and calls it. Both methods are routed by their URLNAME
 * annotation to the endpoint named COMMON_URL_SOA. Each sends its @Param values under the given
 * keys plus the @MapHeader string, and returns the raw JSONObject reply as an Observable, so the
 * caller does the parsing and error mapping.
 */
package com.caldalor.gcs.me.personalinfo;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.MapHeader;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.URLNAME;

import org.json.JSONObject;

import rx.Observable;

/**
 * Unlike the other parameters, the app id is an int. PersonalCenterPresenter passes 1 for it,
 * function numbers 720019 and 720017, and the header string
 * msgType=3&companyId=TFZQ&systemId=TFZQ.
 */
public interface IPersonalCenterModel {
  /**
   * 请求用户的额外信息
   *
   * @param funcNo         功能号 720019
   * @param iSuid          登录成功后返回
   * @param iStampId       登录成功后返回
   * @param iUserType      用户类型
   * @param iAppId         app标识
   */
  @URLNAME( type = URLNAME.NETTYPE.SOCKET, value = "COMMON_URL_SOA" )
  Observable< JSONObject > requestExtraInfo( @Param( "funcNo" ) String funcNo,
                                             @Param( "i_suid" ) String iSuid,
                                             @Param( "i_stamp_id" ) String iStampId,
                                             @Param( "i_user_type" ) String iUserType,
                                             @Param( "i_app_id" ) int iAppId,
                                             @MapHeader String commonHeadParams );

  /**
   * 修改头像
   *
   * @param funcNo         功能号 720017
   * @param iSuid          登录成功后返回
   * @param iStampId       登录成功后返回
   * @param iAppId         app标识
   * @param iPicUrlBig     头像大图地址
   * @param iPicUrlSmall   头像小图地址
   */
  @URLNAME( type = URLNAME.NETTYPE.SOCKET, value = "COMMON_URL_SOA" )
  Observable< JSONObject > setUserPortrait( @Param( "funcNo" ) String funcNo,
                                            @Param( "i_suid" ) String iSuid,
                                            @Param( "i_stamp_id" ) String iStampId,
                                            @Param( "i_app_id" ) int iAppId,
                                            @Param( "i_pic_url_big" ) String iPicUrlBig,
                                            @Param( "i_pic_url_small" ) String iPicUrlSmall,
                                            @MapHeader String commonHeadParams );
}
