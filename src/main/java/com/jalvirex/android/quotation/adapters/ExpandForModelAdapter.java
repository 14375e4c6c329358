/*
 * Adapts grouped quotation lists for an ExpandableListView, where each group is an integer type
 * key: groupPositionList maps a display position to a key, groupHashMap gives the key's title bean
 * and childHashMapList gives its rows. Group rows show a title, an arrow and a more button that
 * opens ListMoreActivity. Child rows are either one grid row for the whole group or one
 * three-column row per ListCacheBean; tapping a row opens a plate list or stock details and sends
 * an analytics event through EventHelper. When the list is a PinnedHeaderExpandableListView, the
 * adapter also supplies and positions the pinned header, and it records collapsed groups so the
 * header arrow matches. Filling holders with data is delegated to an optional
 * ExpandModelHolderInterface, which is skipped while isFling is set.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aqf.bean.ExpandTitleBean;
import aqf.bean.ListCacheBean;
import aqf.services.BasicListService;
import aqf.services.GGTListServiceImpl;
import aqf.services.HSListServiceImpl;
import aqf.services.IndexListServiceImpl;
import aqf.services.NewStockListServiceImpl;
import aqf.services.PlateListServiceImpl;
import aqf.utils.EventHelper;
import aqf.utils.VerifyUtils;

import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.utils.Log;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.caldalor.gcs.gcsfoudation.view.PinnedHeaderExpandableListView;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.views.listview.CanAddInListViewGridView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Serves as data adapter, pinned-header listener and group-expand listener at once; the two
 * listener roles are only wired up by the second constructor, and only for a
 * PinnedHeaderExpandableListView.
 */
public class ExpandForModelAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.OnHeaderUpdateListener, ExpandableListView.OnGroupExpandListener {
    public static final String TAG = "ExpandForModelAdapter";
    private Context mContext;
    private ExpandableListView listView;
    /**
     * Display position to type key, e.g. [5, 2] shows key 5 as group 0 and key 2 as group 1; views
     * index it up to getGroupCount() - 1, which is the size of groupHashMap, so it needs at least
     * that many entries.
     */
    private List<Integer> groupPositionList;
    /**
     * Title bean per type key; its size is the group count, and its isShow and isGrid flags choose
     * how the group and its rows are drawn.
     */
    private LinkedHashMap<Integer, ExpandTitleBean> groupHashMap;
    /**
     * Row data per type key; replaced as a whole by setDatas.
     */
    private LinkedHashMap<Integer, List<ListCacheBean>> childHashMapList;
    private ExpandModelHolderInterface expandModelHolderInterface;

    /**
     * While true, getGroupView and getChildView skip the holder callback, leaving only the default
     * title and arrow binding.
     */
    private boolean isFling = false;

    /**
     * 10dp in pixels; refreshHeader adds it to the header height when deciding whether the next
     * group's row is pushing the pinned header up.
     */
    private final int mDividerHeightPx;

    /**
     * Lets expandAllAndnotif expand every group only once; setIsExpandGroup(false) allows it to
     * run again.
     */
    private boolean isExpandGroup = false;

    /**
     * Leaves groupHashMap null, so getGroupCount returns 0 and getGroupView returns an empty
     * FrameLayout.
     */
    public ExpandForModelAdapter(Context context) {
        this.mContext = context;
        mDividerHeightPx = ScreenUtil.dpToPx(this.mContext, 10);
    }

    /**
     * String forms of the positions of collapsed groups, e.g. "3"; onGroupCollapsed adds,
     * onGroupExpand removes, and updatePinnedHeader reads it to pick the header arrow.
     */
    private ArrayList<String> mExpendedList;

    /**
     * Keeps the three collections by reference, so later changes to them by the caller show after
     * notifyDataSetChanged.
     */
    public ExpandForModelAdapter(Context context, ExpandableListView listView,
                                 LinkedHashMap<Integer, ExpandTitleBean> groupHashMap,
                                 LinkedHashMap<Integer, List<ListCacheBean>> childHashMapList,
                                 List<Integer> groupPositionList) {
        this.mContext = context;
        mExpendedList = new ArrayList<String>();
        this.groupHashMap = groupHashMap;
        this.childHashMapList = childHashMapList;
        this.groupPositionList = groupPositionList;
        this.listView = listView;
        // Without a PinnedHeaderExpandableListView no header callbacks or expand events reach this
        // adapter, so onGroupExpand's analytics and the collapsed-position list stay unused.
        if (this.listView instanceof PinnedHeaderExpandableListView) {
            ((PinnedHeaderExpandableListView) this.listView).setOnHeaderUpdateListener(this);
            this.listView.setOnGroupExpandListener(this);
        }

        mDividerHeightPx = ScreenUtil.dpToPx(this.mContext, 10);
    }

