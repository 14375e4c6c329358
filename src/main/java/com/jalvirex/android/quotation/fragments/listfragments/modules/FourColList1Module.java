/*
 * Builds a list block with a title bar, a row of up to four subtitle captions, a list and a "no
 * data" text. The constructor inflates the layout and then runs findViews, initViews and
 * setListeners in that order, so every setter can rely on the views existing. Rows are kept in one
 * list object that is given to the adapter and only changed in place; each change switches between
 * the list and the empty text and notifies the adapter. Clicks on the "more" view and on rows go
 * to listeners registered by the caller, with the module passed as the source.
 */
package com.jalvirex.android.quotation.fragments.listfragments.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.FourColList1Adapter;
import com.jalvirex.android.quotation.views.listview.ListInScrollView;

import java.util.ArrayList;

/**
 * 四列列表界面里的Module
 * 
 */
public class FourColList1Module implements IModule {

	/**
	 * Fixed type value returned by getModuleType.
	 */
	private final int mType = 1003;
	private String mName = "";
	private String[] mSubTitleArray = null;
	private View mRootView = null;
	private Object mDescripty = null;
	/**
	 * Never reassigned, because the adapter was given this object; contents change only through
	 * clear and addAll.
	 */
	private ArrayList mDataLsit = new ArrayList();
	private FourColList1Adapter mAdapter = null;
	private boolean mIsShowTitle = false;
	private boolean mIsShowSubtitle = false;
	private boolean mIsShowData = false;

	private Context mContext = null;

	private IModule.OnItemClickListener itemClickListener = null;
	private IModule.OnViewClickListener viewClickListener = null;

	/** 标题栏 */
	private RelativeLayout mTitleRL = null;
	/** 副标题栏 */
	private LinearLayout mSubTitleLL = null;
	private TextView mSubTitle1 = null;
	private TextView mSubTitle2 = null;
	private TextView mSubTitle3 = null;
	private TextView mSubTitle4 = null;
	/** 名字 */
	private TextView mTitleTextView = null;
	/** 右侧view */
	private TextView mGroupMoreView = null;

	private TextView mDataNoneTextView = null;

	/** view list */
	private ListInScrollView mListView = null;

	/**
	 * findViews must run first, since initViews and setListeners use the views it looks up.
	 */
	protected FourColList1Module(Context context, String moduleName,
			boolean isShowTitle, boolean isShowSubtitle) {
		mContext = context;
		mName = moduleName;
		mIsShowSubtitle = isShowSubtitle;
		mIsShowTitle = isShowTitle;
		findViews();
		initViews();
		setListeners();
	}

