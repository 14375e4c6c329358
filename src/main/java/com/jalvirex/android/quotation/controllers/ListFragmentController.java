/*
 * Handles input for the quotation list screen. The ListFragment registers a navigation bar, a
 * ViewPager, clickable views and list modules here by code, and this class turns their callbacks
 * into title updates, page switches, refreshes, analytics events and activity launches. A tab
 * click moves the pager, and the resulting page selection moves the navigation bar back, so the
 * two stay in step. The fragment passed in and its host activity are the only shared state; the
 * activity is cached once at construction. A module item click opens either a fragment host
 * activity or ListMoreActivity, configured from the clicked bean.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import aqf.bean.QutiationListOthersBean;
import aqf.utils.EventHelper;
import aqf.utils.StringUtils;
import aqf.views.NavigaterView;

import com.android.jalvirex.framework.compatible.ListenerControllerAdapter;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.EditOptionalNewActivity;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.activities.StockCodeSearchActivity;
import com.jalvirex.android.quotation.fragments.ListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.IModule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行情中心视图控制层
 */

public class ListFragmentController extends ListenerControllerAdapter implements NavigaterView.OnTabLightChangeListener,
        NavigaterView.OnTabClickListener, ViewPager.OnPageChangeListener, View.OnClickListener,
        IModule.OnItemClickListener, IModule.OnViewClickListener {
    /**
     * Codes for the View overload of register: 1 attaches the tab-highlight listener, 2 the
     * tab-click listener and 3 the page-change listener. The literal 7974913 in that method
     * attaches the plain click listener.
     */
    public static final int ON_TAB_LIGHT_CHANGED = 1;
    public static final int ON_TAB_CLICK = 2;
    public static final int ON_PAGER_CHANGED = 3;
    private TKFragmentActivity mActivity;
    private ListFragment mListFragment = null;

    /**
     * 初始化
     */
    public ListFragmentController(ListFragment fragment) {
        mListFragment = fragment;
        // getActivity() is read only once, here, so the fragment must already be attached when the
        // controller is built. The cast fails unless the host is a TKFragmentActivity.
        mActivity = (TKFragmentActivity) mListFragment.getActivity();
    }

    /**
     * 注册导航条、翻页及点击监听器
     */
    @Override
    public void register(int i, View v) {
        // The view is cast to the type its code implies, so passing a mismatched code and view
        // throws ClassCastException. Unknown codes are ignored.
        switch (i) {
            case ON_TAB_LIGHT_CHANGED:
                ((NavigaterView) v).setOnTabLightChangeListener(this);
                break;
            case ON_TAB_CLICK:
                ((NavigaterView) v).setOnTabClickListener(this);
                break;
            case ON_PAGER_CHANGED:
                ((ViewPager) v).setOnPageChangeListener(this);
                break;
            case 7974913:
                v.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * 注册模块点击监听
     */
    public void register(int i, IModule modules) {
        // Code 1001 attaches the item-click listener and 1002 attaches the view-click listener;
        // any other code leaves the module untouched.
        switch (i) {
            case 1001:
                modules.setOnItemClickListener(this);
                break;
            case 1002:
                modules.setOnViewClickListener(this);
                break;
            default:
                break;
        }

    }

    /**
     * 当导航条高亮变化时更新标题
     */
    @Override
    public void onTabLightChange(int index, String code) {
        // The highlighted tab's code becomes the fragment title; the index is not used.
        mListFragment.setTitleStr(code);
    }

    /**
     * 当导航条Tab被点击时切换pager
     */
    @Override
    public void onTabClick(int index, String code) {
        // ViewPager reports the switch back through onPageSelected, which re-syncs the navigation
        // bar and logs the page event.
        mListFragment.getPager().setCurrentItem(index);
    }

    //- 翻页事件的监听 -----------------------------------------------------------------------------

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int index) {
        // Keeps the navigation bar on the page the user swiped to. Pages 0 to 4 each log their own
        // custom event; any later page logs none.
        mListFragment.getNavigater().setCurrentIndex(index);
        switch (index) {
            case 0:
                EventHelper.get("101516", "10901").event();  //自定义事件
                break;
            case 1:
                EventHelper.get("101517", "10901").event(); //自定义事件
                break;
            case 2:
                EventHelper.get("101518", "10901").event(); //自定义事件
                break;
            case 3:
                EventHelper.get("101519", "10901").event(); //自定义事件
                break;
            case 4:
                EventHelper.get("101520", "10901").event(); //自定义事件
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.quntation_wrap_edit) { //自选股编辑
            Intent intent = new Intent(mActivity, EditOptionalNewActivity.class);
            mActivity.startActivity(intent);
        } else if (v.getId() == R.id.iv_search) {
            Intent intent = new Intent(mActivity, StockCodeSearchActivity.class);
            mActivity.startActivity(intent);
        } else if (v.getId() == R.id.quntation_wrap_refresh) {//刷新按钮
            // The refresh target is taken from the navigation bar's index, not from the pager.
            // With five fragments, index 4 refreshes the last one and index 5 does nothing.
            int currentItem = mListFragment.getNavigater().getCurrentIndex();
            if (currentItem <= mListFragment.getFragmentList().size() - 1) {
                mListFragment.getFragmentList().get(currentItem).onRefresh();
            }
        } else if (v.getId() == R.id.img_back) {
            // Back does not finish the activity; it sends an AppMessage with code 50101 and
            // moduleName "home" through MessageManager. If building the JSON throws, the exception
            // is only printed and no message is sent.
            JSONObject json = new JSONObject();
            try {
                json.put("moduleName", "home");
                AppMessage message = new AppMessage(50101, json);
                MessageManager msgManager = MessageManager.getInstance(mActivity);
                msgManager.sendMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.fragment_list_tabadd_img) {//Tab+按钮
            // Opens the tab popup listing extra modules. Their item clicks come back through
            // onItemClick, which dismisses the popup.
            mListFragment.showTabPop();
            /**
             * 自定义事件
             * Tab +按钮
             */
            EventHelper.get("101521", "10901").event();
        }
    }

    /**
     * 放置UI事件
     */
    @Override
    public void onItemClick(IModule listener, Object object) {
        // The object must be a QutiationListOthersBean or the cast throws. A class path ending in
        // "Fragment" takes priority over services, and a bean with neither opens nothing.
        QutiationListOthersBean qoBean = (QutiationListOthersBean) object;
        if (qoBean.getClassPath().endsWith("Fragment")) {
            Intent intent = new Intent(mActivity, OthersListShowInfoActivity.class);
            intent.putExtra("title", qoBean.getDescription());
            intent.putExtra("fragmentPath", qoBean.getClassPath());
            mActivity.startActivity(intent);
        } else if (null != qoBean.getServices()) {
            if (mListFragment != null) {  //点击Tab+打开的列表dismiss掉
                mListFragment.dismissTabPop();
            }
            // These extras use the same keys ListMoreActivityController sends to ListMoreActivity,
            // except that this one adds paramType where that one adds plateCode. Each
            // Integer.parseInt throws NumberFormatException on a non-numeric bean field; then no
            // activity starts, but the popup has already been dismissed.
            Intent intent = new Intent(mActivity, ListMoreActivity.class);
            intent.putExtra("class", qoBean.getServices());
            intent.putExtra("title", qoBean.getDescription());
            intent.putExtra("subtitle", StringUtils.getStingsBySemicolon(qoBean.getSubtitle()));
            intent.putExtra("type", Integer.parseInt(qoBean.getType()));
            intent.putExtra("sortBy", Integer.parseInt(qoBean.getSortBy()));
            intent.putExtra("order", Integer.parseInt(qoBean.getOrder()));
            intent.putExtra("paramType", qoBean.getParamType());
            intent.putExtra("sortByColIndex", Integer.parseInt(qoBean.getSortByColIndex()));
            mActivity.startActivity(intent);
            if (qoBean.getName().endsWith("SH_SZ_A")) {
            } else if (qoBean.getName().endsWith("SH_SZ_A")) {
            } else if (qoBean.getName().endsWith("CN_NDO")) {
            }
        }
    }

    @Override
    public void onViewClick(IModule listener, View v, String id) {
    }
}
