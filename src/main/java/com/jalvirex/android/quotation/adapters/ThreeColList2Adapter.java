/*
 * Adapter for rows with a buy/sell section and a stock section, whose per-item content is filled
 * in by an OnGetViewListener. The row layout is inflated once per recycled view, and at that
 * moment the buy and sell labels are coloured with the configured price-up and price-down colours,
 * which then apply to every row. No placeholders are set, so each row shows only what the listener
 * writes; the listener also receives the row view itself.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aqf.utils.QuotationConfigUtils;

import com.jalvirex.android.quotation.R;

import java.util.ArrayList;

public class ThreeColList2Adapter extends BaseAdapter

{

    private LayoutInflater mInflater;



    private Context mContext;

    private ArrayList mDataList;

    private OnGetViewListener mListener=null;



    public ThreeColList2Adapter(Context context, ArrayList dataList)

    {

        mContext=context;

        mDataList=dataList;

        mInflater=LayoutInflater.from(context);

    }



    @Override

    public int getCount()

    {

        // The list passed to the constructor must not be null, since getCount and getItem use it
        // directly.
        return mDataList.size();

    }



    @Override

    public Object getItem(int position)

    {

        return mDataList.get(position);

    }



    @Override

    public long getItemId(int position)

    {

        return position;

    }



    @Override

    public View getView(int position, View convertView, ViewGroup parent)

    {

        ViewHolder holder;

        if(convertView==null)

        {

            holder=new ViewHolder();

            convertView=mInflater.inflate(R.layout.module_three_col_list_2_item,null);

            holder.mLinearLayoutBuySell=(LinearLayout)convertView.findViewById(R.id.module_three_col_2_item_buy_sell_ll);

            holder.buy=(TextView)convertView.findViewById(R.id.module_three_col_2_item_buy_tv);

            holder.sell=(TextView)convertView.findViewById(R.id.module_three_col_2_item_sell_tv);

            holder.mLinearLayoutStock=(LinearLayout)convertView.findViewById(R.id.module_three_col_2_item_stock_ll);

            holder.coll1=(ImageView)convertView.findViewById(R.id.module_three_col_2_item_col1);

            holder.col2_1=(TextView)convertView.findViewById(R.id.module_three_col_2_item_col2_1);

            holder.col2_2=(TextView)convertView.findViewById(R.id.module_three_col_2_item_col2_2);

            holder.col3=(TextView)convertView.findViewById(R.id.module_three_col_2_item_col3);

            holder.col4=(TextView)convertView.findViewById(R.id.module_three_col_2_item_col4);


            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse; because this runs only at inflation, later changes to the configured colours
            // reach only newly inflated rows.
            holder.buy.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));

            holder.sell.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));



            convertView.setTag(holder);

        }else

        {

            holder=(ViewHolder) convertView.getTag();

        }



        // With no listener set, a recycled row keeps whatever its views last showed.
        if(mListener!=null)

        {

            mListener.onGetView(getItem(position),position,holder,convertView);

        }

        return convertView;

    }



    public void setOnGetViewListener(OnGetViewListener l)

    {

        mListener=l;

    }



    public interface OnGetViewListener

    {

        /**
         * convertView is passed so the listener can act on the row view itself as well as on the
         * holder's children.
         */
        void onGetView(Object item, int position, ViewHolder holder, View convertView);

    }



    /**
     * Holds the two section containers as well as the views inside them, so a listener can reach
     * either level.
     */
    public class ViewHolder

    {

        public LinearLayout mLinearLayoutBuySell;

        public LinearLayout mLinearLayoutStock;

        public  ImageView coll1;

        public  TextView col2_1;

        public  TextView col2_2;

        public  TextView col3;

        public  TextView col4;

        public TextView buy;

        public TextView sell;

    }

}
