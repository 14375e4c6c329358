/*
 * Binds a list of ListCacheBean rows into grid cells that show a name, a percent change coloured
 * by sign, a second text value and a second coloured percent change. The constructor loads four
 * position-specific background drawables and a 15dp padding once. getView asks getItemViewType for
 * each position's style, resets the cell's texts and then fills them from the bean. Tapping a
 * cell's inner layout opens ListMoreActivity for that bean's code and logs two analytics events.
 * Cells are recycled through a ViewHolder kept as the view's tag.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import aqf.bean.ListCacheBean;
import aqf.services.HSListServiceImpl;
import aqf.utils.EventHelper;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.utils.ScreenUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.ListMoreActivity;

import java.util.ArrayList;

public class GridList2Adapter_new extends BaseAdapter{
	private Context mContext =null ;
	/**
	 * Raw list whose elements getView casts to ListCacheBean, so it must hold only ListCacheBean
	 * or null entries; a null entry leaves the cell showing placeholders.
	 */
	private ArrayList mDataList =null ;
	private LayoutInflater mInflater =null ;
	
	public GridList2Adapter_new(Context context, ArrayList dataList) {
		super();
		this.mContext =context ;
		this.mDataList =dataList ;
		this.mInflater =LayoutInflater.from(mContext) ;
		// Context.getDrawable exists from API 21; older levels fall back to Resources.getDrawable,
		// which gives the same four shapes.
		if (Build.VERSION.SDK_INT >= 21) {
			p1Drawable = mContext.getDrawable(R.drawable.shape_grid_list_2_postion1) ;
			p2Drawable = mContext.getDrawable(R.drawable.shape_grid_list_2_postion2) ;
			p3Drawable = mContext.getDrawable(R.drawable.shape_grid_list_2_postion3) ;
			p4Drawable = mContext.getDrawable(R.drawable.shape_grid_list_2_postion4) ;
		} else {
			p1Drawable = mContext.getResources().getDrawable(R.drawable.shape_grid_list_2_postion1) ;
			p2Drawable = mContext.getResources().getDrawable(R.drawable.shape_grid_list_2_postion2) ;
			p3Drawable = mContext.getResources().getDrawable(R.drawable.shape_grid_list_2_postion3) ;
			p4Drawable = mContext.getResources().getDrawable(R.drawable.shape_grid_list_2_postion4) ;
		}
		// Converted from dp to pixels once and applied as top and bottom padding of ln1 on every
		// bind.
		this.paddingPx = ScreenUtil.dpToPx(mContext, 15f) ;
	}
	
	@Override
	public int getCount(){
		// mDataList must be non-null whenever the list asks for a count, because the constructor
		// and setDataListAndNotify store whatever reference they are given.
		return mDataList.size();
	}

	@Override
	public Object getItem(int position){
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position){
		return position;
	}
	
	/**
	 * Swaps in the caller's list reference and redraws; later edits to that same list show up only
	 * after another notify.
	 */
	public void setDataListAndNotify(ArrayList dataList ) {
		this.mDataList =dataList ;
		notifyDataSetChanged() ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder viewHolder =null ;
		// Views are looked up only for a freshly inflated cell; a recycled cell gets its holder
		// back from the tag.
		if(convertView == null){
			viewHolder =new ViewHolder() ;
			convertView =mInflater.inflate(R.layout.module_grid_list_2_item, null) ;

			viewHolder.ln1          = (LinearLayout)convertView.findViewById(R.id.module_grid_list_2_item_lin2) ;
			viewHolder.col1 = (TextView)convertView.findViewById(R.id.module_grid_list_2_item_col1) ;
			viewHolder.col2 = (TextView)convertView.findViewById(R.id.module_grid_list_2_item_col2) ;
			viewHolder.col4_1 = (TextView)convertView.findViewById(R.id.module_grid_list_2_item_col4_1);
			viewHolder.col4_2 = (TextView)convertView.findViewById(R.id.module_grid_list_2_item_col4_2);

			convertView.setTag(viewHolder);
		}else{
			viewHolder =(ViewHolder)convertView.getTag() ;
		}
		// The background is set on every bind because a recycled cell may still carry the drawable
		// of the position it showed before.
		int posType =getItemViewType(position) ;
		switch (posType) {
			case P1 :
				convertView.setBackgroundDrawable(p1Drawable) ;
				viewHolder.ln1.setPadding(0, paddingPx, 0, paddingPx);
				break ;
			case P2 :
				convertView.setBackgroundDrawable(p2Drawable) ;
				viewHolder.ln1.setPadding(0, paddingPx, 0, paddingPx);
				break ;
			case P3 :
				convertView.setBackgroundDrawable(p3Drawable) ;
				viewHolder.ln1.setPadding(0, paddingPx, 0, paddingPx);
				break ;
			case P4 :
				convertView.setBackgroundDrawable(p4Drawable) ;
				viewHolder.ln1.setPadding(0, paddingPx, 0, paddingPx);
				break ;
			// Positions without a shaped background get the plain layout colour, then fall through
			// to default, which adds nothing.
			case _NULL :
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.def_layout_bg)) ;
				viewHolder.ln1.setPadding(0, paddingPx, 0, paddingPx);
			default :
				break ;
		}
		// Resetting to "--" first means a recycled cell never keeps another row's values when the
		// position is out of range or the bean is null.
		viewHolder.col1.setText("--");
		viewHolder.col2.setText("--");
		viewHolder.col4_1.setText("--");
		viewHolder.col4_2.setText("--");
		if (mDataList.size() > position){
			final ListCacheBean bean = (ListCacheBean) mDataList.get(position);
			if (null != bean) {
				viewHolder.col1.setText(bean.getName());

				// cacheCol1 is read as a fraction and scaled by 100 before formatting, so "0.0123"
				// becomes 1.23 and is shown as "+1.23%"; a negative value keeps its own minus sign
				// and zero gets no plus.
				String cache_number = bean.getCacheCol1();
				String cache_number_format = NumberUtils
						.format(NumberUtils.parseDouble(cache_number) * 100, 2,
								true);

				// The plus sign is chosen from the formatted string parsed back, not from the raw
				// cacheCol1 value.
				double cache_number_format_double = NumberUtils
						.parseDouble(cache_number_format);
				if (cache_number_format_double > 0) {
					cache_number_format = "+" + cache_number_format + "%";
				} else {
					cache_number_format = cache_number_format + "%";

				}


				viewHolder.col2.setText(cache_number_format);

				viewHolder.col4_1.setText(bean.getCacheCol2());

				// cacheCol4 gets the same scaling and sign handling, and changeRatio keeps the
				// parsed formatted value so it can drive col4_2's colour further down.
				cache_number = bean.getCacheCol4();
				cache_number_format = NumberUtils.format(
						NumberUtils.parseDouble(cache_number) * 100, 2, true);
				double changeRatio = NumberUtils
						.parseDouble(cache_number_format);
				if (changeRatio > 0) {
					cache_number_format = "+" + cache_number_format + "%";
				} else {
					cache_number_format = cache_number_format + "%";

				}

				viewHolder.col4_2.setText(cache_number_format);

				// col2's colour comes from the raw cacheCol1 sign, while col4_2's colour below
				// uses changeRatio, the parsed formatted value.
				float f = NumberUtils.parseFloat(bean.getCacheCol1());
				if (f > 0.0F) {
					viewHolder.col2.setTextColor(Color
							.parseColor(QuotationConfigUtils.sPriceUpColor));
				} else if (f < 0.0F) {
					viewHolder.col2.setTextColor(Color
							.parseColor(QuotationConfigUtils.sPriceDownColor));
				} else {
					viewHolder.col2.setTextColor(Color
							.parseColor(QuotationConfigUtils.sPricelowColor));
				}

				//涨跌幅
				if (changeRatio > 0.0) {
					viewHolder.col4_2.setTextColor(Color
							.parseColor(QuotationConfigUtils.sPriceUpColor));
				} else if (changeRatio < 0.0) {
					viewHolder.col4_2.setTextColor(Color
							.parseColor(QuotationConfigUtils.sPriceDownColor));
				} else {
					viewHolder.col4_2.setTextColor(Color
							.parseColor(QuotationConfigUtils.sPricelowColor));
				}
				// A new listener is built on every bind so it captures this bind's bean; it is
				// attached to ln1, not to the whole cell.
				viewHolder.ln1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View paramAnonymousView) {
						Intent localIntent = new Intent(mContext, ListMoreActivity.class);
						// A Class object is Serializable, so it travels as a Serializable extra
						// naming the service ListMoreActivity is given.
						localIntent.putExtra("class", HSListServiceImpl.class);
						localIntent.putExtra("title", bean.getName());
						localIntent.putExtra("subtitle", new String[]{"名称代码", "最新价", "涨跌幅"});
						localIntent.putExtra("type", 8);
						localIntent.putExtra("plateCode", bean.getCode());
						localIntent.putExtra("sortBy", 1);
						localIntent.putExtra("order", 0);
						localIntent.putExtra("sortByColIndex", 3);
						mContext.startActivity(localIntent);
						// Both events fire after startActivity; first_stock_code is always sent
						// empty, while first_stock_name carries cacheCol2.
						EventHelper.get("101548", "10902")
								.put("plate_code", bean.getCode())
								.put("rise_fall", bean.getCacheCol1())
								.put("first_stock_code", "")
								.put("first_stock_name", bean.getCacheCol2())
								.event();
						EventHelper.get("tf.gcs.101569", "tf.gcs.10907")
								.put("i_src_page", "沪深列表页面")
								.put("i_plate", bean.getName())
								.event();
					}
				});

			}
		}
		return convertView ;
	}
	
	/**
	 * Maps position to a style: 0, 1 and 2 give P1, P2 and P3, 3 and 4 share P4, and position 5 or
	 * anything later gives _NULL, so position 7 is drawn with the plain background.
	 */
	@Override
	public int getItemViewType(int position) {
		final int type ;
		switch (position) {
		case 0 :
			type =P1 ;
			break ;
		case 1 :
			type =P2 ;
			break ;
		case 2 :
			type =P3 ;
			break ;
		case 3 :
		case 4 :
			type =P4 ;
			break ;
		case 5:
			type = _NULL;
			break;
		default :
			type =_NULL ;
			break ;
		}
		return type ;
	}
	
	/**
	 * Style codes returned by getItemViewType and matched in getView's switch.
	 */
	private final int P1 =1 ;
	private final int P2 =2 ;
	private final int P3 =3 ;
	private final int P4 =4 ;
	private final int _NULL =5 ;
	/**
	 * Loaded once in the constructor and shared by every cell of the matching style.
	 */
	private Drawable p1Drawable ;
	private Drawable p2Drawable ;
	private Drawable p3Drawable ;
	private Drawable p4Drawable ;
	private int paddingPx =0 ;

	/**
	 * 定义公用的ViewHolder，其中的控件从item布局中取得
	 */
	public class ViewHolder{
		/**
		 * Padded container that also receives the click listener; col4_1 shows cacheCol2 as given,
		 * without formatting.
		 */
		public LinearLayout ln1     ;
		public TextView col1 ;
		public TextView col2 ;
		public TextView col4_1 ;
		public TextView col4_2 ;
	}

}
