/*
 * Routes user input on the per-stock information screen to data loads and screen launches. The
 * fragment hands each view to register with a key, and the controller attaches itself as the
 * matching listener. From then on, the radio-group handler builds a request parameter from the
 * fragment's market, code and paging, then calls one of the fragment's three loaders. The click
 * and item handlers build intents for the more-list, detail, stock-quote or financial-table
 * screens and record an analytics event. The current stock, paging and list service type are read
 * from the fragment at each callback rather than kept here.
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
import info.fragments.StockIndexInfoFragment;

/**
 * <p>Title:个股资讯指数版界面的控制类  </p>
 * <p>Description: 完成各种监听</p>
 */
public class StockIndexInfoFragmentController extends ListenerControllerAdapter implements RadioGroup.OnCheckedChangeListener,
        ListInScrollView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Source of the current market, stock code, stock name and paging, and owner of the
     * data-loading methods the tab handler calls.
     */
    private StockIndexInfoFragment mFragment = null;
    /**
     * Register key for the tab radio group; register attaches this controller to it as the
     * checked-change listener.
     */
    public static final int ON_CHANGE = 10066321;

    /**
     * Used for string resources and for launching the financial-table screen; the other launches
     * go through the fragment's own activity.
     */
    private TKFragmentActivity mActivity = null;

    public StockIndexInfoFragmentController(StockIndexInfoFragment f, TKFragmentActivity ac) {
        mFragment = f;
        mActivity = ac;
    }

    @Override
    public void register(int key, View view) {
        // Each key picks which listener interface this controller installs on the view; an unknown
        // key leaves the view without any listener from here.
        switch (key) {
            case 7974913://查看更多点击事件 (the fragment registers its views by these listener masks)
                view.setOnClickListener(this);
                break;
            case 7974916://指数版个股列表
                // The list key serves two view kinds: a ListInScrollView gets the three-argument
                // item callback, and any other view is cast to ListView and gets the AdapterView
                // callback, so a view under this key must be one of the two.
                if (view instanceof ListInScrollView) {
                    ((ListInScrollView) view).setOnItemClickListener(this);
                } else {
                    ((ListView) view).setOnItemClickListener(this);
                }
                break;
            case ON_CHANGE://资讯指数版选择监听事件
                ((RadioGroup) view).setOnCheckedChangeListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // All three parameter objects are built on every change, though at most one is sent; a
        // checked id that matches no branch sends nothing and logs no event.
        InfoParam infoIndxListParam = new InfoParam();
        // The index-list request packs market and code into one string, e.g. market "A" and code
        // "123" become "A:123".
        infoIndxListParam.setStockCode(mFragment.getMarket() + ":" + mFragment.getStockCode());
        InfoParam infoListParam = new InfoParam();
        // The info-list request asks for caching and carries the fragment's current page and page
        // size, so switching tabs reloads at whatever page the fragment holds.
        infoListParam.setIsNeedCach(true);
        infoListParam.setMarket(mFragment.getMarket());
        infoListParam.setStockCode(mFragment.getStockCode());
        infoListParam.setCurPage(mFragment.getCurPage());
        infoListParam.setPageSize(mFragment.getPageSize());
        infoListParam.setQueryFlag(2);
        InfoParam infoF10Param = new InfoParam();
        infoF10Param.setMarket(mFragment.getMarket());
        infoF10Param.setStockCode(mFragment.getStockCode());
        // Three tab groups: zfb, dfb and hslb load the index list with service types 10, 11 and
        // 12; new, report and notice load the info list; profile, financial affairs, shareholder
        // and zijin load F10 data with types 7, 8, 9 and 14.
        if (checkedId == R.id.fragment_info_radio_zfb) {
            infoIndxListParam.setServiceType(10);
            mFragment.getInfoIndexListData(infoIndxListParam);
            EventHelper.get("101038", "10411").event();
        } else if (checkedId == R.id.fragment_info_radio_dfb) {
            infoIndxListParam.setServiceType(11);
            mFragment.getInfoIndexListData(infoIndxListParam);
            EventHelper.get("101039", "10411").event();
        } else if (checkedId == R.id.fragment_info_radio_hslb) {
            infoIndxListParam.setServiceType(12);
            mFragment.getInfoIndexListData(infoIndxListParam);
            EventHelper.get("101040", "10411").event();
        } else if (checkedId == R.id.fragment_info_radio_new) {
            infoListParam.setServiceType(1);
            infoListParam.setCatalogId(String.valueOf(1));
            mFragment.getInfoListData(infoListParam);
            EventHelper.get("101050", "10411").event();
        } else if (checkedId == R.id.fragment_info_radio_report) {
            infoListParam.setServiceType(3);
            infoListParam.setCatalogId(String.valueOf(3));
            mFragment.getInfoListData(infoListParam);
            EventHelper.get("101052", "10411").event();
        } else if (checkedId == R.id.fragment_info_radio_notice) {
            // The catalog id matches the service type for news (1) and reports (3), but notices
            // pair type 5 with catalog 2; onClick repeats this pairing for the more-list screen.
            infoListParam.setServiceType(5);
            infoListParam.setCatalogId(String.valueOf(2));
            mFragment.getInfoListData(infoListParam);
            EventHelper.get("101051", "10411").event();
        } else if (checkedId == R.id.fragment_info_radio_profile) {
            infoF10Param.setServiceType(7);
            mFragment.getInfoF10Data(infoF10Param);
            EventHelper.get("101054", "10411").event();
        } else if (checkedId == R.id.fragment_info_radio_financial_affairs) {
            infoF10Param.setServiceType(8);
            mFragment.getInfoF10Data(infoF10Param);
            EventHelper.get("101055", "10411").event();
        } else if (checkedId == R.id.fragment_info_radio_shareholder) {
            infoF10Param.setServiceType(9);
            mFragment.getInfoF10Data(infoF10Param);
            EventHelper.get("101056", "10411").event();
        }else if (checkedId ==  R.id.fragment_info_radio_zijin) {
            infoF10Param.setServiceType(14);
            mFragment.getInfoF10Data(infoF10Param);
            EventHelper.get("101053", "10411").event();
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.fragment_info_more_list) {
            // The service type of the list currently shown decides the title and catalog: types 1,
            // 3 and 5 map to catalogs 1, 3 and 2.
            int infoListServiceType = mFragment.getListInfoParam().getServiceType();
            Intent intent = new Intent(mFragment.getActivity(), InfoListMoreActivity.class);
            intent.putExtra("stockMarket", mFragment.getMarket());
            intent.putExtra("stockCode", mFragment.getStockCode());
            intent.putExtra("serviceType", infoListServiceType);
            intent.putExtra("queryFlag", 2);
            // Stays empty when the list's service type is not 1, 3 or 5; in that case no title or
            // catalogId extra is added, and the event is logged with an empty column type.
            String type = ""; // 研报 公告 新闻
            if (infoListServiceType == 1) {
                type = "新闻";
                intent.putExtra("title", mFragment.getStockName() + "-" + "新闻");
                intent.putExtra("catalogId", String.valueOf(1));
            } else if (infoListServiceType == 3) {
                type = "研报";
                intent.putExtra("title", mFragment.getStockName() + "-" + "研报");
                intent.putExtra("catalogId", String.valueOf(3));
            } else if (infoListServiceType == 5) {
                type = "公告";
                intent.putExtra("title", mFragment.getStockName() + "-" + "公告");
                intent.putExtra("catalogId", String.valueOf(2));
            }
            mFragment.getActivity().startActivity(intent);
            EventHelper.get("101057", "10425").put("column_type", type).event();
        } else if (v.getId() == R.id.sft_profit) {
            startFinanceTableDetailActivity(mActivity.getResources().getString(R.string.finance_table_profit));
        } else if (v.getId() == R.id.sft_debt) {
            startFinanceTableDetailActivity(mActivity.getResources().getString(R.string.finance_table_debt));
        } else if (v.getId() == R.id.sft_cashFlow) {
            startFinanceTableDetailActivity(mActivity.getResources().getString(R.string.finance_table_cashFlow));
        }
    }

    @Override
    public void onItemClick(View itemView, int position, Object obj) {
        //跳转到个股行情单只股票界面
        if (mFragment.getmIndexListRadioGroup().getVisibility() == View.VISIBLE) {
            // This only acts while the index-list radio group is visible, so list taps are ignored
            // when another tab group is showing; the item object is then expected to be an
            // InfoListCacheBean.
            InfoListCacheBean cacheBean = (InfoListCacheBean) obj;
            Intent intent = new Intent();
            // The stock-quote screen is addressed by a class name inside this app's package
            // instead of by a class reference.
            intent.setComponent(new ComponentName(mFragment.getActivity().getPackageName(), "com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity"));
            intent.putExtra("stockName", cacheBean.getName());
            intent.putExtra("stockCode", cacheBean.getCode());
            intent.putExtra("stockMarket", cacheBean.getMarket());
            // The numeric type is sent as a string, e.g. type 2 becomes "2".
            intent.putExtra("stockType", cacheBean.getType() + "");
            mFragment.getActivity().startActivity(intent);
            EventHelper.get("101041", "10405").put("stock_code", cacheBean.getCode()).put("stock_market", cacheBean.getMarket()).put("stock_type", String.valueOf(cacheBean.getType())).event();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        // ListViewInScrollView rows are info items; any other AdapterView that reaches here is
        // treated as a financial-table list.
        if (adapterView instanceof ListViewInScrollView) {
            ListViewInScrollView listView = (ListViewInScrollView) adapterView;
            InfoBean infoListBean = (InfoBean) listView.getAdapter().getItem(position);
            int infoListServiceType = mFragment.getListInfoParam().getServiceType();
            Intent intent = new Intent(mFragment.getActivity(), InfoListDetailsActivity.class);
            intent.putExtra("id", infoListBean.getId());
            intent.putExtra("title", infoListBean.getTitle());
            intent.putExtra("barTitle", "个股资讯");
            intent.putExtra("media", infoListBean.getMedia());
            String type = ""; // 研报 公告 新闻
            String time;
            // The info publication date is preferred; the plain publication date is used only when
            // the former is null or empty.
            if (infoListBean.getInfopubldate() != null && !infoListBean.getInfopubldate().equals("")) {
                time = infoListBean.getInfopubldate();
            } else {
                time = infoListBean.getPubldate();
            }
            intent.putExtra("updateTime", time);
            // The detail screen's service type is the list type plus one: 1 becomes 2, 3 becomes
            // 4, and 5 becomes 6. Other types send no serviceType extra.
            if (infoListServiceType == 1) {
                type = "新闻";
                intent.putExtra("serviceType", 2);
            } else if (infoListServiceType == 3) {
                type = "研报";
                intent.putExtra("serviceType", 4);
            } else if (infoListServiceType == 5) {
                type = "公告";
                intent.putExtra("serviceType", 6);
            }
            mFragment.getActivity().startActivity(intent);
            EventHelper.get("101069", "10427").put("new_id", infoListBean.getId()).put("i_title", infoListBean.getTitle()).put("column_type", type).put("rise_fall", infoListBean.getRatio()).put("stock_code", infoListBean.getCode()).event();

        } else {
            ListView listView = (ListView) adapterView;
            // The financial-table list must carry its table title as its view tag; that string is
            // what the detail screen receives as the title.
            String tableTitle = listView.getTag().toString();
            startFinanceTableDetailActivity(tableTitle);
        }
    }

    /**
     * 跳入到财务信息报表界面
     *
     * @param tableTitle 报表标题
     */
    private void startFinanceTableDetailActivity(String tableTitle) {
        // Sends the given title together with the current stock's name, market and code taken from
        // the fragment.
        Intent intent = new Intent(mActivity, FinanceDetailFragmentActivity.class);
        intent.putExtra("tableTitle", tableTitle);
        intent.putExtra("stockName", mFragment.getStockName());
        intent.putExtra("market", mFragment.getMarket());
        intent.putExtra("stockCode", mFragment.getStockCode());
        mActivity.startActivity(intent);
    }
}
