/*
 * Shows an auto-playing ViewPager banner of FloorPage images with a title and circle indicators
 * laid over it. The base AbsBannerView drives the flow: it inflates the layout from
 * getBannerViewLayout, calls bindViews and configBanner, finds the pager and indicator, and builds
 * the adapter from createBannerAdapter. Each image spans the screen width at a fixed dimension
 * height and takes its URL from FloorPage.url. The title follows the selected page through a
 * page-change listener. setItems shows it for the current page, or hides the title and indicator
 * holder when there is nothing to show.
 */
package com.caldalor.gcs.info.ui.views.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jalvirex.framework.utils.ScreenUtil;
import com.android.thinkive.framework.widgets.banner.AbsBannerAdapter;
import com.android.thinkive.framework.widgets.banner.AbsBannerView;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.FloorPage;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * 风行者 - 资讯 - 轮播图
 */
public class WindWalkerInfoListBannerView extends AbsBannerView<FloorPage> {

  private TextView mTitle;
  private ViewGroup mTitleAndCircleIndicatorsHolder;

  public WindWalkerInfoListBannerView(@NonNull Context context) {
    super(context);
  }

  public WindWalkerInfoListBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public WindWalkerInfoListBannerView(
      @NonNull Context context,
      @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected int getBannerViewLayout() {
    return R.layout.view_wind_walker_info_banner;
  }

  @Override
  protected void bindViews() {
    super.bindViews();

    mTitle = (TextView) findViewById(R.id.headline_info_list_title);
    mTitleAndCircleIndicatorsHolder = (ViewGroup) findViewById(R.id.headline_info_list_banner_title_and_circle_indicators_holder);
  }

  @Override
  protected void configBanner() {
    super.configBanner();

    // Only page selection matters here, so the title changes once a swipe or auto-play step
    // settles on a page. Scroll callbacks are left empty.
    addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        setTitle(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  private void setTitle(int position) {
    // Indexes the current item list by pager position. A null FloorPage at that position shows
    // an empty title.
    FloorPage item = getItems().get(position);
    mTitle.setText(item == null ? "" : item.title);
  }

  @Override
  protected boolean isAutoPlay() {
    return true;
  }

  @Override
  @NonNull
  protected ViewPager findBanner() {
    return (ViewPager) findViewById(R.id.wind_walker_info_banner_icons);
  }

  @Override
  @NonNull
  protected CircleIndicator findCircleIndicator() {
    return (CircleIndicator) findViewById(R.id.wind_walker_info_banner_circle_indicator);
  }

  @Override
  @NonNull
  protected AbsBannerAdapter<FloorPage> createBannerAdapter(
      @NonNull Activity activity,
      @Nullable Fragment fragment) {
    // The anonymous adapter supplies the three values the base adapter asks for: the target image
    // size, the image URL of each item, and a wide loading drawable shown until the image arrives.
    return new AbsBannerAdapter<FloorPage>(activity, fragment) {
      @Override
      @NonNull
      protected Point getBannerSize(@NonNull Context context) {
        Point result = new Point();
        // The width comes from the screen and the height from a dimension resource, so each banner
        // image fills the full screen width at a fixed height whatever the device.
        result.x = ScreenUtil.getScreenWidth(context);
        result.y = context.getResources().getDimensionPixelSize(R.dimen.wind_walker_info_banner_height);

        return result;
      }

      @Override
      @Nullable
      protected String getBannerImageUrl(@NonNull FloorPage item) {
        return item.url;
      }

      @Override
      @DrawableRes
      protected int getBannerPlaceholderResId() {
        return R.drawable.icon_loading_image_wide;
      }
    };
  }

  @Override
  public void setItems(
      @NonNull Activity activity,
      @Nullable Fragment fragment,
      @Nullable List<FloorPage> infoList) {

    super.setItems(activity, fragment, infoList);

    // This check runs after super.setItems so that getItems already returns the new list. The
    // title is also set explicitly for the current item, because onPageSelected may not fire for
    // the page that is showing when the list is first applied.
    if (isAllItemsNull()) {
      mTitleAndCircleIndicatorsHolder.setVisibility(GONE);
    } else {
      mTitleAndCircleIndicatorsHolder.setVisibility(VISIBLE);
      setTitle(getCurrentItem());
    }
  }

  private boolean isAllItemsNull() {
    // 没有条目或所有条目都为空时返回 true
    boolean result;
    // The loop starts at true and drops to false at the first non-null item, and it never goes
    // back to true. For example, [null, page] gives true and then false, so the result is false. A
    // null or empty list skips the loop and counts as all null.
    if (getItems() != null && getItems().size() != 0) {
      result = true;
      for (FloorPage info : getItems()) {
        if (result && info == null) {
          result = true;
        } else {
          result = false;
        }
      }
    } else {
      result = true;
    }

    return result;
  }
}
