/*
 * Contract for the login presenter: fund-account login and logout, automatic login, third-party
 * login, and access to cached accounts. Login and logout results reach callers through the
 * optional listeners instead of return values; only the account cache methods return something
 * directly.
 */
package com.caldalor.gcs.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.jalvirex.framework.listeners.OnFinishListener;
import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.caldalor.gcs.common.entities.implementations.AccountCache;
import com.caldalor.gcs.gcsfoudation.entities.implementations.FundAccountType;
import com.caldalor.gcs.gcsfoudation.entities.implementations.UserInfoBean;

import java.util.List;

public interface ILoginPresenter {

   /**
    * Only the account, password and account type are required; stamp id, login ip and both
    * listeners may be null.
    */
   void fundLogin(@NonNull String stockAccount,
                  @NonNull String password,
                  @NonNull FundAccountType accountType,
                  @Nullable String stampId,
                  @Nullable String loginIp,
                  @Nullable OnFinishListener finishListener,
                  @Nullable OnGetDataListener<UserInfoBean> listener);

    void fundCounterLogout();

    void logout(@Nullable OnGetDataListener<UserInfoBean> listener);

    void autoLogin();

    void thirdPartyLogin(@NonNull String suid,
                         @NonNull String loginIp,
                         @NonNull final String nickName,
                         @NonNull final String headIconUrl,
                         @Nullable OnGetDataListener<UserInfoBean> listener);

    /**
     * Declared non-null, so callers can iterate the result without a null check.
     */
    @NonNull
    List<AccountCache> getAccountCaches(@NonNull String loginType);

    int deleteAccountCache(@NonNull String suid);
}
