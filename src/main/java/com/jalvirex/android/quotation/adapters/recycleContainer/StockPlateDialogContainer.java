/*
 * Turns a list of DetailPlateBean into rows for a RecyclerListAdapter. newHolder inflates one row
 * layout and caches its two text views, bindView writes each bean's name and getTopZDF value into
 * them, and getCount tells the adapter how many rows exist. setData swaps the list that both of
 * those read. Clicks on a row do nothing.
 */
package com.jalvirex.android.quotation.adapters.recycleContainer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aqf.bean.DetailPlateBean;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.recycleview.base.RecyclerListAdapter;

import java.util.ArrayList;
import java.util.List;

public class StockPlateDialogContainer extends RecyclerListAdapter.RecyclerGeneralContainer{
    private Context mContext;
    private List<DetailPlateBean> mDatas;

    public StockPlateDialogContainer(Context context, ArrayList<DetailPlateBean>data){
        mContext = context;
        mDatas = data;
    }

    @Override
    public void setData(List data) {
        super.setData(data);
        // The base setData has an empty body, so this reassignment is the only effect; the list
        // reference is kept, not copied.
        mDatas = data;
    }

    @Override
    public void bindView(RecyclerListAdapter.RecyclerGeneralHolder holder, int position) {
        // A position past the end of the list leaves the recycled row showing whatever text it was
        // last bound with.
        if(mDatas.size()>position){

            // The cast holds because newHolder is the only place this container creates holders.
            StockPlateRecycleHolder trueHolder = (StockPlateRecycleHolder)holder;
            DetailPlateBean bean = mDatas.get(position);

            // Concatenating with an empty string turns any return value into text, so a null name
            // shows as "null".
            String plateName = bean.getName()+"";
            String plateRatio = bean.getTopZDF()+"";
            trueHolder.plateName.setText(plateName);
            trueHolder.plateRatio.setText(plateRatio);
        }
    }

    @Override
    public int getCount() {
        return mDatas==null?0:mDatas.size();
    }

    @Override
    public RecyclerListAdapter.RecyclerGeneralHolder newHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the root's layout_ attributes from the XML are not
        // applied to the row.
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.item_stock_plate_layout, null);
        return new StockPlateRecycleHolder(contentView);
    }

    @Override
    public void onItemClickListener(View view, int position) {

    }

    private static final class StockPlateRecycleHolder extends RecyclerListAdapter.RecyclerGeneralHolder{

        TextView plateName;
        TextView plateRatio;

        StockPlateRecycleHolder(View view){
            super(view);
            plateName = view.findViewById(R.id.item_stock_plate_plate_name_tv);
            plateRatio = view.findViewById(R.id.item_stock_plate_plate_raion_tv);
        }
    }

}
