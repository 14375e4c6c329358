/*
 * Four-cell list adapter that uses the same pattern as the other callback adapters here. Rows are
 * inflated once and reused through a ViewHolder tag. Each bind resets the cells col1, col2, col4_1
 * and col4_2 to "--". An optional OnGetViewListener then receives the item, position and holder to
 * fill them.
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
 * 4格的list
 * 
 */
public class GridList2Adapter extends BaseAdapter{
	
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
	public GridList2Adapter(Context _context, ArrayList _data){
		mContext = _context;
		// The list is held by reference, so the caller must notify the adapter after changing it.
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
			// Inflated without a parent, so the row layout gets no parent layout parameters.
			convertView = mInflater.inflate(R.layout.module_grid_list_2_item, null);

			holder.col1 = (TextView)convertView.findViewById(R.id.module_grid_list_2_item_col1);
			holder.col2 = (TextView)convertView.findViewById(R.id.module_grid_list_2_item_col2);
			holder.col4_1 = (TextView)convertView.findViewById(R.id.module_grid_list_2_item_col4_1);
			holder.col4_2 = (TextView)convertView.findViewById(R.id.module_grid_list_2_item_col4_2);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		/** 设置默认值 */
		holder.col1.setText("--");
		// Resetting every cell first stops a recycled row from showing its previous item's values;
		// cells the listener skips stay "--".
		holder.col2.setText("--");
		holder.col4_1.setText("--");
		holder.col4_2.setText("--");

		/** 回调 */
		if (mListener != null){
			// With no listener set, rows stay as placeholders.
			mListener.onGetView(getItem(position), position, holder);
		}

		return convertView;
	}

    /***********************************************************************
     * 公开方法
     * */

	/**
	 * 设置回调
	 * @param _listener
	 */
	public void setOnGetViewListener(OnGetViewListener _listener){
		// A new listener applies from the next row that is bound.
		mListener = _listener;
	}

    /************************************************************************
     * 嵌套类
     * */

	/**
	 * 控件持有者
	 */
	public class ViewHolder{
		/**
		 * The holder exposes only four cells; the names do not include col3 or col4.
		 */
		public TextView col1;
		public TextView col2;
		public TextView col4_1;
		public TextView col4_2;
	}

	/**
	 * 获取View的回调
	 */
	public interface OnGetViewListener{
		/**
		 * Receives the untyped item and casts it to the type the caller put in the list.
		 */
		public void onGetView(Object _item, int _position, ViewHolder _holder);
	}

}
