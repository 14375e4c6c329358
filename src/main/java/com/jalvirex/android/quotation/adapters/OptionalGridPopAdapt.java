/*
 * Feeds cells of a grid from an untyped list, inflating each cell layout only when the grid offers
 * no recycled view and caching its price, change, ratio and name views plus the root in a Hodler
 * tag. All binding is delegated to the GridGetViewListener, which receives the raw item, its index
 * and the holder. Without a listener the cells show only the layout's defaults. The data list is
 * replaced wholesale through setmDataList.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;

import java.util.ArrayList;

public class OptionalGridPopAdapt extends BaseAdapter{
    private Context context;
    /**
     * Untyped, so items reach the listener as Object and it must cast them. setmDataList swaps
     * this reference without notifying, so the caller has to call notifyDataSetChanged afterwards.
     */
    private ArrayList mDataList = new ArrayList();
    private boolean isPopType;

    private static final String TAG = "zk_OptionalGridPopAdapt_";
    public OptionalGridPopAdapt(Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }



    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_grid_optional_zs_def, null);
            Hodler hodler = new Hodler();
            hodler.priceTv = (TextView) view.findViewById(R.id.optional_recycler_item_pricetv);
            hodler.updownTv = (TextView) view.findViewById(R.id.optional_recycler_item_updowntv);
            hodler.ratioTv = (TextView) view.findViewById(R.id.optional_recycler_item_ratiotv);
            hodler.nameTv = (TextView) view.findViewById(R.id.optional_recycler_item_nametv);
            hodler.rootView = view.findViewById(R.id.optional_recycler_item_layout);
            view.setTag(hodler);
        }
        // Read from the tag in both cases; a freshly inflated cell had its Hodler stored as its
        // tag just above.
        Hodler hodler = (Hodler) view.getTag();
        if (getViewListener != null) {
            // The same Hodler stays with a cell across recycling, so the listener must set every
            // field it uses or the cell keeps the earlier item's values.
            getViewListener.onGetView(mDataList == null ? null : mDataList.get(i), i, hodler);
        }
        return view;
    }

    public void setmDataList(ArrayList mDataList) {
        this.mDataList = mDataList;
    }

    public void setPopType(boolean isPopType) {
        this.isPopType = isPopType;
    }

    public void setGetViewListener(GridGetViewListener listener) {
        this.getViewListener = listener;
    }
    private GridGetViewListener getViewListener ;

    public interface GridGetViewListener {
        void onGetView(Object item, int i, Hodler hodler);
    }
    public class Hodler {
        public TextView priceTv;
        public TextView updownTv;
        public TextView ratioTv;
        public TextView nameTv;
        public View rootView;
    }
}
