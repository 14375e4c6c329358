/*
 * Edit screen for the optional-stock list, with a tab bar over a ViewPager. The stock-edit page is
 * always present. The warning-list page and a visible tab bar appear only when the IS_WARN config
 * is "true", which onCreate reads before findViews so that the tabs can be hidden there. The
 * finish button gets its listener and is enabled only after a posted delay. When pressed, it
 * submits reordering through the edit fragment if the fragment's service reports a sort change,
 * and it closes without animation whether that submit succeeds or fails. The adapter keeps
 * optionalEditFragment pointing at the fragment instance the pager actually shows.
 */
package com.jalvirex.android.quotation.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aqf.interfaces.ICallBack;
import aqf.utils.EventHelper;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.ToastUtils;
import aqf.views.NavigaterView;

import com.android.thinkive.framework.compatible.TKFragment;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.fragments.editfragment.OptionalEditFragment;
import com.jalvirex.android.quotation.fragments.editfragment.WarnListFragment;

import java.util.ArrayList;

/**
 * 自选编辑activity
 */

public class EditOptionalNewActivity extends BasicQuotationActivity {
    private NavigaterView tabLayout;
    private OptionalEditFragment optionalEditFragment;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private TextView mFinish;
    private TextView mTitle;

    /**
     * Decided once in onCreate and read by findViews and initData to include or leave out the
     * warning tab.
     */
    private boolean isNeedWarn = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config lookup must return non-null here because equals is called on its result; any
        // value other than "true" leaves the warning tab out.
        if (QuotationConfigUtils.getConfigValue("IS_WARN").equals("true")) {
            isNeedWarn = true;
        }
        setContentView(R.layout.activity_edit_new);
        findViews();
        initObj();
        initData();
        initViews();
        setListeners();
    }

    @Override
    protected void findViews() {
        tabLayout = (NavigaterView) findViewById(R.id.tf_edit_fragment_tablayout);
        viewPager = (ViewPager) findViewById(R.id.tf_edit_fragment_viewpager);
        if (!isNeedWarn) {
            tabLayout.setVisibility(View.GONE);
        }
        mFinish = (TextView) findViewById(R.id.btn_finish_edit);
        mTitle = (TextView) findViewById(R.id.tx_eidt_title);
    }

    private void initObj() {
    }

    @Override
    protected void initData() {
        // fragments, titles and the tabs are filled in the same order, so index 0 is always the
        // stock-edit page and index 1, when present, the warning page.
        ArrayList<TKFragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        optionalEditFragment = new OptionalEditFragment();
        fragments.add(optionalEditFragment);
        titles.add("个股编辑");
        tabLayout.addTab(titles.get(0));
        if (isNeedWarn) {
            WarnListFragment warnEditFragment = new WarnListFragment();
            fragments.add(warnEditFragment);
            titles.add("预警管理");
            tabLayout.addTab(titles.get(1));
        }
        pagerAdapter.setDatas(fragments, titles);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews() {
        // The adapter was filled in initData, which must run before this call because the pager
        // immediately asks the adapter for its count.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setAutoFixSpace(true);
        tabLayout.setTabNormalTextColor(Color.parseColor("#666666"));
        tabLayout.setTabLightTextColor(getResources().getColor(R.color.theme_color));
        tabLayout.setTabLightBackGroundColor(getResources().getColor(R.color.theme_color));
        tabLayout.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void setListeners() {
        // Linked here, after initViews has set the adapter, so tab selection and page changes stay
        // in step.
        tabLayout.setupWithViewPager(viewPager);
        //增加事件采集viewpagerchangelistener
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 records event 101019, and any other page, that is the warning page,
                // records 101020.
                if (position == 0) {
                    EventHelper.get("101019", "10404").event();
                } else {
                    EventHelper.get("101020", "10404").event();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //延迟启用完成按钮
        mFinish.setEnabled(false);
        // Until this Runnable runs, the button is disabled and has no listener, so early taps do
        // nothing.
        ThreadUtils.postRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断是否有修改操作，有修改进行提交修改排序
                        if (optionalEditFragment != null && optionalEditFragment.getEditOptionalService() != null && optionalEditFragment.getEditOptionalService().isChageSort()) {
                            optionalEditFragment.submitChange(new ICallBack() {
                                @Override
                                public void successCallBack(Object obj) {
                                    finish();
                                    // Passing 0, 0 right after finish suppresses the exit
                                    // animation.
                                    overridePendingTransition(0, 0);
                                }

                                @Override
                                public void failCallBack(String errorCode, String errorInfo) {
                                    // A failed submit still closes the screen after the toast, so
                                    // the unsaved order is dropped.
                                    ToastUtils.Toast(getApplicationContext(), R.layout.toast_failed_layout, R.id.toast_msg_tv, "编辑自选股\n失败");
                                    finish();
                                    overridePendingTransition(0, 0);
                                }
                            });
                        } else {
                            finish();
                            overridePendingTransition(0, 0);
                        }
                    }
                });
                mFinish.setEnabled(true);
            }
        }, 300);

    }


    /**
     * setDatas must be called before the adapter is attached, since getCount and getItem read the
     * stored lists directly. Those lists are kept by reference.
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
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment the FragmentManager already holds, such
            // as one restored after recreation, instead of the one from getItem; reassigning makes
            // the finish button act on the displayed instance.
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof OptionalEditFragment) {
                optionalEditFragment = (OptionalEditFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
