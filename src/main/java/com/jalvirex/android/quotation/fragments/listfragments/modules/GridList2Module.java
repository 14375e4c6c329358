/*
 * Builds a collapsible grid module. The constructor inflates module_grid_list_2_layout and finds
 * an HQListExpandableLayout; it takes the title-bar views from that layout's handle view and the
 * grid from its content view. It binds a GridList2Adapter created over mDataLsit and wires three
 * listeners. The expand control swaps its icon by the boolean that expandble() returns, the more
 * icon reports to the OnViewClickListener with the module name, and grid taps report the adapter
 * item to the OnItemClickListener. setModuleDataList and appendModuleDataList refill mDataLsit,
 * swap the no-data text against the grid, size the grid from the first item of each row, and
 * request focus for the title bar.
 */
package com.jalvirex.android.quotation.fragments.listfragments.modules;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.GridList2Adapter;
import com.jalvirex.android.quotation.views.HQListExpandableLayout;

import java.util.ArrayList;

/**
 * 带子标题的网格列表模块 
 */
public class GridList2Module implements IModule {

    /**
     * Fixed value returned by getModuleType; IModule defines GRID_LIST_1_TYPE as 5001.
     */
    private final int mType = GRID_LIST_1_TYPE; //模块类型

    private String mName = "";            //模块名称
    private String[] mSubTitleArray = null;
    private View mRootView = null;     //模块的根视图
    private Object mDescripty = null; //模块的描述
    /**
     * The adapter is created with this list in initViews; data calls only clear it and add to it,
     * and the field is never reassigned.
     */
    private ArrayList mDataLsit = new ArrayList(); //模块相关的数据列表
    private GridList2Adapter mAdapter = null; //模块的适配器
    private boolean mIsShowTitle = false;
    private boolean mIsShowData = false;

    private Context mContext = null;

    /**
     * Receives only taps on the more icon; it stays null until setOnViewClickListener is called,
     * and taps made while it is null are dropped.
     */
    private OnViewClickListener viewClickListener = null;
    private OnItemClickListener itemClickListener = null;


    private RelativeLayout mTitleRL = null;
    private TextView mTitleTextView = null;
    private ImageView mGroupMoreView = null;
    private TextView mDataNoneTextView = null;
    private GridView mGridView = null;

    /**
     * Holds both halves of the module: its handle view carries the title bar and the expand
     * control, and its content view carries the grid.
     */
    private HQListExpandableLayout mExpandableListLayout;
    private LinearLayout mExpand;
    private ImageView mExpandimg;

    protected GridList2Module(Context context, String moduleName, boolean isShowTitle, boolean isShowSubtitle) {

        this.mContext = context;

        mName = moduleName;
        mIsShowTitle = isShowTitle;

        // findViews must run first: initViews needs the grid and the title text, and setListeners
        // needs the more icon, the expand control and the adapter.
        findViews();

        initViews();

        setListeners();

    }

    /**
     * Lint's WrongViewCast check is switched off for this method, but each cast must still match
     * the view type in the layout, or construction throws ClassCastException.
     */
    @SuppressLint("WrongViewCast")
    private void findViews() {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        mRootView = inflater.inflate(R.layout.module_grid_list_2_layout, null);

        mExpandableListLayout = (HQListExpandableLayout) mRootView.findViewById(R.id.module_grid_list_2_expandLayout);
        // The title-bar lookups search only the handle view's subtree, and the grid lookup
        // searches only the content view's subtree, so those ids must sit in those halves.
        mExpandimg = (ImageView) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_expandimg);
        mExpand = (LinearLayout) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_expand);
        mTitleRL = (RelativeLayout) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_layout);
        mTitleTextView = (TextView) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_title);
        mGroupMoreView = (ImageView) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_more);
        mDataNoneTextView = (TextView) mRootView.findViewById(R.id.module_grid_list_2_datanone);
        mGridView = (GridView) mExpandableListLayout.getContentView().findViewById(R.id.module_grid_list_2_gridview);

    }

    private void initViews() {
        mAdapter = new GridList2Adapter(mContext, mDataLsit);
        mGridView.setAdapter(mAdapter);

        setModuleName(mName);
        setModuleTitleShow(mIsShowTitle);
    }

    private void setListeners() {
        mGroupMoreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        });

        // Each tap calls expandble() once and sets the icon from its result: true shows
        // hq_market_expand and false shows hq_market_received.
        mExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isexpanble = mExpandableListLayout.expandble();
                if (isexpanble) {
                    mExpandimg.setImageResource(R.drawable.hq_market_expand);
                } else {
                    mExpandimg.setImageResource(R.drawable.hq_market_received);
                }
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The grid position is passed straight to the adapter as its index.
                GridList2Module.this.onItemClick(mAdapter.getItem(position));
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
    public void setMoreViewShow(boolean isShow) {
    }

    @Override
    public void setMoreListButtonShow(boolean isShow) {

    }

    /**
     * The listener receives the module name in the viewId argument, not a resource id, and nothing
     * is sent when no listener is set.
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

    /**
     * Replaces any earlier listener; passing null stops the more icon from reporting.
     */
    @Override
    public void setOnViewClickListener(OnViewClickListener l) {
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

    /**
     * Visibility is chosen from dataList before its items are copied in; a null dataList throws at
     * size() with nothing changed.
     */
    @Override
    public void setModuleDataList(ArrayList dataList) {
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

        // Resized after every replace, so the grid's height follows the new row count.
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
            // items of 40 px give three rows, 120 px. An empty list gives height 0.
            ViewGroup.LayoutParams params = mGridView.getLayoutParams();
            // 列数,numColumns
            params.height = totalHeight;
            // 设置网格控件的布局参数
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

}
