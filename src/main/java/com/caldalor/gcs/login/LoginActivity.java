/*
 * Hosts the login screen as a single fragment without an action bar. Intent extras are read first,
 * then used to build the LoginFragment once; back presses and activity results are routed to that
 * fragment, and statistic ids are supplied as fixed strings.
 */
package com.caldalor.gcs.login;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.android.jalvirex.framework.log.Log;
import com.caldalor.gcs.common.activities.AbsSingleFragmentActivity;

public class LoginActivity extends AbsSingleFragmentActivity {

    private String mLoginType;
    private String mLoginParams;
    private String mSourceModule;
    private LoginFragment mLoginFragment;

    @Override
    protected void retrieveExtraArguments() {
        // getStringExtra yields null for a missing extra, and these values reach
        // LoginFragment.newInstance unchanged.
        mLoginType = getIntent().getStringExtra("login_type");
        mLoginParams = getIntent().getStringExtra("LOGIN_PARAMS");
        mSourceModule = getIntent().getStringExtra("SOURCE_MODULE");
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Nullable
    @Override
    protected String getTitleText() {
        return null;
    }

    @NonNull
    @Override
    protected Fragment getSingleFragment() {
        // Created lazily and cached, so every call returns the same fragment that onBackPressed
        // and onActivityResult talk to.
        if (mLoginFragment == null) {
            mLoginFragment = LoginFragment.newInstance(mLoginType, mSourceModule, mLoginParams);
        }
        return mLoginFragment;
    }

    @Nullable
    @Override
    protected String getPageIdForStatistic() {
        return "109501";
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first; only when it returns false does the activity report
        // RESULT_CANCELED and close.
        if (!mLoginFragment.onBackPressed()) {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Nullable
    @Override
    protected String getBackEventActionIdForStatistic() {
        return "10501";
    }

    @Nullable
    @Override
    protected String getBackEventObjectIdForStatistic() {
        return "109524";
    }

    //QQ登录回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("tfzq","onActivityResult回调");
        // Every result is forwarded before the superclass handling; the null check covers a result
        // arriving before the fragment exists.
        if (mLoginFragment != null) {
            mLoginFragment.onQQLoginResult(requestCode,resultCode,data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
