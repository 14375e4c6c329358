/*
 * Builds a fixed menu of four rows. Each tap launches a screen and records a statistics event.
 * During construction the layout is inflated, and each WindWalkerInfoMenuItemView found by id is
 * given its icon, title and description. All four rows share one listener that tells them apart by
 * the tapped view's id, so every id passed to configureMenuItem needs a matching case in the
 * switch. Each click handler starts its activity first and then sends one event carrying that
 * row's label.
 */
package com.caldalor.gcs.info.ui.views;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.jalvirex.framework.listeners.OnNonFastDoubleClickListener;
import com.caldalor.gcs.R;
import com.caldalor.gcs.info.RealTimeInfoActivity;
import com.caldalor.gcs.info.tffm.TfFmActivity;
import com.caldalor.gcs.info.ui.activities.ResearchReportActivity;
import com.caldalor.gcs.trade.newstockdraw.NewStockDrawActivity;
import com.jalvirex.analytics.TkStatisticAgent;

import java.util.HashMap;

public class WindWalkerInfoMenuView extends LinearLayout {
  public WindWalkerInfoMenuView(Context context) {
    this(context, null);
  }

  public WindWalkerInfoMenuView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The other constructors delegate here, so inflation and row setup happen once for any creation
   * path.
   */
  public WindWalkerInfoMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.view_wind_walker_info_menu, this);
    configureMenuItems();
  }

  /**
   * A single listener instance serves all rows; behaviour is chosen later by view id instead of by
   * separate listener objects.
   */
  private void configureMenuItems() {
    final MyOnNonFastDoubleClickListener onClickListener = new MyOnNonFastDoubleClickListener();
    configureMenuItem(
        R.id.wind_walker_info_menu_tf_fm, R.drawable.ic_tf_fm,
        R.string.wind_walker_tf_fm, R.string.wind_walker_tf_fm_description,
        onClickListener);
    configureMenuItem(
        R.id.wind_walker_info_menu_real_time_info, R.drawable.ic_real_time_info,
        R.string.wind_walker_real_time_info, R.string.wind_walker_real_time_info_description,
        onClickListener);
    configureMenuItem(
        R.id.wind_walker_info_menu_new_stock_draw, R.drawable.ic_new_stock_draw,
        R.string.wind_walker_new_stock, R.string.wind_walker_new_stock_description,
        onClickListener);
    configureMenuItem(
        R.id.wind_walker_info_menu_tf_research_report, R.drawable.ic_tf_research_report,
        R.string.wind_walker_tf_research_report, R.string.wind_walker_tf_research_report_description,
        onClickListener);
  }

  private void configureMenuItem(
      @IdRes int idRes, @DrawableRes int iconDrawableRes,
      @StringRes int titleStringRes, @StringRes int subTitleStringRes,
      @NonNull MyOnNonFastDoubleClickListener onClickListener) {
    // The lookup searches the just-inflated layout, so idRes must name a
    // WindWalkerInfoMenuItemView in that layout; if it does not, menuItemView is null and
    // configure throws.
    WindWalkerInfoMenuItemView menuItemView = findViewById(idRes);
    menuItemView.configure(iconDrawableRes, titleStringRes, subTitleStringRes, onClickListener);
  }

  /**
   * This is an inner, non-static class so that it can call the enclosing view's private onClick
   * methods.
   */
  private class MyOnNonFastDoubleClickListener extends OnNonFastDoubleClickListener {
    @Override
    protected void onNonFastDoubleClick(@NonNull View view) {
      // The view here is the row itself, because configure set the listener on the row. For
      // example, a tap on the row with id wind_walker_info_menu_tf_fm reaches onClickTfFm.
      switch (view.getId()) {
        case R.id.wind_walker_info_menu_tf_fm:
          onClickTfFm();
          break;
        case R.id.wind_walker_info_menu_real_time_info:
          onClickRealTimeInfo();
          break;
        case R.id.wind_walker_info_menu_new_stock_draw:
          onClickNewStockDraw();
          break;
        case R.id.wind_walker_info_menu_tf_research_report:
          onClickTfResearchReport();
          break;
        // Ids other than the four configured rows are ignored, and nothing is launched or logged.
        default:
          break;
      }
    }
  }

  private void onClickTfFm() {
    startActivity(TfFmActivity.class);

    sendMenuClickStatisticEvent("星河FM");
  }

  /**
   * Builds an explicit Intent for the given class, using this view's context as both source and
   * launcher.
   */
  private void startActivity(@NonNull Class<?> activityClass) {
    getContext().startActivity(new Intent(getContext(), activityClass));
  }

  /**
   * A new map is made per call with the single key i_menu_name. The other three arguments are
   * constants, so events from the four rows differ only in the label passed in.
   */
  private void sendMenuClickStatisticEvent(@NonNull String menuName) {
    HashMap<String, String> params = new HashMap<>();
    params.put("i_menu_name", menuName);
    TkStatisticAgent.onEvent("tf.gcs.111132", "2", "tf.gcs.16130", params);
  }

  private void onClickRealTimeInfo() {
    startActivity(RealTimeInfoActivity.class);

    sendMenuClickStatisticEvent("实时快讯");
  }

  private void onClickNewStockDraw() {
    startActivity(NewStockDrawActivity.class);

    sendMenuClickStatisticEvent("新股签");
  }

  private void onClickTfResearchReport() {
    startActivity(ResearchReportActivity.class);

    sendMenuClickStatisticEvent("星河研报");
  }
}