    /**
     * Replaces only the row data; group titles and the position list stay as given to the
     * constructor, and notifyDataSetChanged makes the list rebuild its rows.
     */
    public void setDatas(LinkedHashMap<Integer, List<ListCacheBean>> childHashMapList) {
        this.childHashMapList = childHashMapList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return (groupHashMap == null) ? 0 : groupHashMap.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {


        if (groupPosition < 0) return 1;

        if (childHashMapList == null) return 1;


        if (groupPositionList == null) return 1;

        if (childHashMapList.size() == 0) return 1;

        if (childHashMapList.get(groupPositionList == null ? 0 : groupPositionList.get(groupPosition)) == null)
            return 1;

        // A grid group puts all its beans into one child row, so it always reports a single child.
        if (groupHashMap.get(groupPositionList.get(groupPosition)).isGrid()) {
            return 1;
        }


        // A list group reports one child per bean, e.g. 7 beans give 7 rows; an empty list gives 1
        // for the empty-state row.
        return (childHashMapList.get(groupPositionList == null ? 0 : groupPositionList.get(groupPosition)).size() == 0) ? 1
                : childHashMapList.get(groupPositionList == null ? 0 : groupPositionList.get(groupPosition)).size();


    }

    @Override
    public Object getGroup(int groupPosition) {
        // Resolves the position to its type key first; returns the Integer 0 instead of a bean
        // when there is no group map.
        return (groupHashMap == null) ? 0 : groupHashMap.get(groupPositionList == null ? 0 : groupPositionList.get(groupPosition));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Looks up the group's row list by type key; childPosition does not pick an element, so
        // the whole list is returned.
        return (childHashMapList == null) ? 0 : childHashMapList.get(groupPositionList == null ? 0 : groupPositionList.get(groupPosition));
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which shift when data changes, hence hasStableIds returns
        // false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // With no groups, an empty FrameLayout is returned so the list still gets a view.
        if (groupHashMap == null || groupHashMap.size() == 0) {

            convertView = new FrameLayout(mContext);

            return convertView;
        }

        final ExpandTitleBean expandTitleBean = groupHashMap.get(groupPositionList.get(groupPosition));
        final int typeKey = groupPositionList.get(groupPosition);
        GroupHolder groupHolder = null;
        // A recycled view with no GroupHolder tag, such as the divider strip of a hidden group, is
        // replaced by a freshly inflated title row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.module_expand_list_title, null);
            groupHolder = createNewGroupHolder(convertView);

            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
            if (groupHolder == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.module_expand_list_title, null);
                groupHolder = createNewGroupHolder(convertView);
                convertView.setTag(groupHolder);
            }
        }
        String parentName = expandTitleBean.getGoitle();
        // A null or empty title clears whatever text the reused view already showed.
        if (parentName != null && !parentName.equals("")) {
            groupHolder.mExpandTitleTx.setText(parentName);
        } else {
            groupHolder.mExpandTitleTx.setText("");
        }
        // Expanded groups show a down arrow and the line under the title; collapsed ones show a
        // right arrow and hide the line.
        if (isExpanded) {
            groupHolder.mExpandIm.setImageResource(R.drawable.theme_gray_down_arrow);
            groupHolder.mExpandMorelin1.setVisibility(View.VISIBLE);
        } else {
            groupHolder.mExpandIm.setImageResource(R.drawable.theme_gray_right_arrow);
            groupHolder.mExpandMorelin1.setVisibility(View.GONE);
        }
        // The listener is set again on every bind so a recycled row opens the list of the group it
        // now shows; a NullPointerException while building the intent is only printed.
        groupHolder.mExpandMoreIm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(mContext, ListMoreActivity.class);
                    intent.putExtra("class", expandTitleBean.getmClass());
                    intent.putExtra("title", expandTitleBean.getTitle());
                    intent.putExtra("subtitle", expandTitleBean.getSubtitle());
                    intent.putExtra("type", expandTitleBean.getType());
                    intent.putExtra("plateCode", expandTitleBean.getPlateCode());
                    intent.putExtra("sortBy", expandTitleBean.getSortBy());
                    intent.putExtra("order", expandTitleBean.getOrder());
                    intent.putExtra("sortByColIndex", expandTitleBean.getSortByColIndex());
                    mContext.startActivity(intent);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        });

        // Runs after the default binding so the callback can override title, arrow and extra texts
        // per type key.
        if (expandModelHolderInterface != null && !isFling) {
            expandModelHolderInterface.getGroupView(typeKey, groupHolder, groupPosition, isExpanded);
        }

        // The title row is inflated and bound even for a hidden group, then discarded in favour of
        // the strip.
        if (!expandTitleBean.isShow()) {
            // Hidden groups are replaced by a plain divider strip
            FrameLayout view = new FrameLayout(mContext);
            View hand = new View(mContext);
            hand.setBackgroundColor(Color.parseColor("#f6f6f6"));
            // The strip is 10dp tall, the same height as mDividerHeightPx.
            LayoutParams mLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(mContext, 10));
            hand.setLayoutParams(mLayoutParams);
            view.addView(hand);
            convertView = view;
            // Being clickable, the strip takes the touch itself.
            convertView.setClickable(true);
        }
        return convertView;
    }

    /**
     * Caches the title row's subviews once so rebinding needs no findViewById; a null view yields
     * a holder with all fields null.
     */
    private GroupHolder createNewGroupHolder(View convertView) {
        GroupHolder groupHolder = new GroupHolder();
        if (convertView != null) {
            groupHolder.mExpandLl = (LinearLayout) convertView.findViewById(R.id.module_expand_list_title_expand);
            groupHolder.mExpandIm = (ImageView) convertView.findViewById(R.id.module_expand_list_title_expandimg);
            groupHolder.mExpandTitleTx = (TextView) convertView.findViewById(R.id.module_expand_list_title_title);
            groupHolder.mExpandMoreIm = (ImageView) convertView.findViewById(R.id.module_expand_list_title_more);
            groupHolder.mExpandMorelin1 = convertView.findViewById(R.id.module_expand_list_title_lin1);
            groupHolder.mExpandMoreTxRl = convertView.findViewById(R.id.module_expand_list_title_text_rl);
            groupHolder.mExpandMoreTx1 = (TextView) convertView.findViewById(R.id.module_expand_list_title_text_1);
            groupHolder.mExpandMoreTx2 = (TextView) convertView.findViewById(R.id.module_expand_list_title_text_2);
            groupHolder.mExpandMoreTx3 = (TextView) convertView.findViewById(R.id.module_expand_list_title_text_3);
        }

        return groupHolder;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // Each of the four checks below returns a new, untagged 70dp empty-state text, so a later
        // recycle of it falls through to re-inflation.
        View view = null;

        // No position list means no type key can be resolved.
        if (groupPositionList == null || groupPositionList.size() == 0) {

            FrameLayout frameLayout = new FrameLayout(mContext);
            TextView tx = new TextView(mContext);
            tx.setGravity(Gravity.CENTER);
            tx.setTextColor(Color.GRAY);
            tx.setTextSize(16);
            tx.setText("暂无数据");
            tx.setBackgroundColor(Color.parseColor("#f6f6f6"));
            LayoutParams mLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(mContext, 70));
            tx.setLayoutParams(mLayoutParams);
            frameLayout.addView(tx);
            convertView = frameLayout;
            return convertView;
        }


        // No title beans means isGrid cannot be read.
        if (groupHashMap == null || groupHashMap.size() == 0) {
            FrameLayout frameLayout = new FrameLayout(mContext);
            TextView tx = new TextView(mContext);
            tx.setText("暂无数据");
            tx.setGravity(Gravity.CENTER);
            tx.setTextColor(Color.GRAY);
            tx.setTextSize(16);
            tx.setBackgroundColor(Color.parseColor("#f6f6f6"));
            LayoutParams mLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(mContext, 70));
            tx.setLayoutParams(mLayoutParams);
            frameLayout.addView(tx);
            convertView = frameLayout;
            return convertView;
        }


        // No row data at all has been set yet.
        if (childHashMapList == null || childHashMapList.size() == 0) {
            FrameLayout frameLayout = new FrameLayout(mContext);
            TextView tx = new TextView(mContext);
            tx.setGravity(Gravity.CENTER);
            tx.setTextColor(Color.GRAY);
            tx.setTextSize(16);
            tx.setText("暂无数据");
            tx.setBackgroundColor(Color.parseColor("#f6f6f6"));
            LayoutParams mLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(mContext, 70));
            tx.setLayoutParams(mLayoutParams);
            frameLayout.addView(tx);
            convertView = frameLayout;
            return convertView;
        }

        final int typeKey = groupPositionList.get(groupPosition);
        final List<ListCacheBean> listCacheBeans = childHashMapList.get(typeKey);
        // This group's key has no rows, e.g. before its data has loaded.
        if (listCacheBeans == null || listCacheBeans.size() == 0) {
            FrameLayout frameLayout = new FrameLayout(mContext);
            TextView tx = new TextView(mContext);
            tx.setGravity(Gravity.CENTER);
            tx.setTextColor(Color.GRAY);
            tx.setText("暂无数据");
            tx.setTextSize(16);
            tx.setBackgroundColor(Color.parseColor("#f6f6f6"));
            LayoutParams mLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(mContext, 70));
            tx.setLayoutParams(mLayoutParams);
            frameLayout.addView(tx);
            convertView = frameLayout;
            return convertView;
        }

        // For a grid group getChildrenCount is 1, so only index 0 is asked for; the callback also
        // receives the full list to fill the grid.
        final ListCacheBean listCacheBean = listCacheBeans.get(childPosition);
        final ExpandTitleBean expandTitleBean = groupHashMap.get(typeKey);
        // The holder type must match the group mode: a grid group needs a ChildHolderGrid and a
        // list group a ChildHolderList.
        ChildHolder childHolder;
        if (convertView == null) {
            if (expandTitleBean.isGrid()) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.module_grid_list_4_item, null);
                childHolder = creatGridChildHolder(convertView);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.module_three_col_list_1_item, null);
                childHolder = creatListChildHolder(convertView);
            }
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
            if (childHolder == null) {
                if (expandTitleBean.isGrid()) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.module_grid_list_4_item, null);
                    childHolder = creatGridChildHolder(convertView);
                } else {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.module_three_col_list_1_item, null);
                    childHolder = creatListChildHolder(convertView);
                }
                convertView.setTag(childHolder);
            } else {
                // A recycled row from a list group shown in a grid group, or the reverse, has the
                // wrong holder, so a new layout of the right kind is inflated instead of reused.
                if (expandTitleBean.isGrid()) {
                    if (childHolder instanceof ChildHolderList) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.module_grid_list_4_item, null);
                        childHolder = creatGridChildHolder(convertView);
                        convertView.setTag(childHolder);
                    }
                } else {
                    if (childHolder instanceof ChildHolderGrid) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.module_three_col_list_1_item, null);
                        childHolder = creatListChildHolder(convertView);
                        convertView.setTag(childHolder);
                    }
                }
            }
        }

        // Data is written into the holder only by this callback; the adapter itself sets no row
        // text.
        if (expandModelHolderInterface != null && childHolder != null && !isFling) {
            expandModelHolderInterface.getChildView(typeKey, childHolder, listCacheBean, groupPosition, childPosition, listCacheBeans);
        }
        // Only three-column rows get a click handler; grid rows rely on whatever the callback sets
        // up.
        if (childHolder instanceof ChildHolderList) {
            ((ChildHolderList) childHolder).col_ll.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Builds the group's service via its constructor taking a TKFragmentActivity,
                    // passing mContext; if that fails the exception is printed and strategy stays
                    // null, so the tap opens stock details and eventMt sends nothing.
                    BasicListService strategy = null;

                    Class aClass = null;
                    try {
                        aClass = expandTitleBean.getmClass();
                        Constructor constructor = aClass
                                .getDeclaredConstructor(TKFragmentActivity.class);
                        strategy = (BasicListService) constructor.newInstance(mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A plate row opens a stock list filtered to that plate: HS list service, type
                    // 8, the row's code as plateCode, sorted by column 3.
                    if (strategy instanceof PlateListServiceImpl) {
                        Intent intent = new Intent(mContext, ListMoreActivity.class);
                        intent.putExtra("class", HSListServiceImpl.class);
                        intent.putExtra("title", listCacheBean.getName());
                        String[] strings = new String[]{"名称代码", "最新价", "涨跌幅"};
                        intent.putExtra("subtitle", strings);
                        intent.putExtra("type", 8);
                        intent.putExtra("plateCode", listCacheBean.getCode());
                        intent.putExtra("sortBy", 1);
                        intent.putExtra("order", 0);
                        intent.putExtra("sortByColIndex", 3);
                        mContext.startActivity(intent);

                    } else {
                        // Any other row, including a failed service lookup, opens the stock detail
                        // screen with the row's name, market, code, type and third cached column.
                        Intent intent = new Intent(mContext, StockDetailsFragmentActivity.class);
                        intent.putExtra("stockName", listCacheBean.getName());
                        intent.putExtra("stockMarket", listCacheBean.getMarket());
                        intent.putExtra("stockCode", listCacheBean.getCode());
                        intent.putExtra("stockType", listCacheBean.getType() + "");
                        intent.putExtra("stockUPorDown", listCacheBean.getCacheCol3() + "");
                        intent.putExtra("srcPage", "列表页面");
                        mContext.startActivity(intent);
                    }

                    // Runs after the activity is started, so navigation does not wait on event
                    // recording.
                    eventMt(strategy, expandTitleBean.getType(), listCacheBean);


                }

            });
        }

        view = convertView;

        return view;
    }


    /**
     * Holds only the grid view that the callback fills with all of the group's beans.
     */
    private ChildHolderGrid creatGridChildHolder(View convertView) {
        ChildHolderGrid childHolder = new ChildHolderGrid();
        childHolder.mGridView = (CanAddInListViewGridView) convertView.findViewById(R.id.channel_item_child_gridView);
        return childHolder;

    }

    /**
     * Caches the three-column row's subviews; col_ll is the clickable row container.
     */
    private ChildHolderList creatListChildHolder(View convertView) {
        ChildHolderList holder = new ChildHolderList();
        holder.market = (TextView) convertView.findViewById(R.id.expand_item_tag1);
        holder.line = convertView.findViewById(R.id.module_three_col_line);
        holder.col_ll = (LinearLayout) convertView.findViewById(R.id.module_three_col_1_item_ll);
        holder.col1_1 = (TextView) convertView.findViewById(R.id.expand_item_name);
        holder.col1_2 = (TextView) convertView.findViewById(R.id.expand_item_code);
        holder.col2 = (TextView) convertView.findViewById(R.id.module_three_col_1_item_col2);
        holder.col3 = (TextView) convertView.findViewById(R.id.module_three_col_1_item_col3);
        holder.nameRoot = convertView.findViewById(R.id.module_three_col_list_1_item_name_root);
        holder.codeRoot = convertView.findViewById(R.id.module_three_col_list_1_item_code_root);
        return holder;
    }

    /**
     * 事件统计
     */
    private void eventMt(BasicListService mService, int mType, ListCacheBean bean) {

        String objID = "", actionID = "", type = "";

        // HS lists: types 121 and 3 to 7 each have their own object id and share one action id.
        if (mService instanceof HSListServiceImpl) {

            switch (mType) {
                case 121:
                    //量比榜列表
                    type = "量比榜列表";
                    objID = "101572";
                    actionID = "10903";
                    break;
                case 3:
                    //领涨股列表
                    type = "领涨股列表";
                    objID = "101549";
                    actionID = "10903";
                    break;
                case 4:
                    //领跌股列表
                    type = "领跌股列表";
                    objID = "101550";
                    actionID = "10903";
                    break;
                case 5:
                    //资金流出列表
                    type = "资金流出列表";
                    objID = "101552";
                    actionID = "10903";
                    break;
                case 6:
                    //资金流入列表
                    type = "资金流入列表";
                    objID = "101551";
                    actionID = "10903";
                    break;
                case 7:
                    //换手率列表
                    type = "换手率列表";
                    objID = "101553";
                    actionID = "10903";
                    break;

            }

            // Price comes from the first cached column and rise/fall from the third, plus market
            // and type.
            EventHelper
                    .get(objID, actionID)
                    .put("stock_index", type)
                    .put("stock_code", bean.getCode())
                    .put("price", bean.getCacheCol1())
                    .put("rise_fall", bean.getCacheCol3())
                    .put("stock_market", bean.getMarket())
                    .put("stock_type", String.valueOf(bean.getType()))
                    .event();

        } else if (mService instanceof PlateListServiceImpl) {

            // Plate lists: types 1 to 3; no list name is set.
            switch (mType) {
                case 1:
                    //板块领涨列表
                    objID = "101554";
                    actionID = "10902";
                    break;
                case 2:
                    //板块领跌列表
                    objID = "101555";
                    actionID = "10902";
                    break;
                case 3:
                    //板块涨幅榜列表
                    objID = "101556";
                    actionID = "10902";
                    break;
            }

            // For plates the first cached column is sent as rise/fall and the second as the first
            // stock's name, with an empty first stock code.
            EventHelper
                    .get(objID, actionID)
                    .put("plate_code", bean.getCode())
                    .put("rise_fall", bean.getCacheCol1())
                    .put("first_stock_code", "")
                    .put("first_stock_name", bean.getCacheCol2())
                    .event();


            //板块行情
            EventHelper
                    .get("tf.gcs.101569", "tf.gcs.10907")
                    .put("i_src_page", "板块列表页面")
                    .put("i_plate", bean.getName())
                    .event();

        } else if (mService instanceof NewStockListServiceImpl) {

            // New-stock lists have only type 1; others leave empty ids.
            switch (mType) {
                case 1:
                    //新股行情列表
                    type = "新股行情列表";
                    objID = "101557";
                    actionID = "10903";
                    break;
            }

            EventHelper
                    .get(objID, actionID)
                    .put("stock_index", type)
                    .put("stock_code", bean.getCode())
                    .put("price", bean.getCacheCol1())
                    .put("rise_fall", bean.getCacheCol3())
                    .event();

        } else if (mService instanceof GGTListServiceImpl) {

            // Types 1 and 2 pick between the two connect lists.
            switch (mType) {
                case 1:
                    //沪港通列表
                    type = "沪港通列表";
                    objID = "101558";
                    actionID = "10903";
                    break;
                case 2:
                    //深港通列表
                    type = "深港通列表";
                    objID = "101559";
                    actionID = "10903";
                    break;
            }

            EventHelper
                    .get(objID, actionID)
                    .put("stock_index", type)
                    .put("stock_code", bean.getCode())
                    .put("price", bean.getCacheCol1())
                    .put("rise_fall", bean.getCacheCol3())
                    .event();

        } else if (mService instanceof IndexListServiceImpl) {

            // Index lists have only type 1.
            switch (mType) {
                case 1:
                    //指数列表
                    type = "指数列表";
                    objID = "101560";
                    actionID = "10903";
                    break;
            }

            EventHelper
                    .get(objID, actionID)
                    .put("stock_index", type)
                    .put("stock_code", bean.getCode())
                    .put("price", bean.getCacheCol1())
                    .put("rise_fall", bean.getCacheCol3())
                    .event();

        }
    }

    /**
     * Marker base class; getChildView uses instanceof on its subclasses to tell grid rows from
     * list rows.
     */
    public abstract class ChildHolder {

    }

    /**
     * Views of one three-column row; the adapter only attaches a click handler to col_ll, the rest
     * is for the callback.
     */
    public class ChildHolderList extends ChildHolder {
        public TextView market;
        public View line;
        public LinearLayout col_ll;
        public TextView col1_1;
        public TextView col1_2;
        public TextView col2;
        public TextView col3;
        public View nameRoot;
        public View codeRoot;
    }

    /**
     * Views of the single grid row used by grid groups.
     */
    public class ChildHolderGrid extends ChildHolder {

        public CanAddInListViewGridView mGridView;
    }


    /**
     * Views of a group title row; the adapter sets the arrow, title, line and more button, and the
     * remaining views are for the callback.
     */
    public class GroupHolder {
        public ImageView mExpandIm;
        public TextView mExpandTitleTx;
        public ImageView mExpandMoreIm;
        public LinearLayout mExpandLl;
        public View mExpandMorelin1;
        public View mExpandMoreTxRl;
        public TextView mExpandMoreTx1;
        public TextView mExpandMoreTx2;
        public TextView mExpandMoreTx3;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; taps on list rows go through col_ll's own listener.
        return false;
    }

    /**
     * Notifies first so the list knows the current group count, then expands each group; each
     * expandGroup call can trigger onGroupExpand and its event, and a null list view expands
     * nothing but still sets the flag.
     */
    public void expandAllAndnotif(ExpandableListView expandbleListView) {
        notifyDataSetChanged();
        if (!isExpandGroup) {
            for (int i = 0; i < getGroupCount(); i++) {
                if (expandbleListView != null) {
                    expandbleListView.expandGroup(i);
                }
            }
            isExpandGroup = true;
        }
    }


    // ============================= PinnedHeaderExpandableListView implement methods

    @Override
    public View getPinnedHeader() {
        // updatePinnedHeader finds the title and arrow here by the same ids used in group rows, so
        // this layout must contain them.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_expand_list_title, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // Without groups, or with a negative position, the header keeps its last content.
        if (groupHashMap == null || groupHashMap.size() <= 0 || firstVisibleGroupPos < 0) return;

        final ExpandTitleBean bean = groupHashMap.get(groupPositionList.get(firstVisibleGroupPos));

        // For a hidden group the header text and arrow are left as they were; refreshHeader moves
        // it off screen instead.
        if (bean.isShow()) {
            ((TextView) headerView.findViewById(R.id.module_expand_list_title_title)).setText(bean.getGoitle());
            // A collapsed group shows the right arrow, otherwise the down arrow, mirroring
            // getGroupView.
            if (mExpendedList.contains(firstVisibleGroupPos + "")) {
                ((ImageView) headerView.findViewById(R.id.module_expand_list_title_expandimg)).setImageResource(R.drawable.theme_gray_right_arrow);
            } else {
                ((ImageView) headerView.findViewById(R.id.module_expand_list_title_expandimg)).setImageResource(R.drawable.theme_gray_down_arrow);
            }
        }
    }

    /**
     * Positions the pinned header for the current scroll state.
     */
    @Override
    public void refreshHeader(View headerView, View firstView, int contentWidth, int itemHeight
            , int firstVisibleGroupPos, int group, int firstVisiblePos) {
        // bean stays null when there are no groups or the position is negative, which the layout
        // branches treat as hidden.
        ExpandTitleBean bean = null;
        if (groupHashMap == null || groupHashMap.size() <= 0 || firstVisibleGroupPos < 0) {
        } else {
            bean = groupHashMap.get(groupPositionList.get(firstVisibleGroupPos));
        }


//    	下一个组被滑动上去了
        if (group == (firstVisibleGroupPos + 1)) {
            View view = firstView;

            if (view == null) {
                Log.d("ExpandForModelAdapterWarning : refreshHeader getChildAt(1) = null");
            } else if (bean == null || !bean.isShow()) {
                // Laying out from -itemHeight to 0 places the header fully above the visible area.
                headerView.layout(0, -itemHeight, contentWidth, 0);
            } else {
                // Example with itemHeight 40 and a 30px divider: the push starts once the next
                // row's top is at or above 70.
                if (view.getTop() <= (itemHeight + this.mDividerHeightPx)) {

                    Log.d("ExpandForModelAdapter ****  refreshHeader *****  view.getTop = " + view.getTop() + " headerHeight = " + itemHeight);
                    // At the very first list item the header is hidden instead of pushed.
                    if (firstVisiblePos == 0) {
                        headerView.layout(0, -itemHeight, contentWidth, 0);
                    } else {
                        // Example: itemHeight 40 and next row top 30 give delta 10, so the header
                        // spans -10 to 30 and slides up with the row.
                        int delta = itemHeight - view.getTop();
                        // Between itemHeight and itemHeight plus the divider the delta is
                        // negative, and clamping to 0 keeps the header fully shown.
                        delta = delta < 0 ? 0 : delta;
                        headerView.layout(0, -delta, contentWidth, itemHeight - delta);
                    }

                } else {
                    // 显示
                    headerView.layout(0, 0, contentWidth, itemHeight);
                }
            }
        } else {
            // 判断currentGroup
            if (bean == null || !bean.isShow()) {
                headerView.layout(0, -itemHeight, contentWidth, 0);
            } else {
                // At the top of the list, the header shows only once the first row's top is at or
                // above itemHeight; a missing firstView counts as top 0 and shows it.
                if (firstVisibleGroupPos == 0 && firstVisiblePos == 0) {
                    int delta = itemHeight - (firstView == null ? 0 : firstView.getTop());
                    if (delta >= 0) {
                        // A negative group leaves the header where it was.
                        if (group >= 0) {
                            headerView.layout(0, 0, contentWidth, itemHeight);
                        }
                    } else {
                        headerView.layout(0, -itemHeight, contentWidth, 0);
                    }
                } else {
                    // Any other scroll position shows the header in full.
                    headerView.layout(0, 0, contentWidth, itemHeight);
                }
            }
        }
    }

    /**
     * Opens the same list screen with the same extras as a group row's more button, for the group
     * under the pinned header; any exception is printed and ignored.
     */
    @Override
    public void pinnedHeaderMoreClicked(int visibleGroupPos) {
        ExpandTitleBean bean = null;
        if (groupHashMap == null || groupHashMap.size() <= 0 || visibleGroupPos < 0) {
            bean = null;
        } else {
            bean = groupHashMap.get(groupPositionList.get(visibleGroupPos));
        }
        if (bean != null) {
            try {
                Intent intent = new Intent(mContext, ListMoreActivity.class);
                intent.putExtra("class", bean.getmClass());
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("subtitle", bean.getSubtitle());
                intent.putExtra("type", bean.getType());
                intent.putExtra("plateCode", bean.getPlateCode());
                intent.putExtra("sortBy", bean.getSortBy());
                intent.putExtra("order", bean.getOrder());
                intent.putExtra("sortByColIndex", bean.getSortByColIndex());
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Records the position as collapsed, without duplicates, so the pinned header shows the right
     * arrow.
     */
    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        if (!mExpendedList.contains(groupPosition + "")) {
            mExpendedList.add(groupPosition + "");
        }
    }

    /**
     * Clears the collapsed mark, then reports the expansion if the group's bean has an event
     * object id.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        if (mExpendedList.contains(groupPosition + "")) {
            mExpendedList.remove(groupPosition + "");
        }

        ExpandTitleBean bean = null;
        int position = 0;
        try {
            // Finds the bean as the groupPosition-th key in groupHashMap's insertion order, not
            // through groupPositionList; e.g. keys inserted as 5, 2, 9 and position 1 give key 2.
            Set<Integer> keySet = groupHashMap.keySet();
            int i = 0;
            for (Integer key : keySet) {
                if (i == groupPosition) {
                    position = key;
                    bean = groupHashMap.get(position);
                    break;
                }
                i++;
            }

            if (bean != null) {
                String objID = bean.getEvenObjID();
                // An empty object id means this group sends no expansion event.
                if (VerifyUtils.isEmptyStr(objID)) {
                    return;
                }

                String plate_code = bean.getGoitle();
                // Reads the first row of the group; a missing or empty row list throws and the
                // catch below ends the method with no event.
                String first_stock_code = childHashMapList.get(position).get(0).getCode();
                String first_stock_name = childHashMapList.get(position).get(0).getName();

                EventHelper
                        .get(objID, "10901")
                        .put("plate_code", plate_code)
                        .put("rise_fall", "")
                        .put("first_stock_code", first_stock_code)
                        .put("first_stock_name", first_stock_name)
                        .event();

            }
        } catch (Exception e) {
        }
    }

    /**
     * Lets the hosting screen bind data per type key while the adapter owns inflation, recycling
     * and clicks.
     */
    public interface ExpandModelHolderInterface {
        /**
         * @param type          adapter中的type showlist hslist 等
         * @param groupHolder   holder
         * @param groupPosition 标题栏
         * @param isExpanded    是否是展开状态
         */
        void getGroupView(int type, GroupHolder groupHolder, int groupPosition, boolean isExpanded);

        /**
         * @param type             adapter中的type showlist hslist 等
         * @param childHolder      holder
         * @param listCacheBean    数据实体
         * @param groupPosition    分组view的位置
         * @param childPosition    子view的位置
         * @param listCacheBeanArr 获得的数组list
         */
        void getChildView(int type, ChildHolder childHolder, ListCacheBean listCacheBean, int groupPosition, int childPosition, List<ListCacheBean> listCacheBeanArr);
    }


    /**
     * Pass null to keep only the adapter's default binding.
     */
    public void setExpandModelHolderInterface(ExpandModelHolderInterface expandModelHolderInterface) {
        this.expandModelHolderInterface = expandModelHolderInterface;
    }

    /**
     * Reset to false before calling expandAllAndnotif again when groups must be re-expanded.
     */
    public void setIsExpandGroup(boolean isExpandGroup) {
        this.isExpandGroup = isExpandGroup;
    }

    public boolean isFling() {
        return isFling;
    }

    /**
     * Clearing the flag does not rebind by itself; rows bound meanwhile keep their default content
     * until the list redraws them.
     */
    public void setIsFling(boolean isFling) {
        this.isFling = isFling;
    }

}
