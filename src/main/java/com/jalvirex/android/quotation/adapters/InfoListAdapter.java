/*
 * Shows InfoBean news items, each with a stock name, a ratio badge, title, summary, read count,
 * media and time. Tapping an item opens InfoListDetailsActivity and logs an event. The value set
 * by setServiceType decides whether the ratio badge is visible and which detail type and column
 * label are sent on tap. The list starts empty, and setList swaps it without notifying, so callers
 * must call notifyDataSetChanged themselves.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import aqf.utils.EventHelper;
import aqf.utils.NumberUtils;

import com.jalvirex.android.quotation.R;

import info.activities.InfoListDetailsActivity;
import info.aqf.beans.InfoBean;

import java.util.ArrayList;

public class InfoListAdapter extends BaseAdapter{

	private Context mContext;
	private ArrayList<InfoBean> mList;
	private LayoutInflater mInflater;
	private int serviceType;

	public InfoListAdapter(Context context){
		mList = new ArrayList<InfoBean>();
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public class ViewHolder{
		public View rootLl;
		public TextView stockName;
		public TextView ratio;
		public TextView title;
		public TextView summary;
		public TextView reading;
		public TextView media;
		public TextView time;
		public View line;
		public View topMagLine;
		public View ratioLL;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view then draws no rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position){
		return position ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder viewHolder =null;
		if(convertView == null){
			viewHolder =new ViewHolder() ;
			convertView =mInflater.inflate(R.layout.fragment_info_list_item, null) ;
			viewHolder.rootLl = convertView.findViewById(R.id.info_list_root_Ll);
			viewHolder.ratioLL = convertView.findViewById(R.id.info_list_ratioll);
			viewHolder.ratio = (TextView)convertView.findViewById(R.id.info_list_ratiotv);
			viewHolder.stockName = (TextView)convertView.findViewById(R.id.info_list_name);
			viewHolder.title = (TextView)convertView.findViewById(R.id.info_list_title_tv);
			viewHolder.summary = (TextView)convertView.findViewById(R.id.info_list_summary_tv);
			viewHolder.reading = (TextView)convertView.findViewById(R.id.info_list_readcount_tv);
			viewHolder.media = (TextView)convertView.findViewById(R.id.info_list_media_tv);
			viewHolder.time = (TextView)convertView.findViewById(R.id.info_list_publdate_tv);
			viewHolder.line = convertView.findViewById(R.id.info_list_dvr_line);
			viewHolder.topMagLine = convertView.findViewById(R.id.top_marg_line);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		// The first row shows the top margin line instead of a divider; every other row shows the
		// divider.
		if(position == 0){
			viewHolder.topMagLine.setVisibility(View.VISIBLE);
			viewHolder.line.setVisibility(View.GONE);
		}else{
			viewHolder.topMagLine.setVisibility(View.GONE);
			viewHolder.line.setVisibility(View.VISIBLE);
		}
		// The inner root gets the plain layout colour, while the whole row gets the selector set
		// further down.
		viewHolder.rootLl.setBackgroundColor(mContext.getResources().getColor(R.color.def_layout_bg));

		final InfoBean bean =(InfoBean) getItem(position);
		viewHolder.stockName.setText(bean.getName());
		// The ratio is a fraction scaled to percent, so 0.035 becomes 3.5 before formatting;
		// suspended items show "停牌" as text, but the badge colour still follows this ratio.
		final double ratio = NumberUtils.parseDouble(bean.getRatio()) * 100 ;
		if(bean.getIsSuspend() == 1){
			viewHolder.ratio.setText("停牌");
		} else {
			String ratioStr = NumberUtils.format(ratio, 2, true);
			viewHolder.ratio.setText((ratio > 0 ? "+" : "") + ratioStr + "%");
		}
		if(ratio > 0.0){
			viewHolder.ratioLL.setBackgroundResource(R.drawable.info_red_bg);
		} else if(ratio < 0.0) {
			viewHolder.ratioLL.setBackgroundResource(R.drawable.info_green_bg);
		} else {
			viewHolder.ratioLL.setBackgroundResource(R.drawable.info_gary_bg);
		}
		viewHolder.title.setText(bean.getTitle());
		viewHolder.media.setText(bean.getMedia());
		viewHolder.reading.setText(bean.getBrowsenum());
		// Runs of whitespace collapse to single spaces; a null summary throws inside replaceAll
		// and the catch shows the placeholder text.
		try {
			viewHolder.summary.setText(bean.getSummary().replaceAll("\\s+", " "));
		} catch (Exception e) {
			viewHolder.summary.setText("暂无内容");
		}
		final String time;
		// infopubldate wins unless it is null or empty, then publdate is used; time is final so
		// the click listener can capture it.
		if(bean.getInfopubldate() != null && !(bean.getInfopubldate().equals(""))){
			time = bean.getInfopubldate();
		}else{
			time = bean.getPubldate();
		}
		// The ratio badge is shown only when serviceType is 1.
		viewHolder.ratioLL.setVisibility(serviceType == 1 ? View.VISIBLE : View.GONE);
		viewHolder.time.setText(time);

		convertView.setBackgroundResource(R.drawable.theme_blue_selector_list_item_gray);
		// Rebuilt on every bind so it captures this row's bean and time.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, InfoListDetailsActivity.class);
				intent.putExtra("barTitle", "自选资讯");
				intent.putExtra("id", bean.getId());
				intent.putExtra("title", bean.getTitle());
				intent.putExtra("media", bean.getMedia());
				intent.putExtra("updateTime", time);
				String reporttype = "";
				// Service types 1, 3 and 5 map to detail types 2, 4 and 6 with matching column
				// labels; any other value sends no serviceType extra and an empty column_type.
				if (serviceType == 1) {
					reporttype = "新闻";
					intent.putExtra("serviceType", 2);
				} else if (serviceType == 3) {
					reporttype = "研报";
					intent.putExtra("serviceType", 4);
				} else if (serviceType == 5) {
					reporttype = "公告";
					intent.putExtra("serviceType", 6);
				}
				mContext.startActivity(intent);

				EventHelper.get("101070", "10427")
						.put("new_id", bean.getId())
						.put("i_title", bean.getTitle())
						.put("column_type", reporttype)
						.put("rise_fall", bean.getRatio())
						.put("stock_code", bean.getCode())
						.event();
			}
		});
		return convertView ;
	}

	public ArrayList<InfoBean> getList() {
		return mList;
	}

	/**
	 * Replaces the reference only; nothing is redrawn until the caller notifies.
	 */
	public void setList(ArrayList<InfoBean> list) {
		mList = list;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}
}
