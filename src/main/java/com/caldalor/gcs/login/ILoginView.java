/*
 * Login screen view contract; it adds nothing to IMvpView.
 */
package com.caldalor.gcs.login;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;

public interface ILoginView extends IMvpView {
}
