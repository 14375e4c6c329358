/*
 * Turns user input on a stock watchlist screen into list changes, sort changes, screen launches
 * and outgoing messages. Taps on the header columns either cycle the shown list through four
 * categories or cycle a three-state sort on the price or third column. The service object holds a
 * single sort direction that every column shares, so each column's cycle starts from whatever the
 * previous column left behind. A per-category map of "has data" flags lets the category switch
 * skip empty lists and fall back to an empty state. Item, index and menu taps open detail screens,
 * log analytics events, or send buy, sell and delete requests.
 */
package com.jalvirex.android.quotation.fragments.optional;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import aqf.bean.ListCacheBean;
import aqf.bean.OptionalBean;
import aqf.constants.OptionalType;
import aqf.interfaces.ICallBack;
import aqf.services.OptionalServiceImpl;
import aqf.utils.EventHelper;
import aqf.utils.LocationMsgUtil;
import aqf.utils.ToastUtils;

import com.android.jalvirex.framework.compatible.ListenerControllerAdapter;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.OptionalInfoActivity;
import com.jalvirex.android.quotation.activities.StockCodeSearchActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.pageinterface.OptionalFragmentSortInterface;
import com.jalvirex.android.quotation.util.OptionalStockManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Acts both as the click listener registered on views and as the adapter's item callback. It keeps
 * its own copies of the adapter and head holder, which clickCol replaces with whatever the caller
 * passes in.
 */
public class OptionalFragmentController extends ListenerControllerAdapter implements View.OnClickListener, OptionalAdapter.ItemClickListenerT2 {
    /**
     * The four list categories, in the order the category switch cycles through them; the value
     * after the last wraps back to LIST_TYPE_ALL.
     */
    private static final int LIST_TYPE_ALL = 0;
    private static final int LIST_TYPE_HS = 1;
    private static final int LIST_TYPE_HK = 2;
    private static final int LIST_TYPE_CC = 3;

    private OptionalFragment mOptionalFragment;
    private TKFragmentActivity mActivity;
    private OptionalAdapter adapter;
    private OptionalAdapter.HolderHead holderHead;
    private OptionalServiceImpl mOptionalService;

    private int yAll;
    /**
     * Maps each category to whether its list was last found non-empty; isNullData reads it, and
     * getDataCache and setHasDataMapValue write it.
     */
    Map<OptionalType, Boolean> dataHasMap = new HashMap<>();

    /**
     * Index of the category currently shown, always kept in 0..3 by the modulo in changeListShow.
     */
    private int listShowType = LIST_TYPE_ALL;

    /**
     * The fragment must already be attached to a TKFragmentActivity when this runs, because the
     * activity is read and cast once here and later used for every screen launch.
     */
    public OptionalFragmentController(OptionalFragment fragment, OptionalServiceImpl service, OptionalAdapter adapter) {
        this.adapter = adapter;
        this.holderHead = adapter.getHeadHolder();
        this.mOptionalFragment = fragment;
        this.mActivity = (TKFragmentActivity) fragment.getActivity();
        mOptionalService = service;
        // Every category starts out marked as having data, so the first switch visits each list at
        // least once before any of them is skipped.
        dataHasMap.put(OptionalType.ALL, true);
        dataHasMap.put(OptionalType.HS, true);
        dataHasMap.put(OptionalType.HK, true);
        dataHasMap.put(OptionalType.CC, true);
    }

