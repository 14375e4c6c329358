/*
 * Sets up an auto-playing FloorPage image banner through the AbsBannerView hooks: its layout, the
 * ViewPager and CircleIndicator found in it, and the adapter. The adapter loads each item's url as
 * an image as wide as the screen and as tall as the top_banner_height dimension, showing the home
 * page loading placeholder until it arrives. Apart from these resources it matches
 * BottomBannerView.
 */
package com.caldalor.gcs.homepage.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.android.jalvirex.framework.utils.ScreenUtil;
import com.android.thinkive.framework.widgets.banner.AbsBannerAdapter;
import com.android.thinkive.framework.widgets.banner.AbsBannerView;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.FloorPage;

import me.relex.circleindicator.CircleIndicator;

public class TopBannerView extends AbsBannerView<FloorPage> {

    public TopBannerView(@NonNull Context context) {
        super(context);
    }

    public TopBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @LayoutRes
    protected int getBannerViewLayout() {
        return R.layout.view_top_banner;
    }

    @Override
    protected boolean isAutoPlay() {
        return true;
    }

    @NonNull
    @Override
    protected ViewPager findBanner() {
        // The view under top_banner must be a ViewPager, or this unchecked cast throws
        // ClassCastException.
        return (ViewPager) findViewById(R.id.top_banner);
    }

    @NonNull
    @Override
    protected CircleIndicator findCircleIndicator() {
        return (CircleIndicator) findViewById(R.id.top_banner_circle_indicator);
    }

    @NonNull
    @Override
    protected AbsBannerAdapter<FloorPage> createBannerAdapter(@NonNull final Activity hostActivity, @Nullable final Fragment viewPagerLifecycleOwner) {
        // The adapter is given the host activity and the optional fragment lifecycle owner. It
        // supplies only the slide size, url and placeholder.
        return new AbsBannerAdapter<FloorPage>(hostActivity, viewPagerLifecycleOwner) {

            @NonNull
            @Override
            protected Point getBannerSize(@NonNull Context context) {
                final Point bannerSize = new Point();
                // Example: a 720px-wide screen requests each slide at 720 by top_banner_height
                // pixels.
                bannerSize.x = ScreenUtil.getScreenWidth(context);
                bannerSize.y = context.getResources().getDimensionPixelSize(R.dimen.top_banner_height);
                return bannerSize;
            }

            @Nullable
            @Override
            protected String getBannerImageUrl(@NonNull final FloorPage item) {
                // The url is returned unchanged, null included.
                return item.url;
            }

            @DrawableRes
            @Override
            protected int getBannerPlaceholderResId() {
                return R.drawable.icon_loading_image_home_page;
            }
        };
    }

}
