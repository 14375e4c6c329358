/*
 * Adapter for the warning-management list: it copies a list of WarnBean entries and shows each
 * one's name, code, rise and fall price targets, and rise and fall percentage targets. getView
 * recycles row views through a Hodle holder stored as the view tag. Values equal to "--", or
 * values that format to an empty string, are shown as "--". A tap on a row's check area reports
 * that row's position to the DeletMenuClick callback.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aqf.bean.WarnBean;
import aqf.utils.NumberUtils;
import aqf.utils.VerifyUtils;

import com.caldalor.gcs.gcsfoudation.view.swipebacklistview.BaseSwipListAdapter;
import com.jalvirex.android.quotation.R;
import com.caldalor.gcs.common.widget.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预警管理界面 Listadapter
 * 
 */
public class EarlyManagerListAdapter extends BaseSwipListAdapter {
	private static final String TAG = "zk_EaryManagerListAdapter_";
	/**
	 * Owned by the adapter: setDatas copies element references into it rather than keeping the
	 * caller's list.
	 */
	private List<WarnBean> earlyAllBeens=new ArrayList<>();
	private Context context;
	public EarlyManagerListAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * A null argument is ignored and the current rows stay; otherwise the contents are replaced
	 * and the list is redrawn.
	 */
	public void setDatas(List<WarnBean> eraybeens) {
		if (eraybeens!=null) {
			earlyAllBeens.clear();
			earlyAllBeens.addAll(eraybeens);
			notifyDataSetChanged();
		}
	}
	
	
	public void cleanDatas() {
		earlyAllBeens.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return earlyAllBeens.size();
	}

	@Override
	public Object getItem(int position) {
		return earlyAllBeens.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift when the list is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		Hodle hodle=null;
		// Views are inflated only when there is no recycled row; a recycled row gets its holder
		// back from the tag set below.
		if (convertView==null) {
			hodle = new Hodle();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_earymanager_listitem, null);
			hodle.checkRl = convertView.findViewById(R.id.eraymanager_item_checkrela);
			hodle.nametv = (MarqueeTextView) convertView
					.findViewById(R.id.eraymanager_item_name);
			hodle.codetv = (TextView) convertView.findViewById(R.id.eraymanager_item_code);
			hodle.priceUp = (TextView) convertView
					.findViewById(R.id.eraymanager_item_priceupto);
			hodle.priceDown = (TextView) convertView
					.findViewById(R.id.eraymanager_item_pricedownto);
			hodle.priceRatioUp = (TextView) convertView
					.findViewById(R.id.eraymanager_item_priceratioupto);
			hodle.priceRatioDown = (TextView) convertView
					.findViewById(R.id.eraymanager_item_priceratiodownto);
			hodle.line = convertView.findViewById(R.id.item_split_line);
			convertView.setTag(hodle);
		}else{
			hodle = (Hodle) convertView.getTag();
		}
		// The split line is hidden above the first row only, and shown again on every other row
		// because recycled views keep their old visibility.
		if(position == 0){  
			hodle.line.setVisibility(View.GONE);
		}else{  
			hodle.line.setVisibility(View.VISIBLE);
		}
		// Concatenating with an empty string turns the value into a String before setText.
		hodle.nametv.setText(""+earlyAllBeens.get(position).getName());
		hodle.codetv.setText(""+earlyAllBeens.get(position).getCode());
		WarnBean w = earlyAllBeens.get(position);
		// The literal "--" skips formatting; an empty result from the formatter also falls back to
		// "--".
		if (!("--".equals(earlyAllBeens.get(position).getPriceRose()))) {
			String format = NumberUtils.format(w.getPriceRose(), w.getType());
			if (VerifyUtils.isEmptyStr(format)) {
				format = "--";
			}
			hodle.priceUp.setText(format);
		} else {
			hodle.priceUp.setText("--");
		}
		
		if (!("--".equals(w.getRatioRose()))) {
			String riceDownto = NumberUtils.format(w.getRatioRose(), 2, true);
			if (VerifyUtils.isEmptyStr(riceDownto)) {
				riceDownto = "--";
			}else {
				// A formatted rise ratio gets a plus sign and a percent sign, e.g. "3.50" becomes
				// "+3.50%".
				riceDownto = "+"+riceDownto+"%";
			} 
			hodle.priceRatioUp.setText(riceDownto);
		} else {
			hodle.priceRatioUp.setText("--");
		}
		
		if (!("--".equals(w.getPriceFall()))) {
			String riceDownto = NumberUtils.format(w.getPriceFall(), w.getType());
			if (VerifyUtils.isEmptyStr(riceDownto)) {
				riceDownto = "--";
			}
			hodle.priceDown.setText(riceDownto);
		} else {
			hodle.priceDown.setText("--");
		}
		if (!("--".equals(w.getRatioFall()))) {
			String riceDownto = NumberUtils.format(w.getRatioFall(), 2, true);
			if (VerifyUtils.isEmptyStr(riceDownto)) {
				riceDownto = "--";
			}else {
				// The fall ratio is prefixed with a minus sign, so a formatted "2.00" is shown as
				// "-2.00%".
				riceDownto = "-"+riceDownto+"%";
			}
			hodle.priceRatioDown.setText(riceDownto);
		} else {
			hodle.priceRatioDown.setText("--");
		}
		// A new listener is set on each bind so it captures this call's final position, not the
		// position a recycled view first held.
		hodle.checkRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (deletMenuClick!=null) {
					deletMenuClick.onclick(position);
				}
			}
		});
		return convertView;
	}

	private class Hodle {
		MarqueeTextView nametv;
		TextView codetv;
		TextView priceUp;
		TextView priceRatioUp;
		TextView priceDown;
		TextView priceRatioDown;
		View checkRl;
		View line;
	}
	
	
	/**
	 * Until it is set, taps on the check area do nothing.
	 */
	private DeletMenuClick deletMenuClick;
	public void setDeletMenuClick(DeletMenuClick deletMenuClick) {
		this.deletMenuClick = deletMenuClick;
	}
	
	public interface DeletMenuClick{
		public void onclick(int postion);
	}

}
