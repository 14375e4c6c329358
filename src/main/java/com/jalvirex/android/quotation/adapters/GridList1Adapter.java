/*
 * Grid-style list adapter with the same callback-driven binding as the four-column list. Each row
 * is inflated once and its holder is kept in the view tag. On every bind the four text cells are
 * reset to "--". An optional OnGetViewListener then gets the item, position and holder so the
 * caller can fill the cells and use the lin1 container.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;

import java.util.ArrayList;

/**
 * 格子的list
 * 
 */
public class GridList1Adapter extends BaseAdapter{
	/** 上下文 */
	private Context mContext = null;
	/** LayoutInflater */
	private LayoutInflater mInflater = null;
	/** 数据 */
	private ArrayList mDataList = null;
	/** 回调 */
	private OnGetViewListener mListener = null;

    /*************************************************************************************
     * 初始化和公开方法
     * */

	/**
	 * 构造
	 * @param _context
	 * @param _data
	 */
	public GridList1Adapter(Context _context, ArrayList _data){
		mContext = _context;
		// The caller's list is kept by reference, not copied, so edits to it show once the adapter
		// is notified.
		mDataList = _data;
		mInflater = LayoutInflater.from(_context);
	}

    /*************************************************************************************
     * 实现父类方法
     * */

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null){
			holder = new ViewHolder();
			// Rows use the same layout as the newer grid adapter in this package, so the ids
			// looked up below match that layout.
			convertView = mInflater.inflate(R.layout.module_grid_list_1_item, null);

			holder.lin1 = (LinearLayout)convertView.findViewById(R.id.module_grid_list_1_item_lin1);
			holder.col1 = (TextView)convertView.findViewById(R.id.module_grid_list_1_item_col1);
			holder.col2 = (TextView)convertView.findViewById(R.id.module_grid_list_1_item_col2);
			holder.col3_1 = (TextView)convertView.findViewById(R.id.module_grid_list_1_item_col3_1);
			holder.col3_2 = (TextView)convertView.findViewById(R.id.module_grid_list_1_item_col3_2);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		/** 设置默认值 */
		holder.col1.setText("--");
		// Recycled rows keep their old text, so each cell is reset first; lin1 is not reset and
		// keeps any listener or styling the callback gave it earlier.
		holder.col2.setText("--");
		holder.col3_1.setText("--");
		holder.col3_2.setText("--");

		/** 回调 */
		if (mListener != null){
			// Only called when a listener is set; otherwise rows show placeholders only.
			mListener.onGetView(getItem(position), position, holder);
		}

		return convertView;
	}

    /*************************************************************************************
     * 公开方法
     * */

	/**
	 * 设置回调
	 * @param _listener
	 */
	public void setOnGetViewListener(OnGetViewListener _listener){
		// Replacing the listener affects only rows bound after the call.
		mListener = _listener;
	}

    /*************************************************************************************
     * 嵌套类
     * */

	/**
	 * 控件持有者
	 */
	public class ViewHolder{
		/**
		 * Given to the callback as the row's container, for example to attach click handling.
		 */
		public LinearLayout lin1;
		public TextView col1;
		public TextView col2;
		public TextView col3_1;
		public TextView col3_2;
	}

	/**
	 * 获取View的回调
	 */
	public interface OnGetViewListener{
		/**
		 * The item comes straight from the data list, untyped, so the receiver casts it.
		 */
		public void onGetView(Object _item, int _position, ViewHolder _holder);
	}

}
