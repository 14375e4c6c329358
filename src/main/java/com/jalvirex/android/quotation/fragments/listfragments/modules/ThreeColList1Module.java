/*
 * Builds a collapsible three-column list block with a header row, an optional subtitle row and a
 * "no data" label. The constructor inflates the layout and finds the header views in the
 * expandable layout's handle and the list views in its content. It then binds an adapter to
 * mDataLsit, applies the name and visibility flags, and wires the click handlers. The data setters
 * change mDataLsit in place, notify the adapter, and switch between showing the list and showing
 * the "no data" label. Clicks on the "more" image and on list rows go to the registered listeners,
 * with this module as the source.
 */
package com.jalvirex.android.quotation.fragments.listfragments.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.ThreeColList1Adapter;
import com.jalvirex.android.quotation.views.HQListExpandableLayout;
import com.jalvirex.android.quotation.views.listview.ListInScrollView;

import java.util.ArrayList;

public class ThreeColList1Module implements IModule {

	/**
	 * 1001 is the code the factory maps to this class.
	 */
	private final int mType = 1001;
	
	private LinearLayout mExpand;
	private HQListExpandableLayout mExpandableListLayout;
	private LinearLayout mTitleRL;
	private ImageView mExpandimg;
	private TextView mTitleTextView;
	private ImageView mGroupMoreView;
	private ListInScrollView mListView;
	private LinearLayout mSubTitleLL;
	private TextView mDataNoneTextView;

	private String mName = "";//名称
	private TextView mSubTitle1;
	private TextView mSubTitle2;
	private TextView mSubTitle3;
	private String[] mSubTitleArray = null;//副显示

	private View mRootView = null;
	private Object mDescripty = null;
	/**
	 * The adapter is built with this exact list instance, so the data setters clear and refill it
	 * rather than assigning a new list, then notify the adapter.
	 */
	private ArrayList mDataLsit = new ArrayList();
	private ThreeColList1Adapter mAdapter = null;

	private boolean mIsShowTitle = false;//是否显示标题
	private boolean mIsShowSubtitle = false;//是否显示副标题
	private boolean mIsShowData = false;//是否显示内容

	private Context mContext = null;
	
	private OnItemClickListener itemClickListener = null;
	private OnViewClickListener viewClickListener = null;


	/**
	 * findViews must run first: initViews and setListeners dereference the view fields it assigns,
	 * and setModuleName writes to mTitleTextView.
	 */
	protected ThreeColList1Module(Context context, String name, boolean isShowTitle, boolean isShowSubtitle)
	{
		mContext = context;
		mName = name;
		mIsShowSubtitle = isShowSubtitle;
		mIsShowTitle = isShowTitle;
		findViews();
		initViews();
		setListeners();
	}

	private void findViews() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflated with no parent, so the returned root is detached until a caller adds the view
		// from getModuleView to a container.
		mRootView = inflater.inflate(R.layout.module_three_col_list_1_layout, null);
		mExpandableListLayout = (HQListExpandableLayout) mRootView.findViewById(R.id.module_three_col_1_expand);

