/*
 * Builds a titled grid module. The constructor inflates module_grid_list_1_layout, looks up the
 * title bar, the no-data text and the grid, and binds a GridList1Adapter created over mDataLsit.
 * It then routes grid taps to the OnItemClickListener. Callers feed rows through setModuleDataList
 * or appendModuleDataList. Both refill mDataLsit in place, notify the adapter, switch between the
 * no-data text and the grid, and then fix the grid's height from measured item views.
 */
package com.jalvirex.android.quotation.fragments.listfragments.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.GridList1Adapter;

import java.util.ArrayList;

/**
 * 不带子标题的带标题的网格列表模块
 */
public class GridList1Module implements IModule {

    /**
     * Fixed value returned by getModuleType; IModule defines GRID_LIST_1_TYPE as 5001.
     */
    private final int mType = GRID_LIST_1_TYPE;  //模块类型

    private String mName = ""; //模块名称
    private String[] mSubTitleArray = null;
    /**
     * Root of the inflated layout, returned by getModuleView; callers add this view to their own
     * container.
     */
    private View mRootView = null;     //模块的根视图
    private Object mDescripty = null; //模块的描述
    /**
     * The adapter is created with this list in initViews, and the field is never reassigned; data
     * calls only clear it and add to it.
     */
    private ArrayList mDataLsit = new ArrayList(); //模块相关的数据列表
    private GridList1Adapter mAdapter = null; //模块的适配器
    private boolean mIsShowTitle = false;
    private boolean mIsShowData = false;

    private Context mContext = null;

    /**
     * Stays null until setOnItemClickListener is called, and grid taps made while it is null are
     * dropped.
     */
    private OnItemClickListener itemClickListener = null;

    private RelativeLayout mTitleRL = null;
    private TextView mTitleTextView = null;
    private ImageView mGroupMoreView = null;
    private TextView mDataNoneTextView = null;
    private GridView mGridView = null;

    protected GridList1Module(Context context, String moduleName, boolean isShowTitle, boolean isShowSubtitle) {

        this.mContext = context;

        mName = moduleName;
        mIsShowTitle = isShowTitle;

        // The order is required: initViews and setListener use the views found here, and
        // setListener also reads the adapter that initViews creates.
        findViews();

        initViews();

        setListener();

    }

    private void findViews() {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with a null parent, so the root gets no layout params from the XML; the
        // container that receives getModuleView supplies them.
        mRootView = inflater.inflate(R.layout.module_grid_list_1_layout, null);

        mTitleRL = (RelativeLayout) mRootView.findViewById(R.id.module_grid_list_1_title_layout);
        mTitleTextView = (TextView) mRootView.findViewById(R.id.module_grid_list_1_title);
        mGroupMoreView = (ImageView) mRootView.findViewById(R.id.module_grid_list_1_more);
        mDataNoneTextView = (TextView) mRootView.findViewById(R.id.module_grid_list_1_datanone);
        mGridView = (GridView) mRootView.findViewById(R.id.module_grid_list_1_gridview);

    }

    private void initViews() {
        mAdapter = new GridList1Adapter(mContext, mDataLsit);
        mGridView.setAdapter(mAdapter);

        // Runs the constructor's name and title flag through the public setters, so the views
        // match the fields from the start.
        setModuleName(mName);
        setModuleTitleShow(mIsShowTitle);

    }

    private void setListener() {

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The grid position is used directly as the adapter index, so the listener
                // receives whatever getItem returns for that cell.
                GridList1Module.this.onItemClick(mAdapter.getItem(position));
            }

        });
    }

    @Override
    public void setModuleTitleShow(boolean isShow) {
        mIsShowTitle = isShow;
        // GONE removes the title bar from layout entirely rather than leaving an empty gap.
        if (mIsShowTitle) {
            mTitleRL.setVisibility(View.VISIBLE);
        } else {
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
     * Called for every grid tap; with no listener set it does nothing.
     */
    private void onItemClick(Object item) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(this, item);
        }
    }

    @Override
    @Deprecated
    public void setOnViewClickListener(OnViewClickListener l) {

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
    public void setModuleDataList(ArrayList dataList) {
        // A null dataList throws at size() here, before any view or list state changes.
        if (dataList.size() <= 0) { // 当序列值为零时显示为暂无数据
            setModuleDataShow(false);
        } else {
            setModuleDataShow(true);
        }
        // Clearing first makes this a replace rather than an append; duplicate entries in dataList
        // are kept as given.
        this.mDataLsit.clear();
        this.mDataLsit.addAll(dataList);
        this.mAdapter.notifyDataSetChanged();

        // Runs after the list and adapter are updated, because the height is measured from the
        // adapter's current items.
        setListViewHeightBasedOnChildren();
    }

    @Override
    public void setModuleDataShow(boolean isShow) {
        mIsShowData = isShow;
        // Exactly one of the two views is visible after each call, and the choice is remembered in
        // mIsShowData.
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
        // Every item, not just one per row, is built fresh through getView(i, null, mGridView) and
        // measured with spec 0 (UNSPECIFIED). The sum therefore ignores the grid's width, and its
        // cost grows with the item count.
        if (mAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = mAdapter.getView(i, null, mGridView);
                // 计算子项View 的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = mGridView.getLayoutParams();
            // 3 is only a fallback divisor, so an empty adapter never divides by zero. With no
            // items totalHeight is 0 and the height becomes 0. Otherwise the height is the average
            // item height times the number of grid rows: 6 items of 40 px in 3 columns give 240 * 2 / 6 = 80.
            int count = 3;
            if (this.mAdapter.getCount() != 0) {
                count = this.mAdapter.getCount();
            }
            // Before the grid's first measure getNumColumns returns AUTO_FIT (-1); the layout sets 3.
            int columns = mGridView.getNumColumns() > 0 ? mGridView.getNumColumns() : 3;
            // Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows. The int height
            // below then truncates: 7 items summing 285 px give 285 * 3 / 7 = 122.
            int rows = (this.mAdapter.getCount() + columns - 1) / columns;
            // 取子项的平均高度
            params.height = totalHeight * rows / count;
            // 设置网格控件的布局参数
            mGridView.setLayoutParams(params);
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
        this.mAdapter.notifyDataSetChanged();

        setListViewHeightBasedOnChildren();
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
        // Keeps the field and the title text in step; getModuleName returns this same value.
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

}
