/*
 * List adapter for a trade-by-trade detail list: each row shows a time, a price colored against
 * yesterdayPrice, and a volume tagged B or S. The data lives in four parallel static lists that
 * callers fill through the getters, and a row's position indexes all four. getView binds the row's
 * views into mItemView, and the three show methods then write into it. setYesterdayPrice, setType
 * and setTextSize set the reference price, number format and text size used for every row.
 */
package com.jalvirex.android.quotation.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import aqf.utils.DateUtils;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import com.jalvirex.android.quotation.R;

import java.util.ArrayList;
import java.util.List;

public class DealDetailsAdapter extends BaseAdapter {

    /**
     * Values of dealMarkList entries; only SELL is tested, so any other mark is shown as a buy.
     */
    private static final int BUY = 0;
    private static final int SELL = 1;

    private LayoutInflater mInflater = null;
    /**
     * Holder of the row being bound; getView sets it before calling the show methods, which read
     * it instead of taking it as a parameter.
     */
    private ViewHolder mItemView = null;

    private double yesterdayPrice;
    private int type;
    private int textSize;

    /**
     * Static, so all instances of this adapter share the same lists. getCount follows
     * dealPriceList, so the other three lists need at least as many entries.
     */
    private static List<Double> dealPriceList = new ArrayList<>();
    private static List<String> dealTimeList = new ArrayList<>();
    private static List<Long> dealHandAmountList = new ArrayList<>();
    private static List<Integer> dealMarkList = new ArrayList<>();

    public DealDetailsAdapter(Activity activity) {
        mInflater = LayoutInflater.from(activity);
    }

    public void setTextSize(int size) {
        textSize = size;
    }

    @Override
    public int getCount() {
        return dealPriceList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row views are inflated once and then reused through the view's tag.
        if (convertView == null) {
            mItemView = new ViewHolder();
            convertView = mInflater.inflate(R.layout.deal_details_item, null);
            mItemView.timeTv = (TextView) convertView.findViewById(R.id.tv_time);
            mItemView.nowTv = (TextView) convertView.findViewById(R.id.tv_price);
            mItemView.volumeTv = (TextView) convertView.findViewById(R.id.tv_volume);
            convertView.setTag(mItemView);
        } else {
            mItemView = (ViewHolder) convertView.getTag();
        }
        // Text size is applied on each bind so that a reused row takes the current size.
        mItemView.timeTv.setTextSize(textSize);
        mItemView.nowTv.setTextSize(textSize);
        mItemView.volumeTv.setTextSize(textSize);
        // These must run after mItemView is set above, because they write into it.
        showPriceValueColor(position);
        showTime(position);
        showVolume(position);
        return convertView;
    }

    private void showPriceValueColor(int position) {
        // The size checks only guard against empty lists, not against a position past the end of a
        // list.
        if (dealPriceList.size() > 0 && dealMarkList.size() > 0) {
            double priceValue = dealPriceList.get(position);
            int priceColorUp = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
            int priceColorDown = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
            int priceColorCenter = Color.parseColor("#666666");
            int priceColor;
            // Example: with yesterdayPrice 10.00, a price of 10.05 takes the up color, 9.98 the
            // down color, and exactly 10.00 the neutral grey.
            if (priceValue < yesterdayPrice) {
                priceColor = priceColorDown;
            } else {
                if (priceValue > yesterdayPrice) {
                    priceColor = priceColorUp;
                } else {
                    priceColor = priceColorCenter;
                }
            }

            mItemView.nowTv.setTextColor(priceColor);
            mItemView.nowTv.setText(NumberUtils.format(String.valueOf(priceValue), type));
        }
    }

    private void showTime(int position) {
        if (dealTimeList.size() > 0) {
            String timeValue = dealTimeList.get(position);
            // The time string is parsed as an integer minute value; a non-numeric string throws
            // NumberFormatException.
            mItemView.timeTv.setText(DateUtils.getTimeByMinute(Integer.valueOf(timeValue)));
        }
    }

    private void showVolume(int position) {
        if (dealHandAmountList.size() > 0 && dealMarkList.size() > 0) {
            long volumeValue = dealHandAmountList.get(position);
            SpannableString spanValue;
            // Example: volume 1200 with mark SELL becomes "1200S", and the span from index 4 to 5
            // colors only the S with the down color; any other mark gives "1200B" with the B in
            // the up color.
            if (dealMarkList.get(position) == SELL) {
                spanValue = new SpannableString(volumeValue + "S");
                spanValue.setSpan(new ForegroundColorSpan(Color.parseColor(QuotationConfigUtils.sPriceDownColor)), spanValue.length() - 1, spanValue.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spanValue = new SpannableString(volumeValue + "B");
                spanValue.setSpan(new ForegroundColorSpan(Color.parseColor(QuotationConfigUtils.sPriceUpColor)), spanValue.length() - 1, spanValue.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            mItemView.volumeTv.setText(spanValue);
        }
    }

    public final class ViewHolder {
        public TextView timeTv;
        public TextView nowTv;
        public TextView volumeTv;
    }

    public List<Double> getDealPriceList() {
        // Returns the shared static list itself, so a caller's additions reach every instance once
        // it is notified.
        return dealPriceList;
    }

    public List<String> getDealTimeList() {
        return dealTimeList;
    }

    public List<Long> getDealHandAmountList() {
        return dealHandAmountList;
    }

    public List<Integer> getDealMarkList() {
        return dealMarkList;
    }

    public void setYesterdayPrice(double ysdPrice) {
        yesterdayPrice = ysdPrice;
    }

    public void setType(int type) {
        this.type = type;
    }
}
