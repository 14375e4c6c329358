/*
 * Declares the single socket request that stores a new nickname for the logged-in user and returns
 * the raw JSON reply as an Observable.
 */
package com.caldalor.gcs.me.personalinfo;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.MapHeader;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.URLNAME;

import org.json.JSONObject;

import rx.Observable;

/**
 * UserCenterNickNamePresent builds this through NetWorkBuilder.create and calls it with function
 * number 720018, app id 1, and the suid and stampId it reads from UserManager.
 */
public interface IUserCenterNIckNameModel {
  /**
   * 设置用户昵称
   * @param funcNo            函数号 	 720018
   * @param iSuid             登录后获取
   * @param iStampId          登录后获取
   * @param iAppId            app标识
   * @param iNickName         昵称内容
   * @param commonhead        合并字符串 例如：msgType=3&companyId=TFZQ&systemId=TFZQ
   */
  @URLNAME( value = "COMMON_URL_SOA" , type = URLNAME.NETTYPE.SOCKET )
  Observable< JSONObject > setUserNickName( @Param( "funcNo" ) String funcNo ,
                                            @Param( "i_suid" ) String iSuid ,
                                            @Param( "i_stamp_id" ) String iStampId ,
                                            @Param( "i_app_id" ) int iAppId ,
                                            @Param( "i_nick_name" ) String iNickName ,
                                            @MapHeader String commonhead );
}
