/*
 * Hosts the tabbed set of info list pages under a navigation bar. On first lazy init it inflates
 * its layout into the navbar container. It builds one tab label per list fragment from
 * InfoConfigManager, adds a trailing empty tab, and ties the tab strip to a ViewPager through
 * InfoFragmentPagerAdapter. An InfoEditEvent with isedit true reloads the configuration and
 * rebuilds the tabs and adapter; that RxBus subscription is cancelled in onDestroy. Each tab
 * change sends a statistics event and tells the newly selected list fragment that it is being
 * visited.
 */
package com.caldalor.gcs.info.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.caldalor.gcs.R;
import com.caldalor.gcs.info.event.InfoEditEvent;
import com.caldalor.gcs.info.tools.InfoConfigManager;
import com.caldalor.gcs.info.ui.activities.EditActivity;
import com.caldalor.gcs.info.ui.adapters.InfoFragmentPagerAdapter;
import aqf.views.NavigaterView;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class InfoMainFragment extends AbsNavbarFragment {

    private ViewPager mViewPager = null;

    private NavigaterView mInfoListTab;

    private ArrayList<AbsInfoListFragment> mFragmentList = null;

    private InfoMainController mController;
    private View mEditInfoView;

    private InfoFragmentPagerAdapter mPagerAdapter;

    Subscription editSubscription;

    @Override
    protected boolean needLazilyInit() {
        return true;
    }

    @Override
    protected void lazilyInit() {
        // The layout is inflated only here, on the first lazy init, and then the steps run in
        // order: findViews, initData, initViews, setListeners. initViews needs the adapter that
        // initData creates.
        super.lazilyInit();
        View subView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_info_main, null);
        setSubViewToContainer(subView);
        findViews(subView);
        initData();
        initViews();
        setListeners();
    }

    @Override
    protected void findViews(View subView) {

        mViewPager = (ViewPager) subView.findViewById(R.id.vp_info_list);
        mInfoListTab = (NavigaterView) subView.findViewById(R.id.tab_info_list);
        mEditInfoView = subView.findViewById(R.id.info_edit);
    }

    @Override
    protected void initData() {
        // Child fragments left from an earlier instance, such as after state restore, are removed
        // before a new adapter is built. commitAllowingStateLoss keeps this from throwing if the
        // state has already been saved.
        List<Fragment> lastfrag = getChildFragmentManager().getFragments();
        if (lastfrag != null && lastfrag.size() != 0) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            for (Fragment f : lastfrag) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
        }

        mFragmentList = InfoConfigManager.getInstance().getConfigFragments();
        // The XML configuration is loaded only when the cached list is null or empty; otherwise
        // the manager's existing list is reused.
        if (mFragmentList == null || mFragmentList.size() == 0) {
            InfoConfigManager.getInstance().loadInfoXmlConfig(mActivity);
            mFragmentList = InfoConfigManager.getInstance().getConfigFragments();
        }
        for (AbsInfoListFragment fragment : mFragmentList) {
            mInfoListTab.addTab(fragment.getName());
        }

        // One empty-titled tab always follows the configured ones; the edit handler removes it and
        // adds it back so it stays last.
        mInfoListTab.addTab("");

        mController = new InfoMainController(this);
        mPagerAdapter = new InfoFragmentPagerAdapter(getChildFragmentManager());
        mPagerAdapter.setFragmentsData(mFragmentList);

        // This value is overwritten in initViews, which sets visibility from the
        // "back_button_visible" argument.
        setBackBtnVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        // A value of 0 means no colour is configured, so the bar keeps its default colour.
        int titleColor = InfoConfigManager.getInstance().getTitleColor();
        if (titleColor != 0) {
            setTitleBarColor(titleColor);
        }

        // The pager keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mPagerAdapter);

        mInfoListTab.setAutoFixSpace(false);
        mInfoListTab.setTabNormalTextColor(getResources().getColor(R.color.app_tv_but_text_color));
        mInfoListTab.setTabLightTextColor(mActivity.getResources().getColor(R.color.app_main_text_color));
        mInfoListTab.setTabLightBackGroundColor(mActivity.getResources().getColor(R.color.app_main_text_color));
        mInfoListTab.setupWithViewPager(mViewPager);

        mInfoListTab.setOnTabChangingListener(new OnTabChangingListener());

        setBackBtnRightText("");

        Bundle arguments = getArguments();
        // Missing arguments or a missing flag hide the back button with INVISIBLE, which keeps its
        // layout space.
        boolean showBackButton = arguments != null && arguments.getBoolean("back_button_visible", false);
        if (showBackButton) {
            setBackBtnVisibility(View.VISIBLE);
        } else {
            setBackBtnVisibility(View.INVISIBLE);
        }
        setTitleText(getString(R.string.info_module_name));
    }

    @Override
    protected void setListeners() {
        editSubscription = RxBus.getDefault().toObserverable(InfoEditEvent.class).subscribe(new Action1<InfoEditEvent>() {
            @Override
            public void call(InfoEditEvent infoEditEvent) {

                // Old tabs are removed by name, including the empty trailing tab, where any
                // exception is only printed. The list is then reloaded from XML, the tabs are
                // rebuilt and scrolled back to the start, and the adapter is set on the pager
                // again so the pages are recreated from the new list.
                if (infoEditEvent.isedit()) {

                    for (int i = 0; i < mFragmentList.size(); i++) {
                        mInfoListTab.removeTab(mFragmentList.get(i).getName());
                    }
                    try {
                        mInfoListTab.removeTab("");
                    } catch (Exception E) {
                        E.printStackTrace();
                    }
                    mFragmentList.clear();
                    InfoConfigManager.getInstance().loadInfoXmlConfig(getActivity());
                    mFragmentList = InfoConfigManager.getInstance().getConfigFragments();
                    for (AbsInfoListFragment frag : mFragmentList) {
                        mInfoListTab.addTab(frag.getName());
                    }
                    mInfoListTab.addTab("");
                    mInfoListTab.scrollTo(0, 0);

                    mPagerAdapter.setFragmentsData(mFragmentList);
                    mViewPager.setAdapter(mPagerAdapter);
                    mInfoListTab.setupWithViewPager(mViewPager);
                }
            }
        });
        this.registerListener(3, mViewPager, mController);
        this.registerListener(7974913, mEditInfoView, mController);
    }

    @Override
    protected void setTheme() {
    }

    private void sendTabChangeStatisticEvent(String beforeType, String afterType) {
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops the edit handler from touching this fragment's views after it is
        // destroyed. Any error raised is printed rather than thrown.
        super.onDestroy();
        try {
            if (editSubscription != null)
                editSubscription.unsubscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class OnTabChangingListener implements NavigaterView.OnTabChangingListener {

        @Override
        public void onTabChanging(int posBefore, @Nullable String tagBefore, int posAfters, @Nullable String tagAfter) {
            sendTabChangeStatisticEvent(tagBefore, tagAfter);
            visitFragment(posAfters);
        }

        private void sendTabChangeStatisticEvent(@Nullable String tagBefore, @Nullable String tagAfter) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type_before", tagBefore);
            map.put("type_after", tagAfter);
            // Both tags can be null and are put into the map as they are.
            TkStatisticAgent.onEvent("107502", "2", "13605", map);
        }

        private void visitFragment(int posAfter) {
            // The statistics visit for the previous page is closed before the new page starts its
            // own visit. Only the two list types checked below get an onVisitPage call; any other
            // type gets none.
            TkStatisticAgent.visitPageFinish();

            AbsInfoListFragment curFragment = mFragmentList.get(posAfter);
            if (curFragment instanceof AbsNormalInfoListFragment) {
                AbsNormalInfoListFragment baseInfoListFragment = (AbsNormalInfoListFragment) curFragment;
                baseInfoListFragment.onVisitPage();
            } else if (curFragment instanceof WindWalkerInfoListFragment) {
                ((WindWalkerInfoListFragment) curFragment).onVisitPage();
            }

        }
    }

    public void onClickInfoEdit() {
        Intent intent = new Intent(getContext(), EditActivity.class);
        // The statistics event is sent before EditActivity is started.
        sendEditTabStatisticEvent();
        getActivity().startActivity(intent);
    }

    private void sendEditTabStatisticEvent() {
        TkStatisticAgent.onEvent("107503", "2", "13606", null);
    }

    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The result is rounded to the nearest whole dip for positive input. For example, 90px at
        // density 3 gives 30.5, which truncates to 30, and 100px at density 1.5 gives 67.17, which
        // becomes 67.
        return (int) (pxValue / scale + 0.5f);
    }
}
