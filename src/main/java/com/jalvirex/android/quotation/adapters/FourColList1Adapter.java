/*
 * Four-column list adapter that leaves cell content to its caller. Rows are inflated once and
 * reused through a ViewHolder tag. On each bind all five text cells are reset to "--". The row's
 * item, position and holder then go to an optional OnGetViewListener, which fills in the cells.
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
 * 四列的list
 */
public class FourColList1Adapter extends BaseAdapter {

	/** 上下文 */
	private Context mContext = null;
	/** LayoutInflater */
	private LayoutInflater mInflater = null;
	/** 数据 */
	private ArrayList mDataList = null;
	/** 回调 */
	private OnGetViewListener mListener = null;

	/**
	 * 构造
	 * @param _context
	 * @param _data
	 */
	public FourColList1Adapter(Context _context, ArrayList _data){
		mContext = _context;
		// The caller's list is kept by reference, not copied; changes to it appear after the
		// adapter is notified.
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
			// Inflating with a null parent means no layout parameters come from the list.
			convertView = mInflater.inflate(R.layout.module_four_col_list_1_item, null);

			holder.col1_1 = (TextView)convertView.findViewById(R.id.module_four_col_1_item_col1_1);
			holder.col1_2 = (TextView)convertView.findViewById(R.id.module_four_col_1_item_col1_2);
			holder.col2 = (TextView)convertView.findViewById(R.id.module_four_col_1_item_col2);
			holder.col3 = (TextView)convertView.findViewById(R.id.module_four_col_1_item_col3);
			holder.col4 = (TextView)convertView.findViewById(R.id.module_four_col_1_item_col4);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		/** 设置默认值 */
		holder.col1_1.setText("--");
		// All cells are reset before the callback because a recycled row still shows its previous
		// item's text; any cell the listener does not set keeps "--".
		holder.col1_2.setText("--");
		holder.col2.setText("--");
		holder.col3.setText("--");
		holder.col4.setText("--");

		/** 回调 */
		if (mListener != null){
			// Without a listener, every row shows only placeholders.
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
		// Can be set or replaced at any time; it takes effect on the next bind.
		mListener = _listener;
	}

    /*************************************************************************************
     * 嵌套类
     * */

	/**
	 * 列表控件持有者
	 */
	public class ViewHolder{
		/**
		 * Public so the listener can write to the cells directly; col1_1 and col1_2 together make
		 * up the first column.
		 */
		public TextView col1_1;
		public TextView col1_2;
		public TextView col2;
		public TextView col3;
		public TextView col4;
	}

	/**
	 * 获取View的回调
	 */
	public interface OnGetViewListener{
		/**
		 * Receives the raw item from the data list and must cast it to whatever type the caller
		 * stored.
		 */
		public void onGetView(Object _item, int _position, ViewHolder _holder);
	}

}
