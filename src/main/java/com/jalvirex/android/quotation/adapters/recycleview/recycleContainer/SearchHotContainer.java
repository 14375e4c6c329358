/*
 * Shows the names of hot-search stocks as rows of a RecyclerListAdapter and opens a stock's detail
 * screen on click. The constructor works out a per-column width from the screen width. bindView
 * writes each CodeTableBean's name, using "--" when it is empty, and getCount gives the row count.
 * onItemClickListener starts StockDetailsFragmentActivity and then records an analytics event
 * through EventHelper, but only for stocks that carry both a code and a market.
 */
package com.jalvirex.android.quotation.adapters.recycleview.recycleContainer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aqf.bean.BasicStockBean;
import aqf.bean.CodeTableBean;
import aqf.utils.EventHelper;
import aqf.utils.VerifyUtils;

import com.android.jalvirex.framework.utils.ScreenUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.adapters.recycleview.base.RecyclerListAdapter;

import java.util.List;

public class SearchHotContainer extends RecyclerListAdapter.RecyclerGeneralContainer {

    private List<CodeTableBean> mStockBeans;

    private Context mContext;

    private int itemWidth = -1;
    private int colNum = -1;

    public SearchHotContainer(Context context, List<CodeTableBean> beans, int colNum){
        mStockBeans = beans;
        mContext = context;
        this.colNum = colNum;
        // The colNum check avoids dividing by zero. A 1080-pixel-wide screen with 4 columns gives
        // an itemWidth of 270.
        if(colNum > 0 && itemWidth == -1){
            itemWidth = ScreenUtil.getScreenWidth(context)/colNum;
        }
    }

    @Override
    public void setData(List data) {
        super.setData(data);
        // The base setData has an empty body, so this assignment is what changes the rows shown.
        mStockBeans = data;
    }

    @Override
    public void bindView(RecyclerListAdapter.RecyclerGeneralHolder holder, int position) {
        if(mStockBeans.size()>position){
            // Assigning a CodeTableBean to a BasicStockBean variable works because CodeTableBean
            // is a subtype of it.
            BasicStockBean bean = mStockBeans.get(position);
            if(bean!=null){
                HotSearchStockRecycleHolder trueHolder = (HotSearchStockRecycleHolder)holder;
                String stockName = mStockBeans.get(position).getName();
                // A name that VerifyUtils.isEmptyStr reports as empty is shown as "--".
                trueHolder.itemTv.setText(VerifyUtils.isEmptyStr(stockName)?"--":stockName);
            }
        }
    }

    @Override
    public int getCount() {
        return mStockBeans==null?0:mStockBeans.size();
    }

    @Override
    public RecyclerListAdapter.RecyclerGeneralHolder newHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.item_search_hot_stock_layout, null);
        return new HotSearchStockRecycleHolder(contentView);
    }

    @Override
    public void onItemClickListener(View view, int position) {
        CodeTableBean codeTableBean = mStockBeans.get(position);
        String stockCode = codeTableBean.getCode();
        String stockName = codeTableBean.getName();
        String stockMarket  = codeTableBean.getMarket();
        // Both code and market are needed to open the detail screen, while the name may be empty.
        // Otherwise the click neither navigates nor logs.
        if (!TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(stockMarket)) {
            StockDetailsFragmentActivity.goActivity(mContext, codeTableBean, "搜索界面");
            // The event is logged only after navigation has started, and it carries the same stock
            // fields, with the type converted to text.
            EventHelper.get("101074", "tf.gcs.10412")
                    .put("i_stock_name", stockName)
                    .put("i_stock_code", stockCode)
                    .put("stock_market", codeTableBean.getMarket())
                    .put("stock_type", String.valueOf(codeTableBean.getType()))
                    .event();
        }
    }

    private static final class HotSearchStockRecycleHolder extends RecyclerListAdapter.RecyclerGeneralHolder{

        TextView itemTv;

        HotSearchStockRecycleHolder(View view){
            super(view);
            itemTv = view.findViewById(R.id.item_search_hot_stock_tv);
        }

        public TextView getItemTv(){
            return itemTv;
        }
    }
}
