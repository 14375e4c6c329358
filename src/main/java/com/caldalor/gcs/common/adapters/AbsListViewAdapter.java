/*
 * Keeps one list as the single source of count, items and rows, and never lets it be null. The
 * final getView looks up the item by position and passes it to the subclass.
 */
package com.caldalor.gcs.common.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有一个数据列表，子类只需按位置和数据项生成行视图。
 */
public abstract class AbsListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;

    /**
     * Never null; setItems swaps in an empty list for null.
     */
    @NonNull
    private List<T> mItems = new ArrayList<>();

    public AbsListViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * @return 适配器持有的列表本身，修改后需调用 notifyDataSetChanged
     */
    @NonNull
    public List<T> getItems() {
        return mItems;
    }

    /**
     * 替换数据；items 为 null 时清空
     */
    public void setItems(@Nullable List<T> items, boolean notifyDataSetChanged) {
        // The list given is kept as is, not copied, so later changes to it show in the adapter
        // once it is notified.
        mItems = items == null ? new ArrayList<T>() : items;
        if (notifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position throws from List.get.
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when items move.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Final so that subclasses implement only the four-argument version, which already
        // receives the item.
        return getView(position, getItem(position), convertView, parent);
    }

    protected abstract View getView(int position, @Nullable T item, View convertView, ViewGroup parent);
}
