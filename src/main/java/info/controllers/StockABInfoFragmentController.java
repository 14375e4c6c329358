/*
 * Controller for the stock information fragment. A tab change in the radio group builds request
 * parameters from the fragment's market and stock code and hands them to one of three fragment
 * loaders: index lists, article lists or F10 data. Clicks open the "more" list or a finance table
 * detail screen. Item taps open either a stock detail screen, an article detail screen or a
 * finance table, depending on which list was tapped. The "more" and article handlers both read the
 * service type from the fragment's getListInfoParam. Finance table screens are launched through
 * one shared helper.
 */
package info.controllers;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import aqf.utils.EventHelper;

import com.android.jalvirex.framework.compatible.ListenerControllerAdapter;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.views.listview.ListInScrollView;
import com.jalvirex.android.quotation.views.listview.ListViewInScrollView;

import info.activities.FinanceDetailFragmentActivity;
import info.activities.InfoListDetailsActivity;
import info.activities.InfoListMoreActivity;
import info.aqf.beans.InfoBean;
import info.aqf.beans.InfoListCacheBean;
import info.aqf.beans.parameter.InfoParam;
import info.fragments.StockABInfoFragment;

/**
 * @类说明：个股资讯Fragment主控制器
 *
 */
public class StockABInfoFragmentController extends ListenerControllerAdapter implements RadioGroup.OnCheckedChangeListener,ListInScrollView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /** radio 事件点击ID **/
    public static final int        ON_CHANGE       = 10066321;

    /**
     * Fragment that owns the views; it supplies market, code, name and paging and performs the
     * data loads.
     */
    private StockABInfoFragment mFragment = null;

    /**
     * Activity used for string resources and for starting the finance detail screen.
     */
    private TKFragmentActivity mActivity = null;

    public StockABInfoFragmentController(StockABInfoFragment stockInfoFragment,TKFragmentActivity activity) {
        this.mFragment = stockInfoFragment;
        this.mActivity = activity;
    }

    @Override
    public void register(int id, View view) {
        switch (id) {
            // The view registered under ON_CHANGE must be a RadioGroup for this cast.
            case ON_CHANGE:
                ((RadioGroup) view).setOnCheckedChangeListener(this);
                break;
            case 7974913:
                view.setOnClickListener(this);
                break;
            // Views under 7974916 may be either ListInScrollView or ListView. The instanceof check
            // picks the matching listener interface, which routes taps to one of the two
            // onItemClick overloads below.
            case 7974916:
                if(view instanceof ListInScrollView){
                    ((ListInScrollView)view).setOnItemClickListener(this);
                }else {
                    ((ListView)view).setOnItemClickListener(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId){
        //指数列表
        InfoParam infoIndxListParam = new InfoParam();
        // Index lists take a combined code, so market "SH" and code "600000" become "SH:600000".
        // The other parameter sets keep market and code separate.
        infoIndxListParam.setStockCode(mFragment.getMarket() + ":" + mFragment.getStockCode());
        //公告、新闻、研报
        InfoParam infoListParam = new InfoParam();
        // Article lists are cached and paged using the fragment's current page and page size, with
        // queryFlag 2. The "more" screen receives the same queryFlag value.
        infoListParam.setIsNeedCach(true);
        infoListParam.setMarket(mFragment.getMarket());
        infoListParam.setStockCode(mFragment.getStockCode());
        infoListParam.setCurPage(mFragment.getCurPage());
        infoListParam.setPageSize(mFragment.getPageSize());
        infoListParam.setQueryFlag(2);
        //F10
        InfoParam infoF10Param = new InfoParam();
        // F10 requests carry only market and code plus the service type set below.
        infoF10Param.setMarket(mFragment.getMarket());
        infoF10Param.setStockCode(mFragment.getStockCode());

        // All three parameter sets are built, but only the one for the checked tab is used. Index
        // tabs use service types 10/11/12, article tabs use 1/3/5, and F10 tabs use 7/8/9/14. Each
        // branch logs an event under page "10411". An unmatched id loads nothing and logs nothing.
        if (checkedId == R.id.fragment_info_radio_zfb) {
            infoIndxListParam.setServiceType(10);
            mFragment.getInfoIndexListData(infoIndxListParam);
            EventHelper.get("101038","10411").event();
        }else if(checkedId == R.id.fragment_info_radio_dfb){
            infoIndxListParam.setServiceType(11);
            mFragment.getInfoIndexListData(infoIndxListParam);
            EventHelper.get("101039","10411").event();
        }else if(checkedId == R.id.fragment_info_radio_hslb){
            infoIndxListParam.setServiceType(12);
            mFragment.getInfoIndexListData(infoIndxListParam);
            EventHelper.get("101040","10411").event();
        }else if(checkedId == R.id.fragment_info_radio_new){
            infoListParam.setServiceType(1);
            infoListParam.setCatalogId("1");
            mFragment.getInfoListData(infoListParam);
            EventHelper.get("101050","10411").event();
        }else if(checkedId == R.id.fragment_info_radio_report){
            infoListParam.setServiceType(3);
            infoListParam.setCatalogId("3");
            mFragment.getInfoListData(infoListParam);
            EventHelper.get("101052","10411").event();
        }else if(checkedId == R.id.fragment_info_radio_notice){
            infoListParam.setServiceType(5);
            // Notices pair service type 5 with catalog "2", while news and reports use matching
            // numbers. onClick repeats this same pairing for the "more" screen.
            infoListParam.setCatalogId("2");
            mFragment.getInfoListData(infoListParam);
            EventHelper.get("101051","10411").event();
        }else if(checkedId == R.id.fragment_info_radio_profile){
            infoF10Param.setServiceType(7);
            mFragment.getInfoF10Data(infoF10Param);
            EventHelper.get("101054","10411").event();
        }else if(checkedId == R.id.fragment_info_radio_financial_affairs){
            infoF10Param.setServiceType(8);
            mFragment.getInfoF10Data(infoF10Param);
            EventHelper.get("101055","10411").event();
        }else if(checkedId == R.id.fragment_info_radio_shareholder){
            infoF10Param.setServiceType(9);
            mFragment.getInfoF10Data(infoF10Param);
            EventHelper.get("101056","10411").event();
        }else if(checkedId == R.id.fragment_info_radio_zijin){
            infoF10Param.setServiceType(14);
            mFragment.getInfoF10Data(infoF10Param);
            EventHelper.get("101053","10411").event();
        }
    }

    @Override
    public void onClick(View v) {
        // The "more" button opens InfoListMoreActivity for the current article service type. For
        // types 1, 3 and 5 it adds a title built from the stock name and a catalog id matching
        // onCheckedChanged. Any other type sends neither and logs an empty column type.
        if(v.getId() == R.id.fragment_info_more_list){
            int serviceType = mFragment.getListInfoParam().getServiceType();
            Intent intent = new Intent(mFragment.getActivity(), InfoListMoreActivity.class);
            intent.putExtra("stockMarket", mFragment.getMarket());
            intent.putExtra("stockCode", mFragment.getStockCode());
            intent.putExtra("serviceType", serviceType);
            intent.putExtra("queryFlag", 2);
            String type = "";
            if (serviceType == 1) {
                type = "新闻";
                intent.putExtra("title", mFragment.getStockName() + "-新闻");
                intent.putExtra("catalogId", "1");
            } else if (serviceType == 3) {
                type = "研报";
                intent.putExtra("title", mFragment.getStockName() + "-研报");
                intent.putExtra("catalogId", "3");
            } else if (serviceType == 5) {
                type = "公告";
                intent.putExtra("title", mFragment.getStockName() + "-公告");
                intent.putExtra("catalogId", "2");
            }
            mFragment.getActivity().startActivity(intent);

            //埋点事件
            EventHelper.get("101057","10425")
                    .put("column_type", type).event();

        }else if(v.getId() == R.id.sft_profit){
            // The three finance summary buttons open the detail screen titled with the matching
            // string resource.
            startFinanceTableDetailActivity(mActivity.getResources().getString(R.string.finance_table_profit));
        }else if(v.getId() == R.id.sft_debt){
            startFinanceTableDetailActivity(mActivity.getResources().getString(R.string.finance_table_debt));
        }else if(v.getId() == R.id.sft_cashFlow){
            startFinanceTableDetailActivity(mActivity.getResources().getString(R.string.finance_table_cashFlow));
        }
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // Taps are handled only while the index radio group is visible; the item is then treated
        // as an InfoListCacheBean.
        if(mFragment.getmIndexListRadioGroup().getVisibility() == View.VISIBLE){
            InfoListCacheBean bean = (InfoListCacheBean)item;
            Intent intent = new Intent();
            // The stock detail activity is named by package and class string, so it is resolved at
            // launch time. If no such activity is declared, startActivity throws
            // ActivityNotFoundException.
            intent.setComponent(new ComponentName(mFragment.getActivity().getPackageName(),
                    "com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity"));
            intent.putExtra("stockName", bean.getName());
            intent.putExtra("stockCode", bean.getCode());
            intent.putExtra("stockMarket", bean.getMarket());
            // The int type is passed as a string, and the analytics event below does the same.
            intent.putExtra("stockType", bean.getType() + "");
            mFragment.getActivity().startActivity(intent);

            //埋点事件
            EventHelper.get("101041","10405")
                    .put("stock_code", bean.getCode())
                    .put("stock_market", bean.getMarket())
                    .put("stock_type", String.valueOf(bean.getType()))
                    .event();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Article lists are ListViewInScrollView. Any other ListView is treated as a finance table
        // whose tag holds its title.
        if(parent instanceof ListViewInScrollView){
            // The adapter item at the tapped position must be an InfoBean.
            InfoBean infoListBean = (InfoBean) ((ListViewInScrollView)parent).getAdapter().getItem(position);
            int serviceType = mFragment.getListInfoParam().getServiceType();
            Intent intent = new Intent(mFragment.getActivity(), InfoListDetailsActivity.class);
            intent.putExtra("id", infoListBean.getId());
            intent.putExtra("title", infoListBean.getTitle());
            intent.putExtra("barTitle", "个股资讯");
            intent.putExtra("media", infoListBean.getMedia());
            String time = "";
            // Same publication-time fallback as the "more" list: infopubldate when non-empty,
            // otherwise publdate.
            if(infoListBean.getInfopubldate() != null && !infoListBean.getInfopubldate().equals("")){
                time = infoListBean.getInfopubldate();
            }else{
                time = infoListBean.getPubldate();
            }
            intent.putExtra("updateTime", time);

            String type = "";
            // Same service type translation as the "more" list: 1 gives 2, 3 gives 4 and 5 gives
            // 6, with other types leaving the extra unset.
            if (serviceType == 1) {
                type = "新闻";
                intent.putExtra("serviceType", 2);
            } else if (serviceType == 3) {
                type = "研报";
                intent.putExtra("serviceType", 4);
            } else if (serviceType == 5) {
                type = "公告";
                intent.putExtra("serviceType", 6);
            }
            mFragment.getActivity().startActivity(intent);
            //埋点事件
            EventHelper.get("101069","10427")
                    .put("new_id", infoListBean.getId())
                    .put("i_title", infoListBean.getTitle())
                    .put("column_type", type)
                    .put("rise_fall", infoListBean.getRatio())
                    .put("stock_code", infoListBean.getCode()).event();
        }else{
            ListView listView = (ListView)parent;
            // The table's tag must be set, otherwise getTag() returns null and toString() throws
            // NullPointerException.
            String tableTitle = listView.getTag().toString();
            startFinanceTableDetailActivity(tableTitle);
        }
    }

    /**
     * Shared launcher for the summary buttons and table taps. It passes the table title plus the
     * fragment's stock name, market and code, and starts the screen from mActivity.
     */
    private void startFinanceTableDetailActivity(String tableTitle){
        Intent intent = new Intent(mActivity, FinanceDetailFragmentActivity.class);
        intent.putExtra("tableTitle", tableTitle);
        intent.putExtra("stockName", mFragment.getStockName());
        intent.putExtra("market", mFragment.getMarket());
        intent.putExtra("stockCode", mFragment.getStockCode());
        mActivity.startActivity(intent);
    }
}
