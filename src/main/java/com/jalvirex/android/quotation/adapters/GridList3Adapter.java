/*
 * Adapter for a one-cell grid over a list of untyped items: getView inflates or reuses the cell,
 * blanks its text, and hands the item, position and holder to an OnGet3ViewListener that fills the
 * cell. The caller's list is kept by reference, not copied.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;

import java.util.ArrayList;

/**
 * 单格的宫格列表（领涨领跌板块等），格子的内容由 OnGet3ViewListener 填写。
 */
public class GridList3Adapter extends BaseAdapter {

	/** 上下文 */
	private Context mContext = null;
	/** LayoutInflater */
	private LayoutInflater mInflater = null;
	/** 数据 */
	private ArrayList mDataList = null;
	/** 回调 */
	private OnGet3ViewListener mListener = null;

	public GridList3Adapter(Context _context, ArrayList _data) {
		mContext = _context;
		mDataList = _data;
		mInflater = LayoutInflater.from(_context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid can be bound before data arrives.
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList == null ? null : mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new cell is inflated without attaching to the parent and keeps its holder as the tag,
		// so the id lookup runs once per cell and recycled cells reuse it.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.module_grid_list_3_item, parent, false);
			holder.col1 = (TextView) convertView.findViewById(R.id.module_grid_list_3_item_col1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/** 设置默认值：空白，监听填写描述或画圆点背景 */
		holder.col1.setText("");

		/** 回调 */
		if (mListener != null) {
			// Only the text is reset beforehand, so any other property the listener changes
			// carries over to the next item shown in a recycled cell.
			mListener.onGetView(getItem(position), position, holder);
		}
		return convertView;
	}

	/**
	 * 设置回调
	 */
	public void setOnGetViewListener(OnGet3ViewListener _listener) {
		mListener = _listener;
	}

	/**
	 * 控件持有者
	 */
	public class ViewHolder {
		public TextView col1;
	}

	/**
	 * 获取View的回调
	 */
	public interface OnGet3ViewListener {
		public void onGetView(Object _item, int _position, ViewHolder _holder);
	}
}
