/*
 * Connects the fragment's view fields to its layout and releases them again. The constructor looks
 * up 21 ids in the source view and assigns each one, cast to the declared view type, to the
 * matching field of target. unbind sets those same fields to null and then forgets target. The
 * field names here must match non-private fields of NewsShareDetailFragment. The quoted field text
 * in each lookup is used only to describe a view that is missing or of the wrong type.
 */
package com.caldalor.gcs.info.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.widget.AutoScrollViewPager;

/**
 * target is kept from construction until unbind; a null target means the bindings were already
 * released.
 */
public class NewsShareDetailFragment_ViewBinding<T extends NewsShareDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Must run after the layout is inflated, because every view is looked up inside source.
   */
  @UiThread
  public NewsShareDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups are required: a missing id or a view of another type fails here instead of leaving a
    // null field.
    target.share_icon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'share_icon'", ImageView.class);
    target.tv_title_info_detail = Utils.findRequiredViewAsType(source, R.id.tv_title_info_detail, "field 'tv_title_info_detail'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.doubt_btn = Utils.findRequiredViewAsType(source, R.id.doubt_btn, "field 'doubt_btn'", ImageView.class);
    target.date_include_year_month = Utils.findRequiredViewAsType(source, R.id.date_include_year_month, "field 'date_include_year_month'", TextView.class);
    target.date_day = Utils.findRequiredViewAsType(source, R.id.date_day, "field 'date_day'", TextView.class);
    // The gregorian_calendar id is bound to the field gregorian_calendar_text, not to a field
    // named after the id.
    target.gregorian_calendar_text = Utils.findRequiredViewAsType(source, R.id.gregorian_calendar, "field 'gregorian_calendar_text'", TextView.class);
    target.suitable_text1 = Utils.findRequiredViewAsType(source, R.id.suitable_text1, "field 'suitable_text1'", TextView.class);
    target.suitable_text2 = Utils.findRequiredViewAsType(source, R.id.suitable_text2, "field 'suitable_text2'", TextView.class);
    target.suitable_text3 = Utils.findRequiredViewAsType(source, R.id.suitable_text3, "field 'suitable_text3'", TextView.class);
    target.un_suitable_text1 = Utils.findRequiredViewAsType(source, R.id.un_suitable_text1, "field 'un_suitable_text1'", TextView.class);
    target.un_suitable_text2 = Utils.findRequiredViewAsType(source, R.id.un_suitable_text2, "field 'un_suitable_text2'", TextView.class);
    target.un_suitable_text3 = Utils.findRequiredViewAsType(source, R.id.un_suitable_text3, "field 'un_suitable_text3'", TextView.class);
    target.yellow_calendar_layout = Utils.findRequiredViewAsType(source, R.id.yellow_calendar_layout, "field 'yellow_calendar_layout'", RelativeLayout.class);
    target.share_content_layout = Utils.findRequiredViewAsType(source, R.id.share_content_layout, "field 'share_content_layout'", RelativeLayout.class);
    target.purchase_button = Utils.findRequiredViewAsType(source, R.id.purchase_button, "field 'purchase_button'", Button.class);
    // The pager must be an AutoScrollViewPager in the layout, since the fragment calls its
    // ViewPager methods directly.
    target.stockViewPager = Utils.findRequiredViewAsType(source, R.id.stockViewPager, "field 'stockViewPager'", AutoScrollViewPager.class);
    target.empty_stock_img = Utils.findRequiredViewAsType(source, R.id.empty_stock_img, "field 'empty_stock_img'", ImageView.class);
    target.stock_dot = Utils.findRequiredViewAsType(source, R.id.stock_dot, "field 'stock_dot'", LinearLayout.class);
    target.left_to = Utils.findRequiredViewAsType(source, R.id.left_to, "field 'left_to'", ImageView.class);
    target.right_to = Utils.findRequiredViewAsType(source, R.id.right_to, "field 'right_to'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.share_icon = null;
    target.tv_title_info_detail = null;
    target.back = null;
    target.doubt_btn = null;
    target.date_include_year_month = null;
    target.date_day = null;
    target.gregorian_calendar_text = null;
    target.suitable_text1 = null;
    target.suitable_text2 = null;
    target.suitable_text3 = null;
    target.un_suitable_text1 = null;
    target.un_suitable_text2 = null;
    target.un_suitable_text3 = null;
    target.yellow_calendar_layout = null;
    target.share_content_layout = null;
    target.purchase_button = null;
    // Clearing stockViewPager is what lets the fragment's successCallBack tell that its views are
    // gone.
    target.stockViewPager = null;
    target.empty_stock_img = null;
    target.stock_dot = null;
    target.left_to = null;
    target.right_to = null;

    // Dropping the reference lets the fragment be collected and marks this binding as spent.
    this.target = null;
  }
}
