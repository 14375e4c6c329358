/*
 * Generic three-column list adapter: getView inflates module_three_col_list_1_item once per
 * recycled view, resets all four text views to "--", then passes the item, position and holder to
 * an optional OnGetViewListener that fills them in. With no listener set, every row shows only
 * placeholders. A null data list counts as zero rows.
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

public class ThreeColList1Adapter extends BaseAdapter {
	private Context mContext = null;
	private ArrayList mDataList = null;
	private LayoutInflater mInflater = null;
	private OnGetViewListener mListener = null;
	
	public ThreeColList1Adapter(Context context, ArrayList dataList) {
		mContext = context;
		mDataList = dataList;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.module_three_col_list_1_item, null);
			holder.col1_1 = (TextView) convertView.findViewById(R.id.expand_item_name);
			holder.col1_2 = (TextView) convertView.findViewById(R.id.expand_item_code);
			holder.col2 = (TextView) convertView.findViewById(R.id.module_three_col_1_item_col2);
			holder.col3 = (TextView) convertView.findViewById(R.id.module_three_col_1_item_col3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Reset before the callback so a recycled row never keeps the previous item's text in a
		// field the listener leaves unset.
		holder.col1_1.setText("--");
		holder.col1_2.setText("--");
		holder.col2.setText("--");
		holder.col3.setText("--");
		
		if (mListener != null) {
			mListener.onGetView(getItem(position), position, holder);
		}
		return convertView;
	}
	
	public void setOnGetViewListener(OnGetViewListener l) {
		mListener = l;
	}
	
	/**
	 * Called on every bind, including for recycled views, so the listener does all per-item
	 * formatting.
	 */
	public interface OnGetViewListener {
		public void onGetView(Object item, int position, ViewHolder holder);
	}
	
	public class ViewHolder {
		public TextView col1_1;
		public TextView col1_2;
		public  TextView col2;
		public  TextView col3;
	}

}