		mTitleRL = (LinearLayout) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_layout);
		mExpandimg = (ImageView) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_expandimg);
		mTitleTextView = (TextView) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_title);
		mExpand = (LinearLayout) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_expand);
		mGroupMoreView = (ImageView) mExpandableListLayout.getHandleView().findViewById(R.id.module_expand_list_title_more);

		mListView = (ListInScrollView) mExpandableListLayout.getContentView().findViewById(R.id.module_three_col_1_listview);
		mSubTitleLL = (LinearLayout) mExpandableListLayout.getContentView().findViewById(R.id.module_three_col_1_subtitle_layout);
		mSubTitle1 = (TextView) mExpandableListLayout.getContentView().findViewById(R.id.module_three_col_1_subtitle1);
		mSubTitle2 = (TextView) mExpandableListLayout.getContentView().findViewById(R.id.module_three_col_1_subtitle2);
		mSubTitle3 = (TextView) mExpandableListLayout.getContentView().findViewById(R.id.module_three_col_1_subtitle3);
		mDataNoneTextView = (TextView) mExpandableListLayout.getContentView().findViewById(R.id.module_three_col_1_datanone);

	}

	private void initViews() {
		mAdapter = new ThreeColList1Adapter(mContext, mDataLsit);
		mListView.setAdapter(mAdapter);

		//初始化标题名称
		setModuleName(mName);
		//按参数显示或隐藏标题
		setModuleTitleShow(mIsShowTitle);
		//按参数显示或隐藏副标题
		setModuleSubtitleShow(mIsShowSubtitle);
	}

	private void setListeners() {
		mExpand.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The boolean returned by expandble() picks the arrow icon: true shows
				// hq_market_expand, false shows hq_market_received.
				boolean isexpanble = mExpandableListLayout.expandble();
				if(isexpanble) {
					mExpandimg.setImageResource(R.drawable.hq_market_expand);
				}else {
					mExpandimg.setImageResource(R.drawable.hq_market_received);
				}
			}
		});
		mGroupMoreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewClick(v);
			}
		});
		mListView.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position, Object item) {
				// mAdapter is assigned in initViews before this listener is set and is never
				// cleared, so after construction the check always passes.
				if(mAdapter != null)
				{
					ThreeColList1Module.this.onItemClick(item);
				}
			}
		});
	}

	@Override
	public void setModuleTitleShow(boolean isShow) {
		mIsShowTitle = isShow;
		
		if(mIsShowTitle)
		{
			mTitleRL.setVisibility(View.VISIBLE);
		}
		else
		{
			mTitleRL.setVisibility(View.GONE);
		}
	}

	@Override
	public void setModuleSubtitleShow(boolean isShow) {
		mIsShowSubtitle = isShow;
		if(mIsShowSubtitle)
		{
			mSubTitleLL.setVisibility(View.VISIBLE);
		}
		else
		{
			mSubTitleLL.setVisibility(View.GONE);
		}
	}

	private void onViewClick(View view) {
		if(viewClickListener != null)
		{
			// The current module name goes to the listener as the third argument, so one listener
			// can tell several modules apart.
			viewClickListener.onViewClick(this, view, mName);
		}
	}

	private void onItemClick(Object item) {
		if(itemClickListener != null)
		{
			itemClickListener.onItemClick(this, item);
		}
	}

	@Override
	public int getModuleType() {
		return mType;
	}

	@Override
	public View getModuleView() {
		return mRootView;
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
		return mAdapter;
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
		mName = name;
		// The header text follows every rename, including the one made from the constructor.
		mTitleTextView.setText(mName);
	}

	/**
	 * 3个字符串值
	 *
	 * @return
	 */
	@Override
	public String[] getModuleSubTitleContent() {
		return mSubTitleArray;
	}

	/**
	 *
	 * 3个字符串值
	 * @param text
	 */
	@Override
	public void setModuleSubTitleContent(String... text) {
		// The labels are only filled when at least three strings arrive; extra strings are kept in
		// mSubTitleArray but not shown. For example, ("A","B") leaves the labels and subtitle
		// visibility unchanged, yet getModuleSubTitleContent then returns those two strings.
		if(text.length >= 3)
		{
			// Setting subtitle content forces the subtitle row visible, even if the constructor
			// hid it.
			setModuleSubtitleShow(true);
			mSubTitle1.setText(text[0]);
			mSubTitle2.setText(text[1]);
			mSubTitle3.setText(text[2]);
		}
		mSubTitleArray = text;
	}
	
	@Override
	public void setModuleDataList(ArrayList dataList) {
		//如果没有数据,隐藏listview
		if(dataList.size() <= 0)
		{
			// An empty list hides the ListView and shows the "no data" label instead.
			setModuleDataShow(false);
		}
		else
		{
			setModuleDataShow(true);
		}

		// Clearing before addAll means that only the new rows remain; calling notifyDataSetChanged
		// afterwards makes the adapter redraw from the refilled list.
		mDataLsit.clear();
		mDataLsit.addAll(dataList);
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void setModuleDataShow(boolean isShow) {
		mIsShowData = isShow;
		if(mIsShowData)
		{
			mDataNoneTextView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
		else
		{
			mDataNoneTextView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void appendModuleDataList(ArrayList dataList) {
		// Visibility follows whether the list holds any rows after appending.
		mDataLsit.addAll(dataList);
		// For example, appending two rows to an empty module switches from the "no data" label to
		// the list.
		setModuleDataShow(mDataLsit.size() > 0);
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * A no-op in this module.
	 */
	@Override
	public void setMoreViewShow(boolean isShow) {
		
	}
	
	@Override
	public void setMoreListButtonShow(boolean isShow) {
		// GONE also removes the button's space from the header row.
		if(isShow)
		{
			mGroupMoreView.setVisibility(View.VISIBLE);
		}
		else
		{
			mGroupMoreView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置标题颜色
	 * @param bkcolor
	 * @param textcolor
     */
	public void setModuleTitleColor(int bkcolor, int textcolor) {
		// Both arguments are color values as taken by setBackgroundColor and setTextColor, not
		// resource ids.
		mTitleRL.setBackgroundColor(bkcolor);
		mTitleTextView.setTextColor(textcolor);
	}

	/**
	 * 设置副标题颜色
	 * @param bkcolor
	 * @param textcolor
	 */
	public void setModuleSubTitleColor(int bkcolor,int textcolor)
	{
		// One background and one text color apply to all three subtitle columns.
		mSubTitleLL.setBackgroundColor(bkcolor);

		mSubTitle1.setTextColor(textcolor);
		mSubTitle2.setTextColor(textcolor);
		mSubTitle3.setTextColor(textcolor);
	}
	
	@Override
	public void setOnItemClickListener(OnItemClickListener l) {
		this.itemClickListener = l;
	}
	
	@Override
	public void setOnViewClickListener(OnViewClickListener l) {
		this.viewClickListener = l;
	}

	public void setModuleListViewBackground(int bkcolor)
	{
		// Colors only the ListView; the header and subtitle rows keep their own backgrounds.
		mListView.setBackgroundColor(bkcolor);
	}
	
}
