/*
 * Renders an order-book ladder: rows before index 5 are sell levels and later rows are buy levels,
 * each showing a label, a price coloured against yesterday's price and a volume. Callers fill the
 * lists returned by getPriceList and getAmountList in place, set yesterdayPrice and type, then
 * notify the adapter. getCount follows priceList only, so whenever amountList is non-empty it must
 * be at least as long as priceList. getView applies the text size and then runs the label, price
 * and volume steps in turn.
 */
package com.jalvirex.android.quotation.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import com.jalvirex.android.quotation.R;

import java.util.ArrayList;
import java.util.List;

public class HandicapAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * priceList alone decides the row count; amountList holds one Integer or Double per row.
	 */
	private List<Double> priceList = null;
	private List<Object> amountList = null;
	private double yesterdayPrice;
	private int type;
	private int mLayoutId;

	public class ViewHolder {
		private TextView mNameTv;
		private TextView mNowTv;
		private TextView mVolumeTv;
		private View mLineImg;
	}

	/**
	 * Number of sell levels; it splits the rows between the two sides.
	 */
	private static final int NUMBER = 5;

	/**
	 * Applied to all three texts on every bind, so setTextSize should be called before the list is
	 * shown.
	 */
	private int textSize;

	public HandicapAdapter(Activity context, int layoutId) {
		this.mInflater = LayoutInflater.from(context);
		this.priceList = new ArrayList<Double>();
		this.amountList = new ArrayList<Object>();
		mLayoutId = layoutId;
	}

	/**
	 * 设置文字大小
	 * 
	 * @param textSize
	 *            参数为sp
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	@Override
	public int getCount() {
		return priceList.size();
	}

	@Override
	public Double getItem(int position) {
		return priceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mItemView;
		if (convertView == null) {
			mItemView = new ViewHolder();
			// The caller's layout must contain tv_name, tv_price, tv_volume and divider, or the
			// holder fields stay null.
			convertView = mInflater.inflate(mLayoutId, null);
			mItemView.mNameTv = (TextView) convertView.findViewById(R.id.tv_name);
			mItemView.mNowTv = (TextView) convertView.findViewById(R.id.tv_price);
			mItemView.mVolumeTv = (TextView) convertView.findViewById(R.id.tv_volume);
			mItemView.mLineImg = convertView.findViewById(R.id.divider);

			convertView.setTag(mItemView);
		} else {
			mItemView = (ViewHolder) convertView.getTag();
		}
		mItemView.mNameTv.setTextSize(textSize);
		mItemView.mNowTv.setTextSize(textSize);
		mItemView.mVolumeTv.setTextSize(textSize);

		showTitle(position, mItemView);

		showPriceValueColor(position, mItemView);

		showVolume(position, mItemView);

		return convertView;
	}

	/**
	 * 显示买卖档位名称
	 */
	private void showTitle(int position, ViewHolder mItemView1) {
		// Sell labels count down and buy labels count up: position 0 gives "卖5", 4 gives "卖1", 5
		// gives "买1" and 9 gives "买5".
		if (position < NUMBER) {
			mItemView1.mNameTv.setText("卖" + (NUMBER - position));
		} else if (position >= NUMBER) {
			mItemView1.mNameTv.setText("买" + (position + 1 - NUMBER));
		}
		// Only the last sell row shows its divider, which marks the boundary between sell and buy
		// rows.
		if (position == 4) {
			mItemView1.mLineImg.setVisibility(View.VISIBLE);
		} else {
			mItemView1.mLineImg.setVisibility(View.GONE);
		}
	}

	private void showPriceValueColor(int position, ViewHolder mItemView1) {
		if (priceList.size() > 0) {
			double price = priceList.get(position);
			// A zero price means the level has no quote, so it shows a grey "--" instead of a
			// formatted number.
			if (price == 0) {
				mItemView1.mNowTv.setTextColor(Color.parseColor("#666666"));
				mItemView1.mNowTv.setText("--");
			} else {
				int red = Color
						.parseColor(QuotationConfigUtils.sPriceUpColor);
				int green = Color
						.parseColor(QuotationConfigUtils.sPriceDownColor);
				int black = Color.parseColor("#666666");
				int color;
				// Above yesterdayPrice takes the up colour, below takes the down colour, and equal
				// stays grey; the text is formatted with the type set by setType.
				if (price > yesterdayPrice) {
					color = red;
				} else if (price < yesterdayPrice) {
					color = green;
				} else {
					color = black;
				}
				mItemView1.mNowTv.setTextColor(color);
				mItemView1
						.mNowTv.setText(NumberUtils.format(String.valueOf(price), type));
			}
		}
	}

	private void showVolume(int position, ViewHolder mItemView) {
		if (amountList.size() > 0) {
			// Integer and Double volumes are handled the same way: zero shows "--", above 10000
			// uses formatToChinese, and anything else uses plain format with 0 as its second
			// argument.
			if (amountList.get(position) instanceof Integer) {
				if ((Integer) amountList.get(position) == 0) {
					mItemView.mVolumeTv.setText("--");
				} else if ((Integer) amountList.get(position) > 10000) {
					mItemView.mVolumeTv.setText(NumberUtils.formatToChinese(String.valueOf(amountList.get(position)), 2, true));
				} else {
					mItemView.mVolumeTv.setText(NumberUtils.format(
							String.valueOf(amountList.get(position)), 0, true));
				}
			} else if (amountList.get(position) instanceof Double) {
				if ((Double) amountList.get(position) == 0) {
					mItemView.mVolumeTv.setText("--");
				} else if ((Double) amountList.get(position) > 10000) {
					mItemView.mVolumeTv.setText(NumberUtils.formatToChinese(String.valueOf(amountList.get(position)), 2, true));
				} else {
					mItemView.mVolumeTv.setText(NumberUtils.format(
							String.valueOf(amountList.get(position)), 0, true));
				}
			}
		}
	}

	/**
	 * Returns the live list, which callers fill in place before notifying.
	 */
	public List<Double> getPriceList() {
		return priceList;
	}

	public List<Object> getAmountList() {
		return amountList;
	}

	public void setYesterdayPrice(double yesterdayPrice) {
		this.yesterdayPrice = yesterdayPrice;
	}

	public void setType(int type) {
		this.type = type;
	}
}
