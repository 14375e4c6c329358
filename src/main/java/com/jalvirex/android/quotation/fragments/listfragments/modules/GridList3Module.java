/*
 * Builds a collapsible grid module of type GRID_LIST_3_TYPE. The constructor inflates
 * module_grid_list_3_layout, takes the title-bar views from an HQListExpandableLayout's handle
 * view and a GridInScrollView from its content view, binds a GridList3Adapter created over
 * mDataLsit, and attaches listeners. The fourth constructor argument decides whether the expand
 * control gets a click handler, and setMoreViewShow shows or hides the more icon.
 * setModuleDataList and appendModuleDataList refill mDataLsit, swap the no-data text against the
 * grid, size the grid from the first item in each row, and request focus on the title bar. Taps go
 * out through OnViewClickListener for the more icon, with the module name, and through
 * OnItemClickListener for grid items.
 */
package com.jalvirex.android.quotation.fragments.listfragments.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.GridList3Adapter;
import com.jalvirex.android.quotation.views.HQListExpandableLayout;
import com.jalvirex.android.quotation.views.listview.GridInScrollView;

import java.util.ArrayList;

/**
 * 带子标题的网格列表模块 
 */
public class GridList3Module implements IModule {

    /**
     * Fixed value returned by getModuleType; IModule defines GRID_LIST_3_TYPE as 1004.
     */
    private final int mType = GRID_LIST_3_TYPE;     //模块类型
    private String mName = "";               //模块名称
    private String[] mSubTitleArray = null;
    private View mRootView = null;        //模块的根视图
    private Object mDescripty = null;    //模块的描述
    /**
     * The adapter is created with this list in initViews; data calls only clear it and add to it,
     * and the field is never reassigned.
     */
    private ArrayList mDataLsit = new ArrayList(); //模块相关的数据列表
    private GridList3Adapter mAdapter = null;   //模块的适配器
    private boolean mIsShowTitle = false;
    private boolean mIsShowData = false;

    private Context mContext = null;

    /**
     * Receives only taps on the more icon; it stays null until setOnViewClickListener is called,
     * and taps made while it is null are dropped.
     */
    private OnViewClickListener viewClickListener = null;
    private OnItemClickListener itemClickListener = null;

    /**
     * Here the title bar is a LinearLayout, and getModuleTitleBar returns it for callers to place
     * or style.
     */
    private LinearLayout mTitleRL = null;
    private TextView mTitleTextView = null;
    private ImageView mGroupMoreView = null;
    private TextView mDataNoneTextView = null;
    /**
     * Looked up in the expandable layout's content view; the adapter, item clicks, visibility and
     * height changes all target this view.
     */
    private GridInScrollView mGridView = null;

    private HQListExpandableLayout mExpandableListLayout;
    private LinearLayout mExpand;
    private ImageView mExpandimg;


    protected GridList3Module(Context context, String moduleName, boolean isShowTitle, boolean isShowSubtitle) {

        this.mContext = context;

        mName = moduleName;
        mIsShowTitle = isShowTitle;

        // findViews must run first: initViews needs the grid and the title text, and setListeners
        // needs the more icon, the expand control and the adapter.
        findViews();

        initViews();

        // isShowSubtitle is passed on as issetexpand: true means setListeners attaches no click
        // handler to the expand control.
        setListeners(isShowSubtitle);
    }

