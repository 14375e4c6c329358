/*
 * Handles input on the "more" list screen. It listens to a ListMoreActivity's list rows, header
 * columns, back button, pull-to-refresh and swipe-back gesture, and turns them into re-sorts,
 * reloads, closing the screen or new activities. A row click either drills into a plate, opening
 * another ListMoreActivity filtered by plateCode, or opens the stock detail screen, and each path
 * logs an event. A header click flips the activity's single sort order, updates that column's
 * arrow and then calls onDownRefresh, so the list reloads in the new order.
 */
package com.jalvirex.android.quotation.controllers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import aqf.bean.ListCacheBean;
import aqf.bean.ThemePlan;
import aqf.services.HKListServiceImpl;
import aqf.services.HSListServiceImpl;
import aqf.services.PlateListServiceImpl;
import aqf.utils.EventHelper;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.ListenerControllerAdapter;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshBase;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshListView;
import com.caldalor.gcs.gcsfoudation.view.swipeback.SwipeBackLinearLayout;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;

public class ListMoreActivityController extends ListenerControllerAdapter implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, SwipeBackLinearLayout.OnSwipeListener {
    /**
     * Register codes: 999 attaches the pull-to-refresh listener and 998 the swipe listener. The
     * View overload also accepts 7974913 for plain clicks and 7974916 for list item clicks.
     */
    public static final int ON_PULL_TO_REFRESH = 999;
    public static final int ON_SWIPE_BACK = 998;
    private ListMoreActivity mListMoreActivity;
    /**
     * Re-read from QuotationConfigUtils at the start of every onClick; a null value makes the
     * header arrows fall back to the default drawables.
     */
    private ThemePlan curThemePlan;

    public ListMoreActivityController(ListMoreActivity listMoreActivity) {
        mListMoreActivity = listMoreActivity;
    }

    @Override
    public void register(int type, View view) {
        switch (type) {
            case ON_SWIPE_BACK:
                ((SwipeBackLinearLayout) view).setOnSwipeListener(this);
                break;
            case 7974913:
                view.setOnClickListener(this);
                break;
            case 7974916:
                // The item listener is set only when the view is a ListView; any other view is
                // skipped without an error.
                if (view instanceof ListView) {
                    ((ListView) view).setOnItemClickListener(this);
                }
                break;
            case ON_PULL_TO_REFRESH:
                ((PullToRefreshListView) view).setOnRefreshListener(this);
                break;
            default:
                break;
        }
    }

