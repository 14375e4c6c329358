/*
 * Pages through fixed views, each showing up to eight stock names from the matching inner list,
 * split into two rows of four. A page position is taken modulo the number of name lists to pick
 * both its view and its names, and the view is re-bound every time it is added.
 * notifyDataSetChanged and getItemPosition together force the existing pages to be rebuilt after a
 * data change.
 */
package com.caldalor.gcs.info.ui.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldalor.gcs.R;

import java.util.List;

/**
 * 资讯分享页适配器
 */

public class NewsShareListPagerAdapter extends PagerAdapter {


    private List<View> mListViews;
    private int stock_text_ids[];
    private List<List<String>> pagerItemList;
    /**
     * Counts how many upcoming getItemPosition calls still answer POSITION_NONE after a data
     * change.
     */
    private int mChildCount = 0;

    public NewsShareListPagerAdapter(List<View> mListViews, List<List<String>> pagerItemList) {
        stock_text_ids = new int[]{R.id.new_stock_name1, R.id.new_stock_name2, R.id.new_stock_name3, R.id.new_stock_name4, R.id.new_stock_name5, R.id.new_stock_name6, R.id.new_stock_name7, R.id.new_stock_name8};
        this.mListViews = mListViews;
        this.pagerItemList = pagerItemList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // pagerItemList must not be empty, or the modulo throws ArithmeticException. mListViews
        // needs an entry for every resulting index.
        int mPos = position % pagerItemList.size();
        container.removeView(mListViews.get(mPos));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int mPos = position % pagerItemList.size();
        container.addView(mListViews.get(mPos), 0);
        List<String> new_code_list = pagerItemList.get(mPos);
        View contain_layout = mListViews.get(mPos);
        LinearLayout new_stock_layout1 = (LinearLayout) contain_layout.findViewById(R.id.new_stock_layout1);
        LinearLayout new_stock_layout2 = (LinearLayout) contain_layout.findViewById(R.id.new_stock_layout2);
        // Row visibility follows the name count: 6 names show both rows, 3 show only the first,
        // and 0 hide both.
        if (new_code_list.size() > 4) {
            new_stock_layout1.setVisibility(View.VISIBLE);
            new_stock_layout2.setVisibility(View.VISIBLE);
        } else if (new_code_list.size() > 0 && new_code_list.size() <= 4) {
            new_stock_layout1.setVisibility(View.VISIBLE);
            new_stock_layout2.setVisibility(View.GONE);
        } else {
            new_stock_layout1.setVisibility(View.GONE);
            new_stock_layout2.setVisibility(View.GONE);
        }
        for (int i = 0; i < stock_text_ids.length; i++) {
            if (i < 8) {
                TextView textView = (TextView) contain_layout.findViewById(stock_text_ids[i]);
                // Unused slots are set to empty, so names from an earlier bind of this reused view
                // do not remain.
                textView.setText(i < new_code_list.size() ? new_code_list.get(i) : "");
            }
        }
        return mListViews.get(mPos);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // After notifyDataSetChanged, the first getCount calls return POSITION_NONE, so the pager
        // destroys and re-instantiates those pages with fresh names. For 3 pages, the first three
        // calls return NONE and later calls use the default.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }
}
