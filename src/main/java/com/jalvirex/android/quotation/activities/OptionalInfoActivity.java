/*
 * Shows news, announcements and research reports for the optional stocks passed in the intent, as
 * three swipeable tabs. onCreate builds the fragment and title lists first, then registers the tab
 * labels and feeds the lists to the adapter. It then attaches the adapter to the ViewPager, links
 * the tab bar and colors it, and finally wires the back button and the per-tab analytics events.
 * All three InfoFragment instances receive the same list of optional stocks and differ only in
 * their service type and catalog arguments.
 */
package com.jalvirex.android.quotation.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aqf.bean.OptionalBean;
import aqf.utils.EventHelper;
import aqf.views.NavigaterView;

import com.android.thinkive.framework.compatible.TKFragment;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.fragments.InfoFragment;

import java.util.ArrayList;

/**
 * 资讯界面行情
 */
public class OptionalInfoActivity extends TKFragmentActivity {

    private static final String TAG = "zk_OptionalInfoActivity_";
    private RelativeLayout actionBar;
    private TextView barTitle;
    private ImageView backImg;
    private NavigaterView tabLayout;
    private PagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Filled from the "optionals" extra; the same list is placed in every fragment's arguments.
     */
    private ArrayList<OptionalBean> optionalBeens;

    /**
     * Parallel lists: titles.get(i) labels fragments.get(i), and the adapter reads both by the
     * same position.
     */
    private ArrayList<TKFragment> fragments;
    private ArrayList<String> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optional_info);
        findViews();
        // initObj must run before initData, because initData reads titles and pagerAdapter. The
        // adapter is filled before initViews attaches it to the ViewPager.
        initObj();
        initData();
        initViews();
        setListeners();


        // Records a page visit through EventHelper with a fixed page id.
        EventHelper.visitPage("101006");
    }


    @Override
    protected void findViews() {
        actionBar = (RelativeLayout) findViewById(R.id.optional_info_activity_barlayout);
        backImg = (ImageView) findViewById(R.id.optional_info_activity_barback);
        barTitle = (TextView) findViewById(R.id.optional_info_activity_bartitle);
        tabLayout = (NavigaterView) findViewById(R.id.tf_optional_info_fragment_tablayout);
        viewPager = (ViewPager) findViewById(R.id.tf_optional_info_fragment_viewpager);
    }

    /**
     * 初始化对象
     */
    private void initObj() {
        optionalBeens = new ArrayList<OptionalBean>();
        Intent intent = getIntent();
        // Missing extras give null here, which leaves optionalBeens empty instead of null, so the
        // fragments always receive a list.
        ArrayList<OptionalBean> data = intent.getParcelableArrayListExtra("optionals");
        if (data != null) {
            for (OptionalBean o : data) {
                optionalBeens.add(o);
            }
        }

        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        fragments = new ArrayList<TKFragment>();
        titles = new ArrayList<String>();

        // Each fragment gets a serviceType, a catalogid and a catalogTitle. Adding them in the
        // order news, announcements, research fixes the order of the tabs and the positions used
        // in onPageSelected.
        InfoFragment fragment1 = new InfoFragment();
        Bundle b1 = new Bundle();
        b1.putInt("serviceType", 1);
        b1.putString("catalogid", "4");
        b1.putString("catalogTitle", "新闻");
        b1.putSerializable("optionals", optionalBeens);
        fragment1.setArguments(b1);
        fragments.add(fragment1);
        titles.add("新闻");

        InfoFragment fragment2 = new InfoFragment();
        Bundle b2 = new Bundle();
        b2.putInt("serviceType", 5);
        b2.putString("catalogid", "5");
        b2.putString("catalogTitle", "公告");
        b2.putSerializable("optionals", optionalBeens);
        fragment2.setArguments(b2);
        fragments.add(fragment2);
        titles.add("公告");

        InfoFragment fragment3 = new InfoFragment();
        Bundle b3 = new Bundle();
        b3.putInt("serviceType", 3);
        b3.putString("catalogid", "6");
        b3.putString("catalogTitle", "研报");
        b3.putSerializable("optionals", optionalBeens);
        fragment3.setArguments(b3);
        fragments.add(fragment3);
        titles.add("研报");
    }

    @Override
    protected void initData() {

        // Reads indices 0 to 2 directly, so titles must hold at least three entries.
        tabLayout.addTab(titles.get(0));
        tabLayout.addTab(titles.get(1));
        tabLayout.addTab(titles.get(2));

        // setDatas keeps references to the activity's own lists rather than copies.
        pagerAdapter.setDatas(fragments, titles);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews() {
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setAutoFixSpace(true);

        tabLayout.setTabNormalTextColor(Color.parseColor("#666666"));
        // The selected tab's text and highlight background both use the theme_color resource;
        // unselected text is gray.
        tabLayout.setTabLightTextColor(getResources().getColor(R.color.theme_color));
        tabLayout.setTabLightBackGroundColor(getResources().getColor(R.color.theme_color));
        tabLayout.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void setListeners() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionalInfoActivity.this.finish();
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0, 1 and 2 each log their own event id under the same second id; any
                // other position logs nothing.
                switch (position) {
                    case 0:
                        EventHelper.get("101071", "10428").event();
                        break;
                    case 1:
                        EventHelper.get("101072", "10428").event();
                        break;
                    case 2:
                        EventHelper.get("101073", "10428").event();
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and drops the references held by the activity.
        fragments = null;
        titles = null;
        optionalBeens = null;
        pagerAdapter = null;
        tabLayout = null;

    }


    /**
     * Serves the prebuilt fragments by position. setDatas must be called before the adapter is
     * attached, because getCount and getItem dereference the fragments list.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        private ArrayList<TKFragment> fragments;
        private ArrayList<String> titles;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setDatas(ArrayList<TKFragment> fragments, ArrayList<String> titles) {
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the existing instance at this position rather than creating a new fragment.
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }
}
