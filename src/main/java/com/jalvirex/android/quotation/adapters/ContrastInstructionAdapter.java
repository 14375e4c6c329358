/*
 * List adapter for a legend of colored dots, each row showing a ContrastInstrBean's name and
 * value; positions marked through hideLine are drawn in grey until showLine clears the mark.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import aqf.bean.ContrastInstrBean;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.views.RoundView;

import java.util.ArrayList;
import java.util.HashMap;

public class ContrastInstructionAdapter extends BaseAdapter {


    private Context mContext;
    private ArrayList<ContrastInstrBean> mBeans = new ArrayList<ContrastInstrBean>();

    // 灰色
    private int mHideColor = 0xffCCCCCC;
    //是否 以及隐藏 标记
    private HashMap<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();

    public ContrastInstructionAdapter(Context c) {
        mContext = c;
    }


    public void setData(ArrayList<ContrastInstrBean> beans) {
        if (beans != null) {
            // The beans are copied into this adapter's own list; null is ignored and keeps the old
            // data. checkMap is not cleared, so hide marks stay tied to positions when new data
            // arrives.
            mBeans.clear();
            mBeans.addAll(beans);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return mBeans.size();
    }

    @Override
    public Object getItem(int position) {

        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contrast_instruction, null);

        RoundView colorImg = (RoundView) view.findViewById(R.id.item_contrast_instruction_color);
        TextView nameTv = (TextView) view.findViewById(R.id.item_contrast_instruction_name);

        // Only an explicit false in checkMap greys the dot; a missing key or true uses the bean's
        // own color.
        if (checkMap.containsKey(position) && !checkMap.get(position)) {
            colorImg.setRoundColor(mHideColor);
        } else {
            colorImg.setRoundColor(mBeans.get(position).getColor());
        }

        nameTv.setText(mBeans.get(position).getName() + " " + mBeans.get(position).getValue());
        return view;
    }


    /**
     * 隐藏
     */
    public void hideLine(int hideIndex) {
        // Marks are keyed by position, so hiding index 2 greys whichever bean is third in the
        // list.
        checkMap.put(hideIndex, false);
        notifyDataSetChanged();
    }


    /**
     * 显示之前收回的
     */
    public void showLine(int showIndex) {
        checkMap.put(showIndex, true);
        notifyDataSetChanged();
    }

}
