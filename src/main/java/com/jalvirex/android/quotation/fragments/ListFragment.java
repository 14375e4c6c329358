/*
 * Builds the quotation list screen: a title bar, a NavigaterView tab strip and a ViewPager whose
 * pages are BasicListFragment instances created by reflection from the configured fragment list.
 * onCreateView inflates the root once and then runs findViews, initObject, setListeners, initViews
 * and initData in that order, because each step uses fields the previous one filled. Button,
 * navigator and pager events all go through the activity to one ListFragmentController, which
 * calls back into the public show, hide, refresh, search and popup methods. A lazily built
 * PopupWindow lists extra module groups below the tabs, and a global layout listener keeps its
 * height matched to the pager.
 */
package com.jalvirex.android.quotation.fragments;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aqf.bean.FragmentConfig;
import aqf.bean.QutiationListOthersBean;
import aqf.bean.ThemePlan;
import aqf.utils.QuotationConfigUtils;
import aqf.views.NavigaterView;

import com.android.jalvirex.framework.compatible.ITheme;
import com.android.thinkive.framework.compatible.TKFragment;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockCodeSearchActivity;
import com.jalvirex.android.quotation.adapters.GridList3Adapter;
import com.jalvirex.android.quotation.adapters.ListFragmentViewPagerAdapter;
import com.jalvirex.android.quotation.controllers.ListFragmentController;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ModuleFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 行情列表tab，由一个ViewPager承载按配置生成的各个列表fragment，一个tab对应一个fragment
 */
public class ListFragment extends TKFragment implements ITheme, ViewTreeObserver.OnGlobalLayoutListener {

    public static final String TAG = "ListFragment";

    /**
     * Assigned on every onCreateView, so getInstance returns the most recently created instance,
     * or null before any view was created.
     */
    private static ListFragment mListFragment;

    private NavigaterView mNavigater = null;
    private ImageView mRefreshBtn = null;
    private ProgressBar mProgressBar = null; // 刷新按钮，刷新中的旋转动画
    private ImageView mImgBack = null; // 返回按钮
    private ImageView mOptionalEditBtn = null; // 编辑自选股按钮
    private ImageView mSearch = null; // 搜索按钮
    private TextView mTitleView = null;

    private RelativeLayout mRlTopBar;
    private View mRoot;

    private ListFragmentController mContreoller = null;

    private ViewPager mPager = null;

    private FragmentPagerAdapter mPagerAdapter = null;

    private TKFragmentActivity mActivity;

    /**
     * Pages in tab order; initData adds tab names in this same order, so index i here is tab i in
     * mNavigater, which getCurrentFragment and startOnrefresh rely on.
     */
    private List<BasicListFragment> mFragmentList = null;

    public static ListFragment getInstance() {
        return mListFragment;
    }

    /**
     * Set true at the very start of initPop, so showTabPop does not try to build the popup again
     * on later calls.
     */
    private boolean popCreaed = false;
    private PopupWindow morePop;
    private ImageView addImg;

    /**
     * Filled by initLeaderUpPlateModule keyed by group title; a repeated title replaces the
     * earlier entry here while both module views stay in the popup layout.
     */
    private Map<String, IModule> mModulesMap = new HashMap<String, IModule>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.currentTimeMillis();
        mActivity = (TKFragmentActivity) getActivity();
        mListFragment = this;
        // When onCreateView runs again for this instance, the cached root and its child views are
        // returned as they are, so the setup chain runs once per instance.
        if (mRoot == null) {
            // 指定关联的布局
            mRoot = inflater.inflate(R.layout.fragment_quntation_wrap, null);
            // //绑定对象
            findViews();
            // //设计控件数据
            initObject();
            // //设计控件监听
            setListeners();
            // //初始化视图
            initViews();
            // //初始化数据
            initData();

        }

        // Added on every onCreateView call; onDestroyView removes it from the root's current
        // observer.
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(this);

