/*
 * Grid list adapter that binds ListCacheBean items itself instead of through a callback. For each
 * row it shows the name, a formatted value, a signed change and a signed percentage. It colours
 * these from the sign of the change and opens the stock detail screen when the row container is
 * tapped. setDataListAndNotify swaps the whole list and redraws it.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import aqf.bean.ListCacheBean;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.utils.ScreenUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;

import java.util.ArrayList;

/**
 * 格子的list
 * 
 */
public class GridList1Adapter_new extends BaseAdapter {

	/** 上下文 */
	private Context mContext = null;
	/** LayoutInflater */
	private LayoutInflater mInflater = null;
	/** 数据 */
	private ArrayList mDataList = null;
	
	/**
	 * 15 dp converted to pixels once in the constructor for the current screen density.
	 */
	private final int paddingPx;  

    /*************************************************************************************
     * 初始化和公开方法
     * */

	/**
	 * 构造
	 */
	public GridList1Adapter_new(Context _context, ArrayList _data){
		mContext = _context;
		mDataList = _data;
		mInflater = LayoutInflater.from(_context);
		paddingPx = ScreenUtil.dpToPx(mContext, 15.0F);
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
		// Only the last row gets the def_layout_bg colour; other rows clear their background so a
		// recycled last row does not carry it.
		if (position == mDataList.size()-1) {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.def_layout_bg));
		} else {
			convertView.setBackgroundResource(0);
		}
		/** 设置默认值 */
		holder.col1.setText("--");
		holder.col2.setText("--");
		holder.col3_1.setText("--");
		holder.col3_2.setText("--");
		
		if (mDataList.size()>position) {
			final ListCacheBean bean = (ListCacheBean)mDataList.get(position);
			// A null entry leaves the row showing "--" placeholders.
			if (bean == null){
				return convertView;
			}
			// The raw change value from cache column 2 decides the colour below: above zero uses
			// the up colour, below zero the down colour, and exactly zero the low colour.
			final float up= NumberUtils.parseFloat(bean.getCacheCol2());
			holder.col1.setText(bean.getName());
			String col2Str = NumberUtils.format(bean.getCacheCol1(), bean.getType());
			holder.col2.setText(col2Str);
			
			String col3_1Str = NumberUtils.format(bean.getCacheCol2(), bean.getType());
			// The formatted change is parsed back to a double; only a positive value gets a plus
			// sign, e.g. "1.25" becomes "+1.25", while negative values already carry their minus
			// sign.
			if(Double.parseDouble(col3_1Str)>0){
				col3_1Str="+"+col3_1Str;
			}
			holder.col3_1.setText(col3_1Str);
			
			
			// Cache column 3 is scaled by 100 before formatting, e.g. 0.0123 becomes 1.23 and is
			// shown as "+1.23%"; zero or negative results get only the percent sign.
			String col3_2Str = NumberUtils.format(NumberUtils.parseDouble(bean.getCacheCol3())*100, 2, true);
			if (NumberUtils.parseDouble(col3_2Str)>0){
				col3_2Str="+"+col3_2Str+"%";
			}else {
				col3_2Str=col3_2Str+"%";
			}
			holder.col3_2.setText(col3_2Str);
			
			if (up > 0){
				// The colours are parsed from QuotationConfigUtils strings on each bind, so
				// changes to those strings show on the next redraw.
				holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
				holder.col3_1.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
				holder.col3_2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
			}else if (up < 0){
				holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
				holder.col3_1.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
				holder.col3_2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
			}else{
				holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
				holder.col3_1.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
				holder.col3_2.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
			}
			
			// The final bean is captured for each bind, so a tap on a recycled row opens the item
			// it currently shows, with a fixed label as the source.
			holder.lin1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StockDetailsFragmentActivity.goActivity(mContext, bean, "列表界面");
				}
			});
		}

		return convertView;
	}

    /*************************************************************************************
     * 公开方法
     * */

	/**
	 * 替换list并刷新界面
	 * @param mDataList
	 */
	public void setDataListAndNotify(ArrayList mDataList) {
		// The new list replaces the old reference without copying, and the list is redrawn at
		// once.
		this.mDataList = mDataList;
		notifyDataSetChanged();
	}

    /*************************************************************************************
     * 嵌套类
     * */

	/**
	 * 列表控件持有者
	 */
	public class ViewHolder{
		/**
		 * Row container that receives the click handler for the detail screen.
		 */
		public LinearLayout lin1;
		public TextView col1;
		public TextView col2;
		public TextView col3_1;
		public TextView col3_2;
	}

}
