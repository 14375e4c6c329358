/*
 * Shows every adapter row at once as children of a vertical LinearLayout, with no scrolling of its
 * own. Rows are built only when the DataSetObserver registered in setAdapter fires. initItem then
 * asks the adapter for each position, passing the view kept in itemList at that index as
 * convertView. It wraps each new view with an inflated divider in its own vertical LinearLayout
 * and inserts that wrapper. itemList and the children share indexes: entry i is the row view
 * inside child i. A row click goes through setListener to the OnItemClickListener, with the
 * adapter item at that row's position.
 */
package com.jalvirex.android.quotation.views.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.android.jalvirex.framework.utils.ScreenUtil;
import com.jalvirex.android.quotation.R;

import java.util.ArrayList;
import java.util.List;

public class ListInScrollView extends LinearLayout {
	
	/**
	 * 可以允许放进ListView的最大视图数目
	 */
	private final static int MAX_ITEM_NUMS = 400;

	private Context context;

	private int dividerColor = 0;
	private float dividerHeight = 0;
	
	// ListView适配器
	private BaseAdapter adapter = null;

	// Item视图集合
	private List<View> itemList = new ArrayList<View>();

	// Listener
	private OnItemClickListener itemClickListener = null;

	/**
	 * When false, getDivider leaves the divider out of the wrapper; a change only affects rows
	 * wrapped afterwards.
	 */
	private boolean drive = true;

	public ListInScrollView(Context context) {
		super(context);
		init(context);
	}

	public ListInScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ListInScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		setOrientation(VERTICAL);

		// 初始赋值
		this.dividerHeight = 0;
		this.dividerColor = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	// 初始化Item
	private void initItem() {
		// Zero items removes every existing row below. More than MAX_ITEM_NUMS items throws
		// below.
		if (adapter != null && adapter.getCount() <= MAX_ITEM_NUMS) {
			View cacheView = null;
			final int count = adapter.getCount();

			// Runs only when the adapter now has fewer items than there are children. Each child
			// is taken to be a wrapper from getDivider, which is why the cast to LinearLayout is
			// used.
			if (count < getChildCount()) {
				for (int j = 0; j < getChildCount(); j++) {
					if (itemList.size() > j) {
						cacheView = itemList.get(j);
					} else {
						cacheView = null;
					}
					LinearLayout childView = (LinearLayout) this.getChildAt(j);
					// 引用判断，在比较的时候是比较引用，所以只通过引用赋值给一个新的变量。
					final View vCaCheView = cacheView;

					// 如果删除的View包含在缓存视图中
					if (childView.indexOfChild(vCaCheView) != -1) {
						// Removing child j shifts later children and cache entries down by one, so
						// j-- makes the loop check index j again. For example, three rows whose
						// wrappers all hold their cached views are removed one after another at
						// index 0.
						removeViewAt(j);
						if (itemList.size() > j) {
							itemList.remove(j);
						}
						j--;
					}
				}
			}

			// If the adapter hands back the cached view unchanged, that row is only invalidated; a
			// different or first-time view gets a fresh wrapper.
			for (int i = 0; i < count; i++) {
				if (itemList.size() > i) {
					cacheView = itemList.get(i);
				} else {
					cacheView = null;
				}

				// 获取view
				View view = adapter.getView(i, cacheView, null);

				if (view != null && !itemList.contains(view)) {
					LinearLayout ly = getDivider(view);
					// A new view for a row that is already shown takes that row's place, so the
					// row is not added a second time.
					if (cacheView != null) {
						// The old wrapper at i goes, and the new one is inserted at the same index
						// below, keeping itemList and the children aligned.
						removeViewAt(i);
						itemList.set(i, view);
					} else {
						itemList.add(view);
					}
					// 必须final 为内部类使用
					final View vView = view;
					setListener(vView, i);
					// Applied to every newly wrapped row, replacing any background the adapter
					// set.
					view.setBackgroundResource(R.drawable.theme_blue_selector_list_item_gray);
					addView(ly, cacheView != null ? i : getChildCount());
				} else if (view != null && itemList.contains(view)) {
					view.invalidate();
				}

			}

		} else if (adapter != null && adapter.getCount() > MAX_ITEM_NUMS) {
			// Because initItem runs from the observer, this surfaces from the adapter's
			// notifyDataSetChanged or notifyDataSetInvalidated call.
			throw new IllegalArgumentException(
					"This is CustomListView can not load too many item, max over flow");
		}
	}

	/** 设置Item的分割线 */
	private LinearLayout getDivider(View view) {
		LinearLayout divider = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.dim, null);

		// 未设置分割线高度或背景色时隐藏分割线
		if (dividerHeight <= 0 || dividerColor == 0) {
			divider.setVisibility(View.GONE);
		}

		// The row view is child 0 of the wrapper and the divider is child 1; the removal loop in
		// initItem looks for the row view inside that wrapper.
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.addView(view, 0);

		if (drive) {
			linearLayout.addView(divider, 1);
		}
		return linearLayout;
	}

	// 设置点击事件
	private void setListener(View view, final int position) {
		// The position is fixed when the row is wrapped, and a cached view that is returned again
		// keeps this listener.
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (adapter != null) {
					// position along with callback
					onItemClick(view, position, adapter.getItem(position));
				}

			}
		});
	}

	// 自定义事件接口
	public interface OnItemClickListener{
		void onItemClick(View view,int position,Object model);
	}
	// 执行回调
	private void onItemClick(View view,int position,Object model) {
		// With no listener set, clicks are ignored.
		if (itemClickListener != null) {
			itemClickListener.onItemClick(view, position, model);
		}
	}
		
	// 设置点击监听器
	public void setOnItemClickListener( OnItemClickListener l){
		this.itemClickListener = l;
	}

	// 适配器数据观察者
	private DataSetObserver mObserver = new DataSetObserver() {

		// Both callbacks rebuild through initItem, so layout changes happen on the thread that
		// notifies the adapter.
		@Override
		public void onChanged() {
			super.onChanged();
			// adapter.notifyDataSetChanged();触发
			initItem();
		}

		@Override
		public void onInvalidated() {
			super.onInvalidated();

			// adapter.notifyDataSetInvalidated();触发
			initItem();
		}
	};

	/**
	 * No rows are built here; they appear at the adapter's first notification.
	 */
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		
		// Unregistering first stops a repeated call with the same adapter from adding mObserver
		// twice. The exception swallowed covers the case where it was not registered yet.
		try {
			adapter.unregisterDataSetObserver(mObserver);
		} catch (Exception e) {
		}
		adapter.registerDataSetObserver(mObserver);
	}

	// 设置分割线（分隔符）的高度
	public void setDividerHeight(float height){
		 // The value is stored after ScreenUtil.pxToDp and is only checked to decide whether
		 // dividers are hidden.
		 this.dividerHeight = ScreenUtil.pxToDp(context, height);
	}
	// 设置分割线的背景颜色
	public void setDividerColor( int color){
		this.dividerColor = color;
	}

	public boolean isDrive() {
		return drive;
	}

	public void setDrive(boolean drive) {
		this.drive = drive;
	}
}
