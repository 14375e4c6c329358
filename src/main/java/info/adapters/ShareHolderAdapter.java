/*
 * Shows shareholder rows with the holder's name, holding proportion as a percentage, and change
 * text, inflating share_holder_item for each new row. The list passed to the constructor is held
 * by reference and drives both the row count and the row contents.
 */
package info.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import aqf.utils.NumberUtils;

import com.jalvirex.android.quotation.R;

import info.aqf.beans.ShareHolderBean;

import java.util.ArrayList;

public class ShareHolderAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	
	private ArrayList<ShareHolderBean> tenList = null;
	
	public ShareHolderAdapter(Activity activity, ArrayList<ShareHolderBean> tenList) {
		mInflater = LayoutInflater.from(activity);
		this.tenList = tenList;
	}
	
	@Override
	public int getCount() {
		return tenList.size();
	}

	@Override
	public Object getItem(int position) {
		return tenList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is local to each call and is found again on recycled views through the view
		// tag.
		ViewHolder mItemView;
		if (convertView == null) {
			mItemView = new ViewHolder();
			convertView = mInflater.inflate(R.layout.share_holder_item, null);
			mItemView.nameTv = (TextView) convertView.findViewById(R.id.share_holder_name);
			mItemView.proportionTv = (TextView) convertView.findViewById(R.id.share_holder_proportion);
			mItemView.changeTv = (TextView) convertView.findViewById(R.id.share_holder_change);
			convertView.setTag(mItemView);
		} else {
			mItemView = (ViewHolder) convertView.getTag();
		}
		
		ShareHolderBean bean = tenList.get(position);
		mItemView.nameTv.setText(bean.getNameOfShareholder());
		// The proportion is formatted to two decimals with no scaling and then gets '%' appended.
		// For example, a value of 12.5 is formatted by NumberUtils and then followed by "%".
		mItemView.proportionTv.setText(NumberUtils.format(bean.getProportionOfShareholders(), 2, true) + "%");
		mItemView.changeTv.setText(bean.getChange());
		return convertView;
	}
	
	public final class ViewHolder {
		public TextView nameTv;
		public TextView proportionTv;
		public TextView changeTv;
	}
}