    @Override
    public void register(int viewId, View view) {
        // The first id is expected to be a RecyclerView and gets a scroll listener that keeps the
        // pinned header in step; the second id only routes its clicks to onClick. Any other id is
        // ignored.
        switch (viewId) {
            case 7974920:
                ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The pinned header gets the list's own vertical scroll offset, so a
                        // layout pass (dy 0) keeps it. Example: dy 30, then 20, gives 50; a
                        // following 0 still gives 50.
                        yAll = recyclerView.computeVerticalScrollOffset();
                        mOptionalFragment.refreshPinnedView(yAll);
                    }
                });
                break;
            case 7974913:
                view.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pop_optional_zs_dimessView) {
            mOptionalFragment.dimessIndexPop();
        } else if (view.getId() == R.id.fragment_optional_foot_t) {
            LocationMsgUtil.sendM901();
        } else if (view.getId() == R.id.optional_recycler_item_0ll) {
            // Positions 0 to 5 index into the fragment's grid data, so these six views must stay
            // in the same order as that list.
            jumpToDetailActivity(0);
        } else if (view.getId() == R.id.optional_recycler_item_1ll) {
            jumpToDetailActivity(1);
        } else if (view.getId() == R.id.optional_recycler_item_2ll) {
            jumpToDetailActivity(2);
        } else if (view.getId() == R.id.optional_recycler_item_3ll) {
            jumpToDetailActivity(3);
        } else if (view.getId() == R.id.optional_recycler_item_4ll) {
            jumpToDetailActivity(4);
        } else if (view.getId() == R.id.optional_recycler_item_5ll) {
            jumpToDetailActivity(5);
        } else if (view.getId() == R.id.optional_def_listview_col1ll) {
            // These taps use the adapter and holder already stored on this object, unlike
            // onHeadTitleClick, which passes in the fragment's adapter.
            clickCol(0, adapter, holderHead);
        } else if (view.getId() == R.id.optional_def_listview_col2ll) {
            clickCol(1, adapter, holderHead);
        } else if (view.getId() == R.id.optional_def_listview_col3ll) {
            clickCol(2, adapter, holderHead);
        } else if (view.getId() == R.id.optional_add_layout) {
            Intent intent = new Intent(mActivity, StockCodeSearchActivity.class);
            mActivity.startActivity(intent);
        }
    }

    /**
     * 指数点击跳转
     *
     * @param position
     */
    public void jumpToDetailActivity(int position) {
        // Any failure, such as a position past the end of the grid data or an entry that is not a
        // ListCacheBean, is caught and printed, and then no screen opens.
        try {
            ListCacheBean bean = (ListCacheBean) mOptionalFragment.getGridDatas().get(position);
            Intent intent = new Intent(mActivity, StockDetailsFragmentActivity.class);
            intent.putExtra("stockName", bean.getName());
            intent.putExtra("stockMarket", bean.getMarket());
            // Appending to an empty string sends the code and type as String extras whatever their
            // declared types are.
            intent.putExtra("stockCode", bean.getCode() + "");
            intent.putExtra("stockType", bean.getType() + "");
            intent.putExtra("srcPage", "自选大盘指数");
            mActivity.startActivity(intent);
            // The index popup is dismissed only after the launch succeeds; if startActivity
            // throws, the popup stays open and no event is logged.
            mOptionalFragment.dimessIndexPop();
            //自选页 点击大盘指数次数
            EventHelper.get("101010", "10404").event();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the adapter is null. Column 0 switches the category, column 1 sorts by
     * price, and column 2 sorts by the third column; any other number is ignored.
     */
    public void clickCol(int column, OptionalAdapter adapter, OptionalAdapter.HolderHead holder) {
        if (adapter != null) {
            // The passed adapter and holder become the ones later taps in onClick use.
            this.adapter = adapter;
            this.holderHead = holder;

            switch (column) {
                case 0:
                    String type = "全部";
                    // The logged label is for the next category in plain order, worked out before
                    // changeListShow runs. If that method skips an empty list or falls back to
                    // ALL, the label can name a category other than the one finally shown.
                    switch ((listShowType + 1) % 4) {
                        case 0:
                            type = "全部";
                            break;
                        case 1:
                            type = "沪深";
                            break;
                        case 2:
                            type = "港股";
                            break;
                        case 3:
                            type = "持仓";
                            break;
                    }
                    //自选页 切换列表次数
                    EventHelper.get("101011", "10401")
                            .put("stock_type", type).event();

                    changeListShow(holder, false);
                    break;
                case 1:
                    // Sorting is only offered when the list of the category the service is showing
                    // has at least one entry.
                    if (mOptionalService != null && mOptionalService.getDBList(mOptionalService.getListShowType()).size() > 0) {
                        sortNowPrice(holder);

                        try {
                            String sort_type = "升序";
                            // The direction read here is the one sortNowPrice just stored, so 2
                            // logs the ascending label, 1 the descending one, and 0 the unsorted
                            // one. Errors while logging are swallowed so they cannot undo the
                            // sort.
                            if (2 == mOptionalService.getSortDirection()) {
                                sort_type = "升序";
                            } else if (1 == mOptionalService.getSortDirection()) {
                                sort_type = "降序";
                            } else {
                                sort_type = "不排序";
                            }
                            //自选页 排序次数
                            EventHelper.get("101012", "10402")
                                    .put("sort_type", sort_type)
                                    .put("sort_key", "现价")
                                    .event();
                        } catch (Exception e) {

                        }
                    }
                    break;
                case 2:
                    if (mOptionalService != null && mOptionalService.getDBList(mOptionalService.getListShowType()).size() > 0) {
                        sortZZZ(holder);

                        try {
                            String sort_type = "升序";
                            if (2 == mOptionalService.getSortDirection()) {
                                sort_type = "升序";
                            } else if (1 == mOptionalService.getSortDirection()) {
                                sort_type = "降序";
                            } else {
                                sort_type = "不排序";
                            }


                            String sort_key = "涨跌额";
                            // The key comes from the sort column that sortZZZ copied from the
                            // third column's tag: 1 and any unknown value log the change-amount
                            // label, 2 the total-value label, and 0 the change-percent label.
                            if (1 == mOptionalService.getSortCol()) {
                                sort_key = "涨跌额";
                            } else if (2 == mOptionalService.getSortCol()) {
                                sort_key = "总市值";
                            } else if (0 == mOptionalService.getSortCol()) {
                                sort_key = "涨跌幅";
                            } else {
                                sort_key = "涨跌额";
                            }
                            //自选页 排序次数
                            EventHelper.get("101012", "10402")
                                    .put("sort_type", sort_type)
                                    .put("sort_key", sort_key)
                                    .event();
                        } catch (Exception e) {

                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Clears every sort state (arrows, fragment column 1, the service direction, the adapter
     * column) before moving to the next category that has data. Because getDataCache calls back
     * into this method when a list is empty, it can recurse; each empty list it visits is flagged
     * false first, so the recursion ends once a list has data or every flag is false.
     */
    private void changeListShow(OptionalAdapter.HolderHead holder, boolean isFor) {
        if (holder != null) {
            holder.defOptionalCol2Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_nomal);
            holder.defOptionalCol3Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_nomal);
        }
        mOptionalFragment.clickCol1(0);
        mOptionalService.setSortDirection(0);
        adapter.setSortCol(0);

        //判断哪个页面有数据
        if (!isNullData()) {//有数据
            // Pre-increment then modulo, so 3 becomes 0. Example: showing ALL with HS empty and HK
            // filled, a tap moves to 1, getDataCache flags HS false and calls back here, the index
            // moves to 2, and HK is shown.
            listShowType = ++listShowType % 4;
        } else {
            listShowType = 0;
        }
        switch (listShowType) {
            case LIST_TYPE_ALL:
                getDataCache(OptionalType.ALL, holder);
                break;
            case LIST_TYPE_HS:
                getDataCache(OptionalType.HS, holder);
                break;
            case LIST_TYPE_HK:
                getDataCache(OptionalType.HK, holder);
                break;
            case LIST_TYPE_CC:
                getDataCache(OptionalType.CC, holder);
                break;
        }


    }

    /**
     * Works like sortNowPrice but for column 1: the service sort column is 4 while the adapter
     * column is 0, and only the column 1 arrow changes.
     */
    private void sortCode(OptionalAdapter.HolderHead holder) {
        int resID = R.drawable.theme_def_common_functionbar_arrow_nomal;

        if (holder != null) {
            holder.defOptionalCol2Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_nomal);
            holder.defOptionalCol3Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_nomal);
        }
        mOptionalService.setSortCol(4);

        int codeSortDirection = mOptionalService.getSortDirection();
        // The direction cycles 0, 1, 2, 0, which gives the normal, down and up arrows in that
        // order.
        codeSortDirection = (codeSortDirection + 1) % 3;
        switch (codeSortDirection) {
            case 0:
                resID = R.drawable.theme_def_common_functionbar_arrow_nomal;
                break;
            case 1:
                resID = R.drawable.theme_def_common_functionbar_arrow_down;
                break;
            case 2:
                resID = R.drawable.theme_def_common_functionbar_arrow_up;
                break;
        }
        if (holder != null) {
            holder.defOptionalCol1Img.setImageResource(resID);
        }
        mOptionalFragment.clickCol1(resID);
        adapter.setSortBy(codeSortDirection);
        adapter.setSortCol(0);
        mOptionalService.setSortDirection(codeSortDirection);
        getDataCache(mOptionalService.getListShowType(), holder);

    }

    /**
     * Moves the shared sort direction one step, shows the matching arrow on column 2, tells the
     * sort interface to restore or sort, and reloads the current category. The service column
     * number here is 3, but the adapter column is 1; the two numbering schemes are separate.
     */
    private void sortNowPrice(OptionalAdapter.HolderHead holder) {
        int resID = R.drawable.theme_def_common_functionbar_arrow_nomal;

        if (holder != null) {
            holder.defOptionalCol1Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_nomal);
            holder.defOptionalCol3Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_nomal);
        }

        mOptionalService.setSortCol(3);
        int nowPriceSortDirection = mOptionalService.getSortDirection();
        // The starting value is whatever the last sort on any column left. Example: after column 3
        // was set to 1 (down), one tap here gives 2 (up) rather than 1.
        nowPriceSortDirection = (nowPriceSortDirection + 1) % 3;
        switch (nowPriceSortDirection) {
            case 0:
                resID = R.drawable.theme_def_common_functionbar_arrow_nomal;
                if (mOptionalFragment.getSortInterface() != null) {
                    mOptionalFragment.getSortInterface().normal();
                }
                break;
            case 1:
                resID = R.drawable.theme_def_common_functionbar_arrow_down;
                if (mOptionalFragment.getSortInterface() != null) {
                    mOptionalFragment.getSortInterface().sort();
                }
                break;
            case 2:
                resID = R.drawable.theme_def_common_functionbar_arrow_up;
                if (mOptionalFragment.getSortInterface() != null) {
                    mOptionalFragment.getSortInterface().sort();
                }
                break;
        }
        if (holder != null) {
            holder.defOptionalCol2Img.setImageResource(resID);
        }
        mOptionalFragment.clickCol2(resID);
        mOptionalFragment.setPinnedCol2Text("现价");

        adapter.setSortBy(nowPriceSortDirection);
        adapter.setSortCol(1);
        // The new direction must be stored before getDataCache, which reads it to choose between
        // the edit mode and a sort.
        mOptionalService.setSortDirection(nowPriceSortDirection);
        getDataCache(mOptionalService.getListShowType(), holder);
    }

    /**
     * Same three-state cycle as sortNowPrice, but for column 3. The service sort column comes from
     * the fragment's column-3 tag, so what this column sorts by depends on that tag.
     */
    private void sortZZZ(OptionalAdapter.HolderHead holder) {
        int resID = R.drawable.theme_def_common_functionbar_arrow_nomal;

        if (holder != null) {
            holder.defOptionalCol2Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_nomal);
            holder.defOptionalCol1Img.setImageResource(R.drawable.theme_def_common_functionbar_arrow_nomal);
        }
        // The tag must hold an Integer; the value stored here is the one clickCol reads back to
        // pick the logged sort key.
        mOptionalService.setSortCol((Integer) mOptionalFragment.getCol3Tag());

        int zdfSortDirection = mOptionalService.getSortDirection();
        zdfSortDirection = (zdfSortDirection + 1) % 3;
        switch (zdfSortDirection) {
            case 0:
                resID = R.drawable.theme_def_common_functionbar_arrow_nomal;
                if (mOptionalFragment.getSortInterface() != null) {
                    mOptionalFragment.getSortInterface().normal();
                }
                break;
            case 1:
                resID = R.drawable.theme_def_common_functionbar_arrow_down;
                if (mOptionalFragment.getSortInterface() != null) {
                    mOptionalFragment.getSortInterface().sort();
                }
                break;
            case 2:
                resID = R.drawable.theme_def_common_functionbar_arrow_up;
                if (mOptionalFragment.getSortInterface() != null) {
                    mOptionalFragment.getSortInterface().sort();
                }
                break;
        }
        if (holder != null) {
            holder.defOptionalCol3Img.setImageResource(resID);
        }
        mOptionalFragment.clickCol3(resID);

        adapter.setSortBy(zdfSortDirection);
        adapter.setSortCol(2);
        mOptionalService.setSortDirection(zdfSortDirection);
        getDataCache(mOptionalService.getListShowType(), holder);
    }

    /**
     * 切换tab标题
     */
    private void changeTabName(OptionalType type, OptionalAdapter.HolderHead holder) {
        // A type not matched below leaves the label empty.
        String typeString = "";
        if (type == OptionalType.ALL) {
            typeString = "全部";
        } else if (type == OptionalType.HK) {
            typeString = "港股";
        } else if (type == OptionalType.HS) {
            typeString = "沪深";
        } else if (type == OptionalType.CC) {
            typeString = "持仓";
        }
        if (holder != null) {
            holder.defOptionalCol1Tv.setText(typeString);
        }
        // Both the in-list header and the pinned copy shown while scrolling are updated, so they
        // keep the same label.
        mOptionalFragment.setPinnedCol1Text(typeString);
    }

    /**
     * Shows the list for the given category, or the empty "add" state when every flag says there
     * is no data. An empty list for this category flags it false and passes control to
     * changeListShow.
     */
    private void getDataCache(OptionalType type, OptionalAdapter.HolderHead holder) {
        // In this branch no list is queried, so a category that has gained entries stays hidden
        // until its flag is set true again through setHasDataMapValue.
        if (isNullData()) {
            changeTabName(type, holder);
            mOptionalFragment.changeAddRootState(true);
            mOptionalFragment.showOptionalListView(new ArrayList<>());
        } else {
            ArrayList<OptionalBean> list = mOptionalService.getDBList(type);
            if (list != null && list.size() > 0) {
                dataHasMap.put(type, true);
                changeTabName(type, holder);
                mOptionalService.setOptionalShowType(type);
                // Only the ALL list with no sort direction gets the edit mode; any other category,
                // or any active direction, asks the sort interface to sort.
                OptionalFragmentSortInterface fragmentSortInterface = mOptionalFragment.getSortInterface();
                if (fragmentSortInterface != null) {
                    if (type == OptionalType.ALL && mOptionalService.getSortDirection() == 0) {
                        if (type == OptionalType.ALL && mOptionalService.getSortDirection() == 0) {
                            fragmentSortInterface.showEdit(true);
                        }
                    } else {
                        fragmentSortInterface.sort();
                    }
                }
                mOptionalFragment.changeAddRootState(false);
                mOptionalFragment.showOptionalListView(list);
            } else {
                // Flagging false before switching is what lets the recursion through
                // changeListShow end.
                dataHasMap.put(type, false);
                changeListShow(holder, true);
            }
        }
    }


    /**
     * Returns true only when every flag is false. Once any flag is true, the "|| !allEmpty" term
     * keeps the result false for the rest of the loop. Example: true, false, false, false gives
     * false.
     */
    private boolean isNullData() {
        Set<OptionalType> set = dataHasMap.keySet();
        boolean allEmpty = true;
        for (OptionalType key : set) {
            if (dataHasMap.get(key) || !allEmpty) {
                allEmpty = false;
            } else {
                allEmpty = true;
            }
        }
        return allEmpty;
    }

    /**
     * 点击添加自选，回退时调用，切换到列表全部初始状态
     */
    public void showAllListOptional(OptionalAdapter.HolderHead holderHead) {
        // Resets the index and the service's category to ALL before loading, so the next category
        // tap moves on to HS; a null holder skips all of it.
        if (holderHead != null) {
            mOptionalService.setOptionalShowType(OptionalType.ALL);
            listShowType = LIST_TYPE_ALL;
            getDataCache(OptionalType.ALL, holderHead);
        }
    }

    /**
     * 删除或添加自选停牌股后，修改map里面数据状态
     */
    public void setHasDataMapValue(OptionalType type, boolean haveData) {
        // Called when entries are added or removed elsewhere, so the next category switch or load
        // sees whether this category now has data.
        try {
            dataHasMap.put(type, haveData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OptionalAdapter.HolderHead getHolderHead() {
        return holderHead;
    }

    @Override
    public void onItemClick(int postion, OptionalAdapter.BaseHolder holder, ArrayList beans, boolean ishead) {
        if (ishead) {
            mOptionalFragment.showIndexPop();
        } else {
            // The element is cast to OptionalBean, so the list passed in must hold OptionalBean
            // items; a null element does nothing.
            OptionalBean bean = (OptionalBean) beans.get(postion);
            if (bean != null) {
                Intent intent = new Intent(mActivity, StockDetailsFragmentActivity.class);
                intent.putExtra("stockName", bean.getName());
                intent.putExtra("stockCode", bean.getCode());
                intent.putExtra("stockMarket", bean.getMarket());
                intent.putExtra("stockType", bean.getType() + "");
                // The change ratio is sent as a String by appending it to an empty string.
                intent.putExtra("stockUPorDown", bean.getChangeRatio() + "");
                intent.putExtra("srcPage", "自选股界面");
                mActivity.startActivity(intent);
                //自选页 点击自选股次数
                EventHelper.get("101017", "10405")
                        .put("stock_code", bean.getCode())
                        .put("stock_market", bean.getMarket())
                        .put("stock_type", String.valueOf(bean.getType()))
                        .event();
            }
        }
    }

    @Override
    public void onShowValueChange(String changeValue) {
        try {
            adapter.getHeadHolder().defOptionalCol3Tv.setText(changeValue);
            // A range that starts at 0 and has a count of 1 rebinds only the head row, so the new
            // column-3 title shows without redrawing the stock rows. Any exception, such as a
            // missing head holder, is swallowed.
            adapter.notifyItemRangeChanged(0, 1);
        } catch (Exception e) {
        }
    }

    @Override
    public void onMenuClick(int postion, OptionalBean bean, int action) {
        // Action 1 sells, 2 buys, 3 deletes; any other action does nothing.
        switch (action) {
            case 1:
                quickSell(bean);
                break;
            case 2:
                quickBuy(bean);
                break;
            case 3:
                OptionalStockManager.getInstance().deleteOptional(bean.getName(), bean.getMarket(), bean.getCode(), new ICallBack() {
                    @Override
                    public void successCallBack(Object info) {

                    }

                    @Override
                    public void failCallBack(String errorNo, String errorInfo) {
                        // The failure toast is posted through runOnUiThread, so it is shown on the
                        // UI thread whatever thread calls back. Success gives no feedback here.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.Toast(mActivity, R.layout.toast_failed_layout, R.id.toast_msg_tv, "从 自选股 删除\n失败");
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * 快速卖出
     *
     * @param optionalBean
     */
    public void quickSell(OptionalBean optionalBean) {
        // A null bean is ignored. Types 99 and 98 send "2" in the type field and every other type
        // sends "0"; the rest of the payload is the same as in quickBuy, which sends through
        // sendM101 instead of sendM102.
        if (optionalBean != null) {
            try {
                if (optionalBean.getType() == 99 || optionalBean.getType() == 98) {
                    JSONObject jsonSell = new JSONObject();
                    jsonSell.put("market", optionalBean.getMarket());
                    jsonSell.put("stock_code", optionalBean.getCode());
                    jsonSell.put("type", "2");
                    jsonSell.put("flag", "1");
                    LocationMsgUtil.sendM102(jsonSell);
                } else {
                    JSONObject jsonSell = new JSONObject();
                    jsonSell.put("market", optionalBean.getMarket());
                    jsonSell.put("stock_code", optionalBean.getCode());
                    jsonSell.put("type", "0");
                    jsonSell.put("flag", "1");
                    LocationMsgUtil.sendM102(jsonSell);
                }
            } catch (Exception e) {
                // A JSONException from building the payload, or any error from sending it, is
                // printed and the sale request is dropped.
                e.printStackTrace();
            }
        }
    }

    /**
     * 快速买入
     *
     * @param optionalBean
     */
    public void quickBuy(OptionalBean optionalBean) {
        // Builds the same payload as quickSell, with type "2" for types 99 and 98 and "0" for the
        // rest, and sends it through sendM101.
        if (optionalBean != null) {
            try {
                if (optionalBean.getType() == 99 || optionalBean.getType() == 98) {
                    JSONObject jsonBuy = new JSONObject();
                    jsonBuy.put("market", optionalBean.getMarket());
                    jsonBuy.put("stock_code", optionalBean.getCode());
                    jsonBuy.put("type", "2");
                    jsonBuy.put("flag", "1");
                    LocationMsgUtil.sendM101(jsonBuy);
                } else {
                    JSONObject jsonBuy = new JSONObject();
                    jsonBuy.put("market", optionalBean.getMarket());
                    jsonBuy.put("stock_code", optionalBean.getCode());
                    jsonBuy.put("type", "0");
                    jsonBuy.put("flag", "1");
                    LocationMsgUtil.sendM101(jsonBuy);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void newsLayoutClick() {
        //自选页 点击资讯次数
        EventHelper.get("101014", "10404").event();
        Intent intent = new Intent(mActivity, OptionalInfoActivity.class);
        // The whole stored watchlist goes to the info screen as a parcelable list extra, so its
        // elements must be Parcelable.
        intent.putParcelableArrayListExtra("optionals", mOptionalService.getOptionalDBList());
        mActivity.startActivity(intent);
    }

    @Override
    public void onHeadTitleClick(int colNum, OptionalAdapter.HolderHead holder) {
        // Uses the fragment's adapter, which clickCol then stores as this controller's current
        // adapter for later taps.
        clickCol(colNum, mOptionalFragment.getmAllAdapter(), holder);
    }
}
