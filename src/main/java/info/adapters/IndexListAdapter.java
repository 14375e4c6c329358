/*
 * Renders one index quote per row from InfoListCacheBean items: name, code, a value formatted to
 * two decimals, and a change ratio shown as a percentage. setDataList must supply a list before
 * the list view queries the adapter, because getCount reads it directly. setIsHSLB switches column
 * three between up/down/neutral colours with a '+' sign and plain black text.
 */
package info.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import com.jalvirex.android.quotation.R;

import info.aqf.beans.InfoListCacheBean;

import java.util.ArrayList;

public class IndexListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Untyped list; getView casts each element to InfoListCacheBean.
	 */
	private ArrayList mDataList;
	/**
	 * When true, column three is shown in black without a '+' whatever the direction of the
	 * change.
	 */
	private boolean isHSLB;
	
	public IndexListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}
	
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_index_list, null);
			holder.col1_1 = (TextView) convertView
					.findViewById(R.id.title_col1_1);
			holder.col1_2 = (TextView) convertView
					.findViewById(R.id.title_col1_2);
			holder.col2 = (TextView) convertView.findViewById(R.id.title_col2);
			holder.col3 = (TextView) convertView.findViewById(R.id.title_col3);
			holder.line = convertView
					.findViewById(R.id.fragment_info_index_list);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Hides the divider above the first row. A recycled view that last served position 0 gets
		// its divider shown again at any later position.
		if (position == 0) {
			holder.line.setVisibility(View.GONE);
		} else if (holder.line.getVisibility() == View.GONE) {
			holder.line.setVisibility(View.VISIBLE);
		}
		
		InfoListCacheBean bean = (InfoListCacheBean) mDataList.get(position);
		holder.col1_1.setText(bean.getName());
		holder.col1_2.setText(bean.getCode());
		holder.col2.setText(NumberUtils.format(bean
				.getCacheCol1(), 2, true));
		// The ratio string is parsed as a fraction and multiplied by 100, so "0.0123" becomes
		// "1.23" and then "+1.23%" in the up colour. A non-numeric string makes parseFloat throw
		// NumberFormatException.
		float up = Float.parseFloat(bean.getCacheCol2()); // 涨跌幅
		String col3Str = NumberUtils.format(up*100, 2, true);
		// Only positive changes get an explicit '+'. The three colours are the strings configured
		// in QuotationConfigUtils, parsed by Color.parseColor.
		if (!isHSLB) {
			if (up > 0) { // 涨
				holder.col3.setTextColor(Color
						.parseColor(QuotationConfigUtils.sPriceUpColor));
				col3Str = '+' + col3Str + "%";
			} else if (up < 0) { // 跌
				holder.col3.setTextColor(Color
						.parseColor(QuotationConfigUtils.sPriceDownColor));
				col3Str = col3Str + "%";
			} else { // 不涨不跌
				holder.col3.setTextColor(Color
						.parseColor(QuotationConfigUtils.sPriceNorColor));
				col3Str = col3Str + "%";
			}
		} else {
			col3Str = col3Str + "%";
			holder.col3.setTextColor(Color.parseColor("#000000"));
		}
		holder.col3.setText(col3Str);
		return convertView;
	}
	
	public void setIsHSLB(boolean isHSLB) {
		this.isHSLB = isHSLB;
	}
	
	public void setDataList(ArrayList dataList) {
		mDataList = dataList;
	}
	
	public class ViewHolder {
		public TextView col1_1;
		public TextView col1_2;
		public TextView col2;
		public TextView col3;
		public View line;
	}
}
