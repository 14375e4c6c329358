/*
 * Drives the paged "more" list of stock news, reports or notices for InfoListMoreActivity.
 * register attaches this controller to the pull-to-refresh list, the swipe layout, the clickable
 * buttons and the item list. Pull-down and the refresh button both call onDownRefresh, and pull-up
 * calls onUpRefresh. An item tap opens InfoListDetailsActivity with extras copied from the tapped
 * InfoBean, translating the list service type 1/3/5 into detail type 2/4/6. It then bumps the
 * bean's browse count locally, refreshes the adapter and logs an analytics event through
 * EventHelper.
 */
package info.controllers;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import aqf.utils.EventHelper;

import com.android.jalvirex.framework.compatible.ListenerControllerAdapter;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshBase;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshListView;
import com.caldalor.gcs.gcsfoudation.view.swipeback.SwipeBackLinearLayout;
import com.jalvirex.android.quotation.R;

import info.activities.InfoListDetailsActivity;
import info.activities.InfoListMoreActivity;
import info.adapters.InfoListAdapter;
import info.aqf.beans.InfoBean;

public class InfoListMoreController extends ListenerControllerAdapter implements View.OnClickListener,PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener,SwipeBackLinearLayout.OnSwipeListener {
    /**** 滑动返回箭头 ****/
    public static final int ON_SWIPE_BACK            = 1000;
    /**** 下拉刷新ID ****/
    public static final int ON_PULL_TO_REFRESH       = 999;
    /**
     * Host activity; it supplies the refresh actions, the current service type and the context for
     * starting the detail screen.
     */
    private InfoListMoreActivity mInfoListMoreActivity;

    public InfoListMoreController(InfoListMoreActivity mInfoListMoreActivity) {
        this.mInfoListMoreActivity = mInfoListMoreActivity;
    }

    @Override
    public void register(int id, View view) {
        switch (id) {
            // Each case casts the view to the type its listener needs, so a view registered under
            // the wrong id throws ClassCastException.
            case ON_PULL_TO_REFRESH:
                ((PullToRefreshListView) view).setOnRefreshListener(this);
                break;
            case ON_SWIPE_BACK:
                ((SwipeBackLinearLayout)view).setOnSwipeListener(this);
                break;
            case 7974913:
                view.setOnClickListener(this);
                break;
            case 7974916:
                ((AbsListView) view).setOnItemClickListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back and refresh buttons react; other clicked views are ignored.
        final int viewId = v.getId();
        if (viewId == R.id.activity_info_list_more_btn_back) {
            mInfoListMoreActivity.finish();
        } else if (viewId == R.id.activity_info_list_more_btn_refresh) {
            // The refresh button reuses the pull-down path, so both reload from the first page the
            // same way.
            mInfoListMoreActivity.onDownRefresh();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mInfoListMoreActivity.onDownRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up takes a separate path through onUpRefresh.
        mInfoListMoreActivity.onUpRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped bean is taken directly from InfoListAdapter's list by position, so the
        // parent's adapter must be an InfoListAdapter.
        Intent intent = new Intent(mInfoListMoreActivity, InfoListDetailsActivity.class);
        InfoBean infoListBean = ((InfoListAdapter) parent.getAdapter()).getList().get(position);
        intent.putExtra("id", infoListBean.getId());
        intent.putExtra("barTitle", "个股资讯");
        intent.putExtra("title", infoListBean.getTitle());
        intent.putExtra("media", infoListBean.getMedia());
        String time = "";
        // The publication time prefers infopubldate when it is non-null and non-empty, and
        // otherwise falls back to publdate, which may itself be null.
        if(infoListBean.getInfopubldate() != null && !infoListBean.getInfopubldate().equals("")){
            time = infoListBean.getInfopubldate();
        }else{
            time = infoListBean.getPubldate();
        }
        intent.putExtra("updateTime", time);

        String type = "";
        // Maps the list's service type to the detail screen's: 1 gives 2, 3 gives 4 and 5 gives 6.
        // Any other value leaves the serviceType extra unset and the column type empty.
        if (mInfoListMoreActivity.getServiceType() == 1) {
            type = "新闻";
            intent.putExtra("serviceType", 2);
        } else if (mInfoListMoreActivity.getServiceType() == 3) {
            type = "研报";
            intent.putExtra("serviceType", 4);
        } else if (mInfoListMoreActivity.getServiceType() == 5) {
            type = "公告";
            intent.putExtra("serviceType", 6);
        }
        mInfoListMoreActivity.startActivity(intent);
        // The browse count is stored as a string. For example "41" becomes "42". A null or
        // non-numeric value makes parseInt throw, which is caught, so the count stays unchanged.
        // The adapter is notified either way so the list redraws.
        try {
            int numint = Integer.parseInt(infoListBean.getBrowsenum());
            infoListBean.setBrowsenum((numint + 1) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();

        //埋点事件
        EventHelper.get("101069","10427")
                .put("new_id", infoListBean.getId())
                .put("i_title", infoListBean.getTitle())
                .put("column_type", type)
                .put("rise_fall", infoListBean.getRatio())
                .put("stock_code", infoListBean.getCode()).event();
    }

    @Override
    public void onSwip() {
        mInfoListMoreActivity.finish();
    }
}
