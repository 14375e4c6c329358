/*
 * A list adapter for NDOContractBean rows that only inflates and recycles row views and resets
 * every text to "--". Filling in real values is left to the OnGetViewListener set through
 * setOnGetViewListener, which receives the item, position and holder on each bind. Without a
 * listener every row stays "--". The data list starts empty and can be replaced through the second
 * constructor or setmDataList, and neither of them notifies.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import aqf.bean.NDOContractBean;

import com.jalvirex.android.quotation.R;

import java.util.ArrayList;

public class NDOTargetContractListAdapter extends BaseAdapter{

	/**
	 * Called after every field has been reset to "--", so an implementation only needs to set the
	 * fields it has data for.
	 */
	public interface OnGetViewListener{
		void onGetView(Object entity, int position, ViewHolder viewHolder);
	}

	private Context mContext =null ;
	private ArrayList<NDOContractBean> mDataList =new ArrayList<NDOContractBean>() ;
	private LayoutInflater mInflater =null ;
	private OnGetViewListener mListener =null ;

	public NDOTargetContractListAdapter(Context context) {
		this.mContext =context ;
		this.mInflater =LayoutInflater.from(context) ;
	}

	/**
	 * Takes a raw list and stores it as the typed list unchecked, so its elements must be
	 * NDOContractBean or later casts fail.
	 */
	public NDOTargetContractListAdapter(Context context, ArrayList dataList) {
		this.mContext =context ;
		this.mDataList =dataList ;
		this.mInflater =LayoutInflater.from(context) ;
	}

	/**
	 * 定义公用的ViewHoder，其中的控件从item布局中取得
	 */
	public class ViewHolder{
		public TextView name ;
		public TextView code ;
		public TextView executePrice ;
		public TextView changeRatio ;
		public TextView currentPrice ;
		public TextView changeAmount ;
	}

	@Override
	public int getCount() {
		return mDataList.size() ;
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}

	@Override
	public View getView(final int position, final View convertView, ViewGroup parent) {
		ViewHolder viewHolder =null ;
		// convertView is a final parameter, so v holds the row that is actually returned.
		View v =null ;
		if(convertView == null){
			viewHolder =new ViewHolder() ;
			v =mInflater.inflate(R.layout.fragment_ndo_target_contract_list_item, null) ;

			viewHolder.name =(TextView)v.findViewById(R.id.fragment_ndo_target_contract_name_value) ;
			viewHolder.code =(TextView)v.findViewById(R.id.fragment_ndo_target_contract_code_value) ;
			viewHolder.executePrice =(TextView)v.findViewById(R.id.fragment_ndo_target_contract_execute_price_value) ;
			viewHolder.changeRatio =(TextView)v.findViewById(R.id.fragment_ndo_target_contract_change_ratio_value) ;
			viewHolder.currentPrice =(TextView)v.findViewById(R.id.fragment_ndo_target_contract_current_price_value) ;
			viewHolder.changeAmount =(TextView)v.findViewById(R.id.fragment_ndo_target_contract_change_amount_value) ;

			v.setTag(viewHolder) ;
		}else{
			v =convertView ;
			viewHolder =(ViewHolder)v.getTag() ;
		}

		// The reset runs before the listener, so a recycled row never shows the previous
		// contract's values.
		viewHolder.name.setText("--") ;
		viewHolder.code.setText("--") ;
		viewHolder.executePrice.setText("--") ;
		viewHolder.changeRatio.setText("--") ;
		viewHolder.currentPrice.setText("--") ;
		viewHolder.changeAmount.setText("--") ;

		if(mListener != null) {
			mListener.onGetView(getItem(position), position, viewHolder) ;
		}

		return v ;
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position) ;
	}

	public void setOnGetViewListener(OnGetViewListener l) {
		this.mListener =l ;
	}

	public ArrayList<NDOContractBean> getmDataList() {
		return mDataList;
	}

	/**
	 * Swaps the reference without notifying; callers must call notifyDataSetChanged afterwards.
	 */
	public void setmDataList(ArrayList<NDOContractBean> mDataList) {
		this.mDataList = mDataList;
	}

}
