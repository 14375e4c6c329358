/*
 * Hosts PersonalInfoFragment under a visible title bar, records a page visit on creation, and
 * sends a back event on exit.
 */
package com.caldalor.gcs.me.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.BaseFragmentActiviy;
import com.jalvirex.analytics.TkStatisticAgent;

public class PersonalInfoActivity extends BaseFragmentActiviy {

  @Override
  protected void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );

    TkStatisticAgent.visitPage( "108011" ) ;
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initData( Intent intent ) {
    setHeadVisible( View.VISIBLE );
    setTitleText( "个人信息" );
    Fragment fragment = new PersonalInfoFragment();
    addFragment( R.id.fragment_container, fragment );
  }

  @Override
  protected void onBackEvent() {
    // The title bar's back control takes the same path as the hardware back key.
    onBackPressed();
  }

  @Override
  public void onBackPressed() {
    // Analytics go out before super.onBackPressed lets the activity finish, and visitPageFinish
    // closes the visit opened in onCreate.
    TkStatisticAgent.visitPageFinish();
    sendBackStatisticEvent();
    super.onBackPressed();
  }

  private void sendBackStatisticEvent() {
    TkStatisticAgent.onEvent( "108012" , "2" , "13701" , null );
  }
}