    private void findViews() {

        LayoutInflater inflater = LayoutInflater.from(mContext);

        mRootView = inflater.inflate(R.layout.module_grid_list_3_layout, null);


        mExpandableListLayout = (HQListExpandableLayout) mRootView.findViewById(R.id.module_grid_list_3_expandLayout);
        // The title-bar lookups search only the handle view's subtree, and the no-data text is
        // searched from the root, so each id must sit where its lookup searches.
        mExpandimg = (ImageView) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_expandimg);
        mExpand = (LinearLayout) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_expand);
        mTitleRL = (LinearLayout) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_layout);
        mTitleTextView = (TextView) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_title);
        mGroupMoreView = (ImageView) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_more);
        mDataNoneTextView = (TextView) mRootView.findViewById(R.id.module_grid_list_3_datanone);
        mGridView = (GridInScrollView) mExpandableListLayout.getContentView().findViewById(R.id.module_grid_list_2_gridview);
    }

    private void initViews() {

        mAdapter = new GridList3Adapter(mContext, mDataLsit);
        mGridView.setAdapter(mAdapter);

        setModuleName(mName);
        setModuleTitleShow(mIsShowTitle);

    }

    /**
     * The more icon and the grid always get listeners; the expand control gets one only when
     * issetexpand is false.
     */
    private void setListeners(boolean issetexpand) {

        mGroupMoreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        });
        if (!issetexpand) {
            mExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap calls expandble() once and sets the icon from its result: true
                    // shows hq_market_expand and false shows hq_market_received.
                    boolean isexpanble = mExpandableListLayout.expandble();
                    if (isexpanble) {
                        mExpandimg.setImageResource(R.drawable.hq_market_expand);
                    } else {
                        mExpandimg.setImageResource(R.drawable.hq_market_received);
                    }
                }
            });
        }
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The grid position is passed straight to the adapter as its index.
                GridList3Module.this.onItemClick(mAdapter.getItem(position));
            }

        });
    }

    @Override
    public void setModuleTitleShow(boolean isShow) {
        mIsShowTitle = isShow;
        if (mIsShowTitle) {
            mTitleRL.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the title bar from layout rather than leaving blank space.
            mTitleRL.setVisibility(View.GONE);
        }
    }

    @Override
    @Deprecated
    public void setModuleSubtitleShow(boolean isShow) {

    }

    @Override
    public void setMoreListButtonShow(boolean isShow) {

    }

    /**
     * The listener receives the module name in the viewId argument, and nothing is sent when no
     * listener is set.
     */
    private void onViewClick(View view) {
        if (this.viewClickListener != null) {
            this.viewClickListener.onViewClick(this, view, mName);
        }
    }

    private void onItemClick(Object item) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(this, item);
        }
    }

    @Override
    public void setOnViewClickListener(OnViewClickListener l) {
        // Replaces any earlier listener; passing null stops the more icon from reporting.
        this.viewClickListener = l;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
    }

    @Override
    public int getModuleType() {
        return mType;
    }

    @Override
    public View getModuleView() {
        return this.mRootView;
    }

    @Override
    public Object getModuleTag() {
        return mDescripty;
    }

    @Override
    public void setModuleTag(Object obj) {
        mDescripty = obj;
    }

    @Override
    public BaseAdapter getModuleAdapter() {
        return this.mAdapter;
    }

    @Override
    public View getModuleTitleBar() {
        return mTitleRL;
    }

    @Override
    public String getModuleName() {
        return mName;
    }

    @Override
    public void setModuleName(String name) {
        this.mName = name;
        mTitleTextView.setText(this.mName);
    }

    @Override
    public String[] getModuleSubTitleContent() {
        return mSubTitleArray;
    }

    @Override
    public void setModuleSubTitleContent(String... text) {
        this.mSubTitleArray = text;
    }

    @Override
    public void setModuleDataList(ArrayList dataList) {
        // Visibility is chosen from dataList before its items are copied in; a null dataList
        // throws at size() with nothing changed.
        if (dataList.size() <= 0) { // 当序列值为零时显示为暂无数据
            setModuleDataShow(false);
        } else {
            setModuleDataShow(true);
        }
        // Clear and addAll replace the contents of the same list object that the adapter was
        // created with.
        this.mDataLsit.clear();
        this.mDataLsit.addAll(dataList);
        this.mAdapter.notifyDataSetChanged();


        // Runs after the adapter is notified, because the height is measured from the adapter's
        // current items.
        setListViewHeightBasedOnChildren();
    }

    @Override
    public void setModuleDataShow(boolean isShow) {
        mIsShowData = isShow;
        if (mIsShowData) {
            mDataNoneTextView.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
        } else {
            mDataNoneTextView.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据子项的高度设置网格控件的高度
     */
    private void setListViewHeightBasedOnChildren() {
        // The first item view of each row is built fresh through getView(i, null, ...) and measured
        // with spec 0, which is UNSPECIFIED. The sum therefore ignores the grid's width.
        if (mAdapter != null) {
            // Starts at 0, so an empty list sets the grid height to 0 even while the no-data text
            // is showing.
            int totalHeight = 0;
            for (int i = 0; i < mAdapter.getCount(); i += 3) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = mAdapter.getView(i, null, mGridView);
                // 计算子项View 的宽高
                listItem.measure(0, 0);
                // 统计每行首个子项的高度
                totalHeight += listItem.getMeasuredHeight();
            }

            // Stepping by 3 assumes three columns per row and equal item heights. For example, 7
            // items of 40 px give three rows, 120 px. An
            // empty list gives height 0.
            ViewGroup.LayoutParams params = mGridView
                    .getLayoutParams();
            // 列数,numColumns
            params.height = totalHeight;
            mGridView.setLayoutParams(params);

            // Runs at the end of every set or append, so each data change ends with a focus
            // request on the title bar.
            this.mTitleRL.requestFocus();
        }

    }

    /**
     * Adds to the end without clearing; a null dataList throws in addAll before any view changes.
     */
    @Override
    public void appendModuleDataList(ArrayList dataList) {
        // The no-data/grid visibility follows whether the list holds any items after appending.
        this.mDataLsit.addAll(dataList);
        setModuleDataShow(this.mDataLsit.size() > 0);
        // The adapter is notified before the resize, because the height is measured from the
        // adapter's items.
        this.mAdapter.notifyDataSetChanged();

        setListViewHeightBasedOnChildren();

    }

    @Override
    public void setMoreViewShow(boolean isShow) {
        // Showing uses VISIBLE and hiding uses GONE, so a hidden icon takes no space in the title
        // bar. The null checks skip the call when findViews found no view for that id.
        if (isShow) {
            if (mGroupMoreView != null) {
                mGroupMoreView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mGroupMoreView != null) {
                mGroupMoreView.setVisibility(View.GONE);
            }
        }
    }
}
