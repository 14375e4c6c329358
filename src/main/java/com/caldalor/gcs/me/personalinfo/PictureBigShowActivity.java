/*
 * Shows BigAvatarFragment under the portrait-view title, passes the launching intent's extras to
 * it as arguments, and sends a back event to analytics on exit.
 */
package com.caldalor.gcs.me.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.BaseFragmentActiviy;
import com.jalvirex.analytics.TkStatisticAgent;

/**
 * 查看大图的页面
 */
public class PictureBigShowActivity extends BaseFragmentActiviy {

  /**
   * Holds the extras that were handed to the fragment.
   */
  private Bundle bundle;

  @Override
  protected void initView() {

  }

  @Override
  protected void initData( Intent intent ) {
    setHeadVisible( View.VISIBLE );
    setTitleText( R.string.user_center_portrait_show );
    Fragment fragment = new BigAvatarFragment();
    // getExtras returns null when the intent carries none, and the fragment then gets null
    // arguments.
    bundle = intent.getExtras();
    fragment.setArguments( bundle );
    addFragment( R.id.fragment_container , fragment );
  }

  @Override
  protected void onBackEvent() {
    onBackPressed();
  }

  @Override
  public void onBackPressed() {
    sendBackStatisticEvent();
    super.onBackPressed();
  }

  private void sendBackStatisticEvent() {
    TkStatisticAgent.onEvent( "108031" , "2" , "13701" , null );
  }
}
