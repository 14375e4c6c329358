/*
 * A compound list row that inflates its own layout of an icon, a title and a subtitle into itself.
 * It looks up the three child views once, when the view is built. The owner then fills them with
 * resources and attaches a click handler through configure, which must run after construction.
 */
package com.caldalor.gcs.info.ui.views;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldalor.gcs.R;

public class WindWalkerInfoMenuItemView extends RelativeLayout {
  private ImageView mIcon;
  private TextView mTitle;
  private TextView mSubTitle;

  /**
   * Both shorter constructors pass null or 0 onward, so every creation path reaches the
   * three-argument constructor and init runs exactly once.
   */
  public WindWalkerInfoMenuItemView(Context context) {
    this(context, null);
  }

  public WindWalkerInfoMenuItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WindWalkerInfoMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.view_wind_walker_info_menu_item, this);
    findViews();
  }

  /**
   * This must follow inflate, because before inflation the three ids are not children of this view
   * and the fields would stay null, making configure throw.
   */
  private void findViews() {
    mIcon = findViewById(R.id.wind_walker_info_menu_item_icon);
    mTitle = findViewById(R.id.wind_walker_info_menu_item_title);
    mSubTitle = findViewById(R.id.wind_walker_info_menu_item_sub_title);
  }

  /**
   * The listener goes on the whole row, not on a child, so the view a listener receives is this
   * row and its id is the one assigned by the parent layout.
   */
  public void configure(
      @DrawableRes int iconDrawableRes, @StringRes int titleStringRes,
      @StringRes int subTitleStringRes, @NonNull OnClickListener onClickListener) {
    mIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), iconDrawableRes));
    mTitle.setText(titleStringRes);
    mSubTitle.setText(subTitleStringRes);
    setOnClickListener(onClickListener);
  }
}
