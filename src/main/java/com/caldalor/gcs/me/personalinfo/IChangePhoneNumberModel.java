package com.caldalor.gcs.me.personalinfo;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.MapHeader;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.URLNAME;

import org.json.JSONObject;

import rx.Observable;

public interface IChangePhoneNumberModel {
  /**
   * 发送验证码
   *
   * @param funcNo                功能号
   * @param i_type                类型
   * @param iSuid                 登录成功后返回
   * @param iAppId                app标识
   * @param iMessId               短信模板id 非必填
   * @param iMessOperator         短信运营商 非必填
   * @param iDeviceType           设备类型
   * @param iDeviceCode           设备码 非必填（设备标识）
   * @param iBusinessType         业务类型 非必填
   * @param iMobile               电话号码
   * @param iIp                   用户的IP 非必填
   * @param mapHeader             合并字符串 例如：msgType=3&companyId=TFZQ&systemId=TFZQ
   */
  @URLNAME( type = URLNAME.NETTYPE.SOCKET , value = "COMMON_URL_SOA" )
  Observable<JSONObject> sendVerificationCode( @Param( "funcNo" ) String funcNo ,
                                                   @Param( "i_type" ) String i_type ,
                                                   @Param( "i_suid" ) String iSuid ,
                                                   @Param( "i_app_id" ) String iAppId ,
                                                   @Param( "i_mess_id" ) String iMessId ,
                                                   @Param( "i_mess_operator" ) String iMessOperator ,
                                                   @Param( "i_device_type" ) String iDeviceType ,
                                                   @Param( "i_device_code" ) String iDeviceCode ,
                                                   @Param( "i_business_type" ) String iBusinessType ,
                                                   @Param( "i_mobile" ) String iMobile ,
                                                   @Param( "i_ip" ) String iIp ,
                                                   @MapHeader String mapHeader );

  /**
   * 验证码核验
   *
   * @param funcNo         功能号
   * @param iSuid          登录用户id
   * @param iMobile        手机号
   * @param iVerifyCode    验证码
   * @param iSerialNo      流水号
   * @param iBusinessType  业务类型 非必填
   * @param iJson          json格式字符串 非必填
   * @param iAppId         app标识
   * @param mapHeader             合并字符串 例如：msgType=3&companyId=TFZQ&systemId=TFZQ
   */
  @URLNAME( type = URLNAME.NETTYPE.SOCKET , value = "COMMON_URL_SOA" )
  Observable<JSONObject> verify( @Param( "funcNo" ) String funcNo ,
                                     @Param( "i_suid" ) String iSuid ,
                                     @Param( "i_mobile" ) String iMobile ,
                                     @Param( "i_verify_code" ) String iVerifyCode ,
                                     @Param( "i_serial_no" ) String iSerialNo ,
                                     @Param( "i_business_type" ) String iBusinessType ,
                                     @Param( "i_json" ) String iJson ,
                                     @Param( "i_app_id" ) String iAppId ,
                                     @MapHeader String mapHeader );

  /**
   * 修改手机号码
   */
  @URLNAME( type = URLNAME.NETTYPE.SOCKET , value = "COMMON_URL_SOA" )
  Observable<JSONObject> changePhoneNum( @Param( "funcNo" ) String funcNo ,
                                         @Param( "i_suid" ) String iSuid ,
                                         @Param( "i_stamp_id" ) String iStampId ,
                                         @Param( "i_app_id" ) int iAppId ,
                                         @Param( "i_mobile" ) String iMobile ,
                                         @MapHeader String mapHeader );
}
