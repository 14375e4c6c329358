/*
 * Shows a single VerifyPhoneFragment without action bar or title, gives back presses to that
 * fragment first, and reports fixed statistic ids.
 */
package com.caldalor.gcs.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.caldalor.gcs.common.activities.AbsSingleFragmentActivity;

public class ActivateActivity extends AbsSingleFragmentActivity {

  private VerifyPhoneFragment mFragment;

  @Override
  protected void retrieveExtraArguments() {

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
    // The reference is kept because onBackPressed calls into the fragment created here.
    return mFragment = new VerifyPhoneFragment();
  }

  @Override
  public void onBackPressed() {
    // When the fragment does not consume the press, the result is RESULT_CANCELED before the
    // default back handling runs.
    if (!mFragment.onBackPressed()) {
      setResult(RESULT_CANCELED);
      super.onBackPressed();
    }
  }

  @Nullable
  @Override
  protected String getPageIdForStatistic() {
    return "109520";
  }

  @Nullable
  @Override
  protected String getBackEventActionIdForStatistic() {
    return "15101";
  }

  @Nullable
  @Override
  protected String getBackEventObjectIdForStatistic() {
    return "109521";
  }
}
