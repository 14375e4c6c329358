/*
 * Lists the sector plates related to a stock inside a SelfAdaptionDialog. Each row shows the plate
 * name and a signed percentage change, coloured by sign. bindView reads each DetailPlateBean to
 * fill its row, and newHolder wraps the row layout in a new LinearLayout. A click starts
 * ListMoreActivity with the plate's name and code plus fixed list settings as extras, then
 * dismisses the dialog when one is set. setmDialog lets the dialog be supplied or replaced after
 * construction.
 */
package com.jalvirex.android.quotation.adapters.recycleview.recycleContainer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import aqf.bean.DetailPlateBean;
import aqf.services.HSListServiceImpl;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.ListMoreActivity;
import com.jalvirex.android.quotation.adapters.recycleview.base.RecyclerListAdapter;
import com.jalvirex.android.quotation.views.utilView.SelfAdaptionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *  股票相关板块 弹窗
 */

public class StockPlateDialogContainer extends RecyclerListAdapter.RecyclerGeneralContainer {
    private Context mContext;
    private List<DetailPlateBean> mDatas;
    private SelfAdaptionDialog mDialog;

    public StockPlateDialogContainer(Context context, SelfAdaptionDialog dialog,ArrayList<DetailPlateBean>data){
        mContext = context;
        mDialog = dialog;
        mDatas = data;
    }

    @Override
    public void setData(List data) {
        super.setData(data);
        // The base setData does nothing, so this reference swap is the whole update.
        mDatas = data;
    }

    public void setmDialog(SelfAdaptionDialog dialog) {
        this.mDialog = dialog;
    }

    @Override
    public void bindView(RecyclerListAdapter.RecyclerGeneralHolder holder, int position) {
        // A position past the end of the list leaves the recycled row unchanged.
        if(mDatas.size()>position){

            StockPlateRecycleHolder trueHolder = (StockPlateRecycleHolder)holder;
            DetailPlateBean bean = mDatas.get(position);

            String plateName = bean.getBkName()+"";
            trueHolder.plateName.setText(plateName);
            Double product = NumberUtils.parseDouble(bean.getUpDowm());
            // getUpDowm is a fraction that is scaled by 100 before formatting with 2 as the digits
            // argument, and zero or above gets a leading "+". For example, 0.0123 becomes "+"
            // followed by the formatted 1.23 and "%".
            String plateRatio = (product>=0?"+":"")+NumberUtils.format(product*100,2,true)+"%";
            trueHolder.plateRatio.setText(plateRatio);
            // Positive values use the up colour and negative values the down colour. Exactly zero
            // falls through to sPricelowColor.
            if (product > 0) {
                trueHolder.plateRatio.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
            } else if (product < 0) {
                trueHolder.plateRatio.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
            } else {
                trueHolder.plateRatio.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
            }
        }
    }

    @Override
    public int getCount() {
        return mDatas==null?0:mDatas.size();
    }

    @Override
    public RecyclerListAdapter.RecyclerGeneralHolder newHolder(ViewGroup parent, int viewType) {
        // Inflating with this LinearLayout as the root attaches the row to it and applies the
        // row's layout_ attributes. The holder and its click listener then belong to the wrapper.
        LinearLayout linearLayout = new LinearLayout(mContext);
        LayoutInflater.from(mContext).inflate(
                R.layout.item_stock_plate_layout, linearLayout);
        return new StockPlateRecycleHolder(linearLayout);
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // The extras are read by ListMoreActivity. The numeric values for type, sortBy, order and
        // sortByColIndex are passed to it as they stand.
        Intent intent = new Intent(mContext, ListMoreActivity.class);
        intent.putExtra("class", HSListServiceImpl.class);
        intent.putExtra("title", mDatas.get(position).getBkName()+"");
        String[] texts={"名称代码","最新价","涨跌幅"};
        intent.putExtra("subtitle", texts);
        intent.putExtra("type", 8);
        intent.putExtra("plateCode", mDatas.get(position).getBkCode()+"");
        intent.putExtra("sortBy", 1);
        intent.putExtra("order", 0);
        intent.putExtra("sortByColIndex", 3);
        mContext.startActivity(intent);
        // Dismissing after startActivity closes the dialog behind the new screen. The null check
        // covers a container built or reset without a dialog.
        if(mDialog != null){
            mDialog.dismiss();
        }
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
