/*
 * Shows the first-launch guide: a ViewPager of one GuidePageFragment per background drawable, a
 * CircleIndicator tied to that pager, and an enter button. The enter button appears, and the
 * indicator is hidden, only on the last page. Tapping enter clears the "v2_guide_page"
 * first-launch flag, so IntentDispatch stops routing here, then opens MainActivity and finishes. A
 * static flag records that onCreate has run in this process.
 */
package com.caldalor.gcs.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.jalvirex.framework.listeners.OnNonFastDoubleClickListener;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.utils.AppUtils;
import com.caldalor.gcs.main.fragments.GuidePageFragment;

import me.relex.circleindicator.CircleIndicator;

public class GuidePagerActivity extends FragmentActivity {
    private ViewPager mPager;
    private TextView mEnterButton;
    private CircleIndicator mIndicator;
    /**
     * Array order is page order, and its length sets both the page count and the offscreen page
     * limit.
     */
    @DrawableRes
    private int[] mBgDrawableReses = new int[]{
            R.drawable.bg_guide_page_1,
            R.drawable.bg_guide_page_2,
            R.drawable.bg_guide_page_3,
            R.drawable.bg_guide_page_4
    };

    /**
     * Static, so it outlives the activity instance; it is set in onCreate and not cleared anywhere
     * in this class.
     */
    private static boolean sShowed = false;

    public static boolean showed() {
        return sShowed;
    }

    /**
     * Back is swallowed, so the enter button is the only way out of the guide.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        getWindow().setBackgroundDrawable(null);
        // bindViews must run first because the configure steps use its fields. configureIndicator
        // comes after configurePager because setViewPager reads the pager, which needs its adapter
        // in place.
        bindViews();
        configurePager();
        configureEnter();
        configureIndicator();
        sShowed = true;
    }

    private void bindViews() {
        mPager = (ViewPager) findViewById(R.id.guide_view_pager);
        mEnterButton = (TextView) findViewById(R.id.guide_enter);
        mIndicator = (CircleIndicator) findViewById(R.id.guide_circle_indicator);
    }


    private void configurePager() {
        // With 4 pages the limit is 3, so every page stays attached whichever one is shown.
        final int offscreenPageLimit = mBgDrawableReses == null ? 1 : (mBgDrawableReses.length - 1);
        mPager.setOffscreenPageLimit(offscreenPageLimit);
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter only asks for positions 0 to getCount() - 1, so the index always
                // falls inside the array.
                final int bgDrawableRed = mBgDrawableReses[position];
                Fragment fragment = GuidePageFragment.newInstance(bgDrawableRed);
                return fragment;
            }

            @Override
            public int getCount() {
                return mBgDrawableReses == null ? 0 : mBgDrawableReses.length;
            }
        });

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With 4 pages, selecting position 3 shows enter and hides the indicator, and
                // positions 0 to 2 do the reverse. The first page is not reported through this
                // callback, so its initial visibility comes from the layout.
                if (mPager.getAdapter() != null && position == mPager.getAdapter().getCount() - 1) {
                    mEnterButton.setVisibility(View.VISIBLE);
                    mIndicator.setVisibility(View.GONE);
                } else {
                    mEnterButton.setVisibility(View.GONE);
                    mIndicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void configureEnter() {
        mEnterButton.setOnClickListener(new OnNonFastDoubleClickListener() {
            @Override
            protected void onNonFastDoubleClick(@NonNull View v) {
                // The flag is cleared before leaving, so on the next launch IntentDispatch sends
                // the user to MainActivity or to the requested destination.
                AppUtils.setIsFirstLaunch(GuidePagerActivity.this, "v2_guide_page", false);
                startActivity(new Intent(GuidePagerActivity.this, MainActivity.class));
                // finish removes the guide, so Back from MainActivity does not return to it.
                finish();
            }
        });
    }

    private void configureIndicator() {
        mIndicator.setViewPager(mPager);
    }


}
