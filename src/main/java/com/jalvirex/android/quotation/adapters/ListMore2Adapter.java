/*
 * Row adapter for a list whose first column stacks a name over a code. getView builds or recycles
 * a row and restores each cell's text, the name's gravity and the code's visibility. Then it lets
 * an OnGetViewListener fill the row from the item.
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
 * “更多”列表：名称和代码两行 | 第二列 | 第三列。
 * 适配器只负责创建行和复位显示，每行的内容由 OnGetViewListener 填写。
 */
public class ListMore2Adapter extends BaseAdapter {
	private Context mContext = null;
	private ArrayList mDataList = null;
	private LayoutInflater mInflater = null;
	private OnGetViewListener mListener = null;
	/** 名称的默认对齐方式，监听可能为无代码的行改变它，复用时恢复 */
	private int mNameGravity = -1;

	public ListMore2Adapter(Context context, ArrayList dataList) {
		mContext = context;
		mDataList = dataList;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
		if (convertView == null) {
			holder = new ViewHolder();
			// Each inflated row stores its holder as the tag, so recycled rows skip the id
			// lookups.
			convertView = mInflater.inflate(R.layout.list_more_2_item, parent, false);
			holder.col1_1 = (TextView) convertView.findViewById(R.id.list_more_2_item_col1_1);
			holder.col1_2 = (TextView) convertView.findViewById(R.id.list_more_2_item_col1_2);
			holder.col2 = (TextView) convertView.findViewById(R.id.list_more_2_item_col2);
			holder.col3 = (TextView) convertView.findViewById(R.id.list_more_2_item_col3);
			holder.line = convertView.findViewById(R.id.list_more_2_item_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Captured on the very first getView call, before this adapter's listener has run, and
		// then reused to undo any gravity the listener set on a recycled row.
		if (mNameGravity == -1) {
			mNameGravity = holder.col1_1.getGravity();
		}

		// 复用的行先复位，监听没有填写的格子显示 "--"
		holder.col1_1.setText("--");
		holder.col1_1.setGravity(mNameGravity);
		holder.col1_2.setText("--");
		// The listener may hide the code line; a recycled row gets it back before the next item is
		// filled.
		holder.col1_2.setVisibility(View.VISIBLE);
		holder.col2.setText("--");
		holder.col3.setText("--");

		if (mListener != null) {
			// The divider is not reset here, so a listener that changes it must set it for every
			// row.
			mListener.onGetView(getItem(position), position, holder);
		}
		return convertView;
	}

	public void setOnGetViewListener(OnGetViewListener l) {
		mListener = l;
	}

	public interface OnGetViewListener {
		public void onGetView(Object item, int position, ViewHolder holder);
	}

	public class ViewHolder {
		public TextView col1_1;
		public TextView col1_2;
		public TextView col2;
		public TextView col3;
		public View line;
	}
}
