/*
 * Builds a two-column table whose labels come from a string-array resource and whose values come
 * from a caller-supplied list, paired by index. setColsData must run before rows are drawn. It
 * loads the labels, adopts the value list, then drops every pair whose value is empty, so both
 * lists shrink together and indexes stay aligned.
 */
package info.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;

import java.util.ArrayList;
import java.util.Collections;

public class FinanceListAdapter extends BaseAdapter {
	private ArrayList<String> mColList_1;
	private ArrayList<String> mColList_2;
	private LayoutInflater mInflater;
	private Context mContext;
	
	public FinanceListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mColList_1 = new ArrayList<String>();
		mColList_2 = new ArrayList<String>();
	}
	
	@Override
	public int getCount() {
		// The row count follows the value list, but getView also reads the label list at the same
		// index, so the label array needs at least as many entries as there are values.
		return mColList_2.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mColList_2.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_finance_table_list,
					null);
			holder = new ViewHolder();
			holder.tvCol1 = (TextView) convertView
					.findViewById(R.id.tv_finance_table_col1);
			holder.tvCol2 = (TextView) convertView
					.findViewById(R.id.tv_finance_table_col2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String col1 = mColList_1.get(position);
		String col2 = mColList_2.get(position);
		holder.tvCol1.setText(col1);
		holder.tvCol2.setText(col2);
		return convertView;
	}
	
	public void setColsData(int resCol1, ArrayList<String> colList_2) {
		// Clears old labels first so a repeated call replaces them instead of appending to them.
		if (mColList_1.size() != 0) {
			mColList_1.clear();
		}
		Collections.addAll(mColList_1,
				mContext.getResources().getStringArray(resCol1));
		// Kept by reference, so clearData removes entries from the caller's own list.
		mColList_2 = colList_2;
		clearData();
	}
	
	// 去除空行数据
	private void clearData() {
		// After a removal, i steps back so the element that shifted into slot i is checked too;
		// for example values ["1","","","2"] become ["1","2"], and the labels at indexes 1 and 2
		// are dropped with them.
		for (int i = 0; i < mColList_2.size(); i++) {
			String value = mColList_2.get(i);
			if (value.equals("")) {
				mColList_2.remove(i);
				mColList_1.remove(i);
				i--;
			}
		}
	}
	
	private class ViewHolder {
		TextView tvCol1;
		TextView tvCol2;
	}
}