        return mRoot;
    }

    @Override
    protected void findViews() {
        mNavigater = (NavigaterView) mRoot.findViewById(R.id.quntation_wrap_titlebar);
        mRlTopBar = (RelativeLayout) mRoot.findViewById(R.id.rl_title_quntation_wrap);
        mRefreshBtn = (ImageView) mRoot.findViewById(R.id.quntation_wrap_refresh);
        mOptionalEditBtn = (ImageView) mRoot.findViewById(R.id.quntation_wrap_edit);
        mSearch = (ImageView) mRoot.findViewById(R.id.iv_search);
        mProgressBar = (ProgressBar) mRoot.findViewById(R.id.quntation_wrap_progressbar);
        mTitleView = (TextView) mRoot.findViewById(R.id.quntation_wrap_title);
        mPager = (ViewPager) mRoot.findViewById(R.id.quntation_wrap_pagecontent);
        mImgBack = (ImageView) mRoot.findViewById(R.id.img_back);
        addImg = (ImageView) mRoot.findViewById(R.id.fragment_list_tabadd_img);
    }

    /**
     * The page list is created empty and passed to the adapter before it is filled; initViews
     * notifies the adapter once the pages exist.
     */
    private void initObject() {
        mFragmentList = new ArrayList<BasicListFragment>();
        mContreoller = new ListFragmentController(this);
        mPagerAdapter = new ListFragmentViewPagerAdapter(getChildFragmentManager(), mFragmentList);
        // 将fragment放在list中保存
        try {
            List<FragmentConfig> fragmentConfigs = QuotationConfigUtils.getModuleFragmentsList(mActivity);
            for (int i = 0; i < fragmentConfigs.size(); i++) {
                //如果显示设置为true
                if (fragmentConfigs.get(i).getDisplay().equals("true")) {
                    mFragmentList.add((BasicListFragment) fragmentConfigs.get(i).getFragmentClz().newInstance());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setListeners() {
        // The five title-bar buttons share type code 7974913 and the same controller.
        mActivity.registerListener(7974913, mRefreshBtn, mContreoller);
        mActivity.registerListener(7974913, mImgBack, mContreoller);
        mActivity.registerListener(7974913, mOptionalEditBtn, mContreoller);
        mActivity.registerListener(7974913, mSearch, mContreoller);
        mActivity.registerListener(7974913, addImg, mContreoller);

        // The navigator is registered under two type codes and the pager under a third, all
        // handled by mContreoller.
        mActivity.registerListener(1, mNavigater, mContreoller);
        mActivity.registerListener(2, mNavigater, mContreoller);

        mActivity.registerListener(3, mPager, mContreoller);
    }

    @Override
    protected void initViews() {
        // Only the exact string "true" turns auto spacing on; a missing key or any other value
        // turns it off.
        if ("true".equals(QuotationConfigUtils.getConfigValue("TAB_IS_AUTO"))) {
            mNavigater.setAutoFixSpace(true);
        } else {
            mNavigater.setAutoFixSpace(false);
        }

        mNavigater.setTabNormalTextColor(Color.parseColor("#666666"));
        mNavigater.setTabLightTextColor(mActivity.getResources().getColor(R.color.theme_color));
        mNavigater.setTabLightBackGroundColor(mActivity.getResources().getColor(R.color.theme_color));

        // The cache limit equals the page count, so every page stays created while swiping;
        // ViewPager raises values below 1 to its minimum, which covers an empty list.
        mPager.setOffscreenPageLimit(mFragmentList.size()); // 设置缓存fragment个数
        mPager.setAdapter(mPagerAdapter); // 设置适配器

        mPagerAdapter.notifyDataSetChanged();

        // With the flag absent the back button keeps the visibility set in the layout.
        if ("true".equals(QuotationConfigUtils.getConfigValue("IS_SHOW_BACK"))) {
            mImgBack.setVisibility(View.VISIBLE);
        }
        // Hides the whole title bar, including the refresh, edit and search buttons inside it.
        if ("true".equals(QuotationConfigUtils.getConfigValue("IS_USE_NEW_STYLE"))) {
            mRlTopBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        for (int i = 0; i < mFragmentList.size(); i++) {
            mNavigater.addTab(mFragmentList.get(i).getName()); // 将name数组 map到Navigater上
        }
    }

    @Override
    public void onGlobalLayout() {
        // Keeps an open popup as tall as the pager plus 0.5dp whenever layout changes; a width of
        // -1 tells PopupWindow.update to keep the current width.
        if (morePop != null && morePop.isShowing()) {
            morePop.update(-1, mPager.getHeight() + ScreenUtil.dpToPx(mActivity, 0.5f));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onFragmentHide() {
        super.onFragmentHide();
        // Only the page under the selected tab receives the hidden hint; the other pages are not
        // touched.
        BasicListFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.setUserVisibleHint(false);
        }
    }

    /**
     * Returns null when the navigator or list is missing or the index is out of range; with 3
     * pages, index 3 gives null.
     */
    private BasicListFragment getCurrentFragment() {
        int index = -1;
        if (mNavigater != null) {
            index = mNavigater.getCurrentIndex();
        }
        return mFragmentList != null && index >= 0 && index < mFragmentList.size() ? mFragmentList.get(index) : null;
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        // Mirrors onFragmentHide, restoring the visible hint on the selected page only.
        BasicListFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.setUserVisibleHint(true);
        }
    }

    public ViewPager getPager() {
        return mPager;
    }

    public void setTitleStr(String str) {
        // A non-empty TITLE_NAME config value always wins; str is shown only when that value is
        // null or empty.
        mTitleView.setText(!TextUtils.isEmpty(QuotationConfigUtils.getConfigValue("TITLE_NAME")) ? QuotationConfigUtils.getConfigValue("TITLE_NAME") : str);
    }

    public void showOptionalEdit() {
        mOptionalEditBtn.setVisibility(View.VISIBLE);
        mOptionalEditBtn.setClickable(true);
    }

    public void hideOptionalEdit() {
        mOptionalEditBtn.setVisibility(View.GONE);
        mOptionalEditBtn.setClickable(false);
    }

    public void showOptionalSearch() { // 股票搜索
        mSearch.setVisibility(View.VISIBLE);
    }

    public void hideOptionalSearch() {
        mSearch.setVisibility(View.GONE);
    }

    public void startRefresh() {
        // Swaps the refresh icon for the spinning progress bar; stopRefresh reverses it but leaves
        // the bar INVISIBLE, so it keeps its space in the layout.
        mRefreshBtn.setVisibility(View.GONE);
        mRefreshBtn.setClickable(false);
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setClickable(false);
    }

    public void stopRefresh() {
        mRefreshBtn.setVisibility(View.VISIBLE);
        mRefreshBtn.setClickable(true);
        mProgressBar.setVisibility(View.INVISIBLE);
        mProgressBar.setClickable(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    //用QuotationConfigUtils中getCurrentTheme()来实现此方法
    @Override
    public void setTheme() {
        // Does nothing without a current theme. Color.parseColor throws on a malformed color
        // string. The spinner drawable is bounded to 20dp square, and the tab colors come from
        // QuotationConfigUtils.sThemeColor, not from curThemePlan.
        ThemePlan curThemePlan = QuotationConfigUtils.getCurrentTheme();
        if (curThemePlan != null) {
            mRlTopBar.setBackgroundColor(Color.parseColor(curThemePlan.getThemeColor()));
            Drawable drawable = getResources().getDrawable(curThemePlan.getRefreshResourcesId());
            drawable.setBounds(0, 0, ScreenUtil.dpToPx(mActivity, 20), ScreenUtil.dpToPx(mActivity, 20));
            mProgressBar.setIndeterminateDrawable(drawable);
            mNavigater.setTabLightTextColor(Color.parseColor(QuotationConfigUtils.sThemeColor));
            mNavigater.setTabLightBackGroundColor(Color.parseColor(QuotationConfigUtils.sThemeColor));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mActivity != null) {
        }
        // Removes the listener added in onCreateView; the root itself is kept for reuse.
        if (mRoot != null) {
            mRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    public void searchOptional() {
        Intent intent = new Intent(getActivity(), StockCodeSearchActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 刷新当前选中tab对应的列表fragment
     */
    public void startOnrefresh() {
        // Reads through the static instance rather than this. Only the upper bound is checked:
        // with 3 tabs, index 2 refreshes the third page and index 3 is skipped.
        int index = mListFragment.getNavigater().getCurrentIndex();
        if (index <= mListFragment.getFragmentList().size() - 1) {
            mListFragment.getFragmentList().get(index).onRefresh();
        }
    }

    public NavigaterView getNavigater() {
        return mNavigater;
    }

    public List<BasicListFragment> getFragmentList() {
        return mFragmentList;
    }

    /**
     * The popup is sized to pager height plus 0.5dp when built. Focusable and outside-touchable
     * with a background drawable set, so a tap outside dismisses it. The ScrollView gets a single
     * vertical LinearLayout that holds one module per group.
     */
    private void initPop() {
        popCreaed = true;
        LinearLayout root = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.pop_listfragment, null);

        morePop = new PopupWindow(mActivity);
        morePop.setContentView(root);
        morePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        morePop.setHeight(mPager.getHeight() + ScreenUtil.dpToPx(mActivity, 0.5f));
        morePop.setBackgroundDrawable(new BitmapDrawable());
        morePop.setOutsideTouchable(true);
        morePop.setFocusable(true);
        morePop.setAnimationStyle(R.style.pop_down_animstyle);

        ScrollView mScrollView = (ScrollView) root.findViewById(R.id.fragment_others_list_layout_scrollview);
        LinearLayout mScrollRoot = new LinearLayout(mActivity);
        android.view.ViewGroup.LayoutParams param = new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        mScrollRoot.setLayoutParams(param);
        mScrollRoot.setOrientation(LinearLayout.VERTICAL);
        mScrollView.addView(mScrollRoot);

        // A LinkedHashMap keeps group insertion order, so modules appear in that order; a null map
        // leaves the popup with an empty list.
        LinkedHashMap<String, ArrayList<QutiationListOthersBean>> map = QuotationConfigUtils.getOthersMap(getActivity());
        if (map != null) {
            Iterator<Map.Entry<String, ArrayList<QutiationListOthersBean>>> iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, ArrayList<QutiationListOthersBean>> maps = iter.next();
                initLeaderUpPlateModule(mScrollRoot, maps.getKey(), maps.getValue());
            }
        }

        // Every module built above is registered with the controller under type code 1001.
        if (mModulesMap != null) {
            for (IModule module : mModulesMap.values()) {
                mContreoller.register(1001, module);
            }
        }
        morePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Animates the add icon from 585 back to 0 degrees over 200ms, reversing the
                // rotation started in showTabPop.
                ObjectAnimator.ofFloat(addImg, "rotation", new float[] { 585, 0 }).setDuration(200).start();
            }
        });
    }

    /**
     * 领涨领跌板模块API
     */
    private void initLeaderUpPlateModule(LinearLayout mScrollRoot, String titleName, ArrayList<QutiationListOthersBean> datelist) {
        // One factory module of type 1004 per group; its adapter is cast to GridList3Adapter, so a
        // different adapter type throws ClassCastException here.
        IModule othersModule = ModuleFactory.createModule(mActivity, 1004, true);
        mScrollRoot.addView(othersModule.getModuleView());
        GridList3Adapter adapter = (GridList3Adapter) othersModule.getModuleAdapter();
        adapter.setOnGetViewListener(new GridList3Adapter.OnGet3ViewListener() {

            @Override
            public void onGetView(Object item, int position, GridList3Adapter.ViewHolder holder) {
                try {
                    QutiationListOthersBean bean = (QutiationListOthersBean) item;
                    // An empty description gets a white circle background instead of text. A null
                    // description throws inside the try, is printed, and leaves that row's first
                    // column unchanged.
                    if (bean.getDescription().equals("")) {
                        holder.col1.setBackgroundResource(R.drawable.theme_circle_white_text);
                    } else {
                        holder.col1.setText(bean.getDescription());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Header shown, "more" view hidden, and the group's beans become the module's rows.
        othersModule.setModuleName(titleName);
        othersModule.setMoreViewShow(false);
        othersModule.setModuleTitleShow(true);
        othersModule.setModuleDataList(datelist);
        mModulesMap.put(titleName, othersModule);
    }

    public void showTabPop() {
        // On the first call the popup is built, then shown by the branch below in the same call.
        if (morePop == null && !popCreaed) {
            initPop();
        }

        if (morePop != null && !morePop.isShowing()) {
            // Width and height are recomputed before each show so the popup follows the pager's
            // current height; the icon rotates 0 to 585 degrees over 200ms, and the popup opens
            // directly under the tab strip.
            morePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            morePop.setHeight(mPager.getHeight() + ScreenUtil.dpToPx(mActivity, 0.5f));
            ObjectAnimator.ofFloat(addImg, "rotation", new float[] { 0, 585 }).setDuration(200).start();
            morePop.showAsDropDown(mNavigater);
        } else if (morePop != null) {
            // The popup is already showing, so it is closed.
            morePop.dismiss();
        } else {
            // No popup exists yet. A new popup is built, and the recursive call shows it.
            // Recursion stops after one level because a freshly built popup is never showing.
            initPop();
            showTabPop();
        }
    }

    public void dismissTabPop() {
        // Only an open popup is dismissed, which also runs the dismiss listener that rotates the
        // add icon back.
        if (morePop != null && morePop.isShowing()) {
            morePop.dismiss();
        }
    }

}
