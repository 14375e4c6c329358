/*
 * Operations the personal-center view triggers; PersonalCenterPresenter implements both.
 */
package com.caldalor.gcs.me.personalinfo;

public interface IPersonalCenterPresenter {
  /**
   * 请求额外信息
   */
  void requestExtraInfo();

  /**
   * 修改头像
   */
  void changeAvatar( String picBig , String picSmall );

}
