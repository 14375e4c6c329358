/*
 * Saves a new nickname for the logged-in user through IUserCenterNIckNameModel and reports the
 * outcome to an IUserCenterNickNameFragment view. The request runs on the io scheduler and
 * delivers on the main thread, and the raw JSON reply goes to the view unparsed.
 */
package com.caldalor.gcs.me.personalinfo;

import com.caldalor.gcs.common.mvp.view.IUserCenterNickNameFragment;
import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserCenterNickNamePresent extends BasePresenter<IUserCenterNickNameFragment>implements IUserCenterNickNamePresent{
//建立model层
  private IUserCenterNIckNameModel usercenterservice;
  private String commonparams;
  private String commonhead;
  /**
   * Read once in the constructor, so every later call uses the suid and stampId of whoever was
   * logged in when this presenter was built.
   */
  private UserInfoBean user;


  public UserCenterNickNamePresent(){
     usercenterservice = new NetWorkBuilder().create(IUserCenterNIckNameModel.class);
     commonhead = "msgType=3&companyId=TFZQ&systemId=TFZQ";
     user= UserManager.getInstance().getLoggingInUserInfo();
  }
  /**
   * 设置用户昵称
   */
  @Override
  public void setUserNickName(String name) {
    final Subscriber<JSONObject> subscriber = new Subscriber<JSONObject>() {
              @Override
              public void onCompleted() {
                mCompositeSubscription.remove(this);
              }

              @Override
              public void onError(Throwable e) {
                mCompositeSubscription.remove(this);
                // The view gets null and an empty message, and the error is not logged.
                getMvpView().onSetNickNameFailure(null,"");
              }

              @Override
              public void onNext(JSONObject jsonbean) {
                getMvpView().onSetNickNameSuccess(jsonbean);
              }
            };
    // The subscriber itself is registered before subscribing, so its remove(this) calls match the
    // registered entry.
    mCompositeSubscription.add(subscriber);
    usercenterservice.setUserNickName("720018",user.suid,user.stampId,1,name,commonhead)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
  }
}
