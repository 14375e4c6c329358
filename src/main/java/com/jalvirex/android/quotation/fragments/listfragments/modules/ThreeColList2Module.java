/*
 * Builds a three-column list with an optional header row whose three column cells are clickable
 * and hold a text and an image each. The constructor inflates the layout, binds an adapter to
 * mDataLsit, applies the title flag, and then wires the listeners. It takes no name: getModuleName
 * and getModuleTitleBar return null, and setModuleName and setModuleSubtitleShow do nothing.
 * Subtitle content is written into the header cell labels rather than into a separate row. Column
 * clicks and row clicks are forwarded to the registered listeners with this module as the source.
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
import com.jalvirex.android.quotation.adapters.ThreeColList2Adapter;
import com.jalvirex.android.quotation.views.listview.ListInScrollView;

import java.util.ArrayList;

public class ThreeColList2Module implements IModule {
	
	long starttime ;

	/**
	 * 1002 is the code the factory maps to this class.
	 */
	private final int mType = 1002;
	
	private LinearLayout mTitleLL;
	private ListInScrollView mListView;
	private TextView mTitle1;
	private TextView mTitle2;
	private TextView mTitle3;
	private ImageView mImg1;
	private ImageView mImg2;
	private ImageView mImg3;
	private LinearLayout mLL1 ;
	private LinearLayout mLL2 ;
	private LinearLayout mLL3 ;

	private View mRootView = null;
	private Object mDescripty = null;
	/**
	 * The adapter is built with this list instance, so the data setters refill it in place and
	 * then notify.
	 */
	private ArrayList mDataLsit = new ArrayList();
	private ThreeColList2Adapter mAdapter = null;

	private boolean mIsShowTitle = false;//是否显示标题
	private boolean mIsShowData = false;//是否显示内容

	private Context mContext = null;

	private OnViewClickListener viewClickListener = null;
	private OnItemClickListener itemClickListener = null;


	/**
	 * findViews must run before initViews and setListeners, which dereference the views it
	 * assigns.
	 */
	protected ThreeColList2Module(Context context, boolean isShowTitle)
	{
		mContext = context;
		mIsShowTitle = isShowTitle;
		findViews();
		initViews();
		setListeners();
	}

	private void findViews() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflated with no parent; callers attach the root from getModuleView.
		mRootView = inflater.inflate(R.layout.module_three_col_list_2_layout, null);

		mTitleLL = (LinearLayout)mRootView.findViewById(R.id.module_three_col_2_title_layout);
		mListView = (ListInScrollView)mRootView.findViewById(R.id.module_three_col_2_listview);
		
		mTitle1 = (TextView)mRootView.findViewById(R.id.module_three_col_2_title_col1_tv);
		mTitle2 = (TextView)mRootView.findViewById(R.id.module_three_col_2_title_col2_tv);
		mTitle3 = (TextView)mRootView.findViewById(R.id.module_three_col_2_title_col3_tv);
		mImg1 = (ImageView)mRootView.findViewById(R.id.module_three_col_2_title_col1_img);
		mImg2 = (ImageView)mRootView.findViewById(R.id.module_three_col_2_title_col2_img);
		mImg3 = (ImageView)mRootView.findViewById(R.id.module_three_col_2_title_col3_img);

		// These three containers are the click targets for the header columns.
		mLL1 = (LinearLayout)mRootView.findViewById(R.id.module_three_col_2_title_col1_ll);
		mLL2 = (LinearLayout)mRootView.findViewById(R.id.module_three_col_2_title_col2_ll);
		mLL3 = (LinearLayout)mRootView.findViewById(R.id.module_three_col_2_title_col3_ll);
	}

	private void initViews() {
		mAdapter = new ThreeColList2Adapter(mContext, mDataLsit);
		mListView.setAdapter(mAdapter);
		//按参数显示或隐藏标题
		setModuleTitleShow(mIsShowTitle);
	}

	private void setListeners() {
		// All three columns share one forwarding path, so the listener tells them apart by the
		// view it receives: for example, a tap on the middle column passes mLL2.
		mLL1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onViewClick(v);
			}
		});
		
		mLL2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onViewClick(v);
			}
		});
		
		mLL3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onViewClick(v);
			}
		});
		
		mListView.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position, Object item) {
				// Unlike the column clicks, row clicks carry the row's item rather than a view.
				ThreeColList2Module.this.onItemClick(item);
			}
		});
	}

	@Override
	public void setModuleTitleShow(boolean isShow) {
		if(isShow)
		{
			mTitleLL.setVisibility(View.VISIBLE);
		}
		else
		{
			mTitleLL.setVisibility(View.GONE);
		}
	}
	
	private void onViewClick(View view) {
		if(viewClickListener != null)
		{
			// The name argument is always null because this module keeps no name.
			viewClickListener.onViewClick(this, view, null);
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
		// No title bar is exposed, so callers must handle a null result.
		return null;
	}

	@Override
	public String getModuleName() {
		return null;
	}
	
	@Override
	public void setModuleName(String name) {
		
	}

	@Override
	public String[] getModuleSubTitleContent() {
		// Returns a new empty array each time; the strings given to setModuleSubTitleContent are
		// not stored.
		return new String[0];
	}

	/**
	 *
	 * 3个字符串值
	 * @param text
	 */
	@Override
	public void setModuleSubTitleContent(String... text) {
		// Fewer than three strings leave the header labels unchanged. The setModuleSubtitleShow
		// call does nothing in this class.
		if(text.length >= 3)
		{
			setModuleSubtitleShow(true);
			mTitle1.setText(text[0]);
			mTitle2.setText(text[1]);
			mTitle3.setText(text[2]);
		}
	}

	@Override
	public void setModuleSubtitleShow(boolean isShow) {
	}


	@Override
	public void setModuleDataList(ArrayList dataList) {
		//如果没有数据,隐藏listview
		if(dataList.size() <= 0)
		{
			// There is no "no data" label here; an empty list only hides the ListView.
			setModuleDataShow(false);
		}
		else
		{
			setModuleDataShow(true);
		}

		// Visibility is chosen from the incoming list, then the shared list is cleared and
		// refilled so the adapter sees only the new rows.
		mDataLsit.clear();
		mDataLsit.addAll(dataList);
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void setModuleDataShow(boolean isShow) {
		mIsShowData = isShow;
		if(mIsShowData)
		{
			mListView.setVisibility(View.VISIBLE);
		}
		else
		{
			mListView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void appendModuleDataList(ArrayList dataList) {
		// Visibility follows whether the list holds any rows after appending.
		mDataLsit.addAll(dataList);
		// For example, appending three rows to an empty module makes the ListView visible.
		setModuleDataShow(mDataLsit.size() > 0);
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void setMoreViewShow(boolean isShow) {
		
	}
	
	@Override
	public void setMoreListButtonShow(boolean isShow) {
		
	}

	/**
	 * 设置标题颜色
	 * @param bkcolor
	 * @param textcolor
     */
	public void setModuleTitleColor(int bkcolor, int textcolor) {
		// Only the header row background is set by this method.
		mTitleLL.setBackgroundColor(bkcolor);
	}

	/**
	 * 设置副标题颜色
	 * @param bkcolor
	 * @param textcolor
	 */
	public void setModuleSubTitleColor(int bkcolor,int textcolor)
	{
		// Recolors the three header labels, which also hold the subtitle content.
		mTitle1.setTextColor(textcolor);
		mTitle2.setTextColor(textcolor);
		mTitle3.setTextColor(textcolor);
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
		mListView.setBackgroundColor(bkcolor);
	}
	
	/**
	 * The header images and labels are exposed so callers can change them directly.
	 */
	public ImageView getImg1() {
		return mImg1;
	}

	public ImageView getImg2() {
		return mImg2;
	}

	public ImageView getImg3() {
		return mImg3;
	}

	public TextView getTitle3() {
		return mTitle3;
	}

	/**
	 * Exposes the ListView itself, for changes beyond the module's own setters.
	 */
	public ListInScrollView getListView() {
		return mListView;
	}
	
}
