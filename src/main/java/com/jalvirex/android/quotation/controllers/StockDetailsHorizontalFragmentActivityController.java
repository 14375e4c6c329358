/*
 * Routes clicks on the landscape stock detail screen to its activity and chart fragment. The
 * cancel view closes the activity. Six check boxes turn contrast index lines on the horizontal
 * chart on or off. Two layouts zoom the K chart in or out. The owner first calls register for each
 * view with the click code so that this controller becomes the view's click listener. Every chart
 * action goes through getHorFragment() and runs only when the host is a
 * StockDetailsHorizontalFragmentActivity.
 */
package com.jalvirex.android.quotation.controllers;

import android.view.View;
import android.widget.CheckBox;

import com.android.jalvirex.framework.compatible.ListenerControllerAdapter;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;

public class StockDetailsHorizontalFragmentActivityController extends ListenerControllerAdapter implements View.OnClickListener
{
  /**
   * Host activity set once in the constructor; it is finished on cancel and, when it has the
   * horizontal activity type, supplies the chart fragment.
   */
  private TKFragmentActivity mActivity = null;

  public StockDetailsHorizontalFragmentActivityController(TKFragmentActivity pActivity)
  {
    this.mActivity = pActivity;
  }

  /**
   * Only pWhat 7974913 attaches this controller as the click listener; any other value leaves the
   * view untouched.
   */
  public void register(int pWhat, View pObj)
  {
    switch (pWhat)
    {
      // click events
      case 7974913:
        pObj.setOnClickListener(this);
        break;
    }
  }

  public void onClick(View paramView)
  {
    // Each branch compares the clicked view's id with one layout id, so the same listener can
    // serve every registered view.
    if(paramView.getId() == R.id.quntation_detial_horizontal_cancel){
      mActivity.finish();
    }else if(paramView.getId() == R.id.fragmnet_chart_hor_shzs_bttv){
      // A CheckBox toggles itself before its click listener runs, so isChecked() here is the state
      // the user just chose.
      CheckBox checkBox = (CheckBox) paramView;
      boolean isCheck = checkBox.isChecked();
      // Any other host type makes the click a no-op, because getHorFragment() exists only on the
      // horizontal activity.
      if (mActivity instanceof StockDetailsHorizontalFragmentActivity){
        // Both arms make the same call and differ only in the flag, which is always equal to
        // isCheck; a check or uncheck of this box passes (1, 0, flag).
        if(isCheck){
          ((StockDetailsHorizontalFragmentActivity)mActivity).getHorFragment().checkDayContrastIndexLine(1 , 0, true);
        }else{
          ((StockDetailsHorizontalFragmentActivity)mActivity).getHorFragment().checkDayContrastIndexLine(1 , 0, false);
        }
      }
    }else if(paramView.getId() == R.id.fragmnet_chart_hor_szzs_bttv){
      CheckBox checkBox = (CheckBox) paramView;
      boolean isCheck = checkBox.isChecked();
      if (mActivity instanceof StockDetailsHorizontalFragmentActivity){
        if(isCheck){
          ((StockDetailsHorizontalFragmentActivity)mActivity).getHorFragment().checkDayContrastIndexLine(4 , 0, true);
        }else{
          ((StockDetailsHorizontalFragmentActivity)mActivity).getHorFragment().checkDayContrastIndexLine(4 , 0, false);
        }
      }
    }else if(paramView.getId() == R.id.fragmnet_chart_hor_cybz_bttv){
      CheckBox checkBox = (CheckBox) paramView;
      boolean isCheck = checkBox.isChecked();
      if (mActivity instanceof StockDetailsHorizontalFragmentActivity){
        if(isCheck){
          ((StockDetailsHorizontalFragmentActivity)mActivity).getHorFragment().checkDayContrastIndexLine(7 , 0, true);
        }else{
          ((StockDetailsHorizontalFragmentActivity)mActivity).getHorFragment().checkDayContrastIndexLine(7 , 0, false);
        }
      }
    }else if(paramView.getId() == R.id.fragmnet_chart_hor_wuri_shzs_bttv){
      // The wuri boxes repeat the first three with 1 as the second argument, so this box sends (1,
      // 1, flag) where the first box sent (1, 0, flag).
      CheckBox checkBox = (CheckBox) paramView;
      boolean isCheck = checkBox.isChecked();
      if (mActivity instanceof StockDetailsHorizontalFragmentActivity){
        if(isCheck){
          ((StockDetailsHorizontalFragmentActivity)mActivity).getHorFragment().checkDayContrastIndexLine(1 , 1, true);
        }else{
          ((StockDetailsHorizontalFragmentActivity)mActivity).getHorFragment().checkDayContrastIndexLine(1 , 1, false);
        }
      }
    }else if(paramView.getId() == R.id.fragmnet_chart_hor_wuri_szzs_bttv){
      CheckBox checkBox = (CheckBox) paramView;
      boolean isCheck = checkBox.isChecked();
      if (mActivity instanceof StockDetailsHorizontalFragmentActivity){
        if(isCheck){
          ((StockDetailsHorizontalFragmentActivity)mActivity).getHorFragment().checkDayContrastIndexLine(4 , 1, true);
        }else{
          ((StockDetailsHorizontalFragmentActivity)mActivity).getHorFragment().checkDayContrastIndexLine(4 , 1, false);
        }
      }
    }else if(paramView.getId() == R.id.fragmnet_chart_hor_wuri_cybz_bttv){
      CheckBox checkBox = (CheckBox) paramView;
      boolean isCheck = checkBox.isChecked();
      if (mActivity instanceof StockDetailsHorizontalFragmentActivity){
        if(isCheck){
          ((StockDetailsHorizontalFragmentActivity)mActivity).getHorFragment().checkDayContrastIndexLine(7 , 1, true);
        }else{
          ((StockDetailsHorizontalFragmentActivity)mActivity).getHorFragment().checkDayContrastIndexLine(7 , 1, false);
        }
      }
    }else if(paramView.getId() == R.id.fragmnet_chart_hor_k_zoom_big_ll){
      // Zoom clicks do not depend on any state on the view; each tap makes one zoom call to the
      // fragment.
      if (mActivity instanceof StockDetailsHorizontalFragmentActivity){
        ((StockDetailsHorizontalFragmentActivity)mActivity).getHorFragment().zoomKChartBig();
      }
    }else if(paramView.getId() == R.id.fragmnet_chart_hor_k_zoom_small_ll){
      if (mActivity instanceof StockDetailsHorizontalFragmentActivity){
        ((StockDetailsHorizontalFragmentActivity)mActivity).getHorFragment().zoomKChartSmall();
      }
    }
  }
}
