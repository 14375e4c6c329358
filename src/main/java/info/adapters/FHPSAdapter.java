/*
 * Feeds a list view with one row per FHPSBean, putting the bean's Nd, Fa and Cqr strings into the
 * three TextViews of the fhps_item layout. The constructor keeps the caller's list by reference,
 * so later changes to that list show up in getCount and getView once the list view refreshes.
 */
package info.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;

import info.aqf.beans.FHPSBean;

import java.util.ArrayList;

public class FHPSAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater = null;
	/**
	 * Shared across getView calls but reassigned at the start of each one, so it only means
	 * something within a single call.
	 */
	private ViewHolder mItemView = null;
	
	private ArrayList<FHPSBean> tenList = null;
	
	public FHPSAdapter(Activity activity, ArrayList<FHPSBean> tenList) {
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
		// New rows inflate the layout and cache their three TextViews in the tag; recycled rows
		// reuse the cached holder and skip findViewById.
		if (convertView == null) {
			mItemView = new ViewHolder();
			convertView = mInflater.inflate(R.layout.fhps_item, null);
			mItemView.ndTv = (TextView) convertView.findViewById(R.id.tv_nd);
			mItemView.faTv = (TextView) convertView.findViewById(R.id.tv_fa);
			mItemView.cqrTv = (TextView) convertView.findViewById(R.id.tv_cqr);
			convertView.setTag(mItemView);
		} else {
			mItemView = (ViewHolder) convertView.getTag();
		}
		
		FHPSBean bean = tenList.get(position);
		mItemView.ndTv.setText(bean.getNd());
		mItemView.faTv.setText(bean.getFa());
		mItemView.cqrTv.setText(bean.getCqr());
		return convertView;
	}
	
	public final class ViewHolder {
		public TextView ndTv;
		public TextView faTv;
		public TextView cqrTv;
	}
	
}