    /****************************************** 点击事件处理 *************************************/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are treated as plates when the list uses the plate service, or when type is 2 with
        // the HS or HK service. For example, type 2 with HKListServiceImpl drills into the plate,
        // while type 1 with the same service opens a stock.
        int type = mListMoreActivity.getType();
        ListCacheBean bean = (ListCacheBean) parent.getItemAtPosition(position);
        // 板块
        if (((type == 2) && (mListMoreActivity.getService() instanceof HSListServiceImpl)) //A股板块
                || (mListMoreActivity.getService() instanceof PlateListServiceImpl)
                || (type == 2) && (mListMoreActivity.getService() instanceof HKListServiceImpl)) {      //港股板块
            //点击A股/港股板块进入板块排名页面
            if (mListMoreActivity.getService() instanceof HKListServiceImpl) {
                // An HK plate opens a new instance of this screen using HKListServiceImpl with
                // type 11. The list is filtered by the tapped plate's code and sorted by column
                // index 3, with sortBy 1 and order 0.
                Intent intent = new Intent(mListMoreActivity, ListMoreActivity.class);
                intent.putExtra("class", HKListServiceImpl.class);
                intent.putExtra("title", bean.getName());
                intent.putExtra("subtitle", new String[]{"名称代码", "最新价", "涨跌幅"});
                intent.putExtra("type", 11);
                intent.putExtra("plateCode", bean.getCode());
                intent.putExtra("sortBy", 1);
                intent.putExtra("order", 0);
                intent.putExtra("sortByColIndex", 3);
                mListMoreActivity.startActivity(intent);
            } else if ((mListMoreActivity.getService() instanceof HSListServiceImpl)
                    || mListMoreActivity.getService() instanceof PlateListServiceImpl) {
                // HS lists and plate lists both drill into HSListServiceImpl with type 8; the
                // other extras match the HK branch.
                Intent intent = new Intent(mListMoreActivity, ListMoreActivity.class);
                intent.putExtra("class", HSListServiceImpl.class);
                intent.putExtra("title", bean.getName());
                intent.putExtra("subtitle", new String[]{"名称代码", "最新价", "涨跌幅"});
                intent.putExtra("type", 8);
                intent.putExtra("plateCode", bean.getCode());
                intent.putExtra("sortBy", 1);
                intent.putExtra("order", 0);
                intent.putExtra("sortByColIndex", 3);
                mListMoreActivity.startActivity(intent);
            }
            // Logged for both plate branches, after the activity is started.
            EventHelper.get("tf.gcs.101569", "tf.gcs.10907")
                    .put("i_src_page", "更多板块列表页面")
                    .put("i_plate", bean.getName())
                    .event();
        } else {    // 个股等列表
            //点击进入个股界面
            Intent intent = new Intent(mListMoreActivity, StockDetailsFragmentActivity.class);
            // The market must be non-null or equals throws. For SPIF, bean types 1, 2, 3 and 4 map
            // to stockType "67", "68", "69" and "70"; any other type leaves stockType unset.
            if (bean.getMarket().equals("SPIF")) {
                intent.putExtra("stockName", bean.getName());
                if (bean.getType() == 1) {
                    intent.putExtra("stockType", "67");
                } else if (bean.getType() == 3) {
                    intent.putExtra("stockType", "69");
                } else if (bean.getType() == 2) {
                    intent.putExtra("stockType", "68");
                } else if (bean.getType() == 4) {
                    intent.putExtra("stockType", "70");
                }
                intent.putExtra("stockCode", bean.getCode());
                intent.putExtra("stockMarket", bean.getMarket());
                intent.putExtra("stockUPorDown", "" + bean.getCacheCol3());
            } else {
                intent.putExtra("stockName", bean.getName());
                // Any code that contains SH, SZ or HK loses its first two characters, so
                // "SH600000" becomes "600000"; other codes pass through unchanged. The event below
                // still logs the full code.
                if (bean.getCode().indexOf("SH") != -1 || bean.getCode().indexOf("SZ") != -1 || bean.getCode().indexOf("HK") != -1) {
                    intent.putExtra("stockCode", bean.getCode().substring(2, bean.getCode().length()));
                } else {
                    intent.putExtra("stockCode", bean.getCode());
                }
                intent.putExtra("stockMarket", bean.getMarket());
                // Here stockType is the bean type as text, so type 2 becomes "2".
                intent.putExtra("stockType", "" + bean.getType());
                intent.putExtra("stockUPorDown", "" + bean.getCacheCol3());
            }
            intent.putExtra("srcPage", "更多列表界面");
            mListMoreActivity.startActivity(intent);
            EventHelper.get("101581", "10903")
                    .put("stock_index", "更多列表")
                    .put("stock_code", bean.getCode())
                    .put("stock_market", bean.getMarket())
                    .put("stock_type", String.valueOf(bean.getType()))
                    .event();
        }
    }

    @Override
    public void onClick(View v) {
        curThemePlan = QuotationConfigUtils.getCurrentTheme();
        // Header clicks re-sort by flipping a single order value shared by all three columns, then
        // reload.
        if (v.getId() == R.id.activity_list_more_btn_back) {
            mListMoreActivity.finish();
        } else if (v.getId() == R.id.activity_list_more_title_col1_ll) {
            // With order 0, tapping column 1 sets order 1 and shows an up arrow on column 1.
            // Tapping column 2 next sets order 0 and shows a down arrow on column 2; column 1's
            // arrow stays as it was.
            if (mListMoreActivity.getOrder() == 0) {
                mListMoreActivity.setOrder(1);
                if (curThemePlan != null) {
                    mListMoreActivity.getArrowImgView1().setImageResource(curThemePlan.getArrowUpImgResourcesId());
                } else {
                    mListMoreActivity.getArrowImgView1().setImageResource(R.drawable.theme_def_common_functionbar_arrow_up);
                }

            } else {
                mListMoreActivity.setOrder(0);
                if (curThemePlan != null) {
                    mListMoreActivity.getArrowImgView1().setImageResource(curThemePlan.getArrowDownImgResourcesId());
                } else {
                    mListMoreActivity.getArrowImgView1().setImageResource(R.drawable.theme_def_common_functionbar_arrow_down);
                }
            }
            // Reloads from the top so the list is fetched again in the new order.
            mListMoreActivity.onDownRefresh();
        } else if (v.getId() == R.id.activity_list_more_title_col2_ll) {
            if (mListMoreActivity.getOrder() == 0) {
                mListMoreActivity.setOrder(1);
                if (curThemePlan != null) {
                    mListMoreActivity.getArrowImgView2().setImageResource(curThemePlan.getArrowUpImgResourcesId());
                } else {
                    mListMoreActivity.getArrowImgView2().setImageResource(R.drawable.theme_def_common_functionbar_arrow_up);
                }
            } else {
                mListMoreActivity.setOrder(0);
                if (curThemePlan != null) {
                    mListMoreActivity.getArrowImgView2().setImageResource(curThemePlan.getArrowDownImgResourcesId());
                } else {
                    mListMoreActivity.getArrowImgView2().setImageResource(R.drawable.theme_def_common_functionbar_arrow_down);
                }
            }
            mListMoreActivity.onDownRefresh();
        } else if (v.getId() == R.id.activity_list_more_title_col3_ll) {
            if (mListMoreActivity.getOrder() == 0) {
                mListMoreActivity.setOrder(1);
                if (curThemePlan != null) {
                    mListMoreActivity.getArrowImgView3().setImageResource(curThemePlan.getArrowUpImgResourcesId());
                } else {
                    mListMoreActivity.getArrowImgView3().setImageResource(R.drawable.theme_def_common_functionbar_arrow_up);
                }
            } else {
                mListMoreActivity.setOrder(0);
                if (curThemePlan != null) {
                    mListMoreActivity.getArrowImgView3().setImageResource(curThemePlan.getArrowDownImgResourcesId());
                } else {
                    mListMoreActivity.getArrowImgView3().setImageResource(R.drawable.theme_def_common_functionbar_arrow_down);
                }
            }
            mListMoreActivity.onDownRefresh();
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pulling down reloads from the start, the same call the header clicks use; pulling up
        // calls onUpRefresh instead.
        mListMoreActivity.onDownRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mListMoreActivity.onUpRefresh();
    }

    @Override
    public void onSwip() {
        // A swipe-back closes the screen, the same as the back button.
        mListMoreActivity.finish();
    }

}