	/**
	 * 查找view
	 */
	private void findViews() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		mRootView = inflater
				.inflate(R.layout.module_four_col_list_1_layout, null);
		mTitleRL = (RelativeLayout) mRootView
				.findViewById(R.id.module_four_col_1_title_layout);
		mTitleTextView = (TextView) mRootView
				.findViewById(R.id.module_four_col_1_title);
		mGroupMoreView = (TextView) mRootView
				.findViewById(R.id.module_four_col_1_more);
		mListView = (ListInScrollView) mRootView
				.findViewById(R.id.module_four_col_1_listview);
		mSubTitleLL = (LinearLayout) mRootView
				.findViewById(R.id.module_four_col_1_subtitle_layout);
		mSubTitle1 = (TextView) mRootView
				.findViewById(R.id.module_four_col_1_subtitle1);
		mSubTitle2 = (TextView) mRootView
				.findViewById(R.id.module_four_col_1_subtitle2);
		mSubTitle3 = (TextView) mRootView
				.findViewById(R.id.module_four_col_1_subtitle3);
		mSubTitle4 = (TextView) mRootView
				.findViewById(R.id.module_four_col_1_subtitle4);
		mDataNoneTextView = (TextView) mRootView
				.findViewById(R.id.module_four_col_1_datanone);
	}

	/**
	 * 设置view属性
	 */
	private void initViews() {
		// Setting the name and visibility here applies the constructor flags to the freshly
		// inflated views.
		mAdapter = new FourColList1Adapter(mContext, mDataLsit);
		mListView.setAdapter(mAdapter);
		setModuleName(mName);
		setModuleTitleShow(mIsShowTitle);
		setModuleSubtitleShow(mIsShowSubtitle);
	}

	/**
	 * 设置监听器
	 */
	private void setListeners() {
		mGroupMoreView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onViewClick(v);
			}
		});
		// Only the row's object is forwarded; the position is dropped.
		mListView.setOnItemClickListener(new ListInScrollView.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position, Object obj) {
				FourColList1Module.this.onItemClick(obj);
			}
		});
	}

	/**
	 * 是否显示标题栏
	 * 
	 * @param isShow
	 */
	@Override
	public void setModuleTitleShow(boolean isShow) {
		mIsShowTitle = isShow;
		if (mIsShowTitle) {
			mTitleRL.setVisibility(View.VISIBLE);
		} else {
			mTitleRL.setVisibility(View.GONE);
		}
	}

	/**
	 * 是否显示副标题栏
	 * 
	 * @param isShow
	 */
	@Override
	public void setModuleSubtitleShow(boolean isShow) {
		mIsShowSubtitle = isShow;
		if (mIsShowSubtitle) {
			mSubTitleLL.setVisibility(View.VISIBLE);
		} else {
			mSubTitleLL.setVisibility(View.GONE);
		}
	}

	/**
	 * 点击
	 * 
	 * @param view
	 */
	private void onViewClick(View view) {
		if (viewClickListener != null) {
			// The current module name is passed along so a shared listener can tell modules apart.
			viewClickListener.onViewClick(this, view, mName);
		}
	}

	/**
	 * 点击
	 * 
	 * @param obj
	 */
	private void onItemClick(Object obj) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(this, obj);
		}
	}

	/**
	 * 返回模块类型
	 */
	@Override
	public int getModuleType() {
		return mType;
	}

	/**
	 * 返回界面View
	 */
	@Override
	public View getModuleView() {
		return mRootView;
	}

	/**
	 * 返回Tag
	 */
	@Override
	public Object getModuleTag() {
		return mDescripty;
	}

	/**
	 * 设置Tag
	 * 
	 * @param obj
	 */
	@Override
	public void setModuleTag(Object obj) {
		mDescripty = obj;
	}

	/**
	 * 获取Adapter
	 */
	@Override
	public BaseAdapter getModuleAdapter() {
		return mAdapter;
	}

	/**
	 * 获取标题栏
	 */
	@Override
	public View getModuleTitleBar() {
		return mTitleRL;
	}

	/**
	 * 获取名称
	 */
	@Override
	public String getModuleName() {
		return mName;
	}

	/**
	 * 动态设置标题名称
	 */
	@Override
	public void setModuleName(String name) {
		mName = name;
		mTitleTextView.setText(mName);
	}

	/**
	 * 获取副标题数组
	 */
	@Override
	public String[] getModuleSubTitleContent() {
		return mSubTitleArray;
	}

	/**
	 * 动态设置副标题各字段内容
	 * 
	 * @param text
	 */
	@Override
	public void setModuleSubTitleContent(String... text) {
		// With fewer than three entries, the views and the subtitle visibility stay unchanged, yet
		// the array is still stored. With exactly three, the fourth caption keeps its old text. A
		// null array throws on text.length.
		if (text.length >= 3) {
			setModuleSubtitleShow(true);
			mSubTitle1.setText(text[0]);
			mSubTitle2.setText(text[1]);
			mSubTitle3.setText(text[2]);
			if (text.length >= 4) {
				mSubTitle4.setText(text[3]);
			}
		}
		mSubTitleArray = text;
	}

	/**
	 * 设置数据列表
	 * 
	 * @param dataList
	 */
	@Override
	public void setModuleDataList(ArrayList dataList) {
		// An empty list shows the "no data" text instead of the list. A null list throws
		// NullPointerException.
		if (dataList.size() <= 0) {
			setModuleDataShow(false);
		} else {
			setModuleDataShow(true);
		}
		// The caller's rows are copied into the module's own list, so the caller may reuse or
		// change its list afterwards.
		mDataLsit.clear();
		mDataLsit.addAll(dataList);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置是否显示数据，或者显示“没有数据”
	 * 
	 * @param isShow
	 */
	@Override
	public void setModuleDataShow(boolean isShow) {
		mIsShowData = isShow;
		if (mIsShowData) {
			mDataNoneTextView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		} else {
			mDataNoneTextView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}

	/**
	 * 追加数据列表数据
	 * 
	 * @param dataList
	 */
	@Override
	public void appendModuleDataList(ArrayList dataList) {
		// The data visibility follows whether the list holds any rows after appending. A null
		// list throws in addAll.
		mDataLsit.addAll(dataList);
		setModuleDataShow(mDataLsit.size() > 0);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置是否显示View
	 * 
	 * @param isShow
	 */
	@Override
	public void setMoreViewShow(boolean isShow) {
	}

	/**
	 * 设置是否显示更多
	 * 
	 * @param isShow
	 */
	@Override
	public void setMoreListButtonShow(boolean isShow) {
		// Shows or hides the "more" view whose clicks reach the view click listener.
		if (isShow) {
			mGroupMoreView.setVisibility(View.VISIBLE);
		} else {
			mGroupMoreView.setVisibility(View.GONE);
		}
	}

	public void setModuleTitleColor(int bkcolor, int textcolor) {
		mTitleRL.setBackgroundColor(bkcolor);
		mTitleTextView.setTextColor(textcolor);
	}

	/**
	 * All four subtitle captions get the same text color, even when fewer were filled in.
	 */
	public void setModuleSubTitleColor(int bkcolor, int textcolor) {
		mSubTitleLL.setBackgroundColor(bkcolor);
		mSubTitle1.setTextColor(textcolor);
		mSubTitle2.setTextColor(textcolor);
		mSubTitle3.setTextColor(textcolor);
		mSubTitle4.setTextColor(textcolor);
	}

	@Override
	public void setOnItemClickListener(IModule.OnItemClickListener l) {
		this.itemClickListener = l;
	}

	@Override
	public void setOnViewClickListener(IModule.OnViewClickListener l) {
		this.viewClickListener = l;
	}

	/**
	 * Colors only the list itself, not the title bar or subtitle row.
	 */
	public void setModuleListViewBackground(int bkcolor) {
		mListView.setBackgroundColor(bkcolor);
	}

}
