/*
 * List adapter for a legend that, for one point index, shows each ContrastLineBean's line color
 * with its name and its formatted price at that index. showData takes a map of lines, keeps those
 * whose isNeedShow is true and refreshes the list; getView reads price[index] from each kept line.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import aqf.bean.ContrastLineBean;
import aqf.utils.NumberUtils;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.views.RoundView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class ContrastInstructionRealAdapter extends BaseAdapter {


    private Context mContext;
    private HashMap<String, ContrastLineBean> mBeans = new HashMap<String, ContrastLineBean>();
    private ArrayList<ContrastLineBean> showData = new ArrayList<ContrastLineBean>();

    // 灰色
    private int mHideColor = 0xffCCCCCC;
    /**
     * Position in each line's price array that every row displays; set by showData.
     */
    private int index;

    public ContrastInstructionRealAdapter(Context c) {
        mContext = c;
    }

    public void showData(HashMap<String, ContrastLineBean> beans, int index) {
        if (beans != null) {
            this.index = index;
            // The caller's map is held directly and the visible list is rebuilt from it; row order
            // follows HashMap key iteration, not the order lines were added.
            mBeans = beans;
            Set<String> keys = mBeans.keySet();
            showData.clear();
            for (String key : keys) {
                ContrastLineBean bean = mBeans.get(key);
                if (mBeans.get(key).isNeedShow()) {
                    showData.add(mBeans.get(key));
                }
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return showData.size();
    }

    @Override
    public Object getItem(int position) {

        return showData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated fresh on every call.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contrast_instruction, null);

        // If reading or formatting the price fails, for example when index is past the end of the
        // price array, the row keeps the line color and shows "-".
        try {
            RoundView colorImg = (RoundView) view.findViewById(R.id.item_contrast_instruction_color);
            colorImg.setRoundColor(showData.get(position).getLineColor());

            TextView nameTv = (TextView) view.findViewById(R.id.item_contrast_instruction_name);
            // Example: with index 3 the row shows the name followed by getPrice()[3], formatted by
            // NumberUtils according to the line's type.
            nameTv.setText(showData.get(position).getName() + " " + NumberUtils.format(showData.get(position).getPrice()[index], showData.get(position).getType()));
        } catch (Exception e) {
            RoundView colorImg = (RoundView) view.findViewById(R.id.item_contrast_instruction_color);
            colorImg.setRoundColor(showData.get(position).getLineColor());

            TextView nameTv = (TextView) view.findViewById(R.id.item_contrast_instruction_name);
            nameTv.setText("-");
        }
        return view;
    }

    private class Hodler {
        RoundView colorImg;
        TextView nameTv;
    }
}
