/*
 * Binds TwoWayItemBean rows to inflated layouts, each holding name and code labels and a
 * TwoWayItemView. setDatas copies the incoming list and refreshes. getView reuses a holder per row
 * view, fills it, and passes the shared touch listener with the current position. The first time
 * each holder is created, getView registers a listener on the header so that header scrolls are
 * copied to that row's inner scroll view through smoothScrollTo.
 */
package com.jalvirex.android.quotation.views.twowaylistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aqf.bean.alllistui.TwoWayItemBean;

import com.jalvirex.android.quotation.R;

import java.util.ArrayList;

public class TwoWayListAdapter extends BaseAdapter {

	private int itemTVsize = 1;
	private int itemNum = 0;
	private final Context context;
	private ArrayList<TwoWayItemBean> itemData1s;
	private TwoWayListTouchLinstener touchLinstener;
	private ArrayList<Integer> noFormartCols;
	private TwoWayHeadView itemHeadView;
	private int needPercentageIndex = -1;

	private LayoutInflater inflate;
	

	public TwoWayListAdapter(Context context, TwoWayHeadView itemHead) {
		this.itemData1s = new ArrayList<TwoWayItemBean>();
		this.context = context;
		inflate = LayoutInflater.from(context);
		this.itemHeadView = itemHead;
	}

	/**
	 * Null input is ignored and keeps the current rows. Otherwise the contents are copied into the
	 * adapter's own list, so later changes to newData need another call.
	 */
	public void setDatas(ArrayList<TwoWayItemBean> newData) {
		if (newData != null) {
			if (itemData1s != null) {
				itemData1s.clear();
				itemData1s.addAll(newData);
			} else {
				itemData1s = new ArrayList<TwoWayItemBean>();
				itemData1s.addAll(newData);
			}

			itemNum = itemData1s.size();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return itemData1s.size();
	}

	@Override
	public Object getItem(int position) {

		return itemData1s.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holde holde = null;

		if (convertView == null) {
			holde = new Holde();

			convertView = inflate.inflate(R.layout.item_activity_all_futurelist_listview, null);

			holde.itemView = (TwoWayItemView) convertView.findViewById(R.id.item_alllistactivity_itemView);
			holde.nameCodeLayout = (RelativeLayout) convertView.findViewById(R.id.item_alllistactivity_nameLayout);
			holde.nametv = (TextView) convertView.findViewById(R.id.expand_item_name);
			holde.codetv = (TextView) convertView.findViewById(R.id.expand_item_code);
			holde.line = convertView.findViewById(R.id.module_three_col_line);
			holde.root = convertView.findViewById(R.id.item_alllistactivity_root);
			convertView.setTag(holde);
		}

		else

			holde = (Holde) convertView.getTag();

		// The divider is hidden on the first row only.
		if (position == 0) {
			holde.line.setVisibility(View.GONE);
		} else {
			holde.line.setVisibility(View.VISIBLE);
		}
		// A hidden row keeps its list slot; only its root becomes GONE.
		if (itemData1s.get(position).isHide()) {
			holde.root.setVisibility(View.GONE);
		} else {
			holde.root.setVisibility(View.VISIBLE);
		}

		holde.nametv.setText(itemData1s.get(position).getName());
		holde.codetv.setText(itemData1s.get(position).getCode());

		holde.itemView.setTextViews(itemData1s.get(position).getItemData());
		// Rebound on every call because a recycled view now shows a different position.
		holde.itemView.setOnTouchListener(touchLinstener, convertView, position);
		holde.nameCodeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setTouchListener must have been called before the name area is tapped.
				touchLinstener.onClick(v, position);
			}
		});

		// keep the row's horizontal scroll in step with the header
		if (holde.lisener == null) {
			// Registered only once per holder, so recycling a view never adds a second header
			// listener for it.
			holde.lisener = new OnScrollChangedListenerImp(holde.itemView.getmHScrollView());
			itemHeadView.AddOnScrollChangedListener(holde.lisener);
		}

		return convertView;
	}

	/**
	 * Copies the header's scroll offsets onto one row's scroll view.
	 */
	class OnScrollChangedListenerImp implements TwoWayScrollView.OnScrollChangedListener {
		TwoWayScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(TwoWayScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;

		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);

		}

	}

	public void setTouchListener(TwoWayListTouchLinstener touchLinstener) {

		this.touchLinstener = touchLinstener;
	}

	/**
	 * Caches the row's views found by id, plus its single header scroll listener.
	 */
	private class Holde {
		View root;
		TwoWayItemView itemView;
		RelativeLayout nameCodeLayout;
		TextView nametv;
		TextView codetv;
		View line;
		OnScrollChangedListenerImp lisener;
	}

}
