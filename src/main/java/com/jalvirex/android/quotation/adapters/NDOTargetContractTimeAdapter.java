/*
 * Supplies list rows for NDOTargetContractTimeBean items, inflating the row layout only when no
 * recycled view is offered and caching its child views in a ViewHolder stored as the view's tag.
 * Each row's time text is reset to "--", then the optional OnGetViewListener gets the item,
 * position and holder and does all per-item binding. The list comes from the two-argument
 * constructor or from setmDataList; without a listener every row shows only "--" and the layout's
 * defaults.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import aqf.bean.NDOTargetContractTimeBean;

import com.jalvirex.android.quotation.R;

import java.util.ArrayList;

public class NDOTargetContractTimeAdapter extends BaseAdapter {

    private Context mContext = null;
    /**
     * Starts empty so getCount returns 0 before data arrives. The two-argument constructor and
     * setmDataList replace it with the caller's own list reference, so it must not be null:
     * getCount calls size() without a check.
     */
    private ArrayList<NDOTargetContractTimeBean> mDataList = new ArrayList<NDOTargetContractTimeBean>();
    private LayoutInflater mInflater = null;
    private OnGetViewListener mListener = null;

    public NDOTargetContractTimeAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public NDOTargetContractTimeAdapter(Context context, ArrayList dataList) {
        mContext = context;
        mDataList = dataList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item when the list is reordered or
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means the list has no row to recycle; a non-null one was built here
        // earlier and already carries its ViewHolder tag.
        if (convertView == null) {
            //加载XML
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.fragment_ndo_target_contract_time_item, null);
            holder.timeLl =(LinearLayout) convertView.findViewById(R.id.fragment_ndo_target_contract_time_lv_ll);
            holder.time = (TextView) convertView.findViewById(R.id.fragment_ndo_target_contract_time_lv_tv);
            holder.leftLine = convertView.findViewById(R.id.fragment_ndo_target_contract_time_lv_line_left);
            holder.rightLine = convertView.findViewById(R.id.fragment_ndo_target_contract_time_lv_line_right);
            holder.bottomLine = convertView.findViewById(R.id.fragment_ndo_target_contract_time_lv_line_bottom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset before the listener runs so a recycled row never keeps the previous item's time
        // when the listener leaves the text unset or no listener is registered.
        holder.time.setText("--");
        if(mListener != null) {
            // The item is handed over as Object, so the listener must cast it to
            // NDOTargetContractTimeBean itself.
            mListener.onGetView(getItem(position),position,holder);
        }

        return convertView;
    }

    public void setOnGetViewListener(OnGetViewListener l) {
        this.mListener = l;
    }

    /**
     * Gives the listener direct access to the row's container, text and three divider lines so it
     * can style each row without calling findViewById again.
     */
    public class ViewHolder {
        public LinearLayout timeLl;
        public TextView time;
        public View leftLine;
        public View rightLine;
        public View bottomLine;
    }

    public interface OnGetViewListener {
        public void onGetView(Object item, int p, ViewHolder holder);
    }

    public ArrayList<NDOTargetContractTimeBean> getmDataList() {
        return mDataList;
    }

    public void setmDataList(ArrayList<NDOTargetContractTimeBean> mDataList) {
        // Only swaps the reference; the caller must call notifyDataSetChanged for the list to
        // redraw.
        this.mDataList = mDataList;
    }
}
