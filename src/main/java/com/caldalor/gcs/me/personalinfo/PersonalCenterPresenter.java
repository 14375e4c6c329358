/*
 * Turns personal-center view requests into socket calls through IPersonalCenterModel and reports
 * the results to the IPersonalCenterFragment view. Requests run on the io scheduler and deliver on
 * the Android main thread. Each subscription is held in the inherited mCompositeSubscription, and
 * its callbacks call remove on that composite when they complete or error. Fetching extra info
 * merges the server data into the cached logged-in user and stores it back through UserManager,
 * while an avatar change only forwards the raw reply.
 */
package com.caldalor.gcs.me.personalinfo;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.jalvirex.framework.log.Log;
import com.google.gson.reflect.TypeToken;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.mvp.view.IPersonalCenterFragment;
import com.caldalor.gcs.common.utils.ServerResponseHandler;
import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;
import com.caldalor.gcs.gcsfoudation.manager.UserManager;
import com.caldalor.gcs.login.LoginHelper;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalCenterPresenter extends BasePresenter< IPersonalCenterFragment > implements IPersonalCenterPresenter {
  private IPersonalCenterModel mPersonalCenterModel;
  private Context mContext;
  private static final String TAG = "个人中心Presenter";
  private String mCommonHeadParams;

  public PersonalCenterPresenter( @NonNull Context context ) {
    mContext = context;
    mPersonalCenterModel = new NetWorkBuilder().create( IPersonalCenterModel.class );
    mCommonHeadParams = "msgType=3&companyId=TFZQ&systemId=TFZQ";
  }

  /**
   * 请求额外信息
   */
  @Override
  public void requestExtraInfo() {
    UserInfoBean userInfoBean = UserManager.getInstance().getLoggingInUserInfo();
    // For visitors and logged-out sessions the request is only logged, no request is sent, and the
    // view gets no callback.
    if ( LoginHelper.isNonVisitorLoggedIn() ) {
      willRequestExtraInfo( userInfoBean );
    } else {
      Log.w( TAG , "在未登录状态下不允许请求额外信息" );
    }
  }

  /**
   * The cached user is the local copy, and the server reply is merged into this same object, so
   * UserManager and the view receive it already updated.
   */
  private void willRequestExtraInfo( final UserInfoBean localUserInfoBean ) {

    // Only report failures to the view when there is no cached extra info to show
    final boolean needToAlertUserRequestResult = !(localUserInfoBean.hasExtraInfo);

    Subscription subscription = mPersonalCenterModel
            .requestExtraInfo( "720019" ,
                    localUserInfoBean.suid ,
                    localUserInfoBean.stampId ,
                    localUserInfoBean.userType ,
                    1 ,
                    mCommonHeadParams )
            .subscribeOn( Schedulers.io() )
            .observeOn( AndroidSchedulers.mainThread() )
            .subscribe( new Subscriber< JSONObject >() {
              @Override
              public void onCompleted() {
                mCompositeSubscription.remove( this );
              }

              @Override
              public void onError( Throwable e ) {
                mCompositeSubscription.remove( this );
                // Suppressed when cached extra info exists, so the screen keeps its old data and
                // only the log records the failure.
                if ( needToAlertUserRequestResult ) {
                  getMvpView().onRequestExtraInfoFailed( localUserInfoBean , e.getMessage() );
                }

                Log.e( TAG , "请求额外信息失败" , e );
              }

              @Override
              public void onNext( JSONObject jsonbean ) {
                try {
                  Type type = new TypeToken< List< UserInfoBean > >() {
                  }.getType();
                  // handle may throw ErrorException, which is caught below. A null result makes
                  // get(0) throw NullPointerException and an empty list throws
                  // IndexOutOfBoundsException, and both are caught as an invalid server response.
                  List< UserInfoBean > userInfoBeanList = (List< UserInfoBean >) ServerResponseHandler.handle( jsonbean , type );
                  UserInfoBean serverUserInfoBean = userInfoBeanList.get( 0 );

                  // The order is merge, then persist, then notify, so the view reads the merged
                  // object that was just stored.
                  localUserInfoBean.updateExtraInfo( serverUserInfoBean );
                  UserManager.getInstance().setLoggingInUserInfo( localUserInfoBean , true );
                  getMvpView().onRequestExtraInfoSuccess( localUserInfoBean );
                } catch ( ServerResponseHandler.ErrorException | IndexOutOfBoundsException | NullPointerException e ) {
                  // Same rule as onError, but the message shown is the me_invalid_server_response
                  // string, not the exception text.
                  if ( needToAlertUserRequestResult ) {
                    getMvpView().onRequestExtraInfoFailed( localUserInfoBean , mContext.getString( R.string.me_invalid_server_response ) );
                  }
                  Log.e( TAG , String.format( "请求额外信息失败 : %1$s" , mContext.getString( R.string.me_invalid_server_response ) ) , e );
                }
              }
            } );

    mCompositeSubscription.add( subscription );
  }

  /**
   * 修改头像
   */
  @Override
  public void changeAvatar( String picBig , String picSmall ) {
    // suid and stampId are read straight from the cached user, with function 720017 and app id 1.
    UserInfoBean userInfo = UserManager.getInstance().getLoggingInUserInfo();
    Subscription subscription = mPersonalCenterModel
            .setUserPortrait( "720017" ,
                    userInfo.suid ,
                    userInfo.stampId ,
                    1 ,
                    picBig ,
                    picSmall ,
                    mCommonHeadParams )
            .subscribeOn( Schedulers.io() )
            .observeOn( AndroidSchedulers.mainThread() )
            .subscribe( new Subscriber< JSONObject >() {
              @Override
              public void onCompleted() {
                mCompositeSubscription.remove( this );
              }

              @Override
              public void onError( Throwable e ) {
                mCompositeSubscription.remove( this );
                // The view gets null and an empty message, and the Throwable is neither passed on
                // nor logged.
                getMvpView().onChangeAvatarFailed( null , "" );
              }

              @Override
              public void onNext( JSONObject jsonbean ) {
                // The reply goes to the view unparsed; nothing here checks the server's result
                // code.
                getMvpView().onChangeAvatarSuccess( jsonbean );
              }
            } );
    mCompositeSubscription.add( subscription );
  }
}
