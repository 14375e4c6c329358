/*
 * Action the nickname view triggers; UserCenterNickNamePresent implements it.
 */
package com.caldalor.gcs.me.personalinfo;

public interface IUserCenterNickNamePresent {
  /**
   * 保存用户昵称
   */
  void setUserNickName( String name );
}
